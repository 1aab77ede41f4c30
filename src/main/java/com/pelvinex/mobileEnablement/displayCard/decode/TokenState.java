/*
 * Mutable state record of six char and thirteen int public fields, with no methods or logic; the
 * fields prefixed first and second each come as a set of characters plus a row and a column.
 */
package com.pelvinex.mobileEnablement.displayCard.decode;

public final class TokenState {

    public char kind;

    public int depth;

    public int end;

    public char marker;

    public int start;

    public int flags;

    public int count;
    public char first;
    public char firstChar;
    public int firstColumn;
    public int firstRow;
    public int index;
    public int position;
    public char second;
    public char secondChar;
    public int secondColumn;
    public int secondRow;
    public int size;
    public int tag;
}
