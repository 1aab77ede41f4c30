/*
 * A circular progress spinner with a fixed stroke and radius that starts animating as soon as it
 * is created.
 */
package com.belsavik.mobilebenefits.view

import android.content.Context
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

class SpinnerDrawable(context: Context) : CircularProgressDrawable(context) {
    init {
        super.setStrokeWidth(7.0f)
        super.setCenterRadius(30.0f)
        super.start()
    }
}
