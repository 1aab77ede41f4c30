/*
 * Adapts one checksum fold to the generic BiResultFunction by casting the running Integer and the
 * ValuePair, then passing both to PayloadEncoder.
 */
package app.tango.guard;

import com.welrorel.protection.model.ValuePair;

/** One step of the payload checksum: folds the next pair into the running value. */
final class ChecksumStep implements com.welrorel.protection.functional.BiResultFunction {
    /**
     * A single shared instance; arguments of the wrong type fail with ClassCastException.
     */
    static final ChecksumStep INSTANCE = new ChecksumStep();

    @Override
    public Object apply(Object running, Object pair) {
        return PayloadEncoder.access$4500((Integer) running, (ValuePair) pair);
    }
}
