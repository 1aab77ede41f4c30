/*
 * Presents an enum values array as a serializable read-only list, relying on the array being in
 * ordinal order for its lookups.
 */
package app.enumentries

import java.io.Serializable
import kotlin.collections.AbstractList

internal class EnumEntriesList<T : Enum<T>>(private val entries: Array<T>) :
    AbstractList<T>(),
    EnumEntries<T>,
    Serializable {

    override val size: Int
        get() = entries.size

    override fun get(index: Int): T {
        if (index < 0 || index >= entries.size) {
            throw IndexOutOfBoundsException("index: $index, size: ${entries.size}")
        }
        return entries[index]
    }

    // Entries are stored in ordinal order, so an element is present only at its own ordinal.
    override fun contains(element: T): Boolean = entries.getOrNull(element.ordinal) === element

    /**
     * The ordinal is returned only when that slot holds this exact instance; otherwise the result
     * is -1.
     */
    override fun indexOf(element: T): Int =
        element.ordinal.takeIf { ordinal -> entries.getOrNull(ordinal) === element } ?: -1

    /**
     * Each constant appears at most once, so the first and last index match.
     */
    override fun lastIndexOf(element: T): Int = indexOf(element)
}
