package chart

/**
 * One point of an area chart with the texts its tooltip shows.
 */
data class DataPoint(val value: Double, val details: PerformanceDataPointDetails)
