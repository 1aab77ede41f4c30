/*
 * Plain mutable holder of four public int fields and four public char fields, without any methods.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.cipher;

/**
 * Holds two characters and two integers.
 */
public final class CharIntPair {
    public int width;
    public int total;
    public char first;
    public char second;
    public int count;
    public char currentChar;
    public int index;
    public char previousChar;
}
