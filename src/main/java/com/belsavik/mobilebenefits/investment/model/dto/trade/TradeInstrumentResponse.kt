/*
 * Trade reply holding a numeric order id and two optional provider ids.
 */
package com.belsavik.mobilebenefits.investment.model.dto.trade

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TradeInstrumentResponse(
    val orderId: Int,
    val providerOrderId: String? = null,
    val providerFundingId: String? = null
)
