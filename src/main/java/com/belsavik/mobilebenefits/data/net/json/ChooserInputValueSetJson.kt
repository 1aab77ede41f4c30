/*
 * Holds a group of chooser options with an optional style and default; each field is nullable and
 * defaults to null.
 */
package com.belsavik.mobilebenefits.data.net.json

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChooserInputValueSetJson(
    @Json(name = "Style") val style: String? = null,
    @Json(name = "DefaultValue") val defaultValue: Int? = null,
    @Json(name = "Values") val values: List<ChooserInputValueJson>? = null
)
