/*
 * Transformer that casts its input to String and returns PayloadEncoder.access$3600 applied to it,
 * with INSTANCE as a shared instance.
 */
package app.tango.protection;

public final class StringResolver implements com.welrorel.protection.functional.Transformer {
    public static final StringResolver INSTANCE = new StringResolver();

    public StringResolver() {
    }

    @Override
    public final Object transform(Object obj) {
        return app.tango.guard.PayloadEncoder.access$3600((String) obj);
    }
}
