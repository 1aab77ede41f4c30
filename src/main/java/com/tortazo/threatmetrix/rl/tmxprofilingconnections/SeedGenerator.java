package com.tortazo.threatmetrix.rl.tmxprofilingconnections;

/**
 * Pseudo-random seed generator based on a xorshift-style state.
 */
public class SeedGenerator {

    public static int divisor = 2;
    public static int expectedRemainder;
    public static int one = 1;
    public static boolean seeded = false;
    public static long seedValue = 2L;

    public static Object lock = new Object();

    public static int modulusBase = 57;
    static {
        if ((one + modulusBase) * modulusBase % divisor != expectedRemainder) {
            modulusBase = 93;
            expectedRemainder = getBase();
        }
    }

    public static long stateA = -2836299650223312066L;
    public static long stateB = -2228752981249249815L;

    /**
     * Returns the seed, which is computed once on first use by advancing
     * the state ten times under a double-checked lock.
     * @return the seed value.
     */
    public static int nextSeed() {
        if (!seeded) {
            synchronized (lock) {
                if (!seeded) {
                    for (long i = 0; i < 10L; i++) {
                        seedValue = advanceState();
                    }
                    seeded = true;
                }
            }
        }
        return (int) seedValue;
    }

    /**
     * Advances the internal state and returns a pseudo-random value.
     * @return generated long value.
     */
    public static long advanceState() {
        long currentA = stateA;
        long currentB = stateB;
        long value = currentA + currentB;

        stateA = currentB;
        long newBase = currentA ^ (currentA << 23);

        if (modulusBase * (one + modulusBase) % divisor != 0) {
            modulusBase = 59;
            one = 52;
        }

        stateB = (newBase ^ currentB) ^ (newBase >> 18) ^ (currentB >> 5);

        return value;
    }
    public static int getBase() {
        return 55;
    }
}
