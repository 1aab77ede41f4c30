/*
 * Shows a one-button alert whose title resource and message come from arguments set in configure,
 * with an optional click listener.
 */
package com.belsavik.mobilebenefits.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public class SingleActionDialogFragment extends DialogFragment {
    /**
     * Not saved, so after recreation it is null and the button falls back to just dismissing.
     */
    private DialogInterface.OnClickListener clickListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (clickListener == null) {
            clickListener = (dialog, id) -> dismiss();
        }

        // Needs configure to have run first. The title is read as a resource id and the message as
        // text.
        Bundle b = getArguments();

        Dialog dialog = new AlertDialog.Builder(getActivity())
            .setTitle(b.getInt("TitleResId"))
            .setMessage(b.getString("Message"))
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok, clickListener)
            .create();

        // Outside taps do not close the dialog; only the button does.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public void configure(int titleResId, String message, DialogInterface.OnClickListener listener) {
        clickListener = listener;
        Bundle arguments = new Bundle();
        arguments.putInt("TitleResId", titleResId);
        arguments.putString("Message", message);
        setArguments(arguments);
    }
}
