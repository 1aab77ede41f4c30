/*
 * Adapts PayloadEncoder.access$4900 to Transformer: transform casts its argument to Long and
 * returns that call's result. INSTANCE is a shared instance.
 */
package app.tango.core;

public final class LongValueFunction implements com.welrorel.protection.functional.Transformer {
    public static final LongValueFunction INSTANCE = new LongValueFunction();

    public LongValueFunction() {
    }

    @Override
    public final Object transform(Object obj) {
        return app.tango.guard.PayloadEncoder.access$4900(((Long) obj));
    }
}
