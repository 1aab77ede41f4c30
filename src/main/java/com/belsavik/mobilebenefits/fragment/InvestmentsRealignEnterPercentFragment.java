/*
 * Edits one fund's new allocation percent. newInstance packs the fund's labels, details-link data
 * and input limits into the fragment arguments, onCreate copies them into fields, and onCreateView
 * fills the layout from those fields. Every text change is parsed and range-checked: an error is
 * shown with Save disabled, or the error is cleared with Save enabled. Save repeats the same check
 * and, only on success, passes the list item content and parsed percent to the listener. The
 * Details button and onResume also call the listener, so setListener must be called before the
 * fragment resumes or its buttons are used.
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

import app.core.ResourceIds;
import app.core.ViewIds;
import app.core.StringIds;

import dagger.hilt.android.AndroidEntryPoint;

import java.text.ParseException;
import java.util.Objects;

import javax.inject.Inject;

/**
 * The screen that prompts the user to enter a new percent into an editable field and press Save.
 */
@AndroidEntryPoint
public class InvestmentsRealignEnterPercentFragment extends Hilt_InvestmentsRealignEnterPercentFragment {
    /**
     * Callbacks to the host; each one is called on the stored listener without a null check.
     */
    public interface InvestmentsRealignEnterPercentListener {
        /**
         * Receives the fund name read from the arguments each time the fragment resumes.
         */
        void onInvestmentsRealignEnterPercentResume(String fundName);

        /**
         * Receives the details uri, screen title and list item content that were given to
         * newInstance, when the Details button is tapped.
         */
        void onInvestmentsRealignEnterPercentDetailsButtonClick(
                String detailsButtonUri,
                String detailsButtonScreenTitle,
                String detailsButtonListItemContent);

        /**
         * Called only with a percent that parsed and fell within the min and max limits, together
         * with the list item content that identifies which text field to update.
         */
        void onInvestmentsRealignEnterPercentSaveButtonClick(
                String listItemContentWithId,
                int newPercent);
    }

    /**
     * Bundle keys shared by newInstance and onCreate; each value is written and read back under
     * the same key, so a renamed key must change in both places.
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
    private static final String ArgumentKey_NewPercentInitialValue = "ArgumentKey_NewPercentInitialValue";
    private static final String ArgumentKey_NewPercentHint = "ArgumentKey_NewPercentHint";
    private static final String ArgumentKey_NewPercentHelperText = "ArgumentKey_NewPercentHelperText";
    private static final String ArgumentKey_NewPercentMinValue = "ArgumentKey_NewPercentMinValue";
    private static final String ArgumentKey_NewPercentMaxValue = "ArgumentKey_NewPercentMaxValue";
    private static final String ArgumentKey_NewPercentMaxLength = "ArgumentKey_NewPercentMaxLength";

    /**
     * Injected by Hilt through the generated base class; it colors the details button, the input
     * layout and the Save button.
     */
    @Inject
    protected ThemeColorizer colorManager;

    private InvestmentsRealignEnterPercentListener mInvestmentsRealignEnterPercentListener;
    /**
     * Copies of the arguments, filled in onCreate; they keep their defaults of null or zero when
     * no arguments were set.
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
     * Shown only in the remaining-percent text; validation does not use it.
     */
    private int mRemainingPercent;
    private int mNewPercentInitialValue;
    private String mNewPercentHint;
    private String mNewPercentHelperText;
    /**
     * Inclusive limits for a valid percent; the int input is compared against them as doubles, so
     * with a minimum of 1.0 an entry of 0 is rejected.
     */
    private double mNewPercentMinValue;
    private double mNewPercentMaxValue;
    private int mNewPercentMaxLength;

    /**
     * Runs the same validation as the text watcher, so text that was never edited is still checked
     * before it reaches the listener.
     */
    private void handleSaveButtonClick(View v) {
        View view = requireView();
        TextInputEditText newPercentEditText = view.findViewById(ResourceIds.investmentsRealignEnterPercentNewPercentEditText);
        Editable newPercentEditable = newPercentEditText.getText();
        // A null Editable throws here rather than being treated as empty text.
        Objects.requireNonNull(newPercentEditable);
        String newPercentEditTextNumber = newPercentEditable.toString();
        ParseAndValidateNewPercentResult result =
                parseAndValidateNewPercent(newPercentEditTextNumber);
        // On error the message is shown and Save is disabled, and the listener is not called.
        if (result.hasError()) {
            updateViewToShowNewPercentError(result.Error);
            return;
        }

        mInvestmentsRealignEnterPercentListener.onInvestmentsRealignEnterPercentSaveButtonClick(
                mListItemContentWithId,
                result.NewPercent);
    }

    /**
     * Stores every value as a fragment argument rather than a field, so onCreate can read them
     * back whenever the fragment is recreated from its arguments.
     */
    public static InvestmentsRealignEnterPercentFragment newInstance(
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
            int remainingPercent,
            int newPercentInitialValue,
            String newPercentHint,
            String newPercentHelperText,
            double newPercentMinValue,
            double newPercentMaxValue,
            int newPercentMaxLength) {
        InvestmentsRealignEnterPercentFragment fragment = new InvestmentsRealignEnterPercentFragment();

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
     * Holds either a parsed percent or an error message; the constructor used decides which.
     */
    private static class ParseAndValidateNewPercentResult {
        int NewPercent;
        String Error;

        ParseAndValidateNewPercentResult(int newPercent) {
            NewPercent = newPercent;
        }

        ParseAndValidateNewPercentResult(String error) {
            Error = error;
        }

        /**
         * Success is judged by an empty error, so a result built with the percent constructor
         * leaves Error null and reports no error.
         */
        boolean hasError() {
            return !TextUtils.isEmpty(Error);
        }
    }

    /**
     * Parses the text, then checks the minimum and then the maximum. A parse failure yields the
     * invalid-number message, and a failure of either limit yields the out-of-range message. With
     * limits of 0 and 100, "" gives 0 and passes, "100" passes, and "150" is out of range.
     */
    private ParseAndValidateNewPercentResult parseAndValidateNewPercent(
            String newPercentEditTextNumber) {
        int newPercent;
        try {
            newPercent = convertNewPercentEditTextNumberToInt(newPercentEditTextNumber);
        } catch (ParseException e) {
            String errorMessage = getString(StringIds.investmentsRealignEnterPercentInvalidNumberError);
            return new ParseAndValidateNewPercentResult(errorMessage);
        }

        if (newPercent < mNewPercentMinValue) {
            String errorMessage = getString(StringIds.investmentsRealignEnterPercentOutOfRangeError);
            return new ParseAndValidateNewPercentResult(errorMessage);
        }

        if (newPercent > mNewPercentMaxValue) {
            String errorMessage = getString(StringIds.investmentsRealignEnterPercentOutOfRangeError);
            return new ParseAndValidateNewPercentResult(errorMessage);
        }

        return new ParseAndValidateNewPercentResult(newPercent);
    }

    /**
     * Any text other than empty text goes to NumberFormatUtils.parseInt, whose ParseException
     * propagates to parseAndValidateNewPercent.
     */
    private static int convertNewPercentEditTextNumberToInt(String newPercentEditTextNumber) throws ParseException {
        if (TextUtils.isEmpty(newPercentEditTextNumber)) {
            // An empty field counts as zero percent.
            return 0;
        }

        return NumberFormatUtils.parseInt(newPercentEditTextNumber);
    }

    /**
     * Shows the error on the input layout and disables Save until a later valid edit re-enables
     * it.
     */
    private void updateViewToShowNewPercentError(String error) {
        TextInputLayout layout = requireView().findViewById(ResourceIds.investmentsRealignEnterPercentNewPercentLayout);
        ScreenListUtils.setErrorIfChanged(layout, error);

        MaterialButton saveButton = requireView().findViewById(ResourceIds.investmentsRealignEnterPercentSaveButton);
        saveButton.setEnabled(false);
    }

    /**
     * Called after each valid edit; it clears the layout error and re-enables Save.
     */
    private void updateViewToHideNewPercentError() {
        TextInputLayout layout = requireView().findViewById(ResourceIds.investmentsRealignEnterPercentNewPercentLayout);
        ScreenListUtils.clearError(layout);

        MaterialButton saveButton = requireView().findViewById(ResourceIds.investmentsRealignEnterPercentSaveButton);
        saveButton.setEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments every field keeps its default, so the labels stay empty and both
        // limits are 0.0, which accepts only 0.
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
            mNewPercentInitialValue = getArguments().getInt(ArgumentKey_NewPercentInitialValue);
            mNewPercentHint = getArguments().getString(ArgumentKey_NewPercentHint);
            mNewPercentHelperText = getArguments().getString(ArgumentKey_NewPercentHelperText);
            mNewPercentMinValue = getArguments().getDouble(ArgumentKey_NewPercentMinValue);
            mNewPercentMaxValue = getArguments().getDouble(ArgumentKey_NewPercentMaxValue);
            mNewPercentMaxLength = getArguments().getInt(ArgumentKey_NewPercentMaxLength);
        }
    }

    /**
     * Fills the labels from the argument fields, wires the Details and Save buttons, and sets up
     * the percent field with its hint, helper text, initial value, length limit and live
     * validation.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(ViewIds.fragmentInvestmentsRealignEnterPercent, container, false);
        TextView currentBalanceLabelTextView = view.findViewById(ResourceIds.investmentsRealignEnterPercentCurrentBalanceLabel);
        currentBalanceLabelTextView.setText(mCurrentBalanceLabel);

        TextView currentBalanceTextView = view.findViewById(ResourceIds.investmentsRealignEnterPercentCurrentBalance);
        currentBalanceTextView.setText(mCurrentBalance);

        TextView tickerSymbolLabelTextView = view.findViewById(ResourceIds.investmentsRealignEnterPercentTickerSymbolLabel);
        tickerSymbolLabelTextView.setText(mTickerSymbolLabel);

        TextView tickerSymbolTextView = view.findViewById(ResourceIds.investmentsRealignEnterPercentTickerSymbol);
        tickerSymbolTextView.setText(mTickerSymbolValue);

        MaterialButton detailsButton = view.findViewById(ResourceIds.investmentsRealignEnterPercentDetailsButton);
        detailsButton.setText(mDetailsButtonLabel);
        colorManager.setButtonTextColor(detailsButton);
        detailsButton.setOnClickListener(v -> {
            mInvestmentsRealignEnterPercentListener.onInvestmentsRealignEnterPercentDetailsButtonClick(
                    mDetailsButtonUri,
                    mDetailsButtonScreenTitle,
                    mDetailsButtonListItemContent);
        });

        TextView titleTextView = view.findViewById(ResourceIds.investmentsRealignEnterPercentTitle);
        titleTextView.setText(mTitle);

        // The remaining percent is formatted first and then inserted into the format string
        // resource.
        String remainingPercentText =
                getString(
                        StringIds.investmentsRealignEnterPercentRemainingPercentFormat,
                        NumberFormatUtils.formatPercent(mRemainingPercent));
        TextView remainingPercentTextView = view.findViewById(ResourceIds.investmentsRealignEnterPercentRemainingPercent);
        remainingPercentTextView.setText(remainingPercentText);

        TextInputLayout newPercentEditTextLayout = view.findViewById(ResourceIds.investmentsRealignEnterPercentNewPercentLayout);
        // Error display is enabled here so the validation helpers can show messages on this
        // layout.
        newPercentEditTextLayout.setErrorEnabled(true);
        colorManager.setTextInputColors(newPercentEditTextLayout);

        newPercentEditTextLayout.setHint(mNewPercentHint);
        newPercentEditTextLayout.setHelperText(mNewPercentHelperText);

        TextInputEditText newPercentEditText = view.findViewById(ResourceIds.investmentsRealignEnterPercentNewPercentEditText);

        // A zero initial value leaves the field empty, which validation treats as 0 anyway.
        if (mNewPercentInitialValue > 0) {
            String newPercentDisplayValue = NumberFormatUtils.formatInt(mNewPercentInitialValue);
            // The initial text is set before the text watcher is added, so it is not validated
            // until Save is pressed.
            newPercentEditText.setText(newPercentDisplayValue);
        }
        // Caps how many characters can be typed; with a max length of 3, "100" fits but a fourth
        // digit is dropped.
        InputFilter.LengthFilter filter = new InputFilter.LengthFilter(mNewPercentMaxLength);
        InputFilter[] filters = new InputFilter[]{filter};
        newPercentEditText.setFilters(filters);
        // Only afterTextChanged acts; it validates every edit and toggles the error and the Save
        // button.
        newPercentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editableNewPercent) {
                String newPercentEditTextNumber = editableNewPercent.toString();
                ParseAndValidateNewPercentResult result =
                        parseAndValidateNewPercent(newPercentEditTextNumber);
                if (result.hasError()) {
                    updateViewToShowNewPercentError(result.Error);
                } else {
                    updateViewToHideNewPercentError();
                }
            }
        });

        MaterialButton saveButton = view.findViewById(ResourceIds.investmentsRealignEnterPercentSaveButton);
        colorManager.styleRaisedButton(saveButton);
        // Save goes through handleSaveButtonClick, which validates again before notifying the
        // listener.
        saveButton.setOnClickListener(v -> handleSaveButtonClick(v));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Requires setListener to have been called first.
        mInvestmentsRealignEnterPercentListener.onInvestmentsRealignEnterPercentResume(mFundName);
    }

    /**
     * Replaces any earlier listener; the stored listener is used by onResume, the Details button
     * and Save.
     */
    public void setListener(InvestmentsRealignEnterPercentListener listener) {
        mInvestmentsRealignEnterPercentListener = listener;
    }
}
