/*
 * Limits how many characters can be typed into a SearchView's inner text field and replaces any
 * existing input filters.
 */
package app.ui.ext

import android.text.InputFilter
import android.widget.EditText
import androidx.appcompat.widget.SearchView

fun SearchView.setMaxLength(length: Int) {
    findViewById<EditText>(androidx.appcompat.R.id.search_src_text)?.run {
        filters = arrayOf(InputFilter.LengthFilter(length))
    }
}
