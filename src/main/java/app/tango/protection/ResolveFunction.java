/*
 * Transformer with a shared INSTANCE that casts its input to String and returns the result of
 * PayloadEncoder.access$3500 for it.
 */
package app.tango.protection;

public final class ResolveFunction implements com.welrorel.protection.functional.Transformer {
    public static final ResolveFunction INSTANCE = new ResolveFunction();

    public ResolveFunction() {}

    @Override // com.welrorel.protection.functional.Transformer
    public final Object transform(Object obj) {
        return app.tango.guard.PayloadEncoder.access$3500((String) obj);
    }
}
