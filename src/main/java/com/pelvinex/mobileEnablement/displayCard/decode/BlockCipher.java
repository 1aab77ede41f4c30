package com.pelvinex.mobileEnablement.displayCard.decode;

/** Working state of one of the SDK's string decoders. */
public final class BlockCipher {
    public int index;
    public int pos;
    public int position;
    public int shift;
    public int left;
    public int right;
    public char current;
}
