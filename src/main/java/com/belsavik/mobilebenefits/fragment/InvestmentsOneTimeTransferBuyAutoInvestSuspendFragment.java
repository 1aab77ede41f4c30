/*
 * Collects a resume date and a threshold dollar amount for suspending auto-invest, drawing every
 * label, limit and warning text from the shared screen model. bindScreen fills the fixed layout
 * views from named list items in that screen and wires up the date field, the explain link and the
 * Next button. Picking a date writes it straight into the screen's date-picker item, while the
 * threshold stays only in the edit text until Next is pressed. handleNextButtonClick validates
 * both fields, writes the threshold back into the screen, serializes the whole screen as form data
 * and submits it to the screen's first submit action.
 */
package com.belsavik.mobilebenefits.fragment;

import app.network.ScreenListUtils;
import app.network.HtmlLinks;
import app.network.NumberFormatUtils;

import android.app.DatePickerDialog;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.belsavik.mobilebenefits.activity.InvestmentsOneTimeTransferBuyAutoInvestSuspendActivity;
import com.belsavik.mobilebenefits.activity.ScreenActivity;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Action;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ListItem;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Screen;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ScreenList;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.SimpleDate;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.TextFieldInput;
import com.belsavik.mobilebenefits.webservice.datacontract.helper.ResourceHelper;
import com.belsavik.mobilebenefits.webservice.datacontract.helper.ResourceQuery;

import app.core.PendingAction;
import app.core.R;

import java.text.ParseException;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

public class InvestmentsOneTimeTransferBuyAutoInvestSuspendFragment extends AutoInvestModifyFragment {
    /**
     * Empty text yields 0 rather than a parse error, so a blank field goes on to the range checks
     * and fails or passes against the minimum; any other text is left to
     * NumberFormatUtils.parseInt, whose ParseException is passed on to the caller.
     */
    private static int convertThresholdDollarAmountEditTextNumberToInt(String thresholdDollarAmountEditTextNumberString) throws ParseException {
        if (TextUtils.isEmpty(thresholdDollarAmountEditTextNumberString))
            return 0;
        return NumberFormatUtils.parseInt(thresholdDollarAmountEditTextNumberString);
    }

    /**
     * Both fields are checked before returning so the user sees every error at once. The resume
     * date is read from the screen model, which is filled by handleResumeDateOnDateSet, not from
     * the edit text.
     */
    private void handleNextButtonClick(View button) {
        // Validate the new input.
        ListItem resumeDateListItem = ResourceQuery.getFirstListItem("InvestmentsOneTimeTransferBuyAutoInvestSuspendFormResumeDate", screen);
        Objects.requireNonNull(resumeDateListItem);
        SimpleDate resumeDate = resumeDateListItem.input.datePicker.getSimpleDate();
        TextInputLayout resumeDateLayout = requireView().findViewById(R.id.hcm_beneficiary_form_layout_resumedate);
        boolean requestError = false;
        if (resumeDate == null) {
            ScreenListUtils.setErrorIfChanged(resumeDateLayout, getString(R.string.investments_one_time_transfer_buy_auto_invest_suspend_warning_resume_date_no_date_selected));
            requestError = true;
        } else {
            ScreenListUtils.clearError(resumeDateLayout);
        }
        // The threshold, by contrast, is read from the edit text, because typed values are not
        // copied into the screen until validation passes.
        Editable thresholdEditable = ((TextInputEditText) requireView().findViewById(R.id.hcm_current_thresholdamount)).getText();
        Objects.requireNonNull(thresholdEditable);
        ParseAndValidateThresholdDollarAmountResult thresholdResult = parseAndValidateThresholdDollarAmount(thresholdEditable.toString());
        TextInputLayout thresholdLayout = requireView().findViewById(R.id.hcm_current_thresholdamount_layout);
        if (thresholdResult.hasError()) {
            ScreenListUtils.setErrorIfChanged(thresholdLayout, thresholdResult.Error);
            requestError = true;
        } else {
            ScreenListUtils.clearError(thresholdLayout);
        }
        // Show errors and do not continue if we have errors.
        if (requestError)
            return;
        // Update the screen, action in screen, and continue.
        ListItem thresholdAmountListItem = ResourceQuery.getFirstListItem("InvestmentsOneTimeTransferBuyAutoInvestSuspendFormThresholdAmount", screen);
        Objects.requireNonNull(thresholdAmountListItem);
        // The validated int is re-formatted with NumberFormatUtils.formatInt and stored in the
        // screen item. This must happen before getScreenAsFormByteArray, since the form bytes are
        // built from the screen and would otherwise carry the old threshold.
        thresholdAmountListItem.input.textField.setValue(NumberFormatUtils.formatInt(thresholdResult.ThresholdDollarAmount));
        Action nextAction = ResourceHelper.getFirstSubmitAction(screen);
        Objects.requireNonNull(nextAction);
        Uri nextUri = nextAction.getUri();
        byte[] formData = screen.getScreenAsFormByteArray();
        // Submission goes to the URI of the first submit action, the same action whose name labels
        // the Next button, with PendingAction.Loading passed to submitForm.
        submitForm(formData, nextUri, PendingAction.Loading);
    }

    /**
     * DatePicker callback. The month arrives zero-based, the same convention as Calendar.MONTH
     * used when the dialog is reopened, and is passed unchanged to SimpleDate.create. The model is
     * updated first and the edit text then shows the item's display string, so the visible text is
     * derived from the stored date.
     */
    private void handleResumeDateOnDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        ListItem resumeDateListItem = ResourceQuery.getFirstListItem("InvestmentsOneTimeTransferBuyAutoInvestSuspendFormResumeDate", screen);
        Objects.requireNonNull(resumeDateListItem);
        SimpleDate newDate = SimpleDate.create(year, month, dayOfMonth);
        resumeDateListItem.input.datePicker.setSimpleDate(newDate);
        TextInputEditText textInputEditText = requireView().findViewById(R.id.hcm_current_resume);
        textInputEditText.setText(resumeDateListItem.input.getDisplayString());
    }

    /**
     * Opens the date picker for the resume date field, which bindScreen made non-focusable so that
     * a tap lands here instead of raising the keyboard.
     */
    private void handleResumeDateTextInputEditTextClick(View view) {
        ListItem resumeDateListItem = ResourceQuery.getFirstListItem("InvestmentsOneTimeTransferBuyAutoInvestSuspendFormResumeDate", screen);
        Objects.requireNonNull(resumeDateListItem);
        SimpleDate resumeDateValue = resumeDateListItem.input.datePicker.getSimpleDate();
        DatePickerDialog datePickerDialog;
        // With no stored date, the one-argument constructor opens on the current date and has no
        // listener parameter, so the listener is set separately. Otherwise the dialog starts on
        // the stored date's year, zero-based month and day.
        if (resumeDateValue == null) {
            datePickerDialog = new DatePickerDialog(view.getContext());
            datePickerDialog.setOnDateSetListener(this::handleResumeDateOnDateSet);
        } else {
            Calendar calendar = resumeDateValue.getCalendar();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
            datePickerDialog = new DatePickerDialog(view.getContext(), this::handleResumeDateOnDateSet, year, month, dayOfMonth);
        }
        // Selectable dates are bounded by min and max strings supplied in the screen and converted
        // to milliseconds by ScreenListUtils.parseDateMillis. A missing string throws
        // NullPointerException before the dialog is shown.
        String resumeDateMinDateString = ResourceQuery.getFirstListItemFirstLineName("InvestmentsOneTimeTransferBuyAutoInvestSuspendFormResumeDateMinValue", screen);
        Objects.requireNonNull(resumeDateMinDateString);
        long resumeDateMinDate = ScreenListUtils.parseDateMillis(resumeDateMinDateString);
        datePickerDialog.getDatePicker().setMinDate(resumeDateMinDate);
        String resumeDateMaxDateString = ResourceQuery.getFirstListItemFirstLineName("InvestmentsOneTimeTransferBuyAutoInvestSuspendFormResumeDateMaxValue", screen);
        Objects.requireNonNull(resumeDateMaxDateString);
        long resumeDateMaxDate = ScreenListUtils.parseDateMillis(resumeDateMaxDateString);
        datePickerDialog.getDatePicker().setMaxDate(resumeDateMaxDate);
        datePickerDialog.show();
    }

    /**
     * Checks run in order and the first failure wins. Unparseable text gives the local
     * must-be-integer message. The amount is then checked against the item's minValue and then
     * against its increment, and those two messages come from the screen. For example, with a
     * minimum of 100 and an increment of 50, 250 passes, 75 fails the minimum, and 275 fails the
     * increment because 275 % 50 is 25.
     */
    private ParseAndValidateThresholdDollarAmountResult parseAndValidateThresholdDollarAmount(String thresholdDollarAmountEditTextNumberString) {
        int thresholdDollarAmount;
        try {
            thresholdDollarAmount = convertThresholdDollarAmountEditTextNumberToInt(thresholdDollarAmountEditTextNumberString);
        } catch (ParseException e) {
            return new ParseAndValidateThresholdDollarAmountResult(getString(R.string.investments_one_time_transfer_buy_auto_invest_suspend_warning_must_be_integer));
        }
        ListItem thresholdAmountListItem = ResourceQuery.getFirstListItem("InvestmentsOneTimeTransferBuyAutoInvestSuspendFormThresholdAmount", screen);
        Objects.requireNonNull(thresholdAmountListItem);
        TextFieldInput textFieldInput = thresholdAmountListItem.input.textField;
        // minValue and increment are cast to int, dropping any fractional part before the
        // comparisons.
        int minimumPurchaseAmount = (int)textFieldInput.minValue;
        int incrementAmount = (int)textFieldInput.increment;
        if (thresholdDollarAmount < minimumPurchaseAmount)
            return new ParseAndValidateThresholdDollarAmountResult(ResourceQuery.getFirstListItemFirstLineName("InvestmentsOneTimeTransferBuyAutoInvestSuspendFormThresholdAmountWarningBelowMinimum", screen));
        if (thresholdDollarAmount % incrementAmount != 0)
            return new ParseAndValidateThresholdDollarAmountResult(ResourceQuery.getFirstListItemFirstLineName("InvestmentsOneTimeTransferBuyAutoInvestSuspendFormThresholdAmountWarningMustBeIncrement", screen));
        return new ParseAndValidateThresholdDollarAmountResult(thresholdDollarAmount);
    }

    /**
     * Hides the disclaimer when the screen supplies no text. Otherwise it renders the text as HTML
     * with links and sets LinkMovementMethod so those links respond to taps. It reads the view
     * field directly, so it must run only after the layout is inflated, which bindScreen ensures
     * by returning early while view is null.
     */
    private void setupCustodianDisclaimerText(Screen screen) {
        TextView disclaimerTextView = view.findViewById(R.id.hcm_investments_custodian_disclaimer);
        String disclaimer = ResourceQuery.getFirstListItemFirstLineName("InvestmentsCustodianDisclaimerText", screen);
        if (TextUtils.isEmpty(disclaimer)) {
            disclaimerTextView.setVisibility(View.GONE);
        } else {
            disclaimerTextView.setText(HtmlLinks.linkifyHtml(disclaimer, (ScreenActivity) requireActivity()));
            disclaimerTextView.setMovementMethod(LinkMovementMethod.getInstance());
            disclaimerTextView.setVisibility(View.VISIBLE);
        }
    }

    // region Lifecycle

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle state) {
        // Inflate fragment view layout.
        view = inflater.inflate(R.layout.activity_hcm_investments_one_time_transfer_buy_auto_invest_suspend_form, parent, false);
        // The layout is assigned to view before binding because bindScreen(Screen) returns before
        // touching any widget while view is null.
        bindScreen();
        return view;
    }

    @Override
    public void bindScreen(Screen screen) {
        // A null screen is ignored. A non-null screen is stored before the view check, so a screen
        // arriving before the layout exists is still kept for the click handlers.
        if (screen == null)
            return;
        this.screen = screen;
        if (view == null)
            return;
        // We need to get the resume date and the threshold dollar amount.
        // Title
        TextView titleTextView = view.findViewById(R.id.hcm_current_title);
        ScreenList informationList = ResourceQuery.getFirstList("InvestmentsOneTimeTransferBuyAutoInvestSuspendForm", screen);
        titleTextView.setText(informationList.title);
        // Description
        TextView descriptionTextView = view.findViewById(R.id.hcm_current_description);
        String description = ResourceQuery.getFirstListItemFirstLineName("InvestmentsOneTimeTransferBuyAutoInvestSuspendFormDesc", screen);
        descriptionTextView.setText(description);
        // Resume date
        ListItem resumeDateListItem = ResourceQuery.getFirstListItem("InvestmentsOneTimeTransferBuyAutoInvestSuspendFormResumeDate", screen);
        Objects.requireNonNull(resumeDateListItem);
        TextInputLayout resumeDateLayout = view.findViewById(R.id.hcm_beneficiary_form_layout_resumedate);
        // Error display is turned on up front, reserving the error line that later
        // setErrorIfChanged and clearError calls use.
        resumeDateLayout.setErrorEnabled(true);
        colorManager.styleTextInputLayout(resumeDateLayout);
        resumeDateLayout.setHint(ResourceQuery.getFirstLineName(resumeDateListItem));
        TextInputEditText resumeDateTextInputEditText = view.findViewById(R.id.hcm_current_resume);
        // The date text is filled only when the model already holds a date, leaving the field
        // empty for a first-time selection.
        if (resumeDateListItem.input.datePicker.getSimpleDate() != null)
            resumeDateTextInputEditText.setText(resumeDateListItem.input.getDisplayString());
        // Being non-focusable and not long-clickable, the field takes no keyboard input or text
        // selection; taps go to the click listener that opens the picker.
        resumeDateTextInputEditText.setFocusable(false);
        resumeDateTextInputEditText.setLongClickable(false);
        resumeDateTextInputEditText.setOnClickListener(this::handleResumeDateTextInputEditTextClick);
        // Threshold Amount
        ListItem thresholdAmountListItem = ResourceQuery.getFirstListItem("InvestmentsOneTimeTransferBuyAutoInvestSuspendFormThresholdAmount", screen);
        Objects.requireNonNull(thresholdAmountListItem);
        TextInputLayout thresholdAmountLayout = view.findViewById(R.id.hcm_current_thresholdamount_layout);
        thresholdAmountLayout.setErrorEnabled(true);
        colorManager.styleTextInputLayout(thresholdAmountLayout);
        thresholdAmountLayout.setHint(thresholdAmountListItem.input.textField.hint);
        thresholdAmountLayout.setHelperText(ResourceQuery.getFirstLineName(thresholdAmountListItem));
        TextInputEditText thresholdAmountEditText = view.findViewById(R.id.hcm_current_thresholdamount);
        // Only a positive stored threshold is prefilled, written without grouping separators. Zero
        // or less leaves the field blank, which later parses as 0.
        int thresholdAmount = ScreenListUtils.parseIntValue(thresholdAmountListItem);
        if (thresholdAmount > 0)
            thresholdAmountEditText.setText(NumberFormatUtils.formatIntUngrouped(thresholdAmount));
        thresholdAmountEditText.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(thresholdAmountListItem.input.textField.maxLength) });
        // Explain Link
        MaterialButton explainButton = view.findViewById(R.id.hcm_current_explain);
        colorManager.setButtonTextColor(explainButton);
        ListItem newLinkListItem = ResourceQuery.getFirstListItem("InvestmentsOneTimeTransferAutoInvestHowItWorksLink", screen);
        Objects.requireNonNull(newLinkListItem);
        explainButton.setText(ResourceQuery.getFirstLineValue(newLinkListItem));
        // getActivity returns null once the fragment is detached, so the click is then ignored.
        // The cast requires the host to be InvestmentsOneTimeTransferBuyAutoInvestSuspendActivity.
        explainButton.setOnClickListener(click -> {
            InvestmentsOneTimeTransferBuyAutoInvestSuspendActivity activity = (InvestmentsOneTimeTransferBuyAutoInvestSuspendActivity)getActivity();
            if (activity != null)
                activity.openListItem(newLinkListItem);
        });
        // Next Button
        MaterialButton nextButton = view.findViewById(R.id.hcm_current_next);
        colorManager.setButtonTextColor(nextButton);
        // The Next label and the later submit both come from the screen's first submit action, so
        // the button text matches the action it triggers.
        Action nextAction = ResourceHelper.getFirstSubmitAction(screen);
        Objects.requireNonNull(nextAction);
        nextButton.setText(nextAction.name);
        nextButton.setOnClickListener(this::handleNextButtonClick);
        setupCustodianDisclaimerText(screen);
        super.bindScreen(screen);
    }

    // endregion

    // region Nested Types

    private static class ParseAndValidateThresholdDollarAmountResult {
        /**
         * Holds either a validated amount or an error message. The amount constructor leaves Error
         * null, and the error constructor leaves ThresholdDollarAmount at 0, so callers check
         * hasError before reading the amount. A null or empty message counts as no error.
         */
        ParseAndValidateThresholdDollarAmountResult(int thresholdDollarAmount) {
            ThresholdDollarAmount = thresholdDollarAmount;
        }

        ParseAndValidateThresholdDollarAmountResult(String errorMessage) {
            Error = errorMessage;
        }

        int ThresholdDollarAmount;
        String Error;

        boolean hasError() {
            return !TextUtils.isEmpty(Error);
        }
    }

    // endregion

    // region ScreenListAdapterController

    @Override
    public ListView getListView() {
        // No list view or adapter is used, because this form is shown through fixed layout views
        // bound in bindScreen.
        return null;
    }

    @Override
    BaseAdapter getNewBaseAdapter(List<ScreenList> screenLists) {
        return null;
    }

    // endregion
}
