/*
 * Declares a typed key-value store. It has one put overload per stored type and typed getters that
 * return null for an absent key. It also has remove and clear, plus bulk reads of all entries or
 * all keys.
 */
package com.pelvinex.mobileFoundation.storage

/** A key-value store of the SDK, plain or encrypted; a missing key reads as null. */
interface StorageInterface {
    fun put(key: String, newValue: Int)
    fun put(key: String, newValue: Boolean)
    fun put(key: String, newValue: Long)
    fun put(key: String, newValue: Float)
    fun put(key: String, newValue: String)
    fun put(key: String, newValue: Set<String>)
    fun clear()
    fun getAll(): Map<String, *>
    fun getAllKeys(): Set<String>
    fun getBoolean(key: String): Boolean?
    fun getFloat(key: String): Float?
    fun getInt(key: String): Int?
    fun getLong(key: String): Long?
    fun getString(key: String): String?
    fun getStringSet(key: String): Set<String>?
    fun remove(key: String)
}
