/*
 * Public fields a decoder updates directly: ints for positions, keys, rows and columns, and four
 * chars, all starting at zero with no range checks.
 */
package com.pelvinex.mobileEnablement.displayCard.decode;

/** Working state of one of the SDK's string decoders. */
public final class DecodeState {
    public int index;
    public int shift;
    public int offset;
    public int position;
    public int rotation;
    public int key;
    public int left;
    public int right;
    public int firstRow;
    public int secondRow;
    public int firstColumn;
    public int secondColumn;
    public char current;
    public char previous;
    public char first;
    public char second;
}
