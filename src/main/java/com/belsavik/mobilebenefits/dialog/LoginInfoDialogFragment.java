package com.belsavik.mobilebenefits.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.auth3.SharedPreferencesManager;

import com.belsavik.mobilebenefits.activity.LoginActivity;

import app.core.StringIds;

/**
 * Shows a login message; on dismiss the login activity either restores its mode
 * (after clearing the ticket on a lockout status) or starts the login flow.
 */
public class LoginInfoDialogFragment extends DialogFragment {
    /**
     * Kept in the saved state, so a recreated dialog shows the same message and lockout handling.
     */
    private String message;
    private boolean lockedOut;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("message", message);
        outState.putBoolean("lockedOut", lockedOut);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (savedInstanceState != null && message == null) {
            message = savedInstanceState.getString("message");
            lockedOut = savedInstanceState.getBoolean("lockedOut");
        }
        return new AlertDialog.Builder(getActivity())
            .setTitle(getString(StringIds.dialog_title))
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok, (dialog, id) -> { })
            .create();
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);

        // The host must be a LoginActivity; any other activity fails this cast.
        LoginActivity activity = ((LoginActivity) this.getActivity());

        if (activity == null) {
            return; // Lost the activity, nothing to do but bail
        }

        if (lockedOut) {
            // Clear the ticket key so the locked-out ticket is not used again.
            SharedPreferencesManager.getInstance(activity).clearTicketKey();
            activity.restoreModeFromResume();
        }
        else {
            activity.startLoginFlow();
        }
    }

    public void setMessageAndStatus(String message, String loginStatus) {
        this.message = message;
        // Only the lockout result is kept; the status text itself is dropped.
        this.lockedOut = InfoDialogFragment.isLockoutStatus(loginStatus);
    }
}
