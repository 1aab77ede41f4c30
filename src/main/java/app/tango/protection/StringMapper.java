package app.tango.protection;

/**
 * Stateless adapter that maps a String through TextResolver.access$3400. Objects of any other type
 * fail at the cast.
 */
final class StringMapper implements com.welrorel.protection.functional.Transformer {
    public static final StringMapper INSTANCE = new StringMapper();

    public StringMapper() {
    }

    @Override
    public final Object transform(Object obj) {
        return TextResolver.access$3400((String) obj);
    }
}
