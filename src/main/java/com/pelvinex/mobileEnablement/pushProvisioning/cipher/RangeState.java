package com.pelvinex.mobileEnablement.pushProvisioning.cipher;

/**
 * Mutable holder for two int values.
 */
public final class RangeState {
    /**
     * Public fields with no checks, so lower may exceed upper.
     */
    public int lower;
    public int upper;
}
