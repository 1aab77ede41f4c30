/*
 * Button helpers shared by the screens. Every click entry point wraps the listener in
 * DebouncedClickListener. applyTo walks a view tree depth first and copies each button's text into
 * an empty content description. The other named methods are aliases of these two, and showTooltip
 * is a plain OK dialog.
 */
package app.ui.ext

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar

/**
 * Click handling and accessibility setup shared by the screens' buttons.
 */
object ButtonHelper {

    /** Sets a click listener that lets one click through per second, so a double tap acts once. */
    @JvmStatic
    fun setClickListener(view: View, listener: View.OnClickListener) {
        view.setOnClickListener(DebouncedClickListener(listener))
    }

    @JvmStatic
    fun setOnClick(view: View, listener: View.OnClickListener) = setClickListener(view, listener)

    @JvmStatic
    fun setClickAction(view: View, listener: View.OnClickListener) = setClickListener(view, listener)

    /**
     * Gives every button under [root] that has no content description its current text as one, so
     * screen readers announce the buttons as laid out.
     */
    @JvmStatic
    fun applyTo(root: View) {
        // The copy happens once, when this runs, so a button whose text is set or changed
        // afterwards keeps the description taken here. A description already set is never
        // overwritten.
        if (root is Button && root.contentDescription.isNullOrEmpty() && !root.text.isNullOrEmpty()) {
            root.contentDescription = root.text
        }
        if (root is ViewGroup) {
            for (index in 0 until root.childCount) applyTo(root.getChildAt(index))
        }
    }

    @JvmStatic
    fun setupButtons(root: View) = applyTo(root)

    /**
     * A Toolbar is a ViewGroup, so this labels the buttons among its children.
     */
    @JvmStatic
    fun styleToolbar(toolbar: Toolbar) = applyTo(toolbar)

    /** Explains the control next to [anchor] in a small dialog with an OK button. */
    @JvmStatic
    fun showTooltip(anchor: View, title: String, message: String) {
        // The anchor supplies only the context the dialog is built from.
        AlertDialog.Builder(anchor.context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
