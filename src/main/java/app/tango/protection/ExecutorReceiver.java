/*
 * Wraps a Receiver so that accept posts each value to an Executor as a ContextMenuTask, while
 * deliver and access$3300 pass a value straight to the wrapped delegate on the calling thread.
 * Every entry point, the factory wrap included, goes through dispatch, which picks its case from
 * the sum of the first two key arguments. Each case also moves the shared static counters state
 * and cursor.
 */
package app.tango.protection;

import java.util.concurrent.Executor;

public final class ExecutorReceiver<T> implements com.welrorel.protection.functional.Receiver<T> {
    private final com.welrorel.protection.functional.Receiver<T> delegate;
    private final Executor executor;
    private static int state = 1;
    private static int cursor = 0;

    // Key sum 1 wraps a receiver, 2 schedules a value on the executor, anything else hands it to the delegate.
    public static Object dispatch(Object[] objArr, int i, int i2, int i3) {
        int both = ~(~i | ~i2);
        int either = i | i2;
        // The expression reduces to i + i2 whatever i3 is: wrap sends -658426055 and 658426056
        // (sum 1), accept sends a pair summing to 2, and deliver and access$3300 send -228190027
        // and 228190027 (sum 0).
        switch (i * -755 + i2 * -755 + both * 1512 + (~(either | i3) | both) * -756 + (either | ~i3) * 756) {
            case 1: {
                com.welrorel.protection.functional.Receiver receiver = (com.welrorel.protection.functional.Receiver) objArr[0];
                Executor executor = (Executor) objArr[1];
                ExecutorReceiver executorReceiver = new ExecutorReceiver(receiver, executor);
                int current = cursor;
                int flipped = current & ~0x25 | ~current & 0x25;
                int carry = -(-((current & 0x25) << 1));
                // Sets state to (cursor + 0x25) % 128, so 37 from cursor 0.
                state = ((flipped & carry) + (carry | flipped)) % 128;
                return executorReceiver;
            }
            case 2:
                return deliverImpl(objArr);
            default: {
                ExecutorReceiver this$0 = (ExecutorReceiver) objArr[0];
                Object value = objArr[1];
                int current = cursor;
                int low = current & 0x39;
                int doubled = (current ^ 0x39 | low) << 1;
                int negated = -((current | 0x39) & ~low);
                // doubled is 2(cursor | 0x39) and negated is -(cursor ^ 0x39), so state becomes
                // (cursor + 0x39) % 128.
                state = ((doubled ^ negated) + ((negated & doubled) << 1)) % 128;
                // The delegate runs synchronously here, before cursor is moved.
                this$0.delegate.accept(value);
                int latest = state;
                // -2 - ~x is x - 1, so cursor becomes (state + 79) % 128; from state 57 that is 8.
                cursor = (-2 - ~((latest ^ 0x50) + ((latest & 0x50) << 1))) % 128;
                return null;
            }
        }
    }

    private static Object deliverImpl(Object[] args) {
        ExecutorReceiver this$0 = ((ExecutorReceiver) args[0]);
        Object value = args[1];
        // Only hands the value off; this case never calls the delegate itself.
        this$0.executor.execute(new app.tango.o.ContextMenuTask(this$0, value));
        int current = cursor;
        int next = (current & 0x2e) + (current | 0x2e) - 1;
        state = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return null;
    }

    /**
     * i3 takes the low bits of the current time, which dispatch does not use.
     */
    public static <T> com.welrorel.protection.functional.Receiver<T> wrap(com.welrorel.protection.functional.Receiver<T> delegate, Executor executor) {
        return (com.welrorel.protection.functional.Receiver) dispatch(new Object[]{delegate, executor}, -658426055, 658426056, (int) System.currentTimeMillis());
    }

    private ExecutorReceiver(com.welrorel.protection.functional.Receiver<T> delegate, Executor executor) {
        this.delegate = delegate;
        this.executor = executor;
    }

    @Override
    public final void accept(T t) {
        dispatch(new Object[]{this, t}, 159436076, -159436074, System.identityHashCode(this));
    }

    private void deliver(Object result) {
        dispatch(new Object[]{this, result}, -228190027, 228190027, System.identityHashCode(this));
    }

    public static void access$3300(ExecutorReceiver receiver, Object result) {
        dispatch(new Object[]{receiver, result}, -228190027, 228190027, System.identityHashCode(receiver));
    }
}
