/*
 * Shows a screen for entering a whole-number buy percentage for one fund, along with its balance,
 * ticker, a details button and the remaining percent. newInstance packs every value into the
 * argument Bundle, onCreate unpacks them into the fields, and onCreateView fills the layout from
 * those fields. Typed text is parsed and range-checked by parseAndValidateBuyPercent on each edit
 * and again on save. An error is shown under the input and disables save, while a valid value goes
 * to the listener. The listener given to setListener must be in place before onResume and before
 * any button press, since all three callbacks call it directly.
 */
package com.belsavik.mobilebenefits.fragment;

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

import app.core.R;

import java.text.ParseException;
import java.util.Objects;

import javax.inject.Inject;

/**
 * The fields below mirror the argument keys one for one; they are filled only in onCreate and then
 * read by onCreateView and the click handlers.
 */
public class InvestmentsTransferPercentToPercentBuyEnterPercentFragment extends Hilt_InvestmentsTransferPercentToPercentBuyEnterPercentFragment {

    /**
     * Bundle keys written by newInstance and read back by onCreate; a key changed in only one of
     * the two places makes the field read back as null or zero.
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
    private static final String ArgumentKey_RemainingPercent = "ArgumentKey_RemainingPercent";
    private static final String ArgumentKey_BuyPercentInitialValue = "ArgumentKey_BuyPercentInitialValue";

    private static final String ArgumentKey_BuyPercentHint = "ArgumentKey_BuyPercentHint";

    private static final String ArgumentKey_BuyPercentHelperText = "ArgumentKey_BuyPercentHelperText";
    private static final String ArgumentKey_BuyPercentMinValue = "ArgumentKey_BuyPercentMinValue";
    private static final String ArgumentKey_BuyPercentMaxValue = "ArgumentKey_BuyPercentMaxValue";
    private static final String ArgumentKey_BuyPercentMaxLength = "ArgumentKey_BuyPercentMaxLength";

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
    private int mRemainingPercent;
    private int mBuyPercentInitialValue;

    private String mBuyPercentHint;

    private String mBuyPercentHelperText;
    /**
     * Inclusive bounds: a parsed value equal to either one passes parseAndValidateBuyPercent, and
     * the int input is widened to double for the comparison.
     */
    private double mBuyPercentMinValue;
    private double mBuyPercentMaxValue;
    /**
     * Character limit for the input field, applied as a LengthFilter; a value of 0, as when no
     * arguments were supplied, would block all typing.
     */
    private int mBuyPercentMaxLength;

    /**
     * Receives the resume, details and save events; it is not null-checked, so it must be set via
     * setListener before the fragment resumes.
     */
    private InvestmentsTransferPercentToPercentBuyEnterPercentListener mInvestmentsTransferPercentToPercentBuyEnterPercentListener;

    /**
     * Set by the members injector; onCreateView uses it to color the buttons and the input, so
     * injection has to happen before the view is built.
     */
    @Inject
    protected ThemeColorizer colorManager;

    /**
     * Stores each value in the argument Bundle so it survives fragment recreation, where the
     * framework restores the arguments instead of calling this method again.
     */
    public static InvestmentsTransferPercentToPercentBuyEnterPercentFragment newInstance(
        final String fundName, final String listItemContentWithId,
        final String currentBalanceLabel, final String currentBalance, final String tickerSymbolLabel, final String tickerSymbolValue,
        final String detailsButtonLabel, final String detailsButtonUri, final String detailsButtonScreenTitle, final String detailsButtonListItemContent,
        final String title, final int remainingPercent,
        final int buyPercentInitialValue,
        final String buyPercentHint,
        final String buyPercentHelperText, final double buyPercentMinValue, final double buyPercentMaxValue, final int buyPercentMaxLength) {
        InvestmentsTransferPercentToPercentBuyEnterPercentFragment instance = new InvestmentsTransferPercentToPercentBuyEnterPercentFragment();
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
        args.putInt(ArgumentKey_RemainingPercent, remainingPercent);
        args.putInt(ArgumentKey_BuyPercentInitialValue, buyPercentInitialValue);

        args.putString(ArgumentKey_BuyPercentHint, buyPercentHint);

        args.putString(ArgumentKey_BuyPercentHelperText, buyPercentHelperText);
        args.putDouble(ArgumentKey_BuyPercentMinValue, buyPercentMinValue);
        args.putDouble(ArgumentKey_BuyPercentMaxValue, buyPercentMaxValue);
        args.putInt(ArgumentKey_BuyPercentMaxLength, buyPercentMaxLength);

        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field keeps its default: null for strings and zero for numbers.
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
            mRemainingPercent = getArguments().getInt(ArgumentKey_RemainingPercent);
            mBuyPercentInitialValue = getArguments().getInt(ArgumentKey_BuyPercentInitialValue);

            mBuyPercentHint = getArguments().getString(ArgumentKey_BuyPercentHint);

            mBuyPercentHelperText = getArguments().getString(ArgumentKey_BuyPercentHelperText);
            mBuyPercentMinValue = getArguments().getDouble(ArgumentKey_BuyPercentMinValue);
            mBuyPercentMaxValue = getArguments().getDouble(ArgumentKey_BuyPercentMaxValue);
            mBuyPercentMaxLength = getArguments().getInt(ArgumentKey_BuyPercentMaxLength);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.investments_transfer_percent_to_percent_buy_enter_percent, container, false);

        TextView currentBalanceLabelTextView = fragmentView.findViewById(R.id.fund_current_balance_label);
        currentBalanceLabelTextView.setText(mCurrentBalanceLabel);
        TextView currentBalanceTextView = fragmentView.findViewById(R.id.fund_current_balance);
        currentBalanceTextView.setText(mCurrentBalance);
        TextView tickerSymbolLabelTextView = fragmentView.findViewById(R.id.fund_ticker_symbol_label);
        tickerSymbolLabelTextView.setText(mTickerSymbolLabel);
        TextView tickerSymbolValueTextView = fragmentView.findViewById(R.id.fund_ticker_symbol_value);
        tickerSymbolValueTextView.setText(mTickerSymbolValue);
        MaterialButton detailsButton = fragmentView.findViewById(R.id.fund_details_button);
        detailsButton.setText(mDetailsButtonLabel);
        colorManager.setButtonTextColor(detailsButton);
        // The three details values are read from the fields at click time, so the listener gets
        // what onCreate loaded.
        detailsButton.setOnClickListener(view -> mInvestmentsTransferPercentToPercentBuyEnterPercentListener.onInvestmentsTransferPercentToPercentBuyEnterPercentDetailsButtonClick(mDetailsButtonUri, mDetailsButtonScreenTitle, mDetailsButtonListItemContent));

        TextView titleTextView = fragmentView.findViewById(R.id.title);
        titleTextView.setText(mTitle);
        TextView remainingPercentTextView = fragmentView.findViewById(R.id.remaining_percent);
        // The remaining percent is formatted first and then substituted into the string resource
        // template.
        String remainingPercentTitle = getString(R.string.investments_transfer_percent_to_percent_remaining_percent, NumberFormatUtils.formatPercent(mRemainingPercent));
        remainingPercentTextView.setText(remainingPercentTitle);

        TextInputLayout buyPercentInputLayout = fragmentView.findViewById(R.id.buy_percent_input_layout);
        // Enabling error display here lets later validation results show their text under the
        // field.
        buyPercentInputLayout.setErrorEnabled(true);
        colorManager.setTextInputColors(buyPercentInputLayout);
        buyPercentInputLayout.setHint(mBuyPercentHint);
        buyPercentInputLayout.setHelperText(mBuyPercentHelperText);
        TextInputEditText buyPercentEditText = fragmentView.findViewById(R.id.buy_percent_amount);
        // A zero or negative initial value leaves the field empty, so the hint shows instead of a
        // 0.
        if (mBuyPercentInitialValue > 0) {
            buyPercentEditText.setText(NumberFormatUtils.formatInt(mBuyPercentInitialValue));
        }
        // setFilters replaces any filters the field already had with this single length limit.
        buyPercentEditText.setFilters(new InputFilter[]{
            new InputFilter.LengthFilter(mBuyPercentMaxLength)
        });
        // The watcher is attached after the initial text is set, so that fill does not trigger
        // validation. The save button therefore starts enabled even when the field is empty or out
        // of range, and the check then happens on save.
        buyPercentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                String buyPercentAmount = s.toString();
                ParseAndValidateBuyPercentResult parseResult = parseAndValidateBuyPercent(buyPercentAmount);
                if (parseResult.hasError()) {
                    updateViewToShowBuyPercentError(parseResult.Error);
                } else {
                    updateViewToHideBuyPercentError();
                }
            }
        });

        MaterialButton saveButton = fragmentView.findViewById(R.id.save_button);
        colorManager.styleRaisedButton(saveButton);
        saveButton.setOnClickListener(this::handleSaveButtonClick);

        return fragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the fund name each time the screen resumes; this throws a NullPointerException
        // if setListener has not been called.
        mInvestmentsTransferPercentToPercentBuyEnterPercentListener.onInvestmentsTransferPercentToPercentBuyEnterPercentResume(mFundName);
    }

    public void setListener(InvestmentsTransferPercentToPercentBuyEnterPercentListener listener) {
        mInvestmentsTransferPercentToPercentBuyEnterPercentListener = listener;
    }

    /**
     * Repeats the watcher's validation because the field may never have been edited. Only a valid
     * value reaches the listener, paired with the list item id from the arguments.
     */
    private void handleSaveButtonClick(View view) {
        TextInputEditText buyPercentEditText = requireView().findViewById(R.id.buy_percent_amount);
        // Fails fast with a NullPointerException if the field has no Editable.
        String buyPercentAmount = Objects.requireNonNull(buyPercentEditText.getText()).toString();
        ParseAndValidateBuyPercentResult parseResult = parseAndValidateBuyPercent(buyPercentAmount);
        if (parseResult.hasError()) {
            updateViewToShowBuyPercentError(parseResult.Error);
        } else {
            mInvestmentsTransferPercentToPercentBuyEnterPercentListener.onInvestmentsTransferPercentToPercentBuyEnterPercentSaveButtonClick(mListItemContentWithId, parseResult.BuyPercent);
        }
    }

    /**
     * Empty text is read as 0 rather than as a parse error, so an empty field is judged by the
     * minimum: with min 0 it is accepted as 0, and with min 1 it gets the range error.
     */
    private static int convertBuyPercentEditTextNumberToInt(String buyPercentValue) throws ParseException {
        if (TextUtils.isEmpty(buyPercentValue)) {
            return 0;
        } else {
            return NumberFormatUtils.parseInt(buyPercentValue);
        }
    }

    /**
     * Returns either the parsed value or a single error string. The parsing message is used when
     * the text cannot be read as an int, and the validation message when the value falls outside
     * min to max.
     */
    private ParseAndValidateBuyPercentResult parseAndValidateBuyPercent(String buyPercentValue) {
        int parsedBuyPercent;
        try {
            parsedBuyPercent = convertBuyPercentEditTextNumberToInt(buyPercentValue);
        } catch (ParseException e) {
            return new ParseAndValidateBuyPercentResult(getString(R.string.investments_transfer_percent_to_percent_buy_percent_parsing_error));
        }
        // Because the int is widened to double here, a min of 0.5 rejects 0 and accepts 1. Both
        // range branches share one message.
        if (parsedBuyPercent < mBuyPercentMinValue) {
            return new ParseAndValidateBuyPercentResult(getString(R.string.investments_transfer_percent_to_percent_buy_percent_validation_error));
        } else if (parsedBuyPercent > mBuyPercentMaxValue) {
            return new ParseAndValidateBuyPercentResult(getString(R.string.investments_transfer_percent_to_percent_buy_percent_validation_error));
        }
        return new ParseAndValidateBuyPercentResult(parsedBuyPercent);
    }

    /**
     * Shows the error and disables save; together with the hide method below, this keeps the save
     * button's enabled state matching the latest validation result.
     */
    private void updateViewToShowBuyPercentError(String error) {
        TextInputLayout buyPercentInputLayout = requireView().findViewById(R.id.buy_percent_input_layout);
        ScreenListUtils.setErrorIfChanged(buyPercentInputLayout, error);
        MaterialButton submitButton = requireView().findViewById(R.id.save_button);
        submitButton.setEnabled(false);
    }

    private void updateViewToHideBuyPercentError() {
        TextInputLayout buyPercentInputLayout = requireView().findViewById(R.id.buy_percent_input_layout);
        ScreenListUtils.clearError(buyPercentInputLayout);
        MaterialButton submitButton = requireView().findViewById(R.id.save_button);
        submitButton.setEnabled(true);
    }

    /**
     * Implemented by the host. Resume passes the fund name, details passes the three details
     * arguments, and save passes the list item id with the validated percent.
     */
    public interface InvestmentsTransferPercentToPercentBuyEnterPercentListener {
        void onInvestmentsTransferPercentToPercentBuyEnterPercentResume(String fundName);
        void onInvestmentsTransferPercentToPercentBuyEnterPercentDetailsButtonClick(String detailsButtonUri, String detailsButtonScreenTitle, String detailsButtonListItemContent);
        void onInvestmentsTransferPercentToPercentBuyEnterPercentSaveButtonClick(String listItemContentWithId, int buyPercent);
    }

    /**
     * Holds either a percent or an error. The int constructor leaves Error null, the String
     * constructor leaves BuyPercent at 0, and hasError tells them apart.
     */
    private static class ParseAndValidateBuyPercentResult {
        int BuyPercent;
        String Error;

        ParseAndValidateBuyPercentResult(int buyPercent) {
            BuyPercent = buyPercent;
        }

        ParseAndValidateBuyPercentResult(String error) {
            Error = error;
        }

        /**
         * An empty error string would count as success here, with BuyPercent 0.
         */
        boolean hasError() {
            return !TextUtils.isEmpty(Error);
        }
    }
}
