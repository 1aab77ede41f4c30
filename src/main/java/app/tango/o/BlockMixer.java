/*
 * Runs a Feistel network over two 32-bit halves. Each round XORs the left half with a round key,
 * swaps the halves, and mixes the other half with sBoxMix. After the rounds, the last two entries
 * of the subKeys array whiten the output. Decryption runs the same loop over the key array
 * reversed in place, and the array is reversed back before returning.
 */
package app.tango.o;

public class BlockMixer {

    /**
     * Runs the Feistel rounds over one 64-bit block.
     *
     * @param xi            left half
     * @param xii           right half
     * @param forEncryption if false, the sub keys are used in reversed order
     * @param rounds        number of Feistel rounds
     * @param subKeys       round keys
     * @param sBoxes        four substitution tables used by the round function
     * @param result        receives the two output halves
     */
    public static void process(int xi, int xii, boolean forEncryption, int rounds, int[] subKeys, int[][] sBoxes, int[] result) {

        int fi = xi;
        int fii = xii;

        if (!forEncryption) {
            // The caller's subKeys array is reversed in place and restored at the end of the call.
            // The loop reads indices 0..rounds-1 and the final two entries, so the array should
            // hold rounds + 2 keys, for example 18 for 16 rounds.
            reverse(subKeys);
        }

        for (int i = 0; i < rounds; i++) {
            int procBlock;
            // procBlock carries the keyed left half over as the new right half, while the old
            // right half is XORed with the round function of it.
            procBlock = fi ^ subKeys[i];
            fi = fii ^ sBoxMix(procBlock, sBoxes);
            fii = procBlock;
        }

        // The halves are swapped back when the output is built: the right output comes from fi
        // with the second-to-last key, and the left output from fii with the last key.
        int outRight = fi ^ subKeys[subKeys.length - 2];
        int outLeft = fii ^ subKeys[subKeys.length - 1];

        if (!forEncryption) {
            reverse(subKeys);
        }

        result[0] = outLeft;
        result[1] = outRight;
    }

    private static void reverse(final int[] subKeys) {
        for (int i = 0; i < (subKeys.length / 2); i++) {
            final int tmp = subKeys[i];
            subKeys[i] = subKeys[subKeys.length - i - 1];
            subKeys[subKeys.length - i - 1] = tmp;
        }
    }

    private static int sBoxMix(int f, int[][] sBoxes) {
        int fo;

        // + binds tighter than ^, so this computes ((S0 + S1) ^ S2) + S3, with the sums wrapping
        // modulo 2^32; each index is one byte of f, from the highest byte to the lowest.
        fo = (sBoxes[0][(f >>> 24) & 255] +
                sBoxes[1][(f >>> 16) & 255]
                ^ sBoxes[2][(f >>> 8) & 255])
                + sBoxes[3][f & 255];

        return fo;
    }
}
