/*
 * An immutable pair of counts copied from one sample; toString joins them with a slash, so 4
 * samples and 2 resumed print as "4/2".
 */
package app.tango.security;

/** How many activity samples were taken and how many activities were resumed by then. */
public final class SignalSummary {
    public final int samples;
    public final int resumed;

    SignalSummary(int samples, int resumed) {
        this.samples = samples;
        this.resumed = resumed;
    }

    @Override
    public String toString() {
        return samples + "/" + resumed;
    }
}
