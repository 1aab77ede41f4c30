/*
 * Transformer that casts its input to the model Receiver type and returns what
 * PayloadEncoder.access$4200 yields for it; INSTANCE supplies a shared instance.
 */
package app.tango.protection;

public final class ReceiverResolver implements com.welrorel.protection.functional.Transformer {
    public static final ReceiverResolver INSTANCE = new ReceiverResolver();

    public ReceiverResolver() {
    }

    @Override
    public final Object transform(Object obj) {
        return app.tango.guard.PayloadEncoder.access$4200((com.welrorel.protection.model.Receiver) obj);
    }
}
