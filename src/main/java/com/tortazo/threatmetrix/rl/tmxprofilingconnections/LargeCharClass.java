/*
 * Maps code points 0x800 to 0xFFFF onto indexes 0 to 0xF7FF and back. firstCode wraps any index,
 * including a negative one, into that range.
 */
package com.tortazo.threatmetrix.rl.tmxprofilingconnections;

/**
 * The three-byte class of CharClass.of: 0x800 up to 0xFFFF.
 */
final class LargeCharClass extends CharClass {
    private static final int FIRST = 0x800;
    private static final int SIZE = 0x10000 - FIRST;

    @Override
    public int size() {
        return SIZE;
    }

    @Override
    public boolean isMember(int c) {
        return c >= FIRST && c < 0x10000;
    }

    @Override
    public int lastCode(int c) {
        return c - FIRST;
    }

    @Override
    public int firstCode(int index) {
        // Java's % keeps the sign of the dividend, so an index of -1 stays -1 here, becomes 0xF7FF
        // after the correction, and gives the code 0xFFFF.
        int i = index % SIZE;
        if (i < 0) {
            i += SIZE;
        }
        return FIRST + i;
    }
}
