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
            // A non-preferred item is pushed after a preferred one, and a preferred one before a
            // non-preferred one, so the ordering is symmetric.
            cmp == 0 && !isPreferred() && other.isPreferred() -> 1
            cmp == 0 && isPreferred() && !other.isPreferred() -> -1
            else -> cmp
        }
    }

    /**
     * Sorting and natural ordering go through compareOrder, so subclasses that override it change
     * both.
     */
    override fun compareTo(other: OrderedItem): Int = compareOrder(other)
}
