/*
 * Shows the summary step of a percent-to-percent transfer with two cards. One lists the sell funds
 * ("InvestmentsTransferFromFund", LabelRowAdapter) and the other the buy funds
 * ("InvestmentsTransferToFund", CountRowAdapter), and each includes only funds whose text entry
 * parses to a non-zero number. An optional custodian disclaimer is also shown. onCreateView
 * installs both adapters before calling the no-argument bindScreen, so the refreshes in
 * bindScreen(Screen) can find them. Next submits the whole screen as form bytes to the URI of the
 * screen's first submit action.
 */
package com.belsavik.mobilebenefits.fragment;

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

import app.core.PendingAction;
import app.core.ResourceIds;
import app.core.ViewIds;
import app.network.HtmlLinks;
import app.network.ScreenListUtils;
import app.rows.CountRowAdapter;
import app.rows.LabelRowAdapter;

import com.google.android.material.button.MaterialButton;
import com.belsavik.mobilebenefits.activity.ScreenActivity;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Action;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ListItem;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Screen;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ScreenList;
import com.belsavik.mobilebenefits.webservice.datacontract.helper.ResourceHelper;
import com.belsavik.mobilebenefits.webservice.datacontract.helper.ResourceQuery;

import java.util.List;

public class InvestmentsTransferPercentToPercentTransactionSummaryFragment extends ScreenBaseFragment {

   /**
    * The screen must contain a submit action, because the result is dereferenced directly. The
    * form bytes are taken at click time, so they carry the values currently held in the screen,
    * and the submission shows the Loading pending action.
    */
   private void handleNextButtonClick(View view) {
        Action action = ResourceHelper.getFirstSubmitAction(screen);
        Uri actionUri = action.getUri();
        submitForm(screen.getScreenAsFormByteArray(), actionUri, PendingAction.Loading);
    }

    /**
     * Rebuilds the buy list on every bind; clearing first prevents duplicate rows. A fund with no
     * text item or a parsed value of 0 is skipped. For example, a fund whose text parses to 40
     * gets a row with count 40, and one that parses to 0 gets none.
     */
    private void refreshBuyRecyclerViewBasedOnScreen() {
        RecyclerView recyclerViewMenu = view.findViewById(ResourceIds.recyclerViewSummaryBuyFunds);
        CountRowAdapter mCountRowAdapter = (CountRowAdapter) recyclerViewMenu.getAdapter();

        if (mCountRowAdapter == null) {
            return;
        }

        mCountRowAdapter.clear();

        for (ScreenList list : ResourceQuery.getLists("InvestmentsTransferToFund", screen)) {
            ListItem itemListItem = ScreenListUtils.findListItem(list,"InvestmentsTransferToFundText");
            if (itemListItem == null) {
                continue;
            }

            int count = ScreenListUtils.parseIntValue(itemListItem);
            if (count == 0) {
                continue;
            }

            // The label is the name item's first-line name; the value and details are the
            // first-line values of the ticker and subtitle items.
            String label = ResourceQuery.getFirstListItemFirstLineName("InvestmentsTransferToFundName", list);
            String value = ResourceQuery.getFirstListItemFirstLineValue("InvestmentsTransferToFundInputTicker", list);
            String details = ResourceQuery.getFirstListItemFirstLineValue("InvestmentsTransferToFundSubtitle", list);

            CountRowAdapter.CountItem countLabelItem = new CountRowAdapter.CountItem(label, value, count, details);

            mCountRowAdapter.addItem(countLabelItem);
        }
    }

    /**
     * Mirrors the buy refresh but reads the "InvestmentsTransferFromFund" keys and fills LabelItem
     * rows, with the same rule of skipping missing or zero entries.
     */
    private void refreshSellRecyclerViewBasedOnScreen() {
        RecyclerView recyclerViewMenu = view.findViewById(ResourceIds.recyclerViewSummarySellFunds);
        LabelRowAdapter mLabelRowAdapter = (LabelRowAdapter) recyclerViewMenu.getAdapter();

        if (mLabelRowAdapter == null) {
            return;
        }

        mLabelRowAdapter.clear();

        for (ScreenList list : ResourceQuery.getLists("InvestmentsTransferFromFund", screen)) {
            ListItem itemListItem = ScreenListUtils.findListItem(list,"InvestmentsTransferFromFundText");
            if (itemListItem == null) {
                continue;
            }

            int count = ScreenListUtils.parseIntValue(itemListItem);
            if (count == 0) {
                continue;
            }

            String label = ResourceQuery.getFirstListItemFirstLineName("InvestmentsTransferFromFundName", list);
            String value = ResourceQuery.getFirstListItemFirstLineValue("InvestmentsTransferFromFundInputTicker", list);
            String details = ResourceQuery.getFirstListItemFirstLineValue("InvestmentsTransferFromFundSubtitle", list);

            LabelRowAdapter.LabelItem labelItem = new LabelRowAdapter.LabelItem(label, value, count, details);

            mLabelRowAdapter.addItem(labelItem);
        }
    }

    /**
     * Hides the disclaimer when its text is null or empty. Otherwise it shows the text as
     * linkified HTML with tappable links. The host activity must be a ScreenActivity for the cast
     * to succeed.
     */
    private void setupCustodianDisclaimerText(Screen screen) {
        TextView textViewDisclaimer = view.findViewById(ResourceIds.textViewSummaryDisclaimer);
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
     * A null screen is ignored. The screen is stored before the view check so a bind before
     * onCreateView is not lost. Both cards, the button and both lists are refreshed on every bind,
     * and the superclass runs last.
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

        // The sell card and the buy card get the same header and card styling.
        colorManager.setCardHeaderColors(view.findViewById(ResourceIds.textViewSummarySellHeader));
        colorManager.setCardColor(view.findViewById(ResourceIds.cardViewSummarySell));

        colorManager.setCardHeaderColors(view.findViewById(ResourceIds.textViewSummaryBuyHeader));
        colorManager.setCardColor(view.findViewById(ResourceIds.cardViewSummaryBuy));

        MaterialButton buttonNext = view.findViewById(ResourceIds.buttonSummaryNext);
        colorManager.styleRaisedButton(buttonNext);
        buttonNext.setOnClickListener(v -> handleNextButtonClick(v));

        refreshSellRecyclerViewBasedOnScreen();
        refreshBuyRecyclerViewBasedOnScreen();
        setupCustodianDisclaimerText(screen);

        super.bindScreen(screen);
    }

    /**
     * Returns null; this screen draws its rows through two RecyclerViews instead.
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
     * Each RecyclerView gets its own divider, layout manager and adapter type, because the refresh
     * methods cast the adapters back to LabelRowAdapter for sell and CountRowAdapter for buy.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(ViewIds.fragmentInvestmentsTransferPercentToPercentTransactionSummary, container, false);
        RecyclerView recyclerViewSellMenu = view.findViewById(ResourceIds.recyclerViewSummarySellFunds);
        recyclerViewSellMenu.addItemDecoration(new DividerItemDecoration(view.getContext(), DividerItemDecoration.VERTICAL));
        recyclerViewSellMenu.setLayoutManager(new LinearLayoutManager(view.getContext()));
        LabelRowAdapter mSellLabelRowAdapter = new LabelRowAdapter(colorManager);
        recyclerViewSellMenu.setAdapter(mSellLabelRowAdapter);

        RecyclerView recyclerViewBuyMenu = view.findViewById(ResourceIds.recyclerViewSummaryBuyFunds);
        recyclerViewBuyMenu.addItemDecoration(new DividerItemDecoration(view.getContext(), DividerItemDecoration.VERTICAL));
        recyclerViewBuyMenu.setLayoutManager(new LinearLayoutManager(view.getContext()));
        CountRowAdapter mBuyLabelRowAdapter = new CountRowAdapter(colorManager);
        recyclerViewBuyMenu.setAdapter(mBuyLabelRowAdapter);
        bindScreen();

        return view;
    }
}
