/*
 * Sets a text view to a given message once, after a ten-second countdown whose one-second ticks do
 * nothing.
 */
package com.belsavik.mobilebenefits.activity

import android.os.CountDownTimer
import android.widget.TextView

class DelayedTextTimer(private val textView: TextView, private val message: String)
    : CountDownTimer(10000L, 1000L) {
    override fun onTick(ms: Long) {}
    override fun onFinish() { textView.text = message }
}
