/*
 * Dialog fragment that lets the user choose from a ChooserInputValueSet. The set must be supplied
 * through configure() or configureWithListener() before the dialog is shown, and its style selects
 * a single- or multi-choice AlertDialog. A single-choice tap marks the chosen value, and then
 * either reports it to the optional listener and refreshes the adapter, or opens a new chooser for
 * the value's nested set. Multi-choice toggles are collected in a boolean array and written to the
 * set only on OK. The host must be a ScreenActivity.
 */
package com.belsavik.mobilebenefits.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.BaseAdapter;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.belsavik.mobilebenefits.activity.ScreenActivity;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ChooserInputValue;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ChooserInputValueSet;

public class ChooserDialogFragment extends DialogFragment {

    /**
     * Optional callback. It is only set by configureWithListener() and is null after configure().
     */
    private OnValueSelectedListener listener;
    private ChooserInputValueSet valueSet;
    /**
     * Adapter of the list that shows the set. It is refreshed after a selection so the list
     * reflects the new choice.
     */
    private BaseAdapter adapter;
    private String title;

    private AlertDialog createMultiChoiceDialog() {
        // The array handed to the click listener is the one later written back to the set by the
        // OK button.
        boolean[] checkedItems = this.valueSet.getCheckedItems();
        MultiChoiceClickListener multiChoiceClickListener = new MultiChoiceClickListener(checkedItems);
        AlertDialog.OnClickListener postiveOnClickListener = new MultiChoiceConfirmListener((ScreenActivity) getActivity(), this.valueSet, multiChoiceClickListener);

        // Cancel only dismisses the dialog; setCheckedItems is never called on this path.
        AlertDialog.OnClickListener negativeOnClickListener = (dialog, which) -> dismissDialog(dialog, which);

        return new AlertDialog.Builder(requireActivity())
                .setTitle(title)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, postiveOnClickListener)
                .setNegativeButton(android.R.string.cancel, negativeOnClickListener)
                .setMultiChoiceItems(this.valueSet.getValueNames(), this.valueSet.getCheckedItems(), multiChoiceClickListener)
                .create();
    }

    private class MultiChoiceConfirmListener implements DialogInterface.OnClickListener {

        private final ScreenActivity activity;
        private final ChooserInputValueSet valueSet;
        private final MultiChoiceClickListener choiceListener;

        MultiChoiceConfirmListener(ScreenActivity activity, ChooserInputValueSet valueSet, MultiChoiceClickListener choiceListener) {
            this.activity = activity;
            this.valueSet = valueSet;
            this.choiceListener = choiceListener;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The choices are recorded after dismissing, and onUserInteraction() reports the tap
            // to the host activity.
            dialog.dismiss();
            activity.onUserInteraction();
            boolean[] checkedItems = choiceListener.getCheckedItems();
            // The toggled array replaces the set's checked items, and the adapter is then notified
            // so the list redraws.
            this.valueSet.setCheckedItems(checkedItems);
            adapter.notifyDataSetChanged();
        }
    }

    @NonNull
    private AlertDialog createSingleChoiceDialog() {
        DialogInterface.OnClickListener clickListener = new SingleChoiceClickListener((ScreenActivity) getActivity(), this.valueSet, this.title);

        return new AlertDialog.Builder(requireActivity())
                .setTitle(this.title)
                .setCancelable(false)
                .setSingleChoiceItems(this.valueSet.getValueNames(), this.valueSet.getValue(), clickListener)
                .create();
    }

    private class SingleChoiceClickListener implements DialogInterface.OnClickListener {
        private final ScreenActivity activity;
        private final ChooserInputValueSet valueSet;
        private final String title;

        SingleChoiceClickListener(ScreenActivity activity, ChooserInputValueSet valueSet, String title) {
            this.activity = activity;
            this.valueSet = valueSet;
            this.title = title;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            activity.onUserInteraction();
            // Every value is first cleared and then only the tapped one is marked, so exactly one
            // value stays selected. For example, tapping index 2 leaves values 0, 1 and 3
            // unselected.
            this.valueSet.setSelectedValue(which);

            for (ChooserInputValue chooserInputValue : valueSet.values) {
                chooserInputValue.selected = false;
            }
            this.valueSet.values.get(which).selected = true;

            // A chosen value may carry its own nested value set, which decides the branch below.
            ChooserInputValueSet selectedValueSet = this.valueSet.values.get(which).valueSet;

            // if there is an embedded value set, show a new dialog for it,
            // else notify the adapter so the list is updated.
            if (selectedValueSet == null) {
                // The listener is optional, so it is called only when one was configured.
                if (listener != null) {
                    listener.onValueSelected(this.valueSet.values.get(which));
                }
                adapter.notifyDataSetChanged();
            } else {
                // The nested chooser reuses this dialog's title, adapter and listener, so a leaf
                // chosen deeper down is reported to the same callback.
                ChooserDialogFragment embeddedDialog = new ChooserDialogFragment();
                embeddedDialog.configureWithListener(this.title, selectedValueSet, adapter, listener);
                activity.showDialogFragment(embeddedDialog);
            }
        }
    }

    private class MultiChoiceClickListener implements DialogInterface.OnMultiChoiceClickListener {

        private final boolean[] checkedItems;

        MultiChoiceClickListener(boolean[] checkedItems) {
            this.checkedItems = checkedItems;
        }

        boolean[] getCheckedItems() {
            return this.checkedItems;
        }

        @Override
        public void onClick(DialogInterface dialog, int which, boolean isChecked) {
            // Each toggle writes isChecked into the array at the tapped position. With a null
            // array, toggles are not recorded.
            if (this.checkedItems != null) {
                this.checkedItems[which] = isChecked;
            }

        }
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Without a value set, the fragment dismisses itself and returns an empty placeholder
        // Dialog, because onCreateDialog must still return one.
        if (this.valueSet == null) {
            dismissAllowingStateLoss();
            return new Dialog(requireContext());
        } else {
            String style = valueSet.style;
            // Only the exact strings "SingleChoice" and "MultiChoice" produce a chooser; any other
            // style dismisses the fragment like the missing-set case.
            switch(style) {
                case "SingleChoice":
                    return createSingleChoiceDialog();
                case "MultiChoice":
                    return createMultiChoiceDialog();
                default:
                    dismissAllowingStateLoss();
                    return new Dialog(requireContext());
            }
        }
    }

    /**
     * Must be called before the fragment is shown. This variant leaves the selection listener
     * unset.
     */
    public void configure(String title, ChooserInputValueSet valueSet, BaseAdapter adapter) {
        this.title = title;
        this.valueSet = valueSet;
        this.adapter = adapter;
    }

    /**
     * Same as configure(), but also sets the listener that hears about leaf selections in
     * single-choice mode.
     */
    public void configureWithListener(String title, ChooserInputValueSet valueSet, BaseAdapter adapter, OnValueSelectedListener listener) {
        this.title = title;
        this.valueSet = valueSet;
        this.adapter = adapter;
        this.listener = listener;
    }

    public interface OnValueSelectedListener {
        void onValueSelected(ChooserInputValue selectedValue);
    }
}
