/*
 * A stateless Receiver used through its single instance. accept forwards the monitor it receives
 * to setOnScrollChangeListener.access$3300 without checking it.
 */
package app.tango.o;

import com.welrorel.protection.functional.Receiver;

/** Hands a monitor to setOnScrollChangeListener, which takes a sample from it. */
final class setOnFocusChangeListener implements Receiver<setOnLongClickListener> {
    static final setOnFocusChangeListener BuildConfig = new setOnFocusChangeListener();

    @Override
    public void accept(setOnLongClickListener listener) {
        setOnScrollChangeListener.access$3300(listener);
    }
}
