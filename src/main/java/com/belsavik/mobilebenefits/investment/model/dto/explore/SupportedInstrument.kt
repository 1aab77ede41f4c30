/*
 * Pairs a symbol with its display text, and either may be absent.
 */
package com.belsavik.mobilebenefits.investment.model.dto.explore

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SupportedInstrument(
    val displayString: String? = null,
    val symbol: String? = null,
)
