/*
 * Shared singleton adapter that casts its input and hands it on; a wrong type throws
 * ClassCastException, and the callee's result returns unchanged.
 */
package app.tango.security;

import com.welrorel.protection.functional.Transformer;
import com.welrorel.protection.model.setSubclassErrorHandlingOn;

/**
 * Stateless singleton that forwards a model setSubclassErrorHandlingOn to
 * TokenFetcher.access$3800.
 */
final class ProtectionManagerModelLambda implements Transformer {
    public static final ProtectionManagerModelLambda INSTANCE = new ProtectionManagerModelLambda();

    public ProtectionManagerModelLambda() {}

    @Override // com.welrorel.protection.functional.Transformer
    public final Object transform(Object obj) {
        return TokenFetcher.access$3800((setSubclassErrorHandlingOn) obj);
    }
}
