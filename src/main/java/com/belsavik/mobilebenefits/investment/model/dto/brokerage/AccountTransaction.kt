/*
 * Holds one transaction read from JSON through Moshi. All fifteen properties are nullable and
 * default to null, so an object with any subset of keys still parses, and the nested transactions
 * hold OrderTransaction values.
 */
package com.belsavik.mobilebenefits.investment.model.dto.brokerage

import com.squareup.moshi.JsonClass

/**
 * With generateAdapter set, AccountTransactionJsonAdapter handles this class, and its key order
 * and mask bits follow the order of these parameters.
 */
@JsonClass(generateAdapter = true)
data class AccountTransaction(
    val title: String? = null,
    val instrumentSymbol: String? = null,
    val name: String? = null,
    val requestedAmount: Double? = null,
    val requestedQuantity: Double? = null,
    val filledAmount: Double? = null,
    val filledQuantity: Double? = null,
    val status: OrderStatus? = null,
    val orderValueRequestType: OrderValueRequestType? = null,
    val type: String? = null,
    val displayMessage: String? = null,
    val filledQuantityMessage: String? = null,
    val transactionDate: String? = null,
    val symbolImageURL: String? = null,
    val transactions: List<OrderTransaction>? = null,
)
