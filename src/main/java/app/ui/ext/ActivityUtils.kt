/*
 * Activity helpers shared by the screens. setupToolbar searches the content view depth first for a
 * Toolbar, installs it as the action bar only when there is none, tints it through ThemeColorizer,
 * then sets the title and the up button. The Int overloads, applyTheme and the extension functions
 * at the end all resolve to that CharSequence version, so every toolbar setup takes one path. The
 * keyboard helpers go through InputMethodManager, and the dialog helpers build AppCompat alert
 * dialogs with an OK button.
 */
package app.ui.ext

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.auth3.ThemeColorizer
import app.core.ResourceIds

/**
 * Activity chrome shared by the screens: the title bar, the soft keyboard and the common dialogs.
 */
object ActivityUtils {

    /**
     * Uses the first toolbar in the content view as the action bar when the window has none, sets
     * the title and the up button, and colours the toolbar from the startup bundle.
     */
    @JvmStatic
    fun setupToolbar(activity: AppCompatActivity, colorManager: ThemeColorizer, title: CharSequence) {
        // Searches only the content layout. With no Toolbar there, nothing is tinted, and the
        // title and up button still go to any action bar the theme supplies.
        val toolbar = findToolbar(activity.findViewById(android.R.id.content))
        if (toolbar != null) {
            // An existing action bar is kept, so a second call, or a theme with its own action
            // bar, does not replace it.
            if (activity.supportActionBar == null) activity.setSupportActionBar(toolbar)
            colorManager.setToolbarColors(toolbar)
        }
        activity.title = title
        activity.supportActionBar?.apply {
            this.title = title
            setDisplayHomeAsUpEnabled(true)
        }
    }

    @JvmStatic
    fun setupToolbar(activity: AppCompatActivity, colorManager: ThemeColorizer, @StringRes title: Int) =
        setupToolbar(activity, colorManager, activity.getString(title))

    @JvmStatic
    fun applyTheme(activity: AppCompatActivity, colorManager: ThemeColorizer, @StringRes title: Int) =
        setupToolbar(activity, colorManager, title)

    @JvmStatic
    fun showFragment(activity: FragmentActivity, dialogFragment: DialogFragment) {
        // After onSaveInstanceState, showing would commit a fragment transaction on saved state,
        // which FragmentManager rejects with IllegalStateException, so the dialog is skipped
        // without notice.
        if (!activity.supportFragmentManager.isStateSaved) {
            dialogFragment.show(activity.supportFragmentManager, dialogFragment.javaClass.simpleName)
        }
    }

    @JvmStatic
    fun showKeyboard(activity: Activity, view: View) {
        val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    @JvmStatic
    fun hideKeyboard(activity: Activity) {
        // With nothing focused, the decor view's token is used, so the keyboard can still be
        // closed for the window.
        val view = activity.currentFocus ?: activity.window.decorView
        val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Flags of 0 hide the keyboard whether it was opened explicitly or implicitly.
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** The generic "something went wrong" dialog, for failures the screen cannot explain. */
    @JvmStatic
    fun showErrorDialog(activity: Activity) {
        if (activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setTitle(ResourceIds.ERROR_TITLE)
            .setMessage(ResourceIds.DEFAULT_ERROR_MESSAGE)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    @JvmStatic
    fun showMessage(context: Context, message: String, dismissClick: (DialogInterface, Int) -> Unit) {
        // Not cancelable, so back and outside touches leave it open; the user closes it only with
        // OK, which calls dismissClick.
        AlertDialog.Builder(context)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok, dismissClick)
            .show()
    }

    /**
     * Depth first in child order, so the first Toolbar in layout order wins; a null view yields
     * null.
     */
    private fun findToolbar(view: View?): Toolbar? {
        if (view is Toolbar) return view
        if (view is ViewGroup) {
            for (index in 0 until view.childCount) findToolbar(view.getChildAt(index))?.let { return it }
        }
        return null
    }
}

/**
 * These extensions forward to the object's helpers; setTitleBar is a second name for the String
 * form.
 */
fun AppCompatActivity.setupToolbar(colorManager: ThemeColorizer, title: String) =
    ActivityUtils.setupToolbar(this, colorManager, title)

fun AppCompatActivity.setupToolbar(colorManager: ThemeColorizer, @StringRes title: Int) =
    ActivityUtils.setupToolbar(this, colorManager, title)

fun AppCompatActivity.setTitleBar(colorManager: ThemeColorizer, title: String) =
    ActivityUtils.setupToolbar(this, colorManager, title)
