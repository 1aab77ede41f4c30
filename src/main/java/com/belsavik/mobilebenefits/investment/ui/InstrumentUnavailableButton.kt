/*
 * A check-style toggle whose value is true or null. While true it shows a fixed string and a check
 * icon. While null it shows its original text with no icon. It starts as true.
 */
package com.belsavik.mobilebenefits.investment.ui

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import app.core.DrawableIds
import app.core.StringIds
import app.util.BooleanUtils

internal class InstrumentUnavailableButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : BrokerageFilterButton<Boolean>(context, attrs) {

    init {
        selectedFilter = true
        selectFilter(selectedFilter)
    }

    override fun onReset() {
        // clearSelection has just set null and reset the look, so this brings the filter straight
        // back to true and notifies the listener with true.
        selectedFilter = true
        selectFilter(selectedFilter)
    }

    // Toggles between "selected" (true) and no filter (null).
    override fun onClick() {
        selectedFilter = if (selectedFilter == true) null else true
        selectFilter(selectedFilter)
    }

    override fun updateIcon() {
        icon = if (BooleanUtils.isTrue(selectedFilter)) ContextCompat.getDrawable(context, DrawableIds.ic_check) else null
    }

    override fun displayFor(selectedItem: Boolean?): String {
        return resources.getString(StringIds.mb_show_unavailable_investments_button_text)
    }
}
