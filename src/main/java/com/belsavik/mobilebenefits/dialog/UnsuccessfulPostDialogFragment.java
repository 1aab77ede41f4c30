/*
 * Shows a non-cancelable error dialog with a caller-set message and an OK button that only
 * dismisses it. The message is written to saved state, so it survives re-creation.
 */
package com.belsavik.mobilebenefits.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.core.ResourceIds2;

public class UnsuccessfulPostDialogFragment extends DialogFragment
{
	private String message;

	public void setMessage(String _message)
	{
		message = _message;
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putString("message", message);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		// The saved message is used only while the field is still null, so a message set through
		// setMessage takes priority over the bundle.
		if (savedInstanceState != null && message == null)
		{
			message = savedInstanceState.getString("message");
		}

		DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int m)
			{
				dialog.dismiss();
			}
		};

		return new AlertDialog.Builder(getActivity())
			.setTitle(ResourceIds2.errorTitle)
			.setMessage(message)
			.setCancelable(false)
			.setPositiveButton(android.R.string.ok, okListener)
			.create();
	}
}
