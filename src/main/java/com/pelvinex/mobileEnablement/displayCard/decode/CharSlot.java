/*
 * Mutable holder of three char and three int public fields, without methods.
 */
package com.pelvinex.mobileEnablement.displayCard.decode;

public final class CharSlot {

    public char symbol;

    public int offset;
    public char current;
    public int index;
    public int position;
    public char value;
}
