/*
 * Shows a loading dialog with a message, built through newInstance so the text lives in the
 * arguments and survives recreation.
 */
package com.belsavik.mobilebenefits.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.core.LayoutIds;
import app.core.ViewIds;

/**
 * Has no buttons, and outside taps do not close it, so closing is left to the code that showed it.
 */
public class LoadingDialogFragment extends DialogFragment {
    public static LoadingDialogFragment newInstance(String message) {
        LoadingDialogFragment f = new LoadingDialogFragment();

        // Supply the message as an argument.
        Bundle args = new Bundle();
        args.putString("Message", message);
        f.setArguments(args);

        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Create the Builder with our layout.
        View dialogLayout = LayoutInflater.from(getContext()).inflate(LayoutIds.loading_dialog, null);

        TextView messageView = dialogLayout.findViewById(ViewIds.loading_message);
        // Needs the arguments set by newInstance; a null message leaves the text empty.
        messageView.setText(getArguments().getString("Message"));

        Dialog dialog = new AlertDialog.Builder(getContext())
            .setView(dialogLayout)
            .create();

        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
