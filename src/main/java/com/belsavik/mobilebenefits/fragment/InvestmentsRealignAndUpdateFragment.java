/*
 * Shows one row for each "InvestmentsRealignAndUpdateElection" list in the bound screen and shows
 * the sum of the entered percents. It submits the screen as a form through Next, which is enabled
 * only while that sum is exactly 100. onCreateView attaches a DetailListAdapter to the
 * RecyclerView before binding; bindScreen then styles the card and button, rebuilds the rows and
 * total, and fills the custodian disclaimer. Row taps hand fund data to the listener, and a new
 * percent is written back through setInputTextFieldValueUsingNewPercent, which updates the
 * screen's text field and rebuilds the rows and total. The listener is used without a null check,
 * so it must be set before the fragment resumes or a row is tapped.
 */
package com.belsavik.mobilebenefits.fragment;

import app.network.HtmlLinks;
import app.network.NumberFormatUtils;
import app.network.ScreenListUtils;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.belsavik.mobilebenefits.activity.ScreenActivity;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Action;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ListItem;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Screen;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ScreenList;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.TextFieldInput;
import com.belsavik.mobilebenefits.webservice.datacontract.helper.ResourceHelper;
import com.belsavik.mobilebenefits.webservice.datacontract.helper.ResourceQuery;

import app.core.PendingAction;
import app.core.ResourceIds;
import app.core.ViewIds;

import app.rows.DetailListAdapter;

import java.util.List;
import java.util.Objects;

/**
 * The screen with Investments Realign and Update information.
 */
public class InvestmentsRealignAndUpdateFragment extends ScreenBaseFragment {
    /**
     * Callbacks to the host for resume and row taps; each one is invoked on the stored listener
     * without a null check.
     */
    public interface InvestmentsRealignAndUpdateListener {
        void onInvestmentsRealignAndUpdateResume();

        /**
         * Receives the election's details item uri, screen title and content when a row built from
         * a blocked item is tapped.
         */
        void onInvestmentsRealignAndUpdateBlockedItemSelected(String detailsUri,
                                                              String detailsScreenTitle,
                                                              String detailsListItemContent);

        /**
         * Receives, for a tapped percent row, the fund labels and values, the details-link data,
         * the editor's title and helper text, the remaining and initial percent, and the text
         * field's limits.
         */
        void onInvestmentsRealignAndUpdateItemSelected(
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
                int newPercentMaxLength);
    }

    private InvestmentsRealignAndUpdateListener mInvestmentsRealignAndUpdateListener;

    /**
     * Posts the whole screen, serialized as form bytes, to the uri of the screen's first submit
     * action; a screen without a submit action throws here.
     */
    private void handleNextButtonClick(View v) {
        Action nextAction = ResourceHelper.getFirstSubmitAction(screen);
        Objects.requireNonNull(nextAction);
        Uri nextUri = nextAction.getUri();
        byte[] data = screen.getScreenAsFormByteArray();

        submitForm(data, nextUri, PendingAction.Loading);
    }

    /**
     * Rebuilds all rows from the current screen. For each election list it reads the name,
     * details, subtitle, input title, balance and ticker items. It then adds an action row if a
     * blocked item is present and a detail row if a percent text item is present, so one list can
     * yield zero, one or two rows.
     */
    private void refreshRecyclerViewBasedOnScreen() {
        RecyclerView recyclerView = view.findViewById(ResourceIds.investmentsRealignAndUpdateRecyclerView);
        DetailListAdapter adapter = (DetailListAdapter) recyclerView.getAdapter();
        // The adapter is attached in onCreateView; before that there is nothing to fill.
        if (adapter == null) return;

        // Clearing first keeps repeated refreshes, such as the one after each percent change, from
        // duplicating rows.
        adapter.clearRows();

        List<ScreenList> lists = ResourceQuery.getLists("InvestmentsRealignAndUpdateElection", screen);
        for (ScreenList list : lists) {
            String title;
            String details;
            String subtitleLabel;
            String subtitle;
            String currentLabel;
            String current;
            String futureLabel;
            String future;
            String tickerSymbolLabel;
            String tickerSymbolValue;
            String warningMessage;

            ListItem titleListItem =
                    ResourceQuery.getFirstListItem("InvestmentsRealignAndUpdateElectionName", list);
            title = ResourceQuery.getFirstLineName(titleListItem);

            ListItem detailListItem =
                    ResourceQuery.getFirstListItem("InvestmentsRealignAndUpdateElectionDetails", list);
            // Every election list must carry a details item, because its uri, title and content
            // feed both kinds of row.
            Objects.requireNonNull(detailListItem);
            String detailsListItemUri = detailListItem.uri;
            String detailsScreenTitle = detailListItem.screenTitle;
            String detailsListItemContentWithId = detailListItem.content;
            details = ResourceQuery.getFirstLineName(detailListItem);

            ListItem subtitleListItem =
                    ResourceQuery.getFirstListItem("InvestmentsRealignAndUpdateElectionSubtitle", list);
            subtitleLabel = ResourceQuery.getFirstLineName(subtitleListItem);
            subtitle = ResourceQuery.getFirstLineValue(subtitleListItem);

            ListItem inputTitleListItem =
                    ResourceQuery.getFirstListItem("InvestmentsRealignAndUpdateElectionInputTitle", list);
            futureLabel = ResourceQuery.getFirstLineName(inputTitleListItem);
            future = ResourceQuery.getFirstLineValue(inputTitleListItem);

            ListItem currentBalanceListItem =
                    ResourceQuery.getFirstListItem("InvestmentsRealignAndUpdateElectionInputBalance", list);
            currentLabel = ResourceQuery.getFirstLineName(currentBalanceListItem);
            current = ResourceQuery.getFirstLineValue(currentBalanceListItem);

            ListItem tickerSymbolListItem =
                    ResourceQuery.getFirstListItem("InvestmentsRealignAndUpdateElectionInputTicker", list);
            tickerSymbolLabel = ResourceQuery.getFirstLineName(tickerSymbolListItem);
            tickerSymbolValue = ResourceQuery.getFirstLineValue(tickerSymbolListItem);

            ListItem warningListItem =
                    ResourceQuery.getFirstListItem("InvestmentsRealignAndUpdateElectionBlocked", list);
            String _detailsListItemUri = detailsListItemUri;
            String _detailsScreenTitle = detailsScreenTitle;
            String _detailsListItemContentWithId = detailsListItemContentWithId;
            View.OnClickListener onClickListener = null;
            // A blocked item produces an action row that shows the warning text; tapping it only
            // opens the election's details.
            if (warningListItem != null) {
                warningMessage = ResourceQuery.getFirstLineName(warningListItem);
                onClickListener = v -> mInvestmentsRealignAndUpdateListener.onInvestmentsRealignAndUpdateBlockedItemSelected(
                        _detailsListItemUri,
                        _detailsScreenTitle,
                        _detailsListItemContentWithId);

                DetailListAdapter.ActionRow row = new DetailListAdapter.ActionRow(
                        title,
                        subtitleLabel,
                        warningMessage,
                        onClickListener);
                adapter.addActionRow(row);
            }

            // Only lists with this percent text item get an editable row; its text field supplies
            // the editor's min, max, max length and hint.
            ListItem percentListItem =
                    ScreenListUtils.findListItem(list, "InvestmentsRealignAndUpdateElectionText");
            if (percentListItem != null) {
                String listItemContentWithId = percentListItem.content;
                TextFieldInput percentTextFieldInput = percentListItem.input.textField;
                double newPercentMinValue = percentTextFieldInput.minValue;
                double newPercentMaxValue = percentTextFieldInput.maxValue;
                int newPercentMaxLength = percentTextFieldInput.maxLength;
                String newPercentHint = percentTextFieldInput.hint;
                // The parsed current value is shown in the row and is also passed to the editor as
                // its starting value.
                int newPercentInitialValue = ScreenListUtils.parseIntValue(percentListItem);

                String __title = title;
                String __details = details;
                String __detailsListItemUri = detailsListItemUri;
                String __detailsScreenTitle = detailsScreenTitle;
                String __detailsListItemContentWithId = detailsListItemContentWithId;
                String _currentLabel = currentLabel;
                String _tickerSymbolLabel = tickerSymbolLabel;
                // The remaining percent is computed on each tap rather than once here, so it
                // reflects edits made to other funds since the rows were built.
                onClickListener = v -> {
                    int remainingPercent =
                            ScreenListUtils.getRemainingPercent(
                                    screen,
                                    "InvestmentsRealignAndUpdateElection",
                                    "InvestmentsRealignAndUpdateElectionText");
                    // The input title's name is passed as the editor's title and its value as the
                    // helper text; the details item's first line name becomes the details button
                    // label.
                    mInvestmentsRealignAndUpdateListener.onInvestmentsRealignAndUpdateItemSelected(
                            __title,
                            listItemContentWithId,
                            _currentLabel,
                            current,
                            _tickerSymbolLabel,
                            tickerSymbolValue,
                            __details,
                            __detailsListItemUri,
                            __detailsScreenTitle,
                            __detailsListItemContentWithId,
                            futureLabel,
                            remainingPercent,
                            newPercentInitialValue,
                            newPercentHint,
                            future,
                            newPercentMinValue,
                            newPercentMaxValue,
                            newPercentMaxLength);
                };
                DetailListAdapter.DetailRow row = new DetailListAdapter.DetailRow(
                        title,
                        subtitleLabel,
                        newPercentInitialValue,
                        subtitle,
                        onClickListener);
                adapter.addDetailRow(row);
            }
        }
    }

    /**
     * Rows are rebuilt first, then the total is summed across all election text fields; for
     * entries of 40, 35 and 25 the total is 100.
     */
    private void refreshViewBasedOnScreen() {
        refreshRecyclerViewBasedOnScreen();

        int totalPercentValue = ScreenListUtils.sumIntValues(
                screen,
                "InvestmentsRealignAndUpdateElection",
                "InvestmentsRealignAndUpdateElectionText");
        refreshViewBasedOnTotalPercent(totalPercentValue);
    }

    /**
     * Displays the total and gates Next on it: a total of 100 enables the button, while 75 or 110
     * disables it.
     */
    private void refreshViewBasedOnTotalPercent(int totalPercent) {
        TextView totalPercentTextView = view.findViewById(ResourceIds.investmentsRealignAndUpdateTotalPercent);
        String formattedTotalPercent = NumberFormatUtils.formatPercent(totalPercent);
        totalPercentTextView.setText(formattedTotalPercent);

        MaterialButton nextButton = view.findViewById(ResourceIds.investmentsRealignAndUpdateNextButton);
        boolean isActive = totalPercent == 100;
        nextButton.setEnabled(isActive);
    }

    /**
     * Hides the disclaimer when the screen has no disclaimer text; otherwise it renders the text
     * with tappable links.
     */
    private void setupCustodianDisclaimerText(final Screen screen) {
        TextView disclaimerTextView = view.findViewById(ResourceIds.investmentsRealignAndUpdateCustodianDisclaimer);
        String disclaimerText = ResourceQuery.getFirstListItemFirstLineName(
                "InvestmentsCustodianDisclaimerText",
                screen);
        if (TextUtils.isEmpty(disclaimerText)) {
            disclaimerTextView.setVisibility(View.GONE);
            return;
        }

        // The host activity must be a ScreenActivity, or this cast throws.
        Activity activity = requireActivity();
        ScreenActivity screenActivity = (ScreenActivity) activity;
        CharSequence linkifiedText = HtmlLinks.linkifyHtml(disclaimerText, screenActivity);
        disclaimerTextView.setText(linkifiedText);
        // Without LinkMovementMethod the linkified spans would display but would not respond to
        // taps.
        disclaimerTextView.setMovementMethod(LinkMovementMethod.getInstance());
        disclaimerTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void bindScreen(Screen s) {
        // A null screen is ignored, and the previously bound screen stays in place.
        if (s == null) return;
        screen = s;

        // Before onCreateView runs there are no widgets to style, so only the screen is stored.
        if (view == null) {
            return;
        }

        colorManager.setCardHeaderColors((TextView) view.findViewById(ResourceIds.investmentsRealignAndUpdateHeader));
        colorManager.setCardColor((MaterialCardView) view.findViewById(ResourceIds.investmentsRealignAndUpdateCard));

        MaterialButton nextButton = view.findViewById(ResourceIds.investmentsRealignAndUpdateNextButton);
        colorManager.styleRaisedButton(nextButton);
        nextButton.setOnClickListener(v -> handleNextButtonClick(v));

        refreshViewBasedOnScreen();

        setupCustodianDisclaimerText(s);

        // The base class binding runs last, after this fragment's own widgets are filled.
        super.bindScreen(s);
    }

    /**
     * This fragment supplies no BaseAdapter or ListView; its rows live in the RecyclerView created
     * in onCreateView.
     */
    @Override
    BaseAdapter getNewBaseAdapter(List<ScreenList> lists) {
        return null;
    }

    @Override
    public ListView getListView() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(ViewIds.fragmentInvestmentsRealignAndUpdate, container, false);
        // The inflated root is stored before binding so that the bind and refresh methods can find
        // their widgets.
        view = v;

        RecyclerView recyclerView = v.findViewById(ResourceIds.investmentsRealignAndUpdateRecyclerView);
        DividerItemDecoration itemDecorator = new DividerItemDecoration(
                view.getContext(),
                DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(itemDecorator);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        // The adapter must be attached before binding, because refreshRecyclerViewBasedOnScreen
        // returns early when it finds no adapter.
        recyclerView.setAdapter(new DetailListAdapter(colorManager));

        bindScreen();

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Requires setListener to have been called first.
        mInvestmentsRealignAndUpdateListener.onInvestmentsRealignAndUpdateResume();
    }

    /**
     * Finds the named list item anywhere in the screen, stores the percent as formatted text in
     * its text field, and rebuilds the rows and total. With the other funds at 75, setting 25
     * brings the total to 100 and enables Next. The item must exist, or this throws.
     */
    public void setInputTextFieldValueUsingNewPercent(
            String listItemName,
            int newPercent) {
        ListItem elementListItem = ResourceQuery.getFirstListItem(listItemName, screen);
        Objects.requireNonNull(elementListItem);
        TextFieldInput percentTextFieldInput = elementListItem.input.textField;
        String newPercentDisplayValue = NumberFormatUtils.formatInt(newPercent);
        percentTextFieldInput.setValue(newPercentDisplayValue);
        refreshViewBasedOnScreen();
    }

    /**
     * Replaces any earlier listener; the stored listener is used by onResume and by row taps.
     */
    public void setListener(InvestmentsRealignAndUpdateListener listener) {
        mInvestmentsRealignAndUpdateListener = listener;
    }
}
