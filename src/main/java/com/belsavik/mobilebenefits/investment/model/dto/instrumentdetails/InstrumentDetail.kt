/*
 * Describes one instrument for display and trading: text details, price statistics, buy and sell
 * permissions, and any restriction or warning with its message. Every property is optional in
 * JSON; a missing one defaults to null, except the restriction and the warning, which default to
 * None.
 */
package com.belsavik.mobilebenefits.investment.model.dto.instrumentdetails

import com.squareup.moshi.JsonClass

/**
 * Unlike InstrumentDataPoint, volume here is a Double, not an Int.
 */
@JsonClass(generateAdapter = true)
data class InstrumentDetail(
    val name: String? = null,
    val description: String? = null,
    val image: String? = null,
    val sector: String? = null,

    val close: Double? = null,
    val priorClose: Double? = null,
    val openPrice: Double? = null,
    val fiftyTwoWeekLow: Double? = null,
    val fiftyTwoWeekHigh: Double? = null,
    val dividendYield: Double? = null,
    val peRatio: Double? = null,
    val volume: Double? = null,
    val lastTradePrice: Double? = null,
    val todayChangeInCurrency: Double? = null,
    val todayChangeInPercent: Double? = null,

    val transactionRestriction: TransactionRestriction = TransactionRestriction.None,
    val transactionRestrictionMessage: String? = null,
    val transactionWarning: TransactionWarning = TransactionWarning.None,
    val transactionWarningMessage: String? = null,

    val allowBuy: Boolean? = null,
    val allowSell: Boolean? = null,
    val url: String? = null,
)
