/*
 * Names three order value request kinds: Shares, CashAmount and SystemRequest.
 */
package com.belsavik.mobilebenefits.investment.model.dto.brokerage

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class OrderValueRequestType {
  Shares,

  CashAmount,

  SystemRequest
}
