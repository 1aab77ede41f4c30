/*
 * Request body with a required symbol and optional amountCash and quantity, both null by default.
 */
package com.belsavik.mobilebenefits.investment.model.dto.trade

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SellInstrumentRequest(
    val symbol: String,
    val amountCash: Double? = null,
    val quantity: Double? = null,
)
