package app.tango.security;

import java.net.URL;

import com.welrorel.protection.functional.protection;
import com.welrorel.protection.model.handleToken;

/**
 * Adapts the two-argument callback to ProtectionManager.access$3400, casting its arguments to URL
 * and handleToken.
 */
final class ProtectionManagerLambda0 implements protection {
    public static final ProtectionManagerLambda0 INSTANCE = new ProtectionManagerLambda0();

    public ProtectionManagerLambda0() {}

    @Override // com.welrorel.protection.functional.protection
    public final Object BuildConfig(Object url, Object model) {
        // A wrong argument type fails with ClassCastException here, before the call is made.
        return ProtectionManager.access$3400((URL) url, (handleToken) model);
    }
}
