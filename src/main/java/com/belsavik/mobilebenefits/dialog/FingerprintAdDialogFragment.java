/*
 * Non-cancelable prompt offering fingerprint login. Either button records the user's answer in the
 * shared FingerprintSettingsManager flag and, when the host is a LoginActivity, continues with its
 * login flow. The two button handlers differ only in the value written to the flag.
 */
package com.belsavik.mobilebenefits.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.belsavik.mobilebenefits.activity.LoginActivity;

import app.core.ResourceIds2;
import fingerprint.FingerprintSettingsManager;

public class FingerprintAdDialogFragment extends DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		DialogInterface.OnClickListener enableListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Accepting turns the flag on before the login flow is restarted.
				FingerprintSettingsManager.getInstance().enabled = true;
				if (getActivity() instanceof LoginActivity) {
					((LoginActivity) getActivity()).startLoginFlow();
				}
			}
		};

		DialogInterface.OnClickListener disableListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Declining stores false explicitly, so the flag is set whichever button is
				// pressed.
				FingerprintSettingsManager.getInstance().enabled = false;
				if (getActivity() instanceof LoginActivity) {
					((LoginActivity) getActivity()).startLoginFlow();
				}
			}
		};

		// Both the fragment and the alert are non-cancelable, so the user must pick one of the two
		// buttons.
		setCancelable(false);
		return new AlertDialog.Builder(getActivity())
			.setTitle(ResourceIds2.fingerprint_ad_title)
			.setMessage(ResourceIds2.fingerprint_ad_message)
			.setCancelable(false)
			.setPositiveButton(getString(ResourceIds2.fingerprint_ad_accept), enableListener)
			.setNegativeButton(getString(ResourceIds2.fingerprint_ad_decline), disableListener)
			.create();
	}
}
