package com.pelvinex.mobileEnablement.pushProvisioning.cipher;

/**
 * Holds three int words and helpers for reversing a key schedule and applying the round function.
 */
public final class CipherState {
    public int wordOne;
    public int wordTwo;
    public int wordThree;

    /**
     * Reverses in place with no copy, and does nothing for arrays of length 0 or 1.
     */
    public static void reverse(int[] words) {
        for (int i = 0; i < words.length / 2; i++) {
            int temp = words[i];
            words[i] = words[words.length - i - 1];
            words[words.length - i - 1] = temp;
        }
    }

    /**
     * The round function reads shared tables, so changing CipherTables changes every result. It
     * combines the tables in the same order as BlockRounds: add, then XOR, then add.
     */
    public static int substitute(int input) {
        int[][] tables = CipherTables.tables.sBoxes;
        return (tables[0][(input >>> 24) & 0xFF] + tables[1][(input >>> 16) & 0xFF]
                ^ tables[2][(input >>> 8) & 0xFF]) + tables[3][input & 0xFF];
    }
    public int index;
    public int left;
    public int right;
}
