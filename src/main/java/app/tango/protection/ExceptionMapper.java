package app.tango.protection;

import app.tango.security.TokenFetcher;

/**
 * Stateless adapter that passes a ProtectionException on to TokenFetcher.access$3600. A
 * single shared INSTANCE is enough.
 */
public final class ExceptionMapper implements com.welrorel.protection.functional.Transformer {
    public static final ExceptionMapper INSTANCE = new ExceptionMapper();

    public ExceptionMapper() {
    }

    @Override
    public final Object transform(Object obj) {
        return TokenFetcher.access$3600((com.welrorel.protection.model.ProtectionException) obj);
    }
}
