/*
 * Transformer that casts its input to the model Receiver type and returns setPivotX.access$3300
 * applied to it; INSTANCE is a shared instance.
 */
package app.tango.protection;

public final class TopResolver implements com.welrorel.protection.functional.Transformer {
    public static final TopResolver INSTANCE = new TopResolver();

    public TopResolver() {
    }

    @Override
    public final Object transform(Object obj) {
        return app.tango.o.setPivotX.access$3300((com.welrorel.protection.model.Receiver) obj);
    }
}
