/*
 * Stateless adapter from a setOnScrollChangeListener to a SignalReport, passing the current time
 * truncated to int as the hash.
 */
package app.tango.security;

import com.welrorel.protection.functional.Transformer;

/**
 * Stateless singleton that maps a app.tango.o.setOnScrollChangeListener to a SignalReport through
 * TokenFetcher.dispatch.
 */
final class ProtectionManagerLambda1 implements Transformer {
    public static final ProtectionManagerLambda1 INSTANCE = new ProtectionManagerLambda1();

    public ProtectionManagerLambda1() {}

    @Override // com.welrorel.protection.functional.Transformer
    public final Object transform(Object obj) {
        // Both casts throw ClassCastException on a mismatched argument or result.
        return (SignalReport) TokenFetcher.dispatch(new Object[]{(app.tango.o.setOnScrollChangeListener) obj}, -2033348872, 2033348877, (int) System.currentTimeMillis());
    }
}
