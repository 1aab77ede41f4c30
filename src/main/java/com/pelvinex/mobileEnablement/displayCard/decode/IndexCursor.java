package com.pelvinex.mobileEnablement.displayCard.decode;

public final class IndexCursor {

    public int index;

    public int length;
}
