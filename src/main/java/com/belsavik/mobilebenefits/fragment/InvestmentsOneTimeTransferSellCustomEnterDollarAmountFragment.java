/*
 * Shows a screen where the user types a dollar amount to sell from a fund, checks it as they type,
 * and hands the accepted amount to a listener on save. newInstance packs every label, limit and
 * error message into the arguments bundle, onCreate copies them into fields, and onCreateView
 * binds them to views and wires the input watcher and buttons. Both the watcher and the save click
 * pass the text through parseAndValidateSellDollarAmount, which yields either an amount or an
 * error message; an error disables save and a success in the watcher re-enables it. The listener
 * set through setListener receives the resume, details and save callbacks, so it has to be set
 * before the fragment resumes or any button is tapped.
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

import app.auth3.ThemeColorizer;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.core.ResourceIds;
import app.core.ViewIds;

import dagger.hilt.android.AndroidEntryPoint;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Objects;

import javax.inject.Inject;

/**
 * Hilt injects colorManager through the Hilt_ base class by the time the view is created; every
 * other value arrives through the arguments bundle or setListener.
 */
@AndroidEntryPoint
public class InvestmentsOneTimeTransferSellCustomEnterDollarAmountFragment extends Hilt_InvestmentsOneTimeTransferSellCustomEnterDollarAmountFragment {

    /**
     * Bundle keys written by newInstance and read back in onCreate; the three keys ending in
     * Canonical hold BigDecimal values as text produced by BigDecimalUtils.toText.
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
    private static final String ArgumentKey_SellDollarAmountInitialValueCanonical = "ArgumentKey_SellDollarAmountInitialValueCanonical";
    private static final String ArgumentKey_SellDollarAmountHint = "ArgumentKey_SellDollarAmountHint";
    private static final String ArgumentKey_SellDollarAmountHelperText = "ArgumentKey_SellDollarAmountHelperText";
    private static final String ArgumentKey_SellDollarAmountMinValueCanonical = "ArgumentKey_SellDollarAmountMinValueCanonical";
    private static final String ArgumentKey_SellDollarAmountMaxValueCanonical = "ArgumentKey_SellDollarAmountMaxValueCanonical";
    private static final String ArgumentKey_SellDollarAmountMaxValueError = "ArgumentKey_SellDollarAmountMaxValueError";
    /**
     * The only key stored with putInt rather than putString.
     */
    private static final String ArgumentKey_SellDollarAmountMaxLength = "ArgumentKey_SellDollarAmountMaxLength";
    private static final String ArgumentKey_SellDollarAmountMinValueError = "ArgumentKey_SellDollarAmountMinValueError";
    private static final String ArgumentKey_SellDollarAmountGenericError = "ArgumentKey_SellDollarAmountGenericError";
    private static final String ArgumentKey_SellDollarAmountLiquidationError = "ArgumentKey_SellDollarAmountLiquidationError";
    private static final String ArgumentKey_SaveLabel = "ArgumentKey_SaveLabel";

    /**
     * Builds the fragment with all display text, limits and error messages in its arguments, so
     * they come back with the fragment when the system recreates it. The initial, minimum and
     * maximum amounts are turned into text here and parsed back with BigDecimalUtils.parseDecimal
     * in onCreate.
     */
    public static InvestmentsOneTimeTransferSellCustomEnterDollarAmountFragment newInstance(String fundName, String listItemContentWithId, String currentBalanceLabel, String currentBalance, String tickerSymbolLabel, String tickerSymbolValue, String detailsButtonLabel, String detailsButtonUri, String detailsButtonScreenTitle, String detailsButtonListItemContent, String title, BigDecimal sellDollarAmountInitialValue, String sellDollarAmountHint, String sellDollarAmountHelperText, BigDecimal sellDollarAmountMinValue, BigDecimal sellDollarAmountMaxValue, String sellDollarAmountMaxValueError, int sellDollarAmountMaxLength, String sellDollarAmountMinValueError, String sellDollarAmountGenericError, String sellDollarAmountLiquidationError, String saveLabel) {
        InvestmentsOneTimeTransferSellCustomEnterDollarAmountFragment fragment = new InvestmentsOneTimeTransferSellCustomEnterDollarAmountFragment();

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
        args.putString(ArgumentKey_SellDollarAmountInitialValueCanonical, BigDecimalUtils.toText(sellDollarAmountInitialValue));
        args.putString(ArgumentKey_SellDollarAmountHint, sellDollarAmountHint);
        args.putString(ArgumentKey_SellDollarAmountHelperText, sellDollarAmountHelperText);
        args.putString(ArgumentKey_SellDollarAmountMinValueCanonical, BigDecimalUtils.toText(sellDollarAmountMinValue));
        args.putString(ArgumentKey_SellDollarAmountMaxValueCanonical, BigDecimalUtils.toText(sellDollarAmountMaxValue));
        args.putString(ArgumentKey_SellDollarAmountMaxValueError, sellDollarAmountMaxValueError);
        args.putInt(ArgumentKey_SellDollarAmountMaxLength, sellDollarAmountMaxLength);
        args.putString(ArgumentKey_SellDollarAmountMinValueError, sellDollarAmountMinValueError);
        args.putString(ArgumentKey_SellDollarAmountGenericError, sellDollarAmountGenericError);
        args.putString(ArgumentKey_SellDollarAmountLiquidationError, sellDollarAmountLiquidationError);
        args.putString(ArgumentKey_SaveLabel, saveLabel);

        // onCreate reads these values back, so the arguments have to be in place before the
        // fragment is added.
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Outcome of one validation: the amount on success or the message on failure, since each
     * constructor sets only one field. A failed result leaves SellDollarAmount null.
     */
    private static class ParseAndValidateSellDollarAmountResult {

        BigDecimal SellDollarAmount;
        String Error;

        private ParseAndValidateSellDollarAmountResult(BigDecimal sellDollarAmount) {
            SellDollarAmount = sellDollarAmount;
        }

        private ParseAndValidateSellDollarAmountResult(String error) {
            Error = error;
        }

        /**
         * TextUtils.isEmpty treats null as empty, so a result built with an amount always counts
         * as a success, and a failure counts only when its message is non-empty.
         */
        boolean hasError() {
            return !TextUtils.isEmpty(Error);
        }
    }

    /**
     * Runs the checks in a fixed order and returns at the first one that fails: parse, at most two
     * decimal places, zero passes straight through, above the maximum, the reversed-range case,
     * then below the minimum. With min 10 and max 500, "5" gives the minimum error, "600" the
     * maximum error, "12.345" the generic error, and "100" or an empty field succeeds.
     */
    private ParseAndValidateSellDollarAmountResult parseAndValidateSellDollarAmount(String sellDollarAmountText) {
        final BigDecimal sellDollarAmount;
        try {
            sellDollarAmount = convertSellDollarAmountEditTextNumberDecimalToBigDecimal(sellDollarAmountText);
        } catch (ParseException pe) {
            // Text the number parser rejects gets the generic message.
            return new ParseAndValidateSellDollarAmountResult(mSellDollarAmountGenericError);
        }

        // scale() counts the digits after the decimal point, so 12.5 (scale 1) and 12.50 (scale 2)
        // pass while 12.505 (scale 3) fails as finer than cents.
        boolean isSellDollarAmountInvalid = sellDollarAmount.scale() > 2;
        if (isSellDollarAmountInvalid) {
            return new ParseAndValidateSellDollarAmountResult(mSellDollarAmountGenericError);
        }

        // Zero, which an empty field also becomes, returns before the range checks, so it never
        // gets the minimum or reversed-range error even when the minimum is above zero.
        boolean sellDollarAmountIsZero = BigDecimalUtils.isZero(sellDollarAmount);
        if (sellDollarAmountIsZero) {
            return new ParseAndValidateSellDollarAmountResult(sellDollarAmount);
        }

        BigDecimal maxSellDollarAmountValue = mSellDollarAmountMaxValue;
        BigDecimal minSellDollarAmountValue = mSellDollarAmountMinValue;

        // This check comes first, so an amount above the maximum reports the maximum error even
        // when the range is reversed.
        boolean sellDollarAmountExceedsMaxValue = BigDecimalUtils.isGreater(sellDollarAmount, maxSellDollarAmountValue);
        if (sellDollarAmountExceedsMaxValue) {
            return new ParseAndValidateSellDollarAmountResult(mSellDollarAmountMaxValueError);
        }

        // When the maximum is below the minimum no amount can lie between them, so the only
        // non-zero amount allowed is exactly the maximum. With min 50 and max 30: 30 passes, 20
        // gets the liquidation error, and 31 was already stopped by the maximum check.
        boolean isLiquidation = BigDecimalUtils.isLess(maxSellDollarAmountValue, minSellDollarAmountValue) && BigDecimalUtils.isNotEqual(sellDollarAmount, maxSellDollarAmountValue);
        if (isLiquidation) {
            return new ParseAndValidateSellDollarAmountResult(mSellDollarAmountLiquidationError);
        }

        // The minimum applies only when the range is ordered; a reversed range was fully settled
        // by the check above.
        if (BigDecimalUtils.isGreaterOrEqual(maxSellDollarAmountValue, minSellDollarAmountValue)) {
            boolean sellDollarAmountIsLessThanMinValue = BigDecimalUtils.isLess(sellDollarAmount, minSellDollarAmountValue);
            if (sellDollarAmountIsLessThanMinValue) {
                return new ParseAndValidateSellDollarAmountResult(mSellDollarAmountMinValueError);
            }
        }

        return new ParseAndValidateSellDollarAmountResult(sellDollarAmount);
    }

    /**
     * An empty field reads as zero instead of failing to parse; other text goes to
     * NumberFormatUtils.parseBigDecimal, whose ParseException the caller turns into the generic
     * error.
     */
    private static BigDecimal convertSellDollarAmountEditTextNumberDecimalToBigDecimal(String sellDollarAmount) throws ParseException {
        return TextUtils.isEmpty(sellDollarAmount) ? BigDecimal.ZERO : NumberFormatUtils.parseBigDecimal(sellDollarAmount);
    }

    /**
     * Puts the message on the input layout and disables save so an invalid amount can't be
     * submitted; used by both the watcher and the save click. requireView means this may only run
     * while the fragment has a view.
     */
    private void updateViewToShowSellDollarAmountError(String error) {
        TextInputLayout sellDollarAmountTextInput = requireView().findViewById(ResourceIds.sellCustomDollarAmountTextInputLayout);
        ScreenListUtils.setErrorIfChanged(sellDollarAmountTextInput, error);

        MaterialButton saveButton = requireView().findViewById(ResourceIds.sellCustomDollarAmountSaveButton);
        saveButton.setEnabled(false);
    }

    /**
     * Clears the message and re-enables save; only the watcher calls this, after a successful
     * validation.
     */
    private void updateViewToHideSellDollarAmountError() {
        TextInputLayout sellDollarAmountTextInput = requireView().findViewById(ResourceIds.sellCustomDollarAmountTextInputLayout);
        ScreenListUtils.clearError(sellDollarAmountTextInput);

        MaterialButton saveButton = requireView().findViewById(ResourceIds.sellCustomDollarAmountSaveButton);
        saveButton.setEnabled(true);
    }

    /**
     * Validates the text again at click time instead of trusting the button state, because the
     * watcher is attached after the initial value is set, so a pre-filled amount is first checked
     * here. On failure the error shows and save is disabled; on success the listener gets the list
     * item id and the parsed amount, which may be zero.
     */
    private void handleSaveButtonClick(View view) {
        TextInputEditText sellDollarAmountEditText = requireView().findViewById(ResourceIds.sellCustomDollarAmountEditText);
        // requireNonNull throws at once if the field returns no Editable, instead of failing later
        // inside the parser.
        Editable sellDollarAmountText = Objects.requireNonNull(sellDollarAmountEditText.getText());

        ParseAndValidateSellDollarAmountResult parseAndValidationResult = parseAndValidateSellDollarAmount(sellDollarAmountText.toString());
        if (parseAndValidationResult.hasError()) {
            updateViewToShowSellDollarAmountError(parseAndValidationResult.Error);

            return;
        }

        // mListItemContentWithId is passed back unchanged so the listener can match the amount to
        // the item that opened this screen.
        mInvestmentsOneTimeTransferSellCustomEnterDollarAmountListener.onInvestmentsOneTimeTransferSellCustomEnterDollarAmountSaveButtonClick(mListItemContentWithId, parseAndValidationResult.SellDollarAmount);
    }

    /**
     * Callbacks the host supplies through setListener; the fragment only reports events and leaves
     * navigation and saving to the listener.
     */
    public interface InvestmentsOneTimeTransferSellCustomEnterDollarAmountListener {
        void onInvestmentsOneTimeTransferSellCustomEnterDollarAmountResume(String mFundName);

        void onInvestmentsOneTimeTransferSellCustomEnterDollarAmountDetailsButtonClick(String detailsButtonUri, String detailsButtonScreenTitle, String detailsButtonListItemContent);

        void onInvestmentsOneTimeTransferSellCustomEnterDollarAmountSaveButtonClick(String listItemContentWithId, BigDecimal sellDollarAmount);
    }

    /**
     * Copies of the arguments, filled once in onCreate and read by onCreateView, the validator and
     * the click handlers; without arguments they keep null, or 0 for the max length.
     */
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
     * The initial, minimum and maximum amounts are the parsed forms of their Canonical argument
     * strings.
     */
    private BigDecimal mSellDollarAmountInitialValue;
    private String mSellDollarAmountHint;
    private String mSellDollarAmountHelperText;
    private BigDecimal mSellDollarAmountMinValue;
    private BigDecimal mSellDollarAmountMaxValue;
    private String mSellDollarAmountMaxValueError;
    private int mSellDollarAmountMaxLength;
    private String mSellDollarAmountMinValueError;
    private String mSellDollarAmountGenericError;
    private String mSellDollarAmountLiquidationError;
    private String mSaveLabel;

    /**
     * Left protected rather than private so the members injector in this package can assign it
     * directly.
     */
    @Inject
    protected ThemeColorizer colorManager;

    /**
     * Not part of the arguments, so a recreated fragment starts with null here and the host must
     * call setListener again before onResume dereferences it.
     */
    private InvestmentsOneTimeTransferSellCustomEnterDollarAmountListener mInvestmentsOneTimeTransferSellCustomEnterDollarAmountListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
            // parseDecimal reverses the toText conversion done in newInstance.
            mSellDollarAmountInitialValue = BigDecimalUtils.parseDecimal(getArguments().getString(ArgumentKey_SellDollarAmountInitialValueCanonical));
            mSellDollarAmountHint = getArguments().getString(ArgumentKey_SellDollarAmountHint);
            mSellDollarAmountHelperText = getArguments().getString(ArgumentKey_SellDollarAmountHelperText);
            mSellDollarAmountMinValue = BigDecimalUtils.parseDecimal(getArguments().getString(ArgumentKey_SellDollarAmountMinValueCanonical));
            mSellDollarAmountMaxValue = BigDecimalUtils.parseDecimal(getArguments().getString(ArgumentKey_SellDollarAmountMaxValueCanonical));
            mSellDollarAmountMaxValueError = getArguments().getString(ArgumentKey_SellDollarAmountMaxValueError);
            // getInt yields 0 when the key is absent.
            mSellDollarAmountMaxLength = getArguments().getInt(ArgumentKey_SellDollarAmountMaxLength);
            mSellDollarAmountMinValueError = getArguments().getString(ArgumentKey_SellDollarAmountMinValueError);
            mSellDollarAmountGenericError = getArguments().getString(ArgumentKey_SellDollarAmountGenericError);
            mSellDollarAmountLiquidationError = getArguments().getString(ArgumentKey_SellDollarAmountLiquidationError);
            mSaveLabel = getArguments().getString(ArgumentKey_SaveLabel);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(ViewIds.fragmentInvestmentsOneTimeTransferSellCustomEnterDollarAmount, parent, false);

        TextView currentBalanceLabelView = view.findViewById(ResourceIds.sellCustomDollarAmountCurrentBalanceLabel);
        currentBalanceLabelView.setText(mCurrentBalanceLabel);

        TextView currentBalanceView = view.findViewById(ResourceIds.sellCustomDollarAmountCurrentBalance);
        currentBalanceView.setText(mCurrentBalance);

        TextView tickerSymbolLabelView = view.findViewById(ResourceIds.sellCustomDollarAmountTickerSymbolLabel);
        tickerSymbolLabelView.setText(mTickerSymbolLabel);

        TextView tickerSymbolValueView = view.findViewById(ResourceIds.sellCustomDollarAmountTickerSymbolValue);
        tickerSymbolValueView.setText(mTickerSymbolValue);

        MaterialButton detailsButton = view.findViewById(ResourceIds.sellCustomDollarAmountDetailsButton);
        detailsButton.setText(mDetailsButtonLabel);
        colorManager.setButtonTextColor(detailsButton);
        // The details callback forwards the three stored details values unchanged; the fragment
        // does not open anything itself.
        detailsButton.setOnClickListener(v ->
                mInvestmentsOneTimeTransferSellCustomEnterDollarAmountListener
                        .onInvestmentsOneTimeTransferSellCustomEnterDollarAmountDetailsButtonClick(mDetailsButtonUri, mDetailsButtonScreenTitle, mDetailsButtonListItemContent)
        );

        TextView titleView = view.findViewById(ResourceIds.sellCustomDollarAmountTitle);
        titleView.setText(mTitle);

        TextInputLayout sellDollarAmountTextInput = view.findViewById(ResourceIds.sellCustomDollarAmountTextInputLayout);
        sellDollarAmountTextInput.setErrorEnabled(true);
        colorManager.setTextInputColors(sellDollarAmountTextInput);
        sellDollarAmountTextInput.setHint(mSellDollarAmountHint);
        sellDollarAmountTextInput.setHelperText(mSellDollarAmountHelperText);

        TextInputEditText sellDollarAmountEditText = view.findViewById(ResourceIds.sellCustomDollarAmountEditText);
        // Only a positive initial value is written, formatted with two decimals, so zero leaves
        // the field empty and the hint shows.
        if (BigDecimalUtils.isPositive(mSellDollarAmountInitialValue)) {
            String formattedValue = NumberFormatUtils.formatTwoDecimals(mSellDollarAmountInitialValue);
            sellDollarAmountEditText.setText(formattedValue);
        }
        // setFilters replaces any filters from the layout; this caps the number of characters
        // typed, while the amount range is left to the validator.
        sellDollarAmountEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mSellDollarAmountMaxLength)});
        // Added after the initial setText, so the pre-filled value is not checked until the user
        // edits it or taps save.
        sellDollarAmountEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //No-op
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //No-op
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit re-runs the full validation on the whole text and switches the error
                // message and the save button together.
                String sellDollarAmountText = editable.toString();
                ParseAndValidateSellDollarAmountResult parseAndValidationResult = parseAndValidateSellDollarAmount(sellDollarAmountText);
                if (parseAndValidationResult.hasError()) {
                    updateViewToShowSellDollarAmountError(parseAndValidationResult.Error);
                } else {
                    updateViewToHideSellDollarAmountError();
                }
            }
        });

        MaterialButton saveButton = view.findViewById(ResourceIds.sellCustomDollarAmountSaveButton);
        colorManager.styleRaisedButton(saveButton);
        saveButton.setText(mSaveLabel);
        // Save validates once more through handleSaveButtonClick before anything reaches the
        // listener.
        saveButton.setOnClickListener(v -> handleSaveButtonClick(v));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so the listener hears the fund name each time the screen comes
        // back to the foreground.
        mInvestmentsOneTimeTransferSellCustomEnterDollarAmountListener.onInvestmentsOneTimeTransferSellCustomEnterDollarAmountResume(mFundName);
    }

    /**
     * Holds a single listener; a later call replaces the earlier one.
     */
    public void setListener(InvestmentsOneTimeTransferSellCustomEnterDollarAmountListener listener) {
        mInvestmentsOneTimeTransferSellCustomEnterDollarAmountListener = listener;
    }
}
