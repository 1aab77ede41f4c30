/*
 * A stateless singleton that casts its input to String and delegates to UrlUtils.splitToIterable.
 */
package app.tango.o;

/** Splits a raw query string into its parameters. */
final class ParamParser implements com.welrorel.protection.functional.Transformer {
    static final ParamParser parser = new ParamParser();

    @Override
    public Object transform(Object query) {
        return UrlUtils.splitToIterable((String) query);
    }
}
