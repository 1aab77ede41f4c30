/*
 * A stateless Transformer used through INSTANCE. It casts the item and delegates to
 * ProtectionHelper, so an item of any other type throws ClassCastException.
 */
package app.tango.o;

/** Maps one checked item to the text ProtectionHelper records for it. */
final class ElementMapper implements com.welrorel.protection.functional.Transformer {
    static final ElementMapper INSTANCE = new ElementMapper();

    @Override
    public Object transform(Object item) {
        return ProtectionHelper.access$3300((com.welrorel.protection.model.accept) item);
    }
}
