/*
 * Carries an account number, an equity value and a last-updated string, all nullable and without
 * defaults.
 */
package com.belsavik.mobilebenefits.investment.model.dto.brokerage

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BrokerageUserAccountResources(
    val accountNumber: String?,
    val equityValue: Double?,
    val lastUpdated: String?
)
