package app.tango.internal;

import app.tango.security.SerializedData;

import com.welrorel.protection.model.lambdaprotection0;

import org.json.JSONException;
import org.json.JSONObject;

/** Writes a token request: the token held so far, the protection data, the mobile key and the signal reports. */
final class ModelReader {
    private ModelReader() {
    }

    static SerializedData read(lambdaprotection0 request) {
        JSONObject object = new JSONObject();
        try {
            object.put("token", request.token.isPresent() ? request.token.orElseThrow().token : JSONObject.NULL);
            object.put("protection", request.protection.protection);
            object.put("key", request.settings.isPresent() ? request.settings.orElseThrow().protection : JSONObject.NULL);
            object.put("report", request.report.isPresent() ? String.valueOf(request.report.orElseThrow()) : JSONObject.NULL);
            object.put("summary", request.summary.isPresent() ? String.valueOf(request.summary.orElseThrow()) : JSONObject.NULL);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return new SerializedData(object.toString());
    }
}
