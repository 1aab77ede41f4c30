/*
 * Property delegate that keeps a Calendar under one key as the decimal text of its epoch
 * milliseconds, read fresh on each access.
 */
package app.ui.ext

import android.content.SharedPreferences
import java.util.Calendar
import kotlin.reflect.KProperty

/**
 * Stores a calendar under the given key as its epoch milliseconds in a string. A missing or
 * unreadable value reads as the current time.
 */
class CalendarPreference(
    private val name: String,
    private val prefs: SharedPreferences
) {
    operator fun getValue(thisRef: Any, property: KProperty<*>): Calendar {
        // Starts from now in the default zone, so only the instant is restored, not the stored
        // calendar's zone. "1000" reads back as one second after the epoch; "abc" leaves the
        // current time.
        val calendar = Calendar.getInstance()
        prefs.getString(name, null)?.toLongOrNull()?.let { calendar.timeInMillis = it }
        return calendar
    }

    operator fun setValue(thisRef: Any, property: KProperty<*>, value: Calendar) {
        prefs.edit().putString(name, value.timeInMillis.toString()).apply()
    }
}
