/*
 * Adapts a Transformer call to PayloadEncoder.access$3300: transform casts its argument to the
 * accept model type and returns that method's result, and the shared INSTANCE can be reused.
 */
package app.tango.internal;

final class AcceptMapping implements com.welrorel.protection.functional.Transformer {
    public static final AcceptMapping INSTANCE = new AcceptMapping();

    public AcceptMapping() {
    }

    @Override // com.welrorel.protection.functional.Transformer
    public final Object transform(Object obj) {
        return app.tango.guard.PayloadEncoder.access$3300((com.welrorel.protection.model.accept) obj);
    }
}
