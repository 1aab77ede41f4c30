/*
 * Holds the optional filters for the brokerage activity list, where null in a field means that
 * filter is unset. defaultFilters returns an instance with every field null. Data class equality
 * lets the view model detect real changes.
 */
package com.belsavik.mobilebenefits.investment.viewmodel.brokerage.activity

import com.belsavik.mobilebenefits.investment.model.dto.brokerage.OrderStatus
import app.model.transaction.TransactionType

data class BrokerageActivityFilters(
    var orderStatus: OrderStatus? = null,
    var transactionType: TransactionType? = null,
    var startDate: Long? = null,
    var endDate: Long? = null,
    var instruments: String? = null
) {

    companion object {

        fun defaultFilters() = BrokerageActivityFilters(
            orderStatus = null,
            transactionType = null,
            startDate = null,
            endDate = null,
            instruments = null
        )
    }
}
