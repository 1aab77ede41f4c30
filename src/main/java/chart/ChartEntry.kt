package chart

/**
 * One slice of a pie chart, sized by its value.
 */
data class ChartEntry(val value: Float)
