/*
 * Small collection helpers: an add that skips null, compact read-only lists, element-to-index
 * maps, and hash containers sized so an expected count fits without rehashing.
 */
package app.util

fun <T : Any> MutableCollection<in T>.addIfNotNull(element: T?) {
    if (element != null) add(element)
}

/**
 * Empty lists become the shared empty list and single elements are copied into listOf. Larger
 * lists are trimmed and returned as the same instance.
 */
fun <T> ArrayList<T>.optimizeReadOnlyList(): List<T> {
    return when (size) {
        0 -> emptyList()
        1 -> listOf(this[0])
        else -> {
            trimToSize()
            this
        }
    }
}

inline fun <T> Iterable<T>.associateWithIndex(): Map<T, Int> {
    val destination = LinkedHashMap<T, Int>()
    for ((index, element) in this.withIndex()) {
        // A repeated element keeps the index of its last occurrence.
        destination[element] = index
    }

    return destination
}

fun <K, V> createHashMap(expectedSize: Int): HashMap<K, V> = HashMap(expectedCapacity(expectedSize))
fun <T> createHashSet(expectedSize: Int): HashSet<T> = HashSet(expectedCapacity(expectedSize))
fun <T> createLinkedHashSet(expectedSize: Int): LinkedHashSet<T> =
    LinkedHashSet(expectedCapacity(expectedSize))

/**
 * Adds a third so the count fits under the default 0.75 load factor: for example, 9 gives 9 + 3 +
 * 1 = 13, and 13 × 0.75 = 9.75 ≥ 9. Sizes below 3 use 3.
 */
private fun expectedCapacity(expectedSize: Int): Int {
    return when {
        expectedSize < 3 -> 3
        else -> expectedSize + expectedSize / 3 + 1
    }
}
