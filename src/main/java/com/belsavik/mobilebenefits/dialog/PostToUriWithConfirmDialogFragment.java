/*
 * Asks the user to confirm, and on the positive button posts an empty body to a uri through the
 * hosting ScreenActivity, with a given pending action. configure must be called before the dialog
 * is created, because every setting lives in a plain field that is not saved.
 */
package com.belsavik.mobilebenefits.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.core.PendingAction;
import app.core.StringIds;

import com.belsavik.mobilebenefits.activity.ScreenActivity;

// Asks for confirmation, then posts an empty body to the uri through the ScreenActivity.
public class PostToUriWithConfirmDialogFragment extends DialogFragment {
    private String title;
    private String message;

    private Uri uri;
    private PendingAction postRequest;
    /**
     * Only compared with one key, to choose the confirm button's label.
     */
    private String confirmationKey;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (uri == null) {
            // Not configured (e.g. recreated from saved state): close right away.
            dismissAllowingStateLoss();
            // onCreateDialog must still return a dialog, so an empty one is returned while the
            // dismiss goes through.
            return new Dialog(requireContext());
        }

        // The host must be a ScreenActivity; it is captured here and used when the positive button
        // is clicked.
        ScreenActivity activity = ((ScreenActivity) getActivity());

        DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                // Sends a zero-length body; the uri and pending action carry the request.
                activity.postFormBytes(new byte[0], uri, postRequest);
            }
        };

        DialogInterface.OnClickListener dismissClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        };

        int buttonLabel;
        // Notification preferences use their own label for the confirm button.
        if ("NotificationPreferencesPostToUriWithConfirmation".equals(confirmationKey)) {
            buttonLabel = StringIds.notification_preferences_confirm;
        }
        else {
            buttonLabel = android.R.string.ok;
        }

        // Both buttons dismiss, but only the positive one posts.
        return new AlertDialog.Builder(getActivity())
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(buttonLabel, clickListener)
            .setNegativeButton(android.R.string.cancel, dismissClickListener)
            .create();
    }

    public void configure(Uri uri, String title, String message, PendingAction postRequest, String confirmationKey) {
        this.uri = uri;
        this.title = title;
        this.message = message;
        this.postRequest = postRequest;
        this.confirmationKey = confirmationKey;
    }
}
