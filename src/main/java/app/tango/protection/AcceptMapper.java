package app.tango.protection;

/**
 * Stateless adapter that passes an accept model to AcceptResolver.access$3300. A single shared
 * INSTANCE is reused.
 */
final class AcceptMapper implements com.welrorel.protection.functional.Transformer {
    public static final AcceptMapper INSTANCE = new AcceptMapper();

    public AcceptMapper() {
    }

    @Override
    public final Object transform(Object obj) {
        return AcceptResolver.access$3300((com.welrorel.protection.model.accept) obj);
    }
}
