package com.belsavik.mobilebenefits.investment.model.dto.brokerage

import com.squareup.moshi.JsonClass

/**
 * Both fields default to null, so a response missing either key still parses.
 */
@JsonClass(generateAdapter = true)
data class BrokerageAccountPerformance(
    val todayChangeInCurrency: Double? = null,
    val performanceDataPoints: List<BrokerageAccountPerformanceDataPoints>? = null,
)
