/*
 * One public int, starting at 0, that a decoder updates directly.
 */
package com.pelvinex.mobileEnablement.displayCard.decoding;

/** Working state of one of the SDK's string decoders. */
public final class IndexHolder {
    public int index;
}
