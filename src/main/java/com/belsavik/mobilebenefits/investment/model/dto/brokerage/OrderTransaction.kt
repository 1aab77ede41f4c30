/*
 * Holds an order transaction's display message and date, both optional and null by default.
 */
package com.belsavik.mobilebenefits.investment.model.dto.brokerage

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OrderTransaction(
  val displayMessage: String? = null,

  val transactionDate: String? = null
)
