/*
 * Copies every entry from one SharedPreferences into another, writing each value through the
 * editor method that matches its runtime type. It then commits synchronously and logs whether the
 * write succeeded. Entries already in the target are kept unless the same key overwrites them.
 */
package app.preferences

import android.content.SharedPreferences
import app.logging.Logger

object PreferencesMigrator {

fun migrate(oldPrefs: SharedPreferences, newPrefs: SharedPreferences) {
    val all: MutableMap<String?, *> = oldPrefs.all
    val prefsEditor = newPrefs.edit()

    for ((key, value) in all) {
        when (value) {
            is Boolean -> {
                prefsEditor.putBoolean(key, value)
            }
            is String -> {
                prefsEditor.putString(key, value)
            }
            is Int -> {
                prefsEditor.putInt(key, value)
            }
            is Long -> {
                prefsEditor.putLong(key, value)
            }
            is Float -> {
                prefsEditor.putFloat(key, value)
            }
            is Set<*> -> {
                // Non-String elements are dropped, so the copied set holds only strings.
                val strings = value.filterIsInstance<String>()
                prefsEditor.putStringSet(key, strings.toSet())
            }
        }
    }

    Logger.log(
        "PreferencesMigrationHelper", "Migrated = " + prefsEditor.commit()
    )
}
}
