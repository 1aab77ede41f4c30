/*
 * Holds one dated performance sample; every field is nullable and defaults to null when absent
 * from JSON.
 */
package com.belsavik.mobilebenefits.investment.model.dto.brokerage

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BrokerageAccountPerformanceDataPoints(
    val date: String? = null,
    val equity: Double? = null,
    val unrealizedDayPL: Double? = null
)
