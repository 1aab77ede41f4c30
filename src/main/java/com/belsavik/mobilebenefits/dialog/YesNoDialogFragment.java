/*
 * Builds a two-button AlertDialog from the values stored by configure. The positive button runs
 * the caller's listener, and the negative button only closes the dialog. Nothing goes into saved
 * state, so a re-created instance has a null listener; it then dismisses itself and returns a
 * plain Dialog in place of the alert.
 */
package com.belsavik.mobilebenefits.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Use this dialog to show a title, message, and positive- and negative- button labels and a positive click listener.
 * Note that all set up is done between instantiating this object, so its bundle isn't saved (it can be lost if rotated).
 */
public class YesNoDialogFragment extends DialogFragment
{
	private DialogInterface.OnClickListener listener;
	private String message;
	private String negativeText;
	private String positiveText;
	private String title;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		// The bundle isn't saved, so the choices may be lost if rotated

		if (listener == null)
		{
			dismissAllowingStateLoss();
			return new Dialog(requireContext());
		}

		return new AlertDialog.Builder(getActivity())
			.setTitle(title)
			.setMessage(message)
			.setPositiveButton(positiveText, listener)
			.setNegativeButton(negativeText, new DialogInterface.OnClickListener()
			{
				// The body stays empty because AlertDialog already dismisses itself after a button
				// click.
				public void onClick(DialogInterface dialog, int m)
				{
					// nothing to do when the negative button is clicked
				}
			})
			.create();
	}

	/**
	 * Get things set up before using this, so the instance is ready before it's resumed.
	 */
	public void configure(String title, String message, DialogInterface.OnClickListener listener, String positiveText, String negativeText)
	{
		this.title = title;
		this.message = message;
		this.listener = listener;
		this.positiveText = positiveText;
		this.negativeText = negativeText;
	}
}
