/*
 * Flattens one sample's counters and elapsed time into a single text line, which SignalReport then
 * carries.
 */
package app.tango.security;

import app.tango.o.setHorizontalScrollbarThumbDrawable;

/** Turns the latest activity sample into a report; no sample yet gives an empty report. */
final class SignalReportBuilder {
    SignalReport build(setHorizontalScrollbarThumbDrawable sample) {
        if (sample == null) {
            return new SignalReport("");
        }
        // For example, sample 3, created 2, resumed 1, paused 1 and elapsedRealtime 5000 give
        // "3:2,1,1@5000".
        return new SignalReport(sample.sample + ":" + sample.created + "," + sample.resumed + "," + sample.paused
                + "@" + sample.elapsedRealtime);
    }
}
