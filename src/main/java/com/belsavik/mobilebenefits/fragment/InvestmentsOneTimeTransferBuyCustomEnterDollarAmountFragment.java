/*
 * Collects a one-time buy dollar amount for a single fund. The screen also shows the balance, the
 * ticker, a details link and the dollars still available. newInstance packs every label and value
 * into the argument Bundle, onCreate unpacks them into fields, and onCreateView binds them to the
 * layout and wires the input and buttons. Each edit and each Save tap run the same
 * parseAndValidateBuyDollarAmount check: an error disables Save, while a valid amount on Save goes
 * to the listener with the list item content. The listener must be set through setListener before
 * the fragment resumes, since onResume and both button handlers call it directly.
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

import app.core.R;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Objects;

import javax.inject.Inject;

public class InvestmentsOneTimeTransferBuyCustomEnterDollarAmountFragment extends Hilt_InvestmentsOneTimeTransferBuyCustomEnterDollarAmountFragment {

  /**
   * Callbacks to the host: resume reports the fund name, Save delivers the validated amount
   * together with mListItemContentWithId, and Details passes the link, screen title and list item
   * content from the arguments unchanged.
   */
  public interface InvestmentsOneTimeTransferBuyCustomEnterDollarAmountListener {
    void onInvestmentsOneTimeTransferBuyCustomEnterDollarAmountResume(String fundName);
    void onInvestmentsOneTimeTransferBuyCustomEnterDollarAmountSaveButtonClick(String optionNameListItemContent, BigDecimal dollarAmount);
    void onInvestmentsOneTimeTransferBuyCustomEnterDollarAmountDetailsButtonClick(String uri, String screenTitle, String screenListItemContent);
  }
  /**
   * Set only by setListener and not kept in the arguments, so a fragment the framework recreates
   * has no listener until the host sets it again.
   */
  private InvestmentsOneTimeTransferBuyCustomEnterDollarAmountListener mInvestmentsOneTimeTransferBuyCustomEnterDollarAmountListener;

  /**
   * Holds one outcome: the amount constructor leaves Error null and the error constructor leaves
   * BuyDollarAmount null, so callers check hasError before reading the amount.
   */
  private static class ParseAndValidateBuyDollarAmountResult {
    BigDecimal BuyDollarAmount;
    String Error;
    ParseAndValidateBuyDollarAmountResult(BigDecimal buyDollarAmount) { this.BuyDollarAmount = buyDollarAmount; }
    ParseAndValidateBuyDollarAmountResult(String error) { this.Error = error; }
    /**
     * Uses TextUtils.isEmpty, so only a non-empty message marks a failure; a null or empty message
     * counts as success.
     */
    boolean hasError() { return !TextUtils.isEmpty(Error); }
  }

  /**
   * Assigned by the members injector before the view is built; used to style the details button,
   * the text input layout and the Save button.
   */
  @Inject protected ThemeColorizer colorManager;

  /**
   * Bundle keys. The three ending in Canonical hold BigDecimal values as text, and the max length
   * is stored as an int.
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
  private static final String ArgumentKey_RemainingDollarAmountCanonical = "ArgumentKey_RemainingDollarAmountCanonical";
  private static final String ArgumentKey_RemainingDollarAmountLabel = "ArgumentKey_RemainingDollarAmountLabel";
  private static final String ArgumentKey_BuyDollarAmountInitialValueCanonical = "ArgumentKey_BuyDollarAmountInitialValueCanonical";
  private static final String ArgumentKey_BuyDollarAmountHint = "ArgumentKey_BuyDollarAmountHint";
  private static final String ArgumentKey_BuyDollarAmountHelperText = "ArgumentKey_BuyDollarAmountHelperText";
  private static final String ArgumentKey_BuyDollarAmountMinValueCanonical = "ArgumentKey_BuyDollarAmountMinValueCanonical";
  private static final String ArgumentKey_BuyDollarAmountMaxLength = "ArgumentKey_BuyDollarAmountMaxLength";
  private static final String ArgumentKey_BuyDollarAmountMinValueError = "ArgumentKey_BuyDollarAmountMinValueError";
  private static final String ArgumentKey_BuyDollarAmountGenericError = "ArgumentKey_BuyDollarAmountGenericError";
  private static final String ArgumentKey_SaveLabel = "ArgumentKey_SaveLabel";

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
  private BigDecimal mRemainingDollarAmount;
  private String mRemainingDollarAmountLabel;
  private BigDecimal mBuyDollarAmountInitialValue;
  private String mBuyDollarAmountHint;
  private String mBuyDollarAmountHelperText;
  private BigDecimal mBuyDollarAmountMinValue;
  /**
   * Character limit for the amount field, applied as a LengthFilter; it is read with getInt, so it
   * is 0 when the argument is absent.
   */
  private int mBuyDollarAmountMaxLength;
  private String mBuyDollarAmountMinValueError;
  private String mBuyDollarAmountGenericError;
  private String mSaveLabel;

  /**
   * Supported way to build this fragment with its data. All values travel in the argument Bundle
   * so they survive the framework recreating the fragment, which uses the no-argument constructor
   * and restores the arguments.
   */
  public static InvestmentsOneTimeTransferBuyCustomEnterDollarAmountFragment newInstance(String fundName, String listItemContentWithId, String currentBalanceLabel, String currentBalance, String tickerSymbolLabel, String tickerSymbolValue, String detailsButtonLabel, String detailsButtonUri, String detailsButtonScreenTitle, String detailsButtonListItemContent, String title, BigDecimal remainingDollarAmount, String remainingDollarAmountLabel, BigDecimal buyDollarAmountInitialValue, String buyDollarAmountHint, String buyDollarAmountHelperText, BigDecimal buyDollarAmountMinValue, int buyDollarAmountMaxLength, String buyDollarAmountMinValueError, String buyDollarAmountGenericError, String saveLabel) {
    InvestmentsOneTimeTransferBuyCustomEnterDollarAmountFragment fragment = new InvestmentsOneTimeTransferBuyCustomEnterDollarAmountFragment();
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
    // BigDecimal values are written as text through BigDecimalUtils.toText and read back with
    // BigDecimalUtils.parseDecimal in onCreate, so the two must agree on the format.
    args.putString(ArgumentKey_RemainingDollarAmountCanonical, BigDecimalUtils.toText(remainingDollarAmount));
    args.putString(ArgumentKey_RemainingDollarAmountLabel, remainingDollarAmountLabel);
    args.putString(ArgumentKey_BuyDollarAmountInitialValueCanonical, BigDecimalUtils.toText(buyDollarAmountInitialValue));
    args.putString(ArgumentKey_BuyDollarAmountHint, buyDollarAmountHint);
    args.putString(ArgumentKey_BuyDollarAmountHelperText, buyDollarAmountHelperText);
    args.putString(ArgumentKey_BuyDollarAmountMinValueCanonical, BigDecimalUtils.toText(buyDollarAmountMinValue));
    args.putInt(ArgumentKey_BuyDollarAmountMaxLength, buyDollarAmountMaxLength);
    args.putString(ArgumentKey_BuyDollarAmountMinValueError, buyDollarAmountMinValueError);
    args.putString(ArgumentKey_BuyDollarAmountGenericError, buyDollarAmountGenericError);
    args.putString(ArgumentKey_SaveLabel, saveLabel);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Copies every argument into the fields, which onCreateView then reads. Without arguments every
   * field stays null and mBuyDollarAmountMaxLength stays 0.
   */
  @Override public void onCreate(Bundle savedInstanceState) {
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
      mRemainingDollarAmount = BigDecimalUtils.parseDecimal(getArguments().getString(ArgumentKey_RemainingDollarAmountCanonical));
      mRemainingDollarAmountLabel = getArguments().getString(ArgumentKey_RemainingDollarAmountLabel);
      mBuyDollarAmountInitialValue = BigDecimalUtils.parseDecimal(getArguments().getString(ArgumentKey_BuyDollarAmountInitialValueCanonical));
      mBuyDollarAmountHint = getArguments().getString(ArgumentKey_BuyDollarAmountHint);
      mBuyDollarAmountHelperText = getArguments().getString(ArgumentKey_BuyDollarAmountHelperText);
      mBuyDollarAmountMinValue = BigDecimalUtils.parseDecimal(getArguments().getString(ArgumentKey_BuyDollarAmountMinValueCanonical));
      mBuyDollarAmountMaxLength = getArguments().getInt(ArgumentKey_BuyDollarAmountMaxLength);
      mBuyDollarAmountMinValueError = getArguments().getString(ArgumentKey_BuyDollarAmountMinValueError);
      mBuyDollarAmountGenericError = getArguments().getString(ArgumentKey_BuyDollarAmountGenericError);
      mSaveLabel = getArguments().getString(ArgumentKey_SaveLabel);
    }
  }

  /**
   * Binds the static text first, then sets up the amount input and the two buttons. The fields
   * from onCreate and the injected colorManager must already be set.
   */
  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_investments_one_time_transfer_buy_custom_enter_dollar_amount, container, false);
    ((TextView) view.findViewById(R.id.fragment_investments_one_time_transfer_buy_custom_enter_dollar_amount_current_balance_label)).setText(mCurrentBalanceLabel);
    ((TextView) view.findViewById(R.id.fragment_investments_one_time_transfer_buy_custom_enter_dollar_amount_current_balance)).setText(mCurrentBalance);
    ((TextView) view.findViewById(R.id.fragment_investments_one_time_transfer_buy_custom_enter_dollar_amount_ticker_symbol_label)).setText(mTickerSymbolLabel);
    ((TextView) view.findViewById(R.id.fragment_investments_one_time_transfer_buy_custom_enter_dollar_amount_ticker_symbol_value)).setText(mTickerSymbolValue);
    MaterialButton detailsButton = view.findViewById(R.id.fragment_investments_one_time_transfer_buy_custom_enter_dollar_amount_details_button);
    detailsButton.setText(mDetailsButtonLabel);
    colorManager.setButtonTextColor(detailsButton);
    // The lambda reads the listener at click time, so the listener may be set after the view is
    // created but must be set before a tap.
    detailsButton.setOnClickListener(v -> mInvestmentsOneTimeTransferBuyCustomEnterDollarAmountListener.onInvestmentsOneTimeTransferBuyCustomEnterDollarAmountDetailsButtonClick(mDetailsButtonUri, mDetailsButtonScreenTitle, mDetailsButtonListItemContent));
    ((TextView) view.findViewById(R.id.fragment_investments_one_time_transfer_buy_custom_enter_dollar_amount_title)).setText(mTitle);
    ((TextView) view.findViewById(R.id.fragment_investments_one_time_transfer_buy_custom_enter_dollar_amount_remaining_dollar_amount)).setText(getString(R.string.dashboard_investments_one_time_transfer_buy_dollar_amount_total_dollars_available, NumberFormatUtils.formatCurrency(mRemainingDollarAmount), mRemainingDollarAmountLabel));
    TextInputLayout buyDollarAmountTextInputLayout = view.findViewById(R.id.fragment_investments_one_time_transfer_buy_custom_enter_dollar_amount_text_input_layout);
    // Error display is enabled up front so that error text later set by the watcher or by Save can
    // appear in the layout.
    buyDollarAmountTextInputLayout.setErrorEnabled(true);
    colorManager.setTextInputColors(buyDollarAmountTextInputLayout);
    buyDollarAmountTextInputLayout.setHint(mBuyDollarAmountHint);
    buyDollarAmountTextInputLayout.setHelperText(mBuyDollarAmountHelperText);
    TextInputEditText buyDollarAmountEditText = view.findViewById(R.id.fragment_investments_one_time_transfer_buy_custom_enter_dollar_amount_edit_text);
    // Pre-fills the field only when BigDecimalUtils.isPositive accepts the initial value,
    // formatted to two decimals; otherwise the field starts empty and the hint shows.
    if (BigDecimalUtils.isPositive(mBuyDollarAmountInitialValue)) {
      // This text is set before the watcher below is attached, so the pre-fill runs no validation;
      // it is first checked on the next edit or on Save.
      buyDollarAmountEditText.setText(NumberFormatUtils.formatTwoDecimals(mBuyDollarAmountInitialValue));
    }
    // Replaces any filters the field had with a single length cap that counts every character
    // typed, including separators.
    buyDollarAmountEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(mBuyDollarAmountMaxLength) });
    // Validates after every change and toggles the error and the Save state. An emptied field
    // parses as zero, which is valid, so clearing the text removes the error and enables Save.
    buyDollarAmountEditText.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
      @Override public void afterTextChanged(Editable editable) {
        String buyDollarAmountStr = editable.toString();
        ParseAndValidateBuyDollarAmountResult parseAndValidateBuyDollarAmountResult = parseAndValidateBuyDollarAmount(buyDollarAmountStr);
        if (parseAndValidateBuyDollarAmountResult.hasError()) {
          updateViewToShowBuyDollarAmountError(parseAndValidateBuyDollarAmountResult.Error);
        }
        else {
          updateViewToHideBuyDollarAmountError();
        }
      }
    });
    MaterialButton saveButton = view.findViewById(R.id.fragment_investments_one_time_transfer_buy_custom_enter_dollar_amount_save_button);
    colorManager.styleRaisedButton(saveButton);
    saveButton.setText(mSaveLabel);
    // Save runs its own validation because the watcher only runs after an edit.
    saveButton.setOnClickListener(this::handleSaveButtonClick);
    return view;
  }

  /**
   * Rereads the current text instead of using a stored watcher result, so Save acts on what is on
   * screen. An error shown here also disables Save until a later valid edit.
   */
  private void handleSaveButtonClick(View saveButton) {
    View parentView = requireView();
    TextInputEditText buyDollarAmountEditText = parentView.findViewById(R.id.fragment_investments_one_time_transfer_buy_custom_enter_dollar_amount_edit_text);
    Editable buyDollarAmountEditable = buyDollarAmountEditText.getText();
    // Throws NullPointerException if the field has no Editable, before any parsing happens.
    Objects.requireNonNull(buyDollarAmountEditable);
    ParseAndValidateBuyDollarAmountResult parseAndValidateBuyDollarAmountResult = parseAndValidateBuyDollarAmount(buyDollarAmountEditable.toString());
    if (parseAndValidateBuyDollarAmountResult.hasError()) {
      updateViewToShowBuyDollarAmountError(parseAndValidateBuyDollarAmountResult.Error);
    } else {
      // A zero amount, such as from an empty field, also reaches the listener, because validation
      // accepts zero.
      mInvestmentsOneTimeTransferBuyCustomEnterDollarAmountListener.onInvestmentsOneTimeTransferBuyCustomEnterDollarAmountSaveButtonClick(mListItemContentWithId, parseAndValidateBuyDollarAmountResult.BuyDollarAmount);
    }
  }

  /**
   * Empty text maps to BigDecimal.ZERO without reaching the parser. Any other text goes to
   * NumberFormatUtils.parseBigDecimal, and its ParseException passes to the caller.
   */
  private static BigDecimal convertBuyDollarAmountEditTextNumberDecimalToBigDecimal(String buyDollarAmountEditTextNumberDecimal) throws ParseException {
    if (TextUtils.isEmpty(buyDollarAmountEditTextNumberDecimal)) { return BigDecimal.ZERO; }
    return NumberFormatUtils.parseBigDecimal(buyDollarAmountEditTextNumberDecimal);
  }

  /**
   * Checks run in a fixed order: parse failure, more than two fractional digits, zero, then below
   * the minimum. Zero is tested before the minimum, so with a minimum of 10 an input of 0 or empty
   * text is accepted, while 5 gets mBuyDollarAmountMinValueError.
   */
  private ParseAndValidateBuyDollarAmountResult parseAndValidateBuyDollarAmount(String buyDollarAmountStr) {
    BigDecimal buyDollarAmount;
    try {
      buyDollarAmount = convertBuyDollarAmountEditTextNumberDecimalToBigDecimal(buyDollarAmountStr);
    }
    catch (ParseException ignored) {
      // Text the parser cannot read produces the generic error rather than an exception.
      return new ParseAndValidateBuyDollarAmountResult(mBuyDollarAmountGenericError);
    }
    // scale() counts the fractional digits of the parsed BigDecimal. A value with scale 3, such as
    // 12.345, gets the generic error, while 12.34 passes this step.
    if (buyDollarAmount.scale() > 2) {
      return new ParseAndValidateBuyDollarAmountResult(mBuyDollarAmountGenericError);
    }
    if (BigDecimalUtils.isZero(buyDollarAmount)) {
      return new ParseAndValidateBuyDollarAmountResult(buyDollarAmount);
    }
    // Reached only for a non-zero amount. It compares against the minimum parsed in onCreate and
    // uses BigDecimalUtils.isLess as its test.
    if (BigDecimalUtils.isLess(buyDollarAmount, mBuyDollarAmountMinValue)) {
      return new ParseAndValidateBuyDollarAmountResult(mBuyDollarAmountMinValueError);
    }
    return new ParseAndValidateBuyDollarAmountResult(buyDollarAmount);
  }

  /**
   * Looks the views up again through requireView, so it only works while the view exists. It
   * passes the message to ScreenListUtils.setErrorIfChanged and disables Save.
   */
  private void updateViewToShowBuyDollarAmountError(String error) {
    View parentView = requireView();
    TextInputLayout textInputLayout = parentView.findViewById(R.id.fragment_investments_one_time_transfer_buy_custom_enter_dollar_amount_text_input_layout);
    ScreenListUtils.setErrorIfChanged(textInputLayout, error);
    MaterialButton saveButton = parentView.findViewById(R.id.fragment_investments_one_time_transfer_buy_custom_enter_dollar_amount_save_button);
    // Save stays disabled until a later edit passes validation and the hide method runs.
    saveButton.setEnabled(false);
  }

  /**
   * Counterpart of the show method: clears the layout error through ScreenListUtils and re-enables
   * Save.
   */
  private void updateViewToHideBuyDollarAmountError() {
    View parentView = requireView();
    TextInputLayout textInputLayout = parentView.findViewById(R.id.fragment_investments_one_time_transfer_buy_custom_enter_dollar_amount_text_input_layout);
    ScreenListUtils.clearError(textInputLayout);
    MaterialButton saveButton = parentView.findViewById(R.id.fragment_investments_one_time_transfer_buy_custom_enter_dollar_amount_save_button);
    saveButton.setEnabled(true);
  }

  @Override public void onResume() {
    super.onResume();
    // Reports the fund name to the host on every resume, not only the first.
    mInvestmentsOneTimeTransferBuyCustomEnterDollarAmountListener.onInvestmentsOneTimeTransferBuyCustomEnterDollarAmountResume(mFundName);
  }

  /**
   * The host must call this before the fragment resumes, since onResume uses the listener
   * directly.
   */
  public void setListener(InvestmentsOneTimeTransferBuyCustomEnterDollarAmountListener listener) { mInvestmentsOneTimeTransferBuyCustomEnterDollarAmountListener = listener; }
}
