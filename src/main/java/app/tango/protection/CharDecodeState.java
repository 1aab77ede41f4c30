/*
 * Three mutable int fields with package access and no methods.
 */
package app.tango.protection;

import app.tango.internal.HiddenPayload;

/** Working state of a decoder of the SDK's hidden strings; its key steps need the hidden payload. */
final class CharDecodeState {
    int index;
    int shift;
    int current;

}
