/*
 * Bottom-sheet filter over order statuses, starting with no filter. Rows are All for null, then
 * each OrderStatus except Unknown and Filled, in declaration order and labelled by enum name.
 */
package com.belsavik.mobilebenefits.investment.ui

import android.content.Context
import android.util.AttributeSet
import com.belsavik.mobilebenefits.investment.model.dto.brokerage.OrderStatus

internal class StatusFilterButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BrokerageBottomSheetFilterButton<OrderStatus>(
    context,
    attrs,
    filterOptions = statusOptions(),
    defaultOption = null
) {

    companion object {
        private fun statusOptions(): Map<OrderStatus?, String> {
            // Choosing All selects null, which shows the button's original text rather than "All".
            val options: MutableMap<OrderStatus?, String> = mutableMapOf(
                null to "All"
            )

            OrderStatus.entries
                .filterNot { it == OrderStatus.Unknown || it == OrderStatus.Filled }
                .forEach { options[it] = it.name }

            return options
        }
    }
}
