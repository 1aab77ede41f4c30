package com.pelvinex.mobileEnablement.pushProvisioning.cipher;

/**
 * XORs with {@code key} each byte of {@code data} whose bit is set in {@code flags}.
 */
public class MaskXor {
    public static void xorMasked(byte[] data, byte key, long flags) {
        for (int i = 0; i < data.length; i++) {
            // Java uses only the low six bits of a long shift count. So byte 64 tests flag bit 0
            // again, and later bytes repeat the same pattern.
            if (((1L << i) & flags) != 0L) {
                data[i] ^= key;
            }
        }
    }
}
