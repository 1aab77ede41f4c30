/*
 * serialize takes a token and always throws the IllegalStateException from HiddenPayload.absent,
 * so it never returns SerializedData.
 */
package app.tango.security;

import app.tango.internal.HiddenPayload;

import com.welrorel.protection.model.access000;

/**
 * Writes a token for the SDK's preferences, under the names EntryReader reads it back with. Those
 * names are part of the hidden payload, so nothing is written.
 */
public final class ModelSerializer {
    private ModelSerializer() {
    }

    public static SerializedData serialize(access000 token) {
        throw HiddenPayload.absent("ModelSerializer (the token record's field names)");
    }
}
