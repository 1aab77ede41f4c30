package app.tango.security;

import java.net.URL;

import com.welrorel.protection.functional.BiResultFunction;
import com.welrorel.protection.model.handleToken;

/**
 * Adapts the two-argument callback to TokenFetcher.access$3400, casting its arguments to URL
 * and handleToken.
 */
final class ProtectionManagerLambda0 implements BiResultFunction {
    public static final ProtectionManagerLambda0 INSTANCE = new ProtectionManagerLambda0();

    public ProtectionManagerLambda0() {}

    @Override // com.welrorel.protection.functional.BiResultFunction
    public final Object apply(Object url, Object model) {
        // A wrong argument type fails with ClassCastException here, before the call is made.
        return TokenFetcher.access$3400((URL) url, (handleToken) model);
    }
}
