package app.model.document

/**
 * The date ranges the statements filter offers; Custom asks the user for a range.
 */
enum class DatePreset(val displayName: String) {
    Last30Days("Last 30 Days"),
    Last60Days("Last 60 Days"),
    Last90Days("Last 90 Days"),
    YearToDate("Year to Date"),
    AllTime("All Time"),
    Custom("Custom")
}
