/*
 * Adapts a PayloadEncoder field encoding to the Transformer interface by casting each value to
 * String before passing it on.
 */
package app.tango.guard;

/** Encodes one field of a reported component. */
final class ReceiverFieldEncoder implements com.welrorel.protection.functional.Transformer {
    static final ReceiverFieldEncoder INSTANCE = new ReceiverFieldEncoder();

    @Override
    public Object transform(Object value) {
        return PayloadEncoder.access$4700((String) value);
    }
}
