/*
 * Backs an Int property with a SharedPreferences key. Reads return 0 when the key is absent, and
 * writes are saved with apply.
 */
package app.ui.ext

import android.content.SharedPreferences
import kotlin.reflect.KProperty

class PreferenceIntDelegate(
    private val name: String,
    private val prefs: SharedPreferences
) {
    operator fun getValue(thisRef: Any, property: KProperty<*>): Int {
        return prefs.getInt(name, 0)
    }

    operator fun setValue(thisRef: Any, property: KProperty<*>, value: Int) {
        prefs.edit().putInt(name, value).apply()
    }
}
