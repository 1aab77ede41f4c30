/*
 * Mutable pair of public int fields, with no methods.
 */
package com.pelvinex.mobileEnablement.displayCard.decode;

public final class IntBox {

    public int value;

    public int index;
}
