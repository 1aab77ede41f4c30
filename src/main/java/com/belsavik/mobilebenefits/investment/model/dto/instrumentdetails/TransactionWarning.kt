/*
 * Warning states a transaction can carry: none, or a pattern day trade restriction.
 */
package com.belsavik.mobilebenefits.investment.model.dto.instrumentdetails

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class TransactionWarning {
    None,
    PatternDayTradeRestriction,
}
