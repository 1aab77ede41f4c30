package com.pelvinex.mobileEnablement.pushProvisioning.cipher;

/**
 * Mutable holder for three int values.
 */
public final class WorkState {
    /**
     * All fields start at zero and have no invariants between them.
     */
    public int low;
    public int high;
    public int count;
    public char current;
    public int index;
    public int offset;
    public int rotation;
    public int value;
}
