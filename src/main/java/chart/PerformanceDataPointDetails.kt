package chart

/**
 * Tooltip texts of one chart point: the date, the value, the change, and whether the change is up.
 */
data class PerformanceDataPointDetails(
    val title: String,
    val value: String,
    val subtitle: String,
    val isPositive: Boolean
)
