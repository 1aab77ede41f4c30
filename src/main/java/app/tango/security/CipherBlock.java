/*
 * Three int fields plus two static steps that always throw the IllegalStateException from
 * HiddenPayload.absent, so neither step returns.
 */
package app.tango.security;

import app.tango.internal.HiddenPayload;

/** Working state of a decoder of the SDK's hidden strings; its key steps need the hidden payload. */
final class CipherBlock {
    int index;
    int left;
    int right;

    static void reorderKeys(int[] keys) {
        throw HiddenPayload.absent("CipherBlock.reorderKeys");
    }

    static int round(int value) {
        throw HiddenPayload.absent("CipherBlock.round");
    }
}
