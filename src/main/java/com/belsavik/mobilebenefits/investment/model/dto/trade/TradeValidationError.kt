/*
 * Validation error payload with an optional reason, read from the activityErrorCode key, and an
 * optional message, plus a shared fallback instance.
 */
package com.belsavik.mobilebenefits.investment.model.dto.trade

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TradeValidationError(
    @Json(name = "activityErrorCode")
    val validationReason: TradeValidationErrorReason? = null,
    val readMoreErrorMessage: String? = null
) {
    companion object {
        private val defaultError = TradeValidationError(
            validationReason = TradeValidationErrorReason.Unknown
        )
        /**
         * Each access returns the same instance, whose reason is Unknown and whose message is
         * null.
         */
        val default get() = defaultError
    }
}
