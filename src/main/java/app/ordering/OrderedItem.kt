package app.ordering

/**
 * Orders items by key, and among equal keys places preferred items first.
 */
abstract class OrderedItem : Comparable<OrderedItem> {
    //--  --------------------------------------------------------------------------------------------
    //--  Abstract Methods
    //--  --------------------------------------------------------------------------------------------
    abstract fun getKey(): OrderKey
    /**
     * Consulted only when two keys compare equal.
     */
    abstract fun isPreferred(): Boolean

    //--  --------------------------------------------------------------------------------------------
    //--  Methods
    //--  --------------------------------------------------------------------------------------------
    open fun compareOrder(other: OrderedItem): Int {
        val cmp = getKey().compareTo(other.getKey())
        return when {
            // Only a non-preferred item is pushed after a preferred one; the reverse pair keeps
            // cmp 0, so the ordering is not symmetric.
            cmp == 0 && !isPreferred() && other.isPreferred() -> 1
            else -> cmp
        }
    }

    /**
     * Sorting and natural ordering go through compareOrder, so subclasses that override it change
     * both.
     */
    override fun compareTo(other: OrderedItem): Int = compareOrder(other)
}
