/*
 * Holds one instrument entry read from JSON, with every field nullable and defaulting to null when
 * absent.
 */
package com.belsavik.mobilebenefits.investment.model.dto.explore

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FilteredInstrument(
    val name: String? = null,
    val symbol: String? = null,
    val imageUrl: String? = null,
    val marketPrice: Double? = null,
    val status: InstrumentStatus? = null,
)
