/*
 * read takes a token request and always throws the IllegalStateException built by
 * HiddenPayload.absent, never returning SerializedData, so every call fails with that exception.
 */
package app.tango.internal;

import app.tango.security.SerializedData;

import com.welrorel.protection.model.lambdaprotection0;

/**
 * Writes a token request: the token held so far, the protection data, the mobile key and the signal
 * reports. The names it writes them under are part of the hidden payload, so nothing is written.
 */
final class ModelReader {
    private ModelReader() {
    }

    static SerializedData read(lambdaprotection0 request) {
        throw HiddenPayload.absent("ModelReader (the token request's field names)");
    }
}
