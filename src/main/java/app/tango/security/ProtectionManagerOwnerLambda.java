package app.tango.security;

import com.welrorel.protection.functional.ThrowingFunction;
import com.welrorel.protection.functional.Maybe;

/**
 * Unlike the singleton adapters, this one carries a ProtectionManager, so each instance is tied to
 * the manager it was built with.
 */
final class ProtectionManagerOwnerLambda implements ThrowingFunction {
    private final TokenFetcher owner;

    public ProtectionManagerOwnerLambda(TokenFetcher owner) {
        this.owner = owner;
    }

    @Override // com.welrorel.protection.functional.ThrowingFunction
    public final Object apply(Object obj) {
        // The input must be a Maybe, otherwise ClassCastException is thrown.
        return TokenFetcher.access$3500(this.owner, (Maybe) obj);
    }
}
