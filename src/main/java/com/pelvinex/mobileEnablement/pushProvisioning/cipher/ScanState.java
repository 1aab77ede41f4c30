package com.pelvinex.mobileEnablement.pushProvisioning.cipher;

/**
 * Mutable holder for five int values and two chars.
 */
public final class ScanState {
    /**
     * Nothing relates length, capacity and limit here. Callers set every field directly.
     */
    public int length;
    public int capacity;
    public int limit;
    public char flag;
    public char separator;
    public int mark;
    public int position;
}
