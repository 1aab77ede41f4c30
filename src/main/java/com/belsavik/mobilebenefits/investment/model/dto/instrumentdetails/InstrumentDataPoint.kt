/*
 * Holds one entry of an instrument's price series; every property is nullable and defaults to
 * null, so JSON with any subset of keys decodes.
 */
package com.belsavik.mobilebenefits.investment.model.dto.instrumentdetails

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InstrumentDataPoint(
    val dataPoint: String? = null,
    val openPrice: Double? = null,
    val closePrice: Double? = null,
    val highPrice: Double? = null,
    val lowPrice: Double? = null,
    val volume: Int? = null,
    val changeInValueSincePreviousClose: Double? = null,
    val changeInPercentSincePreviousClose: Double? = null
)
