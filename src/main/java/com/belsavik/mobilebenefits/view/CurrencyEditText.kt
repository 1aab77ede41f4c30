/*
 * Keeps a text field formatted as a money amount while the user types, by pulling out the digits
 * on each edit and treating them as cents. Every change goes through the text watcher into
 * formatInput, which writes the formatted text back and moves the cursor to the end. The
 * formatting flag stops that write from formatting the text again. numericValue reads the amount
 * back out of the shown text.
 */
package com.belsavik.mobilebenefits.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputEditText
import app.core.ChartStyleable
import app.ui.ext.formatCurrency

class CurrencyEditText(
    context: Context,
    attrs: AttributeSet?
) : TextInputEditText(context, attrs) {

    private var amount: Double = 0.0
    private val decimalPlaces: Int

    init {
        val a = context.theme.obtainStyledAttributes(
            attrs,
            ChartStyleable.CurrencyEditText,
            0,
            0
        )

        // The starting text is set before the watcher is added, so it is not run through
        // formatInput.
        setText(amount.formatCurrency())
        moveCursorToEnd()

        // -1 means the attribute is absent and the number of digits is not limited.
        decimalPlaces = a.getInt(ChartStyleable.CurrencyEditText_decimalPlaces, -1)

        setOnClickListener { moveCursorToEnd() }

        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                formatInput(s)
            }
        })

        a.recycle()
    }

    private fun formatInput(text: Editable?) {
        // setText below fires afterTextChanged again; this guard ends that nested call at once.
        if (formatting) return
        formatting = true

        var formatted = "\$0.00"
        try {
            // Example: "$12.345" keeps "12345" and becomes 123.45; with decimalPlaces 4 only
            // "1234" is kept, giving 12.34.
            val clean = text.toString().replace("\\D".toRegex(), "")
            formatted = if (decimalPlaces > -1) {
                (clean.take(decimalPlaces).toDouble() / 100).formatCurrency()
            } else {
                (clean.toDouble() / 100).formatCurrency()
            }
        } catch (e: NumberFormatException) {
            // no digits left: the zero amount is shown
        }

        setText(formatted)
        moveCursorToEnd()

        formatting = false
    }

    /**
     * Keeps digits and dots, so "$1,234.50" gives 1234.5; text that still fails to parse, such as
     * two dots, gives 0.0.
     */
    val numericValue: Double
        get() = text.toString().replace("[^\\d.]".toRegex(), "").toDoubleOrNull() ?: 0.0

    private var formatting = false

    private fun moveCursorToEnd() {
        setSelection(text.toString().length)
    }
}
