/*
 * Groups two optional lists of Statement, monthly statements and trade confirmations, each null
 * when absent.
 */
package com.belsavik.mobilebenefits.investment.model.dto.documents

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Statements(
    val monthlyStatements: List<Statement>? = null,
    val tradeConfirmation: List<Statement>? = null
)
