package sdk.pendo.io.util

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import sdk.pendo.io.logging.PendoLogger

/**
 * Append a value to a JSONArray, using the put overload that matches
 * the value's type. Errors are logged.
 *
 * @param value the value to append
 * @return a reference to this array.
 */
fun JSONArray.appendValue(value: Any): JSONArray {
    try {
        // Boxed primitives are routed to the typed put overloads; anything else, including
        // strings, nested arrays and objects, goes to put(Object).
        when (value) {
            is Boolean -> put(value)
            is Double -> put(value.toDouble())
            is Int -> put(value.toInt())
            is Long -> put(value.toLong())
            else -> put(value)
        }
    } catch (e: JSONException) {
        // A rejected value, such as a non-finite Double, is logged and skipped instead of thrown,
        // so the array may end up shorter than the number of calls.
        PendoLogger.e(e)
    }

    // Returns this even after a failure, so chained calls keep going.
    return this
}

/**
 * Set a value in a JSONObject. Kotlin proxy for
 * [JSONObject.put(String, boolean)], [JSONObject.put(String, double)],
 * [JSONObject.put(String, int)], [JSONObject.put(String, long)], and
 * [JSONObject.put(String, Object)]
 *
 * @param name the name of the property
 * @param value the value of the property
 * @return a reference to this object.
 */
fun JSONObject.putValue(name: String, value: Any): JSONObject {
    try {
        // Same type dispatch as appendValue; a later put with the same name replaces the earlier
        // value.
        when (value) {
            is Boolean -> put(name, value)
            is Double -> put(name, value.toDouble())
            is Int -> put(name, value.toInt())
            is Long -> put(name, value.toLong())
            else -> put(name, value)
        }
    } catch (e: JSONException) {
        // On a rejected value the error is logged and the property is left unchanged.
        PendoLogger.e(e)
    }

    return this
}
