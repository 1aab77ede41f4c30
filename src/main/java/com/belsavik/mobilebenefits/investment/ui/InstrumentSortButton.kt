/*
 * A sort picker. Its sheet rows show each SortOption's subtitle string, while the button shows the
 * option's title string, with an up arrow for ascending sorts and a down arrow for descending
 * ones. It starts on NameAscending and returns to it after clearSelection.
 */
package com.belsavik.mobilebenefits.investment.ui

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import app.core.DrawableIds
import app.core.StringIds

class InstrumentSortButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BrokerageBottomSheetFilterButton<SortOption>(
    context = context,
    attrs = attrs,
    filterOptions = sortOptions(context),
    defaultOption = SortOption.NameAscending,
) {

    private val defaultLabel = resources.getString(StringIds.mb_available_investments)

    override fun updateIcon() {
        val icon = when (selectedFilter) {
            null, SortOption.NameAscending, SortOption.PriceAscending -> ContextCompat.getDrawable(context, DrawableIds.ic_arrow_drop_up)
            SortOption.NameDescending, SortOption.PriceDescending -> ContextCompat.getDrawable(context, DrawableIds.ic_arrow_drop_down)
        }
        // Qualified because the local icon shadows the button's icon property.
        this@InstrumentSortButton.icon = icon
    }

    override fun displayFor(selectedItem: SortOption?): String {
        return selectedItem?.let { resources.getString(it.titleRes) } ?: defaultLabel
    }

    companion object {
        /**
         * Holds every SortOption but no null key, so the sheet has no unsorted row.
         */
        private fun sortOptions(context: Context): Map<SortOption?, String> =
            mutableMapOf<SortOption?, String>().apply {
                putAll(SortOption.entries.associateWith { context.getString(it.subtitleRes) })
            }
    }
}
