/*
 * Names the reasons a trade validation error can carry. It also supplies a converter that maps any
 * string naming no constant to Unknown instead of failing.
 */
package com.belsavik.mobilebenefits.investment.model.dto.trade

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class TradeValidationErrorReason {
    ConsumerViolations,
    InstrumentHalted,
    InstrumentNeverSupported,
    InstrumentNoLongerSupported,
    InstrumentPurchaseUnavailable,
    InstrumentSymbolNotFound,
    InvalidAccountStatus,
    InvalidInstrumentStatus,
    InvalidShareAmount,
    InvalidShareQuantity,
    InvalidSharePositions,
    InvestmentHoldExists,
    MarketClosed,
    MinPurchaseAmount,
    PurchasingPowerLow,
    Unknown;

    class JsonAdapter {
        @FromJson
        fun fromJson(error: String) = try {
            TradeValidationErrorReason.valueOf(error)
        } catch(e: Exception) {
            TradeValidationErrorReason.Unknown
        }
    }
}
