/*
 * Transformer that casts its input to Iterable and returns StringCollector.collectStrings of it;
 * INSTANCE is a shared ready-made instance.
 */
package app.tango.protection;

final class IterableFlattener implements com.welrorel.protection.functional.Transformer {
    public static final IterableFlattener INSTANCE = new IterableFlattener();

    public IterableFlattener() {
    }

    @Override
    public final Object transform(Object obj) {
        return StringCollector.collectStrings((Iterable) obj);
    }
}
