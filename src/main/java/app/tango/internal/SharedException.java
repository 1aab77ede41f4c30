/*
 * Holds one SharedException, created when the class loads; create and dispatch both return that
 * same instance rather than a new one, and each fetch advances two static counters modulo 128.
 */
package app.tango.internal;

public final class SharedException extends Exception {
    private static int stateA = 1;
    private static final SharedException INSTANCE;
    private static int stateB;

    static {
        int current = stateA;
        // The bit form equals current + 111, so stateB starts at 112.
        stateB = (((current & 111) - (~(current | 111))) - 1) % 128;
        INSTANCE = new SharedException();
    }

    public static Object dispatch(Object[] args, int key, int mask, int seed) {
        return getInstance(args);
    }

    private static Object getInstance(Object[] args) {
        int current = stateA;
        int shared = current & 1;
        int distinct = (current | 1) & ~shared;
        int carry = -(-(shared << 1));
        // Adds 1: distinct is current ^ 1 and carry is twice current & 1, giving stateB = (stateA
        // + 1) % 128.
        int next = ((distinct & carry) + (distinct | carry)) % 128;
        stateB = next;
        SharedException instance = INSTANCE;
        // Equals next + 43, so stateA grows by 44 per call; starting at 1, it stays odd.
        int after = ((next ^ 43 | next & 43) << 1) - (~next & 43 | next & ~43);
        stateA = after % 128;
        if (after % 2 == 0) {
            throw null;
        }
        return instance;
    }

    static SharedException create() {
        return (SharedException) dispatch(new Object[0], -789245583, 789245583, (int) System.currentTimeMillis());
    }
}
