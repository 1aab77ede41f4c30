/*
 * Shows a notice that rooted devices are not allowed, with a title and message but no buttons.
 */
package com.belsavik.mobilebenefits.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.core.StringIds;

public class RootedDevicesNotAllowedDialogFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
            .setTitle(StringIds.dialog_title)
            .setMessage(StringIds.rooted_devices_not_allowed)
            .setCancelable(false)
            .create();
    }
}
