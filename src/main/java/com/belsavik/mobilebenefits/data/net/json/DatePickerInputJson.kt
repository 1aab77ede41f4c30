/*
 * Holds a date picker's default value string, which is null when the JSON leaves it out.
 */
package com.belsavik.mobilebenefits.data.net.json

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DatePickerInputJson(
    @Json(name = "DefaultValue") val defaultXmlDate: String? = null
)
