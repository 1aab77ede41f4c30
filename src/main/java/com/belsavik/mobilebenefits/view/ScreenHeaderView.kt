/*
 * A white header with optional text and image; it starts hidden and setResources shows it when
 * either part is given.
 */
package com.belsavik.mobilebenefits.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.ImageTextBinding

class ScreenHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val binding = ImageTextBinding.inflate(LayoutInflater.from(context), this)

    init {
        visibility = GONE
        setBackgroundColor(Color.WHITE)
    }


    fun setResources(
        headerText: String?,
        headerResource: Int?
    ) {
        // Hidden only when both the text and the image are absent.
        visibility = if (headerText.isNullOrEmpty() && headerResource == null)
            GONE
        else
            VISIBLE

        // Each part is only ever turned on here, so a part shown by an earlier call stays visible
        // with its old content when a later call leaves it out.
        if (!headerText.isNullOrEmpty()) {
            binding.textView.visibility = VISIBLE
            binding.textView.text = headerText
        }

        if (headerResource != null) {
            binding.imageView.visibility = VISIBLE
            binding.imageView.setImageResource(headerResource)
        }

    }
}
