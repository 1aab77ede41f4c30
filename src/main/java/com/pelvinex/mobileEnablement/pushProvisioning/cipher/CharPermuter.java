package com.pelvinex.mobileEnablement.pushProvisioning.cipher;

/**
 * Utility for permuting a char array based on a bitmask.
 *
 * <p>Elements whose mask bit equals {@code matchBit} are placed at the front (at most four);
 * the others fill the array from index four on, and once that is full they continue at the front.</p>
 */
public final class CharPermuter {
    public int first;
    public int second;

    /**
     * Bit i of the mask decides input[i], so only the first 64 chars get distinct bits. An input
     * shorter than four chars always ends up in front order, because there are no back slots.
     */
    public static char[] permute(long mask, char[] input, int matchBit) {
        char[] output = new char[input.length];
        int front = 0;
        // The back fill starts at index 4, leaving indices 0..3 for matching chars.
        int back = 4;

        for (int i = 0; i < input.length; i++) {
            boolean match = ((mask >>> i) & 1L) == matchBit;
            if (match && front < 4) {
                output[front++] = input[i];
            } else if (back < output.length) {
                output[back++] = input[i];
            } else {
                // Here matches have already filled the front, or the back is full, so the char
                // spills into the next free front slot.
                output[front++] = input[i];
            }
        }
        return output;
    }
    public int index;
    public int offset;
    public int outputIndex;
    public int position;
}
