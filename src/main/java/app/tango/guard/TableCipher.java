/*
 * Holds two static helpers: in-place reversal of an int array, and a mixing function that combines
 * lookups in the four SubstitutionTables boxes.
 */
package app.tango.guard;

public class TableCipher {
    public int length;
    public int position;
    public int rounds;

    public static void reverse(int[] values) {
        // Swaps ends toward the middle; for odd lengths the middle element stays put, and an empty
        // array is left unchanged.
        for (int i = 0; i < values.length / 2; i++) {
            int swap = values[i];
            values[i] = values[(values.length - i) - 1];
            values[(values.length - i) - 1] = swap;
        }
    }

    // Combines four table lookups, one per byte of the input
    public static int transform(int input) {
        int[][] boxes = SubstitutionTables.instance.boxes;
        // The order is ((b0 + b1) ^ b2) + b3, with int overflow wrapping; the trailing | 0 and <<
        // 0 leave the value as it is.
        return ((((boxes[0][(input >>> 24) & 255] + boxes[1][(input >>> 16) & 255]) ^ boxes[2][(input >>> 8) & 255]) + boxes[3][input & 255]) | 0) << 0;
    }
}
