package app.tango.security;

import com.welrorel.protection.functional.access000;
import com.welrorel.protection.model.setSubclassErrorHandlingOn;

/**
 * Stateless singleton that forwards a model setSubclassErrorHandlingOn to
 * ProtectionManager.access$3800.
 */
final class ProtectionManagerModelLambda implements access000 {
    public static final ProtectionManagerModelLambda INSTANCE = new ProtectionManagerModelLambda();

    public ProtectionManagerModelLambda() {}

    @Override // com.welrorel.protection.functional.access000
    public final Object protection(Object obj) {
        return ProtectionManager.access$3800((setSubclassErrorHandlingOn) obj);
    }
}
