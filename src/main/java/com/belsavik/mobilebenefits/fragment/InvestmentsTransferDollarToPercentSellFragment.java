/*
 * Shows the sell side of a dollar-to-percent investment transfer: one row per source fund read
 * from the screen's InvestmentsTransferFromFund lists, a dollar total, and a next button.
 * bindScreen stores the screen, styles the views and calls refreshViewBasedOnScreen, which
 * rebuilds the PricedAdapter rows and then recomputes the total that enables or disables the
 * button. Tapping a row only reports to the registered listener, and amounts come back through
 * setInputTextFieldValueUsingSellDollarAmount, which writes into the screen and repeats the same
 * refresh. Next passes the current screen to the buy activity.
 */
package com.belsavik.mobilebenefits.fragment;

import app.core.ResourceIds;
import app.core.ViewIds;
import app.navigation.IntentFactory;
import app.network.BigDecimalUtils;
import app.network.HtmlLinks;
import app.network.NumberFormatUtils;
import app.network.ScreenListUtils;
import app.rows.PricedAdapter;

import android.content.Context;
import android.content.Intent;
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
import com.belsavik.mobilebenefits.activity.InvestmentsTransferDollarToPercentBuyActivity;
import com.belsavik.mobilebenefits.activity.ScreenActivity;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ListItem;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Screen;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ScreenList;
import com.belsavik.mobilebenefits.webservice.datacontract.helper.ResourceQuery;

import java.math.BigDecimal;
import java.util.List;

public class InvestmentsTransferDollarToPercentSellFragment extends ScreenBaseFragment
{
    /**
     * Callbacks through which the fragment reports that it resumed and that an open or a blocked
     * fund row was tapped; the fragment does no amount editing itself.
     */
    public interface InvestmentsTransferDollarToPercentSellListener
    {
        void onInvestmentsTransferDollarToPercentSellResume();
        void onInvestmentsTransferDollarToPercentSellItemSelected(String valueScreenHeader, String valueScreenTitle, String balanceHeader, String balanceString, String tickerHeader, String tickerString, String detailsName, String detailsUri, String detailsScreenTitle, String detailsRuleText, String textFieldName, BigDecimal textFieldCurrentAmount, String textFieldLabel, String textFieldHint, BigDecimal textFieldMinimum, BigDecimal textFieldMaximum, String textFieldErrorText, int textFieldMaxLength);
        void onInvestmentsTransferDollarToPercentSellBlockedItemSelected(String detailsUri, String detailsScreenTitle, String detailsRuleText);
    }

    /**
     * Assigned through setListener; onResume and every row click call it without a null check, so
     * it must be set before the fragment resumes or a row is tapped.
     */
    private InvestmentsTransferDollarToPercentSellListener mInvestmentsTransferDollarToPercentSellListener;

    public void setListener(InvestmentsTransferDollarToPercentSellListener _listener)
    {
        mInvestmentsTransferDollarToPercentSellListener = _listener;
    }

    /**
     * Null because the funds are shown in a RecyclerView rather than a ListView.
     */
    @Override
    public ListView getListView() {
        return null;
    }

    /**
     * No BaseAdapter is built; the rows come from the PricedAdapter attached in onCreateView.
     */
    @Override
    BaseAdapter getNewBaseAdapter(List<ScreenList> _lists) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater _inflater, ViewGroup _container, Bundle _savedInstanceState)
    {
        // The inflated view goes into the shared view field before bindScreen runs, because
        // bindScreen(Screen) returns early while view is null.
        view = _inflater.inflate(ViewIds.fragmentInvestmentsTransferDollarToPercentSell, _container, false);

        // Set up the recycler view (sell section).
        RecyclerView recyclerView = view.findViewById(ResourceIds.investmentsTransferSellRecyclerView);
        recyclerView.addItemDecoration(new DividerItemDecoration(view.getContext(), DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));

        // The adapter is created once here; later refreshes fetch it back from the recycler view,
        // clear it and refill it rather than replacing it.
        PricedAdapter pricedAdapter = new PricedAdapter(colorManager);
        recyclerView.setAdapter(pricedAdapter);

        bindScreen();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        mInvestmentsTransferDollarToPercentSellListener.onInvestmentsTransferDollarToPercentSellResume();
    }

    private void handleNextButtonClick(View _view) {
        Context context = getContext();
        Screen screen = this.screen;
        // The whole current screen, including any amounts written into its text fields, is carried
        // by the intent to the buy activity.
        Intent intent = IntentFactory.createScreenIntent(context, screen, InvestmentsTransferDollarToPercentBuyActivity.class);
        startActivity(intent);
    }

    @Override
    public void bindScreen(Screen _screen)
    {
        // A null screen changes nothing; the previous screen and views stay as they were.
        if (_screen == null)
            return;
        
        // Stored before the view check, so a call made before the view exists still records the
        // screen for the other methods that read this.screen.
        screen = _screen;
        
        if (view == null)
           return;

        // Style all the UI components.
        colorManager.setPrimaryTextColor(view.findViewById(ResourceIds.investmentsTransferSellTitleText));
        colorManager.setCardColor(view.findViewById(ResourceIds.investmentsTransferSellCardView));
        MaterialButton button = view.findViewById(ResourceIds.investmentsTransferSellNextButton);
        colorManager.styleRaisedButton(button);
        // Reassigned on every bind; the handler reads this.screen at click time, so it uses the
        // most recently bound screen.
        button.setOnClickListener(v -> handleNextButtonClick(v));

        // Refresh the fund list and the total dollar amount based on screen data.
        refreshViewBasedOnScreen();

        // Handle the custodian disclaimer text.
        setupCustodianDisclaimerText(_screen);
        
        // The base class is bound last, after this fragment's views reflect the new screen.
        super.bindScreen(_screen);
    }

    public void setInputTextFieldValueUsingSellDollarAmount(String todotempname, BigDecimal sellDollarAmount) {
        ListItem inputListItem = ResourceQuery.getFirstListItem(todotempname, screen);
        inputListItem.input.textField.setValue(BigDecimalUtils.isZero(sellDollarAmount) ? null : NumberFormatUtils.formatGrouped(sellDollarAmount));
        refreshViewBasedOnScreen();
    }

    /**
     * The rows are rebuilt first and the total is then summed from the same screen fields, so the
     * list and the total reflect the same screen state.
     */
    private void refreshViewBasedOnScreen() {
        // Refresh the recycler view based on the fund data in the screen.
        refreshRecyclerViewBasedOnScreen();

        // Refresh the text view and the button based on the new current total dollar amount.
        BigDecimal totalAmount = ScreenListUtils.sumDecimalValues(screen, "InvestmentsTransferFromFund", "InvestmentsTransferFromFundText");
        refreshViewBasedOnTotalDollarAmount(totalAmount);
    }

    private void refreshViewBasedOnTotalDollarAmount(BigDecimal _totalDollarAmount)
    {
        TextView totalAmountText = view.findViewById(ResourceIds.investmentsTransferSellTotalText);
        totalAmountText.setText(NumberFormatUtils.formatCurrency(_totalDollarAmount));

        MaterialButton nextButton = view.findViewById(ResourceIds.investmentsTransferSellNextButton);
        // Only a total above zero enables next: a total of 0.00 keeps it disabled, while 25.50
        // enables it.
        nextButton.setEnabled(BigDecimalUtils.isPositive(_totalDollarAmount));
    }

    private void refreshRecyclerViewBasedOnScreen()
    {
        RecyclerView recyclerView = view.findViewById(ResourceIds.investmentsTransferSellRecyclerView);
        PricedAdapter adapter = (PricedAdapter) recyclerView.getAdapter();

        // With no attached adapter there is nothing to fill, so the screen data is left
        // unrendered.
        if (adapter == null)
            return;

        // Cleared first so that repeated refreshes replace the rows instead of appending
        // duplicates.
        adapter.clearItems();

        List<ScreenList> listList = ResourceQuery.getLists("InvestmentsTransferFromFund", screen);
        for (ScreenList list : listList) {
            String nameString;
            String subtitleString;

            nameString = ResourceQuery.getFirstLineName(ResourceQuery.getFirstListItem("InvestmentsTransferFromFundName", list));
            // The details item is dereferenced directly, so every fund list must contain one; its
            // uri, title and content feed both kinds of row click.
            ListItem summaryListItem = ResourceQuery.getFirstListItem("InvestmentsTransferFromFundDetails", list);
            String detailsUri = summaryListItem.uri;
            String detailsScreenTitle = summaryListItem.screenTitle;
            String detailsRuleText = summaryListItem.content;
            String valueScreenHeader = ResourceQuery.getFirstLineName(summaryListItem);

            // The subtitle item's name becomes the row subtitle and its value the date shown on a
            // detail row.
            ListItem subtitleListItem = ResourceQuery.getFirstListItem("InvestmentsTransferFromFundSubtitle", list);
            subtitleString = ResourceQuery.getFirstLineName(subtitleListItem);
            String date = ResourceQuery.getFirstLineValue(subtitleListItem);

            ListItem inputTitleListItem = ResourceQuery.getFirstListItem("InvestmentsTransferFromFundInputTitle", list);
            String textFieldLabel = ResourceQuery.getFirstLineName(inputTitleListItem);
            String details = ResourceQuery.getFirstLineValue(inputTitleListItem);

            ListItem balanceListItem = ResourceQuery.getFirstListItem("InvestmentsTransferFromFundInputBalance", list);
            String balanceHeader = ResourceQuery.getFirstLineName(balanceListItem);
            String balanceString = ResourceQuery.getFirstLineValue(balanceListItem);

            ListItem tickerListItem = ResourceQuery.getFirstListItem("InvestmentsTransferFromFundInputTicker", list);
            String tickerHeader = ResourceQuery.getFirstLineName(tickerListItem);
            String tickerString = ResourceQuery.getFirstLineValue(tickerListItem);

            String textFieldErrorText = ResourceQuery.getFirstLineName(ResourceQuery.getFirstListItem("InvestmentsTransferFromFundInputBalanceOverErrorText", list));

            ListItem blockedListItem = ResourceQuery.getFirstListItem("InvestmentsTransferFromFundBlocked", list);
            // A blocked fund becomes an action row showing the blocked item's text; a tap reports
            // only the details link, title and rule text, and no input field is read for it.
            if (blockedListItem != null) {
                String copy = ResourceQuery.getFirstLineName(blockedListItem);
                View.OnClickListener listener = v -> mInvestmentsTransferDollarToPercentSellListener.onInvestmentsTransferDollarToPercentSellBlockedItemSelected(detailsUri, detailsScreenTitle, detailsRuleText);
                adapter.addAction(new PricedAdapter.PricedActionItem(nameString, subtitleString, copy, listener));
                continue;
            }

            ListItem item = ScreenListUtils.findListItem(list, "InvestmentsTransferFromFundText");
            // A fund that is not blocked and has no text item gets no row at all.
            if (item == null) {
                continue;
            }

            String textFieldName = item.content;
            // The amount is parsed at rebuild time; because every refresh rebuilds the rows, the
            // captured value follows the latest write to the screen.
            BigDecimal textFieldCurrentAmount = ScreenListUtils.parseDecimalValue(item);
            // The limits and max length come from the item's input text field, which is read
            // without a null check; the bounds are converted from double to BigDecimal.
            BigDecimal textFieldMinimum = BigDecimalUtils.fromDouble(item.input.textField.minValue);
            BigDecimal textFieldMaximum = BigDecimalUtils.fromDouble(item.input.textField.maxValue);
            int textFieldMaxLength = item.input.textField.maxLength;
            String textFieldHint = item.input.textField.hint;

            // The lambda captures this fund's values, so each row reports its own fund when
            // tapped.
            View.OnClickListener listener = v -> mInvestmentsTransferDollarToPercentSellListener.onInvestmentsTransferDollarToPercentSellItemSelected(nameString, textFieldName, balanceHeader, balanceString, tickerHeader, tickerString, valueScreenHeader, detailsUri, detailsScreenTitle, detailsRuleText, textFieldLabel, textFieldCurrentAmount, textFieldHint, details, textFieldMinimum, textFieldMaximum, textFieldErrorText, textFieldMaxLength);
            adapter.addDetail(new PricedAdapter.PricedDetailItem(nameString, subtitleString, textFieldCurrentAmount, date, listener));
        }
    }

    private void setupCustodianDisclaimerText(Screen _screen)
    {
        // The view is hidden when the screen has no disclaimer text and shown otherwise, so
        // rebinding with a different screen can switch it either way.
        TextView custodianDisclaimerTextView = view.findViewById(ResourceIds.investmentsTransferSellDisclaimerText);

        String custodianDisclaimer = ResourceQuery.getFirstListItemFirstLineName("InvestmentsCustodianDisclaimerText", _screen);
        if (TextUtils.isEmpty(custodianDisclaimer))
        {
            custodianDisclaimerTextView.setVisibility(View.GONE);
            return;
        }

        // requireActivity throws when the fragment is detached, and the cast requires the host to
        // be a ScreenActivity.
        ScreenActivity activity = (ScreenActivity)requireActivity();
        CharSequence linkedHtml = HtmlLinks.linkifyHtml(custodianDisclaimer, activity);

        custodianDisclaimerTextView.setText(linkedHtml);
        // LinkMovementMethod makes the linked spans respond to taps; without it they would render
        // but do nothing.
        custodianDisclaimerTextView.setMovementMethod(LinkMovementMethod.getInstance());
        custodianDisclaimerTextView.setVisibility(View.VISIBLE);
    }
}
