package com.belsavik.mobilebenefits.investment.model.dto.brokerage

import com.squareup.moshi.JsonClass

/**
 * performanceDataPoints uses a star-projected list, so its elements have no declared type.
 */
@JsonClass(generateAdapter = true)
data class BrokerageAccountPerformance(
    val todayChangeInCurrency: Double? = null,
    val performanceDataPoints: MutableList<*>? = null,
)
