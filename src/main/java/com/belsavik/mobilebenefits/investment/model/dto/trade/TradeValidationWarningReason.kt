/*
 * Names the warning reasons a trade validation can carry. Its converter maps any string that names
 * no constant, including one in different letter case, to Unknown rather than throwing.
 */
package com.belsavik.mobilebenefits.investment.model.dto.trade

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class TradeValidationWarningReason {
    PatternDayTrader,
    Unknown;

    class JsonAdapter {
        @FromJson
        fun fromJson(warning: String) = try {
            TradeValidationWarningReason.valueOf(warning)
        } catch(e: Exception) {
            TradeValidationWarningReason.Unknown
        }
    }
}
