/*
 * Dialog fragment that shows a date picker for an IListItemInputDatePicker passed in through the
 * fragment arguments. The picker starts on the item's date, or on today when there is none. Each
 * wheel change reports user interaction to the host activity. When a date is confirmed, it is
 * written into the item, and a DateSelectionListener is then notified. That listener is either the
 * fragment listed just before this dialog or the host activity, depending on the flag given to
 * newInstance().
 */
package com.belsavik.mobilebenefits.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.belsavik.mobilebenefits.webservice.datacontract.consumer.DatePickerInput;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.IListItemInputDatePicker;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.SimpleDate;

import java.util.Calendar;
import java.util.List;

public class DatePickerDialogFragment extends DialogFragment {

    /**
     * Preferred constructor. It stores the item as a Serializable argument and records whether the
     * caller is a fragment, which decides who gets onDateSet().
     */
    public static DatePickerDialogFragment newInstance(IListItemInputDatePicker inputDatePicker, boolean isCalledFromFragment) {
        Bundle args = new Bundle();
        args.putSerializable("IListItemInputDatePicker", inputDatePicker);
        args.putBoolean("IsCalledFromFragment", isCalledFromFragment);
        DatePickerDialogFragment fragment = new DatePickerDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        IListItemInputDatePicker iListItemInputDatePicker =
                (IListItemInputDatePicker) getArguments().getSerializable("IListItemInputDatePicker");

        // With no item in the arguments, a fresh DatePickerInput is used, so the picked date
        // reaches no caller's object.
        if (iListItemInputDatePicker == null) {
            iListItemInputDatePicker = new DatePickerInput();
        }
        DatePickerDialog.OnDateSetListener dateSetListener = new DateSetListener(iListItemInputDatePicker);
        DateChangedListener dateChangedListener = new DateChangedListener();
        // Falls back to SimpleDate.today() when the item has no date yet.
        SimpleDate date = iListItemInputDatePicker.getSimpleDate() != null
                ? iListItemInputDatePicker.getSimpleDate()
                : SimpleDate.today();

        return new DatePickerWithChangeListener(dateSetListener, date, dateChangedListener);
    }

    private class DatePickerWithChangeListener extends DatePickerDialog {
        DatePicker.OnDateChangedListener changeListener;

        DatePickerWithChangeListener(
                DatePickerDialog.OnDateSetListener listener, SimpleDate date, DatePicker.OnDateChangedListener changeListener
        ) {
            // Year, month and day are read from the date's Calendar. Both Calendar.MONTH and
            // DatePickerDialog count months from zero, so the values pass straight through.
            super(DatePickerDialogFragment.this.requireActivity(), listener,
                    date.getCalendar().get(Calendar.YEAR),
                    date.getCalendar().get(Calendar.MONTH),
                    date.getCalendar().get(Calendar.DAY_OF_MONTH)
            );
            this.changeListener = changeListener;
        }

        @Override
        public void onDateChanged(DatePicker view, int year, int month, int day) {
            // Calling super first keeps the dialog's own handling of the change before the extra
            // listener runs.
            super.onDateChanged(view, year, month, day);

            if (changeListener != null) {
                changeListener.onDateChanged(view, year, month, day);
            }
        }
    }

    private class DateSetListener implements DatePickerDialog.OnDateSetListener {

        private final IListItemInputDatePicker iListItemInputDatePicker;

        DateSetListener(IListItemInputDatePicker iListItemInputDatePicker) {
            this.iListItemInputDatePicker = iListItemInputDatePicker;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            SimpleDate simpleDate = SimpleDate.create(year, month, day);
            iListItemInputDatePicker.setSimpleDate(simpleDate);

            // The caller flag is read from the arguments set by newInstance().
            if (getArguments().getBoolean("IsCalledFromFragment")) {
                List<Fragment> fragments = getFragmentManager().getFragments();
                // The dialog is expected to be the last fragment in the manager, so its caller is
                // taken to be the one just before it. For example, with fragments [A, B, dialog],
                // size 3 gives index 1, which is B. With only the dialog present, the index is -1
                // and nobody is notified.
                int index = fragments.size() - 2;
                if (index >= 0 && fragments.get(index) instanceof DateSelectionListener) {
                    ((DateSelectionListener) fragments.get(index)).onDateSet();
                }
            } else {
                // When the dialog is not called from a fragment, the host activity is notified,
                // but only if it implements DateSelectionListener.
                if (getActivity() instanceof DateSelectionListener) {
                    ((DateSelectionListener) getActivity()).onDateSet();
                }
            }
        }
    }

    private class DateChangedListener implements DatePicker.OnDateChangedListener {

        @Override
        public void onDateChanged(DatePicker view, int year, int month, int day) {
            // The null check covers a change arriving while the fragment is not attached to an
            // activity.
            if (getActivity() != null) {
                getActivity().onUserInteraction();
            }
        }
    }

    public interface DateSelectionListener {
        void onDateSet();
    }
}
