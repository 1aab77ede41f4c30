/*
 * Shows a fund balance and collects a decimal sell amount from the screen model. The amount is
 * validated after every edit and again on Next, and each failure sets the error and disables the
 * next button. A valid amount is written back into the model, and the summary activity is started
 * with the whole screen in its intent. No form is submitted to a server here.
 */
package com.belsavik.mobilebenefits.fragment;

import app.network.BigDecimalUtils;
import app.network.NumberFormatUtils;
import app.network.ScreenListUtils;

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
import com.belsavik.mobilebenefits.activity.InvestmentsOneTimeTransferSellCurrentElectionsTransactionSummaryActivity;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ListItem;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Screen;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ScreenList;
import com.belsavik.mobilebenefits.webservice.datacontract.helper.ResourceQuery;

import app.core.LayoutIds;
import app.core.ViewIds;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.List;
import java.util.Objects;

import app.navigation.IntentFactory;

public class InvestmentsOneTimeTransferSellCurrentElectionsFragment extends ScreenBaseFragment
{
    /**
     * Returns null because the layout binds fixed views rather than a list.
     */
    @Override
    public ListView getListView()
    {
        return null;
    }

    @Override
    BaseAdapter getNewBaseAdapter(List<ScreenList> pendingTransactions)
    {
        return null;
    }

    /**
     * The model is stored before the view check so that a model arriving before inflation is kept
     * for the later bind. The balance list's title and its first item's name and value fill the
     * header rows.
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

        TextView fundBalanceTextView = view.findViewById(ViewIds.balanceDetailsTitleTextView);
        ScreenList fundBalanceDetails = ResourceQuery.getFirstList(
                "InvestmentsOneTimeTransferSellCurrentElectionsBalanceDetails",
                screen
        );
        fundBalanceTextView.setText(fundBalanceDetails.title);
        ListItem fundBalanceDetailsListItem = ResourceQuery.getFirstListItem(
                "InvestmentsOneTimeTransferSellCurrentElectionsBalanceDetails",
                screen
        );
        TextView fundNameTextView = view.findViewById(ViewIds.fundNameTextView);
        fundNameTextView.setText(ResourceQuery.getFirstLineName(fundBalanceDetailsListItem));
        TextView fundBalanceDollarAmount = view.findViewById(ViewIds.fundBalanceTextView);
        fundBalanceDollarAmount.setText(ResourceQuery.getFirstLineValue(fundBalanceDetailsListItem));

        TextView transactionDetailsTextView = view.findViewById(ViewIds.transactionDetailsTitleTextView);
        ScreenList transactionDetails = ResourceQuery.getFirstList(
                "InvestmentsOneTimeTransferSellCurrentElectionsTransactionDetails",
                screen
        );
        transactionDetailsTextView.setText(transactionDetails.title);

        TextView transactionDescTextView = view.findViewById(ViewIds.transactionDescTextView);
        transactionDescTextView.setText(ResourceQuery.getFirstListItemFirstLineName(
                "InvestmentsOneTimeTransferSellCurrentElectionsTransactionDesc",
                screen
        ));

        // A missing amount item fails here with a NullPointerException rather than later, inside
        // the text watcher.
        ListItem sellDollarAmountListItem = ResourceQuery.getFirstListItem(
                "InvestmentsOneTimeTransferSellCurrentElectionsAmount",
                screen
        );
        Objects.requireNonNull(sellDollarAmountListItem);
        TextInputLayout sellDollarAmountTextInputLayout = view.findViewById(ViewIds.sellAmountTextInputLayout);
        sellDollarAmountTextInputLayout.setErrorEnabled(true);
        colorManager.setTextInputColors(sellDollarAmountTextInputLayout);
        sellDollarAmountTextInputLayout.setHint(sellDollarAmountListItem.input.textField.hint);
        sellDollarAmountTextInputLayout.setHelperText(ResourceQuery.getFirstLineName(sellDollarAmountListItem));

        TextInputEditText sellDollarAmountTextInputEditText = view.findViewById(ViewIds.sellAmountTextInputEditText);
        // The model's maxLength limits characters, not the monetary value.
        sellDollarAmountTextInputEditText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(sellDollarAmountListItem.input.textField.maxLength)});
        // The watcher revalidates after every edit, so the error text and the next button's
        // enabled state always follow the current text. The before and on change callbacks are
        // unused.
        sellDollarAmountTextInputEditText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {
            }

            @Override
            public void afterTextChanged(Editable editable)
            {
                // Clearing the field validates an empty string, which counts as zero and is then
                // checked against the minimum.
                String input = editable.toString();
                ParseAndValidateSellDollarAmountResult parseAndValidateSellDollarAmountResult = parseAndValidateSellDollarAmount(input);
                if (parseAndValidateSellDollarAmountResult.hasError())
                    updateViewToShowSellDollarAmountError(parseAndValidateSellDollarAmountResult.Error);
                else
                    updateViewToHideSellDollarAmountError();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {
            }
        });

        MaterialButton nextButton = view.findViewById(ViewIds.sellCurrentElectionsNextButton);
        colorManager.styleRaisedButton(nextButton);
        nextButton.setText(ResourceQuery.getFirstListItemFirstLineName(
                "InvestmentsOneTimeTransferSellCurrentElectionsNext",
                screen
        ));
        nextButton.setOnClickListener(this::handleNextButtonClick);
        super.bindScreen(screen);
    }

    /**
     * The watcher runs only after an edit, so an untouched field is first validated here. A
     * failure shows the error and disables the button without navigating.
     */
    private void handleNextButtonClick(View v)
    {
        TextInputEditText sellDollarAmountTextInputEditText = requireView().findViewById(ViewIds.sellAmountTextInputEditText);
        ParseAndValidateSellDollarAmountResult parseAndValidateSellDollarAmountResult
                = parseAndValidateSellDollarAmount(sellDollarAmountTextInputEditText.getText().toString());

        if (parseAndValidateSellDollarAmountResult.hasError())
        {
            updateViewToShowSellDollarAmountError(parseAndValidateSellDollarAmountResult.Error);
            return;
        }

        ListItem sellDollarAmountListItem = ResourceQuery.getFirstListItem(
                "InvestmentsOneTimeTransferSellCurrentElectionsAmount",
                screen
        );
        Objects.requireNonNull(sellDollarAmountListItem);
        // The amount is stored as grouped number text (what the summary parses back) in the model
        // that travels with the intent to the summary screen.
        sellDollarAmountListItem.input.textField.setValue(NumberFormatUtils.formatGrouped(
                parseAndValidateSellDollarAmountResult.SellDollarAmount
        ));

        // The screen, now holding the grouped amount, goes to the summary activity in the intent
        // instead of being submitted.
        Intent intent = IntentFactory.createScreenIntent(
                getContext(),
                screen,
                InvestmentsOneTimeTransferSellCurrentElectionsTransactionSummaryActivity.class
        );
        startActivity(intent);
    }

    /**
     * Checks run in order: unparsable text, more than two decimal places, above the maximum, the
     * liquidation rule, then below the minimum. For example, 12.345 has scale 3 and gets the
     * monetary message. With max 500 and min 50, 600 exceeds the max, 30 is below the min and 200
     * passes. With max 40 and min 50, only exactly 40 passes, and 30 or 0 gets the liquidation
     * message.
     */
    private ParseAndValidateSellDollarAmountResult parseAndValidateSellDollarAmount(String sellDollarAmountString)
    {
        BigDecimal sellDollarAmount;
        try
        {
            sellDollarAmount = convertSellDollarAmountEditTextNumberDecimalToBigDecimal(sellDollarAmountString);
        }
        catch (ParseException e)
        {
            return new InvestmentsOneTimeTransferSellCurrentElectionsFragment.ParseAndValidateSellDollarAmountResult(
                    ResourceQuery.getFirstListItemFirstLineName(
                            "InvestmentsOneTimeTransferSellCurrentElectionsWarningMustBeMonetary",
                            screen));
        }
        if (sellDollarAmount.scale() > 2)
            return new InvestmentsOneTimeTransferSellCurrentElectionsFragment.ParseAndValidateSellDollarAmountResult(
                    ResourceQuery.getFirstListItemFirstLineName(
                            "InvestmentsOneTimeTransferSellCurrentElectionsWarningMustBeMonetary",
                            screen));
        ListItem sellDollarAmountListItem = ResourceQuery.getFirstListItem(
                "InvestmentsOneTimeTransferSellCurrentElectionsAmount",
                screen
        );
        Objects.requireNonNull(sellDollarAmountListItem);
        // The double limits from the model are converted to BigDecimal so that all comparisons use
        // the same decimal type as the entered amount.
        BigDecimal sellMaxDollarAmount = BigDecimalUtils.fromDouble(sellDollarAmountListItem.input.textField.maxValue);
        BigDecimal sellMinDollarAmount = BigDecimalUtils.fromDouble(sellDollarAmountListItem.input.textField.minValue);
        if (BigDecimalUtils.isGreater(sellDollarAmount, sellMaxDollarAmount))
            return new InvestmentsOneTimeTransferSellCurrentElectionsFragment.ParseAndValidateSellDollarAmountResult(
                    ResourceQuery.getFirstListItemFirstLineName(
                            "InvestmentsOneTimeTransferSellCurrentElectionsWarningExceedMax",
                            screen));
        //The first half of the liquidation condition, the maximum amount is less than the min value.
        if (BigDecimalUtils.isLess(sellMaxDollarAmount, sellMinDollarAmount)
                //The second half of the liquidation condition, the amount to sell did not match the maximum amount.
                && BigDecimalUtils.isNotEqual(sellDollarAmount, sellMaxDollarAmount))
            return new InvestmentsOneTimeTransferSellCurrentElectionsFragment.ParseAndValidateSellDollarAmountResult(
                    ResourceQuery.getFirstListItemFirstLineName(
                            "InvestmentsOneTimeTransferSellCurrentElectionsWarningLiquidation",
                            screen));
        //The maximum amount is at or above the minimum required amount to sell, but the amount entered is below the minimum required sell amount.
        if (BigDecimalUtils.isGreaterOrEqual(sellMaxDollarAmount, sellMinDollarAmount)
                && BigDecimalUtils.isLess(sellDollarAmount, sellMinDollarAmount))
            return new InvestmentsOneTimeTransferSellCurrentElectionsFragment.ParseAndValidateSellDollarAmountResult(
                    ResourceQuery.getFirstListItemFirstLineName(
                            "InvestmentsOneTimeTransferSellCurrentElectionsWarningBelowMinimum",
                            screen));
        return new InvestmentsOneTimeTransferSellCurrentElectionsFragment.ParseAndValidateSellDollarAmountResult(
                sellDollarAmount
        );
    }

    /**
     * Empty or null text maps to zero without parsing, so only non-empty text can raise
     * ParseException.
     */
    private static BigDecimal convertSellDollarAmountEditTextNumberDecimalToBigDecimal(String inputString) throws ParseException
    {
        if (TextUtils.isEmpty(inputString))
            return BigDecimal.ZERO;
        return NumberFormatUtils.parseBigDecimal(inputString);
    }

    /**
     * This is the success half of the pair with updateViewToShowSellDollarAmountError: it clears
     * the error and re-enables Next.
     */
    private void updateViewToHideSellDollarAmountError()
    {
        TextInputLayout sellDollarAmountTextInputLayout = requireView().findViewById(ViewIds.sellAmountTextInputLayout);
        ScreenListUtils.clearError(sellDollarAmountTextInputLayout);
        MaterialButton nextButton = requireView().findViewById(ViewIds.sellCurrentElectionsNextButton);
        nextButton.setEnabled(true);
    }

    /**
     * The error half shows the message and disables Next until a later edit passes validation.
     */
    private void updateViewToShowSellDollarAmountError(String sellDollarAmountErrorMessage)
    {
        TextInputLayout sellDollarAmountTextInputLayout = requireView().findViewById(ViewIds.sellAmountTextInputLayout);
        ScreenListUtils.setErrorIfChanged(sellDollarAmountTextInputLayout, sellDollarAmountErrorMessage);
        MaterialButton nextButton = requireView().findViewById(ViewIds.sellCurrentElectionsNextButton);
        nextButton.setEnabled(false);
    }

    /**
     * Exactly one field is set, depending on which constructor runs. After the error constructor,
     * SellDollarAmount stays null. hasError is true only for a non-empty message.
     */
    private static class ParseAndValidateSellDollarAmountResult
    {
        String Error;
        BigDecimal SellDollarAmount;

        ParseAndValidateSellDollarAmountResult(BigDecimal sellDollarAmount)
        {
            SellDollarAmount = sellDollarAmount;
        }

        ParseAndValidateSellDollarAmountResult(String error)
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
     * then binds any model already held.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(
                LayoutIds.fragmentInvestmentsOneTimeTransferSellCurrentElections,
                container,
                false
        );
        bindScreen();
        return view;
    }
}
