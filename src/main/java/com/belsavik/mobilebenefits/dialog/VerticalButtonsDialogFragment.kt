/*
 * Builds an alert dialog whose title and message come from string arguments and whose buttons come
 * from a custom layout rather than from the builder. Positive and neutral buttons are hidden when
 * their text is empty, and the negative one always shows. A click on positive or neutral calls
 * back into the host, which onAttach requires to implement DialogListener, and then dismisses.
 */
package com.belsavik.mobilebenefits.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.google.android.material.button.MaterialButton
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.core.ResourceIds
import app.core.ViewIds
import app.auth3.ThemeColorizer

/**
 * A [DialogFragment] with three vertical buttons.
 */
@AndroidEntryPoint
class VerticalButtonsDialogFragment : Hilt_VerticalButtonsDialogFragment() {

    companion object

    /**
     * The negative button and back or outside taps dismiss without notifying this listener.
     */
    interface DialogListener {
        fun onPositiveClick(dialog: DialogFragment)
        fun onNeutralClick(dialog: DialogFragment)

    }

    /**
     * Filled in by the Hilt base class during onAttach, so it is ready by onCreateDialog.
     */
    @Inject lateinit var colorManager: ThemeColorizer
    lateinit var listener: DialogListener

    private lateinit var title: String
    private lateinit var message: String
    private lateinit var positiveButtonText: String
    private lateinit var neutralButtonText: String
    private lateinit var negativeButtonText: String

    // Override the Fragment.onAttach() method to instantiate the DialogListener.
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // Only the host context is checked, not a parent fragment; a host that doesn't
            // implement the interface fails here with a clearer message.
            listener = context as DialogListener
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement DialogListener")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Arguments must be set before showing; without them the lateinit texts stay unassigned
        // and the first read below throws UninitializedPropertyAccessException.
        this.arguments?.let { arguments ->
            this.title = arguments.getString("TITLE", "")
            this.message = arguments.getString("MESSAGE", "")
            this.positiveButtonText = arguments.getString("POSITIVE_BUTTON_TEXT", "")
            this.neutralButtonText = arguments.getString("NEUTRAL_BUTTON_TEXT", "")
            this.negativeButtonText = arguments.getString("NEGATIVE_BUTTON_TEXT",
                    getString(android.R.string.cancel))
        }

        val inflater = LayoutInflater.from(requireContext())
        // Inflated with no parent, so the root's own layout params are ignored and the dialog's
        // view container holds it.
        val content = inflater.inflate(ViewIds.dialogVerticalButtons, null)

        // The positive button
        content.findViewById<MaterialButton>(ResourceIds.positiveButton)!!.apply {
            // An empty string, which is also the default for a missing key, hides the button with
            // GONE so it takes no space.
            if (positiveButtonText.isEmpty()) {
                visibility = View.GONE
            } else {
                text = positiveButtonText
                colorManager.setButtonTextColor(this)
                setOnClickListener {
                    // The listener runs before dismiss, while the fragment is still attached.
                    listener.onPositiveClick(this@VerticalButtonsDialogFragment)
                    dismiss()
                }
            }
        }

        // The neutral button
        content.findViewById<MaterialButton>(ResourceIds.neutralButton)!!.apply {
            if (neutralButtonText.isEmpty()) {
                visibility = View.GONE
            } else {
                text = neutralButtonText
                colorManager.setButtonTextColor(this)
                setOnClickListener {
                    listener.onNeutralClick(this@VerticalButtonsDialogFragment)
                    dismiss()
                }
            }
        }

        // The cancel button
        content.findViewById<MaterialButton>(ResourceIds.negativeButton)!!.apply {
            // Falls back to Cancel only when the key is absent; an explicitly empty string gives a
            // blank but still visible button.
            text = this@VerticalButtonsDialogFragment.negativeButtonText
            colorManager.setButtonTextColor(this)
            setOnClickListener {
                dismiss()
            }
        }

        // Build the dialog
        return AlertDialog.Builder(requireActivity())
            .setView(content)
            .setTitle(this.title)
            .setMessage(this.message)
            .create()
    }
}
