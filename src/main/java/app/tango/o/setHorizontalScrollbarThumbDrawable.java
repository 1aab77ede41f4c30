/*
 * An immutable value built by setOnLongClickListener.Protection. It holds the three callback
 * counts copied at sampling time, a sample number that starts at 1, and the elapsedRealtime
 * reading in milliseconds.
 */
package app.tango.o;

/** One sample of the activity monitor: the counts so far, the sample number and when it was taken. */
public final class setHorizontalScrollbarThumbDrawable {
    public final int created;
    public final int resumed;
    public final int paused;
    public final int sample;
    public final long elapsedRealtime;

    setHorizontalScrollbarThumbDrawable(int created, int resumed, int paused, int sample, long elapsedRealtime) {
        this.created = created;
        this.resumed = resumed;
        this.paused = paused;
        this.sample = sample;
        this.elapsedRealtime = elapsedRealtime;
    }
}
