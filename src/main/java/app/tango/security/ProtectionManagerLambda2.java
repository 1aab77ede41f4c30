package app.tango.security;

import java.net.URL;

import com.welrorel.protection.functional.Transformer;

/**
 * Stateless singleton that passes a URL to TokenFetcher.access$3900, and a non-URL input
 * fails with ClassCastException.
 */
final class ProtectionManagerLambda2 implements Transformer {
    public static final ProtectionManagerLambda2 INSTANCE = new ProtectionManagerLambda2();

    public ProtectionManagerLambda2() {}

    @Override // com.welrorel.protection.functional.Transformer
    public final Object transform(Object obj) {
        return TokenFetcher.access$3900((URL) obj);
    }
}
