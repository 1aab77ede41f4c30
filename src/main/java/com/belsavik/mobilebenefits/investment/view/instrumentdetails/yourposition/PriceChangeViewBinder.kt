/*
 * Styles a TextView as a rise/fall pill for a percentage change, showing an arrow and the absolute
 * percent with text color and background drawable matched to the direction.
 */
package com.belsavik.mobilebenefits.investment.view.instrumentdetails.yourposition

import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import app.ui.ext.formatPercent
import kotlin.math.abs
import app.core.ColorIds
import app.core.DrawableIds

object PriceChangeViewBinder {

    //<editor-fold desc="Public Methods">

    fun bind(view: TextView, value: Double?) {
        applyChangeStyle(view, value)
    }

    //</editor-fold>

    //<editor-fold desc="Private Methods">

    private fun applyChangeStyle(label: TextView, value: Double?) {
        // Zero counts as a rise, so 0.0 shows an up arrow with the positive colors.
        val isPositive = value != null && value >= 0.0

        with(label) {
            // Only the magnitude is formatted, e.g. -2.3 gives "▼ " plus the formatted 2.3, and
            // the arrow carries the direction.
            text = "${if (isPositive) "▲" else "▼"} ${abs(value ?: 0.0).formatPercent()}"
            // The text color is set as a side step inside each branch, while the branch's drawable
            // becomes the background.
            background = if (isPositive) {
                setTextColor(ResourcesCompat.getColor(resources, ColorIds.positive_change_text, null))
                ResourcesCompat.getDrawable(resources, DrawableIds.positive_change_background, null)
            } else {
                setTextColor(ResourcesCompat.getColor(resources, ColorIds.negative_change_text, null))
                ResourcesCompat.getDrawable(resources, DrawableIds.negative_change_background, null)
            }
            // Made visible here so the pill shows even if it was hidden before.
            visibility = View.VISIBLE
        }
    }

    //</editor-fold>
}
