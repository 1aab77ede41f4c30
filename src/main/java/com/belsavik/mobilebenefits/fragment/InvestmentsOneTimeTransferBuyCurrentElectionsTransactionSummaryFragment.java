/*
 * Shows a transfer summary screen with a "from" card, a "to" card, an election note, an editable
 * notes field, a custodian disclaimer and a next-step button. Every label and value is looked up
 * by key in the current Screen. The notes text is checked against a character list that also comes
 * from the screen. This check runs on every edit and again when the button is tapped. A valid tap
 * writes the notes into the screen's notes list item, then submits the whole screen as form bytes
 * to the URI of the first submit action.
 */
package com.belsavik.mobilebenefits.fragment;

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

import java.util.List;
import java.util.Objects;

public class InvestmentsOneTimeTransferBuyCurrentElectionsTransactionSummaryFragment extends ScreenBaseFragment {


    /**
     * No list view is supplied; all content is bound into fixed views by id in bindScreen.
     */
    @Override
    public ListView getListView() {
        return null;
    }

    /**
     * No adapter is built for this screen, so any screen lists passed in are ignored here.
     */
    @Override
    BaseAdapter getNewBaseAdapter(List<ScreenList> screenLists) {
        return null;
    }

    /**
     * Validation runs again here because the prefilled notes are set before the text watcher is
     * attached. A stored value that holds a listed character would otherwise only be flagged after
     * the user edits it.
     */
    private void handleNextButtonClick(View view) {

        // requireNonNull throws if the edit text reports null text.
        String notes = Objects.requireNonNull(((TextInputEditText) requireView().findViewById(ResourceIds.notesEditText)).getText()).toString();

        ValidateNotesResult validateNotesResult = validateNotes(notes);
        // An invalid note stops here, so the screen model is left unchanged and nothing is
        // submitted.
        if (validateNotesResult.hasError()) {
            updateViewToShowNotesError(validateNotesResult.Error);
            return;
        }

        // The notes are copied into the screen model before serialization so the submitted form
        // carries the typed value.
        ListItem item = ResourceQuery.getFirstListItem("InvestmentsOneTimeTransferBuyCurrentElectionsNotes", screen);
        Objects.requireNonNull(item);
        item.input.textField.setValue(notes);

        Action submitAction = ResourceHelper.getFirstSubmitAction(screen);
        // Throws if the screen has no submit action, rather than submitting to a null URI.
        Objects.requireNonNull(submitAction);
        Uri uri = submitAction.getUri();

        submitForm(screen.getScreenAsFormByteArray(), uri, PendingAction.Loading);
    }

    private void setupCustodianDisclaimerText(Screen screen) {
        TextView textView = view.findViewById(ResourceIds.custodianDisclaimerText);

        String custodianDisclaimerUnstructuredText = ResourceQuery.getFirstListItemFirstLineName("InvestmentsCustodianDisclaimerText", screen);
        // TextUtils.isEmpty treats both null and "" as missing, so either case hides the view.
        if (TextUtils.isEmpty(custodianDisclaimerUnstructuredText)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(HtmlLinks.linkifyHtml(custodianDisclaimerUnstructuredText, (ScreenActivity) requireActivity()));
            // Without LinkMovementMethod, the links produced by linkifyHtml would be shown but
            // would not respond to taps.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears the notes error and re-enables the next button; this is the counterpart of
     * updateViewToShowNotesError.
     */
    private void updateViewToHideNotesError() {
        TextInputLayout layout = requireView().findViewById(ResourceIds.notesInputLayout);
        ScreenListUtils.clearError(layout);
        ((MaterialButton) requireView().findViewById(ResourceIds.nextStepButton)).setEnabled(true);
    }

    private void updateViewToShowNotesError(String error) {
        TextInputLayout layout = requireView().findViewById(ResourceIds.notesInputLayout);
        // Disabling the button keeps a flagged note from being submitted by a tap.
        ScreenListUtils.setErrorIfChanged(layout, error);
        ((MaterialButton) requireView().findViewById(ResourceIds.nextStepButton)).setEnabled(false);
    }

    /**
     * Returns an error result holding the screen's warning text when the notes contain any
     * character from the screen's special-character list. For example, if that list includes '<',
     * the note "a<b" yields the warning. If the warning text itself is empty, hasError is false
     * and the note passes.
     */
    private ValidateNotesResult validateNotes(String msg) {
        String specialCharsList = ResourceQuery.getFirstListItemFirstLineName("InvestmentsOneTimeTransferBuyCurrentElectionsNotesSpecialChars", screen);
        if (StringUtils.containsAny(msg, specialCharsList)) {
            String specialCharsWarning = ResourceQuery.getFirstListItemFirstLineName("InvestmentsOneTimeTransferBuyCurrentElectionsNotesWarningSpecialChars", screen);
            return new ValidateNotesResult(specialCharsWarning);
        }
        return new ValidateNotesResult();
    }

    /**
     * A null or empty Error means the notes are valid; only a non-empty message counts as a
     * failure.
     */
    private static class ValidateNotesResult {
        String Error;
        ValidateNotesResult(String error) {
            Error = error;
        }
        ValidateNotesResult() { }
        boolean hasError() {
            return !TextUtils.isEmpty(Error);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the returned view is attached by the fragment framework
        // itself.
        view = inflater.inflate(ViewIds.investmentsOneTimeTransferBuyCurrentElectionsTransactionSummary, container, false);
        bindScreen();
        return view;
    }

    @Override
    public void bindScreen(Screen screen) {
        // A null screen is ignored, so the previously bound screen stays in place.
        if (screen == null)
            return;
        // The screen is stored before the view check, so a screen that arrives before onCreateView
        // is still kept in the field.
        this.screen = screen;

        if(view == null)
            return;

        ListItem item = ResourceQuery.getFirstListItem("InvestmentsOneTimeTransferBuyCurrentElectionsAmount", screen);
        Objects.requireNonNull(item);
        // The amount is parsed and formatted once, and the same label is shown on both the from
        // card and the to card.
        String amountLabel = NumberFormatUtils.formatCurrency(ScreenListUtils.parseDecimalValue(item));

        MaterialCardView card = view.findViewById(ResourceIds.fromCard);
        colorManager.setCardColor(card);
        TextView fromLabel = view.findViewById(ResourceIds.fromTitle);
        colorManager.setCardHeaderColors(fromLabel);
        // getFirstList is dereferenced directly, so this line assumes the screen always contains
        // this list.
        fromLabel.setText(ResourceQuery.getFirstList("InvestmentsOneTimeTransferBuyCurrentElectionsSummaryScreenFrom", screen).title);
        TextView fromName = view.findViewById(ResourceIds.fromAccount);
        colorManager.setPrimaryTextColor(fromName);
        fromName.setText(ResourceQuery.getFirstListItemFirstLineName("InvestmentsOneTimeTransferBuyCurrentElectionsSummaryScreenFromAccount", screen));
        TextView fromAmount = view.findViewById(ResourceIds.fromAmount);
        colorManager.setSecondaryTextColor(fromAmount);
        fromAmount.setText(amountLabel);

        MaterialCardView card2 = view.findViewById(ResourceIds.toCard);
        colorManager.setCardColor(card2);
        TextView toLabel = view.findViewById(ResourceIds.toTitle);
        colorManager.setCardHeaderColors(toLabel);
        toLabel.setText(ResourceQuery.getFirstList("InvestmentsOneTimeTransferBuyCurrentElectionsSummaryScreenTo", screen).title);
        TextView toName = view.findViewById(ResourceIds.toAccount);
        colorManager.setPrimaryTextColor(toName);
        toName.setText(ResourceQuery.getFirstListItemFirstLineName("InvestmentsOneTimeTransferBuyCurrentElectionsSummaryScreenToAccount", screen));
        TextView toAmount = view.findViewById(ResourceIds.toAmount);
        colorManager.setSecondaryTextColor(toAmount);
        toAmount.setText(amountLabel);

        TextView toElectionNoteLabel = view.findViewById(ResourceIds.toElectionNoteName);
        colorManager.setSecondaryTextColor(toElectionNoteLabel);
        toElectionNoteLabel.setText(ResourceQuery.getFirstListItemFirstLineName("InvestmentsOneTimeTransferBuyCurrentElectionsSummaryScreenToElectionNote", screen));
        TextView toElectionNoteValue = view.findViewById(ResourceIds.toElectionNoteValue);
        colorManager.setSecondaryTextColor(toElectionNoteValue);
        // The same list item supplies both texts: its first line's name is the label and that
        // line's value is the note.
        toElectionNoteValue.setText(ResourceQuery.getFirstListItemFirstLineValue("InvestmentsOneTimeTransferBuyCurrentElectionsSummaryScreenToElectionNote", screen));

        MaterialCardView card3 = view.findViewById(ResourceIds.notesCard);
        colorManager.setCardColor(card3);
        TextView notesLabel = view.findViewById(ResourceIds.notesTitle);
        colorManager.setCardHeaderColors(notesLabel);
        notesLabel.setText(ResourceQuery.getFirstList("InvestmentsOneTimeTransferBuyCurrentElectionsSummaryScreenNotes", screen).title);

        ListItem notesListItem = ResourceQuery.getFirstListItem("InvestmentsOneTimeTransferBuyCurrentElectionsNotes", screen);
        Objects.requireNonNull(notesListItem);
        TextInputLayout notesLayout = view.findViewById(ResourceIds.notesInputLayout);
        // Error display is enabled up front so later setError calls from validation can show a
        // message.
        notesLayout.setErrorEnabled(true);
        colorManager.styleTextInputLayout(notesLayout);
        notesLayout.setHint(notesListItem.input.textField.hint);
        final TextInputEditText notesEdit = view.findViewById(ResourceIds.notesEditText);
        // The field is prefilled only when the model already holds a value, and it shows the
        // input's display string.
        if (notesListItem.input.textField.getValue() != null) {
            notesEdit.setText(notesListItem.input.getDisplayString());
        }
        // The length cap comes from the screen's textField.maxLength; setFilters replaces any
        // filters already on the field.
        notesEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(notesListItem.input.textField.maxLength) });
        // The watcher is added after the prefill, so setting the stored text does not itself
        // trigger validation.
        notesEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                String notes = s.toString();
                ValidateNotesResult validateNotesResult = validateNotes(notes);
                if (validateNotesResult.hasError()) {
                    updateViewToShowNotesError(validateNotesResult.Error);
                } else {
                    updateViewToHideNotesError();
                }
            }
        });

        MaterialButton nextStepButton = view.findViewById(ResourceIds.nextStepButton);
        colorManager.styleRaisedButton(nextStepButton);
        nextStepButton.setText(ResourceQuery.getFirstListItemFirstLineName("InvestmentsOneTimeTransferBuyCurrentElectionsSummaryScreenNextStep", screen));
        nextStepButton.setOnClickListener(this::handleNextButtonClick);

        setupCustodianDisclaimerText(screen);

        // The base class binding runs last, after every view here has been filled from the screen.
        super.bindScreen(screen);
    }

}
