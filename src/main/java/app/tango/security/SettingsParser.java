/*
 * Parses stored text as a JsonObject and builds the token with EntryReader.buildEntry. JSON
 * failures become the checked SerializationException.
 */
package app.tango.security;

import app.tango.internal.JsonObject;
import app.tango.core.EntryReader;
import app.tango.internal.JsonObject;
import app.tango.internal.JsonException;

import com.welrorel.protection.model.access000;

/** Reads back a token the SDK kept in its preferences. */
public final class SettingsParser {
    private SettingsParser() {
    }

    public static access000 parse(SerializedData data) throws SerializationException {
        try {
            // Only JsonException thrown inside this try is converted; other runtime exceptions
            // pass through unchanged.
            return EntryReader.buildEntry(new JsonObject(data.toString()));
        } catch (JsonException e) {
            throw new SerializationException(e);
        }
    }
}
