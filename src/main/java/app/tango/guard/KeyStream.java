/*
 * Holds the static expand and next steps of the key stream; both always throw the
 * HiddenPayload.absent error, so neither returns nor changes its arrays.
 */
package app.tango.guard;

import app.tango.internal.HiddenPayload;

/** The key stream DecryptingInputStream decrypts with; its seeds are part of the hidden payload. */
final class KeyStream {
    private KeyStream() {
    }

    static long[] expand(long seed, long salt) {
        throw HiddenPayload.absent("KeyStream.expand");
    }

    static void next(long[] keyWords, long[] counterWords, short keyIndex) {
        throw HiddenPayload.absent("KeyStream.next");
    }
}
