package com.pelvinex.mobileEnablement.pushProvisioning.cipher;

/**
 * Minimal mutable holder for a single int value.
 */
public final class IntCell {
    /**
     * Public and mutable, so any holder of this object can change the value.
     */
    public int value;
    public int index;
}
