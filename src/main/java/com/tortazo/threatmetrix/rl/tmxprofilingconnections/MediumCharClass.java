/*
 * Maps code 0 to index 0 and codes 0x80 to 0x7FF to indexes 1 to 0x780, which makes SIZE 0x781.
 * firstCode reverses lastCode and wraps any index back into that range.
 */
package com.tortazo.threatmetrix.rl.tmxprofilingconnections;

/**
 * The two-byte class of CharClass.of: code 0 and 0x80 up to 0x7FF, in that order.
 */
final class MediumCharClass extends CharClass {
    private static final int FIRST = 0x80;
    private static final int END = 0x800;
    private static final int SIZE = END - FIRST + 1;

    @Override
    public int size() {
        return SIZE;
    }

    @Override
    public boolean isMember(int c) {
        return c == 0 || (c >= FIRST && c < END);
    }

    @Override
    public int lastCode(int c) {
        return c == 0 ? 0 : c - FIRST + 1;
    }

    @Override
    public int firstCode(int index) {
        int i = index % SIZE;
        if (i < 0) {
            i += SIZE;
        }
        // Index 0 stands for code 0. Index 1 gives 0x80, and index -1 wraps to 0x780, which gives
        // 0x7FF.
        return i == 0 ? 0 : FIRST + i - 1;
    }
}
