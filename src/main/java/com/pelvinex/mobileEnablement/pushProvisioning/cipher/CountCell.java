package com.pelvinex.mobileEnablement.pushProvisioning.cipher;

/**
 * Minimal mutable holder for a single int value.
 */
public final class CountCell {
    /**
     * Public and mutable, with no checks, so the size can be negative.
     */
    public int size;
    public int index;
}
