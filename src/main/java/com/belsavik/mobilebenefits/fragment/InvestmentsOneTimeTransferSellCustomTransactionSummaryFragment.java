/*
 * Shows the confirmation step of the custom sell: a "from" card listing each fund with a non-zero
 * amount, a "to" card with the summed total, and a notes field. The notes are checked against a
 * screen-supplied set of special characters after every edit, and the Next button is disabled
 * while a warning is shown. On Next the notes are checked again and then written into the screen
 * model. After that, the whole screen is serialized as form bytes and submitted to the URI of its
 * first submit action.
 */
package com.belsavik.mobilebenefits.fragment;

import app.network.BigDecimalUtils;
import app.network.HtmlLinks;
import app.network.NumberFormatUtils;
import app.network.ScreenListUtils;
import app.network.StringUtils;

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

import app.core.PendingAction;
import app.core.ResourceIds;
import app.core.ViewIds;

import app.rows.DetailRowAdapter2;

import java.math.BigDecimal;
import java.util.List;
import java.util.Objects;

public class InvestmentsOneTimeTransferSellCustomTransactionSummaryFragment extends ScreenBaseFragment {

    /**
     * Stores a non-null screen even before the view exists, so the bind from onCreateView can draw
     * it; a null screen is ignored.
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

        // The same sum over fund text items as the previous page, e.g. 150.00 and 50.25 give
        // 200.25, shown on the "to" card.
        final BigDecimal totalDollarAmount = ScreenListUtils.sumDecimalValues(screen, "InvestmentsOneTimeTransferSellFund", "InvestmentsOneTimeTransferSellFundText");
        final String totalDollarAmountText = NumberFormatUtils.formatCurrency(totalDollarAmount);

        MaterialCardView sellFundCard = view.findViewById(ResourceIds.sellSummaryFromCard);
        colorManager.setCardColor(sellFundCard);

        TextView fromPlanTitle = view.findViewById(ResourceIds.sellSummaryFromTitle);
        colorManager.setCardHeaderColors(fromPlanTitle);
        fromPlanTitle.setText(ResourceQuery.getFirstList("InvestmentsOneTimeTransferSellCustomSummaryScreenFrom", screen).title);

        // Fills the fund rows; this relies on onCreateView having attached the adapter first.
        refreshSellRecyclerViewBasedOnScreen();

        MaterialCardView buyFundCard = view.findViewById(ResourceIds.sellSummaryToCard);
        colorManager.setCardColor(buyFundCard);

        TextView toPlanTitle = view.findViewById(ResourceIds.sellSummaryToTitle);
        colorManager.setCardHeaderColors(toPlanTitle);
        toPlanTitle.setText(ResourceQuery.getFirstList("InvestmentsOneTimeTransferSellCustomSummaryScreenTo", screen).title);

        TextView toAccountTitle = view.findViewById(ResourceIds.sellSummaryToAccount);
        colorManager.setPrimaryTextColor(toAccountTitle);
        toAccountTitle.setText(ResourceQuery.getFirstListItemFirstLineName("InvestmentsOneTimeTransferSellCustomSummaryScreenToAccount", screen));

        TextView toAmountText = view.findViewById(ResourceIds.sellSummaryToAmount);
        colorManager.setPrimaryTextColor(toAmountText);
        toAmountText.setText(totalDollarAmountText);

        MaterialCardView notesCard = view.findViewById(ResourceIds.sellSummaryNotesCard);
        colorManager.setCardColor(notesCard);

        TextView notesTitle = view.findViewById(ResourceIds.sellSummaryNotesTitle);
        colorManager.setCardHeaderColors(notesTitle);
        notesTitle.setText(ResourceQuery.getFirstList("InvestmentsOneTimeTransferSellCustomSummaryScreenNotes", screen).title);

        // Set up notes card
        final ListItem notesItem = Objects.requireNonNull(ResourceQuery.getFirstListItem("InvestmentsOneTimeTransferSellCustomNotes", screen));
        // Error display is enabled up front so that later validation messages have room to appear
        // under the field.
        TextInputLayout notesInput = view.findViewById(ResourceIds.sellSummaryNotesInputLayout);
        notesInput.setErrorEnabled(true);
        colorManager.styleTextInputLayout(notesInput);
        notesInput.setHint(notesItem.input.textField.hint);

        TextInputEditText notesTextEdit = view.findViewById(ResourceIds.sellSummaryNotesEditText);
        // Prefills only when the model already holds a value, for example after a previous submit
        // attempt stored the notes.
        if (notesItem.input.textField.getValue() != null) {
            notesTextEdit.setText(notesItem.input.getDisplayString());
        }
        // Caps typed length at the screen's maxLength for notes.
        notesTextEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(notesItem.input.textField.maxLength)});
        // Typing never writes the notes into the model; this watcher only revalidates and toggles
        // the error text and the Next button.
        notesTextEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String notes = s.toString();
                final ValidateNotesResult result = validateNotes(notes);
                if (result.hasError()) {
                    updateViewToShowNotesError(result.Error);
                } else {
                    updateViewToHideNotesError();
                }
            }
        });

        // Set up next button
        MaterialButton nextButton = view.findViewById(ResourceIds.sellSummaryNextButton);
        colorManager.styleRaisedButton(nextButton);
        nextButton.setText(ResourceQuery.getFirstListItemFirstLineName("InvestmentsOneTimeTransferSellCustomSummaryScreenNextStep", screen));
        // Replaces any earlier click listener on the button.
        nextButton.setOnClickListener(view -> {handleNextButtonClick(view);} );

        setupCustodianDisclaimerText(screen);

        super.bindScreen(screen);
    }

    @Override
    public ListView getListView() {
        return null;
    }

    @Override
    BaseAdapter getNewBaseAdapter(List<ScreenList> screenLists) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(ViewIds.fragmentInvestmentsOneTimeTransferSellCustomTransactionSummary, container, false);

        final RecyclerView recyclerView = view.findViewById(ResourceIds.sellSummaryRecyclerView);
        recyclerView.addItemDecoration(new DividerItemDecoration(view.getContext(), DividerItemDecoration.VERTICAL));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(view.getContext());
        recyclerView.setLayoutManager(linearLayoutManager);

        DetailRowAdapter2 adapter = new DetailRowAdapter2(colorManager);
        recyclerView.setAdapter(adapter);

        bindScreen();

        return view;
    }

    private void setupCustodianDisclaimerText(Screen screen) {
        TextView textView = view.findViewById(ResourceIds.sellSummaryCustodianDisclaimer);
        String disclaimerText = ResourceQuery.getFirstListItemFirstLineName("InvestmentsCustodianDisclaimerText", screen);
        if (TextUtils.isEmpty(disclaimerText)) {
            textView.setVisibility(View.GONE);
            return;
        }

        textView.setText(HtmlLinks.linkifyHtml(disclaimerText, (ScreenActivity) requireActivity()));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setVisibility(View.VISIBLE);
    }

    /**
     * Validates again on tap, because the button starts enabled and the watcher only runs after an
     * edit.
     */
    private void handleNextButtonClick(View view) {
        final TextInputEditText notesTextEdit = requireView().findViewById(ResourceIds.sellSummaryNotesEditText);
        String notes = Objects.requireNonNull(notesTextEdit.getText()).toString();

        final ValidateNotesResult result = validateNotes(notes);
        if (result.hasError()) {
            updateViewToShowNotesError(result.Error);
            return;
        }

        // Set up notes item
        final ListItem notesItem = Objects.requireNonNull(ResourceQuery.getFirstListItem("InvestmentsOneTimeTransferSellCustomNotes", screen));
        // The notes are stored before serialization so that getScreenAsFormByteArray includes them
        // in the submitted form.
        notesItem.input.textField.setValue(notes);

        // Submit form
        final Action submitAction = Objects.requireNonNull(ResourceHelper.getFirstSubmitAction(screen));
        final Uri url = submitAction.getUri();
        submitForm(screen.getScreenAsFormByteArray(), url, PendingAction.Loading);
    }

    /**
     * Clearing the error and enabling Next always happen together, so the button state matches the
     * field state.
     */
    private void updateViewToHideNotesError() {
        ScreenListUtils.clearError((TextInputLayout) requireView().findViewById(ResourceIds.sellSummaryNotesInputLayout));
        ((MaterialButton) requireView().findViewById(ResourceIds.sellSummaryNextButton)).setEnabled(true);
    }

    /**
     * Showing a warning also disables Next until a later edit passes validation.
     */
    private void updateViewToShowNotesError(String message) {
        ScreenListUtils.setErrorIfChanged((TextInputLayout) requireView().findViewById(ResourceIds.sellSummaryNotesInputLayout), message);
        ((MaterialButton) requireView().findViewById(ResourceIds.sellSummaryNextButton)).setEnabled(false);
    }

    /**
     * Carries the outcome of one notes check. Error stays null when the check passes.
     */
    private static class ValidateNotesResult {
        String Error;

        ValidateNotesResult() {
        }

        ValidateNotesResult(String error) {
            Error = error;
        }

        /**
         * Only a non-empty message counts as an error, so a special-character hit whose warning
         * text is empty is treated as passing.
         */
        boolean hasError() {
            return !TextUtils.isEmpty(Error);
        }
    }

    /**
     * Passes the notes and the screen's special-character string to StringUtils.containsAny. A
     * true result returns the screen's warning text; otherwise it returns an empty result.
     */
    private ValidateNotesResult validateNotes(String notes) {
        final String specialChars = ResourceQuery.getFirstListItemFirstLineName("InvestmentsOneTimeTransferSellCustomNotesSpecialChars", screen);
        final boolean hasSpecialChars = StringUtils.containsAny(notes, specialChars);
        if (hasSpecialChars) {
            return new ValidateNotesResult(ResourceQuery.getFirstListItemFirstLineName("InvestmentsOneTimeTransferSellCustomNotesWarningSpecialChars", screen));
        }

        return new ValidateNotesResult();
    }

    /**
     * Rebuilds the "from" rows from the model, skipping any fund that has no FundText item or
     * whose parsed amount is zero. Example: three funds holding 100, 0 and 25 produce two rows.
     */
    private void refreshSellRecyclerViewBasedOnScreen() {
        final RecyclerView recyclerView = view.findViewById(ResourceIds.sellSummaryRecyclerView);
        DetailRowAdapter2 adapter = (DetailRowAdapter2) recyclerView.getAdapter();
        if (adapter == null) {
            return;
        }

        adapter.clear();

        List<ScreenList> screenLists = ResourceQuery.getLists("InvestmentsOneTimeTransferSellFund", screen);
        for (ScreenList screenList : screenLists) {
            final ListItem textItem = ScreenListUtils.findListItem(screenList, "InvestmentsOneTimeTransferSellFundText");
            if (textItem == null) {
                continue;
            }

            final BigDecimal amount = ScreenListUtils.parseDecimalValue(textItem);
            if (BigDecimalUtils.isZero(amount)) {
                continue;
            }

            final String fundName = ResourceQuery.getFirstListItemFirstLineName("InvestmentsOneTimeTransferSellFundName", screenList);
            // Unlike the entry page, the ticker and details text come from the first line value,
            // not the name.
            final String tickerName = ResourceQuery.getFirstListItemFirstLineValue("InvestmentsOneTimeTransferSellFundInputTicker", screenList);
            final String details = ResourceQuery.getFirstListItemFirstLineValue("InvestmentsOneTimeTransferSellFundSubtitle", screenList);

            adapter.addItem(new DetailRowAdapter2.DetailItem(fundName, tickerName, amount, details));
        }
    }
}
