/*
 * Two optional strings, Level and Message, read from and written to JSON.
 */
package com.belsavik.mobilebenefits.data.model.provisioning

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Reasons(
    @Json(name = "Level") val level: String?,
    @Json(name = "Message") val message: String?
)
