/*
 * Holds public mutable fields that a decoder steps through, plus static helpers that forward to
 * CipherState. The five array methods all make the same call, CipherState.reverse, and the three
 * int methods all return CipherState.substitute of the value. Which name a decoder calls therefore
 * changes nothing.
 */
package com.pelvinex.mobileEnablement.displayCard.decode;

import com.pelvinex.mobileEnablement.pushProvisioning.cipher.CipherState;

/**
 * Working state of the SDK's block string decoder, and its two steps under the names the decoders
 * call them by: reversing the round keys between passes, and the round function (whose tables are
 * part of the hidden payload; see {@link CipherState#substitute(int)}).
 */
public final class BlockCipher {
    /**
     * All fields start at zero, or the zero char, and nothing checks their ranges.
     */
    public int index;
    public int pos;
    public int position;
    public int shift;
    public int left;
    public int right;
    public char current;

    /**
     * Returns nothing, so any effect lands on the caller's array or inside CipherState.
     */
    public static void reverseKeys(int[] keys) {
        CipherState.reverse(keys);
    }

    public static void reverseKey(int[] keys) {
        CipherState.reverse(keys);
    }

    public static void flipKeys(int[] keys) {
        CipherState.reverse(keys);
    }

    public static void prepareKeys(int[] keys) {
        CipherState.reverse(keys);
    }

    public static void expandKey(int[] keys) {
        CipherState.reverse(keys);
    }

    public static int mix(int value) {
        return CipherState.substitute(value);
    }

    public static int roundFunction(int value) {
        return CipherState.substitute(value);
    }

    public static int feistel(int value) {
        return CipherState.substitute(value);
    }
}
