/*
 * A plain mutable holder of counters, positions and characters that a decoder updates step by
 * step. It has no behavior and no invariants of its own.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.cipher;

/** Working state of one of the SDK's string decoders. */
public final class BlockState {
    public int index;
    public int count;
    public int length;
    public int offset;
    public int position;
    public int firstRow;
    public int secondRow;
    public int firstColumn;
    public int secondColumn;
    public char current;
    public char previous;
    public char first;
    public char second;
    public char value;
}
