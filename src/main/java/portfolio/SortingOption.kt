/*
 * Four bare constants; the enum holds no comparator or label of its own.
 */
package portfolio

/**
 * The orders the holdings list can be sorted in.
 */
enum class SortingOption {
    DailyHighToLow,
    DailyLowToHigh,
    Name,
    Symbol
}
