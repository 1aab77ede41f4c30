/*
 * Lets the user enter a new whole-dollar auto-invest threshold in the sell flow, then submits it.
 * onCreateView inflates the layout and binds; bindScreen fills the title, description, example,
 * threshold input, a how-it-works button, a Next button labelled from the first submit action, and
 * the disclaimer. The threshold text is parsed and checked on every edit and again on Next. It
 * must be an integer, at least the item's minValue, a multiple of its increment and different from
 * its default. An error disables Next, clearing it re-enables Next, and a valid value is formatted
 * back into the threshold item before the whole screen is submitted.
 */
package com.belsavik.mobilebenefits.fragment;

import app.core.PendingAction;
import app.core.ResourceIds;
import app.core.ResourceIds2;
import app.core.ViewIds;
import app.network.HtmlLinks;
import app.network.NumberFormatUtils;
import app.network.ScreenListUtils;

import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.belsavik.mobilebenefits.activity.BaseActivity;
import com.belsavik.mobilebenefits.activity.InvestmentsOneTimeTransferSellAutoInvestChangeActivity;
import com.belsavik.mobilebenefits.activity.ScreenActivity;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Action;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ListItem;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Screen;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ScreenList;
import com.belsavik.mobilebenefits.webservice.datacontract.helper.ResourceHelper;
import com.belsavik.mobilebenefits.webservice.datacontract.helper.ResourceQuery;

import java.text.ParseException;
import java.util.List;
import java.util.Objects;

// Screen for changing the Auto-Invest threshold dollar amount in the One-Time Transfers sell flow
public class InvestmentsOneTimeTransferSellAutoInvestChangeFragment extends AutoInvestModifyFragment {

    // converts an EditText (String) to an integer
    private static int convertThresholdDollarAmountEditTextNumberToInt(String valueText) throws ParseException {
        // Empty text maps to 0 instead of failing to parse, so an empty field is judged by the
        // minimum, increment and default checks; e.g. with a minimum of 100, an empty field gets
        // the must-be-greater message.
        if (TextUtils.isEmpty(valueText)) {
            return 0;
        }

        // Unparseable text makes parseInt throw a ParseException, which the caller turns into the
        // must-be-a-number message.
        int value = NumberFormatUtils.parseInt(valueText);
        return value;
    }


    @Override
    public ListView getListView() {
        // There is no ListView for this fragment
        return null;
    }

    @Override
    BaseAdapter getNewBaseAdapter(List<ScreenList> itemsList) {
        // There is no list adapter for this fragment
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // this fragment uses a custom layout instead of the generic screen layout
        view = inflater.inflate(ViewIds.INVESTMENTS_ONE_TIME_TRANSFER_SELL_AUTO_INVEST_CHANGE_SCREEN_WITHOUT_LIST, container, false);

        // populate the UI controls
        bindScreen();

        return view;
    }

    /**
     * Stores the screen before the view check, so binding before onCreateView keeps the data
     * without touching any controls.
     */
    @Override
    public void bindScreen(Screen screen) {
        if (screen == null) {
            return;
        }

        this.screen = screen;

        if (view == null) {
            return;
        }



        // populate the UI controls

        // Title
        TextView textViewTitle = view.findViewById(ResourceIds.TEXT_VIEW_THRESHOLD_TITLE);
        String textTitle = ResourceQuery.getFirstList("InvestmentsOneTimeTransferSellAutoInvestChangeForm", screen).title;
        textViewTitle.setText(textTitle);

        // Subtitle #1
        TextView textViewSubtitle1 = view.findViewById(ResourceIds.TEXT_VIEW_THRESHOLD_SUBTITLE_1);
        String textSubtitle1 = ResourceQuery.getFirstListItemFirstLineName("InvestmentsOneTimeTransferSellAutoInvestChangeFormDesc", screen);
        textViewSubtitle1.setText(textSubtitle1);

        // Example
        TextView textViewExampleText = view.findViewById(ResourceIds.TEXT_VIEW_EXAMPLE);
        String exampleText = ResourceQuery.getFirstListItemFirstLineName("InvestmentsOneTimeTransferSellAutoInvestChangeFormHelpExample", screen);
        textViewExampleText.setText(exampleText);


        // EditText input box
        ListItem thresholdAmountListItem = ResourceQuery.getFirstListItem("InvestmentsOneTimeTransferSellAutoInvestChangeFormThresholdAmount", screen);
        Objects.requireNonNull(thresholdAmountListItem);


        TextInputLayout textInputLayoutThresholdAmount = view.findViewById(ResourceIds.TEXT_INPUT_LAYOUT_THRESHOLD_AMOUNT);
        textInputLayoutThresholdAmount.setErrorEnabled(true);
        colorManager.styleTextInputLayout(textInputLayoutThresholdAmount);
        textInputLayoutThresholdAmount.setHint(thresholdAmountListItem.input.textField.hint);
        // The helper text under the field comes from the threshold item's first-line name, and the
        // hint comes from its text field.
        textInputLayoutThresholdAmount.setHelperText(ResourceQuery.getFirstLineName(thresholdAmountListItem));

        TextInputEditText editTextThreshold = view.findViewById(ResourceIds.EDIT_TEXT_THRESHOLD_INPUT);
        // prepolulate UI (if applicable)
        int thresholdAmount = ScreenListUtils.parseIntValue(thresholdAmountListItem);
        if (thresholdAmount > 0) {
            String dollarAmountText = NumberFormatUtils.formatIntUngrouped(thresholdAmount);
            editTextThreshold.setText(dollarAmountText);
        }
        editTextThreshold.setFilters(new InputFilter[] {
                new InputFilter.LengthFilter(thresholdAmountListItem.input.textField.maxLength)
        });
        // The watcher is attached after the prefill, so the prefilled amount is first validated on
        // the next edit or on Next.
        editTextThreshold.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // no-op
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // no-op
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // validate on text changed
                InvestmentsOneTimeTransferSellAutoInvestChangeFragment.ParseAndValidateThresholdDollarAmountResult result = parseAndValidateThresholdDollarAmount(text);

                if (result.hasError()) {
                    updateViewToShowThresholdDollarAmountError(result.Error);
                } else {
                    // hide the error message as soon as text no longer has error
                    updateViewToHideThresholdDollarAmountError();
                }

            }
        });



        // Bottom button ("How it works" link)
        MaterialButton buttonHowItWorks = view.findViewById(ResourceIds.BUTTON_HOW_IT_WORKS);
        colorManager.setButtonTextColor(buttonHowItWorks);

        ListItem howItWorksButtonListItem = ResourceQuery.getFirstListItem("InvestmentsOneTimeTransferAutoInvestHowItWorksLink", screen);
        Objects.requireNonNull(howItWorksButtonListItem);
        String buttonHowItWorksText = ResourceQuery.getFirstLineValue(howItWorksButtonListItem);
        buttonHowItWorks.setText(buttonHowItWorksText);
        // getActivity returns null once the fragment is detached, which makes the tap a no-op;
        // otherwise the host must be the auto-invest change activity for the cast to succeed.
        buttonHowItWorks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseActivity activity = (InvestmentsOneTimeTransferSellAutoInvestChangeActivity) getActivity();
                if (activity == null) {
                    return;
                }
                activity.openListItem(howItWorksButtonListItem);
            }
        });



        // Next button ("Next" button)
        MaterialButton buttonNext = view.findViewById(ResourceIds.BUTTON_NEXT);
        colorManager.styleRaisedButton(buttonNext);
        // The submit action is required at bind time because its name labels the button; without
        // one, requireNonNull throws here.
        Action submitAction = ResourceHelper.getFirstSubmitAction(screen);
        Objects.requireNonNull(submitAction);
        buttonNext.setText(submitAction.name);
        buttonNext.setOnClickListener(this::handleNextButtonClick);



        setupCustodianDisclaimerText(screen);


        super.bindScreen(screen);
    }

    /**
     * Hides the disclaimer when its text is null or empty; otherwise it shows the text with HTML
     * links rendered.
     */
    private void setupCustodianDisclaimerText(Screen screen) {
        TextView disclaimerTextView = view.findViewById(ResourceIds.TEXT_VIEW_AUTO_INVEST_CHANGE_DISCLAIMER);

        String disclaimerText = ResourceQuery.getFirstListItemFirstLineName("InvestmentsCustodianDisclaimerText", screen);

        if (TextUtils.isEmpty(disclaimerText)) {
            disclaimerTextView.setVisibility(View.GONE);
        } else {
            // requireActivity throws an IllegalStateException if the fragment is not attached, and
            // the host must be a ScreenActivity.
            CharSequence formattedText = HtmlLinks.linkifyHtml(disclaimerText, (ScreenActivity)requireActivity());
            disclaimerTextView.setText(formattedText);

            // Makes the html links clickable
            disclaimerTextView.setMovementMethod(LinkMovementMethod.getInstance());

            disclaimerTextView.setVisibility(View.VISIBLE);
        }
    }

    // updates the screen to indicate there is an error, e.g. show the error text, disable Next button
    private void updateViewToShowThresholdDollarAmountError(String errorText) {
        // requireView throws an IllegalStateException when there is no view, unlike the null
        // checks on the view field used during binding.
        TextInputLayout textInputLayoutThresholdAmount = requireView().findViewById(ResourceIds.TEXT_INPUT_LAYOUT_THRESHOLD_AMOUNT);
        ScreenListUtils.setErrorIfChanged(textInputLayoutThresholdAmount, errorText);

        MaterialButton buttonNext = requireView().findViewById(ResourceIds.BUTTON_NEXT);
        buttonNext.setEnabled(false);
    }

    // updates the screen to indicate there are no errors, e.g. clear the error text, enable Next button
    private void updateViewToHideThresholdDollarAmountError() {
        TextInputLayout textInputLayoutThresholdAmount = requireView().findViewById(ResourceIds.TEXT_INPUT_LAYOUT_THRESHOLD_AMOUNT);
        ScreenListUtils.clearError(textInputLayoutThresholdAmount);

        MaterialButton buttonNext = requireView().findViewById(ResourceIds.BUTTON_NEXT);
        buttonNext.setEnabled(true);
    }

    /**
     * Either carries a parsed amount with a null Error, or an error message; hasError looks only
     * at the message, so an empty warning text from the screen lets an invalid value pass.
     */
    private static class ParseAndValidateThresholdDollarAmountResult {
        int ThresholdDollarAmount;
        String Error;

        ParseAndValidateThresholdDollarAmountResult(int thresholdDollarAmount) {
            ThresholdDollarAmount = thresholdDollarAmount;
        }

        ParseAndValidateThresholdDollarAmountResult(String error) {
            Error = error;
        }

        boolean hasError() {
            return !TextUtils.isEmpty(Error);
        }
    }

    /**
     * Checks run in a fixed order and the first failure wins: parse, then minimum, then increment,
     * then default. For example, with minimum 100, increment 50 and default 500, the input 75
     * fails the minimum, 120 fails the increment (120 % 50 = 20), 500 must change, and 650 is
     * valid.
     */
    private ParseAndValidateThresholdDollarAmountResult parseAndValidateThresholdDollarAmount(String inputText) {
        // Verify input is an Integer
        int thresholdValue;
        try {
            int thresholdValueTemp = convertThresholdDollarAmountEditTextNumberToInt(inputText);
            thresholdValue = thresholdValueTemp;
        } catch (ParseException ex) {
            // This message comes from the app's own string resources, while the other warnings
            // come from the screen data.
            return new ParseAndValidateThresholdDollarAmountResult(getString(ResourceIds2.DOCKED_THRESHOLD_DOLLAR_VALUE_MUST_BE_NUMBER));
        }


        ListItem thresholdAmountListItem = ResourceQuery.getFirstListItem("InvestmentsOneTimeTransferSellAutoInvestChangeFormThresholdAmount", screen);
        Objects.requireNonNull(thresholdAmountListItem);

        // The casts truncate any fractional limits toward zero, e.g. a minValue of 99.9 becomes
        // 99.
        int minimumValue = (int) thresholdAmountListItem.input.textField.minValue;
        int incrementValue = (int) thresholdAmountListItem.input.textField.increment;

        if (thresholdValue < minimumValue) {
            return new ParseAndValidateThresholdDollarAmountResult(ResourceQuery.getFirstListItemFirstLineName("InvestmentsOneTimeTransferSellAutoInvestChangeFormThresholdAmountWarningMustBeGreater", screen));
        }

        // value must be divisible by increment value

        // modulus operator
        if ((thresholdValue % incrementValue) != 0) {
            return new ParseAndValidateThresholdDollarAmountResult(ResourceQuery.getFirstListItemFirstLineName("InvestmentsOneTimeTransferSellAutoInvestChangeFormThresholdAmountWarningMustBeIncrement", screen));
        }


        // Compares against the item's default so that submitting the unchanged amount is rejected.
        int defaultValueString = ScreenListUtils.parseDefaultInt(thresholdAmountListItem);
        if (thresholdValue == defaultValueString) {
            return new ParseAndValidateThresholdDollarAmountResult(ResourceQuery.getFirstListItemFirstLineName("InvestmentsOneTimeTransferSellAutoInvestChangeFormThresholdAmountWarningMustChange", screen));
        }

        return new ParseAndValidateThresholdDollarAmountResult(thresholdValue);
    }



    /**
     * Validates again because the watcher runs only on edits, so a prefilled amount may not have
     * been checked yet.
     */
    private void handleNextButtonClick(View button) {
        // read the threshold amount from the UI
        TextInputEditText thresholdAmountTTextInputEditText = requireView().findViewById(ResourceIds.EDIT_TEXT_THRESHOLD_INPUT);
        String enteredTransactionThresholdDollarAmount = Objects.requireNonNull(thresholdAmountTTextInputEditText.getText()).toString();

        // parse, validate
        ParseAndValidateThresholdDollarAmountResult result = parseAndValidateThresholdDollarAmount(enteredTransactionThresholdDollarAmount);

        if (result.hasError()) {
            updateViewToShowThresholdDollarAmountError(result.Error);
            return;
        }

        // save results to screen list
        ListItem thresholdAmountListItem = ResourceQuery.getFirstListItem("InvestmentsOneTimeTransferSellAutoInvestChangeFormThresholdAmount", screen);
        Objects.requireNonNull(thresholdAmountListItem);
        // The value is stored as text produced by formatInt, which is a different formatter from
        // the ungrouped one used for the prefill.
        String thresholdValuesString = NumberFormatUtils.formatInt(result.ThresholdDollarAmount);
        thresholdAmountListItem.input.textField.setValue(thresholdValuesString);


        // submit the screen
        Action submitAction = ResourceHelper.getFirstSubmitAction(screen);
        Objects.requireNonNull(submitAction);
        Uri uri = submitAction.getUri();
        // The whole screen, now holding the new threshold, is serialized and posted to the submit
        // action's URI with a loading state.
        byte[] form = screen.getScreenAsFormByteArray();
        submitForm(form, uri, PendingAction.Loading);
    }
}
