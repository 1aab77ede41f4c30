package app.tango.protection;

/**
 * Stateless adapter that passes a ProtectionException on to lambdaprotection3.access$3600. A
 * single shared INSTANCE is enough.
 */
final class ExceptionMapper implements com.welrorel.protection.functional.access000 {
    public static final ExceptionMapper INSTANCE = new ExceptionMapper();

    public ExceptionMapper() {
    }

    @Override
    public final Object protection(Object obj) {
        return lambdaprotection3.access$3600((com.welrorel.protection.model.ProtectionException) obj);
    }
}
