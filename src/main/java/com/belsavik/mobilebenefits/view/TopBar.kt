/*
 * A toolbar that hands itself to ButtonHelper for styling each time it is attached to a window, so
 * the styling is applied again after every reattach.
 */
package com.belsavik.mobilebenefits.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.Toolbar
import app.ui.ext.ButtonHelper

class TopBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : Toolbar(context, attrs) {

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        ButtonHelper.styleToolbar(this)
    }
}
