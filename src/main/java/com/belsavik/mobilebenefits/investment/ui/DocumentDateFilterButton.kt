/*
 * Bottom-sheet filter offering every DatePreset by displayName, selecting Last60Days at start and
 * after clearSelection. The map has no null key, so the sheet has no empty-filter row.
 */
package com.belsavik.mobilebenefits.investment.ui

import android.content.Context
import android.util.AttributeSet
import app.model.document.DatePreset

internal class DocumentDateFilterButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BrokerageBottomSheetFilterButton<DatePreset>(
    context,
    attrs,
    filterOptions = dateOptions(),
    defaultOption = DatePreset.Last60Days
) {

    companion object {
        private fun dateOptions(): Map<DatePreset?, String> =
            DatePreset.entries.associateWith { it?.displayName.orEmpty() }
    }
}
