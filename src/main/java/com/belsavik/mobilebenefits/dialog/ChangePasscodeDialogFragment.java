/*
 * Non-cancelable alert that asks the user to change their passcode. OK clears the stored ticket
 * key, starts the login screen through IntentFactory and closes the dialog. Cancel closes the
 * dialog and, when the host is a LoginActivity, restarts its login flow; otherwise it does nothing
 * further.
 */
package com.belsavik.mobilebenefits.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.belsavik.mobilebenefits.activity.BaseActivity;
import com.belsavik.mobilebenefits.activity.LoginActivity;

import app.auth3.SharedPreferencesManager;
import app.core.ResourceIds2;
import app.navigation.IntentFactory;

public class ChangePasscodeDialogFragment extends DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The host activity is cast to BaseActivity, so this dialog must only be shown from a
		// BaseActivity.
		LogoutClickListener logoutListener = new LogoutClickListener((BaseActivity) getActivity());

		DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (getActivity() instanceof LoginActivity) {
					((LoginActivity) getActivity()).startLoginFlow();
				}
			}
		};

		// Both the fragment and the built dialog are made non-cancelable, so only the two buttons
		// can close it.
		setCancelable(false);
		return new AlertDialog.Builder(getActivity())
				.setTitle(ResourceIds2.change_passcode_title)
				.setMessage(ResourceIds2.change_passcode_message)
				.setCancelable(false)
				.setPositiveButton(android.R.string.ok, logoutListener)
				.setNegativeButton(android.R.string.cancel, cancelListener)
				.create();
	}

	private class LogoutClickListener implements DialogInterface.OnClickListener {

		BaseActivity activity;

		LogoutClickListener(BaseActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// The stored ticket key is cleared before the login intent is started.
			SharedPreferencesManager.getInstance(activity).clearTicketKey();
			Intent intent = IntentFactory.createLoginIntent(activity, Boolean.FALSE);
			startActivity(intent);
			dialog.dismiss();
		}
	}
}
