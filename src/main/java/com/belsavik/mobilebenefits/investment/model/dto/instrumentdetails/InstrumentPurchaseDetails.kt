/*
 * Carries two required doubles, purchasing power and ask price, with no defaults or nulls.
 */
package com.belsavik.mobilebenefits.investment.model.dto.instrumentdetails

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InstrumentPurchaseDetails(
    val purchasingPower: Double,
    val askPrice: Double
)
