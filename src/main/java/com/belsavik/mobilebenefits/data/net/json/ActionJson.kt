/*
 * Models one action object read from or written to JSON, with each Kotlin property bound to a
 * capitalized key by @Json.
 */
package com.belsavik.mobilebenefits.data.net.json

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property is nullable with a null default, so a JSON object carrying any subset of these
 * keys, even none, still builds an instance.
 */
@JsonClass(generateAdapter = true)
data class ActionJson(
    @Json(name = "Name") val name: String? = null,
    @Json(name = "Behavior") val behavior: String? = null,
    @Json(name = "SubmitFailureMessage") val submitFailureMessage: String? = null,
    @Json(name = "ConfirmationHeader") val confirmationHeader: String? = null,
    @Json(name = "ConfirmationMessage") val confirmationMessage: String? = null,
    @Json(name = "ConfirmationButtonName") val confirmationButtonName: String? = null,
    @Json(name = "Uri") val uri: String? = null,
    @Json(name = "MonitorTransaction") val monitorTransaction: Boolean? = null,
    @Json(name = "ScreenTitle") val screenTitle: String? = null,
    @Json(name = "ProcessingMessage") val processingMessage: String? = null,
    @Json(name = "ActionContent") val actionContent: String? = null
)
