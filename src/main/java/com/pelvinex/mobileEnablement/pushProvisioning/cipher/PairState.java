/*
 * Plain mutable holder of nine public int fields and two public char fields; every field starts at
 * zero.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.cipher;

/**
 * Mutable holder for two int values.
 */
public final class PairState {
    public int start;
    public int end;
    public char first;
    public int firstColumn;
    public int firstRow;
    public int index;
    public int key;
    public int position;
    public char second;
    public int secondColumn;
    public int secondRow;
}
