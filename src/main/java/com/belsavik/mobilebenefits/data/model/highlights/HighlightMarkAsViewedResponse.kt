/*
 * Reply holding a success flag, integer status and message, read from the JSON keys IsSuccessful,
 * Status and Message.
 */
package com.belsavik.mobilebenefits.data.model.highlights

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HighlightMarkAsViewedResponse(
    @Json(name = "IsSuccessful")
    val isSuccessful: Boolean,
    @Json(name = "Status")
    val status: Int,
    @Json(name = "Message")
    val message: String
)
