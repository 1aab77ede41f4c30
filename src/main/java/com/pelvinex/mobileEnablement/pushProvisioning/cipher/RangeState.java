/*
 * Plain mutable holder of nine public int fields, each starting at zero, with no methods.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.cipher;

/**
 * Mutable holder for two int values.
 */
public final class RangeState {
    public int lower;
    public int upper;
    public int c;
    public int count;
    public int e;
    public int index;
    public int length;
    public int limit;
    public int position;
}
