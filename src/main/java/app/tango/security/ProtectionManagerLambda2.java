package app.tango.security;

import java.net.URL;

import com.welrorel.protection.functional.access000;

/**
 * Stateless singleton that passes a URL to ProtectionManager.access$3900, and a non-URL input
 * fails with ClassCastException.
 */
final class ProtectionManagerLambda2 implements access000 {
    public static final ProtectionManagerLambda2 INSTANCE = new ProtectionManagerLambda2();

    public ProtectionManagerLambda2() {}

    @Override // com.welrorel.protection.functional.access000
    public final Object protection(Object obj) {
        return ProtectionManager.access$3900((URL) obj);
    }
}
