/*
 * Shows the sell step of a percent-to-percent investment transfer: one row per source fund taken
 * from the screen's "InvestmentsTransferFromFund" lists, a Next button that is enabled only when
 * the screen has sell text, and an optional custodian disclaimer. onCreateView inflates the
 * layout, attaches a ServiceMenuAdapter, then calls the no-argument bindScreen; bindScreen(Screen)
 * stores the screen, styles the views and refreshes them. Tapping a row sends that fund's fields
 * to the listener. The host can write a percent back through
 * setInputTextFieldValueUsingSellPercent, which updates the screen and re-renders. Next opens the
 * buy activity with the current screen.
 */
package com.belsavik.mobilebenefits.fragment;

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

import app.core.ResourceIds;
import app.core.ViewIds;
import app.navigation.IntentFactory;
import app.network.HtmlLinks;
import app.network.NumberFormatUtils;
import app.network.ScreenListUtils;
import app.rows.ServiceMenuAdapter;

import com.google.android.material.button.MaterialButton;
import com.belsavik.mobilebenefits.activity.InvestmentsTransferPercentToPercentBuyActivity;
import com.belsavik.mobilebenefits.activity.ScreenActivity;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ListItem;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Screen;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ScreenList;
import com.belsavik.mobilebenefits.webservice.datacontract.helper.ResourceQuery;

import java.util.List;

public class InvestmentsTransferPercentToPercentSellFragment
        extends ScreenBaseFragment {
    /**
     * Callbacks the host implements; each is invoked without a null check, so setListener must run
     * before onResume or any row tap.
     */
    public interface InvestmentsTransferPercentToPercentSellListener {
        void onInvestmentsTransferPercentToPercentSellBlockedItemSelected(String uri, String screenTitle, String screenInstructions);
        void onInvestmentsTransferPercentToPercentSellItemSelected(String detailsText, String detailsSubtitle, String initialBalanceLabel, String initialBalanceText, String fundSymbolLabel, String fundSymbolText, String fundNameLabel, String uri, String screenTitle, String screenInstructions, String initialInputLabel, int initialPercentSell, String inputDescription, String inputLabel, double minAmount, double maxAmount, int validationLimit);
        void onInvestmentsTransferPercentToPercentSellResume();
    }

    /**
     * Null until setListener is called; dereferenced in onResume and in every row click lambda.
     */
    private InvestmentsTransferPercentToPercentSellListener mInvestmentsTransferPercentToPercentSellListener;

    /**
     * Passes the current screen, including any percents already written into it, to the buy
     * activity.
     */
    private void handleNextButtonClick(View view) {
        Intent intent = IntentFactory.createScreenIntent(
                getContext(),
                screen,
                InvestmentsTransferPercentToPercentBuyActivity.class);
        startActivity(intent);
    }

    /**
     * Rebuilds every fund row from the current screen. Clearing first keeps repeated refreshes,
     * such as those after each percent change, from duplicating rows. It returns early if
     * onCreateView has not yet installed the adapter.
     */
    private void refreshRecyclerViewBasedOnScreen() {
        RecyclerView recyclerViewMenu = view.findViewById(ResourceIds.recyclerViewPercentSellFunds);
        ServiceMenuAdapter mServiceMenuAdapter = (ServiceMenuAdapter) recyclerViewMenu.getAdapter();

        if (mServiceMenuAdapter == null) {
            return;
        }

        mServiceMenuAdapter.clear();

        // Each fund list yields at most one row: a header if it has a blocked item, an item row if
        // it has a text item, otherwise nothing.
        for (ScreenList list : ResourceQuery.getLists("InvestmentsTransferFromFund", screen)) {

            String fundSymbolLabel = ResourceQuery.getFirstLineName(
                    ResourceQuery.getFirstListItem("InvestmentsTransferFromFundName", list));

            // The details item must be present, because its uri, screenTitle and content are read
            // without a null check; all three are passed to both kinds of row callback.
            ListItem listItemDetails = ResourceQuery.getFirstListItem("InvestmentsTransferFromFundDetails", list);
            String uri = listItemDetails.uri;
            String screenTitle = listItemDetails.screenTitle;
            String screenInstructions = listItemDetails.content;
            String detailsText = ResourceQuery.getFirstLineName(listItemDetails);

            ListItem listItemSubtitle = ResourceQuery.getFirstListItem("InvestmentsTransferFromFundSubtitle", list);
            String detailsSubtitle = ResourceQuery.getFirstLineName(listItemSubtitle);
            String fundNameText = ResourceQuery.getFirstLineValue(listItemSubtitle);

            ListItem listItemInputTitle = ResourceQuery.getFirstListItem("InvestmentsTransferFromFundInputTitle", list);
            String initialInputLabel = ResourceQuery.getFirstLineName(listItemInputTitle);
            String inputDescription = ResourceQuery.getFirstLineValue(listItemInputTitle);

            ListItem listItemBalance = ResourceQuery.getFirstListItem("InvestmentsTransferFromFundInputBalance", list);
            String initialBalanceLabel = ResourceQuery.getFirstLineName(listItemBalance);
            String initialBalanceText = ResourceQuery.getFirstLineValue(listItemBalance);

            ListItem listItemTicker = ResourceQuery.getFirstListItem("InvestmentsTransferFromFundInputTicker", list);
            String fundSymbolText = ResourceQuery.getFirstLineName(listItemTicker);
            String fundNameLabel = ResourceQuery.getFirstLineValue(listItemTicker);


            // The blocked check comes before any input handling, so a blocked fund only gets a
            // header row that reports uri, title and instructions, and continue skips the
            // text-field reads below.
            ListItem listItemBlocked = ResourceQuery.getFirstListItem("InvestmentsTransferFromFundBlocked", list);
            if (listItemBlocked != null) {
                String blockedText = ResourceQuery.getFirstLineName(listItemBlocked);
                View.OnClickListener blockedItemSelectedListener = v -> {
                    mInvestmentsTransferPercentToPercentSellListener.onInvestmentsTransferPercentToPercentSellBlockedItemSelected(uri, screenTitle, screenInstructions);
                };

                mServiceMenuAdapter.addHeader(new ServiceMenuAdapter.ServiceMenuHeader(
                        fundSymbolLabel,
                        detailsSubtitle,
                        blockedText,
                        blockedItemSelectedListener));
                continue;
            }

            // A fund with no text item gets no row at all.
            ListItem listItemText = ScreenListUtils.findListItem(list,"InvestmentsTransferFromFundText");
            if (listItemText == null) {
                continue;
            }

            String initialInputLabelValue = listItemText.content;
            // The limits and hint come from the text item's input definition; they, like the
            // values above, are passed unchanged to the listener so the entry screen can validate
            // against them.
            double minAmount = listItemText.input.textField.minValue;
            double maxAmount = listItemText.input.textField.maxValue;
            int validationLimit = listItemText.input.textField.maxLength;
            String initialInputLabel2 = listItemText.input.textField.hint;
            // The fund's current percent parsed from its text item; it is both shown in the row
            // and passed as the starting value for editing.
            int initialValuePercentSell = ScreenListUtils.parseIntValue(listItemText);

            // Each lambda captures the locals of its own iteration, so a tap on any row reports
            // that row's fund rather than the last one in the loop.
            View.OnClickListener itemSelectedListener = v -> {
                mInvestmentsTransferPercentToPercentSellListener.onInvestmentsTransferPercentToPercentSellItemSelected(
                        fundSymbolLabel,
                        initialInputLabelValue,
                        initialBalanceLabel,
                        initialBalanceText,
                        fundSymbolText,
                        fundNameLabel,
                        detailsText,
                        uri,
                        screenTitle,
                        screenInstructions,
                        initialInputLabel,
                        initialValuePercentSell,
                        initialInputLabel2,
                        inputDescription,
                        minAmount,
                        maxAmount,
                        validationLimit);
            };
            ServiceMenuAdapter.ServiceMenuItem serviceMenuItem = new ServiceMenuAdapter.ServiceMenuItem(
                    fundSymbolLabel,
                    detailsSubtitle,
                    initialValuePercentSell,
                    fundNameText,
                    itemSelectedListener);

            mServiceMenuAdapter.addItem(serviceMenuItem);
        }
    }

    private void refreshViewBasedOnHasAnySellValues(boolean hasAnySellValues) {
        MaterialButton buttonNext = view.findViewById(ResourceIds.buttonPercentSellNext);
        buttonNext.setEnabled(hasAnySellValues);
    }

    /**
     * Rows are rebuilt first, then Next is enabled or disabled from hasTransferFromFundText over
     * the whole screen.
     */
    private void refreshViewBasedOnScreen() {
        refreshRecyclerViewBasedOnScreen();

        boolean hasAnySellText = ScreenListUtils.hasTransferFromFundText(screen);
        refreshViewBasedOnHasAnySellValues(hasAnySellText);
    }

    /**
     * Hides the disclaimer when its text is null or empty. Otherwise it renders the text as
     * linkified HTML and sets LinkMovementMethod so the links respond to taps. The cast requires
     * the host activity to be a ScreenActivity.
     */
    private void setupCustodianDisclaimerText(Screen screen) {
        TextView textViewDisclaimer = view.findViewById(ResourceIds.textViewPercentSellDisclaimer);
        String disclaimerText = ResourceQuery.getFirstListItemFirstLineName("InvestmentsCustodianDisclaimerText", screen);
        if (TextUtils.isEmpty(disclaimerText)) {
            textViewDisclaimer.setVisibility(View.GONE);
        } else {
            textViewDisclaimer.setText(HtmlLinks.linkifyHtml(disclaimerText, ((ScreenActivity)requireActivity())));
            textViewDisclaimer.setMovementMethod(LinkMovementMethod.getInstance());
            textViewDisclaimer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null screen is ignored, so the previous one stays bound. The screen is stored before the
     * view check, so a call that arrives before onCreateView still leaves it in place for the
     * no-argument bindScreen there. Styling and the Next listener are reapplied on every bind, and
     * the superclass runs last.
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

        colorManager.setCardHeaderColors(view.findViewById(ResourceIds.textViewPercentSellHeader));
        colorManager.setCardColor(view.findViewById(ResourceIds.cardViewPercentSell));

        MaterialButton buttonNext = view.findViewById(ResourceIds.buttonPercentSellNext);
        colorManager.styleRaisedButton(buttonNext);
        buttonNext.setOnClickListener(v -> handleNextButtonClick(v));

        refreshViewBasedOnScreen();
        setupCustodianDisclaimerText(screen);

        super.bindScreen(screen);
    }

    /**
     * Returns null because this fragment lists its funds in a RecyclerView rather than a ListView
     * adapter.
     */
    @Override
    BaseAdapter getNewBaseAdapter(List<ScreenList> listsInFirstListGroup) {
        return null;
    }

    @Override
    public ListView getListView() {
        return null;
    }

    /**
     * The adapter must be attached before bindScreen runs, otherwise the refresh finds no adapter
     * and draws no rows.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(ViewIds.fragmentInvestmentsTransferPercentToPercentSell, container, false);
        RecyclerView recyclerViewMenu = view.findViewById(ResourceIds.recyclerViewPercentSellFunds);
        recyclerViewMenu.addItemDecoration(new DividerItemDecoration(view.getContext(), DividerItemDecoration.VERTICAL));
        recyclerViewMenu.setLayoutManager(new LinearLayoutManager(view.getContext()));
        ServiceMenuAdapter mServiceMenuAdapter = new ServiceMenuAdapter(colorManager);
        recyclerViewMenu.setAdapter(mServiceMenuAdapter);
        bindScreen();

        return view;
    }

    /**
     * Notifies the host on every resume, including a return from another screen, so the listener
     * must already be set.
     */
    @Override
    public void onResume() {
        super.onResume();
        mInvestmentsTransferPercentToPercentSellListener.onInvestmentsTransferPercentToPercentSellResume();
    }

    /**
     * Finds the list item named inputLabel in the stored screen; it must exist. A percentSell of 0
     * clears the field to null and any other value is stored formatted by
     * NumberFormatUtils.formatInt. For example, 25 is stored in its formatted form. The refresh
     * then redraws the rows and rechecks whether Next is enabled.
     */
    public void setInputTextFieldValueUsingSellPercent(String inputLabel, int percentSell) {
        ListItem listItem = ResourceQuery.getFirstListItem(inputLabel, screen);
        if (percentSell == 0) {
            listItem.input.textField.setValue(null);
        } else {
            listItem.input.textField.setValue(NumberFormatUtils.formatInt(percentSell));
        }
        refreshViewBasedOnScreen();
    }

    public void setListener(InvestmentsTransferPercentToPercentSellListener mInvestmentsTransferPercentToPercentSellListener) {
        this.mInvestmentsTransferPercentToPercentSellListener = mInvestmentsTransferPercentToPercentSellListener;
    }
}
