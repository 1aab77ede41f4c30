/*
 * Wraps an enum's values array in an index-checked, ordinal-aware read-only list.
 */
package app.enumentries

object EnumEntriesFactory {
    @JvmStatic
    fun <T : Enum<T>> enumEntries(entries: Array<T>): EnumEntries<T> {
        return EnumEntriesList(entries)
    }
}
