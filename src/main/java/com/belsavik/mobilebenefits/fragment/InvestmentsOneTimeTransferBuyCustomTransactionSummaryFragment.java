/*
 * Shows a summary of a one-time custom buy: a source card with the account name and the summed
 * total, a buy card listing each fund with a nonzero amount, a notes field, a Next button and an
 * optional disclaimer. onCreateView inflates the layout, installs an empty TotalRowAdapter and
 * then binds, so the rows can be filled from the screen data. The notes text is checked against
 * disallowed characters read from the screen, both after every edit and again when Next is tapped.
 * An error shows on the notes field and disables Next, and clearing the error re-enables it. On a
 * valid Next, the notes are written into the screen's notes item and the whole screen is
 * serialized and posted to the first submit action's URI.
 */
package com.belsavik.mobilebenefits.fragment;

import app.core.PendingAction;
import app.core.ResourceIds;
import app.core.ViewIds;
import app.network.BigDecimalUtils;
import app.network.HtmlLinks;
import app.network.NumberFormatUtils;
import app.network.ScreenListUtils;
import app.network.StringUtils;
import app.rows.TotalRowAdapter;

import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.belsavik.mobilebenefits.activity.ScreenActivity;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Action;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ListItem;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Screen;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ScreenList;
import com.belsavik.mobilebenefits.webservice.datacontract.helper.ResourceHelper;
import com.belsavik.mobilebenefits.webservice.datacontract.helper.ResourceQuery;

import java.math.BigDecimal;
import java.util.List;
import java.util.Objects;

// Summary screen for one-time transfer custom buy transactions
public class InvestmentsOneTimeTransferBuyCustomTransactionSummaryFragment extends ScreenBaseFragment {

    @Override
    public ListView getListView() {
        // There is no ListView for this fragment
        return null;
    }

    @Override
    BaseAdapter getNewBaseAdapter(List<ScreenList> itemsList) {
        // There is no list adapter for this fragment
        return null;
    }

    /**
     * Order matters here: the view field must be assigned and the adapter installed before
     * binding, because bindScreen returns early while view is null and the row refresh returns
     * early while the RecyclerView has no adapter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // this fragment uses a custom layout instead of the generic screen layout
        view = inflater.inflate(ViewIds.INVESTMENTS_ONE_TIME_TRANSFER_BUY_CUSTOM_SUMMARY_SCREEN, container, false);

        // setup RecyclerView
        RecyclerView recyclerView = view.findViewById(ResourceIds.RECYCLER_VIEW);
        // Draws a divider between consecutive vertical rows of the buy list.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(view.getContext(), DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(itemDecoration);
        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext());
        recyclerView.setLayoutManager(layoutManager);

        // empty adapter
        TotalRowAdapter adapter = new TotalRowAdapter(colorManager);
        // Starts with no rows; refreshBuyRecyclerViewBasedOnScreen clears and refills this same
        // adapter each time the screen is bound.
        recyclerView.setAdapter(adapter);

        // populate the UI controls
        bindScreen();

        return view;
    }

    /**
     * Binds a screen to the controls; the screen is stored before the view check, so a call made
     * before onCreateView still keeps the data even though nothing is drawn yet.
     */
    @Override
    public void bindScreen(Screen screen) {
        if (screen == null) {
            return;
        }

        this.screen = screen;

        if (view == null) {
            return;
        }


        // Total
        BigDecimal totalAmount = ScreenListUtils.sumDecimalValues(screen, "InvestmentsOneTimeTransferBuyFund", "InvestmentsOneTimeTransferBuyFundText");
        String formattedTotalAmount = NumberFormatUtils.formatCurrency(totalAmount);

        // populate the Total card
        MaterialCardView cardViewFrom = view.findViewById(ResourceIds.CARD_VIEW_FROM);
        colorManager.setCardColor(cardViewFrom);

        // From
        TextView textViewFromName = view.findViewById(ResourceIds.TEXT_VIEW_FROM);
        colorManager.setCardHeaderColors(textViewFromName);
        // Card headers come from the matching list's title rather than from one of its items.
        String nameFromList = ResourceQuery.getFirstList("InvestmentsOneTimeTransferBuyCustomSummaryScreenFrom", screen).title;
        textViewFromName.setText(nameFromList);

        // From Account Name
        TextView textViewFromAccountName = view.findViewById(ResourceIds.TEXT_VIEW_FROM_ACCOUNT_NAME);
        colorManager.setPrimaryTextColor(textViewFromAccountName);
        String nameFromAccountName = ResourceQuery.getFirstListItemFirstLineName("InvestmentsOneTimeTransferBuyCustomSummaryScreenFromAccountName", screen);
        textViewFromAccountName.setText(nameFromAccountName);

        // From Amount Total
        TextView textViewFromAmountTotal = view.findViewById(ResourceIds.TEXT_VIEW_FROM_AMOUNT_TOTAL);
        colorManager.setPrimaryTextColor(textViewFromAmountTotal);
        textViewFromAmountTotal.setText(formattedTotalAmount);


        // Buy
        // populate the Buy card
        MaterialCardView cardViewTo = view.findViewById(ResourceIds.CARD_VIEW_TO);
        colorManager.setCardColor(cardViewTo);

        // To
        TextView textViewToName = view.findViewById(ResourceIds.TEXT_VIEW_TO);
        colorManager.setCardHeaderColors(textViewToName);
        String nameToList = ResourceQuery.getFirstList("InvestmentsOneTimeTransferBuyCustomSummaryScreenTo", screen).title;
        textViewToName.setText(nameToList);

        // Reads this.screen, which was assigned above, so it must run after that assignment.
        refreshBuyRecyclerViewBasedOnScreen();


        // Notes


        // populate the Notes card
        MaterialCardView cardViewNotes = view.findViewById(ResourceIds.CARD_VIEW_NOTES);
        colorManager.setCardColor(cardViewNotes);

        // Notes
        TextView textViewNotesName = view.findViewById(ResourceIds.TEXT_VIEW_NOTES_NAME);
        colorManager.setCardHeaderColors(textViewNotesName);
        String nameNotesList = ResourceQuery.getFirstList("InvestmentsOneTimeTransferBuyCustomSummaryScreenNotes", screen).title;
        textViewNotesName.setText(nameNotesList);


        // The notes item is required; if the screen lacks it, requireNonNull throws a
        // NullPointerException and binding stops here.
        ListItem notesListItem = ResourceQuery.getFirstListItem("InvestmentsOneTimeTransferBuyCustomNotes", screen);
        Objects.requireNonNull(notesListItem);

        TextInputLayout textInputLayoutNotes = view.findViewById(ResourceIds.TEXT_INPUT_LAYOUT_NOTES);
        // Turning error support on up front reserves the error line, so showing an error later
        // does not shift the layout.
        textInputLayoutNotes.setErrorEnabled(true);
        colorManager.styleTextInputLayout(textInputLayoutNotes);
        textInputLayoutNotes.setHint(notesListItem.input.textField.hint);

        TextInputEditText editTextNotes = view.findViewById(ResourceIds.EDIT_TEXT_NOTES);
        // prepolulate UI (if applicable)
        if (notesListItem.input.textField.getValue() != null) {
            String notesText = notesListItem.input.getDisplayString();
            editTextNotes.setText(notesText);
        }
        // setFilters replaces any existing filters, so this length cap from the item's maxLength
        // is the only input filter and also limits pasted text.
        editTextNotes.setFilters(new InputFilter[] {
                new InputFilter.LengthFilter(notesListItem.input.textField.maxLength)
        });
        // The watcher is added after the prefill, so prefilled text is not validated until the
        // next edit or the Next tap.
        editTextNotes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // no-op
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // no-op
            }

            // Validates the whole current text after each edit and toggles both the error text and
            // the Next button to match.
            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // validate on text changed
                ValidateNotesResult result = validateNotes(text);

                if (result.hasError()) {
                    updateViewToShowNotesError(result.Error);
                } else {
                    // hide the error message as soon as text no longer has error
                    updateViewToHideNotesError();
                }
            }
        });



        // Bottom button ("Next" button)
        MaterialButton buttonNextStep = view.findViewById(ResourceIds.BUTTON_NEXT_STEP);
        colorManager.styleRaisedButton(buttonNextStep);
        String buttonNextStepText = ResourceQuery.getFirstListItemFirstLineName("InvestmentsOneTimeTransferBuyCustomSummaryScreenNextStep", screen);
        buttonNextStep.setText(buttonNextStepText);
        buttonNextStep.setOnClickListener(this::handleNextButtonClick);


        // Disclaimer
        setupCustodianDisclaimerText(screen);


        // Runs the base binding only after all of this screen's controls have been filled.
        super.bindScreen(screen);
    }

    /**
     * Rebuilds the buy rows from scratch: the adapter is cleared first, so repeated binds do not
     * duplicate rows, and nothing happens if onCreateView has not installed an adapter yet.
     */
    private void refreshBuyRecyclerViewBasedOnScreen() {
        // Loop through list items to display each selected investment
        RecyclerView recyclerView = view.findViewById(ResourceIds.RECYCLER_VIEW);
        TotalRowAdapter adapter = (TotalRowAdapter) recyclerView.getAdapter();

        if (adapter == null) {
            return;
        }

        adapter.clear();

        List<ScreenList> lists = ResourceQuery.getLists("InvestmentsOneTimeTransferBuyFund", screen);

        for (ScreenList list : lists) {
            // A fund list without an amount item is skipped entirely rather than shown with a
            // blank amount.
            ListItem listItem = ScreenListUtils.findListItem(list, "InvestmentsOneTimeTransferBuyFundText");

            if (listItem == null) {
                continue;
            }

            // Don't show items with a zero amount
            BigDecimal itemAmount = ScreenListUtils.parseDecimalValue(listItem);
            if (BigDecimalUtils.isZero(itemAmount)) {
                continue;
            }

            // The name comes from the item's first-line name, while the ticker and subtitle come
            // from first-line values.
            String fundName = ResourceQuery.getFirstListItemFirstLineName("InvestmentsOneTimeTransferBuyFundName", list);
            String fundTicker = ResourceQuery.getFirstListItemFirstLineValue("InvestmentsOneTimeTransferBuyFundInputTicker", list);
            String fundSubtitle = ResourceQuery.getFirstListItemFirstLineValue("InvestmentsOneTimeTransferBuyFundSubtitle", list);
            TotalRowAdapter.TotalItem item = new TotalRowAdapter.TotalItem(fundName, fundTicker, itemAmount, fundSubtitle);
            adapter.addItem(item);
        }
    }

    /**
     * Hides the disclaimer when its text is null or empty; otherwise renders it with HTML links
     * and shows it.
     */
    private void setupCustodianDisclaimerText(Screen screen) {
        TextView disclaimerTextView = view.findViewById(ResourceIds.TEXT_VIEW_DISCLAIMER);


        String disclaimerText = ResourceQuery.getFirstListItemFirstLineName("InvestmentsCustodianDisclaimerText", screen);

        if (TextUtils.isEmpty(disclaimerText)) {
            disclaimerTextView.setVisibility(View.GONE);
        } else {
            // requireActivity throws an IllegalStateException if the fragment is not attached, and
            // the cast requires the host to be a ScreenActivity.
            CharSequence formattedText = HtmlLinks.linkifyHtml(disclaimerText, (ScreenActivity)requireActivity());
            disclaimerTextView.setText(formattedText);
            // Without LinkMovementMethod, the linked spans would render but would not respond to
            // taps.
            disclaimerTextView.setMovementMethod(LinkMovementMethod.getInstance());
            disclaimerTextView.setVisibility(View.VISIBLE);
        }
    }

    // updates the screen to indicate there is an error, e.g. show the error text, disable Next button
    private void updateViewToShowNotesError(String errorText) {
        // Uses requireView rather than the view field, so calling this without a created view
        // throws an IllegalStateException.
        TextInputLayout textInputLayoutNotes = requireView().findViewById(ResourceIds.TEXT_INPUT_LAYOUT_NOTES);
        ScreenListUtils.setErrorIfChanged(textInputLayoutNotes, errorText);

        MaterialButton buttonNextStep = requireView().findViewById(ResourceIds.BUTTON_NEXT_STEP);
        buttonNextStep.setEnabled(false);
    }

    // updates the screen to indicate there are no errors, e.g. clear the error text, enable Next button
    private void updateViewToHideNotesError() {
        TextInputLayout textInputLayoutNotes = requireView().findViewById(ResourceIds.TEXT_INPUT_LAYOUT_NOTES);
        ScreenListUtils.clearError(textInputLayoutNotes);

        MaterialButton buttonNextStep = requireView().findViewById(ResourceIds.BUTTON_NEXT_STEP);
        buttonNextStep.setEnabled(true);
    }

    /**
     * Holds a validation outcome: the no-arg constructor means valid, and any non-empty Error
     * means invalid; if the screen's warning text is empty, a disallowed character still counts as
     * valid because hasError checks only the message.
     */
    private static class ValidateNotesResult {
        String Error;

        ValidateNotesResult() {
        }

        ValidateNotesResult(String error) {
            Error = error;
        }

        boolean hasError() {
            return !TextUtils.isEmpty(Error);
        }
    }

    /**
     * Rereads the disallowed characters from the current screen on every call, so a rebind with
     * new data takes effect without a new watcher.
     */
    private ValidateNotesResult validateNotes(String inputText) {

        // Verify special characters
        String disallowedSpecialChars = ResourceQuery.getFirstListItemFirstLineName("InvestmentsOneTimeTransferBuyCustomNotesSpecialChars", screen);

        if (StringUtils.containsAny(inputText, disallowedSpecialChars)) {
            String errorMessage = ResourceQuery.getFirstListItemFirstLineName("InvestmentsOneTimeTransferBuyCustomNotesWarningSpecialChars", screen);
            return new ValidateNotesResult(errorMessage);
        }

        return new ValidateNotesResult();
    }



    /**
     * Validates again because the watcher only runs on edits, so a prefilled note that was never
     * edited has not yet been checked.
     */
    private void handleNextButtonClick(View button) {
        // read the notes from the UI
        TextInputEditText editTextNotes = requireView().findViewById(ResourceIds.EDIT_TEXT_NOTES);
        // getText can return null on an EditText, so requireNonNull turns that case into an
        // immediate NullPointerException.
        String enteredNotes = Objects.requireNonNull(editTextNotes.getText()).toString();


        // validate
        ValidateNotesResult result = validateNotes(enteredNotes);

        if (result.hasError()) {
            updateViewToShowNotesError(result.Error);
            return;
        }

        // save results to screen list
        ListItem notesListItem = ResourceQuery.getFirstListItem("InvestmentsOneTimeTransferBuyCustomNotes", screen);
        Objects.requireNonNull(notesListItem);
        // Stores the entered notes in the screen's own item so they are included when the screen
        // is serialized below.
        notesListItem.input.textField.setValue(enteredNotes);


        // submit the screen
        Action submitAction = ResourceHelper.getFirstSubmitAction(screen);
        Objects.requireNonNull(submitAction);
        Uri uri = submitAction.getUri();
        // The entire screen, including the notes just stored, is serialized as the form body and
        // posted with a loading state.
        byte[] form = screen.getScreenAsFormByteArray();
        submitForm(form, uri, PendingAction.Loading);
    }
}
