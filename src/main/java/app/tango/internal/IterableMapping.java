/*
 * Transformer that passes its input, cast to Iterable, to PayloadEncoder.access$4100 and returns
 * the result.
 */
package app.tango.internal;

public final class IterableMapping implements com.welrorel.protection.functional.Transformer {
    public static final IterableMapping INSTANCE = new IterableMapping();

    public IterableMapping() {
    }

    @Override // com.welrorel.protection.functional.Transformer
    public final Object transform(Object obj) {
        return app.tango.guard.PayloadEncoder.access$4100((Iterable) obj);
    }
}
