/*
 * Wraps a single required nonce string read from the JSON key Nonce.
 */
package com.belsavik.mobilebenefits.data.model.provisioning

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CardDataNonce(
    @Json(name = "Nonce")
    val nonce: String
)
