package com.pelvinex.mobileEnablement.displayCard.decode;

public final class Bounds {

    public int low;

    public int high;
}
