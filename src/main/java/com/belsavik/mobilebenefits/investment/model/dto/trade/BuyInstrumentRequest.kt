/*
 * Request body pairing an instrument symbol with a cash amount, both required.
 */
package com.belsavik.mobilebenefits.investment.model.dto.trade

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BuyInstrumentRequest(
    val symbol: String,
    val amountCash: Double
)
