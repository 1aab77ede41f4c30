package com.pelvinex.mobileEnablement.displayCard.decode;

public final class CharRecord {

    public char prefix;

    public int size;

    public int position;

    public char suffix;
}
