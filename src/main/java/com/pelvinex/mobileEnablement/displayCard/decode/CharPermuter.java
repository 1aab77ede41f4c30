package com.pelvinex.mobileEnablement.displayCard.decode;

public final class CharPermuter {

    public int limit;

    public int cursor;

    // Moves the first four characters whose mask bit equals bit to the front; the rest follow in order.
    public static char[] permute(long mask, char[] source, int bit) {
        int len = source.length;
        char[] out = new char[len];
        int low = 0;
        int high = 4;
        for (int i = 0; i < source.length; i++) {
            if (((mask >>> i) & 1L) == bit && low < 4) {
                out[low] = source[i];
            } else if (high < out.length) {
                out[high] = source[i];
                high++;
                continue;
            } else {
                out[low] = source[i];
            }
            low++;
        }
        return out;
    }

    public int count;
    public int index;
    public int offset;
    public int position;
}
