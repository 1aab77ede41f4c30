/*
 * Keeps a process-wide pseudo-random generator in two static 64-bit words and caches one int from
 * it. TmxLogger XORs that int with constants to form characters.
 */
package com.tortazo.threatmetrix.rl.tmxprofilingconnections;

public class RandomBase {
    public static long stateA = -6511802625035371774L;
    public static long stateB = -8562699079346677436L;
    public static Object lock = new Object();
    public static int alpha = 42;
    public static int beta;
    public static boolean initialized = false;
    public static long cachedValue = 2L;
    public static int gamma = 1;
    public static int delta = 2;

    static {
        // (42+1)*42=1806 is even, which matches beta's start of 0, so alpha and beta keep their
        // initial values.
        if ((alpha + alphaValueB()) * alpha % delta != beta) {
            alpha = alphaValueA();
            beta = alphaValueA();
        }
    }

    public RandomBase() {
    }

    public static int alphaValueA() {
        return 28;
    }

    public static int alphaValueB() {
        return 1;
    }

    public static int alphaValueC() {
        return 0;
    }

    public static long nextLong() {
        long value0 = stateA;
        long value1 = stateB;
        long value2 = value0 ^ value1;
        stateA = rotl(value0, 55) ^ value2 ^ (value2 << 14);
        stateB = rotl(value2, 36);
        // Returns the sum of the old words. The new words are built from their XOR and shifts of
        // it, so each call advances both words.
        return value0 + value1;
    }

    public static long rotl(long x, int k) {
        // Combines x shifted left by k with x shifted right by 64-k using the sign-extending >>.
        return (x >> (64 - k)) | (x << k);
    }

    public static int nextInt() {
        // The first call takes the lock, rechecks the flag, advances the generator ten times and
        // keeps only the last output. Later calls skip the lock while initialized stays true.
        if (!initialized) {
            synchronized (lock) {
                if (!initialized) {
                    for (long i = 0; i < 10; i += 1) {
                        cachedValue = nextLong();
                    }
                    initialized = true;
                }
            }
        }
        // Keeps the low 32 bits of the cached long, so the same value repeats until cachedValue is
        // reassigned.
        return (int) cachedValue - 0;
    }
}
