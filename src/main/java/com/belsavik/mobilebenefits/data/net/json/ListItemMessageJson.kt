/*
 * Holds one list message parsed by a Moshi-generated adapter from the Title, Text and ImageTag
 * keys; any absent key stays null.
 */
package com.belsavik.mobilebenefits.data.net.json

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ListItemMessageJson(
    @Json(name = "Title") val title: String? = null,
    @Json(name = "Text") val text: String? = null,
    @Json(name = "ImageTag") val imageTag: String? = null
)
