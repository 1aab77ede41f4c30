/*
 * Holds a trade validation result. The single optional error is read from the JSON key
 * validationErrors, and both optional parts default to null.
 */
package com.belsavik.mobilebenefits.investment.model.dto.trade

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TradeValidationResponse (
    val isValid: Boolean,
    @Json(name = "validationErrors")
    val validationError: TradeValidationError? = null,
    val validationWarning: TradeValidationWarning? = null,
)
