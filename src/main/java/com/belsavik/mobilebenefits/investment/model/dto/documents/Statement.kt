/*
 * Holds one statement entry from JSON; all three properties are nullable strings defaulting to
 * null.
 */
package com.belsavik.mobilebenefits.investment.model.dto.documents

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Statement(
    val displayName: String? = null,
    val fileKey: String? = null,
    val date: String? = null
)
