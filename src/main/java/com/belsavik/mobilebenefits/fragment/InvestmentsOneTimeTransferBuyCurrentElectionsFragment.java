/*
 * Lets the user enter a one-time buy dollar amount, validates it against limits held in the screen
 * model, and moves on to a transaction summary screen. bindScreen fills the balance and
 * transaction sections from named screen lists. It also attaches a text watcher that re-validates
 * the amount on every edit, showing the error and disabling Next while validation fails.
 * handleNextButtonClick validates once more, writes the amount back into the screen's amount item,
 * and starts the summary activity with an intent built from that updated screen. No form data is
 * submitted from this fragment.
 */
package com.belsavik.mobilebenefits.fragment;

import app.network.BigDecimalUtils;
import app.network.ScreenListUtils;
import app.network.NumberFormatUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.belsavik.mobilebenefits.activity.InvestmentsOneTimeTransferBuyCurrentElectionsTransactionSummaryActivity;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ListItem;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Screen;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ScreenList;
import com.belsavik.mobilebenefits.webservice.datacontract.helper.ResourceQuery;

import app.core.R;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.List;
import java.util.Objects;

import app.navigation.IntentFactory;

public class InvestmentsOneTimeTransferBuyCurrentElectionsFragment extends ScreenBaseFragment {
    /**
     * Blank text becomes zero, so an empty field is judged by the minimum check rather than
     * reported as unparseable. Other text goes through NumberFormatUtils.parseBigDecimal, whose
     * ParseException reaches the caller.
     */
    private static BigDecimal convertBuyDollarAmountEditTextNumberDecimalToBigDecimal(String buyDollarAmountEditTextNumberDecimalString) throws ParseException {
        if (TextUtils.isEmpty(buyDollarAmountEditTextNumberDecimalString))
            return BigDecimal.ZERO;
        return NumberFormatUtils.parseBigDecimal(buyDollarAmountEditTextNumberDecimalString);
    }

    /**
     * The sweep minimum is the first line name of the threshold item, parsed by
     * ScreenListUtils.parseDecimalFromInt. A missing text throws NullPointerException.
     */
    private static BigDecimal findSweepMinimumDollarAmountInScreen(Screen screen) {
        String sweepMininumDollarsString = ResourceQuery.getFirstListItemFirstLineName("InvestmentsOneTimeTransferBuyCurrentElectionsThresholdAmount", screen);
        Objects.requireNonNull(sweepMininumDollarsString);
        return ScreenListUtils.parseDecimalFromInt(sweepMininumDollarsString);
    }

    /**
     * Validation is repeated here because Next stays enabled until the first edit, so an untouched
     * field, which parses as zero, is caught only on click.
     */
    private void handleNextButtonClick(View button) {
        // Validate buy dollar amount.
        Editable buyDollarAmountEditable = ((TextInputEditText) requireView().findViewById(R.id.hcm_current_buyamount)).getText();
        Objects.requireNonNull(buyDollarAmountEditable);
        ParseAndValidateBuyDollarAmountResult buyDollarAmountResult = parseAndValidateBuyDollarAmount(buyDollarAmountEditable.toString());
        if (buyDollarAmountResult.hasError()) {
            updateViewToShowBuyDollarAmountError(buyDollarAmountResult.Error);
            return;
        }
        // Update the screen, action in screen, and continue.
        ListItem buyDollarAmountListItem = ResourceQuery.getFirstListItem("InvestmentsOneTimeTransferBuyCurrentElectionsAmount", screen);
        Objects.requireNonNull(buyDollarAmountListItem);
        // The amount is stored with grouping separators via NumberFormatUtils.formatGrouped before
        // the intent is built from the screen, so the summary screen receives the validated
        // amount.
        buyDollarAmountListItem.input.textField.setValue(NumberFormatUtils.formatGrouped(buyDollarAmountResult.BuyDollarAmount));
        Intent intent = IntentFactory.createScreenIntent(getContext(), screen, InvestmentsOneTimeTransferBuyCurrentElectionsTransactionSummaryActivity.class);
        startActivity(intent);
    }

    /**
     * Checks run in order and stop at the first failure. Unparseable text, or more than two
     * decimal places, gives the must-be-monetary warning. An amount below minValue gives the
     * must-be-greater warning. Then the sweep rule applies. All messages come from the screen. For
     * example, a parsed 10.005 has scale 3 and fails, while 10.50 has scale 2 and goes on to the
     * range checks.
     */
    private ParseAndValidateBuyDollarAmountResult parseAndValidateBuyDollarAmount(String buyDollarAmountEditTextNumberString) {
        BigDecimal buyDollarAmount;
        try {
            buyDollarAmount = convertBuyDollarAmountEditTextNumberDecimalToBigDecimal(buyDollarAmountEditTextNumberString);
        } catch (ParseException e) {
            return new ParseAndValidateBuyDollarAmountResult(ResourceQuery.getFirstListItemFirstLineName("InvestmentsOneTimeTransferBuyCurrentElectionsWarningMustBeMonetary", screen));
        }
        if (buyDollarAmount.scale() > 2)
            return new ParseAndValidateBuyDollarAmountResult(ResourceQuery.getFirstListItemFirstLineName("InvestmentsOneTimeTransferBuyCurrentElectionsWarningMustBeMonetary", screen));
        ListItem buyDollarAmountListItem = ResourceQuery.getFirstListItem("InvestmentsOneTimeTransferBuyCurrentElectionsAmount", screen);
        Objects.requireNonNull(buyDollarAmountListItem);
        BigDecimal maximumPurchaseAmount = BigDecimalUtils.fromDouble(buyDollarAmountListItem.input.textField.maxValue);
        if (BigDecimalUtils.isLess(buyDollarAmount, BigDecimalUtils.fromDouble(buyDollarAmountListItem.input.textField.minValue)))
            return new ParseAndValidateBuyDollarAmountResult(ResourceQuery.getFirstListItemFirstLineName("InvestmentsOneTimeTransferBuyCurrentElectionsWarningMustBeGreater", screen));
        BigDecimal sweepMininumDollars = findSweepMinimumDollarAmountInScreen(screen);
        // When the sweep minimum is positive, the amount left below maxValue must be at least that
        // minimum. With a maximum of 5000 and a sweep minimum of 100, 4900 leaves exactly 100 and
        // passes, while 4950 leaves 50 and fails. An amount over the maximum leaves a negative
        // remainder and fails too. maxValue is not otherwise compared with the amount, and a zero
        // or negative sweep minimum skips this check.
        if (BigDecimalUtils.isPositive(sweepMininumDollars) && BigDecimalUtils.isLess(maximumPurchaseAmount.subtract(buyDollarAmount), sweepMininumDollars))
            return new ParseAndValidateBuyDollarAmountResult(ResourceQuery.getFirstListItemFirstLineName("InvestmentsOneTimeTransferBuyCurrentElectionsWarningBelowThreshold", screen));
        return new ParseAndValidateBuyDollarAmountResult(buyDollarAmount);
    }

    /**
     * Clears the field error and re-enables Next. Together with
     * updateViewToShowBuyDollarAmountError, it keeps the button's enabled state in step with the
     * latest validation result.
     */
    private void updateViewToHideBuyDollarAmountError() {
        TextInputLayout buyDollarAmountLayout = requireView().findViewById(R.id.hcm_current_buyamount_layout);
        ScreenListUtils.clearError(buyDollarAmountLayout);
        MaterialButton nextButton = requireView().findViewById(R.id.hcm_current_next);
        nextButton.setEnabled(true);
    }

    private void updateViewToShowBuyDollarAmountError(String error) {
        TextInputLayout buyDollarAmountLayout = requireView().findViewById(R.id.hcm_current_buyamount_layout);
        ScreenListUtils.setErrorIfChanged(buyDollarAmountLayout, error);
        MaterialButton nextButton = requireView().findViewById(R.id.hcm_current_next);
        nextButton.setEnabled(false);
    }

    // region Lifecycle

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle state) {
        // Inflate fragment view layout.
        view = inflater.inflate(R.layout.activity_hcm_investments_one_time_transfer_buy_current_elections, parent, false);
        // The layout is assigned to view before binding because bindScreen(Screen) skips all
        // widget work while view is null.
        bindScreen();
        return view;
    }

    @Override
    public void bindScreen(Screen screen) {
        // A non-null screen is stored before the view check, so it is kept even if it arrives
        // before the layout is inflated.
        if (screen == null)
            return;
        this.screen = screen;
        if (view == null)
            return;
        // Balance information section
        TextView balanceDetailsTitle = view.findViewById(R.id.hcm_current_balancedetails_title);
        ScreenList balanceDetailsList = ResourceQuery.getFirstList("InvestmentsOneTimeTransferBuyCurrentElectionsBalanceDetails", screen);
        balanceDetailsTitle.setText(balanceDetailsList.title);
        ListItem balanceDetailsListItem = ResourceQuery.getFirstListItem("InvestmentsOneTimeTransferBuyCurrentElectionsBalanceDetails", screen);
        TextView balanceTextView = view.findViewById(R.id.hcm_current_balance_label);
        balanceTextView.setText(ResourceQuery.getFirstLineName(balanceDetailsListItem));
        TextView changeTextView = view.findViewById(R.id.hcm_current_balance_value);
        changeTextView.setText(ResourceQuery.getFirstLineValue(balanceDetailsListItem));
        // Transaction information section
        TextView transactionDetailsTitle = view.findViewById(R.id.hcm_current_transactiondetails_title);
        ScreenList transactionDetailsList = ResourceQuery.getFirstList("InvestmentsOneTimeTransferBuyCurrentElectionsTransactionDetails", screen);
        transactionDetailsTitle.setText(transactionDetailsList.title);
        TextView descriptionTextView = view.findViewById(R.id.hcm_current_description);
        String description = ResourceQuery.getFirstListItemFirstLineName("InvestmentsOneTimeTransferBuyCurrentElectionsDesc", screen);
        descriptionTextView.setText(description);
        ListItem buyDollarAmountListItem = ResourceQuery.getFirstListItem("InvestmentsOneTimeTransferBuyCurrentElectionsAmount", screen);
        Objects.requireNonNull(buyDollarAmountListItem);
        TextInputLayout buyDollarAmountLayout = view.findViewById(R.id.hcm_current_buyamount_layout);
        buyDollarAmountLayout.setErrorEnabled(true);
        colorManager.styleTextInputLayout(buyDollarAmountLayout);
        buyDollarAmountLayout.setHint(buyDollarAmountListItem.input.textField.hint);
        buyDollarAmountLayout.setHelperText(ResourceQuery.getFirstLineName(buyDollarAmountListItem));
        TextInputEditText buyDollarAmountEditText = view.findViewById(R.id.hcm_current_buyamount);
        buyDollarAmountEditText.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(buyDollarAmountListItem.input.textField.maxLength) });
        // afterTextChanged runs after every edit, so the error text and Next's enabled state track
        // each keystroke. The other two callbacks are required by TextWatcher and do nothing.
        buyDollarAmountEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Do nothing.
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Do nothing.
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String buyDollarAmountEditTextNumberString = editable.toString();
                ParseAndValidateBuyDollarAmountResult buyDollarAmountResult = parseAndValidateBuyDollarAmount(buyDollarAmountEditTextNumberString);
                if (buyDollarAmountResult.hasError())
                    updateViewToShowBuyDollarAmountError(buyDollarAmountResult.Error);
                else
                    updateViewToHideBuyDollarAmountError();
            }
        } );
        // Next button
        MaterialButton nextButton = view.findViewById(R.id.hcm_current_next);
        colorManager.setButtonTextColor(nextButton);
        // The Next label comes from a dedicated screen item, not from a submit action, since Next
        // here only opens the summary activity.
        nextButton.setText(ResourceQuery.getFirstListItemFirstLineName("InvestmentsOneTimeTransferBuyCurrentElectionsNext", screen));
        nextButton.setOnClickListener(this::handleNextButtonClick);
        super.bindScreen(screen);
    }

    // endregion

    // region Nested Types

    private static class ParseAndValidateBuyDollarAmountResult {
        /**
         * Carries either a parsed amount or an error text, and the unused field stays null.
         * hasError treats a null or empty message as no error, so callers check it before reading
         * BuyDollarAmount.
         */
        ParseAndValidateBuyDollarAmountResult(BigDecimal buyDollarAmount) {
            BuyDollarAmount = buyDollarAmount;
        }

        ParseAndValidateBuyDollarAmountResult(String errorMessage) {
            Error = errorMessage;
        }

        BigDecimal BuyDollarAmount;
        String Error;

        boolean hasError() {
            return !TextUtils.isEmpty(Error);
        }
    }

    // endregion

    // region ScreenListAdapterController

    @Override
    public ListView getListView() {
        // No list view or adapter is used; the screen is shown through fixed layout views bound in
        // bindScreen.
        return null;
    }

    @Override
    BaseAdapter getNewBaseAdapter(List<ScreenList> screenLists) {
        return null;
    }

    // endregion
}
