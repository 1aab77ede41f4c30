/*
 * Four ints and two chars, all starting at zero, that a decoder updates directly.
 */
package com.pelvinex.mobileEnablement.displayCard.decode;

/** Working state of one of the SDK's string decoders. */
public final class DecodeState2 {
    public int index;
    public int len;
    public int counter;
    public int position;
    public char current;
    public char previous;
}
