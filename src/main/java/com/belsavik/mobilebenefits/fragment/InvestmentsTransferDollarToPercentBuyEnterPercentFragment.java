/*
 * Shows a screen for entering a whole-number percentage for one fund, alongside read-only balance
 * and ticker details, and reports results to a host through a listener. newInstance packs every
 * input into the arguments Bundle, onCreate copies those values into fields, and onCreateView
 * binds them to views and wires the handlers. Each edit and each save tap runs
 * parseAndValidateBuyPercent against the min and max bounds. An error shows its message and
 * disables the save button, while a valid value on save goes to the listener with the list-item
 * id. The listener must be set with setListener before the fragment resumes or is clicked, since
 * every call to it has no null check.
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

import dagger.hilt.android.AndroidEntryPoint;

import java.text.ParseException;
import java.util.Objects;

import javax.inject.Inject;

@AndroidEntryPoint
public class InvestmentsTransferDollarToPercentBuyEnterPercentFragment extends Hilt_InvestmentsTransferDollarToPercentBuyEnterPercentFragment
{
	/**
	 * Host callbacks. The resume callback receives the fund name, the details callback receives
	 * the three details-button strings, and the save callback receives the list-item content with
	 * id plus the validated percent.
	 */
	public interface InvestmentsTransferDollarToPercentBuyEnterPercentListener
	{
		void onInvestmentsTransferDollarToPercentBuyEnterPercentResume(String fundName);
		void onInvestmentsTransferDollarToPercentBuyEnterPercentDetailsButtonClick(String detailsButtonUri, String detailsButtonScreenTitle, String detailsButtonListItemContent);
		void onInvestmentsTransferDollarToPercentBuyEnterPercentSaveButtonClick(String fundListItemContentWithId, int percent);
	}

	/**
	 * Keys for the arguments Bundle. newInstance writes each key and onCreate reads it back with
	 * the matching typed getter, so a key or its type must change in both places together.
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

	/**
	 * Must be injected before onCreateView runs, which uses it to style the details button, the
	 * input layout and the save button.
	 */
	@Inject protected ThemeColorizer colorManager;

	private String mFundName;
	private String mListItemContentWithId;
	private String mCurrentBalanceLabel;
	private String mCurrentBalance;
	private String mTickerSymbolLabel;
	private String mTickerSymbolValue;
	private String mTitle;
	private int mRemainingPercent;
	private int mBuyPercentInitialValue;
	private String mBuyPercentHint;
	private String mBuyPercentHelperText;
	/**
	 * Inclusive bounds stored as doubles but compared against the parsed int, so a min of 1.0 and
	 * a max of 100.0 accept 1 through 100.
	 */
	private double mBuyPercentMinValue;
	private double mBuyPercentMaxValue;
	/**
	 * Caps how many characters the field accepts, separately from the numeric max. A cap of 3
	 * allows "100" but also "999", which the max check then rejects.
	 */
	private int mBuyPercentMaxLength;
	private String mDetailsButtonLabel;
	private String mDetailsButtonUri;
	private String mDetailsButtonScreenTitle;
	private String mDetailsButtonListItemContent;
	private InvestmentsTransferDollarToPercentBuyEnterPercentListener mInvestmentsTransferDollarToPercentBuyEnterPercentListener;

	/**
	 * Holds either a parsed percent or an error message. Only the int constructor leaves Error
	 * null, and hasError treats a null or empty Error as success.
	 */
	private static class ParseAndValidateBuyPercentResult
	{
		int BuyPercent;
		String Error;
		ParseAndValidateBuyPercentResult(int buyPercent) { BuyPercent = buyPercent; Error = null; }
		ParseAndValidateBuyPercentResult(String error) { Error = error; }
		boolean hasError() { return !TextUtils.isEmpty(Error); }
	}

	/**
	 * Empty or null text maps to 0 instead of failing, so an empty field is judged only by the min
	 * bound. Any other text goes to NumberFormatUtils.parseInt, and the caller turns its
	 * ParseException into a message.
	 */
	private static int convertBuyPercentEditTextNumberToInt(String editTextNumber) throws ParseException
	{
		return TextUtils.isEmpty(editTextNumber) ? 0 : NumberFormatUtils.parseInt(editTextNumber);
	}

	/**
	 * Packs all display strings and validation settings into the arguments Bundle, which the
	 * framework keeps across fragment recreation. The listener is not part of it and has to be set
	 * separately.
	 */
	public static InvestmentsTransferDollarToPercentBuyEnterPercentFragment newInstance(String fundName, String listItemContentWithId, String currentBalanceLabel, String currentBalance, String tickerSymbolLabel, String tickerSymbolValue,
		String detailsButtonLabel, String detailsButtonUri, String detailsButtonScreenTitle, String detailsButtonListItemContent,
		String title, int remainingPercent, int buyPercentInitialValue, String buyPercentHint, String buyPercentHelperText, double buyPercentMinValue, double buyPercentMaxValue, int buyPercentMaxLength)
	{
		InvestmentsTransferDollarToPercentBuyEnterPercentFragment fragment = new InvestmentsTransferDollarToPercentBuyEnterPercentFragment();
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
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Returns a result instead of throwing. Unparseable text gets the invalid-percent message, and
	 * a value below min or above max gets the percent-value message. With min 1 and max 100, ""
	 * parses to 0 and fails the min check, "150" fails the max check, and "40" yields 40.
	 */
	private ParseAndValidateBuyPercentResult parseAndValidateBuyPercent(String buyPercent)
	{
		int parsedPercent;
		try { parsedPercent = convertBuyPercentEditTextNumberToInt(buyPercent); }
		catch(ParseException e) { return new ParseAndValidateBuyPercentResult(getString(R.string.initial_panel_line_item_invalid_percent)); }

		if(parsedPercent < mBuyPercentMinValue) return new ParseAndValidateBuyPercentResult(getString(R.string.initial_panel_line_item_percent_value));
		if(parsedPercent > mBuyPercentMaxValue) return new ParseAndValidateBuyPercentResult(getString(R.string.initial_panel_line_item_percent_value));

		return new ParseAndValidateBuyPercentResult(parsedPercent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// With no arguments every field keeps its default (strings null, numbers zero), and
		// onCreateView then binds those defaults.
		if(getArguments() != null)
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
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.fragment_investments_transfer_dollar_percent_buy_enter_percent, container, false);

		TextView currentBalanceLabelTextView = rootView.findViewById(R.id.current_balance_label_text_view);
		currentBalanceLabelTextView.setText(mCurrentBalanceLabel);

		TextView currentBalanceValueTextView = rootView.findViewById(R.id.current_balance_value_text_view);
		currentBalanceValueTextView.setText(mCurrentBalance);

		TextView tickerSymbolLabelTextView = rootView.findViewById(R.id.ticker_symbol_label_text_view);
		tickerSymbolLabelTextView.setText(mTickerSymbolLabel);

		TextView tickerSymbolValueTextView = rootView.findViewById(R.id.ticker_symbol_value_text_view);
		tickerSymbolValueTextView.setText(mTickerSymbolValue);

		MaterialButton detailsButton = rootView.findViewById(R.id.details_button);
		detailsButton.setText(mDetailsButtonLabel);
		colorManager.setButtonTextColor(detailsButton);
		// Passes the stored details strings through unchanged. The click depends on the listener
		// already being set.
		detailsButton.setOnClickListener((view) -> mInvestmentsTransferDollarToPercentBuyEnterPercentListener.onInvestmentsTransferDollarToPercentBuyEnterPercentDetailsButtonClick(mDetailsButtonUri, mDetailsButtonScreenTitle, mDetailsButtonListItemContent));

		TextView titleTextView = rootView.findViewById(R.id.title_text_view);
		titleTextView.setText(mTitle);

		TextView percentageTextView = rootView.findViewById(R.id.percentage_text_view);
		// The remaining percent is formatted by NumberFormatUtils.formatPercent and substituted
		// into the remaining-percent string resource.
		percentageTextView.setText(getString(R.string.initial_panel_line_item_remaining_percent, NumberFormatUtils.formatPercent(mRemainingPercent)));

		TextInputLayout buyPercentInputLayout = rootView.findViewById(R.id.buy_percent_input_layout);
		// Turns on error display so the messages set later by updateViewToShowBuyPercentError can
		// appear.
		buyPercentInputLayout.setErrorEnabled(true);
		colorManager.setTextInputColors(buyPercentInputLayout);
		buyPercentInputLayout.setHint(mBuyPercentHint);
		buyPercentInputLayout.setHelperText(mBuyPercentHelperText);

		TextInputEditText buyPercentEditText = rootView.findViewById(R.id.buy_percent_edit_text);
		// Only a positive initial value is prefilled, so 0 leaves the field empty and the hint
		// visible. The prefill happens before the watcher is attached, so it is not validated here
		// and the save button keeps its initial state.
		if(mBuyPercentInitialValue > 0) buyPercentEditText.setText(NumberFormatUtils.formatInt(mBuyPercentInitialValue));
		// Replaces any filters from the layout with a single length cap of mBuyPercentMaxLength
		// characters.
		buyPercentEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(mBuyPercentMaxLength) });
		// Re-validate on every edit so the error and the save button follow the current input
		buyPercentEditText.addTextChangedListener(new TextWatcher()
		{
			@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
			@Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
			// Reads the whole current text each time, so deletions and pastes are judged the same
			// way as typed characters.
			@Override public void afterTextChanged(Editable s)
			{
				String editTextNumberString = s.toString();
				ParseAndValidateBuyPercentResult result = parseAndValidateBuyPercent(editTextNumberString);
				if(result.hasError()) updateViewToShowBuyPercentError(result.Error);
				else updateViewToHideBuyPercentError();
			}
		});

		MaterialButton saveButton = rootView.findViewById(R.id.save_button);
		colorManager.styleRaisedButton(saveButton);
		// The text is validated again on tap because a prefilled value never passed through the
		// watcher. An invalid value shows the error and disables the button instead of reaching
		// the listener.
		saveButton.setOnClickListener((view) ->
		{
			TextInputEditText localBuyPercentEditText = requireView().findViewById(R.id.buy_percent_edit_text);
			Editable buyPercentEditable = localBuyPercentEditText.getText();
			// Fails fast with a NullPointerException if the field returns no Editable.
			Objects.requireNonNull(buyPercentEditable);
			String buyPercentNumberString = buyPercentEditable.toString();
			ParseAndValidateBuyPercentResult result = parseAndValidateBuyPercent(buyPercentNumberString);
			if(result.hasError())
			{
				updateViewToShowBuyPercentError(result.Error);
			}
			else
			{
				// Sends the list-item content with id, not the fund name, together with the
				// validated int percent.
				mInvestmentsTransferDollarToPercentBuyEnterPercentListener.onInvestmentsTransferDollarToPercentBuyEnterPercentSaveButtonClick(mListItemContentWithId, result.BuyPercent);
			}
		});

		return rootView;
	}

	/**
	 * Looks up views through requireView, so it works only while the fragment has a view. It is
	 * called from the watcher and is the only code here that sets the save button enabled.
	 */
	private void updateViewToHideBuyPercentError()
	{
		TextInputLayout buyPercentInputLayout = requireView().findViewById(R.id.buy_percent_input_layout);
		ScreenListUtils.clearError(buyPercentInputLayout);
		MaterialButton saveButton = requireView().findViewById(R.id.save_button);
		saveButton.setEnabled(true);
	}

	/**
	 * Shows the message through ScreenListUtils.setErrorIfChanged and disables save. Both the
	 * watcher and the save tap call it.
	 */
	private void updateViewToShowBuyPercentError(String errorString)
	{
		TextInputLayout buyPercentInputLayout = requireView().findViewById(R.id.buy_percent_input_layout);
		ScreenListUtils.setErrorIfChanged(buyPercentInputLayout, errorString);
		MaterialButton saveButton = requireView().findViewById(R.id.save_button);
		saveButton.setEnabled(false);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Called on every resume, not only the first, with the fund name taken from the arguments.
		mInvestmentsTransferDollarToPercentBuyEnterPercentListener.onInvestmentsTransferDollarToPercentBuyEnterPercentResume(mFundName);
	}

	/**
	 * Stored only in a field, not in the arguments, so a host must call this again on any
	 * recreated instance before it resumes.
	 */
	public void setListener(InvestmentsTransferDollarToPercentBuyEnterPercentListener investmentsTransferDollarToPercentBuyEnterPercentListener)
	{
		mInvestmentsTransferDollarToPercentBuyEnterPercentListener = investmentsTransferDollarToPercentBuyEnterPercentListener;
	}
}
