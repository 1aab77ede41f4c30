/*
 * Lets the user split a transfer across several funds by percent, one row per fund, and move on
 * only once the split totals exactly 100. bindScreen stores the Screen, styles the header, card
 * and Next button, then rebuilds the fund rows from the screen's "InvestmentsTransferToFund"
 * lists. A blocked fund becomes a header row that only reports its details target to the listener.
 * An editable fund becomes an item row whose tap hands the fund's labels, input limits and current
 * and remaining percent to the listener. The host writes a chosen percent back through
 * setInputTextFieldValueUsingBuyPercent, which updates the shared Screen and redraws rows and
 * total. setListener must be called before the fragment resumes or any row is tapped.
 */
package com.belsavik.mobilebenefits.fragment;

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
import com.belsavik.mobilebenefits.activity.InvestmentsTransferPercentToPercentTransactionSummaryActivity;
import com.belsavik.mobilebenefits.activity.ScreenActivity;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ListItem;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Screen;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ScreenList;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.TextFieldInput;
import com.belsavik.mobilebenefits.webservice.datacontract.helper.ResourceQuery;

import app.core.ResourceIds;
import app.core.ViewIds;
import app.navigation.IntentFactory;
import app.network.HtmlLinks;
import app.network.NumberFormatUtils;
import app.network.ScreenListUtils;
import app.rows.MenuAdapter;

import java.util.List;
import java.util.Objects;

public class InvestmentsTransferPercentToPercentBuyFragment extends ScreenBaseFragment {

    /**
     * Callbacks the host implements for blocked-row taps, editable-row taps and resume; none of
     * them is null-checked here.
     */
    public interface InvestmentsTransferPercentToPercentBuyListener {
        void onInvestmentsTransferPercentToPercentBuyBlockedItemSelected(String uri, String screenTitle, String listItemContent);

        void onInvestmentsTransferPercentToPercentBuyItemSelected(String name,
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
                                                                  int totalBuyPercent,
                                                                  int buyPercent,
                                                                  String buyPercentHint,
                                                                  String buyPercentHelperText,
                                                                  double buyPercentMinValue,
                                                                  double buyPercentMaxValue,
                                                                  int buyPercentMaxLength);

        void onInvestmentsTransferPercentToPercentBuyResume();
    }

    /**
     * Set only through setListener and dereferenced without a null check in onResume and in every
     * row click handler.
     */
    private InvestmentsTransferPercentToPercentBuyListener mInvestmentsTransferPercentToPercentBuyListener;

    /**
     * Passes this.screen as it stands, so it carries every percent already written back into its
     * text fields by setInputTextFieldValueUsingBuyPercent.
     */
    private void handleNextButtonClick(View view) {
        startActivity(IntentFactory.createScreenIntent(getContext(), this.screen, InvestmentsTransferPercentToPercentTransactionSummaryActivity.class));
    }

    /**
     * Clears and repopulates the adapter from the current Screen on every call, so rows never go
     * stale after a percent changes. If the RecyclerView has no adapter yet, it returns before the
     * empty-state views are touched.
     */
    private void refreshRecyclerViewBasedOnScreen() {
        RecyclerView recyclerView = view.findViewById(ResourceIds.O7);
        MenuAdapter adapter = (MenuAdapter) recyclerView.getAdapter();
        if (adapter == null) return;
        adapter.clear();
        List<ScreenList> matchingLists = ResourceQuery.getLists("InvestmentsTransferToFund", this.screen);
        for (ScreenList matchingList : matchingLists) {
            // A list for which isMatchingTransferFund returns true produces no row at all, not
            // even a blocked header.
            if (ScreenListUtils.isMatchingTransferFund(matchingList, this.screen)) continue;
            ListItem fundNameListItem = ResourceQuery.getFirstListItem("InvestmentsTransferToFundName", matchingList);
            String fundName = ResourceQuery.getFirstLineName(fundNameListItem);
            ListItem detailsButtonListItem = ResourceQuery.getFirstListItem("InvestmentsTransferToFundDetails", matchingList);
            // Every fund list must carry a details item, because both row kinds capture its uri,
            // title and content; a list without one throws NullPointerException and stops the
            // rebuild partway through.
            Objects.requireNonNull(detailsButtonListItem);
            String detailsButtonUri = detailsButtonListItem.uri;
            String detailsButtonScreenTitle = detailsButtonListItem.screenTitle;
            String detailsButtonListItemContent = detailsButtonListItem.content;
            String detailsButtonLabel = ResourceQuery.getFirstLineName(detailsButtonListItem);
            ListItem tickerSymbolListItem = ResourceQuery.getFirstListItem("InvestmentsTransferToFundSubtitle", matchingList);
            String tickerSymbolLabel = ResourceQuery.getFirstLineName(tickerSymbolListItem);
            String tickerSymbolValue = ResourceQuery.getFirstLineValue(tickerSymbolListItem);
            ListItem fundTransferTitleListItem = ResourceQuery.getFirstListItem("InvestmentsTransferToFundInputTitle", matchingList);
            String fundTransferTitle = ResourceQuery.getFirstLineName(fundTransferTitleListItem);
            String titleOfToFundPercentInput = ResourceQuery.getFirstLineValue(fundTransferTitleListItem);
            ListItem currentBalanceListItem = ResourceQuery.getFirstListItem("InvestmentsTransferToFundInputBalance", matchingList);
            String currentBalanceLabel = ResourceQuery.getFirstLineName(currentBalanceListItem);
            String currentBalance = ResourceQuery.getFirstLineValue(currentBalanceListItem);
            ListItem tickerSymbolInputListItem = ResourceQuery.getFirstListItem("InvestmentsTransferToFundInputTicker", matchingList);
            String tickerSymbolInputLabel = ResourceQuery.getFirstLineName(tickerSymbolInputListItem);
            String tickerSymbolInputValue = ResourceQuery.getFirstLineValue(tickerSymbolInputListItem);
            ListItem blockedListItem = ResourceQuery.getFirstListItem("InvestmentsTransferToFundBlocked", matchingList);
            // A fund with a blocked item gets a non-editable header that shows the blocked item's
            // first line name in place of the ticker value. Its tap reuses the details button's
            // target instead of opening a percent editor.
            if (blockedListItem != null) {
                String blockedListItemFirstLineName = ResourceQuery.getFirstLineName(blockedListItem);
                MenuAdapter.MenuHeader header = new MenuAdapter.MenuHeader(fundName, tickerSymbolLabel, blockedListItemFirstLineName, clickedView ->
                        mInvestmentsTransferPercentToPercentBuyListener.onInvestmentsTransferPercentToPercentBuyBlockedItemSelected(detailsButtonUri, detailsButtonScreenTitle, detailsButtonListItemContent)
                );
                adapter.addHeader(header);
            } else {
                // An unblocked list with no text item adds nothing, so such a fund drops out of
                // the rows and out of the item count used for the empty state.
                ListItem listItem = ScreenListUtils.findListItem(matchingList, "InvestmentsTransferToFundText");
                if (listItem != null) {
                    String listItemContentWithId = listItem.content;
                    // Assumes every text item carries an input with a text field; the min, max,
                    // length and hint read here become the limits of the percent editor.
                    TextFieldInput textField = listItem.input.textField;
                    double buyPercentMinValue = textField.minValue;
                    double buyPercentMaxValue = textField.maxValue;
                    int buyPercentMaxLength = textField.maxLength;
                    String buyPercentHint = textField.hint;

                    // Captured once per rebuild; the row shows it and the tap handler reports it
                    // as the fund's current percent.
                    int buyPercentInitialValue = ScreenListUtils.parseIntValue(listItem);
                    MenuAdapter.MenuItem item = new MenuAdapter.MenuItem(fundName, tickerSymbolLabel, buyPercentInitialValue, tickerSymbolValue, clickedView -> {
                        // The remaining percent is computed when the row is tapped, not when it is
                        // built. It therefore reflects the other funds' latest values: with 30 and
                        // 50 already entered elsewhere, the value reported is whatever
                        // getRemainingPercent returns for that state.
                        int totalBuyPercent2 = ScreenListUtils.getRemainingPercent(this.screen, "InvestmentsTransferToFund", "InvestmentsTransferToFundText");
                        mInvestmentsTransferPercentToPercentBuyListener.onInvestmentsTransferPercentToPercentBuyItemSelected(fundName, listItemContentWithId, currentBalanceLabel, currentBalance, tickerSymbolInputLabel, tickerSymbolInputValue, detailsButtonLabel, detailsButtonUri, detailsButtonScreenTitle, detailsButtonListItemContent, fundTransferTitle, totalBuyPercent2, buyPercentInitialValue, buyPercentHint, titleOfToFundPercentInput, buyPercentMinValue, buyPercentMaxValue, buyPercentMaxLength);
                    });
                    adapter.addItem(item);
                }
            }
        }

        // Shows the empty-state text in place of the list when no row was added. That happens when
        // there are no lists, all are skipped, or none have a blocked or text item.
        TextView emptyView = view.findViewById(ResourceIds.og);
        if (adapter.getItemCount() == 0) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Rows are rebuilt first, then the total is summed separately across the whole screen's text
     * items, so the total does not depend on which rows were shown.
     */
    private void refreshViewBasedOnScreen() {
        refreshRecyclerViewBasedOnScreen();
        int totalBuyPercent = ScreenListUtils.sumIntValues(this.screen, "InvestmentsTransferToFund", "InvestmentsTransferToFundText");
        refreshViewBasedOnTotalPercent(totalBuyPercent);
    }

    private void refreshViewBasedOnTotalPercent(int totalBuyPercent) {
        TextView textView = view.findViewById(ResourceIds.rg);
        textView.setText(NumberFormatUtils.formatPercent(totalBuyPercent));
        MaterialButton button = view.findViewById(ResourceIds.H0);
        // Next is enabled only at exactly 100. For example, 60 + 40 enables it, while 60 + 30 = 90
        // or 60 + 50 = 110 disables it.
        button.setEnabled(totalBuyPercent == 100);
    }

    private void setupCustodianDisclaimerText(Screen screen) {
        TextView custodianDisclaimerTextView = view.findViewById(ResourceIds.qg);
        String custodianDisclaimerText = ResourceQuery.getFirstListItemFirstLineName("InvestmentsCustodianDisclaimerText", screen);
        // An empty or missing disclaimer hides the view entirely. Otherwise LinkMovementMethod is
        // required for the linkified spans to respond to taps.
        if ( ! TextUtils.isEmpty(custodianDisclaimerText)) {
            custodianDisclaimerTextView.setText(HtmlLinks.linkifyHtml(custodianDisclaimerText, (ScreenActivity) requireActivity()));
            custodianDisclaimerTextView.setMovementMethod(LinkMovementMethod.getInstance());
            custodianDisclaimerTextView.setVisibility(View.VISIBLE);
        } else {
            custodianDisclaimerTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindScreen(Screen screen) {
        // A null screen is ignored and keeps any previously bound screen. The screen is stored
        // before the view check, so a call made before onCreateView still keeps it.
        if (screen == null) return;
        this.screen = screen;
        if (this.view == null) return;

        // Bind header
        TextView headerTextView = view.findViewById(ResourceIds.pg);
        colorManager.setCardHeaderColors(headerTextView);

        MaterialCardView card = view.findViewById(ResourceIds.V2);
        colorManager.setCardColor(card);

        MaterialButton nextButton = view.findViewById(ResourceIds.H0);
        colorManager.styleRaisedButton(nextButton);
        nextButton.setOnClickListener(this::handleNextButtonClick);

        refreshViewBasedOnScreen();

        setupCustodianDisclaimerText(screen);

        // The base class is called last, after the rows, total and disclaimer have been bound.
        super.bindScreen(screen);
    }

    @Override
    BaseAdapter getNewBaseAdapter(List<ScreenList> lists) {
        // Rows live in a RecyclerView with a MenuAdapter, so no ListView adapter or ListView is
        // supplied to the base class.
        return null;
    }

    @Override
    public ListView getListView() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view field must be assigned before the RecyclerView setup and before bindScreen(),
        // since every refresh method looks views up through it.
        view = inflater.inflate(ViewIds.S0, container, false);
        RecyclerView recyclerView = view.findViewById(ResourceIds.O7);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(view.getContext(), DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        // The adapter must be installed before bindScreen(); otherwise
        // refreshRecyclerViewBasedOnScreen finds no adapter and builds no rows.
        recyclerView.setAdapter(new MenuAdapter(colorManager));
        bindScreen();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        mInvestmentsTransferPercentToPercentBuyListener.onInvestmentsTransferPercentToPercentBuyResume();
    }

    /**
     * The list item id must exist in the current screen or requireNonNull throws. An amount of 0
     * stores null rather than "0", leaving the field empty. Any other amount is stored as
     * formatted text, for example 25 via formatInt, and rows and total are then redrawn from the
     * updated Screen.
     */
    public void setInputTextFieldValueUsingBuyPercent(String listItemId, int amount) {
        ListItem listItem = ResourceQuery.getFirstListItem(listItemId, this.screen);
        Objects.requireNonNull(listItem);
        if (amount == 0) {
            listItem.input.textField.setValue(null);
        } else {
            listItem.input.textField.setValue(NumberFormatUtils.formatInt(amount));
        }
        refreshViewBasedOnScreen();
    }

    public void setListener(InvestmentsTransferPercentToPercentBuyListener listener) {
        this.mInvestmentsTransferPercentToPercentBuyListener = listener;
    }
}
