/*
 * Declares fields for sub-keys and S-boxes, but the constructor always throws, so no instance is
 * ever created.
 */
package app.tango.o;

import app.tango.internal.HiddenPayload;

/** Sub-keys and S-boxes of BlockDecryptingInputStream's cipher; they are part of the hidden payload. */
final class KeySchedule {
    int[] subKeys;
    int[][] sBoxes;

    KeySchedule(int[] key, int rounds, boolean encrypt, boolean mode) {
        throw HiddenPayload.absent("KeySchedule");
    }
}
