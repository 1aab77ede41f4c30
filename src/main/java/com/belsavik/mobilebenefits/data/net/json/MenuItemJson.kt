/*
 * Element of ScreenJson.menuItems, parsed by a Moshi-generated adapter from the Behavior, Uri and
 * ScreenTitle keys; absent keys stay null.
 */
package com.belsavik.mobilebenefits.data.net.json

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MenuItemJson(
    @Json(name = "Behavior") val behavior: String? = null,
    @Json(name = "Uri") val uri: String? = null,
    @Json(name = "ScreenTitle") val screenTitle: String? = null
)
