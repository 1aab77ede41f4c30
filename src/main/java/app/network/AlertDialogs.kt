/*
 * Builds androidx AlertDialogs from one fixed set of inputs: a title, a message, positive,
 * negative and neutral buttons with their listeners, a cancelable flag and an optional custom
 * view. createDialog returns the dialog without showing it and can also add a choice list.
 * showSpannedDialog and showDialog build and show the dialog in one call, and differ only in
 * whether the title and message are styled Spanned text or plain strings. Neither show method
 * returns the dialog.
 */
package app.network

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface.OnClickListener
import android.content.DialogInterface.OnMultiChoiceClickListener
import android.text.Spanned
import android.view.View
import androidx.appcompat.app.AlertDialog.Builder as AlertDialogBuilder

object AlertDialogs {
    @JvmStatic
    fun createDialog(
        context: Context,
        title: String?,
        message: String?,
        positiveButtonText: String?,
        positiveClickListener: OnClickListener?,
        negativeButtonText: String?,
        negativeClickListener: OnClickListener?,
        neutralButtonText: String?,
        neutralClickListener: OnClickListener?,
        cancelable: Boolean = true,
        view: View? = null,
        singleChoiceItems: Array<String>? = null,
        checkedItems: BooleanArray? = null,
        multiChoiceClickListener: OnMultiChoiceClickListener? = null,
        checkedItem: Int? = null,
        singleChoiceItemClickListener: OnClickListener? = null
    ): Dialog {
        // Each argument reaches the builder unchanged, nulls included, and the setters are chained
        // on the one builder before any list is added.
        val dialogBuilder = AlertDialogBuilder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveButtonText, positiveClickListener)
            .setNegativeButton(negativeButtonText, negativeClickListener)
            .setNeutralButton(neutralButtonText, neutralClickListener)
            .setCancelable(cancelable)
            .setView(view)
        // The singleChoiceItems array feeds both list modes. Passing either
        // multiChoiceClickListener or checkedItems picks a multi-choice list; otherwise a
        // single-choice list is built. Example: items A and B, with checkedItems and both multi
        // arguments null, give a single-choice list with A preselected, because a null checkedItem
        // becomes index 0.
        if (singleChoiceItems != null) {
            if (multiChoiceClickListener != null || checkedItems != null) {
                dialogBuilder.setMultiChoiceItems(singleChoiceItems, checkedItems, multiChoiceClickListener)
            } else {
                dialogBuilder.setSingleChoiceItems(
                    singleChoiceItems,
                    checkedItem ?: 0,
                    singleChoiceItemClickListener
                )
            }
        }
        // create() only builds the dialog, so the caller has to call show() on the result.
        return dialogBuilder.create()
    }

    @JvmStatic
    fun showSpannedDialog(
        context: Context,
        title: Spanned?,
        message: Spanned?,
        positiveButtonText: String?,
        positiveClickListener: OnClickListener?,
        negativeButtonText: String?,
        negativeClickListener: OnClickListener?,
        neutralButtonText: String?,
        neutralClickListener: OnClickListener?,
        cancelable: Boolean,
        view: View?
    ) {
        val dialog = AlertDialogBuilder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveButtonText, positiveClickListener)
            .setNegativeButton(negativeButtonText, negativeClickListener)
            .setNeutralButton(neutralButtonText, neutralClickListener)
            .setCancelable(cancelable)
            .setView(view)
            .create()
        // The dialog is shown at once and no reference is returned, so the caller can react only
        // through the listeners it passed in.
        dialog.show()
    }

    @JvmStatic
    fun showDialog(
        context: Context,
        title: String?,
        message: String?,
        positiveButtonText: String?,
        positiveClickListener: OnClickListener?,
        negativeButtonText: String?,
        negativeClickListener: OnClickListener?,
        neutralButtonText: String?,
        neutralClickListener: OnClickListener?,
        cancelable: Boolean,
        view: View?
    ) {
        val dialog = AlertDialogBuilder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveButtonText, positiveClickListener)
            .setNegativeButton(negativeButtonText, negativeClickListener)
            .setNeutralButton(neutralButtonText, neutralClickListener)
            .setCancelable(cancelable)
            .setView(view)
            .create()
        // Same as showSpannedDialog but with plain strings, and with no choice list support.
        dialog.show()
    }
}
