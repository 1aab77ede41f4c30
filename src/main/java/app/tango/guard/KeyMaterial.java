/*
 * Exposes seed as a ThrowingFunction from key text to key bytes, but apply always throws the
 * HiddenPayload.absent error, so any caller fails on first use.
 */
package app.tango.guard;

import app.tango.internal.HiddenPayload;

import com.welrorel.protection.functional.ThrowingFunction;

/** Turns the SDK's embedded key text into the payload key; the key is part of the hidden payload. */
final class KeyMaterial {
    static final ThrowingFunction<String, byte[], RuntimeException> seed = new ThrowingFunction<String, byte[], RuntimeException>() {
        @Override
        public byte[] apply(String keyText) {
            throw HiddenPayload.absent("KeyMaterial (the embedded payload key)");
        }
    };

    /**
     * Private constructor; only the static seed field is used.
     */
    private KeyMaterial() {
    }
}
