/*
 * Property delegate that reads and writes the key on every access, with nothing cached.
 */
package app.ui.ext

import android.content.SharedPreferences
import kotlin.reflect.KProperty

// Stores a boolean property under the given key, reading false when it is absent
class BooleanPreference(
    private val name: String,
    private val prefs: SharedPreferences
) {
    operator fun getValue(thisRef: Any, property: KProperty<*>): Boolean = prefs.getBoolean(name, false)

    operator fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) {
        // apply updates memory at once and disk later, so a read right after sees the new value.
        prefs.edit().putBoolean(name, value).apply()
    }
}
