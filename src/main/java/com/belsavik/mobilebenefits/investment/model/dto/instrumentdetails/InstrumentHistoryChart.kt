/*
 * Holds a symbol's chart date range and data points; every property is nullable and defaults to
 * null.
 */
package com.belsavik.mobilebenefits.investment.model.dto.instrumentdetails

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InstrumentHistoryChart(
    val symbol: String? = null,
    val dateStart: String? = null,
    val dateEnd: String? = null,
    val chartingData : List<InstrumentDataPoint>? = null
)
