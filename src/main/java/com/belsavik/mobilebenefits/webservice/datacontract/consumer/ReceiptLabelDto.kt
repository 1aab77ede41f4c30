/*
 * Maps JSON key Label through a Moshi-generated adapter; the non-null String makes a missing or
 * null Label fail parsing.
 */
package com.belsavik.mobilebenefits.webservice.datacontract.consumer

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReceiptLabelDto(
    @Json(name = "Label") val label: String
)
