/*
 * Mutable holder of seven public int fields, with no methods or logic.
 */
package com.pelvinex.mobileEnablement.displayCard.decode;

public final class Bounds {

    public int low;

    public int high;
    public int index;
    public int key;
    public int position;
    public int seed;
    public int length;
}
