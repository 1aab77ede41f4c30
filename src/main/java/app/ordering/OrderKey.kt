package app.ordering

/**
 * The sort key of an [OrderedItem]; keys order items among themselves.
 */
interface OrderKey : Comparable<OrderKey>
