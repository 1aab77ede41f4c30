/*
 * Carries a success flag, numeric status, message and optional Link, read from and written to JSON
 * under PascalCase keys by Moshi.
 */
package com.belsavik.mobilebenefits.data.model.provisioning

import com.belsavik.core.webservice.datacontract.consumer.Link
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DalviRixAuthentication(
    @Json(name = "IsSuccessful") val isSuccessful: Boolean,
    @Json(name = "Status") val status: Int,
    @Json(name = "Message") val message: String,
    @Json(name = "Link") val link: Link?
)
