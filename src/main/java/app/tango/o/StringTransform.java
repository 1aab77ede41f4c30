/*
 * Transformer that casts each token to String and returns TokenResolver's resolution of it; a
 * non-String token fails the cast.
 */
package app.tango.o;

final class StringTransform implements com.welrorel.protection.functional.Transformer {
    public static final StringTransform INSTANCE = new StringTransform();

    public StringTransform() {}

    @Override
    public final Object transform(Object token) {
        return TokenResolver.resolve((String) token);
    }
}
