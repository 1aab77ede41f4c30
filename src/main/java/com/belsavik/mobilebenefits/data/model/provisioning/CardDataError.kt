/*
 * Error reply whose success flag, status, message and list of Reasons may each be null or absent
 * in the JSON.
 */
package com.belsavik.mobilebenefits.data.model.provisioning

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CardDataError(
    @Json(name = "IsSuccessful")
    val isSuccessful: Boolean?,
    @Json(name = "Status")
    val status: Int?,
    @Json(name = "Message")
    val message: String?,
    @Json(name = "Reasons")
    val reasons: List<Reasons>?
)
