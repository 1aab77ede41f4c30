/*
 * Adds a map extension that puts only non-null values and returns put's previous value, or null
 * when the put is skipped.
 */
package com.pelvinex.mobileEnablement.mepAnalytics.utils

internal object Utils {

    fun MutableMap<String, Any>.putIfNotNull(key: String, value: Any?): Any? {
        return value?.let { put(key, it) }
    }
}
