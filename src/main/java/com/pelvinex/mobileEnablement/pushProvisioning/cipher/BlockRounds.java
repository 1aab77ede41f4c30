package com.pelvinex.mobileEnablement.pushProvisioning.cipher;

/**
 * Feistel block rounds with a four-table round function.
 */
public final class BlockRounds {
    /**
     * Runs the rounds on the word pair and writes the result to {@code output}.
     * Unless {@code forwardKeys} is set, the key schedule is reversed for the duration of the call.
     */
    public static void encryptBlock(int wordOne, int wordTwo, boolean forwardKeys, int rounds, int[] keySchedule, int[][] cipherTables, int[] output) {
        // The schedule is reversed in place, so the caller's array changes until the second
        // reversal below. A concurrent user of the same array would see the reversed order.
        if (!forwardKeys) {
            reverseWords(keySchedule);
        }

        // The schedule needs at least rounds + 2 words. For example, 16 rounds read words 0..15
        // here and then the last two words as whitening.
        for (int round = 0; round < rounds; round++) {
            wordOne ^= keySchedule[round];
            // Only wordTwo takes the round-function output. The swap then alternates which half is
            // keyed in the next round.
            wordTwo ^= gFunction(wordOne, cipherTables);
            int swap = wordOne;
            wordOne = wordTwo;
            wordTwo = swap;
        }

        // With the schedule reversed, these last two slots hold what were the first two words.
        wordOne ^= keySchedule[keySchedule.length - 2];
        wordTwo ^= keySchedule[keySchedule.length - 1];

        // This restores the caller's original schedule order. It must run before returning, or the
        // next call would see a reversed schedule.
        if (!forwardKeys) {
            reverseWords(keySchedule);
        }

        // The halves are written swapped to cancel the swap made at the end of the last round.
        output[0] = wordTwo;
        output[1] = wordOne;
    }

    /**
     * Reverses the key schedule in place.
     */
    private static void reverseWords(int[] words) {
        for (int i = 0; i < words.length / 2; i++) {
            int temp = words[i];
            words[i] = words[words.length - i - 1];
            words[words.length - i - 1] = temp;
        }
    }

    /**
     * Computes the round function from the four substitution tables.
     */
    private static int gFunction(int input, int[][] cipherTables) {
        // Because of Java operator precedence, table 0 is added to table 1, that sum is XORed with
        // table 2, and table 3 is added last. All arithmetic wraps modulo 2^32. Each table needs
        // 256 entries, since every index is in 0..255.
        return (cipherTables[0][input >>> 24] + cipherTables[1][(input >>> 16) & 0xFF]
                ^ cipherTables[2][(input >>> 8) & 0xFF]) + cipherTables[3][input & 0xFF];
    }
}
