/*
 * Holds a shared short-style, US-locale date formatter, plus SharedPreferences extensions that
 * wrap a key and the receiving preferences in an object for boolean, calendar, int or string
 * values.
 */
package app.ui.ext

import android.content.SharedPreferences
import java.text.DateFormat
import java.util.Locale

val dateFormat: DateFormat = DateFormat.getDateInstance(
    DateFormat.SHORT,
    Locale.US
)

fun SharedPreferences.booleanPreference(name: String): BooleanPreference =
    BooleanPreference(name, this)

fun SharedPreferences.calendarPreference(name: String): CalendarPreference =
    CalendarPreference(name, this)

fun SharedPreferences.intPreference(name: String): PreferenceIntDelegate =
    PreferenceIntDelegate(name, this)

fun SharedPreferences.stringPreference(name: String): PreferenceStringDelegate =
    PreferenceStringDelegate(name, this)
