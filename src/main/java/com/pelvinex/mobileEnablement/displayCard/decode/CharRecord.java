/*
 * Plain mutable record of four char and five int public fields, with no methods or logic.
 */
package com.pelvinex.mobileEnablement.displayCard.decode;

public final class CharRecord {

    public char prefix;

    public int size;

    public int position;

    public char suffix;
    public int count;
    public int counter;
    public char current;
    public int index;
    public char previous;
}
