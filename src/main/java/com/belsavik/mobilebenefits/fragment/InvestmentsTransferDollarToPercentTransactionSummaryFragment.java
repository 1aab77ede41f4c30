/*
 * Shows the review step of a dollar-to-percent transfer before it is sent. It lists source funds
 * with nonzero decimal dollar amounts and target funds with nonzero integer values, both read from
 * the bound screen. bindScreen stores the screen, styles both cards and the submit button,
 * rebuilds both lists and sets up the custodian disclaimer before binding the base class.
 * Submitting sends the whole screen as a form to the URI of its first submit action.
 */
package com.belsavik.mobilebenefits.fragment;

import app.core.PendingAction;
import app.core.ResourceIds;
import app.core.ViewIds;
import app.network.BigDecimalUtils;
import app.network.HtmlLinks;
import app.network.ScreenListUtils;
import app.rows.DetailRowAdapter;
import app.rows.PriceRowAdapter;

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
import com.belsavik.mobilebenefits.activity.ScreenActivity;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Action;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ListItem;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Screen;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ScreenList;
import com.belsavik.mobilebenefits.webservice.datacontract.helper.ResourceHelper;
import com.belsavik.mobilebenefits.webservice.datacontract.helper.ResourceQuery;

import java.math.BigDecimal;
import java.util.List;

public class InvestmentsTransferDollarToPercentTransactionSummaryFragment extends ScreenBaseFragment {

    /**
     * Null because both lists are RecyclerViews set up in onCreateView.
     */
    @Override
    public ListView getListView() {
        return null;
    }

    @Override
    BaseAdapter getNewBaseAdapter(List<ScreenList> _lists) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater _inflater, ViewGroup _container, Bundle _savedInstanceState)
    {
        view = _inflater.inflate(ViewIds.fragmentInvestmentsTransferDollarToPercentTransactionSummary, _container, false);

        // Set up the recycler view (sell section).
        RecyclerView sellRecyclerView = view.findViewById(ResourceIds.investmentsTransferSummarySellRecyclerView);
        sellRecyclerView.addItemDecoration(new DividerItemDecoration(view.getContext(), DividerItemDecoration.VERTICAL));
        sellRecyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        // The sell rows use PriceRowAdapter with decimal amounts, while the buy section below uses
        // DetailRowAdapter with integer values.
        PriceRowAdapter priceRowAdapter = new PriceRowAdapter(colorManager);
        sellRecyclerView.setAdapter(priceRowAdapter);

        // Set up the recycler view (buy section).
        RecyclerView buyRecyclerView = view.findViewById(ResourceIds.investmentsTransferSummaryBuyRecyclerView);
        buyRecyclerView.addItemDecoration(new DividerItemDecoration(view.getContext(), DividerItemDecoration.VERTICAL));
        buyRecyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        DetailRowAdapter detailsRowAdapter = new DetailRowAdapter(colorManager);
        buyRecyclerView.setAdapter(detailsRowAdapter);

        bindScreen();

        return view;
    }

    private void handleNextButtonClick(View _view) {
        // The screen must contain a submit action; its URI is the target, and the form body is the
        // entire screen serialized, so any values written into the screen's fields are sent.
        Action submitAction = ResourceHelper.getFirstSubmitAction(screen);
        Uri uri = submitAction.getUri();
        byte[] screenAsForm = screen.getScreenAsFormByteArray();

        submitForm(screenAsForm, uri, PendingAction.Loading);
    }

    @Override
    public void bindScreen(Screen _screen)
    {
        // A null screen leaves everything unchanged; a non-null one is stored even if the view is
        // not yet inflated.
        if (_screen == null)
            return;
        
        screen = _screen;
        
        if (view == null)
           return;

        // Style all the UI components.
        colorManager.setPrimaryTextColor(view.findViewById(ResourceIds.investmentsTransferSummarySellTitleText));
        colorManager.setCardColor(view.findViewById(ResourceIds.investmentsTransferSummarySellCardView));
        colorManager.setPrimaryTextColor(view.findViewById(ResourceIds.investmentsTransferSummaryBuyTitleText));
        colorManager.setCardColor(view.findViewById(ResourceIds.investmentsTransferSummaryBuyCardView));
        MaterialButton button = view.findViewById(ResourceIds.investmentsTransferSummarySubmitButton);
        colorManager.styleRaisedButton(button);
        // The handler reads the screen field when tapped, so it submits whichever screen was bound
        // last.
        button.setOnClickListener(v -> handleNextButtonClick(v));

        // Refresh the recycler view based on the fund data in the screen.
        refreshSellRecyclerViewBasedOnScreen();

        // Refresh the recycler view based on the fund data in the screen.
        refreshBuyRecyclerViewBasedOnScreen();

        // Handle the custodian disclaimer text.
        setupCustodianDisclaimerText(_screen);

        // The base binding runs after both lists and the disclaimer reflect the new screen.
        super.bindScreen(_screen);
    }

    private void refreshSellRecyclerViewBasedOnScreen()
    {
        RecyclerView recyclerView = view.findViewById(ResourceIds.investmentsTransferSummarySellRecyclerView);
        PriceRowAdapter adapter = (PriceRowAdapter) recyclerView.getAdapter();

        if (adapter == null)
            return;

        // Cleared before refilling so that each bind replaces the previous rows.
        adapter.clearItems();

        List<ScreenList> listList = ResourceQuery.getLists("InvestmentsTransferFromFund", screen);
        for (ScreenList list : listList)
        {
            ListItem item = ScreenListUtils.findListItem(list, "InvestmentsTransferFromFundText");
            if (item == null)
                continue;

            BigDecimal currentDollarAmount = ScreenListUtils.parseDecimalValue(item);
            // Funds with a zero dollar amount are left off the summary: with amounts 200.00 and 0,
            // only the first fund appears.
            if (BigDecimalUtils.isZero(currentDollarAmount))
                continue;

            // The name, ticker and date each come from the first item of the named group in this
            // fund list.
            String nameString = ResourceQuery.getFirstListItemFirstLineName("InvestmentsTransferFromFundName", list);
            String tickerString = ResourceQuery.getFirstListItemFirstLineValue("InvestmentsTransferFromFundInputTicker", list);
            String date = ResourceQuery.getFirstListItemFirstLineValue("InvestmentsTransferFromFundSubtitle", list);

            adapter.addItem(new PriceRowAdapter.PriceRow(nameString, tickerString, currentDollarAmount, date));
        }
    }

    private void refreshBuyRecyclerViewBasedOnScreen()
    {
        RecyclerView recyclerView = view.findViewById(ResourceIds.investmentsTransferSummaryBuyRecyclerView);
        DetailRowAdapter adapter = (DetailRowAdapter) recyclerView.getAdapter();

        if (adapter == null)
            return;

        adapter.clearItems();

        List<ScreenList> listList = ResourceQuery.getLists("InvestmentsTransferToFund", screen);
        for (ScreenList list : listList)
        {
            ListItem item = ScreenListUtils.findListItem(list, "InvestmentsTransferToFundText");
            if (item == null)
                continue;

            // Buy values are parsed as integers, unlike the decimal sell amounts, and a value of 0
            // hides the fund; values 60, 40 and 0 give two rows.
            int currentDollarAmount = ScreenListUtils.parseIntValue(item);
            if (currentDollarAmount == 0)
                continue;

            String details1 = ResourceQuery.getFirstListItemFirstLineName("InvestmentsTransferToFundName", list);
            String details2 = ResourceQuery.getFirstListItemFirstLineValue("InvestmentsTransferToFundInputTicker", list);
            String details3 = ResourceQuery.getFirstListItemFirstLineValue("InvestmentsTransferToFundSubtitle", list);

            // details1 to details3 are the fund name, the ticker value and the subtitle value,
            // passed together with the integer amount.
            adapter.addItem(new DetailRowAdapter.DetailRow(details1, details2, currentDollarAmount, details3));
        }
    }

    private void setupCustodianDisclaimerText(Screen _screen)
    {
        TextView custodianDisclaimerTextView = view.findViewById(ResourceIds.investmentsTransferSummaryDisclaimerText);

        // Hidden when the screen has no disclaimer text; otherwise the HTML is linkified against
        // the host activity and made tappable.
        String custodianDisclaimer = ResourceQuery.getFirstListItemFirstLineName("InvestmentsCustodianDisclaimerText", _screen);
        if (TextUtils.isEmpty(custodianDisclaimer))
        {
            custodianDisclaimerTextView.setVisibility(View.GONE);
            return;
        }

        // The host must be a ScreenActivity attached to this fragment; requireActivity throws when
        // the fragment is detached, and the cast fails for any other activity type.
        ScreenActivity activity = (ScreenActivity)requireActivity();
        CharSequence linkedHtml = HtmlLinks.linkifyHtml(custodianDisclaimer, activity);

        custodianDisclaimerTextView.setText(linkedHtml);
        custodianDisclaimerTextView.setMovementMethod(LinkMovementMethod.getInstance());
        custodianDisclaimerTextView.setVisibility(View.VISIBLE);
    }
}
