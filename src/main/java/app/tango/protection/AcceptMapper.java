package app.tango.protection;

/**
 * Stateless adapter that passes an accept model to app.tango.guard.PayloadEncoder.access$3300. A single shared
 * INSTANCE is reused.
 */
public final class AcceptMapper implements com.welrorel.protection.functional.Transformer {
    public static final AcceptMapper INSTANCE = new AcceptMapper();

    public AcceptMapper() {
    }

    @Override
    public final Object transform(Object obj) {
        return app.tango.guard.PayloadEncoder.access$3300((com.welrorel.protection.model.accept) obj);
    }
}
