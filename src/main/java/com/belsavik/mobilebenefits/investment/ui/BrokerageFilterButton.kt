/*
 * Base class for the filter buttons. It holds the current filter and reports each selection to one
 * listener. It switches the button between a darkBlue-on-white look with the original text when no
 * filter is set and a textColor-on-gray look with the subclass's label when one is. Subclasses
 * supply the click action, the label and the step after clearSelection.
 */
package com.belsavik.mobilebenefits.investment.ui

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import app.core.ColorIds
import com.google.android.material.button.MaterialButton

abstract class BrokerageFilterButton<T> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : MaterialButton(context, attrs) {

    /**
     * Read once at construction, so it holds the text set from XML; resetDisplay restores it.
     */
    protected val originalDisplayName: CharSequence = text
    protected var selectedFilter: T? = null
    private var onFilterSelectedListener: ((T?) -> Unit)? = null

    init {
        setOnClickListener { onClick() }
    }

    protected abstract fun onReset()
    protected abstract fun onClick()
    protected abstract fun displayFor(selectedItem: T?): String

    protected open fun updateIcon() {}

    private fun resetDisplay() {
        text = originalDisplayName
        setIconTintResource(ColorIds.darkBlue)
        setTextColor(context.getColor(ColorIds.darkBlue))
        setStrokeColorResource(ColorIds.darkBlue)
        backgroundTintList = ColorStateList.valueOf(resources.getColor(ColorIds.white, null))
        updateIcon()
    }

    private fun setFilterSelected(displayName: String) {
        text = displayName
        setIconTintResource(ColorIds.textColor)
        setTextColor(context.getColor(ColorIds.textColor))
        setStrokeColorResource(ColorIds.textColor)
        backgroundTintList = ColorStateList.valueOf(resources.getColor(ColorIds.gray, null))
        updateIcon()
    }

    fun clearSelection() {
        selectedFilter = null
        resetDisplay()
        // clearSelection never calls the listener itself; only an onReset that calls selectFilter
        // does.
        onReset()
    }

    fun setOnFilterSelectedListener(listener: (T?) -> Unit) {
        onFilterSelectedListener = listener
    }

    fun selectFilter(filter: T?) {
        // The listener runs before selectedFilter changes, so reading selectedFilter inside it
        // gives the previous value.
        onFilterSelectedListener?.invoke(filter)
        selectedFilter = filter
        if (filter == null) {
            resetDisplay()
        } else {
            setFilterSelected(displayFor(filter).orEmpty())
        }
    }
}
