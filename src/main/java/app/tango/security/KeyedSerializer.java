/*
 * Builds a one-field JSON object with org.json, naming the field from the key's protection value,
 * and wraps the object's text as SerializedData.
 */
package app.tango.security;

import com.welrorel.protection.model.lambdahandleToken5;
import com.welrorel.protection.model.lambdaprotection3;

import org.json.JSONException;
import org.json.JSONObject;

/** Writes a challenge request: the token held so far, under the SDK's key. */
public final class KeyedSerializer {
    private KeyedSerializer() {
    }

    public static SerializedData serialize(lambdahandleToken5 key, lambdaprotection3 challenge) {
        JSONObject object = new JSONObject();
        try {
            // When the challenge holds no token, JSONObject.NULL is stored, so the field is still
            // written, with null as its value. Any JSONException is rethrown unchecked.
            object.put(key.protection, challenge.protection.isPresent() ? challenge.protection.orElseThrow().token : JSONObject.NULL);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return new SerializedData(object.toString());
    }
}
