package state

import chart.DataPoint

/**
 * What a history chart shows for one range: the headline value, the change label, whether the
 * change is up, and the points to draw.
 */
data class HistoryChartState(
    val subtitle: String,
    val changeText: String,
    val isPositive: Boolean,
    val points: List<DataPoint>
)
