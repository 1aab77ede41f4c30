package model

/**
 * The order in which the back end returns transactions by date; sent by name.
 */
enum class DateOrder {
    Ascending,
    Descending
}
