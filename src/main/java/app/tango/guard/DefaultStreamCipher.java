/*
 * Implements StreamCipher as XSalsa20. init takes the key and nonce from a ByteBlock, runs hsalsa
 * to derive a subkey, and loads the Salsa20 state with that subkey and the last 8 nonce bytes.
 * process then XORs the input with keystream bytes taken from the 64-byte block buffer and calls
 * nextBlock whenever the buffer is used up. Because state, block and used are shared between
 * calls, init must come first, and successive process calls continue one keystream.
 */
package app.tango.guard;

import app.tango.o.ByteSource;
import app.tango.o.StoredBytes;
import app.tango.protection.ByteBlock;

/**
 * XSalsa20: a 32-byte key and a 24-byte nonce; HSalsa20 derives a subkey from the first 16 nonce
 * bytes, Salsa20 with the last 8 produces the keystream.
 */
final class DefaultStreamCipher implements StreamCipher {
    /**
     * These are the Salsa20 input words; words 8 and 9 form the 64-bit block counter that
     * nextBlock advances.
     */
    private final int[] state = new int[16];
    private final byte[] block = new byte[64];
    /**
     * Starting at 64 marks the block as spent, so the first byte given to process triggers
     * nextBlock.
     */
    private int used = 64;

    @Override
    public void init(ByteSource params) {
        ByteBlock withNonce = (ByteBlock) params;
        byte[] key = ((StoredBytes) withNonce.getSource()).bytes();
        byte[] nonce = withNonce.getBytes();
        if (key.length != 32 || nonce.length != 24) {
            throw new IllegalArgumentException("XSalsa20 needs a 32-byte key and a 24-byte nonce");
        }
        int[] subkey = hsalsa(key, nonce);
        setup(state, subkey, littleEndian(nonce, 16), littleEndian(nonce, 20));
        // Resetting here means a re-init never reuses keystream bytes left over from the previous
        // key.
        used = 64;
    }

    @Override
    public void process(byte[] in, int length, byte[] out, int outOffset) {
        for (int i = 0; i < length; i++) {
            if (used == 64) {
                nextBlock();
            }
            out[outOffset + i] = (byte) (in[i] ^ block[used++]);
        }
    }

    private void nextBlock() {
        // The rounds run on a copy because the untouched words are added back afterwards as the
        // feed-forward.
        int[] x = state.clone();
        rounds(x);
        for (int i = 0; i < 16; i++) {
            int v = x[i] + state[i];
            block[4 * i] = (byte) v;
            block[4 * i + 1] = (byte) (v >>> 8);
            block[4 * i + 2] = (byte) (v >>> 16);
            block[4 * i + 3] = (byte) (v >>> 24);
        }
        // The counter carries into word 9 only when word 8 wraps, for example from 0xFFFFFFFF to
        // 0.
        if (++state[8] == 0) {
            state[9]++;
        }
        used = 0;
    }

    private static int[] hsalsa(byte[] key, byte[] nonce) {
        int[] k = new int[8];
        for (int i = 0; i < 8; i++) {
            k[i] = littleEndian(key, 4 * i);
        }
        int[] x = new int[16];
        setup(x, k, littleEndian(nonce, 0), littleEndian(nonce, 4));
        x[8] = littleEndian(nonce, 8);
        x[9] = littleEndian(nonce, 12);
        rounds(x);
        // HSalsa20 outputs the four diagonal words and words 6 to 9, with no feed-forward
        // addition.
        return new int[]{x[0], x[5], x[10], x[15], x[6], x[7], x[8], x[9]};
    }

    private static void setup(int[] x, int[] k, int nonce0, int nonce1) {
        x[0] = 0x61707865;
        x[5] = 0x3320646e;
        x[10] = 0x79622d32;
        x[15] = 0x6b206574;
        x[1] = k[0];
        x[2] = k[1];
        x[3] = k[2];
        x[4] = k[3];
        x[11] = k[4];
        x[12] = k[5];
        x[13] = k[6];
        x[14] = k[7];
        x[6] = nonce0;
        x[7] = nonce1;
        x[8] = 0;
        x[9] = 0;
    }

    private static void rounds(int[] x) {
        for (int i = 0; i < 10; i++) {
            quarter(x, 0, 4, 8, 12);
            quarter(x, 5, 9, 13, 1);
            quarter(x, 10, 14, 2, 6);
            quarter(x, 15, 3, 7, 11);
            quarter(x, 0, 1, 2, 3);
            quarter(x, 5, 6, 7, 4);
            quarter(x, 10, 11, 8, 9);
            quarter(x, 15, 12, 13, 14);
        }
    }

    private static void quarter(int[] x, int a, int b, int c, int d) {
        x[b] ^= Integer.rotateLeft(x[a] + x[d], 7);
        x[c] ^= Integer.rotateLeft(x[b] + x[a], 9);
        x[d] ^= Integer.rotateLeft(x[c] + x[b], 13);
        x[a] ^= Integer.rotateLeft(x[d] + x[c], 18);
    }

    private static int littleEndian(byte[] b, int i) {
        return (b[i] & 0xff) | (b[i + 1] & 0xff) << 8 | (b[i + 2] & 0xff) << 16 | (b[i + 3] & 0xff) << 24;
    }
}
