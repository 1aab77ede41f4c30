/*
 * Receiver that casts each accepted object to access000 and passes it, with the HeaderBuilder
 * given at construction, to BuilderEntryApplier.apply.
 */
package app.tango.protection;

final class BuilderEntryConsumer implements com.welrorel.protection.functional.Receiver {
    private final HeaderBuilder builder;

    public BuilderEntryConsumer(HeaderBuilder headerBuilder) {
        this.builder = headerBuilder;
    }

    @Override
    public final void accept(Object obj) {
        BuilderEntryApplier.apply(builder, (com.welrorel.protection.model.access000) obj);
    }
}
