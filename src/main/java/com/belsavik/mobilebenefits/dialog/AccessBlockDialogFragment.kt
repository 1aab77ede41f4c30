package com.belsavik.mobilebenefits.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.core.ResourceIds2

/**
 * There are no buttons. The caller makes the blocking one not cancelable (the fragment's flag, not
 * the builder's, decides), so back or an outside tap can't dismiss it; it stays until closed in code.
 */
class AccessBlockDialogFragment(): DialogFragment() {
    /** The message is kept in arguments, so a dialog recreated by the system still shows it. */
    constructor(message: String) : this() { arguments = Bundle().apply { putString("Message", message) } }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireActivity())
            .setTitle(ResourceIds2.accessBlockedTitle)
            .setMessage(requireArguments().getString("Message"))
            .setCancelable(false)
            .create()
    }
}
