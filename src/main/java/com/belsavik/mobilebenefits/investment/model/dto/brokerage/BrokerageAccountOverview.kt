/*
 * Pairs an account number with a list of AccountTransaction entries. Both default to null, so
 * missing keys still parse.
 */
package com.belsavik.mobilebenefits.investment.model.dto.brokerage

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BrokerageAccountOverview(
    val providerAccountNumber: String? = null,
    val recentTransactions: List<AccountTransaction>? = null,
)
