/*
 * Plain mutable holder of seventeen public int fields and ten public char fields with no methods,
 * so any caller can read or overwrite any field directly.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.cipher;

/**
 * Mutable holder for five int values and two chars.
 */
public final class ScanState {
    public int length;
    public int capacity;
    public int limit;
    /**
     * Char fields default to the null character until assigned.
     */
    public char flag;
    public char separator;
    public int mark;
    public int position;
    public char a;
    public int b;
    public int c;
    public int count;
    public char current;
    public int d;
    public char e;
    public char first;
    public char firstChar;
    public int firstColumn;
    public int firstRow;
    public int g;
    public int index;
    public int j;
    public int offset;
    public char previous;
    public char second;
    public char secondChar;
    public int secondColumn;
    public int secondRow;
}
