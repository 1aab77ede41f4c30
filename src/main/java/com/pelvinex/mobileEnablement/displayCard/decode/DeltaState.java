/*
 * Four ints and three chars, all starting at zero, that a decoder updates directly.
 */
package com.pelvinex.mobileEnablement.displayCard.decode;

/** Working state of one of the SDK's string decoders. */
public final class DeltaState {
    public int index;
    public int count;
    public int offset;
    public int position;
    public char current;
    public char previous;
    public char value;
}
