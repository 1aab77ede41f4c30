/*
 * Shows a screen where the user enters a dollar amount to sell from one fund, and checks that
 * amount while it is typed. newInstance packs the labels, link data and bounds into the arguments
 * Bundle, and onCreate reads them back into fields. onCreateView binds those fields to the layout
 * and wires the details button, a text watcher and the save button. Both the watcher and the save
 * click run parseAndValidateSellDollarAmount, which either shows an error and disables save, or
 * clears it. A valid save passes the amount to the listener, which must be set through setListener
 * before the fragment resumes.
 */
package com.belsavik.mobilebenefits.fragment;

import app.auth3.ThemeColorizer;

import app.core.ResourceIds;
import app.core.StringIds;
import app.core.ViewIds;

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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import dagger.hilt.android.AndroidEntryPoint;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Objects;

import javax.inject.Inject;

@AndroidEntryPoint
public class InvestmentsTransferDollarToPercentSellEnterDollarAmountFragment extends Hilt_InvestmentsTransferDollarToPercentSellEnterDollarAmountFragment
{
    /**
     * Callbacks to the host: resume reports the fund name, the details click forwards the stored
     * link data, and the save click forwards the list item content with the validated amount.
     */
    public interface InvestmentsTransferDollarToPercentSellEnterDollarAmountListener
    {
        void onInvestmentsTransferDollarToPercentSellEnterDollarAmountResume(String fundName);
        void onInvestmentsTransferDollarToPercentSellEnterDollarAmountDetailsButtonClick(String linkUri, String linkScreenTitle, String detailsScreenListItemContent);
        void onInvestmentsTransferDollarToPercentSellEnterDollarAmountSaveButtonClick(String listItemContentWithId, BigDecimal dollarAmount);
    }

    /**
     * Set only through setListener, and used without a null check in onResume and in both click
     * handlers.
     */
    private InvestmentsTransferDollarToPercentSellEnterDollarAmountListener mInvestmentsTransferDollarToPercentSellEnterDollarAmountListener;

    /**
     * Written by the members injector; onCreateView uses it to style the details button, the input
     * layout and the save button.
     */
    @Inject protected ThemeColorizer colorManager;

    /**
     * Bundle keys; the keys ending in Canonical hold BigDecimal values as text written by
     * BigDecimalUtils.toText and read back with BigDecimalUtils.parseDecimal.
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
    private static final String ArgumentKey_SellDollarAmountMaxLength = "ArgumentKey_SellDollarAmountMaxLength";
    /**
     * Copies of the arguments, filled in onCreate; with no arguments they stay null, and the max
     * length stays 0.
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
    private BigDecimal mSellDollarAmountInitialValue;
    private String mSellDollarAmountHint;
    private String mSellDollarAmountHelperText;
    private BigDecimal mSellDollarAmountMinValue;
    private BigDecimal mSellDollarAmountMaxValue;
    private String mSellDollarAmountMaxValueError;
    private int mSellDollarAmountMaxLength;

    /**
     * Every parameter goes into the Bundle under its own key so onCreate can restore it from
     * getArguments; the three BigDecimal values are stored as text and the max length as an int.
     */
    public static InvestmentsTransferDollarToPercentSellEnterDollarAmountFragment newInstance(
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
            BigDecimal sellDollarAmountInitialValue,
            String sellDollarAmountHint,
            String sellDollarAmountHelperText,
            BigDecimal sellDollarAmountMinValue,
            BigDecimal sellDollarAmountMaxValue,
            String sellDollarAmountMaxValueError,
            int sellDollarAmountMaxLength)
    {
        InvestmentsTransferDollarToPercentSellEnterDollarAmountFragment fragment = new InvestmentsTransferDollarToPercentSellEnterDollarAmountFragment();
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
        // The initial, min and max amounts are turned into text here and parsed back in onCreate,
        // so the two conversions must stay matched.
        args.putString(ArgumentKey_SellDollarAmountInitialValueCanonical, BigDecimalUtils.toText(sellDollarAmountInitialValue));
        args.putString(ArgumentKey_SellDollarAmountHint, sellDollarAmountHint);
        args.putString(ArgumentKey_SellDollarAmountHelperText, sellDollarAmountHelperText);
        args.putString(ArgumentKey_SellDollarAmountMinValueCanonical, BigDecimalUtils.toText(sellDollarAmountMinValue));
        args.putString(ArgumentKey_SellDollarAmountMaxValueCanonical, BigDecimalUtils.toText(sellDollarAmountMaxValue));
        args.putString(ArgumentKey_SellDollarAmountMaxValueError, sellDollarAmountMaxValueError);
        args.putInt(ArgumentKey_SellDollarAmountMaxLength, sellDollarAmountMaxLength);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(InvestmentsTransferDollarToPercentSellEnterDollarAmountListener listener)
    {
        mInvestmentsTransferDollarToPercentSellEnterDollarAmountListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Without arguments every field keeps its default, so the views get null text and the
        // length filter later gets 0.
        if (getArguments() != null)
        {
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
            mSellDollarAmountInitialValue = BigDecimalUtils.parseDecimal(getArguments().getString(ArgumentKey_SellDollarAmountInitialValueCanonical));
            mSellDollarAmountHint = getArguments().getString(ArgumentKey_SellDollarAmountHint);
            mSellDollarAmountHelperText = getArguments().getString(ArgumentKey_SellDollarAmountHelperText);
            mSellDollarAmountMinValue = BigDecimalUtils.parseDecimal(getArguments().getString(ArgumentKey_SellDollarAmountMinValueCanonical));
            mSellDollarAmountMaxValue = BigDecimalUtils.parseDecimal(getArguments().getString(ArgumentKey_SellDollarAmountMaxValueCanonical));
            mSellDollarAmountMaxValueError = getArguments().getString(ArgumentKey_SellDollarAmountMaxValueError);
            mSellDollarAmountMaxLength = getArguments().getInt(ArgumentKey_SellDollarAmountMaxLength);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(ViewIds.fragmentInvestmentsTransferDollarToPercentSellEnterDollarAmount, container, false);
        TextView currentBalanceLabel = view.findViewById(ResourceIds.sellDollarAmountCurrentBalanceLabel);
        currentBalanceLabel.setText(mCurrentBalanceLabel);
        TextView currentBalance = view.findViewById(ResourceIds.sellDollarAmountCurrentBalance);
        currentBalance.setText(mCurrentBalance);
        TextView tickerSymbolLabel = view.findViewById(ResourceIds.sellDollarAmountTickerSymbolLabel);
        tickerSymbolLabel.setText(mTickerSymbolLabel);
        TextView tickerSymbolValue = view.findViewById(ResourceIds.sellDollarAmountTickerSymbolValue);
        tickerSymbolValue.setText(mTickerSymbolValue);
        MaterialButton detailsButton = view.findViewById(ResourceIds.detailsButton);
        detailsButton.setText(mDetailsButtonLabel);
        colorManager.setButtonTextColor(detailsButton);
        detailsButton.setOnClickListener(v ->
        {
            // Forwards the stored URI, screen title and list item content as they came from the
            // arguments.
            mInvestmentsTransferDollarToPercentSellEnterDollarAmountListener.onInvestmentsTransferDollarToPercentSellEnterDollarAmountDetailsButtonClick(mDetailsButtonUri, mDetailsButtonScreenTitle, mDetailsButtonListItemContent);
        });
        TextView titleText = view.findViewById(ResourceIds.sellDollarAmountTitle);
        titleText.setText(mTitle);
        TextInputLayout textInputLayout = view.findViewById(ResourceIds.sellDollarAmountTextInputLayout);
        // Turned on once here so the later error calls from the validation helpers have an error
        // area to fill.
        textInputLayout.setErrorEnabled(true);
        colorManager.setTextInputColors(textInputLayout);
        textInputLayout.setHint(mSellDollarAmountHint);
        textInputLayout.setHelperText(mSellDollarAmountHelperText);
        TextInputEditText editText = view.findViewById(ResourceIds.sellDollarAmountEditText);
        // Prefills the field only when BigDecimalUtils.isPositive accepts the initial value,
        // formatted to two decimals; otherwise the field stays empty and the hint shows.
        if (BigDecimalUtils.isPositive(mSellDollarAmountInitialValue))
        {
            editText.setText(NumberFormatUtils.formatTwoDecimals(mSellDollarAmountInitialValue));
        }
        // Limits the number of characters, digits and separators alike; setFilters replaces any
        // filters already on the field, including a length limit set in the layout.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mSellDollarAmountMaxLength)});
        // Added after the prefill, so setting the initial text does not trigger validation and the
        // save button starts enabled; from then on every edit, including deleting down to empty
        // text, is revalidated.
        editText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // The whole current text is checked on each change, so typing 5.5, then 5.55, then
                // 5.555 passes twice and then shows the invalid amount error with save disabled.
                String sellDollarAmountText = s.toString();
                ParseAndValidateSellDollarAmountResult parseAndValidateSellDollarAmountResult = parseAndValidateSellDollarAmount(sellDollarAmountText);
                if (parseAndValidateSellDollarAmountResult.hasError())
                {
                    updateViewToShowSellDollarAmountError(parseAndValidateSellDollarAmountResult.Error);
                }
                else
                {
                    updateViewToHideSellDollarAmountError();
                }
            }
        });
        MaterialButton saveButton = view.findViewById(ResourceIds.saveButton);
        colorManager.styleRaisedButton(saveButton);
        // Validates again on click because the prefilled value never went through the watcher;
        // only a passing result reaches the listener.
        saveButton.setOnClickListener(v ->
        {
            TextInputEditText sellDollarAmountEditText = requireView().findViewById(ResourceIds.sellDollarAmountEditText);
            Editable sellDollarAmountEditTextText = sellDollarAmountEditText.getText();
            // Throws NullPointerException if the field returns no Editable, instead of failing
            // later on toString.
            Objects.requireNonNull(sellDollarAmountEditTextText);
            String sellDollarAmountEditTextTextString = sellDollarAmountEditTextText.toString();
            ParseAndValidateSellDollarAmountResult parseAndValidateSellDollarAmountResult = parseAndValidateSellDollarAmount(sellDollarAmountEditTextTextString);
            if (parseAndValidateSellDollarAmountResult.hasError())
            {
                updateViewToShowSellDollarAmountError(parseAndValidateSellDollarAmountResult.Error);
            }
            else
            {
                mInvestmentsTransferDollarToPercentSellEnterDollarAmountListener.onInvestmentsTransferDollarToPercentSellEnterDollarAmountSaveButtonClick(mListItemContentWithId, parseAndValidateSellDollarAmountResult.SellDollarAmount);
            }
        });
        return view;
    }

    /**
     * Shows the message and disables save. The views are looked up through requireView, so this
     * must run only while the view exists, as it does from the watcher and the save click.
     */
    private void updateViewToShowSellDollarAmountError(String error)
    {
        TextInputLayout sellDollarAmountTextInputLayout = requireView().findViewById(ResourceIds.sellDollarAmountTextInputLayout);
        ScreenListUtils.setErrorIfChanged(sellDollarAmountTextInputLayout, error);
        MaterialButton saveButton = requireView().findViewById(ResourceIds.saveButton);
        saveButton.setEnabled(false);
    }

    /**
     * Reverses the error state: clears the message and enables save again.
     */
    private void updateViewToHideSellDollarAmountError()
    {
        TextInputLayout sellDollarAmountTextInputLayout = requireView().findViewById(ResourceIds.sellDollarAmountTextInputLayout);
        ScreenListUtils.clearError(sellDollarAmountTextInputLayout);
        MaterialButton saveButton = requireView().findViewById(ResourceIds.saveButton);
        saveButton.setEnabled(true);
    }

    /**
     * Runs the checks in a fixed order and returns on the first failure. Unparsable text, more
     * than two fraction digits, or a value below the minimum return the shared invalid amount
     * string. A value above the maximum returns the error text supplied in the arguments. Any
     * other value is returned as the amount. Empty text becomes zero before the checks, so it is
     * judged against the minimum like any other value.
     */
    private ParseAndValidateSellDollarAmountResult parseAndValidateSellDollarAmount(String value)
    {
        BigDecimal sellDollarAmount;
        try
        {
            sellDollarAmount = convertSellDollarAmountEditTextNumberDecimalToBigDecimal(value);
        }
        catch (ParseException ex)
        {
            // A ParseException from the converter becomes a normal error result, so the watcher
            // and the click handler only ever see a result object.
            return new ParseAndValidateSellDollarAmountResult(getString(StringIds.invalidDollarAmountError));
        }
        // Scale counts digits after the decimal point: a parsed 10.10 has scale 2 and passes,
        // while a parsed 10.125 has scale 3 and fails here, before the bounds are compared.
        if (sellDollarAmount.scale() > 2)
        {
            return new ParseAndValidateSellDollarAmountResult(getString(StringIds.invalidDollarAmountError));
        }
        if (BigDecimalUtils.isLess(sellDollarAmount, mSellDollarAmountMinValue))
        {
            return new ParseAndValidateSellDollarAmountResult(getString(StringIds.invalidDollarAmountError));
        }
        if (BigDecimalUtils.isGreater(sellDollarAmount, mSellDollarAmountMaxValue))
        {
            // Only the upper bound has its own message; every other failure shares the invalid
            // amount string.
            return new ParseAndValidateSellDollarAmountResult(mSellDollarAmountMaxValueError);
        }
        return new ParseAndValidateSellDollarAmountResult(sellDollarAmount);
    }

    /**
     * Holds either an error message or an amount, set by one of its two constructors, with the
     * other field left null.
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
            // A null or empty message counts as success, so hasError depends only on the text of
            // Error.
            return !TextUtils.isEmpty(Error);
        }
    }

    /**
     * Converts the typed text; a ParseException from NumberFormatUtils.parseBigDecimal is passed
     * up to parseAndValidateSellDollarAmount.
     */
    private static BigDecimal convertSellDollarAmountEditTextNumberDecimalToBigDecimal(String sellDollarAmountEditTextNumberDecimal) throws ParseException
    {
        // An empty field counts as zero
        if (TextUtils.isEmpty(sellDollarAmountEditTextNumberDecimal))
        {
            return BigDecimal.ZERO;
        }
        return NumberFormatUtils.parseBigDecimal(sellDollarAmountEditTextNumberDecimal);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Called on every resume, not only the first, so the host gets the fund name each time
        // this screen returns to the foreground.
        mInvestmentsTransferDollarToPercentSellEnterDollarAmountListener.onInvestmentsTransferDollarToPercentSellEnterDollarAmountResume(mFundName);
    }
}
