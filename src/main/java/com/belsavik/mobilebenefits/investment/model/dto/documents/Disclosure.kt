/*
 * Holds one disclosure entry from JSON; each property is nullable and stays null when its key is
 * absent.
 */
package com.belsavik.mobilebenefits.investment.model.dto.documents

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Disclosure(
    val displayName: String? = null,
    val url: String? = null,
    val description: String? = null,
    val investmentIntegration: String? = null,
    val disclosureType: DisclosureType? = null
)
