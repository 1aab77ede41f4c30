/*
 * A filter button whose value is a date held as a Long and picked from the shared date picker. The
 * picker opens on the last chosen date, within bounds set through setConstraints. A pick stores
 * the date and selects it. clearSelection drops both the date and the bounds.
 */
package com.belsavik.mobilebenefits.investment.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.app.AppCompatActivity
import app.core.ChartStyleable
import app.ui.ext.format
import app.ui.ext.showDatePicker
import app.ui.ext.toZonedDateTime

class DateFilterButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BrokerageFilterButton<Long>(context, attrs) {

    /**
     * Read from the dateFilterButton styleable; empty when the attribute is absent.
     */
    private val filterLabel: String
    private var constraints: DateConstraints = DateConstraints()

    init {
        val attributes = context.theme.obtainStyledAttributes(attrs, ChartStyleable.dateFilterButton, 0, 0)
        filterLabel = attributes.getString(ChartStyleable.dateFilterButtonLabel).orEmpty()
        attributes.recycle()
    }

    override fun onReset() {
        constraints = DateConstraints()
    }

    /**
     * Does nothing unless the button's context is an AppCompatActivity.
     */
    override fun onClick() {
        (context as? AppCompatActivity)?.let { activity ->
            activity.showDatePicker(
                selectedDate = constraints.selectedDate,
                startConstraint = constraints.startConstraint,
                endConstraint = constraints.endConstraint,
            ) {
                constraints.selectedDate = it
                selectFilter(it)
            }
        }
    }

    fun setConstraints(startConstraint: Long? = null, endConstraint: Long? = null) {
        // A null argument keeps the existing bound, so bounds are cleared only through
        // clearSelection.
        startConstraint?.let { constraints.startConstraint = it }
        endConstraint?.let { constraints.endConstraint = it }
    }

    override fun displayFor(selectedItem: Long?): String {
        val date = selectedItem?.toZonedDateTime()?.format("MM/dd/yyyy")
        // Only called with a non-null date, so the result is the label, a space, and the date as
        // month/day/year.
        return "$filterLabel $date"
    }

    data class DateConstraints(
        var selectedDate: Long? = null,
        var startConstraint: Long? = null,
        var endConstraint: Long? = null,
    )
}
