/*
 * Shared singleton adapter; an input of any other type fails the cast with ClassCastException, and
 * the callee's result is returned unchanged.
 */
package app.tango.security;

import com.welrorel.protection.functional.Transformer;

/**
 * Stateless singleton that forwards a app.tango.o.setOnScrollChangeListener to TokenFetcher.access$4100.
 */
final class ProtectionManagerLambda4 implements Transformer {
    public static final ProtectionManagerLambda4 INSTANCE = new ProtectionManagerLambda4();

    public ProtectionManagerLambda4() {}

    @Override // com.welrorel.protection.functional.Transformer
    public final Object transform(Object obj) {
        return TokenFetcher.access$4100((app.tango.o.setOnScrollChangeListener) obj);
    }
}
