/*
 * A stateless Runnable used through its single instance; run calls
 * setOnScrollChangeListener.access$3400 and does nothing else.
 */
package app.tango.o;

/** The task setOnScrollChangeListener schedules every minute: it samples the registered monitor. */
final class setHorizontalScrollbarTrackDrawable implements Runnable {
    static final setHorizontalScrollbarTrackDrawable getToken = new setHorizontalScrollbarTrackDrawable();

    @Override
    public void run() {
        setOnScrollChangeListener.access$3400();
    }
}
