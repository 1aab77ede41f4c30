/*
 * Three public ints, starting at 0, that a decoder updates directly.
 */
package com.pelvinex.mobileEnablement.displayCard.decode;

/** Working state of one of the SDK's string decoders. */
public final class CharCursor {
    public int index;
    public int position;
    public int key;
}
