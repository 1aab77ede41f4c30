/*
 * Looks up a shared listener and returns the result of the future it holds, and schedules a
 * repeating task. The first constructor call that finds the shared Maybe empty fills it from the
 * listener through Maybe.dispatch. That call also schedules the Runnable from protection() every
 * 60000 ms with no initial delay. The public and package entry points all call the four-argument
 * protection dispatcher, passing the current time as the seed. Most paths also rewrite two static
 * counters; each rewrite adds a constant and reduces mod 128, so the counters stay in 0..127.
 */
package app.tango.o;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class setOnScrollChangeListener {
    private static int ErrorHandler = 0;
    private static int getToken = 1;
    /**
     * Shared by every instance; once a constructor has filled it, later constructors leave it and
     * schedule nothing.
     */
    private static com.welrorel.protection.functional.Maybe<setOnLongClickListener> BuildConfig = com.welrorel.protection.functional.Maybe.empty();
    /**
     * Each instance creates its own single-thread pool, but work is scheduled on it only by the
     * constructor call that finds BuildConfig empty.
     */
    private final ScheduledExecutorService protection = Executors.newScheduledThreadPool(1);

    static {
        // With ErrorHandler at 0 this sets getToken to 79.
        getToken = (ErrorHandler + 79) % 128;
    }

    private static Object BuildConfig(Object[] args) {
        int counter = ErrorHandler;
        // (c ^ 39) + ((c & 39) << 1) equals c + 39, because XOR adds without carries and the
        // shifted AND supplies the carries; for example, 0 gives 39.
        int next = ((counter ^ 39) + ((counter & 39) << 1)) % 128;
        getToken = next;
        setHorizontalScrollbarThumbDrawable drawable = null;
        try {
            // If the Maybe or the inner token is empty, orElseThrow throws and the catch leaves
            // drawable null; get() blocks until the future completes.
            drawable = (setHorizontalScrollbarThumbDrawable) ((Future) BuildConfig.orElseThrow().getToken().orElseThrow()).get();
            int current = getToken;
            ErrorHandler = ((current ^ 125) + ((current & 125) << 1)) % 128;
        } catch (Exception ignored) {
        }
        return drawable;
    }

    public static setHorizontalScrollbarThumbDrawable getToken() {
        return (setHorizontalScrollbarThumbDrawable) protection(new Object[0], -1057681530, 1057681531, (int) System.currentTimeMillis());
    }

    static void access$3400() {
        protection(new Object[0], 2068154613, -2068154610, (int) System.currentTimeMillis());
    }

    private static void BuildConfig() {
        protection(new Object[0], 2068154613, -2068154610, (int) System.currentTimeMillis());
    }

    /**
     * Package-visible twin of the private overload below, passing the same arguments.
     */
    static void access$3300(setOnLongClickListener listener) {
        protection(new Object[]{listener}, 1540515294, -1540515292, (int) System.currentTimeMillis());
    }

    private static void BuildConfig(setOnLongClickListener listener) {
        protection(new Object[]{listener}, 1540515294, -1540515292, (int) System.currentTimeMillis());
    }

    /**
     * Supplies the task the constructor schedules at a fixed 60000 ms rate.
     */
    private static Runnable protection() {
        return (Runnable) protection(new Object[0], -2147129604, 2147129604, (int) System.currentTimeMillis());
    }

    public setOnScrollChangeListener(setOnLongClickListener listener) {
        if (BuildConfig.isEmpty()) {
            BuildConfig = (com.welrorel.protection.functional.Maybe) com.welrorel.protection.functional.Maybe.dispatch(new Object[]{listener}, -1653619229, 1653619229, (int) System.currentTimeMillis());
            this.protection.scheduleAtFixedRate(protection(), 0, 60000, TimeUnit.MILLISECONDS);
        }
    }

    private static Object ErrorHandler(Object[] args) {
        int current = getToken;
        ErrorHandler = ((current ^ 27) + ((current & 27) << 1)) % 128;
        com.welrorel.protection.functional.Maybe source = BuildConfig;
        Object[] pair = new Object[]{source, setOnFocusChangeListener.BuildConfig};
        // Pairs the shared Maybe with setOnFocusChangeListener.BuildConfig and seeds the dispatch
        // with the identity hash of the shared Maybe.
        com.welrorel.protection.functional.Maybe combined = (com.welrorel.protection.functional.Maybe) com.welrorel.protection.functional.Maybe.dispatch(pair, -902403344, 902403346, System.identityHashCode(source));
        int latest = getToken;
        int next = (latest ^ 111) + ((latest & 111) << 1);
        ErrorHandler = next % 128;
        // When next is odd, throw null raises a NullPointerException; for example, getToken at 0
        // gives next 111, which is odd, so the method throws.
        if (next % 2 != 0) {
            throw null;
        }
        return null;
    }

    // Routes to one of the implementations based on the three key arguments.
    public static Object protection(Object[] args, int selector, int key, int seed) {
        int notKey = ~key;
        int notSeed = ~seed;
        int notSelector = ~selector;
        // Only routes 1, 2 and 3 have their own cases; every other value falls through to
        // protection(Object[]).
        int route = selector * -958 + key * -958 + (~(notKey | notSeed) | ~(notSelector | seed) | ~(notSeed | selector)) * 959 + ~(key | selector) * -959
                + (~(selector | seed) | (~(notSelector | notSeed) | ~(notKey | seed))) * 959;
        switch (route) {
            case 1:
                return BuildConfig(args);
            case 2: {
                // args[0] must be a setOnLongClickListener, or the cast throws ClassCastException.
                setOnLongClickListener listener = (setOnLongClickListener) args[0];
                int current = getToken;
                ErrorHandler = ((current ^ 21) + ((current & 21) << 1)) % 128;
                listener.Protection();
                int latest = getToken;
                ErrorHandler = ((latest ^ 105) + ((latest & 105) << 1)) % 128;
                return null;
            }
            case 3:
                return ErrorHandler(args);
            default:
                return protection(args);
        }
    }

    private static Object protection(Object[] args) {
        int counter = ErrorHandler;
        // Equals ErrorHandler + 115; from 0 this gives 115, which is odd, so the method returns
        // the track drawable.
        int next = (counter ^ 115) + ((counter & 115) << 1);
        getToken = next % 128;
        setHorizontalScrollbarTrackDrawable trackDrawable = setHorizontalScrollbarTrackDrawable.getToken;
        // An even next reaches the division below, which throws before any value is returned.
        if (next % 2 == 0) {
            // Deliberately fails with an ArithmeticException.
            int trap = 81 / 0;
        }
        int latest = ErrorHandler;
        getToken = ((latest ^ 19) + ((latest & 19) << 1)) % 128;
        return trackDrawable;
    }
}
