package app.tango.protection;

/**
 * Adapter that casts its argument to the model Receiver type and resolves it through
 * ModelResolver.
 */
final class ReceiverResolver implements com.welrorel.protection.functional.Transformer {
    public static final ReceiverResolver INSTANCE = new ReceiverResolver();

    public ReceiverResolver() {
    }

    @Override
    public final Object transform(Object obj) {
        return ModelResolver.resolve((com.welrorel.protection.model.Receiver) obj);
    }
}
