/*
 * Shows a screen where the user enters a dollar amount to buy. Alongside the input it shows a
 * current balance, a ticker symbol, a title and a remaining amount, and it reports user actions to
 * a listener. newInstance packs every input into the arguments bundle, onCreate unpacks them into
 * fields, and onCreateView fills the layout and wires the input field and both buttons. Each text
 * change and each save click runs the same parse-and-validate step, which either shows an error
 * and disables save, or clears the error and enables save. setListener must be called before the
 * fragment resumes or a button is clicked, because every callback is invoked on the listener
 * directly.
 */
package com.belsavik.mobilebenefits.fragment;

import app.network.BigDecimalUtils;
import app.network.NumberFormatUtils;
import app.network.ScreenListUtils;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.auth3.ThemeColorizer;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.core.ResourceIds;
import app.core.ViewIds;
import app.core.ResourceIds2;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Objects;

public class InvestmentsTransferDollarToDollarBuyEnterDollarAmountFragment extends Hilt_InvestmentsTransferDollarToDollarBuyEnterDollarAmountFragment {
    /**
     * Each key names one bundle entry. newInstance writes it and onCreate reads it back, so a key
     * must stay identical on both sides or the field silently stays null or 0.
     */
    private static final String ArgumentKey_FundName = "ArgumentKey_FundName";
    private static final String ArgumentKey_ListItemContentWithId = "ArgumentKey_ListItemContentWithId";
    private static final String ArgumentKey_CurrentBalanceLabel = "ArgumentKey_CurrentBalanceLabel";
    private static final String ArgumentKey_CurrentBalance = "ArgumentKey_CurrentBalance";
    private static final String ArgumentKey_TickerSymbolLabel = "ArgumentKey_TickerSymbolLabel";
    private static final String ArgumentKey_TickerSymbolValue = "ArgumentKey_TickerSymbolValue";
    private static final String ArgumentKey_DetailsButtonLabel = "ArgumentKey_DetailsButtonLabel";
    private static final String ArgumentKey_DetailsButtonUri = "ArgumentKey_DetailsButtonUri";
    private static final String ArgumentKey_DetailsButtonScreenTitle = "ArgumentKey_DetailsButtonScreenTitle";
    private static final String ArgumentKey_DetailsButtonListItemContent = "ArgumentKey_DetailsButtonListItemContent";
    private static final String ArgumentKey_Title = "ArgumentKey_Title";
    /**
     * Entries with the Canonical suffix hold BigDecimal values as text produced by
     * BigDecimalUtils.toText.
     */
    private static final String ArgumentKey_RemainingDollarAmountCanonical = "ArgumentKey_RemainingDollarAmountCanonical";
    private static final String ArgumentKey_BuyDollarAmountInitialValueCanonical = "ArgumentKey_BuyDollarAmountInitialValueCanonical";
    private static final String ArgumentKey_BuyDollarAmountHint = "ArgumentKey_BuyDollarAmountHint";
    private static final String ArgumentKey_BuyDollarAmountHelperText = "ArgumentKey_BuyDollarAmountHelperText";
    private static final String ArgumentKey_BuyDollarAmountMinValueCanonical = "ArgumentKey_BuyDollarAmountMinValueCanonical";
    private static final String ArgumentKey_BuyDollarAmountMaxLength = "ArgumentKey_BuyDollarAmountMaxLength";

    /**
     * Assigned by the members injector through injectColorManager. It must be set before
     * onCreateView, which styles the details button, the input layout and the save button with it.
     */
    protected ThemeColorizer colorManager;

    /**
     * Receives the resume, details and save callbacks. It is only set through setListener and is
     * never checked for null.
     */
    private InvestmentsTransferDollarToDollarBuyEnterDollarAmountListener mInvestmentsTransferDollarToDollarBuyEnterDollarAmountListener;
    private String mFundName;
    private String mListItemContentWithId;
    private String mCurrentBalanceLabel;
    private String mCurrentBalance;
    private String mTickerSymbolLabel;
    private String mTickerSymbolValue;
    private String mDetailsButtonLabel;
    private String mDetailsButtonUri;
    private String mDetailsButtonScreenTitle;
    private String mDetailsButtonListItemContent;
    private String mTitle;
    /**
     * Used only to build the remaining-amount text in onCreateView. Validation never compares the
     * entered amount with it.
     */
    private BigDecimal mRemainingDollarAmount;
    private BigDecimal mBuyDollarAmountInitialValue;
    private String mBuyDollarAmountHint;
    private String mBuyDollarAmountHelperText;
    /**
     * Lower bound for a valid entry. An empty field parses as zero, so with a minimum of 1 an
     * empty field is rejected.
     */
    private BigDecimal mBuyDollarAmountMinValue;
    /**
     * Character limit applied through an InputFilter.LengthFilter. It is 0 when the arguments lack
     * the key, because getInt falls back to 0.
     */
    private int mBuyDollarAmountMaxLength;

    /**
     * Builds the fragment with all display strings and amounts in its arguments, so the values can
     * be read back from the bundle in onCreate rather than held only in fields. Nullable strings
     * are stored as given.
     */
    @NonNull
    public static InvestmentsTransferDollarToDollarBuyEnterDollarAmountFragment newInstance(@Nullable String fundName, @Nullable String listItemContentWithId,
                                                                                           @Nullable String currentBalanceLabel, @Nullable String currentBalance,
                                                                                           @Nullable String tickerSymbolLabel, @Nullable String tickerSymbolValue,
                                                                                           @Nullable String detailsButtonLabel, @Nullable String detailsButtonUri, @Nullable String detailsButtonScreenTitle, @Nullable String detailsButtonListItemContent,
                                                                                           @Nullable String title,
                                                                                           @Nullable BigDecimal remainingDollarAmount,
                                                                                           @Nullable BigDecimal buyDollarAmountInitialValue,
                                                                                           @Nullable String buyDollarAmountHint,
                                                                                           @Nullable String buyDollarAmountHelperText,
                                                                                           @Nullable BigDecimal buyDollarAmountMinValue,
                                                                                           int buyDollarAmountMaxLength) {
        InvestmentsTransferDollarToDollarBuyEnterDollarAmountFragment fragment = new InvestmentsTransferDollarToDollarBuyEnterDollarAmountFragment();

        Bundle args = new Bundle();
        args.putString(ArgumentKey_FundName, fundName);
        args.putString(ArgumentKey_ListItemContentWithId, listItemContentWithId);
        args.putString(ArgumentKey_CurrentBalanceLabel, currentBalanceLabel);
        args.putString(ArgumentKey_CurrentBalance, currentBalance);
        args.putString(ArgumentKey_TickerSymbolLabel, tickerSymbolLabel);
        args.putString(ArgumentKey_TickerSymbolValue, tickerSymbolValue);
        args.putString(ArgumentKey_DetailsButtonLabel, detailsButtonLabel);
        args.putString(ArgumentKey_DetailsButtonUri, detailsButtonUri);
        args.putString(ArgumentKey_DetailsButtonScreenTitle, detailsButtonScreenTitle);
        args.putString(ArgumentKey_DetailsButtonListItemContent, detailsButtonListItemContent);
        args.putString(ArgumentKey_Title, title);
        // BigDecimal values go in as text and are read back with BigDecimalUtils.parseDecimal in
        // onCreate, so toText and parseDecimal must stay inverse.
        args.putString(ArgumentKey_RemainingDollarAmountCanonical, BigDecimalUtils.toText(remainingDollarAmount));
        args.putString(ArgumentKey_BuyDollarAmountInitialValueCanonical, BigDecimalUtils.toText(buyDollarAmountInitialValue));
        args.putString(ArgumentKey_BuyDollarAmountHint, buyDollarAmountHint);
        args.putString(ArgumentKey_BuyDollarAmountHelperText, buyDollarAmountHelperText);
        args.putString(ArgumentKey_BuyDollarAmountMinValueCanonical, BigDecimalUtils.toText(buyDollarAmountMinValue));
        args.putInt(ArgumentKey_BuyDollarAmountMaxLength, buyDollarAmountMaxLength);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field keeps its default of null or 0, and the views are later
        // filled with those values.
        if (getArguments() != null) {
            mFundName = getArguments().getString(ArgumentKey_FundName);
            mListItemContentWithId = getArguments().getString(ArgumentKey_ListItemContentWithId);
            mCurrentBalanceLabel = getArguments().getString(ArgumentKey_CurrentBalanceLabel);
            mCurrentBalance = getArguments().getString(ArgumentKey_CurrentBalance);
            mTickerSymbolLabel = getArguments().getString(ArgumentKey_TickerSymbolLabel);
            mTickerSymbolValue = getArguments().getString(ArgumentKey_TickerSymbolValue);
            mDetailsButtonLabel = getArguments().getString(ArgumentKey_DetailsButtonLabel);
            mDetailsButtonUri = getArguments().getString(ArgumentKey_DetailsButtonUri);
            mDetailsButtonScreenTitle = getArguments().getString(ArgumentKey_DetailsButtonScreenTitle);
            mDetailsButtonListItemContent = getArguments().getString(ArgumentKey_DetailsButtonListItemContent);
            mTitle = getArguments().getString(ArgumentKey_Title);
            // Turns the canonical text written by newInstance back into a BigDecimal.
            mRemainingDollarAmount = BigDecimalUtils.parseDecimal(getArguments().getString(ArgumentKey_RemainingDollarAmountCanonical));
            mBuyDollarAmountInitialValue = BigDecimalUtils.parseDecimal(getArguments().getString(ArgumentKey_BuyDollarAmountInitialValueCanonical));
            mBuyDollarAmountHint = getArguments().getString(ArgumentKey_BuyDollarAmountHint);
            mBuyDollarAmountHelperText = getArguments().getString(ArgumentKey_BuyDollarAmountHelperText);
            mBuyDollarAmountMinValue = BigDecimalUtils.parseDecimal(getArguments().getString(ArgumentKey_BuyDollarAmountMinValueCanonical));
            mBuyDollarAmountMaxLength = getArguments().getInt(ArgumentKey_BuyDollarAmountMaxLength);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passes false for attachToRoot because the fragment returns the view and does not add it
        // to the container itself.
        View rootView = inflater.inflate(ViewIds.J0, container, false);

        ((TextView) rootView.findViewById(ResourceIds.Re)).setText(mCurrentBalanceLabel);
        ((TextView) rootView.findViewById(ResourceIds.Qe)).setText(mCurrentBalance);

        ((TextView) rootView.findViewById(ResourceIds.Te)).setText(mTickerSymbolLabel);
        ((TextView) rootView.findViewById(ResourceIds.Ue)).setText(mTickerSymbolValue);
        MaterialButton detailsButton = rootView.findViewById(ResourceIds.r0);
        detailsButton.setText(mDetailsButtonLabel);
        colorManager.setButtonTextColor(detailsButton);
        // The details click only forwards the three stored details values. Nothing on this screen
        // is validated first.
        detailsButton.setOnClickListener(v -> mInvestmentsTransferDollarToDollarBuyEnterDollarAmountListener.onInvestmentsTransferDollarToDollarBuyEnterDollarAmountDetailsButtonClick(mDetailsButtonUri, mDetailsButtonScreenTitle, mDetailsButtonListItemContent));

        ((TextView) rootView.findViewById(ResourceIds.Ve)).setText(mTitle);
        ((TextView) rootView.findViewById(ResourceIds.Se)).setText(getString(ResourceIds2.X3, NumberFormatUtils.formatCurrency(mRemainingDollarAmount)));

        TextInputLayout buyDollarAmountInputLayout = rootView.findViewById(ResourceIds.D9);
        // Turns on the error area up front so later setError calls through ScreenListUtils have a
        // place to show their text.
        buyDollarAmountInputLayout.setErrorEnabled(true);
        colorManager.setTextInputColors(buyDollarAmountInputLayout);

        buyDollarAmountInputLayout.setHint(mBuyDollarAmountHint);
        buyDollarAmountInputLayout.setHelperText(mBuyDollarAmountHelperText);

        TextInputEditText buyDollarAmountEditText = rootView.findViewById(ResourceIds.Y8);
        // Prefills the field only when BigDecimalUtils.isPositive accepts the initial value.
        // Otherwise the field starts empty.
        if (BigDecimalUtils.isPositive(mBuyDollarAmountInitialValue)) {
            buyDollarAmountEditText.setText(NumberFormatUtils.formatTwoDecimals(mBuyDollarAmountInitialValue));
        }
        // Installed after the prefill, so the limit applies only to later edits and not to the
        // initial text.
        buyDollarAmountEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mBuyDollarAmountMaxLength)});

        // Added after the prefill, so setting the initial value triggers no validation. A
        // prefilled value is first checked when it is edited or when save is clicked.
        buyDollarAmountEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String buyDollarAmountString = s.toString();
                // Validates on every edit. For example, typing "10.5" with a minimum of 5 clears
                // the error, while "10.555" shows the error and disables save.
                ParseAndValidateBuyDollarAmountResult result = parseAndValidateBuyDollarAmount(buyDollarAmountString);
                if (result.hasError()) {
                    InvestmentsTransferDollarToDollarBuyEnterDollarAmountFragment.this.updateViewToShowBuyDollarAmountError(result.Error);
                } else {
                    InvestmentsTransferDollarToDollarBuyEnterDollarAmountFragment.this.updateViewToHideBuyDollarAmountError();
                }
            }
        });

        MaterialButton saveButton = rootView.findViewById(ResourceIds.s0);
        colorManager.styleRaisedButton(saveButton);
        // The save click validates again in handleSaveButtonClick because the watcher may never
        // have run for unedited text.
        saveButton.setOnClickListener(v -> handleSaveButtonClick(v));

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the fund name each time the fragment resumes, not only the first time.
        mInvestmentsTransferDollarToDollarBuyEnterDollarAmountListener.onInvestmentsTransferDollarToDollarBuyEnterDollarAmountResume(mFundName);
    }

    /**
     * Must be called before onResume and before any button click, since those paths call the
     * listener without a null check.
     */
    public void setListener(InvestmentsTransferDollarToDollarBuyEnterDollarAmountListener listener) {
        mInvestmentsTransferDollarToDollarBuyEnterDollarAmountListener = listener;
    }

    /**
     * Reads the current text from the input field, validates it, and either shows the error or
     * hands the parsed amount to the listener.
     */
    private void handleSaveButtonClick(View v) {
        Editable dollarAmountEditable = ((TextInputEditText) requireView().findViewById(ResourceIds.Y8)).getText();
        // Throws NullPointerException if the field returns no Editable, rather than passing null
        // to the parser.
        Objects.requireNonNull(dollarAmountEditable);
        String amountString = dollarAmountEditable.toString();
        ParseAndValidateBuyDollarAmountResult parseAndValidateResult = parseAndValidateBuyDollarAmount(amountString);
        if (parseAndValidateResult.hasError()) {
            updateViewToShowBuyDollarAmountError(parseAndValidateResult.Error);
            return;
        }

        // Reached only when validation produced no error, so the amount passed here is non-null.
        mInvestmentsTransferDollarToDollarBuyEnterDollarAmountListener.onInvestmentsTransferDollarToDollarBuyEnterDollarAmountSaveButtonClick(mListItemContentWithId, parseAndValidateResult.BuyDollarAmount);
    }

    /**
     * Turns the field text into a result holding either an error message or the amount. Parse
     * failures, more than two decimal places and amounts below the minimum all produce the same
     * error string.
     */
    private ParseAndValidateBuyDollarAmountResult parseAndValidateBuyDollarAmount(String buyDollarAmountString) {
        BigDecimal buyDollarAmount;
        try {
            buyDollarAmount = convertBuyDollarAmountEditTextNumberDecimalToBigDecimal(buyDollarAmountString);
        } catch (ParseException e) {
            // A ParseException is caught here and becomes an error result. Bad input therefore
            // never escapes to the watcher or the save handler.
            return new ParseAndValidateBuyDollarAmountResult(getString(ResourceIds2.W3));
        }
        // scale() counts the digits after the decimal point. "12.34" has scale 2 and passes,
        // "12.345" has scale 3 and is rejected.
        if (buyDollarAmount.scale() > 2) {
            // More than 2 decimal places
            return new ParseAndValidateBuyDollarAmountResult(getString(ResourceIds2.W3));
        } else if (BigDecimalUtils.isLess(buyDollarAmount, mBuyDollarAmountMinValue)) {
            // Compared with BigDecimalUtils.isLess, so an amount equal to the minimum is accepted.
            return new ParseAndValidateBuyDollarAmountResult(getString(ResourceIds2.W3));
        }
        // The result carries the amount and a null error, so hasError reports false.
        return new ParseAndValidateBuyDollarAmountResult(buyDollarAmount);
    }

    /**
     * Clears the field error through ScreenListUtils and re-enables save. It is the only path that
     * enables the save button.
     */
    private void updateViewToHideBuyDollarAmountError() {
        TextInputLayout buyDollarAmountInputLayout = requireView().findViewById(ResourceIds.D9);
        ScreenListUtils.clearError(buyDollarAmountInputLayout);

        MaterialButton saveButton = requireView().findViewById(ResourceIds.s0);
        saveButton.setEnabled(true);
    }

    /**
     * Shows the message on the input layout and disables save, so an invalid entry can't be
     * submitted until the text is fixed.
     */
    private void updateViewToShowBuyDollarAmountError(String buyDollarAmountError) {
        TextInputLayout buyDollarAmountInputLayout = requireView().findViewById(ResourceIds.D9);
        ScreenListUtils.setErrorIfChanged(buyDollarAmountInputLayout, buyDollarAmountError);

        MaterialButton saveButton = requireView().findViewById(ResourceIds.s0);
        saveButton.setEnabled(false);
    }

    // NUMBER FORMATTING

    private static BigDecimal convertBuyDollarAmountEditTextNumberDecimalToBigDecimal(String buyDollarAmountString) throws ParseException {
        // Treats an empty field as zero instead of a parse failure, so empty input is judged only
        // by the minimum check.
        if (TextUtils.isEmpty(buyDollarAmountString)) {
            return BigDecimal.ZERO;
        }
        // Parsing is left to NumberFormatUtils.parseBigDecimal, whose ParseException propagates to
        // parseAndValidateBuyDollarAmount.
        return NumberFormatUtils.parseBigDecimal(buyDollarAmountString);
    }

    /**
     * Implemented by whoever calls setListener. The fragment invokes these methods but never
     * handles their results.
     */
    public interface InvestmentsTransferDollarToDollarBuyEnterDollarAmountListener {
        void onInvestmentsTransferDollarToDollarBuyEnterDollarAmountResume(String fundName);
        void onInvestmentsTransferDollarToDollarBuyEnterDollarAmountDetailsButtonClick(String detailsButtonUri, String detailsButtonScreenTitle, String detailsButtonListItemContent);
        /**
         * The value is the validated amount, with at most two decimal places and no less than the
         * minimum.
         */
        void onInvestmentsTransferDollarToDollarBuyEnterDollarAmountSaveButtonClick(String listItemContentWithId, @NonNull BigDecimal value);
    }

    /**
     * Holds exactly one outcome of validation: each constructor sets one field and leaves the
     * other null.
     */
    private static class ParseAndValidateBuyDollarAmountResult {
        String Error;
        BigDecimal BuyDollarAmount;

        ParseAndValidateBuyDollarAmountResult(BigDecimal buyDollarAmount) {
            BuyDollarAmount = buyDollarAmount;
        }
        ParseAndValidateBuyDollarAmountResult(String error) {
            Error = error;
        }
        boolean hasError() {
            // An empty error string counts as no error, just like a null one.
            return !TextUtils.isEmpty(Error);
        }
    }
}
