/*
 * Wraps TextInputEditText listeners as lambdas: one passes only the after-change event on and
 * leaves the other TextWatcher methods empty, and the other runs a callback for one IME action.
 */
package app.ui.ext

import android.text.Editable
import android.text.TextWatcher
import com.google.android.material.textfield.TextInputEditText

fun TextInputEditText.addAfterTextChangedListener(afterTextChanged: (Editable?) -> Unit) {
    this.addTextChangedListener(
        object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                afterTextChanged.invoke(s)
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        })
}

fun TextInputEditText.setOnImeActionListener(imeAction: Int, func: () -> Unit) {
    this.setOnEditorActionListener { textView, actionId, event ->
        when (imeAction) {
            actionId -> {
                func()
                true
            }
            else -> false
        }
    }
}
