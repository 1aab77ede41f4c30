/*
 * Holds an index and a long seed as mutable package fields.
 */
package app.tango.security;

import app.tango.internal.HiddenPayload;

/** Working state of a decoder of the SDK's hidden strings; its key steps need the hidden payload. */
final class DecoderState {
    int index;
    long seed;

}
