package com.pelvinex.mobileEnablement.displayCard.decode;

public final class TokenState {

    public char kind;

    public int depth;

    public int end;

    public char marker;

    public int start;

    public int flags;

    public int count;
}
