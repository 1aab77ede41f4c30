/*
 * Stores values in a private SharedPreferences file under their raw keys with each type's native
 * setter, writing through apply(). Numeric and boolean getters return null for a missing key and,
 * when the entry holds another type so the typed getter throws ClassCastException, fall back to
 * parsing it if it is a String, so text written by put(String) can still be read as a number or
 * boolean.
 */
package com.pelvinex.mobileEnablement.displayCard.storage

import android.content.Context
import android.content.SharedPreferences
import com.pelvinex.mobileFoundation.storage.StorageInterface

/**
 *  Defines an abstraction for plain-text storage. Allows interaction with a key/value type storage backed by Android SharedPreferences.
 */
class PlainPreferenceStorage(contextToUse: Context, storageName: String) : StorageInterface {

    private val preferences: SharedPreferences = contextToUse.getSharedPreferences(storageName, Context.MODE_PRIVATE)

    override fun put(key: String, newValue: Int) {
        preferences.edit().putInt(key, newValue).apply()
    }

    override fun put(key: String, newValue: Boolean) {
        preferences.edit().putBoolean(key, newValue).apply()
    }

    override fun put(key: String, newValue: Long) {
        preferences.edit().putLong(key, newValue).apply()
    }

    override fun put(key: String, newValue: Float) {
        preferences.edit().putFloat(key, newValue).apply()
    }

    override fun put(key: String, newValue: String) {
        preferences.edit().putString(key, newValue).apply()
    }

    override fun put(key: String, newValue: Set<String>) {
        preferences.edit().putStringSet(key, newValue).apply()
    }

    override fun clear() {
        preferences.edit().clear().apply()
    }

    override fun getAll(): Map<String, *> {
        return preferences.all
    }

    override fun getAllKeys(): Set<String> {
        return preferences.all.keys
    }

    /**
     * Kotlin's toBoolean is true only for "true" in any letter case: a stored "TRUE" gives true,
     * while "yes" gives false.
     */
    override fun getBoolean(key: String): Boolean? {
        return try {
            if (preferences.contains(key)) {
                preferences.getBoolean(key, false)
            } else null
        } catch (exception: ClassCastException) {
            (preferences.all[key] as? String)?.toBoolean()
        }
    }

    override fun getFloat(key: String): Float? {
        return try {
            if (preferences.contains(key)) {
                preferences.getFloat(key, 0f)
            } else null
        } catch (exception: ClassCastException) {
            (preferences.all[key] as? String)?.toFloatOrNull()
        }
    }

    /**
     * A stored "12" string reads as 12, while "1.5" reads as null.
     */
    override fun getInt(key: String): Int? {
        return try {
            if (preferences.contains(key)) {
                preferences.getInt(key, 0)
            } else null
        } catch (exception: ClassCastException) {
            (preferences.all[key] as? String)?.toIntOrNull()
        }
    }

    /**
     * An entry of another non-string type yields null: after put(key, 5) as Int, getLong throws
     * ClassCastException, the String cast fails and the result is null.
     */
    override fun getLong(key: String): Long? {
        return try {
            if (preferences.contains(key)) {
                preferences.getLong(key, 0L)
            } else null
        } catch (exception: ClassCastException) {
            (preferences.all[key] as? String)?.toLongOrNull()
        }
    }

    /**
     * Has no ClassCastException fallback, so an entry of another type makes this throw.
     */
    override fun getString(key: String): String? {
        with(preferences) {
            return if (contains(key)) {
                preferences.getString(key, "")
            } else null
        }
    }

    /**
     * Same missing-key null rule as getString, also with no fallback for entries of another type.
     */
    override fun getStringSet(key: String): Set<String>? {
        with(preferences) {
            return if (contains(key)) {
                preferences.getStringSet(key, LinkedHashSet())
            } else null
        }
    }

    override fun remove(key: String) {
        preferences.edit().remove(key).apply()
    }
}
