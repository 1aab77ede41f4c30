/*
 * Adapts a static PayloadEncoder conversion to the Transformer interface by casting each input to
 * String. The shared INSTANCE can serve every caller.
 */
package app.tango.security;

public final class StringMapper implements com.welrorel.protection.functional.Transformer {
    public static final StringMapper INSTANCE = new StringMapper();

    public StringMapper() {
    }

    @Override
    public final Object transform(Object obj) {
        return app.tango.guard.PayloadEncoder.access$5000((String) obj);
    }
}
