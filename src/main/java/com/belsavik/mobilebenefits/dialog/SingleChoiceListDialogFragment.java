/*
 * Shows a titled AlertDialog whose rows are the labels of caller-supplied ChoiceItem objects;
 * tapping a row runs that item's own listener. configure must run before the dialog is created,
 * because the values are held only in fields and not in saved state. With no choices the fragment
 * dismisses itself and returns a blank Dialog. When showCancel is set, a Cancel row with an empty
 * listener is appended to the caller's list.
 */
package com.belsavik.mobilebenefits.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

/**
 * Use this dialog to show a title, and a list of single-choice selections (only).
 */
public class SingleChoiceListDialogFragment extends DialogFragment
{
	private String title;
	/**
	 * Raw list whose elements must all be ChoiceItem, since both the label loop and the click
	 * handler cast them.
	 */
	private ArrayList choices;
	private boolean showCancel;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		// The bundle isn't saved, so the choices may be lost if rotated

		if (choices == null)
		{
			dismissAllowingStateLoss();
			return new Dialog(requireContext());
		}

		if (showCancel)
		{
			choices.add(new ChoiceItem(getActivity().getString(android.R.string.cancel), (dialog, which) -> {})); // nothing to do
		}

		// Labels are copied in list order, so the position the click handler receives indexes the
		// same ChoiceItem; for example, row 2 runs the listener of choices.get(2).
		String[] labels = new String[choices.size()];
		for (int i = 0; i < choices.size(); i++)
		{
			labels[i] = ((ChoiceItem) choices.get(i)).getLabel();
		}

		return new AlertDialog.Builder(getActivity()).setItems(labels, (dialog, position) -> {
			ChoiceItem choice = (ChoiceItem) choices.get(position);

			choice.getListener().onClick(dialog, position);
		}).setTitle(title).create();
	}

	/**
	 * Get things set up before using this, so the instance is ready before it's resumed.
	 */
	public void configure(String title, ArrayList choices, boolean showCancel)
	{
		this.title = title;
		this.choices = choices;
		this.showCancel = showCancel;
	}

	/**
	 * A single choice's label, and its onClick listener.
	 */
	public static class ChoiceItem
	{
		private final String label;
		private final DialogInterface.OnClickListener listener;

		public ChoiceItem(String label, DialogInterface.OnClickListener listener)
		{
			this.label = label;
			this.listener = listener;
		}

		DialogInterface.OnClickListener getListener()
		{
			return listener;
		}

		String getLabel()
		{
			return label;
		}
	}
}
