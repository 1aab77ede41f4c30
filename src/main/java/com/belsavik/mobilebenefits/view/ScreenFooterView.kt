/*
 * A white footer holding one line of text; it starts hidden and is shown only once setResources
 * gets non-blank text.
 */
package com.belsavik.mobilebenefits.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.SingleTextBinding

class ScreenFooterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val binding = SingleTextBinding.inflate(LayoutInflater.from(context), this)

    init {
        visibility = GONE
        setBackgroundColor(Color.WHITE)
    }


    fun setResources(
        footerText: String?,
    ) {
        // Null or blank text changes nothing, so a footer that was shown stays visible with its
        // old text.
        if (! footerText.isNullOrBlank()) {
            visibility = VISIBLE
            binding.textView.text = footerText
        }
    }
}
