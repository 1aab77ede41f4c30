/*
 * Fills a transfer summary screen from a server-supplied Screen. It shows a from card, a to card,
 * a notes card and an optional custodian disclaimer, each populated from resource lists looked up
 * by key. The notes text is validated after every edit and again when Next is pressed; text
 * containing any of the screen's listed characters shows the screen's warning and disables Next.
 * On a valid Next, the notes are written back into the screen model, and the whole screen is
 * serialized to a form byte array and posted to the first submit action's URI.
 */
package com.belsavik.mobilebenefits.fragment;

import app.network.ScreenListUtils;
import app.network.HtmlLinks;
import app.network.NumberFormatUtils;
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

public class InvestmentsOneTimeTransferSellCurrentElectionsTransactionSummaryFragment extends ScreenBaseFragment {
    /**
     * Carries the outcome of one notes check. An empty or null Error means the notes passed,
     * because hasError relies on TextUtils.isEmpty. A warning resource that resolves to an empty
     * string therefore also reads as a pass.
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout is assigned to the shared view field before binding, because
        // bindScreen(Screen) stops early while view is still null.
        view = inflater.inflate(ViewIds.transactionSummaryLayout, container, false);
        bindScreen();
        return view;
    }

    @Override
    public void bindScreen(Screen value) {
        if (value == null) {
            return;
        }
        // The screen is stored before the view check, so it is already held when the view exists
        // and binding can complete.
        screen = value;

        if (view == null) {
            return;
        }

        // This throws NullPointerException when the amount item is absent. The single formatted
        // string is shown on both the from and to cards, so the two amounts always match.
        ListItem amountListItem = Objects.requireNonNull(
                ResourceQuery.getFirstListItem("InvestmentsOneTimeTransferSellCurrentElectionsAmount", screen));
        String formattedAmount = NumberFormatUtils.formatCurrency(ScreenListUtils.parseDecimalValue(amountListItem));

        // From Card
        MaterialCardView fromCard = view.findViewById(ResourceIds.fromCard);
        colorManager.setCardColor(fromCard);

        TextView fromPerspectiveTextView = view.findViewById(ResourceIds.fromTitleText);
        colorManager.setCardHeaderColors(fromPerspectiveTextView);
        fromPerspectiveTextView.setText(
                ResourceQuery.getFirstList("InvestmentsOneTimeTransferSellCurrentElectionsSummaryScreenFrom", screen).title);

        TextView fromAccountTextView = view.findViewById(ResourceIds.fromAccountText);
        colorManager.setPrimaryTextColor(fromAccountTextView);
        fromAccountTextView.setText(ResourceQuery.getFirstListItemFirstLineName(
                "InvestmentsOneTimeTransferSellCurrentElectionsSummaryScreenFromAccount", screen));

        TextView fromAmountLabelTextView = view.findViewById(ResourceIds.fromAmountText);
        colorManager.setSecondaryTextColor(fromAmountLabelTextView);
        fromAmountLabelTextView.setText(formattedAmount);

        TextView fromElectionNoteLabelTextView = view.findViewById(ResourceIds.fromElectionNoteLabel);
        colorManager.setSecondaryTextColor(fromElectionNoteLabelTextView);
        // The election note label and its value both come from the same list item, one from the
        // first line's name and one from its value.
        fromElectionNoteLabelTextView.setText(ResourceQuery.getFirstListItemFirstLineName(
                "InvestmentsOneTimeTransferSellCurrentElectionsSummaryScreenFromElectionNote", screen));

        TextView fromElectionNoteValueTextView = view.findViewById(ResourceIds.fromElectionNoteValue);
        colorManager.setSecondaryTextColor(fromElectionNoteValueTextView);
        fromElectionNoteValueTextView.setText(ResourceQuery.getFirstListItemFirstLineValue(
                "InvestmentsOneTimeTransferSellCurrentElectionsSummaryScreenFromElectionNote", screen));

        // To Card
        MaterialCardView toCard = view.findViewById(ResourceIds.toCard);
        colorManager.setCardColor(toCard);

        TextView toPerspectiveTextView = view.findViewById(ResourceIds.toTitleText);
        colorManager.setCardHeaderColors(toPerspectiveTextView);
        toPerspectiveTextView.setText(ResourceQuery.getFirstList("InvestmentsOneTimeTransferSellCurrentElectionsSummaryScreenTo", screen).title);

        TextView toAccountTextView = view.findViewById(ResourceIds.toAccountText);
        colorManager.setPrimaryTextColor(toAccountTextView);
        toAccountTextView.setText(ResourceQuery.getFirstListItemFirstLineName(
                "InvestmentsOneTimeTransferSellCurrentElectionsSummaryScreenToAccount", screen));

        TextView toAmountLabelTextView = view.findViewById(ResourceIds.toAmountText);
        colorManager.setSecondaryTextColor(toAmountLabelTextView);
        toAmountLabelTextView.setText(formattedAmount);

        // Notes Card
        MaterialCardView notesCard = view.findViewById(ResourceIds.notesCard);
        colorManager.setCardColor(notesCard);

        TextView notesPerspectiveTextView = view.findViewById(ResourceIds.notesTitleText);
        colorManager.setCardHeaderColors(notesPerspectiveTextView);
        notesPerspectiveTextView.setText(ResourceQuery.getFirstList("InvestmentsOneTimeTransferSellCurrentElectionsSummaryScreenNotes", screen).title);

        // This is the same list item that handleNextButtonClick later writes the entered notes
        // into.
        ListItem notesListItem = Objects.requireNonNull(
                ResourceQuery.getFirstListItem("InvestmentsOneTimeTransferSellCurrentElectionsNotes", screen));

        TextInputLayout textInputLayout = view.findViewById(ResourceIds.notesTextInputLayout);
        // Error display is switched on up front so that the validation callbacks can show or clear
        // messages on this layout.
        textInputLayout.setErrorEnabled(true);
        colorManager.styleTextInputLayout(textInputLayout);

        textInputLayout.setHint(notesListItem.input.textField.hint);

        TextInputEditText editText = view.findViewById(ResourceIds.notesEditText);
        // The field is prefilled only when the model already holds a value. This happens before
        // the watcher is attached, so prefilled text is not validated until the user edits it or
        // presses Next.
        if (notesListItem.input.textField.getValue() != null) {
            editText.setText(notesListItem.input.getDisplayString());
        }
        // This caps typing at the model's maxLength. It also replaces any filters the layout set
        // on this field.
        editText.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(notesListItem.input.textField.maxLength)});
        // Only afterTextChanged does work. It revalidates the full current text and toggles both
        // the error message and the Next button's enabled state.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String notes = s.toString();
                ValidateNotesResult validationResult = validateNotes(notes);
                if (validationResult.hasError()) {
                    updateViewToShowNotesError(validationResult.Error);
                } else {
                    updateViewToHideNotesError();
                }
            }
        });

        MaterialButton button = view.findViewById(ResourceIds.nextButton);
        colorManager.styleRaisedButton(button);
        button.setText(ResourceQuery.getFirstListItemFirstLineName(
                "InvestmentsOneTimeTransferSellCurrentElectionsSummaryScreenNextStep", screen));
        // A method reference is used so the click handler can read the live field text and the
        // current screen.
        button.setOnClickListener(this::handleNextButtonClick);

        setupCustodianDisclaimerText(screen);

        // The base class's binding runs last, after every field on this screen has been filled.
        super.bindScreen(value);
    }

    private void handleNextButtonClick(View view) {
        // The text is read from the view again rather than taken from the watcher, because Next
        // can be pressed without any edit ever firing afterTextChanged.
        Editable notesEditable = Objects.requireNonNull(
                ((TextInputEditText) requireView().findViewById(ResourceIds.notesEditText))
                        .getText());
        String notes = notesEditable.toString();
        ValidateNotesResult validationResult = validateNotes(notes);
        // This check also catches prefilled notes that were never edited. Submission stops here
        // and only the error is shown.
        if (validationResult.hasError()) {
            updateViewToShowNotesError(validationResult.Error);
            return;
        }
        ListItem notesListItem = Objects.requireNonNull(
                ResourceQuery.getFirstListItem("InvestmentsOneTimeTransferSellCurrentElectionsNotes", screen));
        // The notes must be stored in the model before getScreenAsFormByteArray, otherwise the
        // posted form would carry the old value.
        notesListItem.input.textField.setValue(notes);

        // This throws when the screen defines no submit action, so nothing is sent.
        Action action = Objects.requireNonNull(
                ResourceHelper.getFirstSubmitAction(screen));
        Uri uri = action.getUri();
        byte[] form = screen.getScreenAsFormByteArray();
        submitForm(form, uri, PendingAction.Loading);
    }

    private void setupCustodianDisclaimerText(Screen screen) {
        // Custodian CustodianDisclaimerText
        TextView disclaimerTextView = view.findViewById(ResourceIds.custodianDisclaimerText);
        String disclaimerText = ResourceQuery.getFirstListItemFirstLineName(
                "InvestmentsCustodianDisclaimerText", screen);

        // A null or empty disclaimer hides the view entirely with GONE, so it takes no layout
        // space.
        if (TextUtils.isEmpty(disclaimerText)) {
            disclaimerTextView.setVisibility(View.GONE);
        } else {
            // The cast requires the host activity to be a ScreenActivity, otherwise it throws
            // ClassCastException. LinkMovementMethod is what makes the generated links respond to
            // taps.
            disclaimerTextView.setText(HtmlLinks.linkifyHtml(disclaimerText,
                    (ScreenActivity) requireActivity()));
            disclaimerTextView.setMovementMethod(LinkMovementMethod.getInstance());
            disclaimerTextView.setVisibility(View.VISIBLE);
        }
    }

    private ValidateNotesResult validateNotes(String notes) {
        // The disallowed character set is read from the screen on each call, so it follows
        // whatever screen is currently bound.
        String specialChars = ResourceQuery.getFirstListItemFirstLineName("InvestmentsOneTimeTransferSellCurrentElectionsNotesSpecialChars", screen);
        if (StringUtils.containsAny(notes, specialChars)) {
            // The warning text is also a screen resource. For example, if the notes contain one of
            // the listed characters, the result carries that resource's name as its Error.
            return new ValidateNotesResult(ResourceQuery.getFirstListItemFirstLineName(
                    "InvestmentsOneTimeTransferSellCurrentElectionsNotesWarningSpecialChars", screen));
        }

        return new ValidateNotesResult();
    }

    private void updateViewToHideNotesError() {
        // requireView throws IllegalStateException if this runs after the fragment's view is gone.
        TextInputLayout textInputLayout = requireView().findViewById(ResourceIds.notesTextInputLayout);
        ScreenListUtils.clearError(textInputLayout);
        MaterialButton nextButton = requireView().findViewById(ResourceIds.nextButton);
        // Re-enabling the button here undoes the disable applied in updateViewToShowNotesError.
        nextButton.setEnabled(true);
    }

    private void updateViewToShowNotesError(String errorMessage) {
        TextInputLayout textInputLayout = requireView().findViewById(ResourceIds.notesTextInputLayout);
        // Disabling Next alongside the message means invalid notes can only reach submission
        // through the revalidation inside handleNextButtonClick.
        ScreenListUtils.setErrorIfChanged(textInputLayout, errorMessage);
        MaterialButton nextButton = requireView().findViewById(ResourceIds.nextButton);
        nextButton.setEnabled(false);
    }

    @Override
    BaseAdapter getNewBaseAdapter(List<ScreenList> screenLists) {
        // This screen shows no list, so no adapter is supplied.
        return null;
    }

    @Override
    public ListView getListView() {
        // There is no ListView in this layout, so null is returned.
        return null;
    }
}
