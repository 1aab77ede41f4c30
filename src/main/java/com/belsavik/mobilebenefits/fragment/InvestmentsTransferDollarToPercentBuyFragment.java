/*
 * Lets the user split a buy across investment funds by percentage, using the lists carried by the
 * bound Screen. onCreateView inflates the layout and installs a MultiTypeAdapter, and bindScreen
 * styles the fixed views and rebuilds the fund rows, the running total and the disclaimer. A
 * tapped row hands its fund data to the listener, and the chosen percent comes back through
 * setInputTextFieldValueUsingBuyPercent, which writes it into the screen data and refreshes. The
 * Next button is enabled only while the percents sum to exactly 100, and it opens the summary
 * activity with the updated screen. setListener has to be called before onResume or any row tap,
 * because both use the listener directly.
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
import com.belsavik.mobilebenefits.activity.InvestmentsTransferDollarToPercentTransactionSummaryActivity;
import com.belsavik.mobilebenefits.activity.ScreenActivity;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ListItem;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Screen;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ScreenList;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.TextFieldInput;
import com.belsavik.mobilebenefits.webservice.datacontract.helper.ResourceQuery;

import app.core.ResourceIds;
import app.core.ViewIds;

import app.rows.MultiTypeAdapter;

import java.util.List;

import app.navigation.IntentFactory;
import app.network.HtmlLinks;
import app.network.NumberFormatUtils;
import app.network.ScreenListUtils;

public class InvestmentsTransferDollarToPercentBuyFragment extends ScreenBaseFragment {

    /**
     * Receives row taps and resume events, and is assigned only through setListener.
     */
    private InvestmentsTransferDollarToPercentBuyListener mInvestmentsTransferDollarToPercentBuyListener;

    /**
     * Passes the current screen, including any percents written back by
     * setInputTextFieldValueUsingBuyPercent, to the transaction summary activity.
     */
    private void handleNextButtonClick(View v) {
        startActivity(IntentFactory.createScreenIntent(
                getContext(),
                screen,
                InvestmentsTransferDollarToPercentTransactionSummaryActivity.class));
    }

    /**
     * Rebuilds the rows from each InvestmentsTransferToFund list, and does nothing if onCreateView
     * has not yet installed the adapter. A fund with a blocked item gets an action row, a fund
     * with a text item gets a detail row carrying its percent, and any other fund gets no row.
     */
    private void refreshRecyclerViewBasedOnScreen() {
        RecyclerView recyclerView = view.findViewById(ResourceIds.transferToFundRecyclerView);
        MultiTypeAdapter multiTypeAdapter = (MultiTypeAdapter) recyclerView.getAdapter();

        if (multiTypeAdapter == null) {
            return;
        }

        // Clearing first keeps repeated refreshes from stacking duplicate rows.
        multiTypeAdapter.clearItems();

        List<ScreenList> fundLists = ResourceQuery.getLists(
                "InvestmentsTransferToFund",
                screen);

        for (ScreenList fundList : fundLists) {
            // Funds that ScreenListUtils.isMatchingTransferFund reports as matching the screen are
            // left out of the list entirely.
            if (ScreenListUtils.isMatchingTransferFund(fundList, screen)) {
                continue;
            }

            ListItem nameListItem = ResourceQuery.getFirstListItem(
                    "InvestmentsTransferToFundName",
                    fundList);
            String name = ResourceQuery.getFirstLineName(nameListItem);

            ListItem detailListItem = ResourceQuery.getFirstListItem(
                    "InvestmentsTransferToFundDetails",
                    fundList);

            // Every fund list that reaches this point must contain an
            // InvestmentsTransferToFundDetails item, because its fields are read here without a
            // check.
            String detailUri = detailListItem.uri;
            String detailScreenTitle = detailListItem.screenTitle;
            String detailContent = detailListItem.content;
            String detailName = ResourceQuery.getFirstLineName(detailListItem);

            ListItem subtitleListItem = ResourceQuery.getFirstListItem(
                    "InvestmentsTransferToFundSubtitle",
                    fundList);
            String subtitleName = ResourceQuery.getFirstLineName(subtitleListItem);
            String subtitleDetail = ResourceQuery.getFirstLineValue(subtitleListItem);

            ListItem inputTitleListItem = ResourceQuery.getFirstListItem(
                    "InvestmentsTransferToFundInputTitle",
                    fundList);
            String inputTitleName = ResourceQuery.getFirstLineName(inputTitleListItem);
            String inputTitleValue = ResourceQuery.getFirstLineValue(inputTitleListItem);

            ListItem inputBalanceListItem = ResourceQuery.getFirstListItem(
                    "InvestmentsTransferToFundInputBalance",
                    fundList);
            String inputBalanceName = ResourceQuery.getFirstLineName(inputBalanceListItem);
            String inputBalanceValue = ResourceQuery.getFirstLineValue(inputBalanceListItem);

            ListItem inputTickerSymbolListItem = ResourceQuery.getFirstListItem(
                    "InvestmentsTransferToFundInputTicker",
                    fundList);

            String tickerSymbolName = ResourceQuery.getFirstLineName(inputTickerSymbolListItem);
            String tickerSymbolValue = ResourceQuery.getFirstLineValue(inputTickerSymbolListItem);

            ListItem blockedListItem = ResourceQuery.getFirstListItem(
                    "InvestmentsTransferToFundBlocked",
                    fundList);

            // A blocked item takes precedence over the text item, so a blocked fund only shows its
            // blocked text, and tapping it sends just the detail uri, title and content to the
            // listener.
            if (blockedListItem != null) {
                String blockedListItemName = ResourceQuery.getFirstLineName(blockedListItem);

                multiTypeAdapter.addAction(new MultiTypeAdapter.ActionItem(
                        name,
                        subtitleName,
                        blockedListItemName,
                        v -> mInvestmentsTransferDollarToPercentBuyListener.onInvestmentsTransferDollarToPercentBuyBlockedItemSelected(
                                detailUri,
                                detailScreenTitle,
                                detailContent)));
                continue;
            }

            // findListItem may return null, and a fund without an InvestmentsTransferToFundText
            // item is then skipped with no row.
            ListItem listItem = ScreenListUtils.findListItem(
                    fundList,
                    "InvestmentsTransferToFundText");

            if (listItem == null) {
                continue;
            }

            String fundValue = listItem.content;

            // The text field's bounds, length limit and hint are captured here, so the listener's
            // editor can apply the same limits to the value it returns.
            TextFieldInput textFieldInput = listItem.input.textField;
            double minAmount = textFieldInput.minValue;
            double maxAmount = textFieldInput.maxValue;
            int gtDecimalMaxLength = textFieldInput.maxLength;
            String hint = textFieldInput.hint;

            // The fund's current percent, parsed from its text item, which is also the value shown
            // on the row.
            int percent = ScreenListUtils.parseIntValue(listItem);

            multiTypeAdapter.addDetail(new MultiTypeAdapter.DetailItem(
                    name,
                    subtitleName,
                    percent,
                    subtitleDetail,
                    v -> {
                        // The remaining percent is computed at tap time from the screen's current
                        // values across all funds, not when the row was built.
                        int totalRemainingPercent = ScreenListUtils.getRemainingPercent(
                                screen,
                                "InvestmentsTransferToFund",
                                "InvestmentsTransferToFundText");

                        mInvestmentsTransferDollarToPercentBuyListener.onInvestmentsTransferDollarToPercentBuyItemSelected(
                                name,
                                fundValue,
                                inputBalanceName,
                                inputBalanceValue,
                                tickerSymbolName,
                                tickerSymbolValue,
                                detailName,
                                detailUri,
                                detailScreenTitle,
                                detailContent,
                                inputTitleName,
                                totalRemainingPercent,
                                percent,
                                hint,
                                inputTitleValue,
                                minAmount,
                                maxAmount,
                                gtDecimalMaxLength);
                    }
            ));
        }

        // Shows the empty-state text instead of the list when no fund produced a row, for example
        // when every fund was skipped.
        TextView emptyStateTextView = view.findViewById(ResourceIds.emptyStateTextView);

        if (multiTypeAdapter.getItemCount() == 0) {
            recyclerView.setVisibility(View.GONE);
            emptyStateTextView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyStateTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the rows first, then sums the text-item percents across all fund lists for the
     * total. For example, 40 and 60 give 100, which enables Next.
     */
    private void refreshViewBasedOnScreen() {
        refreshRecyclerViewBasedOnScreen();

        int buyPercent = ScreenListUtils.sumIntValues(
                this.screen,
                "InvestmentsTransferToFund",
                "InvestmentsTransferToFundText");

        refreshViewBasedOnTotalPercent(buyPercent);
    }

    private void refreshViewBasedOnTotalPercent(int totalPercent) {
        // Refresh the total.
        TextView buyTotalTextView = view.findViewById(ResourceIds.totalPercentTextView);
        buyTotalTextView.setText(NumberFormatUtils.formatPercent(totalPercent));

        // Enable the next button only when the total is 100%.
        MaterialButton nextButton = view.findViewById(ResourceIds.nextButton);
        // Only an exact total counts, so 90 or 110 both leave Next disabled.
        nextButton.setEnabled(totalPercent == 100);
    }

    /**
     * A null or empty disclaimer hides the view. Otherwise the HTML is linkified against the host
     * activity, which must be a ScreenActivity for the cast to succeed.
     */
    private void setupCustodianDisclaimerText(Screen screen) {
        TextView custodianDisclaimerTextView = view.findViewById(ResourceIds.custodianDisclaimerTextView);

        String custodianDisclaimerText = ResourceQuery.getFirstListItemFirstLineName(
                "InvestmentsCustodianDisclaimerText",
                screen);

        if (TextUtils.isEmpty(custodianDisclaimerText)) {
            custodianDisclaimerTextView.setVisibility(View.GONE);
        } else {
            custodianDisclaimerTextView.setText(
                    HtmlLinks.linkifyHtml(
                            custodianDisclaimerText,
                            (ScreenActivity) requireActivity()));
            // Without LinkMovementMethod, the linkified spans would be displayed but taps on them
            // would not be handled.
            custodianDisclaimerTextView.setMovementMethod(LinkMovementMethod.getInstance());
            custodianDisclaimerTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null screen is ignored and the previous one is kept. The screen is stored before the view
     * check, so one delivered before onCreateView is still held in the field. super.bindScreen
     * runs after this fragment's own setup.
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

        // Setup static elements.
        TextView titleTextView = view.findViewById(ResourceIds.titleTextView);
        colorManager.setCardHeaderColors(titleTextView);

        MaterialCardView totalCard = view.findViewById(ResourceIds.totalCardView);
        colorManager.setCardColor(totalCard);

        MaterialButton nextButton = view.findViewById(ResourceIds.nextButton);
        colorManager.styleRaisedButton(nextButton);
        // Setting the click listener again on every bind replaces the earlier one instead of
        // adding another.
        nextButton.setOnClickListener(v -> handleNextButtonClick(v));

        // Setup dynamic elements.
        refreshViewBasedOnScreen();
        setupCustodianDisclaimerText(screen);
        super.bindScreen(screen);
    }

    /**
     * Rows here live in a RecyclerView, so this fragment supplies no BaseAdapter.
     */
    @Override
    BaseAdapter getNewBaseAdapter(List<ScreenList> screenLists) {
        return null;
    }

    /**
     * There is no ListView in this layout, so the base class gets null.
     */
    @Override
    public ListView getListView() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // bindScreen skips all view work until this field is set.
        view = inflater.inflate(ViewIds.fragmentInvestmentsTransferDollarToPercentBuy, container, false);

        RecyclerView recyclerView = view.findViewById(ResourceIds.transferToFundRecyclerView);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                view.getContext(),
                LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        // The adapter must be in place before the bind below, because
        // refreshRecyclerViewBasedOnScreen returns early when the adapter is missing.
        recyclerView.setAdapter(new MultiTypeAdapter(colorManager));

        // Setup rest of the view.
        bindScreen();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The listener is used directly here, so setListener must run before the fragment resumes.
        mInvestmentsTransferDollarToPercentBuyListener.onInvestmentsTransferDollarToPercentBuyResume();
    }

    /**
     * Writes a chosen percent into the first item of the named list, which must exist in the
     * screen. A zero clears the value to null instead of storing "0", and any other value is
     * stored formatted, for example 25 becomes the text from NumberFormatUtils.formatInt(25). The
     * full refresh that follows rebuilds the rows and the total, so the Next button state follows
     * the new sum.
     */
    public void setInputTextFieldValueUsingBuyPercent(String buyListName, int buyPercent) {
        ListItem listItem = ResourceQuery.getFirstListItem(
                buyListName,
                screen);

        if (buyPercent == 0) {
            listItem.input.textField.setValue(null);
        } else {
            listItem.input.textField.setValue(NumberFormatUtils.formatInt(buyPercent));
        }

        refreshViewBasedOnScreen();
    }

    public void setListener(InvestmentsTransferDollarToPercentBuyListener listener) {
        mInvestmentsTransferDollarToPercentBuyListener = listener;
    }

    /**
     * Implemented by the host to handle blocked funds, editing a fund's percent, and this
     * fragment's resume.
     */
    public interface InvestmentsTransferDollarToPercentBuyListener {
        void onInvestmentsTransferDollarToPercentBuyBlockedItemSelected(
                String detailUri,
                String detailScreenTitle,
                String detailContent);

        /**
         * fundFactSheetName receives the details item's first line name and placeholder receives
         * the text field hint. totalRemainingPercent and percent let the editor know how much of
         * the 100 is still free.
         */
        void onInvestmentsTransferDollarToPercentBuyItemSelected(
                String fundName,
                String fundValue,
                String inputBalanceName,
                String inputBalanceValue,
                String tickerSymbolName,
                String tickerSymbolValue,
                String fundFactSheetName,
                String detailUri,
                String detailScreenTitle,
                String detailContent,
                String inputTitleName,
                int totalRemainingPercent,
                int percent,
                String placeholder,
                String inputTitleValue,
                double minAmount,
                double maxAmount,
                int gtDecimalMaxLength);

        void onInvestmentsTransferDollarToPercentBuyResume();
    }
}
