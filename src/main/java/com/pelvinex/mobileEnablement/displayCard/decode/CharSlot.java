package com.pelvinex.mobileEnablement.displayCard.decode;

public final class CharSlot {

    public char symbol;

    public int offset;
}
