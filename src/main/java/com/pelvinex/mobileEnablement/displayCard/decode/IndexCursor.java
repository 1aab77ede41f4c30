/*
 * Mutable int holder whose index and length fields CardService's decrypt uses as its loop cursor.
 */
package com.pelvinex.mobileEnablement.displayCard.decode;

public final class IndexCursor {

    public int index;

    public int length;
    public int count;
    public int end;
    public int limit;
    public int position;
    public int key;
}
