/*
 * Holds a 16-word generator state in static fields and advances it with shift-and-XOR mixing
 * followed by a multiply. On its first call nextInt runs ten steps, caches the last result and
 * afterwards returns its low 32 bits without stepping again; HexDigestUtil XORs that value with
 * constants to build characters. readState and writeState map an index from 0 to 15 onto the
 * matching stateN field, and nextRandom moves stateIndex round that ring. The static initializer
 * replaces state10 to state15 before any step can run.
 */
package com.tortazo.threatmetrix.rl.tmxprofilingconnections;

public class XorShiftRandom {

    /**
     * Ring position; nextRandom keeps it in 0–15 by masking, e.g. 15 + 1 = 16, and 16 & 15 = 0.
     */
    public static int stateIndex;

    /**
     * Guards only the one-time ten-step seeding in nextInt.
     */
    public static Object lock = new Object();

    public static long state0 = -2633664123498179046L;
    public static long state1 = 5064880534455364272L;
    public static long state2 = 2822066729531304853L;
    public static long state3 = -854749234872081713L;
    public static long state4 = -3103147844965346769L;
    public static long state5 = 5236996409185765217L;
    public static long state6 = 1077805383899373942L;
    public static long state7 = 6390177178905107985L;
    public static long state8 = -8643589668696284704L;
    public static long state9 = 2345977064871702290L;
    public static long state10 = 10L;
    public static long state11 = 11L;
    public static long state12 = 12L;
    public static long state13 = 13L;
    public static long state14 = 14L;
    public static long state15 = 15L;


    /**
     * Result of the tenth seeding step; nextInt truncates it to an int, and nextInt itself never
     * rewrites it once seeded is true.
     */
    public static long lastOutput = 16;

    /**
     * Tested outside and again inside the lock, so a thread that waited on the lock does not rerun
     * the ten steps.
     */
    public static boolean seeded;

    // Counters used by the integrity checks below
    public static int w = 93;
    public static int fst = 1;
    public static int checkState = 2;
    public static int checkValue;

    static {
        // Always throws, so the catch block sets the real initial state
        try {
            throw null;
        } catch (Exception e) {
            w = 33;
            // Field initializers run before this block, and the block finishes before any static
            // method is reachable, so these six values are the ones the first step sees.
            state10 = -7477210678922285605L;
            state11 = -2755574504156537262L;
            state12 = 4675316920567074850L;
            state13 = 5870293851353572334L;
            state14 = -120134681945607342L;
            state15 = 1916791866243028967L;
        }
    }

    public static int nextInt() {
        if (!seeded) {
            synchronized (lock) {
                if (!seeded) {
                    // With the fields at their starting values, these ten steps give the same
                    // result on every run.
                    for (long i = 0; i < 10; i++) {
                        lastOutput = nextRandom();
                    }
                    seeded = true;
                }
            }
        }
        // The cast keeps the low 32 bits of the cached long.
        return (int) lastOutput;
    }

    public static long nextRandom() {
        // s0 comes from the current slot and s1 from the next; the mixed value overwrites s1's
        // slot, so each call replaces exactly one word. From index 15: s0 = state15, the index
        // becomes 0, and the result goes into state0.
        final long s0 = readState(stateIndex);
        stateIndex = (stateIndex + 1) & 15;
        long s1 = readState(stateIndex);
        // These are signed shifts, so >> copies the sign bit into the vacated high bits.
        s1 ^= s1 << 31;
        final long stateIndexOutput = s1 ^ s0 ^ (s1 >> 11) ^ (s0 >> 30);
        writeState(stateIndex, stateIndexOutput);
        if (w * (getOne() + w) % checkState != 0) {
            w = 20;
            checkValue = getTen();
        }
        // The stored word stays unmultiplied; only the return value is multiplied, wrapping modulo
        // 2^64 on overflow.
        return readState(stateIndex) * 1181783497276652981L;
    }


    /**
     * An index outside 0–15 matches no case and yields 0.
     */
    public static long readState(int stateIndex){
        long state = 0;
        switch(stateIndex) {
            case 0:
                state = state0;
                break;
            case 1:
                state = state1;
                break;
            case 2:
                state = state2;
                break;
            case 3:
                state = state3;
                break;
            case 4:
                state = state4;
                break;
            case 5:
                state = state5;
                if ((w + getOne()) * w % checkState != checkValue) {
                    w = 45;
                    checkValue = 13;
                }
                break;
            case 6:
                state = state6;
                break;
            case 7:
                state = state7;
                break;
            case 8:
                state = state8;
                break;
            case 9:
                state = state9;
                break;
            case 10:
                state = state10;
                break;
            case 11:
                state = state11;
                break;
            case 12:
                state = state12;
                break;
            case 13:
                state = state13;
                break;
            case 14:
                state = state14;
                break;
            case 15:
                state = state15;
                break;
        }
        return state;
    }

    /**
     * An index outside 0–15 falls to the default branch and changes nothing.
     */
    public static void writeState(int stateIndex, long newState) {
        switch(stateIndex) {
            case 0:
                state0 = newState;
                break;
            case 1:
                state1 = newState;
                break;
            case 2:
                state2 = newState;
                break;
            case 3:
                state3 = newState;
                if ((fst + w) * w % checkState != checkValue) {
                    w = getTen();
                    checkValue = getTen();
                }
                break;
            case 4:
                state4 = newState;
                break;
            case 5:
                state5 = newState;
                break;
            case 6:
                state6 = newState;
                break;
            case 7:
                state7 = newState;
                break;
            case 8:
                state8 = newState;
                break;
            case 9:
                state9 = newState;
                break;
            case 10:
                state10 = newState;
                break;
            case 11:
                state11 = newState;
                break;
            case 12:
                state12 = newState;
                break;
            case 13:
                state13 = newState;
                break;
            case 14:
                state14 = newState;
                break;
            case 15:
                state15 = newState;
                break;
            default:
                break;

        }

    }
    public static int getOne() {
        return 1;
    }

    public static int getTen() {
        return 10;
    }

}
