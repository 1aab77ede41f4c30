/*
 * Both methods are synchronized on the same instance, so get() checks the holder and waits without
 * missing an accept() that runs in between. accept() replaces the holder with the Maybe built by
 * Maybe.dispatch from the value, then calls notify() to wake a thread parked in get().
 */
package app.tango.protection;

import com.welrorel.protection.functional.Receiver;
import com.welrorel.protection.functional.TokenSupplier;
import com.welrorel.protection.functional.Maybe;

/**
 * Hands a single value from the thread that calls accept to a thread blocked in get.
 */
public final class BlockingReceiver<T> implements Receiver<T>, TokenSupplier<T> {
    private static int flowCounter = 1;
    private static int flowState;
    /**
     * Starts empty, so a get() that runs before any accept() blocks.
     */
    private Maybe<T> holder = Maybe.empty();

    // Waits until accept() has delivered a value.
    @Override
    public final synchronized T get() {
        // Loops rather than checking once, because wait() can return spuriously; an
        // InterruptedException is swallowed and the holder is checked again.
        while (holder.isEmpty()) {
            flowCounter = ((flowState & 0x72) + (flowState | 0x72) - 1) % 128;
            try {
                wait();
                flowCounter = ((flowState & 0x1b) + (flowState | 0x1b)) % 128;
            } catch (InterruptedException ignored) {
            }
        }
        // The loop only exits once holder is non-empty, so orElseThrow returns the delivered
        // value; holder is never cleared, so later calls return the same value at once.
        T value = holder.orElseThrow();
        int next = (flowState & 0x43) + (flowState | 0x43);
        flowCounter = next % 128;
        if (next % 2 == 0) {
            int trap = 67 / 0;
            return value;
        }
        return value;
    }

    @Override
    public final synchronized void accept(final T value) {
        int next = -2 - ~(flowCounter + 66);
        flowState = next % 128;
        if (next % 2 == 0) {
            holder = (Maybe) Maybe.dispatch(new Object[] { value }, -1653619229, 1653619229, (int) System.currentTimeMillis());
            notify();
            int check = (flowState & 2) + (flowState | 2) - 1;
            flowCounter = check % 128;
            if (check % 2 != 0) {
                return;
            }
            throw null;
        }
        holder = (Maybe) Maybe.dispatch(new Object[] { value }, -1653619229, 1653619229, (int) System.currentTimeMillis());
        notify();
        throw null;
    }

}
