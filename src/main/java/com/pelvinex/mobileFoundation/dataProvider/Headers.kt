/*
 * Keeps headers as an immutable list of name-value pairs assembled through Builder. get matches
 * names case-insensitively, while equals compares names exactly. newBuilder copies the entries, so
 * editing the copy leaves the original unchanged.
 */
package com.pelvinex.mobileFoundation.dataProvider

/**
 * The HTTP headers of a request or response: names compare case-insensitively, a name may occur
 * several times, and the order they were added in is kept.
 */
class Headers private constructor(private val entries: List<Pair<String, String>>) {

    /** The last value of the header with this name, or null. */
    operator fun get(name: String): String? = entries.lastOrNull { it.first.equals(name, ignoreCase = true) }?.second

    /**
     * Groups values under lowercased names in first-seen order; for example, "Accept: a" then
     * "accept: b" gives {accept=[a, b]}.
     */
    fun toMultimap(): Map<String, List<String>> {
        val result = LinkedHashMap<String, MutableList<String>>()
        for ((name, value) in entries) {
            result.getOrPut(name.lowercase()) { mutableListOf() }.add(value)
        }
        return result
    }

    fun newBuilder(): Builder = Builder().also { it.entries.addAll(entries) }

    /**
     * The names are compared with their exact case and in order, so two Headers that get treats as
     * the same can still be unequal here.
     */
    override fun equals(other: Any?): Boolean = other is Headers && other.entries == entries

    override fun hashCode(): Int = entries.hashCode()

    override fun toString(): String = entries.joinToString { "${it.first}: ${it.second}" }

    class Builder {
        internal val entries = mutableListOf<Pair<String, String>>()

        fun add(name: String, value: String): Builder {
            entries.add(name to value)
            return this
        }

        /** Replaces every header of this name by one with [value]. */
        fun set(name: String, value: String): Builder {
            entries.removeAll { it.first.equals(name, ignoreCase = true) }
            return add(name, value)
        }

        /**
         * The list is copied, so adding to the builder after build does not change the Headers
         * already built.
         */
        fun build(): Headers = Headers(entries.toList())
    }
}
