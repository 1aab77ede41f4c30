/*
 * Holds two index-paired lists of hex colour strings, returned as read-only List instances.
 */
package chartdata

/**
 * Slice colours of PieChartView, looked up by slice index: the full colour marks the selected slice
 * (or every slice when none is selected), the pale colour of the same index the others.
 */
object ChartPalette {
    /**
     * Each list has twelve entries, so indexes 0 to 11 pair a full colour with its pale one at the
     * same index; an index above 11 is out of range.
     */
    private val selected = listOf(
        "#1565C0", "#2E7D32", "#EF6C00", "#6A1B9A", "#C62828", "#00838F",
        "#AD1457", "#4E342E", "#F9A825", "#283593", "#558B2F", "#37474F"
    )

    private val pale = listOf(
        "#90CAF9", "#A5D6A7", "#FFCC80", "#CE93D8", "#EF9A9A", "#80DEEA",
        "#F48FB1", "#BCAAA4", "#FFF59D", "#9FA8DA", "#C5E1A5", "#B0BEC5"
    )

    fun selectedColors(): List<String> = selected

    fun defaultColors(): List<String> = pale
}
