package app.tango.protection;

/**
 * Adapter that treats its argument as an Iterable and hands it to StringCollector.collectStrings.
 */
final class IterableFlattener implements com.welrorel.protection.functional.access000 {
    public static final IterableFlattener INSTANCE = new IterableFlattener();

    public IterableFlattener() {
    }

    @Override
    public final Object protection(Object obj) {
        return StringCollector.collectStrings((Iterable) obj);
    }
}
