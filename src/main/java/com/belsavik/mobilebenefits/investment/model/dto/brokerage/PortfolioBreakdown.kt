/*
 * Describes one portfolio position's symbol, name, market value and share of the account; every
 * field defaults to null.
 */
package com.belsavik.mobilebenefits.investment.model.dto.brokerage

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PortfolioBreakdown(
  val symbol: String? = null,

  val name: String? = null,

  val marketValue: Double? = null,

  val percentAgainstAccount: Double? = null
)
