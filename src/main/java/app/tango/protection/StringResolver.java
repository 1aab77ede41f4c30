package app.tango.protection;

final class StringResolver implements com.welrorel.protection.functional.Transformer {
    public static final StringResolver INSTANCE = new StringResolver();

    public StringResolver() {
    }

    @Override
    public final Object transform(Object obj) {
        return ModelResolver.resolveString((String) obj);
    }
}
