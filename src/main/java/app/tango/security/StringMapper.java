package app.tango.security;

/**
 * Mapper that converts each String through Converters.
 */
final class StringMapper implements com.welrorel.protection.functional.access000 {
    public static final StringMapper INSTANCE = new StringMapper();

    public StringMapper() {
    }

    @Override
    public final Object protection(Object obj) {
        return Converters.access$5000((String) obj);
    }
}
