package app.ui.ext

import android.content.SharedPreferences
import kotlin.reflect.KProperty

// Stores a string property under the given key, reading "" when it is absent
class PreferenceStringDelegate(
    private val name: String,
    private val prefs: SharedPreferences
) {
    /**
     * A stored null or a missing key both read as an empty string.
     */
    operator fun getValue(thisRef: Any, property: KProperty<*>): String =
        prefs.getString(name, "") ?: ""

    operator fun setValue(thisRef: Any, property: KProperty<*>, s: String) {
        // apply() writes asynchronously, so the new value is visible in memory at once but may not
        // be on disk yet.
        prefs.edit().putString(name, s).apply()
    }
}
