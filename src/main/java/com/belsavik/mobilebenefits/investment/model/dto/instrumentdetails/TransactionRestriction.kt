/*
 * Lists the ten restriction values an InstrumentDetail can carry; with no generated adapter, Moshi
 * matches each JSON string to a constant by its exact name.
 */
package com.belsavik.mobilebenefits.investment.model.dto.instrumentdetails

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class TransactionRestriction {
    None,
    InactiveSecurity,
    HaltedSecurity,
    SecurityNotSupported,
    SecurityNoLongerSupported,
    UnavailableForPurchase,
    AnErrorHasOccurred,
    AccountIsLimited,
    PatternDayTradeViolation,
    MarketIsClosed
}
