/*
 * Transformer that casts its input to String and returns PayloadEncoder.access$4400 applied to it.
 */
package app.tango.internal;

public final class StringMapping implements com.welrorel.protection.functional.Transformer {
    public static final StringMapping INSTANCE = new StringMapping();

    public StringMapping() {
    }

    @Override // com.welrorel.protection.functional.Transformer
    public final Object transform(Object obj) {
        return app.tango.guard.PayloadEncoder.access$4400((String) obj);
    }
}
