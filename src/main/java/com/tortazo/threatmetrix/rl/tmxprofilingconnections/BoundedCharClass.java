/*
 * Implements CharClass for the codes 1 to 127: it tests membership, reports a size of 127, and
 * maps codes by wrapping or stepping them. Each method also runs arithmetic checks on the shared
 * public static fields; these can reassign the fields but never change a return value.
 */
package com.tortazo.threatmetrix.rl.tmxprofilingconnections;

public final class BoundedCharClass extends CharClass {
    private static final int LOWER_INCLUSIVE = 1;
    private static final int UPPER_EXCLUSIVE = 128;
    private static final int MASK = 127;
    public static int stepA = 1;
    public static int stateB;
    public static int seedA = 35;
    public static int modulusB = 2;

    public static int sixtyOne() {
        return 61;
    }

    @Override
    public int lastCode(int value) {
        // Steps one code down without a range check, so 1 gives 0 and 0 gives -1.
        int p = value - 1;
        // While stepA is 1, seedA*(seedA+1) is a product of consecutive integers and so is even
        // (35*36=1260). This branch and the similar checks below are then skipped.
        if (seedA * (stepA + seedA) % modulusB != 0) {
            seedA = BoundedCharClass.sixtyOne();
            stepA = 67;
        }
        return p;
    }

    @Override
    public int firstCode(int value) {
        int remaining = value % MASK;
        if ((stepA + seedA) * seedA % modulusB != stateB) {
            seedA = BoundedCharClass.sixtyOne();
            stateB = 28;
        }
        // Java's % keeps the sign of the dividend, so a negative remainder is lifted into 0..126
        // before the +1. For example, -1 gives 126 and then 127, 130 gives 4, and 127 gives 1.
        if (remaining < 0) {
            remaining += MASK;
            if (seedA * (stepA + seedA) % modulusB != 0) {
                seedA = BoundedCharClass.sixtyOne();
                stepA = BoundedCharClass.sixtyOne();
            }
        }
        return remaining + 1;
    }

    @Override
    public int size() {
        if (seedA * (stepA + seedA) % modulusB != 0) {
            seedA = 5;
            stepA = 1;
        }
        if (seedA * (stepA + seedA) % modulusB != 0) {
            seedA = BoundedCharClass.sixtyOne();
            stepA = BoundedCharClass.sixtyOne();
        }
        return MASK;
    }

    @Override
    public boolean isMember(int value) {
        if (value < LOWER_INCLUSIVE || value >= UPPER_EXCLUSIVE) {
            return false;
        }
        if (seedA * (stepA + seedA) % modulusB != 0) {
            int saved = BoundedCharClass.sixtyOne();
            if ((stepA + seedA) * seedA % modulusB != stateB) {
                seedA = BoundedCharClass.sixtyOne();
                stateB = BoundedCharClass.sixtyOne();
            }
            seedA = saved;
            stateB = BoundedCharClass.sixtyOne();
        }
        return true;
    }
}
