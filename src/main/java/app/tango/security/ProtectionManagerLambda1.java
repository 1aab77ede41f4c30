package app.tango.security;

import com.welrorel.protection.functional.access000;

/**
 * Stateless singleton that maps a ProtectionRequest to a ProtectionResponse through
 * ProtectionManager.dispatch.
 */
final class ProtectionManagerLambda1 implements access000 {
    public static final ProtectionManagerLambda1 INSTANCE = new ProtectionManagerLambda1();

    public ProtectionManagerLambda1() {}

    @Override // com.welrorel.protection.functional.access000
    public final Object protection(Object obj) {
        // The clock value only fills the hash argument, while the selector and check pair choose
        // the operation.
        return (ProtectionResponse) ProtectionManager.dispatch(new Object[]{(ProtectionRequest) obj}, -2033348872, 2033348877, (int) System.currentTimeMillis());
    }
}
