/*
 * Copies a sample's sample and resumed counts into a SignalSummary; a null sample gives 0/0
 * instead of failing.
 */
package app.tango.security;

import app.tango.o.setHorizontalScrollbarThumbDrawable;

/** Sums up the latest activity sample. */
final class SignalSummaryBuilder {
    static SignalSummary summarize(setHorizontalScrollbarThumbDrawable sample) {
        return sample == null ? new SignalSummary(0, 0) : new SignalSummary(sample.sample, sample.resumed);
    }
}
