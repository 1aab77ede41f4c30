/*
 * Data class that Moshi maps from capitalised JSON keys; ScreenJson carries a list of these, and
 * each property is null when its key is missing.
 */
package com.belsavik.mobilebenefits.data.net.json

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ScreenListJson(
    @Json(name = "Style") val style: String? = null,
    @Json(name = "Content") val content: String? = null,
    @Json(name = "Title") val title: String? = null,
    @Json(name = "Uri") val uri: String? = null,
    @Json(name = "ListItems") val listItems: List<ListItemJson>? = null
)
