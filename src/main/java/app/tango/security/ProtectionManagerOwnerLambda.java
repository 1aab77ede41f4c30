package app.tango.security;

import com.welrorel.protection.functional.lambdaprotection4;
import com.welrorel.protection.functional.setSubclassErrorHandlingOn;

/**
 * Unlike the singleton adapters, this one carries a ProtectionManager, so each instance is tied to
 * the manager it was built with.
 */
final class ProtectionManagerOwnerLambda implements lambdaprotection4 {
    private final ProtectionManager owner;

    public ProtectionManagerOwnerLambda(ProtectionManager owner) {
        this.owner = owner;
    }

    @Override // com.welrorel.protection.functional.lambdaprotection4
    public final Object protection(Object obj) {
        // The input must be a setSubclassErrorHandlingOn, otherwise ClassCastException is thrown.
        return ProtectionManager.access$3500(this.owner, (setSubclassErrorHandlingOn) obj);
    }
}
