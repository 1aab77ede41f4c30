/*
 * Builds a fixed-style GradientDrawable whose sizes scale with screen density.
 */
package com.belsavik.mobilebenefits.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable

/**
 * Plain placeholder shown where a document thumbnail could not be loaded: one light grey rounded
 * rectangle with a thin border.
 */
class ThumbnailPlaceholder(context: Context) : GradientDrawable() {
    init {
        // Sizes are dp turned into pixels: at density 3 the radius is 12px and the stroke 3px; at
        // 1.5 toInt truncates the stroke to 1px.
        val density = context.resources.displayMetrics.density
        shape = RECTANGLE
        cornerRadius = 4 * density
        setColor(Color.rgb(0xEE, 0xEE, 0xEE))
        setStroke((1 * density).toInt(), Color.rgb(0xBD, 0xBD, 0xBD))
    }
}
