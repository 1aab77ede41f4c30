/*
 * Transformer that keeps two ints fixed at construction and passes them, together with its input
 * cast to ValuePair, to PayloadEncoder.access$4800.
 */
package app.tango.internal;

public final class IntPairMapping implements com.welrorel.protection.functional.Transformer {
    private final int first;
    private final int second;

    public IntPairMapping(int first, int second) {
        this.first = first;
        this.second = second;
    }

    @Override // com.welrorel.protection.functional.Transformer
    public final Object transform(Object obj) {
        return app.tango.guard.PayloadEncoder.access$4800(this.first, this.second, (com.welrorel.protection.model.ValuePair) obj);
    }
}
