/*
 * Wrappers that turn string resource IDs into text and pass every dialog option on to the
 * AlertDialogs factory, imported here as DialogFactory. buildDialog returns the Dialog from
 * createDialog. showAlert and showTextAlert call showDialog, and showSpannedAlert calls
 * showSpannedDialog. All four share one set of options: a title, a message, three optional buttons
 * each with its own listener, a cancelable flag (default true) and an optional custom view. An
 * omitted resource ID becomes null text, so the factory is told to leave that part out.
 */
package app.ui.ext

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.text.Spanned
import android.text.SpannedString
import android.view.View
import androidx.annotation.StringRes
import app.network.AlertDialogs as DialogFactory

/**
 * Title, message and each button label may be null. Each non-null ID is resolved with getString,
 * which throws Resources.NotFoundException for an unknown ID. The result is the factory's Dialog,
 * handed back to the caller instead of being shown here.
 */
fun Context.buildDialog(
    @StringRes title: Int?,
    @StringRes message: Int?,
    @StringRes positiveText: Int? = null,
    positiveOnClickListener: DialogInterface.OnClickListener? = null,
    @StringRes negativeText: Int? = null,
    negativeOnClickListener: DialogInterface.OnClickListener? = null,
    @StringRes neutralText: Int? = null,
    neutralOnClickListener: DialogInterface.OnClickListener? = null,
    cancelable: Boolean = true,
    customView: View? = null
): Dialog = DialogFactory.createDialog(
    context = this,
    title = title?.let { getString(it) },
    message = message?.let { getString(it) },
    positiveButtonText = positiveText?.let { getString(it) },
    positiveClickListener = positiveOnClickListener,
    negativeButtonText = negativeText?.let { getString(it) },
    negativeClickListener = negativeOnClickListener,
    neutralButtonText = neutralText?.let { getString(it) },
    neutralClickListener = neutralOnClickListener,
    cancelable = cancelable,
    view = customView
)

/**
 * Unlike buildDialog, the title ID is required and always resolved, while the message and buttons
 * stay optional. The return type is whatever DialogFactory.showDialog returns.
 */
fun Context.showAlert(
    @StringRes title: Int,
    @StringRes message: Int?,
    @StringRes positiveText: Int? = null,
    positiveOnClickListener: DialogInterface.OnClickListener? = null,
    @StringRes negativeText: Int? = null,
    negativeOnClickListener: DialogInterface.OnClickListener? = null,
    @StringRes neutralText: Int? = null,
    neutralOnClickListener: DialogInterface.OnClickListener? = null,
    cancelable: Boolean = true,
    customView: View? = null
) = DialogFactory.showDialog(
    context = this,
    title = getString(title),
    message = message?.let { getString(it) },
    positiveButtonText = positiveText?.let { getString(it) },
    positiveClickListener = positiveOnClickListener,
    negativeButtonText = negativeText?.let { getString(it) },
    negativeClickListener = negativeOnClickListener,
    neutralButtonText = neutralText?.let { getString(it) },
    neutralClickListener = neutralOnClickListener,
    cancelable = cancelable,
    view = customView
)

/**
 * The caller's Spanned title is passed through unchanged, so its styling survives. The message ID
 * is resolved and wrapped in a SpannedString that carries no spans. Button labels stay plain
 * strings.
 */
fun Context.showSpannedAlert(
    title: Spanned,
    @StringRes message: Int?,
    @StringRes positiveText: Int? = null,
    positiveOnClickListener: DialogInterface.OnClickListener? = null,
    @StringRes negativeText: Int? = null,
    negativeOnClickListener: DialogInterface.OnClickListener? = null,
    @StringRes neutralText: Int? = null,
    neutralOnClickListener: DialogInterface.OnClickListener? = null,
    cancelable: Boolean = true,
    customView: View? = null
) = DialogFactory.showSpannedDialog(
    context = this,
    title = title,
    message = message?.let { SpannedString(getString(it)) },
    positiveButtonText = positiveText?.let { getString(it) },
    positiveClickListener = positiveOnClickListener,
    negativeButtonText = negativeText?.let { getString(it) },
    negativeClickListener = negativeOnClickListener,
    neutralButtonText = neutralText?.let { getString(it) },
    neutralClickListener = neutralOnClickListener,
    cancelable = cancelable,
    view = customView
)

/**
 * Takes text that is already resolved, so it does no resource lookup. Unlike showAlert, the title
 * may be null here.
 */
fun Context.showTextAlert(
    title: String?,
    message: String?,
    positiveText: String? = null,
    positiveOnClickListener: DialogInterface.OnClickListener? = null,
    negativeText: String? = null,
    negativeOnClickListener: DialogInterface.OnClickListener? = null,
    neutralText: String? = null,
    neutralOnClickListener: DialogInterface.OnClickListener? = null,
    cancelable: Boolean = true,
    customView: View? = null
) = DialogFactory.showDialog(
    context = this,
    title = title,
    message = message,
    positiveButtonText = positiveText,
    positiveClickListener = positiveOnClickListener,
    negativeButtonText = negativeText,
    negativeClickListener = negativeOnClickListener,
    neutralButtonText = neutralText,
    neutralClickListener = neutralOnClickListener,
    cancelable = cancelable,
    view = customView
)
