/*
 * Holds an optional warning reason, read from the JSON key activityWarningCode, and an optional
 * message. Either one defaults to null when absent.
 */
package com.belsavik.mobilebenefits.investment.model.dto.trade

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TradeValidationWarning (
    @Json(name = "activityWarningCode")
    val validationReason: TradeValidationWarningReason? = null,
    val readMoreWarningMessage: String? = null
)
