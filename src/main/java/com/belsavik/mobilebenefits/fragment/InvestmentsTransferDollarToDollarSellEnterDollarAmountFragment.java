/*
 * Shows a screen for entering a dollar amount to sell from a fund, with balance and ticker details
 * and a details button, and reports the checked amount to a listener. newInstance packs every
 * setting into the argument Bundle, onCreate reads them back into the m-fields, and onCreateView
 * binds them to the layout. parseAndValidateSellDollarAmount checks the typed text on each edit
 * and decides the error text and whether save is enabled. The save click runs the same check again
 * before calling the listener. The listener must be set through setListener before onResume, a
 * save click or a details click, since each of these dereferences it without a null check.
 */
package com.belsavik.mobilebenefits.fragment;

import app.auth3.ThemeColorizer;
import app.core.ResourceIds;
import app.core.ResourceIds2;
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

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Objects;

import javax.inject.Inject;

public class InvestmentsTransferDollarToDollarSellEnterDollarAmountFragment extends Hilt_InvestmentsTransferDollarToDollarSellEnterDollarAmountFragment {

	/**
	 * Bundle keys for the arguments; newInstance writes each one and onCreate reads it back, so a
	 * key changed in one place must change in the other.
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
	 * The Canonical keys carry BigDecimal values as strings made by BigDecimalUtils.toText, which
	 * onCreate turns back into numbers with BigDecimalUtils.parseDecimal.
	 */
	private static final String ArgumentKey_SellDollarAmountInitialValueCanonical = "ArgumentKey_SellDollarAmountInitialValueCanonical";
	private static final String ArgumentKey_SellDollarAmountHint = "ArgumentKey_SellDollarAmountHint";
	private static final String ArgumentKey_SellDollarAmountHelperText = "ArgumentKey_SellDollarAmountHelperText";
	private static final String ArgumentKey_SellDollarAmountMinValueCanonical = "ArgumentKey_SellDollarAmountMinValueCanonical";
	private static final String ArgumentKey_SellDollarAmountMaxValueCanonical = "ArgumentKey_SellDollarAmountMaxValueCanonical";
	private static final String ArgumentKey_SellDollarAmountMaxValueError = "ArgumentKey_SellDollarAmountMaxValueError";
	/**
	 * Stored with putInt and used in onCreateView as the LengthFilter limit on the amount field.
	 */
	private static final String ArgumentKey_SellDollarAmountMaxLength = "ArgumentKey_SellDollarAmountMaxLength";

	// View activity state
	private String mFundName;
	/**
	 * Handed back unchanged to the listener together with the accepted amount when save succeeds.
	 */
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
	 * The initial, minimum and maximum amounts are rebuilt from argument strings in onCreate; the
	 * minimum and maximum bound every validation, and the initial value is shown only when
	 * positive.
	 */
	private BigDecimal mSellDollarAmountInitialValue;
	private String mSellDollarAmountHint;
	private String mSellDollarAmountHelperText;
	private BigDecimal mSellDollarAmountMinValue;
	private BigDecimal mSellDollarAmountMaxValue;
	/**
	 * Message shown only when the amount is above mSellDollarAmountMaxValue; every other failure
	 * shows the AmountMustBeNonNegative string instead.
	 */
	private String mSellDollarAmountMaxValueError;
	private int mSellDollarAmountMaxLength;

	/**
	 * Dereferenced in onCreateView, so it must be injected before the view is created.
	 */
	@Inject
	protected ThemeColorizer colorManager;

	/**
	 * Assigned only through setListener; it receives the resume, save and details events.
	 */
	private InvestmentsTransferDollarToDollarSellEnterDollarAmountListener mInvestmentsTransferDollarToDollarSellEnterDollarAmountListener;

	//region EMPTY PUBLIC CONSTRUCTOR
	public InvestmentsTransferDollarToDollarSellEnterDollarAmountFragment() {
		// Required empty public constructor
	}
	//endregion

	//region STATIC METHODS
	private static BigDecimal convertSellDollarAmountEditTextNumberDecimalToBigDecimal(String sellDollarAmountEditTextNumberDecimal) throws ParseException {
		BigDecimal sellDollarAmount;
		// Empty or null text becomes zero rather than a parse failure, so an empty field is then
		// checked against the minimum like the number 0. Any other text goes to
		// NumberFormatUtils.parseBigDecimal, and the caller turns its ParseException into an error
		// message.
		if (TextUtils.isEmpty(sellDollarAmountEditTextNumberDecimal)) {
			sellDollarAmount = BigDecimal.ZERO;
		} else {
			sellDollarAmount = NumberFormatUtils.parseBigDecimal(sellDollarAmountEditTextNumberDecimal);
		}
		return sellDollarAmount;
	}
	//endregion

	//region HANDLE SAVE CLICK
	private void handleSaveButtonClick(View v) {
		// Throws NullPointerException if the field has no Editable, before the next statement
		// calls toString on it; requireView also throws if the view no longer exists.
		Objects.requireNonNull(((TextInputEditText) requireView().findViewById(ResourceIds.QuantityNumberDecimalTextInputEditText)).getText());
		// The check is repeated here rather than relying on the button state, because the text
		// watcher runs only on edits, so an initial value placed in onCreateView is first checked
		// when save is pressed.
		ParseAndValidateSellDollarAmountResult parseAndValidateSellDollarAmountResult = parseAndValidateSellDollarAmount(((TextInputEditText) requireView().findViewById(ResourceIds.QuantityNumberDecimalTextInputEditText)).getText().toString());
		if (parseAndValidateSellDollarAmountResult.hasError()) { // Display the validation error
			// A failed check here also disables save, and the field's next valid edit enables it
			// again.
			updateViewToShowSellDollarAmountError(parseAndValidateSellDollarAmountResult.Error);
		} else { // Raise the save event with the validated sell dollar amount
			// The listener gets the id from newInstance and the amount exactly as parsed, with no
			// rounding or reformatting.
			mInvestmentsTransferDollarToDollarSellEnterDollarAmountListener.onInvestmentsTransferDollarToDollarSellEnterDollarAmountSaveButtonClick(mListItemContentWithId, parseAndValidateSellDollarAmountResult.SellDollarAmount);
		}
	}
	//endregion

	//region NEW INSTANCE (in place of constructor for NON-EMPTY parameters) of current screen state
	@SuppressWarnings("UnusedReturnValue")
	public static InvestmentsTransferDollarToDollarSellEnterDollarAmountFragment newInstance(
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
			int sellDollarAmountMaxLength) {
		// Instantiate object that is being returned
		InvestmentsTransferDollarToDollarSellEnterDollarAmountFragment fragmentOutput = new InvestmentsTransferDollarToDollarSellEnterDollarAmountFragment();
		// Convert incoming parameters to bundle
		Bundle argsInput = new Bundle();
		argsInput.putString(ArgumentKey_FundName, fundName);
		argsInput.putString(ArgumentKey_ListItemContentWithId, listItemContentWithId);
		argsInput.putString(ArgumentKey_CurrentBalanceLabel, currentBalanceLabel);
		argsInput.putString(ArgumentKey_CurrentBalance, currentBalance);
		argsInput.putString(ArgumentKey_TickerSymbolLabel, tickerSymbolLabel);
		argsInput.putString(ArgumentKey_TickerSymbolValue, tickerSymbolValue);
		argsInput.putString(ArgumentKey_DetailsButtonLabel, detailsButtonLabel);
		argsInput.putString(ArgumentKey_DetailsButtonUri, detailsButtonUri);
		argsInput.putString(ArgumentKey_DetailsButtonScreenTitle, detailsButtonScreenTitle);
		argsInput.putString(ArgumentKey_DetailsButtonListItemContent, detailsButtonListItemContent);
		argsInput.putString(ArgumentKey_Title, title);
		// BigDecimals travel through the Bundle as text and are rebuilt in onCreate, so toText
		// here and parseDecimal there must agree on the format.
		argsInput.putString(ArgumentKey_SellDollarAmountInitialValueCanonical, BigDecimalUtils.toText(sellDollarAmountInitialValue));
		argsInput.putString(ArgumentKey_SellDollarAmountHint, sellDollarAmountHint);
		argsInput.putString(ArgumentKey_SellDollarAmountHelperText, sellDollarAmountHelperText);
		argsInput.putString(ArgumentKey_SellDollarAmountMinValueCanonical, BigDecimalUtils.toText(sellDollarAmountMinValue));
		argsInput.putString(ArgumentKey_SellDollarAmountMaxValueCanonical, BigDecimalUtils.toText(sellDollarAmountMaxValue));
		argsInput.putString(ArgumentKey_SellDollarAmountMaxValueError, sellDollarAmountMaxValueError);
		// An int rather than a string, read back with getInt in onCreate.
		argsInput.putInt(ArgumentKey_SellDollarAmountMaxLength, sellDollarAmountMaxLength);
		// Set the argument of the fragment input to values passed as bundle
		fragmentOutput.setArguments(argsInput);
		// Return the output object
		return fragmentOutput;
	}
	//endregion

	//region PARSE AND VALIDATE SELL DOLLAR AMOUNT

	private ParseAndValidateSellDollarAmountResult parseAndValidateSellDollarAmount(String sellDollarAmountEditTextNumberDecimal) {
		BigDecimal sellDollarAmount;
		// Checks run in a fixed order and the first failure wins: parse, then scale, then minimum,
		// then maximum. For example, with a minimum of 0.01 and a maximum of 500, text parsed as
		// 600 passes the scale and minimum checks and then fails the maximum, which shows
		// mSellDollarAmountMaxValueError.
		try {
			sellDollarAmount = convertSellDollarAmountEditTextNumberDecimalToBigDecimal(sellDollarAmountEditTextNumberDecimal);
		} catch (ParseException e) {
			return new ParseAndValidateSellDollarAmountResult(getString(ResourceIds2.AmountMustBeNonNegative));
		}
		// Scale is the number of digits the BigDecimal keeps after the point: 12.345 has scale 3
		// and is rejected, 12.3 has scale 1 and passes. Trailing zeros count, so 12.300 also has
		// scale 3.
		if (sellDollarAmount.scale() > 2) {
			return new ParseAndValidateSellDollarAmountResult(getString(ResourceIds2.AmountMustBeNonNegative)); // No more than 2 decimal places allowed
		}
		// Empty text arrives here as zero, so any minimum above zero makes an empty field an
		// error.
		if (BigDecimalUtils.isLess(sellDollarAmount, mSellDollarAmountMinValue)) {
			return new ParseAndValidateSellDollarAmountResult(getString(ResourceIds2.AmountMustBeNonNegative));
		}
		if (BigDecimalUtils.isGreater(sellDollarAmount, mSellDollarAmountMaxValue)) {
			return new ParseAndValidateSellDollarAmountResult(mSellDollarAmountMaxValueError);
		}
		// Only a value within both bounds and with at most two decimals reaches this success
		// result.
		return new ParseAndValidateSellDollarAmountResult(sellDollarAmount);
	}

	/**
	 * Holds either the parsed amount or an error message; each constructor sets only its own field
	 * and leaves the other null.
	 */
	private static class ParseAndValidateSellDollarAmountResult {

		BigDecimal SellDollarAmount;
		String Error;

		ParseAndValidateSellDollarAmountResult(BigDecimal sellDollarAmount) {
			SellDollarAmount = sellDollarAmount;
		}

		ParseAndValidateSellDollarAmountResult(String error) {
			Error = error;
		}

		boolean hasError() {
			// Only a non-empty Error marks failure, so a success result, whose Error stays null,
			// reads as valid.
			return !TextUtils.isEmpty(Error);
		}
	}
	//endregion

	//region UPDATE VIEW TO HIDE/SHOW SELL DOLLAR AMOUNT ERROR
	private void updateViewToHideSellDollarAmountError() {
		// Clearing the error also enables save again, reversing what
		// updateViewToShowSellDollarAmountError does.
		ScreenListUtils.clearError(((TextInputLayout) requireView().findViewById(ResourceIds.QuantityNumberDecimalTextInputLayout)));
		((MaterialButton) requireView().findViewById(ResourceIds.SaveButton)).setEnabled(true);
	}

	private void updateViewToShowSellDollarAmountError(String error) {
		// Showing an error disables save, so an invalid amount cannot be submitted until an edit
		// passes validation.
		ScreenListUtils.setErrorIfChanged(((TextInputLayout) requireView().findViewById(ResourceIds.QuantityNumberDecimalTextInputLayout)), error);
		((MaterialButton) requireView().findViewById(ResourceIds.SaveButton)).setEnabled(false);
	}
	//endregion

	//region ON CREATE
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments every field keeps its default of null or 0.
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
			// Rebuilt as BigDecimal so that the validation and the positive test in onCreateView
			// compare numbers rather than text.
			mSellDollarAmountInitialValue = BigDecimalUtils.parseDecimal(getArguments().getString(ArgumentKey_SellDollarAmountInitialValueCanonical));
			mSellDollarAmountHint = getArguments().getString(ArgumentKey_SellDollarAmountHint);
			mSellDollarAmountHelperText = getArguments().getString(ArgumentKey_SellDollarAmountHelperText);
			mSellDollarAmountMinValue = BigDecimalUtils.parseDecimal(getArguments().getString(ArgumentKey_SellDollarAmountMinValueCanonical));
			mSellDollarAmountMaxValue = BigDecimalUtils.parseDecimal(getArguments().getString(ArgumentKey_SellDollarAmountMaxValueCanonical));
			mSellDollarAmountMaxValueError = getArguments().getString(ArgumentKey_SellDollarAmountMaxValueError);
			mSellDollarAmountMaxLength = getArguments().getInt(ArgumentKey_SellDollarAmountMaxLength);
		}
	}
	//endregion

	//region ON CREATE VIEW
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Get view from layout XML
		View viewOutput = inflater.inflate(ViewIds.FundTransferDollarToDollarSellLayout, container, false);
		// Get/Bind labels (localization) to each view
		((TextView) viewOutput.findViewById(ResourceIds.CurrentBalanceLabelTextView)).setText(mCurrentBalanceLabel);
		((TextView) viewOutput.findViewById(ResourceIds.CurrentBalanceValueTextView)).setText(mCurrentBalance);
		((TextView) viewOutput.findViewById(ResourceIds.TickerSymbolLabelTextView)).setText(mTickerSymbolLabel);
		((TextView) viewOutput.findViewById(ResourceIds.TickerSymbolValueTextView)).setText(mTickerSymbolValue);
		// The click lambda reads the details fields when it fires, passing the values set in
		// onCreate to the listener.
		MaterialButton moreDetailsButton = viewOutput.findViewById(ResourceIds.DetailsButton);
		moreDetailsButton.setText(mDetailsButtonLabel);
		colorManager.setButtonTextColor(moreDetailsButton);
		moreDetailsButton.setOnClickListener(v -> mInvestmentsTransferDollarToDollarSellEnterDollarAmountListener.onInvestmentsTransferDollarToDollarSellEnterDollarAmountDetailsButtonClick(mDetailsButtonUri, mDetailsButtonScreenTitle, mDetailsButtonListItemContent));
		((TextView) viewOutput.findViewById(ResourceIds.TitleTextView)).setText(mTitle);
		TextInputLayout sellDollarAmountTextInputLayout = viewOutput.findViewById(ResourceIds.QuantityNumberDecimalTextInputLayout);
		// Turning on the error slot here lets the text watcher later show and clear messages on
		// this layout.
		sellDollarAmountTextInputLayout.setErrorEnabled(true);
		colorManager.setTextInputColors(sellDollarAmountTextInputLayout);
		sellDollarAmountTextInputLayout.setHint(mSellDollarAmountHint);
		sellDollarAmountTextInputLayout.setHelperText(mSellDollarAmountHelperText);
		TextInputEditText sellDollarAmountTextInputEditText = viewOutput.findViewById(ResourceIds.QuantityNumberDecimalTextInputEditText);
		// Only a positive initial value is filled in, formatted to two decimals; zero or a
		// negative value leaves the field empty so the hint shows.
		if (BigDecimalUtils.isPositive(mSellDollarAmountInitialValue)) {
			sellDollarAmountTextInputEditText.setText(NumberFormatUtils.formatTwoDecimals(mSellDollarAmountInitialValue));
		}
		// The cap counts characters, separators included, not the size of the number.
		sellDollarAmountTextInputEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mSellDollarAmountMaxLength)});
		// Added after the initial setText, so filling in the initial value does not run
		// validation.
		sellDollarAmountTextInputEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// No action needed
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// No action needed
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Each edit checks the whole current text, so the error and the save state follow
				// what the field holds now.
				String sellDollarAmountEditTextNumberDecimal = s.toString();
				ParseAndValidateSellDollarAmountResult parseAndValidateSellDollarAmountResult = parseAndValidateSellDollarAmount(sellDollarAmountEditTextNumberDecimal);
				if (parseAndValidateSellDollarAmountResult.hasError()) {
					updateViewToShowSellDollarAmountError(parseAndValidateSellDollarAmountResult.Error);
				} else {
					updateViewToHideSellDollarAmountError();
				}
			}
		});
		MaterialButton saveButton = viewOutput.findViewById(ResourceIds.SaveButton);
		colorManager.styleRaisedButton(saveButton);
		// Save goes through handleSaveButtonClick, which validates again before anything reaches
		// the listener.
		saveButton.setOnClickListener(v -> handleSaveButtonClick(v));
		// Return the view for binding
		return viewOutput;
	}
	//endregion

	//region ON RESUME
	@Override
	public void onResume() {
		super.onResume();
		// Reports the fund name on every resume, not only the first, so the listener must already
		// be set.
		mInvestmentsTransferDollarToDollarSellEnterDollarAmountListener.onInvestmentsTransferDollarToDollarSellEnterDollarAmountResume(mFundName);
	}
	//endregion

	//region SET LISTENER
	public void setListener(InvestmentsTransferDollarToDollarSellEnterDollarAmountListener listener) {
		// Handlers read this field when they fire, so a replaced listener gets the next event.
		mInvestmentsTransferDollarToDollarSellEnterDollarAmountListener = listener;
	}
	//endregion

	//region LISTENER
	public interface InvestmentsTransferDollarToDollarSellEnterDollarAmountListener {
		/**
		 * Called from onResume with the fund name taken from the arguments.
		 */
		void onInvestmentsTransferDollarToDollarSellEnterDollarAmountResume(String fundName);

		/**
		 * Called only after the amount passes every check, with the id from the arguments.
		 */
		void onInvestmentsTransferDollarToDollarSellEnterDollarAmountSaveButtonClick(String listItemContentWithId, BigDecimal sellDollarAmount);

		/**
		 * Receives the three details values from the arguments, unchanged.
		 */
		void onInvestmentsTransferDollarToDollarSellEnterDollarAmountDetailsButtonClick(String detailsUri, String detailsScreenTitle, String detailsListItemContent);
	}
	//endregion
}
