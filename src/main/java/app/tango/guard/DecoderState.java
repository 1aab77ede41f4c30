/*
 * Plain mutable holder of an index plus pair, row and column fields for a decoder; it has no
 * methods.
 */
package app.tango.guard;

import app.tango.internal.HiddenPayload;

/** Working state of a decoder of the SDK's hidden strings; its key steps need the hidden payload. */
final class DecoderState {
    int index;
    int first;
    int second;
    int firstRow;
    int secondRow;
    int firstColumn;
    int secondColumn;

}
