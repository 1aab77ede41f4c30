package com.pelvinex.mobileEnablement.pushProvisioning.cipher;

/**
 * Holds a char and an int.
 */
public final class IndexedChar {
    public char marker;
    public int depth;
}
