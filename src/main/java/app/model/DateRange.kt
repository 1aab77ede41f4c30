package app.model

/**
 * The ranges a history chart can show; the back end receives them by name.
 */
enum class DateRange {
    OneWeek,
    OneMonth,
    ThreeMonths,
    OneYear,
    ThreeYears,
    All
}
