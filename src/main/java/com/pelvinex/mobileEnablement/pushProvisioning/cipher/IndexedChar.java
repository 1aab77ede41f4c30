package com.pelvinex.mobileEnablement.pushProvisioning.cipher;

/**
 * Holds a char and an int.
 */
public final class IndexedChar {
    public char marker;
    public int depth;
    public char current;
    public int index;
    public int size;
    public char value;
}
