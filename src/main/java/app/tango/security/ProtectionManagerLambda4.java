package app.tango.security;

import com.welrorel.protection.functional.access000;

/**
 * Stateless singleton that forwards a ProtectionRequest to ProtectionManager.access$4100.
 */
final class ProtectionManagerLambda4 implements access000 {
    public static final ProtectionManagerLambda4 INSTANCE = new ProtectionManagerLambda4();

    public ProtectionManagerLambda4() {}

    @Override // com.welrorel.protection.functional.access000
    public final Object protection(Object obj) {
        return ProtectionManager.access$4100((ProtectionRequest) obj);
    }
}
