/*
 * Clickable span that clears the text selection, redraws the view and then runs the given
 * callback, drawn in the default link style but without an underline.
 */
package app.ui.span

import android.text.Selection
import android.text.Spannable
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

internal class LinkSpan(private val click: () -> Unit) : ClickableSpan() {
    override fun onClick(widget: View) {
        // Assumes the clicked view is a TextView whose text is Spannable; otherwise these casts
        // throw.
        val textView = widget as TextView
        // Reset the selection so the clicked link does not stay highlighted
        val selection = (textView.text as Spannable)
        Selection.setSelection(selection, /* index = */ 0)
        textView.invalidate()
        click()
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = false
    }
}
