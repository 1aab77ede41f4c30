/*
 * Shows one fund's current election, ticker symbol and a details button, and lets the user type a
 * new whole-number percent for that fund. newInstance packs every setting into the argument
 * Bundle, onCreate copies the settings back into fields, and onCreateView binds them to the
 * layout. Each edit and each Save click run parseAndValidateNewPercent, which turns the text into
 * an int and checks it against the min and max. On an error the message is shown on the input and
 * Save is disabled; otherwise the error is cleared and Save is re-enabled. All outward actions go
 * through the listener from setListener, which is called without a null check, so it must be set
 * before the view is used or the fragment resumes.
 */
package com.belsavik.mobilebenefits.fragment;

import app.network.NumberFormatUtils;
import app.auth3.ThemeColorizer;
import app.core.R;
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

import java.text.ParseException;
import java.util.Objects;

import javax.inject.Inject;

@AndroidEntryPoint
public class InvestmentsRealignAndUpdateEnterPercentFragment extends Hilt_InvestmentsRealignAndUpdateEnterPercentFragment
{
    /**
     * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them; a key
     * changed in one place only makes that value fall back to null or zero.
     */
    private static final String ArgumentKey_FundName = "ArgumentKey_FundName";
    private static final String ArgumentKey_ListItemContentWithId = "ArgumentKey_ListItemContentWithId";
    private static final String ArgumentKey_CurrentElectionLabel = "ArgumentKey_CurrentElectionLabel";
    private static final String ArgumentKey_CurrentElection = "ArgumentKey_CurrentElection";
    private static final String ArgumentKey_TickerSymbolLabel = "ArgumentKey_TickerSymbolLabel";
    private static final String ArgumentKey_TickerSymbolValue = "ArgumentKey_TickerSymbolValue";
    private static final String ArgumentKey_DetailsButtonLabel = "ArgumentKey_DetailsButtonLabel";
    private static final String ArgumentKey_DetailsButtonUri = "ArgumentKey_DetailsButtonUri";
    private static final String ArgumentKey_DetailsButtonScreenTitle = "ArgumentKey_DetailsButtonScreenTitle";
    private static final String ArgumentKey_DetailsButtonListItemContent = "ArgumentKey_DetailsButtonListItemContent";
    private static final String ArgumentKey_Title = "ArgumentKey_Title";
    private static final String ArgumentKey_RemainingPercent = "ArgumentKey_RemainingPercent";
    private static final String ArgumentKey_NewPercentInitialValue = "ArgumentKey_NewPercentInitialValue";
    private static final String ArgumentKey_NewPercentHint = "ArgumentKey_NewPercentHint";
    private static final String ArgumentKey_NewPercentHelperText = "ArgumentKey_NewPercentHelperText";
    private static final String ArgumentKey_NewPercentMinValue = "ArgumentKey_NewPercentMinValue";
    private static final String ArgumentKey_NewPercentMaxValue = "ArgumentKey_NewPercentMaxValue";
    private static final String ArgumentKey_NewPercentMaxLength = "ArgumentKey_NewPercentMaxLength";

    public void setListener(InvestmentsRealignAndUpdateEnterPercentListener listener) { mInvestmentsRealignAndUpdateEnterPercentListener = listener; }

    /**
     * Receives details clicks, valid saves and resume events; onResume and the click handlers
     * dereference it without a null check.
     */
    private InvestmentsRealignAndUpdateEnterPercentListener mInvestmentsRealignAndUpdateEnterPercentListener;

    private String mFundName;
    private String mListItemContentWithId;
    private String mCurrentElectionLabel;
    private String mCurrentElection;
    private String mTickerSymbolLabel;
    private String mTickerSymbolValue;
    private String mDetailsButtonLabel;
    private String mDetailsButtonUri;
    private String mDetailsButtonScreenTitle;
    private String mDetailsButtonListItemContent;
    private String mTitle;
    /**
     * The fields below mirror the Bundle arguments one to one; min and max are doubles although
     * the entered value is an int.
     */
    private int mRemainingPercent;
    private int mNewPercentInitialValue;
    private String mNewPercentHint;
    private String mNewPercentHelperText;
    private double mNewPercentMinValue;
    private double mNewPercentMaxValue;
    private int mNewPercentMaxLength;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // With no arguments set, every field keeps its default: strings stay null and numbers stay
        // zero. With min and max both 0, only an empty field or 0 passes validation.
        if (getArguments() != null)
        {
            mFundName = getArguments().getString(ArgumentKey_FundName);
            mListItemContentWithId = getArguments().getString(ArgumentKey_ListItemContentWithId);
            mCurrentElectionLabel = getArguments().getString(ArgumentKey_CurrentElectionLabel);
            mCurrentElection = getArguments().getString(ArgumentKey_CurrentElection);
            mTickerSymbolLabel = getArguments().getString(ArgumentKey_TickerSymbolLabel);
            mTickerSymbolValue = getArguments().getString(ArgumentKey_TickerSymbolValue);
            mDetailsButtonLabel = getArguments().getString(ArgumentKey_DetailsButtonLabel);
            mDetailsButtonUri = getArguments().getString(ArgumentKey_DetailsButtonUri);
            mDetailsButtonScreenTitle = getArguments().getString(ArgumentKey_DetailsButtonScreenTitle);
            mDetailsButtonListItemContent = getArguments().getString(ArgumentKey_DetailsButtonListItemContent);
            mTitle = getArguments().getString(ArgumentKey_Title);
            // getInt and getDouble return 0 for a missing key, so an absent initial value leaves
            // the input empty.
            mRemainingPercent = getArguments().getInt(ArgumentKey_RemainingPercent);
            mNewPercentInitialValue = getArguments().getInt(ArgumentKey_NewPercentInitialValue);
            mNewPercentHint = getArguments().getString(ArgumentKey_NewPercentHint);
            mNewPercentHelperText = getArguments().getString(ArgumentKey_NewPercentHelperText);
            mNewPercentMinValue = getArguments().getDouble(ArgumentKey_NewPercentMinValue);
            mNewPercentMaxValue = getArguments().getDouble(ArgumentKey_NewPercentMaxValue);
            mNewPercentMaxLength = getArguments().getInt(ArgumentKey_NewPercentMaxLength);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = layoutInflater.inflate(R.layout.fragment_investments_realign_and_update_enter_percent, container, false);

        // Layout 'selections'
        TextView textView = view.findViewById(R.id.investments_realign_and_update_enter_percent_selections_current_election_heading_text_view);
        textView.setText(mCurrentElectionLabel);

        textView = view.findViewById(R.id.investments_realign_and_update_enter_percent_selections_current_election_value_text_view);
        textView.setText(mCurrentElection);

        textView = view.findViewById(R.id.investments_realign_and_update_enter_percent_selections_ticker_symbol_heading_text_view);
        textView.setText(mTickerSymbolLabel);

        textView = view.findViewById(R.id.investments_realign_and_update_enter_percent_selections_ticker_symbol_value_text_view);
        textView.setText(mTickerSymbolValue);

        MaterialButton detailsButton = view.findViewById(R.id.investments_realign_and_update_enter_percent_selections_details_button);
        detailsButton.setText(mDetailsButtonLabel);
        colorManager.setButtonTextColor(detailsButton);
        // The lambda reads the listener field when clicked, not when it is built, so a listener
        // set after onCreateView is still used.
        detailsButton.setOnClickListener(v -> mInvestmentsRealignAndUpdateEnterPercentListener.onInvestmentsRealignAndUpdateEnterPercentDetailsButtonClick(mDetailsButtonUri, mDetailsButtonScreenTitle, mDetailsButtonListItemContent));

        textView = view.findViewById(R.id.investments_realign_and_update_enter_percent_title_text_view);
        textView.setText(mTitle);

        textView = view.findViewById(R.id.investments_realign_and_update_enter_percent_remaining_percent_text_view);
        // The remaining percent is formatted by NumberFormatUtils and placed into a string
        // resource template.
        textView.setText(getString(R.string.investments_realign_and_update_percentages_remaining_percent_template, NumberFormatUtils.formatPercent(mRemainingPercent)));

        TextInputLayout textInputLayout = view.findViewById(R.id.investments_realign_and_update_enter_percent_new_percent_layout);
        // Error display is switched on before any error text is set on this layout.
        textInputLayout.setErrorEnabled(true);
        colorManager.setTextInputColors(textInputLayout);
        textInputLayout.setHint(mNewPercentHint);
        textInputLayout.setHelperText(mNewPercentHelperText);
        TextInputEditText editText = view.findViewById(R.id.investments_realign_and_update_enter_percent_new_percent_edit_text);
        // Zero or a negative initial value leaves the field empty, and an empty field still parses
        // as 0 later. This setText runs before the watcher is attached, so the initial value is
        // not validated here; handleSaveButtonClick checks it on Save.
        if (mNewPercentInitialValue > 0) editText.setText(NumberFormatUtils.formatInt(mNewPercentInitialValue));
        // Caps the number of characters typed; for example, a max length of 3 allows "100" but not
        // "1000".
        InputFilter[] fur = {new InputFilter.LengthFilter(mNewPercentMaxLength)};
        editText.setFilters(fur);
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
                // Validates on every edit, so the error text and Save's enabled state follow the
                // current text.
                String newPercentString = s.toString();
                InvestmentsRealignAndUpdateEnterPercentFragment.ParseAndValidateNewPercentResult result = InvestmentsRealignAndUpdateEnterPercentFragment.this.parseAndValidateNewPercent(newPercentString);
                if (result.hasError()) InvestmentsRealignAndUpdateEnterPercentFragment.this.updateViewToShowNewPercentError(result.Error);
                else InvestmentsRealignAndUpdateEnterPercentFragment.this.updateViewToHideNewPercentError();
            }
        });

        MaterialButton saveButton = view.findViewById(R.id.investments_realign_and_update_enter_percent_save_button);
        colorManager.styleRaisedButton(saveButton);
        saveButton.setOnClickListener(v -> InvestmentsRealignAndUpdateEnterPercentFragment.this.handleSaveButtonClick(v));

        return view;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Reports the fund name to the host each time the fragment resumes.
        mInvestmentsRealignAndUpdateEnterPercentListener.onInvestmentsRealignAndUpdateEnterPercentResume(mFundName);
    }

    /**
     * Re-runs validation on Save because the watcher only fires on edits, so an untouched initial
     * value is first checked here. Only a valid value reaches the listener, together with the list
     * item content id.
     */
    private void handleSaveButtonClick(View view)
    {
        TextInputEditText editText = requireView().findViewById(R.id.investments_realign_and_update_enter_percent_new_percent_edit_text);
        // requireNonNull throws if the editable is null instead of passing null on.
        String newPercentString = Objects.requireNonNull(editText.getText()).toString();
        InvestmentsRealignAndUpdateEnterPercentFragment.ParseAndValidateNewPercentResult result = InvestmentsRealignAndUpdateEnterPercentFragment.this.parseAndValidateNewPercent(newPercentString);
        if (result.hasError()) InvestmentsRealignAndUpdateEnterPercentFragment.this.updateViewToShowNewPercentError(result.Error);
        else
            mInvestmentsRealignAndUpdateEnterPercentListener.onInvestmentsRealignAndUpdateEnterPercentSaveButtonClick(mListItemContentWithId, result.NewPercent);
    }

    /**
     * Returns either an int or an error message. A parse failure gives the invalid-input message,
     * and a value below min or above max gives the out-of-bounds message. Example with min 1 and
     * max 100: "" becomes 0 and fails the min check, "50" passes, and "150" fails the max check.
     * The int is widened to double for both comparisons, and both bounds are inclusive.
     */
    private InvestmentsRealignAndUpdateEnterPercentFragment.ParseAndValidateNewPercentResult parseAndValidateNewPercent(String newPercentString)
    {
        int newPercent;
        try
        {
            newPercent = InvestmentsRealignAndUpdateEnterPercentFragment.convertNewPercentEditTextNumberToInt(newPercentString);
        } catch (ParseException e)
        {
            return new InvestmentsRealignAndUpdateEnterPercentFragment.ParseAndValidateNewPercentResult(getString(R.string.investments_realign_and_update_enter_percent_error_new_percent_invalid));
        }
        if (newPercent < mNewPercentMinValue) return new InvestmentsRealignAndUpdateEnterPercentFragment.ParseAndValidateNewPercentResult(getString(R.string.investments_realign_and_update_enter_percent_error_new_percent_out_of_bounds));
        if (newPercent > mNewPercentMaxValue) return new InvestmentsRealignAndUpdateEnterPercentFragment.ParseAndValidateNewPercentResult(getString(R.string.investments_realign_and_update_enter_percent_error_new_percent_out_of_bounds));

        return new InvestmentsRealignAndUpdateEnterPercentFragment.ParseAndValidateNewPercentResult(newPercent);
    }

    /**
     * Carries one validation outcome; the constructor used decides whether it counts as an error.
     */
    private static class ParseAndValidateNewPercentResult
    {
        ParseAndValidateNewPercentResult(int newPercent) { NewPercent = newPercent; }
        /**
         * Leaves NewPercent at 0, so callers check hasError before reading it.
         */
        ParseAndValidateNewPercentResult(String error) { Error = error; }
        int NewPercent;
        String Error;
        /**
         * An error built from a null or empty string counts as no error.
         */
        boolean hasError() { return !TextUtils.isEmpty(Error); }
    }

    /**
     * Empty text maps to 0 instead of throwing; other text goes through
     * NumberFormatUtils.parseInt, whose ParseException passes up to parseAndValidateNewPercent.
     */
    private static int convertNewPercentEditTextNumberToInt(String newPercentEditText) throws ParseException
    {
        int newPercent;
        if (TextUtils.isEmpty(newPercentEditText))
            newPercent = 0;
        else
            newPercent = NumberFormatUtils.parseInt(newPercentEditText);

        return newPercent;
    }

    /**
     * Shows the message on the input and disables Save, so an invalid value cannot be submitted by
     * tapping; requireView throws if the view no longer exists.
     */
    private void updateViewToShowNewPercentError(String errorString)
    {
        TextInputLayout newPercentLayout = requireView().findViewById(R.id.investments_realign_and_update_enter_percent_new_percent_layout);
        ScreenListUtils.setErrorIfChanged(newPercentLayout, errorString);

        MaterialButton saveButton = requireView().findViewById(R.id.investments_realign_and_update_enter_percent_save_button);
        saveButton.setEnabled(false);
    }

    /**
     * Counterpart of the error path: clears the input error and re-enables Save.
     */
    private void updateViewToHideNewPercentError()
    {
        TextInputLayout newPercentLayout = requireView().findViewById(R.id.investments_realign_and_update_enter_percent_new_percent_layout);
        ScreenListUtils.clearError(newPercentLayout);

        MaterialButton saveButton = requireView().findViewById(R.id.investments_realign_and_update_enter_percent_save_button);
        saveButton.setEnabled(true);
    }

    /**
     * Stores every setting as an argument, so a fragment the system recreates gets the same
     * values; the listener is not among them and must be set again with setListener.
     */
    public static InvestmentsRealignAndUpdateEnterPercentFragment newInstance(String fundName, String listItemContentWithId, String currentElectionLabel, String currentElection, String tickerSymbolLabel, String tickerSymbolValue, String detailsButtonLabel, String detailsButtonUri, String detailsButtonScreenTitle, String detailsButtonListItemContent, String title, int remainingPercent, int newPercentInitialValue, String newPercentHint, String newPercentHelperText, double newPercentMinValue, double newPercentMaxValue, int newPercentMaxLength)
    {
        InvestmentsRealignAndUpdateEnterPercentFragment fragment = new InvestmentsRealignAndUpdateEnterPercentFragment();
        Bundle args = new Bundle();
        args.putString(ArgumentKey_FundName, fundName);
        args.putString(ArgumentKey_ListItemContentWithId, listItemContentWithId);
        args.putString(ArgumentKey_CurrentElectionLabel, currentElectionLabel);
        args.putString(ArgumentKey_CurrentElection, currentElection);
        args.putString(ArgumentKey_TickerSymbolLabel, tickerSymbolLabel);
        args.putString(ArgumentKey_TickerSymbolValue, tickerSymbolValue);
        args.putString(ArgumentKey_DetailsButtonLabel, detailsButtonLabel);
        args.putString(ArgumentKey_DetailsButtonUri, detailsButtonUri);
        args.putString(ArgumentKey_DetailsButtonScreenTitle, detailsButtonScreenTitle);
        args.putString(ArgumentKey_DetailsButtonListItemContent, detailsButtonListItemContent);
        args.putString(ArgumentKey_Title, title);
        args.putInt(ArgumentKey_RemainingPercent, remainingPercent);
        args.putInt(ArgumentKey_NewPercentInitialValue, newPercentInitialValue);
        args.putString(ArgumentKey_NewPercentHint, newPercentHint);
        args.putString(ArgumentKey_NewPercentHelperText, newPercentHelperText);
        args.putDouble(ArgumentKey_NewPercentMinValue, newPercentMinValue);
        args.putDouble(ArgumentKey_NewPercentMaxValue, newPercentMaxValue);
        args.putInt(ArgumentKey_NewPercentMaxLength, newPercentMaxLength);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Implemented by the host to handle the fragment's outward actions; the resume callback
     * receives the fund name as elementName.
     */
    public interface InvestmentsRealignAndUpdateEnterPercentListener
    {
        void onInvestmentsRealignAndUpdateEnterPercentDetailsButtonClick(String uri, String screenTitle, String listItemContent);
        void onInvestmentsRealignAndUpdateEnterPercentSaveButtonClick(String listItemContentWithId, int newPercent);
        void onInvestmentsRealignAndUpdateEnterPercentResume(String elementName);
    }

    /**
     * Styles the details button, the input and Save in onCreateView, so it must be assigned before
     * the view is built; the members injector assigns it.
     */
    @Inject protected ThemeColorizer colorManager;
}
