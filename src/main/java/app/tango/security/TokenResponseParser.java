/*
 * Turns the service's serialized reply into the token model. The reply's text form is parsed as
 * JSON, and EntryReader.buildEntry then builds the access000 result from that object. A JSON parse
 * error is rethrown as InternalFailureException, stamped with the current time. The single shared
 * INSTANCE is the function that callers pass around.
 */
package app.tango.security;

import app.tango.internal.JsonObject;
import app.tango.core.EntryReader;
import app.tango.internal.JsonObject;
import app.tango.internal.JsonException;

import com.welrorel.protection.functional.Maybe;
import com.welrorel.protection.functional.ThrowingFunction;
import com.welrorel.protection.model.InternalFailureException;
import com.welrorel.protection.model.ProtectionException;
import com.welrorel.protection.model.access000;

/** Reads the token the protection service answers the token request with. */
final class TokenResponseParser implements ThrowingFunction<SerializedData, access000, ProtectionException> {
    static final TokenResponseParser INSTANCE = new TokenResponseParser();

    @Override
    public access000 apply(SerializedData response) throws ProtectionException {
        try {
            return EntryReader.buildEntry(new JsonObject(response.toString()));
        } catch (JsonException e) {
            // The JsonException is passed in as the first argument, and the optional Long is left
            // empty.
            throw new InternalFailureException(e, System.currentTimeMillis(), Maybe.<Long>empty());
        }
    }
}
