/*
 * Returns its argument unchanged after a null check; a null argument throws NullPointerException.
 * The value travels through dispatch and unwrap inside a one-element Object array, and the static
 * counters are shared by all callers.
 */
package app.tango.o;

public final class PassThrough {
    private static int counter = 1;
    private static int state;

    public static <T> T wrap(T o) {
        // The unchecked cast back to T matches, because the same object comes back; the int
        // arguments are not used by dispatch.
        return (T) dispatch(new Object[]{o}, -1210415892, 1210415892, (int) System.currentTimeMillis());
    }

    // Returns the first argument after a null check; the counter arithmetic does not affect the result.
    private static Object unwrap(final Object[] input) {
        Object wrapped = input[0];
        int current = counter;
        int both = current & 0x7d;
        int either = -(-(current | 0x7d));
        state = ((both ^ either) + ((either & both) << 1)) % 128;
        // getClass is called only for its side effect: on null it throws NullPointerException.
        wrapped.getClass();
        int next = counter;
        int masked = next & 0x79;
        int mixed = ((next ^ 0x79 | masked) << 1) - ~-((next | 0x79) & ~masked) - 1;
        state = mixed % 128;
        if (mixed % 2 != 0) {
            int trap = 69 / 0;
        }
        return wrapped;
    }

    public static Object dispatch(final Object[] o, final int first, final int second, final int timestamp) {
        return unwrap(o);
    }

}
