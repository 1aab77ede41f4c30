/*
 * Adapts PayloadEncoder's field encoding to Transformer by casting the value to Long; any other
 * type fails with ClassCastException.
 */
package app.tango.guard;

/** Encodes the check results' first number field. */
final class Part12Encoder implements com.welrorel.protection.functional.Transformer {
    static final Part12Encoder INSTANCE = new Part12Encoder();

    @Override
    public Object transform(Object value) {
        return PayloadEncoder.access$3900((Long) value);
    }
}
