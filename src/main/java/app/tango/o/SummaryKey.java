/*
 * A stateless singleton Transformer that casts its input to DurationTracker and delegates to
 * EntrySetHelper.initialScaleFor; any other input throws ClassCastException.
 */
package app.tango.o;

import app.tango.internal.DurationTracker;

/** Maps the SDK's timings to the entry summary ProtectionHelper adds last. */
final class SummaryKey implements com.welrorel.protection.functional.Transformer {
    static final SummaryKey KEY = new SummaryKey();

    @Override
    public Object transform(Object timings) {
        return EntrySetHelper.initialScaleFor((DurationTracker) timings);
    }
}
