/*
 * Produces and advances a four-long state. seed packs high and low into the first word and derives
 * each later word from the one before as 1812433253 * (v ^ v >> 30) + index. step then rewrites
 * one word and one carry three slots ahead, with indices taken mod 4.
 */
package app.tango.protection;

public class SeedGenerator {
    private static long combine(long value, long multiplier, int shift, int increment) {
        return multiplier * (value ^ value >> shift) + increment;
    }

    static void step(long[] state, long[] carry, int index) {
        long product = state[index % 4] * 2147483085L;
        long previousCarry = carry[(index + 2) % 4];
        long next = (product + previousCarry) % 2147483647L;
        int target = (index + 3) % 4;
        // This carry is computed from state[target] before the next line overwrites that slot.
        carry[target] = (state[target] * 2147483085L + previousCarry) / 2147483647L;
        state[target] = next;
    }

    private static long mix(long value, int index) {
        return combine(value, 1812433253L, 30, index);
    }

    static long[] seed(int high, int low) {
        long[] values = new long[4];
        // Masking each int to 32 unsigned bits keeps a negative low from filling the high half
        // with ones.
        values[0] = low & 0xffffffffL | (high & 0xffffffffL) << 32;
        for (int index = 1; index < 4; index++) {
            values[index] = mix(values[index - 1], index);
        }
        return values;
    }
}
