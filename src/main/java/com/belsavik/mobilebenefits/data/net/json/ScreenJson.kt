package com.belsavik.mobilebenefits.data.net.json

import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Footer
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Header
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** Fields are optional; missing keys become null. */
@JsonClass(generateAdapter = true)
data class ScreenJson(
    @Json(name = "Style") val style: String? = null,
    @Json(name = "Content") val content: String? = null,
    @Json(name = "Title") val title: String? = null,
    @Json(name = "Heading") val heading: String? = null,
    @Json(name = "Subheading") val subheading: String? = null,
    @Json(name = "Uri") val uri: String? = null,
    @Json(name = "DisplayBanner") val displayBanner: String? = null,
    @Json(name = "HeadingAccessibilityText") val headingAccessibilityText: String? = null,
    @Json(name = "Lists") val lists: List<ScreenListJson>? = null,
    @Json(name = "Actions") val actions: List<ActionJson>? = null,
    @Json(name = "MenuItems") val menuItems: List<MenuItemJson>? = null,
    @Json(name = "AnalyticsScreenName") val analyticsScreenName: String? = null,
    @Json(name = "Header") val header: Header? = null,
    @Json(name = "Footer") val footer: Footer? = null
)
