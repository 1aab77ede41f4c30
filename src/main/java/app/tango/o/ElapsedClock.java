/*
 * Supplies a millisecond reading of System.nanoTime. That clock has an arbitrary origin, so only
 * differences between readings are meaningful, not wall-clock time. The long result travels boxed
 * through invoke, which ignores its int arguments.
 */
package app.tango.o;

import java.util.concurrent.TimeUnit;

public final class ElapsedClock {

    private static int safety;
    private static int sandbox = 1;

    public static Object invoke(final Object[] args, final int first, final int second, final int timestamp) {
       Object previous = computeMillis(args);
       return previous;
    }

    // Returns System.nanoTime() in milliseconds; the counter arithmetic does not affect the result.
    private static Object computeMillis(final Object[] args) {
         int current = safety;
         int next = ((current | 0x1d) << 1) - (current ^ 0x1d);
         sandbox = next % 128;
         int parity = next % 2;
         TimeUnit unit = TimeUnit.NANOSECONDS;
         long millis;
         if (parity == 0) {
             // toMillis truncates toward zero, for example 1,999,999 ns becomes 1 ms.
             millis = unit.toMillis(System.nanoTime());
             int trap = 85 / 0;
         } else {
             millis = unit.toMillis(System.nanoTime());
         }
         int after = safety;
         sandbox = ((after & 0x21) + (after | 0x21)) % 128;
         return millis;
    }

    public static long nowMillis() {
        // computeMillis returns an autoboxed Long, so this cast succeeds. The currentTimeMillis
        // value passed in is ignored.
        return ((Long) ElapsedClock.invoke(new Object[0], 1848676426, -1848676426,
        (int) System.currentTimeMillis())).longValue();
    }
}
