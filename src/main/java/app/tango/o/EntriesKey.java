/*
 * A stateless singleton that casts its input to Iterable and passes it to ProtectionHelper.
 */
package app.tango.o;

/** Maps the checked items to their texts. */
final class EntriesKey implements com.welrorel.protection.functional.Transformer {
    static final EntriesKey KEY = new EntriesKey();

    @Override
    public Object transform(Object items) {
        return ProtectionHelper.access$3400((Iterable) items);
    }
}
