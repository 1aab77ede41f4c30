/*
 * Plain mutable holder of four public int fields with no behavior.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.cipher;

/**
 * Minimal mutable integer holder.
 */
public final class IntBox {
    public int value;
    public int index;
    public int key;
    public int publicValue;
}
