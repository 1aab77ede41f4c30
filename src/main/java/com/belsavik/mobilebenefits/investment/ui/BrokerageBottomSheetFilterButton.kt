/*
 * Adds a bottom-sheet picker to BrokerageFilterButton: the filterOptions map supplies both the
 * sheet rows and the button label. defaultOption is selected at construction and again after every
 * clearSelection. A click opens the sheet with the current filter highlighted, and a pick goes
 * through selectFilter.
 */
package com.belsavik.mobilebenefits.investment.ui

import android.content.Context
import android.util.AttributeSet
import com.belsavik.mobilebenefits.view.OptionsBottomSheet

abstract class BrokerageBottomSheetFilterButton<T>(
    context: Context,
    attrs: AttributeSet? = null,
    private val filterOptions: Map<T?, String>,
    private val defaultOption: T? = null,
) : BrokerageFilterButton<T>(context, attrs) {

    init {
        applyDefault()
    }

    private fun labelFor(filter: T?): String {
        // A filter missing from the map falls back to the button's original text.
        return filterOptions.getOrDefault(filter, originalDisplayName.toString())
    }

    private fun applyDefault() {
        selectFilter(defaultOption)
    }

    private fun showOptionsSheet() {
        val options = filterOptions.map { OptionsBottomSheet.BottomSheetData(it.key, it.value) }
        @Suppress("UNCHECKED_CAST")
        OptionsBottomSheet(context, options) { selectFilter(it as T?) }.apply {
            selectItem(selectedFilter)
            show()
        }
    }

    override fun onReset() {
        applyDefault()
    }

    override fun displayFor(selectedItem: T?): String {
        return labelFor(selectedItem)
    }

    override fun onClick() {
        showOptionsSheet()
    }
}
