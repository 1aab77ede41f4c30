/*
 * Edits one fund's percent on a single card and reports the validated whole number back to a host
 * listener. newInstance packs the fund's labels, details-button target, title and input limits
 * into the arguments Bundle, and onCreate copies them into fields. onCreateView fills the card,
 * limits input length and validates on every edit, showing an error and disabling Save when the
 * text fails to parse or falls outside the min–max range. Save re-validates the current text and,
 * if it passes, sends the list item content and percent to the listener. The listener must be set
 * before the fragment resumes or any button is pressed, since none of the calls check it for null.
 */
package com.belsavik.mobilebenefits.fragment;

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
import app.core.ResourceIds;
import app.core.ResourceIds2;
import app.core.ViewIds;
import app.network.NumberFormatUtils;
import app.network.ScreenListUtils;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.text.ParseException;
import java.util.Objects;

import javax.inject.Inject;

/**
 * The generated Hilt base class performs the field injection that supplies colorManager.
 */
public class InvestmentsTransferPercentToPercentSellEnterPercentFragment extends Hilt_InvestmentsTransferPercentToPercentSellEnterPercentFragment {

    /**
     * Details taps pass the details target, resume passes the fund name, and save passes the list
     * item content together with the validated percent.
     */
    public interface InvestmentsTransferPercentToPercentSellEnterPercentListener {
        void onInvestmentsTransferPercentToPercentSellEnterPercentDetailsButtonClick(String uri, String screenTitle, String listItemContent);
        void onInvestmentsTransferPercentToPercentSellEnterPercentResume(String fundName);
        void onInvestmentsTransferPercentToPercentSellEnterPercentSaveButtonClick(String listItemContent, int buyPercent);
    }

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
    private static final String ArgumentKey_SellPercentInitialValue = "ArgumentKey_SellPercentInitialValue";
    private static final String ArgumentKey_SellPercentHint = "ArgumentKey_SellPercentHint";
    private static final String ArgumentKey_SellPercentHelperText = "ArgumentKey_SellPercentHelperText";
    private static final String ArgumentKey_SellPercentMinValue = "ArgumentKey_SellPercentMinValue";
    private static final String ArgumentKey_SellPercentMaxValue = "ArgumentKey_SellPercentMaxValue";
    private static final String ArgumentKey_SellPercentMaxLength = "ArgumentKey_SellPercentMaxLength";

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
    private int mSellPercentInitialValue;
    private String mSellPercentHint;
    private String mSellPercentHelperText;
    private double mSellPercentMinValue;
    private double mSellPercentMaxValue;
    private int mSellPercentMaxLength;
    private InvestmentsTransferPercentToPercentSellEnterPercentListener mInvestmentsTransferPercentToPercentSellEnterPercentListener;

    /**
     * Holds either an error message or a percent, never both. A result built from an error keeps
     * SellPercent at 0. A result built from a percent has a null Error, so hasError treats it as
     * valid.
     */
    private static class ParseAndValidateSellPercentResult {
        int SellPercent;
        String Error;

        ParseAndValidateSellPercentResult(String error) {
            this.Error = error;
        }

        ParseAndValidateSellPercentResult(int sellPercent) {
            this.SellPercent = sellPercent;
        }

        boolean hasError() {
            return !TextUtils.isEmpty(this.Error);
        }
    }

    /**
     * Injected before onCreateView runs, which uses it to style the details button, input layout
     * and Save button.
     */
    @Inject
    protected ThemeColorizer colorManager;

    /**
     * Blank text is treated as 0 rather than as a parse error, so clearing the field is judged
     * only against the min and max bounds.
     */
    private static int convertSellPercentEditTextNumberToInt(String sellPercentEditText) throws ParseException {
        int sellPercent = 0;
        if (!TextUtils.isEmpty(sellPercentEditText)) {
            sellPercent = NumberFormatUtils.parseInt(sellPercentEditText);
        }
        return sellPercent;
    }

    /**
     * Re-runs the same validation as the text watcher so a click acts on the current text. On
     * failure it shows the error and disables Save instead of calling the listener.
     */
    private void handleSaveButtonClick(View view) {
        TextInputEditText sellPercentTextInput = requireView().findViewById(ResourceIds.d9);
        // getText is required to be non-null; its string is the raw typed text, including any
        // separators that parseInt must accept.
        String sellPercentEditText = Objects.requireNonNull(sellPercentTextInput.getText()).toString();
        ParseAndValidateSellPercentResult result = parseAndValidateSellPercent(sellPercentEditText);
        if (result.hasError()) {
            updateViewToShowSellPercentError(result.Error);
            return;
        }
        mInvestmentsTransferPercentToPercentSellEnterPercentListener.onInvestmentsTransferPercentToPercentSellEnterPercentSaveButtonClick(mListItemContentWithId, result.SellPercent);
    }

    /**
     * Stores every value in the fragment's arguments, which Android restores when the fragment is
     * re-created. The fields are then repopulated from them in onCreate.
     */
    public static InvestmentsTransferPercentToPercentSellEnterPercentFragment newInstance(
            String fundName,
            String listItemContentWithId,
            String currentBalanceLabel,
            String currentBalance,
            String tickerSymbolLabel,
            String tickerSymbolValue,
            String detailsButtonLabel,
            String detailsButtonUri,
            String detailsButtonScreenTitle,
            String detailsButtonListItemContent,
            String title,
            int sellPercentInitialValue,
            String sellPercentHint,
            String sellPercentHelperText,
            double sellPercentMinValue,
            double sellPercentMaxValue,
            int sellPercentMaxLength) {

        InvestmentsTransferPercentToPercentSellEnterPercentFragment fragment = new InvestmentsTransferPercentToPercentSellEnterPercentFragment();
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
        args.putInt(ArgumentKey_SellPercentInitialValue, sellPercentInitialValue);
        args.putString(ArgumentKey_SellPercentHint, sellPercentHint);
        args.putString(ArgumentKey_SellPercentHelperText, sellPercentHelperText);
        args.putDouble(ArgumentKey_SellPercentMinValue, sellPercentMinValue);
        args.putDouble(ArgumentKey_SellPercentMaxValue, sellPercentMaxValue);
        args.putInt(ArgumentKey_SellPercentMaxLength, sellPercentMaxLength);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Parse failure and range failure use two different messages. Both range checks share one. The
     * int is compared with the double bounds: with min 1.0 and max 100.0, "0" and "101" fail the
     * range check, "100" passes, and text parseInt rejects gets the parse message.
     */
    private ParseAndValidateSellPercentResult parseAndValidateSellPercent(String sellPercentEditText) {
        int sellPercent;
        try {
            sellPercent = convertSellPercentEditTextNumberToInt(sellPercentEditText);
        } catch (ParseException exception) {
            return new ParseAndValidateSellPercentResult(getString(ResourceIds2.s4));
        }
        if (sellPercent < mSellPercentMinValue) {
            return new ParseAndValidateSellPercentResult(getString(ResourceIds2.t4));
        }
        if (sellPercent > mSellPercentMaxValue) {
            return new ParseAndValidateSellPercentResult(getString(ResourceIds2.t4));
        }
        return new ParseAndValidateSellPercentResult(sellPercent);
    }

    /**
     * Clearing the error also re-enables Save, which any earlier error had disabled.
     */
    private void updateViewToHideSellPercentError() {
        TextInputLayout enterSellPercentEditTextInputLayout = requireView().findViewById(ResourceIds.I9);
        ScreenListUtils.clearError(enterSellPercentEditTextInputLayout);
        MaterialButton saveButton = requireView().findViewById(ResourceIds.O0);
        saveButton.setEnabled(true);
    }

    /**
     * Save stays disabled until a later edit passes validation.
     */
    private void updateViewToShowSellPercentError(String error) {
        TextInputLayout enterBuyPercentEditTextInputLayout = requireView().findViewById(ResourceIds.I9);
        ScreenListUtils.setErrorIfChanged(enterBuyPercentEditTextInputLayout, error);
        MaterialButton saveButton = requireView().findViewById(ResourceIds.O0);
        saveButton.setEnabled(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field keeps its default of null, 0 or 0.0. The card then shows
        // empty labels, and validation compares against bounds of 0.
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
            mSellPercentInitialValue = getArguments().getInt(ArgumentKey_SellPercentInitialValue);
            mSellPercentHint = getArguments().getString(ArgumentKey_SellPercentHint);
            mSellPercentHelperText = getArguments().getString(ArgumentKey_SellPercentHelperText);
            mSellPercentMinValue = getArguments().getDouble(ArgumentKey_SellPercentMinValue);
            mSellPercentMaxValue = getArguments().getDouble(ArgumentKey_SellPercentMaxValue);
            mSellPercentMaxLength = getArguments().getInt(ArgumentKey_SellPercentMaxLength);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ViewIds.V0, container, false);

        // Populate card.
        TextView currentBalanceLabelTextView = view.findViewById(ResourceIds.Jg);
        currentBalanceLabelTextView.setText(mCurrentBalanceLabel);
        TextView currentBalanceTextView = view.findViewById(ResourceIds.Ig);
        currentBalanceTextView.setText(mCurrentBalance);
        TextView tickerSymbolLabelTextView = view.findViewById(ResourceIds.Kg);
        tickerSymbolLabelTextView.setText(mTickerSymbolLabel);
        TextView tickerSymbolValueTextView = view.findViewById(ResourceIds.Lg);
        tickerSymbolValueTextView.setText(mTickerSymbolValue);
        MaterialButton detailsButton = view.findViewById(ResourceIds.N0);
        detailsButton.setText(mDetailsButtonLabel);
        colorManager.setButtonTextColor(detailsButton);
        detailsButton.setOnClickListener(clickedView ->
                mInvestmentsTransferPercentToPercentSellEnterPercentListener
                        .onInvestmentsTransferPercentToPercentSellEnterPercentDetailsButtonClick(mDetailsButtonUri, mDetailsButtonScreenTitle, mDetailsButtonListItemContent)
        );

        TextView titleTextView = view.findViewById(ResourceIds.Mg);
        titleTextView.setText(mTitle);

        TextInputLayout enterSellPercentEditTextInputLayout = view.findViewById(ResourceIds.I9);
        // Enabling the error slot up front reserves space for the error text, so showing an error
        // later does not shift the layout.
        enterSellPercentEditTextInputLayout.setErrorEnabled(true);
        colorManager.styleTextInputLayout(enterSellPercentEditTextInputLayout);
        enterSellPercentEditTextInputLayout.setHint(mSellPercentHint);
        enterSellPercentEditTextInputLayout.setHelperText(mSellPercentHelperText);

        TextInputEditText enterSellPercentEditText = view.findViewById(ResourceIds.d9);
        // An initial value of 0 or less leaves the field empty so the hint shows; for example, 25
        // is shown as "25" via formatInt. Setting the text here happens before the watcher is
        // added, so it does not trigger validation.
        if (mSellPercentInitialValue > 0) {
            enterSellPercentEditText.setText(NumberFormatUtils.formatInt(mSellPercentInitialValue));
        }
        // setFilters replaces any filters already on the field. The maximum length counts
        // characters typed, not the numeric value.
        enterSellPercentEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mSellPercentMaxLength)});
        // Only afterTextChanged acts. Every edit re-validates the whole text and toggles the error
        // and the Save button, so Save reflects the last edit.
        enterSellPercentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Parsing is delegated to parseAndValidateSellPercent, so a blank field here
                // counts as 0 and is checked against the min bound.
                String sellPercentEditText = editable.toString();
                ParseAndValidateSellPercentResult result = parseAndValidateSellPercent(sellPercentEditText);
                if (result.hasError()) {
                    updateViewToShowSellPercentError(result.Error);
                } else {
                    updateViewToHideSellPercentError();
                }
            }
        });
        MaterialButton saveButton = view.findViewById(ResourceIds.O0);
        colorManager.styleRaisedButton(saveButton);
        saveButton.setOnClickListener(this::handleSaveButtonClick);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the fund name each time the fragment resumes; a listener that has not been set
        // causes a NullPointerException here.
        mInvestmentsTransferPercentToPercentSellEnterPercentListener.onInvestmentsTransferPercentToPercentSellEnterPercentResume(mFundName);
    }

    public void setListener(InvestmentsTransferPercentToPercentSellEnterPercentListener listener) {
        this.mInvestmentsTransferPercentToPercentSellEnterPercentListener = listener;
    }
}
