/*
 * A stateless singleton that casts its input to String and delegates to UrlUtils.parseParam.
 */
package app.tango.o;

/** Turns one raw query parameter into its decoded name and value. */
final class ParamDecoder implements com.welrorel.protection.functional.Transformer {
    static final ParamDecoder decoder = new ParamDecoder();

    @Override
    public Object transform(Object rawEntry) {
        return UrlUtils.parseParam((String) rawEntry);
    }
}
