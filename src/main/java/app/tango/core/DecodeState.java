/*
 * Keeps index and offset for a string decoder, but decrypt always throws the HiddenPayload.absent
 * error instead of returning.
 */
package app.tango.core;

import app.tango.internal.HiddenPayload;

/** Working state of a decoder of the SDK's hidden strings; its key steps need the hidden payload. */
final class DecodeState {
    int index;
    int offset;

    static char[] decrypt(long seed, char[] input, int length) {
        throw HiddenPayload.absent("DecodeState.decrypt");
    }
}
