package app.tango.security;

/**
 * Mapper that converts each Integer through Converters.
 */
final class IntegerMapper implements com.welrorel.protection.functional.Transformer {
    public static final IntegerMapper INSTANCE = new IntegerMapper();

    public IntegerMapper() {
    }

    @Override
    public final Object transform(Object obj) {
        return Converters.access$4600((Integer) obj);
    }
}
