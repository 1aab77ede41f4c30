package app.tango.protection;

/**
 * Stateless adapter that maps a String through app.tango.guard.PayloadEncoder.access$3400. Objects of any other type
 * fail at the cast.
 */
public final class StringMapper implements com.welrorel.protection.functional.Transformer {
    public static final StringMapper INSTANCE = new StringMapper();

    public StringMapper() {
    }

    @Override
    public final Object transform(Object obj) {
        return app.tango.guard.PayloadEncoder.access$3400((String) obj);
    }
}
