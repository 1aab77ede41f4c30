/*
 * Adapts TokenFetcher.access$3300 to Transformer by casting the argument to String; any other type
 * throws ClassCastException.
 */
package app.tango.o;

import app.tango.security.TokenFetcher;

public final class StringFunction implements com.welrorel.protection.functional.Transformer {
    public static final StringFunction INSTANCE = new StringFunction();

    public StringFunction() {
    }

    @Override
    public final Object transform(Object it) {
        return TokenFetcher.access$3300((String) it);
    }
}
