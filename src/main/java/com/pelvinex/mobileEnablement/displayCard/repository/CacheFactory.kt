/*
 * Creates memoizers that compute a value once per key and keep it in an insertion-ordered map,
 * with no size limit or eviction.
 */
package com.pelvinex.mobileEnablement.displayCard.repository

object CacheFactory {
    @JvmStatic
    fun <K, T> createCache(): Memoizer<K, T> {
        return object : Memoizer<K, T> {
            private val cache: MutableMap<K, T> = LinkedHashMap()
            override fun getOrCompute(key: K, operation: (K) -> T): T {
                var value = cache[key]
                // A cached null counts as missing, so an operation that returns null runs again on
                // each lookup.
                if (value == null) {
                    value = operation(key)
                    cache[key] = value
                }
                return value as T
            }
        }
    }
}
