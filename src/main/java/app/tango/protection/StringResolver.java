package app.tango.protection;

final class StringResolver implements com.welrorel.protection.functional.access000 {
    public static final StringResolver INSTANCE = new StringResolver();

    public StringResolver() {
    }

    @Override
    public final Object protection(Object obj) {
        return ModelResolver.resolveString((String) obj);
    }
}
