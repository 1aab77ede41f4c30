/*
 * Adapts a static PayloadEncoder conversion to the Transformer interface by casting each input to
 * Integer. The shared INSTANCE can serve every caller.
 */
package app.tango.security;

public final class IntegerMapper implements com.welrorel.protection.functional.Transformer {
    public static final IntegerMapper INSTANCE = new IntegerMapper();

    public IntegerMapper() {
    }

    @Override
    public final Object transform(Object obj) {
        return app.tango.guard.PayloadEncoder.access$4600((Integer) obj);
    }
}
