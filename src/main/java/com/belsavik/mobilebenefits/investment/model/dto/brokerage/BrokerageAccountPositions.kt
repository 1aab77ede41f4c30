/*
 * Pairs a holdings list with a portfolio breakdown list; both are nullable and default to null.
 */
package com.belsavik.mobilebenefits.investment.model.dto.brokerage

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BrokerageAccountPositions(
    val holdings: List<Holding>? = null,
    val portfolioBreakdown: List<PortfolioBreakdown>? = null
)
