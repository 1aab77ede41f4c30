/*
 * Renders a form from the server-supplied screen model: a title, a description, a resume-date
 * field backed by a date picker, a whole-number threshold amount field, a how-it-works button, an
 * optional disclaimer and a submit button. bindScreen stores the model in the shared screen field
 * but fills the views only once onCreateView has inflated the shared view field. Picking a date
 * writes it straight into the model's resume-date list item. The next button validates both
 * fields, writes the parsed threshold into the model, then serializes the whole screen as form
 * bytes and submits it to the URI of the first submit action.
 */
package com.belsavik.mobilebenefits.fragment;

import app.network.HtmlLinks;
import app.network.NumberFormatUtils;
import app.network.ScreenListUtils;

import android.app.DatePickerDialog;
import android.net.Uri;
import android.os.Bundle;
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
import com.belsavik.mobilebenefits.activity.InvestmentsOneTimeTransferSellAutoInvestSuspendActivity;
import com.belsavik.mobilebenefits.activity.ScreenActivity;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Action;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ListItem;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Screen;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ScreenList;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.SimpleDate;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.TextFieldInput;
import com.belsavik.mobilebenefits.webservice.datacontract.helper.ResourceHelper;
import com.belsavik.mobilebenefits.webservice.datacontract.helper.ResourceQuery;

import app.core.LayoutIds;
import app.core.PendingAction;
import app.core.StringIds;
import app.core.ViewIds;

import java.text.ParseException;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

public class InvestmentsOneTimeTransferSellAutoInvestSuspendFragment extends AutoInvestModifyFragment
{
    /**
     * Returns null because this layout is built from individual fields bound in bindScreen, not
     * from a list.
     */
    @Override
    public ListView getListView()
    {
        return null;
    }

    /**
     * No adapter is built, since the form binds its fields directly.
     */
    @Override
    BaseAdapter getNewBaseAdapter(List<ScreenList> pendingTransactions)
    {
        return null;
    }

    /**
     * The model is stored before the view check, so a model that arrives before onCreateView is
     * still held in screen when the layout is later inflated and bound. Each keyed lookup wrapped
     * in requireNonNull fails with a NullPointerException at bind time if the screen lacks that
     * entry.
     */
    @Override
    public void bindScreen(Screen viewModel)
    {
        if (viewModel == null)
            return;
        screen = viewModel;

        //Return early if the view is not created yet
        if (view == null)
            return;

        TextView headerTextView = view.findViewById(ViewIds.autoInvestSuspendTitleTextView);
        ScreenList screenList = ResourceQuery.getFirstList(
                "InvestmentsOneTimeTransferSellAutoInvestSuspendForm",
                screen
        );
        headerTextView.setText(screenList.title);

        TextView descTextView = view.findViewById(ViewIds.autoInvestSuspendDescTextView);
        descTextView.setText(ResourceQuery.getFirstListItemFirstLineName(
                "InvestmentsOneTimeTransferSellAutoInvestSuspendFormDesc",
                screen));

        ListItem resumeDateListItem = ResourceQuery.getFirstListItem(
                "InvestmentsOneTimeTransferSellAutoInvestSuspendFormResumeDate",
                screen
        );
        // The resume-date item is required here and is looked up again by the same key in each
        // date and submit handler.
        Objects.requireNonNull(resumeDateListItem);

        TextInputLayout resumeDateTextInputLayout = view.findViewById(ViewIds.resumeDateTextInputLayout);
        // Enabling errors up front lets handleNextButtonClick show or clear the required-date
        // message on this layout later.
        resumeDateTextInputLayout.setErrorEnabled(true);
        colorManager.setTextInputColors(resumeDateTextInputLayout);
        resumeDateTextInputLayout.setHint(ResourceQuery.getFirstLineName(resumeDateListItem));

        TextInputEditText resumeDateTextInputEditText = view.findViewById(ViewIds.resumeDateTextInputEditText);
        //If a resume date was already selected, fill in the value of the field.
        if (resumeDateListItem.input.datePicker.getSimpleDate() != null)
            resumeDateTextInputEditText.setText(resumeDateListItem.input.getDisplayString());

        //Since we are using TextInputEditText to represent a date picker instead of a regular
        //input field, the field should be neither focusable nor able to accept long click events.
        resumeDateTextInputEditText.setFocusable(false);
        resumeDateTextInputEditText.setLongClickable(false);
        // With focus and long click disabled, a tap is the only way in, and it opens the picker
        // rather than a keyboard.
        resumeDateTextInputEditText.setOnClickListener(this::handleResumeDateTextInputEditTextClick);

        ListItem amountListItem = ResourceQuery.getFirstListItem(
                "InvestmentsOneTimeTransferSellAutoInvestSuspendFormThresholdAmount",
                screen
        );
        Objects.requireNonNull(amountListItem);

        TextInputLayout thresholdDollarAmountTextInputLayout = view.findViewById(ViewIds.thresholdAmountTextInputLayout);
        thresholdDollarAmountTextInputLayout.setErrorEnabled(true);
        colorManager.setTextInputColors(thresholdDollarAmountTextInputLayout);
        thresholdDollarAmountTextInputLayout.setHint(amountListItem.input.textField.hint);
        thresholdDollarAmountTextInputLayout.setHelperText(ResourceQuery.getFirstLineName(amountListItem));

        TextInputEditText thresholdDollarAmountTextInputEditText = view.findViewById(ViewIds.thresholdAmountTextInputEditText);
        // Only a positive stored amount is prefilled, so 0 or less leaves the field empty and the
        // hint visible.
        int existingThresholdDollarAmount = ScreenListUtils.parseIntValue(amountListItem);
        if (existingThresholdDollarAmount > 0)
            thresholdDollarAmountTextInputEditText.setText(NumberFormatUtils.formatIntUngrouped(existingThresholdDollarAmount));
        // The model's maxLength caps the number of characters typed, not the numeric value.
        thresholdDollarAmountTextInputEditText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(amountListItem.input.textField.maxLength)});

        MaterialButton howItWorksButton = view.findViewById(ViewIds.howItWorksButton);
        colorManager.setButtonTextColor(howItWorksButton);
        ListItem howItWorksListItem = ResourceQuery.getFirstListItem(
                "InvestmentsOneTimeTransferAutoInvestHowItWorksLink",
                screen
        );
        Objects.requireNonNull(howItWorksListItem);
        howItWorksButton.setText(ResourceQuery.getFirstLineValue(howItWorksListItem));
        // The lambda captures the item found at bind time, so the button opens that item even if
        // screen is later replaced.
        howItWorksButton.setOnClickListener(v -> openHowItWorksListItem(howItWorksListItem, v));

        MaterialButton nextButton = view.findViewById(ViewIds.autoInvestSuspendNextButton);
        colorManager.styleRaisedButton(nextButton);
        // The first submit action supplies both this label and the URI that handleNextButtonClick
        // submits to.
        Action nextAction = ResourceHelper.getFirstSubmitAction(screen);
        Objects.requireNonNull(nextAction);
        nextButton.setText(nextAction.name);
        nextButton.setOnClickListener(this::handleNextButtonClick);
        setupCustodianDisclaimerText(screen);
        super.bindScreen(screen);
    }

    /**
     * The item is re-read from screen on each tap so the picker starts from the date saved by the
     * last handleResumeDateOnDateSet. With no saved date, the context-only constructor opens at
     * today and the listener is attached separately. Otherwise the dialog opens on the saved date,
     * and Calendar.MONTH is zero-based just as DatePickerDialog expects.
     */
    private void handleResumeDateTextInputEditTextClick(View v)
    {
        ListItem resumeDateListItem = ResourceQuery.getFirstListItem(
                "InvestmentsOneTimeTransferSellAutoInvestSuspendFormResumeDate",
                screen
        );
        Objects.requireNonNull(resumeDateListItem);

        DatePickerDialog datePickerDialog;
        SimpleDate existingResumeDate = resumeDateListItem.input.datePicker.getSimpleDate();
        if (existingResumeDate == null)
        {
            datePickerDialog = new DatePickerDialog(v.getContext());
            datePickerDialog.setOnDateSetListener(this::handleResumeDateOnDateSet);
        }
        else
        {
            Calendar calendar = existingResumeDate.getCalendar();
            datePickerDialog = new DatePickerDialog(
                    v.getContext(),
                    this::handleResumeDateOnDateSet,
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)
            );
        }
        String minimumDateString = ResourceQuery.getFirstListItemFirstLineName(
                "InvestmentsOneTimeTransferSellAutoInvestSuspendFormResumeDateMinValue",
                screen
        );
        Objects.requireNonNull(minimumDateString);
        // The selectable range comes from two date strings in the model and is parsed again on
        // every tap.
        long minimumDateMillis = ScreenListUtils.parseDateMillis(minimumDateString);
        datePickerDialog.getDatePicker().setMinDate(minimumDateMillis);

        String maximumDateString = ResourceQuery.getFirstListItemFirstLineName(
                "InvestmentsOneTimeTransferSellAutoInvestSuspendFormResumeDateMaxValue",
                screen
        );
        Objects.requireNonNull(maximumDateString);
        long maximumDateMillis = ScreenListUtils.parseDateMillis(maximumDateString);

        datePickerDialog.getDatePicker().setMaxDate(maximumDateMillis);
        datePickerDialog.show();
    }

    /**
     * The month arrives zero-based from the picker and is passed to SimpleDate.create unchanged.
     */
    private void handleResumeDateOnDateSet(DatePicker datePicker, int year, int month, int dayOfMonth)
    {
        ListItem resumeDateListItem = ResourceQuery.getFirstListItem(
                "InvestmentsOneTimeTransferSellAutoInvestSuspendFormResumeDate",
                screen
        );
        Objects.requireNonNull(resumeDateListItem);

        SimpleDate newResumeDate = SimpleDate.create(year, month, dayOfMonth);
        // Storing the date in the model is what carries it into the submitted form bytes and into
        // the next opening of the picker.
        resumeDateListItem.input.datePicker.setSimpleDate(newResumeDate);

        // requireView throws IllegalStateException if the dialog reports a date after the
        // fragment's view is gone.
        TextInputEditText resumeDateTextInputEditText = requireView().findViewById(ViewIds.resumeDateTextInputEditText);
        resumeDateTextInputEditText.setText(resumeDateListItem.input.getDisplayString());
    }

    /**
     * Both fields are checked before returning, so a missing date and a bad amount show their
     * errors together. errorExists collects the outcome of both checks.
     */
    private void handleNextButtonClick(View v)
    {
        boolean errorExists = false;

        ListItem dateListItem = ResourceQuery.getFirstListItem(
                "InvestmentsOneTimeTransferSellAutoInvestSuspendFormResumeDate",
                screen
        );
        Objects.requireNonNull(dateListItem);
        SimpleDate resumeDate = dateListItem.input.datePicker.getSimpleDate();
        TextInputLayout resumeDateTextInputLayout = requireView().findViewById(ViewIds.resumeDateTextInputLayout);
        if (resumeDate == null)
        {
            errorExists = true;
            ScreenListUtils.setErrorIfChanged(
                    resumeDateTextInputLayout,
                    getString(StringIds.resumeDateRequiredError)
            );
        }
        else
            ScreenListUtils.clearError(resumeDateTextInputLayout);
        // The threshold is taken from the visible text, not from the model, so the user's latest
        // typing is validated.
        TextInputEditText thresholdDollarAmountTextInputEditText = requireView().findViewById(ViewIds.thresholdAmountTextInputEditText);
        ParseAndValidateThresholdDollarAmountResult parseAndValidateThresholdDollarAmountResult
                = parseAndValidateThresholdDollarAmount(thresholdDollarAmountTextInputEditText.getText().toString());
        TextInputLayout thresholdAmountTextInputLayout = requireView().findViewById(ViewIds.thresholdAmountTextInputLayout);
        if (parseAndValidateThresholdDollarAmountResult.hasError())
        {
            errorExists = true;
            ScreenListUtils.setErrorIfChanged(
                    thresholdAmountTextInputLayout,
                    parseAndValidateThresholdDollarAmountResult.Error
            );
        }
        else
            ScreenListUtils.clearError(thresholdAmountTextInputLayout);
        // The model is changed only after both checks pass, so a failed attempt leaves the stored
        // threshold untouched.
        if (errorExists)
            return;

        ListItem thresholdDollarAmountListItem = ResourceQuery.getFirstListItem(
                "InvestmentsOneTimeTransferSellAutoInvestSuspendFormThresholdAmount",
                screen
        );
        Objects.requireNonNull(thresholdDollarAmountListItem);
        // This overwrites the model's text value with the validated amount so it is included in
        // the serialized form.
        thresholdDollarAmountListItem.input.textField.setValue(NumberFormatUtils.formatInt(
                parseAndValidateThresholdDollarAmountResult.ThresholdDollarAmount
        ));

        Action submitPinForCreateAutoInvestOutflowAction = ResourceHelper.getFirstSubmitAction(screen);
        Objects.requireNonNull(submitPinForCreateAutoInvestOutflowAction);
        Uri uri = submitPinForCreateAutoInvestOutflowAction.getUri();
        // Serialization happens after the date and amount edits so both travel in the submitted
        // form body.
        byte[] screenByteArray = screen.getScreenAsFormByteArray();
        submitForm(screenByteArray, uri, PendingAction.Loading);
    }

    /**
     * Checks run in a fixed order: parse failure, then below minimum, then not a multiple of the
     * increment. For example, with minimum 100 and increment 50, 75 gives the minimum message, 125
     * gives the increment message (125 % 50 = 25), and 150 passes. Empty text becomes 0 and so
     * fails any positive minimum. The int casts drop fractions, so a minimum of 99.5 becomes 99.
     */
    private ParseAndValidateThresholdDollarAmountResult parseAndValidateThresholdDollarAmount(String amountString)
    {
        int thresholdDollarAmount;
        try
        {
            thresholdDollarAmount = convertThresholdDollarAmountEditTextNumberToInt(amountString);
        }
        catch (ParseException e)
        {
            return new ParseAndValidateThresholdDollarAmountResult(
                    getString(StringIds.thresholdAmountInvalidError)
            );
        }
        ListItem listItem = ResourceQuery.getFirstListItem(
                "InvestmentsOneTimeTransferSellAutoInvestSuspendFormThresholdAmount",
                screen
        );
        Objects.requireNonNull(listItem);
        TextFieldInput textField = listItem.input.textField;
        int thresholdMinValue = (int) textField.minValue;
        int thresholdIncrement = (int) textField.increment;
        //Checking amount below minimum.
        if (thresholdDollarAmount < thresholdMinValue)
            return new ParseAndValidateThresholdDollarAmountResult(
                    ResourceQuery.getFirstListItemFirstLineName(
                            "InvestmentsOneTimeTransferSellAutoInvestSuspendFormThresholdAmountWarningBelowMinimum",
                            screen)
            );
        //Checking incremental value.
        if (thresholdDollarAmount % thresholdIncrement != 0)
            return new ParseAndValidateThresholdDollarAmountResult(
                    ResourceQuery.getFirstListItemFirstLineName(
                            "InvestmentsOneTimeTransferSellAutoInvestSuspendFormThresholdAmountWarningMustBeIncrement",
                            screen)
            );
        return new ParseAndValidateThresholdDollarAmountResult(
                thresholdDollarAmount
        );
    }

    /**
     * getActivity is null once the fragment is detached, and the tap is then ignored. The cast
     * throws ClassCastException if the host is any other activity type.
     */
    private void openHowItWorksListItem(ListItem listItem, View v)
    {
        InvestmentsOneTimeTransferSellAutoInvestSuspendActivity activity = (InvestmentsOneTimeTransferSellAutoInvestSuspendActivity) getActivity();
        if (activity == null)
            return;
        activity.openListItem(listItem);
    }

    /**
     * Empty or null text maps to 0 without calling the parser, so only non-empty text can raise
     * ParseException.
     */
    private static int convertThresholdDollarAmountEditTextNumberToInt(String inputString) throws ParseException
    {
        if (TextUtils.isEmpty(inputString))
            return 0;
        return NumberFormatUtils.parseInt(inputString);
    }

    /**
     * When the disclaimer is empty or absent the view is hidden. Otherwise the HTML links are made
     * clickable by pairing linkifyHtml with LinkMovementMethod. requireActivity throws if the
     * fragment is not attached.
     */
    private void setupCustodianDisclaimerText(Screen screen)
    {
        TextView custodianDisclaimerTextView = view.findViewById(ViewIds.custodianDisclaimerTextView);
        String custodianDisclaimerString = ResourceQuery.getFirstListItemFirstLineName(
                "InvestmentsCustodianDisclaimerText",
                screen);
        if (TextUtils.isEmpty(custodianDisclaimerString))
        {
            custodianDisclaimerTextView.setVisibility(View.GONE);
            return;
        }
        custodianDisclaimerTextView.setText(
                HtmlLinks.linkifyHtml(
                        custodianDisclaimerString,
                        (ScreenActivity) requireActivity())
        );
        custodianDisclaimerTextView.setMovementMethod(LinkMovementMethod.getInstance());
        custodianDisclaimerTextView.setVisibility(View.VISIBLE);
    }

    /**
     * Exactly one field is set, depending on which constructor runs. After the error constructor,
     * ThresholdDollarAmount stays 0. hasError is true only for a non-empty message.
     */
    private static class ParseAndValidateThresholdDollarAmountResult
    {
        String Error;
        int ThresholdDollarAmount;

        ParseAndValidateThresholdDollarAmountResult(int thresholdDollarAmount)
        {
            ThresholdDollarAmount = thresholdDollarAmount;
        }

        ParseAndValidateThresholdDollarAmountResult(String error)
        {
            Error = error;
        }

        boolean hasError()
        {
            return !TextUtils.isEmpty(Error);
        }
    }

    /**
     * The layout is inflated without attaching it to the container, and the no-argument bindScreen
     * then binds whatever model is already held.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(
                LayoutIds.fragmentInvestmentsOneTimeTransferSellAutoInvestSuspend,
                container,
                false
        );
        bindScreen();
        return view;
    }
}
