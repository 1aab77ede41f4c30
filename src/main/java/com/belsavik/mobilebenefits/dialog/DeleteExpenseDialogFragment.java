/*
 * Confirmation dialog for deleting an expense. setUri() must be called before the dialog is shown.
 * OK posts an empty form body to that URI through the host ScreenActivity, tagged as a
 * DeletingExpense pending action. Cancel only closes the dialog.
 */
package com.belsavik.mobilebenefits.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.belsavik.mobilebenefits.activity.ScreenActivity;

import app.core.PendingAction;
import app.core.ResourceIds2;

public class DeleteExpenseDialogFragment extends DialogFragment {

	private Uri uri;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		// Without a URI there is nothing to delete, so the fragment dismisses itself and returns
		// an empty Dialog to satisfy onCreateDialog.
		if (uri == null) {
			dismissAllowingStateLoss();
			return new Dialog(requireContext());
		}
		final ScreenActivity activity = (ScreenActivity) getActivity();

		DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// An empty byte array is sent as the form body, and the request is identified by
				// the target URI and the pending-action tag.
				activity.postFormBytes(new byte[0], uri, PendingAction.DeletingExpense);
			}
		};

		DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		};

		return new AlertDialog.Builder(getActivity())
			.setTitle(ResourceIds2.delete_expense_title)
			.setMessage(ResourceIds2.delete_expense_message)
			.setCancelable(false)
			.setPositiveButton(android.R.string.ok, positiveListener)
			.setNegativeButton(android.R.string.cancel, negativeListener)
			.create();
	}

	public void setUri(Uri uri) {
		this.uri = uri;
	}

}
