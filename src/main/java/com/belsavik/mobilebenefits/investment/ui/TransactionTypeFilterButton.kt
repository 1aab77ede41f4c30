/*
 * Bottom-sheet filter over every TransactionType, labelled from string resources behind an All row
 * for null, starting with no filter.
 */
package com.belsavik.mobilebenefits.investment.ui

import android.content.Context
import android.util.AttributeSet
import app.model.transaction.TransactionType

class TransactionTypeFilterButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BrokerageBottomSheetFilterButton<TransactionType>(
    context,
    attrs,
    filterOptions = typeOptions(context),
    defaultOption = null
) {

    companion object {
        private fun typeOptions(context: Context): Map<TransactionType?, String> {
            // Insertion order sets row order, so All stays first; selecting it resets the button
            // to its original text.
            val options: MutableMap<TransactionType?, String> = mutableMapOf(
                null to "All"
            )

            TransactionType.entries.forEach {
                options[it] = context.getString(it.labelRes)
            }

            return options
        }
    }
}
