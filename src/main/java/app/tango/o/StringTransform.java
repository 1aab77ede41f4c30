package app.tango.o;

final class StringTransform implements com.welrorel.protection.functional.access000 {
    public static final StringTransform INSTANCE = new StringTransform();

    public StringTransform() {}

    @Override
    public final Object protection(Object token) {
        return TokenResolver.resolve((String) token);
    }
}
