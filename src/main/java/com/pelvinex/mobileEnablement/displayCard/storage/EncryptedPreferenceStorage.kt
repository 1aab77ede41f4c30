/*
 * Persists typed values in a private SharedPreferences file with every key passed through the
 * encryption adapter; strings and numbers go through putEncrypted as encrypted text, booleans keep
 * their native type, and string sets encrypt each element. Reads encrypt the requested key again
 * to find the entry, then decrypt and, for numbers, parse the text, so every operation depends on
 * the adapter turning the same key into the same output each time. Writes use apply(), which
 * updates the in-memory preferences at once and saves to disk in the background.
 */
package com.pelvinex.mobileEnablement.displayCard.storage

import android.content.Context
import android.content.SharedPreferences
import com.pelvinex.mobileEnablement.displayCard.crypto.KeystoreEncryptor
import com.pelvinex.mobileFoundation.storage.EncryptionAdapter
import com.pelvinex.mobileFoundation.storage.StorageInterface

/**
 * Key/value storage backed by SharedPreferences opened from the provided [contextToUse].
 * Keys and values are encrypted with the given EncryptionAdapter, or with a default one
 * when none is given. Boolean values are stored under an encrypted key but are not encrypted themselves.
 *
 * @param contextToUse context for saving data.
 * @param encryptionAdapter adapter for data encryption/decryption.
 * @param storageName name of the preferences file the data is stored in.
 */
class EncryptedPreferenceStorage(contextToUse: Context, encryptionAdapter: EncryptionAdapter?, storageName: String) : StorageInterface {

    private val encryptionAdapter = encryptionAdapter ?: KeystoreEncryptor(contextToUse, storageName)
    private val preferences: SharedPreferences = contextToUse.getSharedPreferences(storageName, Context.MODE_PRIVATE)

    /**
     * Numbers are stored as their decimal text: put("n", 42) saves encrypt("42"), and getInt later
     * decrypts "42" and parses 42.
     */
    override fun put(key: String, newValue: Int) {
        putEncrypted(key, newValue.toString())
    }

    /**
     * Only the key is encrypted; getBoolean reads the value back without decryption.
     */
    override fun put(key: String, newValue: Boolean) {
        val encryptedKey = encryptionAdapter.encrypt(key)
        preferences.edit().putBoolean(encryptedKey, newValue).apply()
    }

    override fun put(key: String, newValue: Long) {
        putEncrypted(key, newValue.toString())
    }

    override fun put(key: String, newValue: Float) {
        putEncrypted(key, newValue.toString())
    }

    override fun put(key: String, newValue: String) {
        putEncrypted(key, newValue)
    }

    /**
     * Elements are encrypted one by one so getStringSet can decrypt them one by one.
     */
    override fun put(key: String, newValue: Set<String>) {
        val encryptedKey = encryptionAdapter.encrypt(key)
        val encryptedSet = newValue.map { encryptionAdapter.encrypt(it) }.toSet()
        preferences.edit().putStringSet(encryptedKey, encryptedSet).apply()
    }

    private fun putEncrypted(key: String, value: String) {
        val encryptedKey = encryptionAdapter.encrypt(key)
        val encryptedValue = encryptionAdapter.encrypt(value)
        preferences.edit().putString(encryptedKey, encryptedValue).apply()
    }

    /**
     * Returns null for a missing key; an entry written by put(Boolean) or put(Set) under the same
     * key is not a String, so getString on it throws ClassCastException.
     */
    private fun getDecrypted(key: String): String? {
        val encryptedKey = encryptionAdapter.encrypt(key)
        return if (preferences.contains(encryptedKey)) {
            encryptionAdapter.decrypt(preferences.getString(encryptedKey, "") ?: "")
        } else null
    }

    override fun clear() {
        preferences.edit().clear().apply()
    }

    /**
     * Entries come back exactly as stored: keys and values stay encrypted and booleans stay raw.
     */
    override fun getAll(): Map<String, *> {
        return preferences.all
    }

    override fun getAllKeys(): Set<String> {
        return preferences.all.keys
    }

    override fun getBoolean(key: String): Boolean? {
        val encryptedKey = encryptionAdapter.encrypt(key)

        return if (preferences.contains(encryptedKey)) {
            preferences.getBoolean(encryptedKey, false)
        } else null
    }

    override fun getFloat(key: String): Float? {
        val decrypted = getDecrypted(key)
        return decrypted?.toFloatOrNull()
    }

    /**
     * Other numeric types just reparse the text: "1.5" saved by put(Float) gives null here, while
     * getLong on "7" saved by put(Int) gives 7.
     */
    override fun getInt(key: String): Int? {
        val decrypted = getDecrypted(key)
        return decrypted?.toIntOrNull()
    }

    override fun getLong(key: String): Long? {
        val decrypted = getDecrypted(key)
        return decrypted?.toLongOrNull()
    }

    override fun getString(key: String): String? {
        return getDecrypted(key)
    }

    /**
     * Each stored element is decrypted and collected into a new set.
     */
    override fun getStringSet(key: String): Set<String>? {
        val encryptedKey = encryptionAdapter.encrypt(key)

        return if (preferences.contains(encryptedKey)) {
            preferences.getStringSet(encryptedKey, setOf())?.map { encryptionAdapter.decrypt(it) }?.toSet()
        } else null
    }

    /**
     * The key is encrypted as in put, so this removes the entry put created.
     */
    override fun remove(key: String) {
        val encryptedKey = encryptionAdapter.encrypt(key)
        preferences.edit().remove(encryptedKey).apply()
    }
}
