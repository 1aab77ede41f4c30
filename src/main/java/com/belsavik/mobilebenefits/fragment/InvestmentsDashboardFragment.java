/*
 * Builds an investments dashboard from a server-supplied Screen, showing or hiding a stack of
 * Material cards (brokerage, investments, cash, elections, portfolio, disclaimer) according to
 * which lists and items the screen contains. onCreateView inflates the layout and installs empty
 * adapters on two RecyclerViews. bindScreen then stores the screen, moves the cash card to the top
 * when the brokerage feature flag is on, and runs each card's setup method, which looks up named
 * lists or items through ResourceQuery and fills the card. The brokerage card is filled through
 * BrokerageResourcesLoader listener callbacks, which also hide the host activity's loading layout.
 * Taps on buttons and rows are passed to InvestmentsDashboardActivity.
 */
package com.belsavik.mobilebenefits.fragment;

import app.auth3.StartupBundleHolder;

import app.core.ResourceIds;
import app.core.StringIds;
import app.core.ScreenName;
import app.core.ViewIds;

import app.network.HtmlLinks;

import app.rows.LinkAdapter;
import app.rows.TextLinkAdapter;

import trading.BrokerageResourcesLoader;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.belsavik.mobilebenefits.activity.InvestmentsDashboardActivity;
import com.belsavik.mobilebenefits.activity.ScreenActivity;
import com.belsavik.mobilebenefits.investment.view.brokerage.BrokerageActivity;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ListItem;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Screen;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ScreenList;
import com.belsavik.mobilebenefits.webservice.datacontract.helper.ResourceQuery;

import java.util.List;
import java.util.Objects;

public class InvestmentsDashboardFragment extends Hilt_InvestmentsDashboardFragment {

    /**
     * Loader whose listener either fills the brokerage card or shows its error layout; set by
     * InvestmentsDashboardFragment_MembersInjector.
     */
    protected BrokerageResourcesLoader getBrokerageUserAccountUseCase;
    /**
     * Source of the feature-flag bundle read by switchCardLayOut; it is injected separately from
     * the inherited startupBundleManager that bindScreen reads the same flag from.
     */
    protected StartupBundleHolder bundleManager;

    /**
     * A null screen is ignored and the previous one is kept. The screen is stored before the view
     * check, so a screen that arrives before onCreateView has inflated the layout is kept, but no
     * view is touched until view exists.
     */
    @Override
    public void bindScreen(Screen screen) {

        if (screen  == null) {
            return;
        }

        this.screen = screen;

        if (view == null) {
            return;
        }

        // Runs before the card setups; it only changes the position of one card inside
        // cards_container.
        switchCardLayOut();

        // With no feature-flag bundle the flag counts as off, so the brokerage card is hidden and
        // the loader is never called.
        if (startupBundleManager.getFeatureFlagBundle() != null && startupBundleManager.getFeatureFlagBundle().driveHSABrokerageAccountEnabled) {
            setupBrokerageInvestmentCard();
        } else {
            view.findViewById(ResourceIds.brokerage_card).setVisibility(View.GONE);
        }

        // Cards whose list is missing or empty are hidden by their own setup method, except that
        // setupCashCard and setupPortfolioCard read their lists without a null check and so need
        // them present in the screen.
        setupInvestmentsCard(screen);
        setupCashCard(screen);
        setupElectionsCard(screen);
        setupPortfolioCard(screen);
        setupDisclaimerCard(screen);

        // The base class binding runs only after every card has been filled.
        super.bindScreen(screen);
    }

    /**
     * This layout has no ListView or BaseAdapter; both lists are RecyclerViews wired up in
     * onCreateView, so these two overrides return null.
     */
    @Override
    BaseAdapter getNewBaseAdapter(List<ScreenList> screenListSet) {
        return null;
    }

    @Override
    public ListView getListView() {
        return null;
    }

    /**
     * view must be assigned before bindScreen() runs, because bindScreen(Screen) returns without
     * touching any view while view is null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

        view = inflater.inflate(ViewIds.fragment_investments_dashboard, parent, false);

        // The adapters are created empty here and later fetched back with getAdapter() and cast,
        // so they must stay LinkAdapter for elections_list and TextLinkAdapter for portfolio_list,
        // or the casts in setupElectionsCard and setupPortfolioCard throw ClassCastException.
        RecyclerView recyclerView = view.findViewById(ResourceIds.elections_list);
        recyclerView.addItemDecoration(new DividerItemDecoration(view.getContext(), RecyclerView.VERTICAL));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(view.getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        LinkAdapter linkAdapter = new LinkAdapter(colorManager);
        recyclerView.setAdapter(linkAdapter);

        RecyclerView listViewTextLink = view.findViewById(ResourceIds.portfolio_list);
        listViewTextLink.addItemDecoration(new DividerItemDecoration(view.getContext(), RecyclerView.VERTICAL));
        LinearLayoutManager linearLayoutManagerTextLink = new LinearLayoutManager(view.getContext());
        listViewTextLink.setLayoutManager(linearLayoutManagerTextLink);
        TextLinkAdapter textLinkAdapter = new TextLinkAdapter(colorManager);
        listViewTextLink.setAdapter(textLinkAdapter);


        bindScreen();

        return view;
    }

    /**
     * set the layout of the view depending on the featureflag 'driveHSABrokerageAccountEnabled'
     */
    private void switchCardLayOut() {
        // When the flag is on, the view with id cash_card is moved to index 0 of cards_container.
        // It must be removed first because Android throws IllegalStateException when adding a view
        // that still has a parent; calling this again leaves it at index 0.
        if (bundleManager.getFeatureFlagBundle() != null && bundleManager.getFeatureFlagBundle().driveHSABrokerageAccountEnabled) {
            LinearLayout container = view.findViewById(ResourceIds.cards_container);
            MaterialCardView brokerageCard = view.findViewById(ResourceIds.cash_card);

            container.removeView(brokerageCard);
            container.addView(brokerageCard, 0);

        }
    }

    /**
     * Sets the title and manage button at once, then asks the loader for account data. On success
     * the account name, description (type plus number mask) and id are written into the card; on
     * error the error layout is shown and the account and actions layouts are hidden. Both paths
     * end in hideLoading.
     */
    private void setupBrokerageInvestmentCard() {

        TextView title = view.findViewById(ResourceIds.brokerage_card_title);
        colorManager.setCardHeaderColors(title);
        title.setText(getString(StringIds.brokerage_title));

        MaterialButton manageBrokerageAccountButton = view.findViewById(ResourceIds.brokerage_manage_button);
        colorManager.styleRaisedButton(manageBrokerageAccountButton);
        manageBrokerageAccountButton.setText(StringIds.brokerage_manage);
        manageBrokerageAccountButton.setOnClickListener(v -> startBrokerageActivity());

        getBrokerageUserAccountUseCase.loadResources(new BrokerageResourcesLoader.Listener() {

            @Override
            public void onResourcesLoaded(String brokerageAccountId,
                                          String accountDisplayName,
                                          String accountTypeDescription,
                                          String accountNumberMask) {

                MaterialCardView brokerageCard = view.findViewById(ResourceIds.brokerage_card);
                colorManager.setCardColor(brokerageCard);

                ((TextView) view.findViewById(ResourceIds.brokerage_account_name)).setText(accountDisplayName);
                ((TextView) view.findViewById(ResourceIds.brokerage_account_description)).setText(getString(StringIds.brokerage_account_description_format, accountTypeDescription, accountNumberMask));
                ((TextView) view.findViewById(ResourceIds.brokerage_account_id)).setText(getString(StringIds.brokerage_account_id_format, brokerageAccountId));

                hideLoading();
            }


            @Override
            public void onLoadError() {
                view.findViewById(ResourceIds.brokerage_error_layout).setVisibility(View.VISIBLE);

                view.findViewById(ResourceIds.brokerage_account_layout).setVisibility(View.GONE);
                view.findViewById(ResourceIds.brokerage_actions_layout).setVisibility(View.GONE);

                hideLoading();
            }
        });
    }

    /**
     * Hides loading_layout, which is looked up in the host activity rather than in this fragment's
     * view; does nothing when the fragment has no activity, for example after it has been
     * detached.
     */
    private void hideLoading() {
        if (getActivity() != null) {
            getActivity().findViewById(ResourceIds.loading_layout).setVisibility(View.GONE);
        }
    }

    private void setupBrokerageManageButton(){
        MaterialButton brokerageBtn = view.findViewById(ResourceIds.brokerage_manage_button);
        ListItem brokerageItem = ResourceQuery.getFirstListItem("BrokerageManage", screen);

        if (brokerageItem == null) {
            brokerageBtn.setVisibility(View.GONE);
            return;
        } else {
            colorManager.styleRaisedButton(brokerageBtn);
        }

        brokerageBtn.setText(ResourceQuery.getFirstLineName(brokerageItem));
        brokerageBtn.setOnClickListener(v -> startBrokerageActivity());
    }

    /**
     * If a BrokerageActivity is already in the task, FLAG_ACTIVITY_CLEAR_TOP clears the activities
     * above it so no second copy is stacked on top.
     */
    private void startBrokerageActivity() {
        Intent intent = new Intent(requireContext(), BrokerageActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * The card is hidden when the screen has no InvestmentsCustodianDisclaimer list. Its body
     * comes from a separate InvestmentsCustodianDisclaimerText item and is turned into clickable
     * links by HtmlLinks.
     */
    private void setupDisclaimerCard(Screen screen) {

        ScreenList disclaimerList = ResourceQuery.getFirstList("InvestmentsCustodianDisclaimer", screen);
        MaterialCardView disclaimerCard = view.findViewById(ResourceIds.disclaimer_card);
        if (disclaimerList == null) {
            disclaimerCard.setVisibility(View.GONE);
            return;
        } else {
            colorManager.setCardColor(disclaimerCard);
        }

        TextView title = view.findViewById(ResourceIds.disclaimer_card_title);
        colorManager.setCardHeaderColors(title);
        title.setText(disclaimerList.title);

        TextView text = view.findViewById(ResourceIds.disclaimer_text);
        String disclaimerText = ResourceQuery.getFirstLineName(ResourceQuery.getFirstListItem("InvestmentsCustodianDisclaimerText", screen));
        // requireActivity throws if the fragment is detached, and the cast needs the host to be a
        // ScreenActivity.
        text.setText(HtmlLinks.linkifyHtml(disclaimerText, (ScreenActivity) requireActivity()));
        // Without LinkMovementMethod the link spans would be drawn but would not respond to taps.
        text.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Needs an InvestmentsDashboardCash list in the screen, because its title is read directly.
     */
    private void setupCashCard(Screen screen) {

        MaterialCardView cashCard = view.findViewById(ResourceIds.cash_card);
        colorManager.setCardColor(cashCard);

        TextView title = view.findViewById(ResourceIds.cash_card_title);
        colorManager.setCardHeaderColors(title);
        title.setText(ResourceQuery.getFirstList("InvestmentsDashboardCash", screen).title);

        TextView cashBalance = view.findViewById(ResourceIds.cash_balance);
        cashBalance.setText(ResourceQuery.getFirstLineValue(ResourceQuery.getFirstListItem("InvestmentsDashboardCashBalance", screen)));

        ListItem autoTransferItem = ResourceQuery.getFirstListItem("InvestmentsDashboardAutoTransferAmount", screen);
        // Without an auto-transfer item the method returns here, so the auto-invest button is left
        // as the layout defines it.
        if (autoTransferItem == null) {
            LinearLayout autoTransferLayout = view.findViewById(ResourceIds.auto_transfer_layout);
            autoTransferLayout.setVisibility(View.GONE);
            return;
        }
        TextView autoTransferAmount = view.findViewById(ResourceIds.auto_transfer_amount);
        autoTransferAmount.setText(ResourceQuery.getFirstLineValue(autoTransferItem));

        MaterialButton autoInvestButton = view.findViewById(ResourceIds.auto_invest_button);
        colorManager.setButtonTextColor(autoInvestButton);
        ListItem autoInvestItem = ResourceQuery.getFirstListItem("InvestmentsAutoInvest", screen);
        // Once an auto-transfer item exists, an InvestmentsAutoInvest item must exist too;
        // requireNonNull throws NullPointerException otherwise.
        autoInvestButton.setText(ResourceQuery.getFirstLineName(Objects.requireNonNull(autoInvestItem)));
        autoInvestButton.setOnClickListener(v -> {
            InvestmentsDashboardActivity activity = (InvestmentsDashboardActivity) getActivity();
            if (activity != null) {
                activity.openListItem(autoInvestItem);
            }
        });
    }

    /**
     * A missing InvestmentsDashboardInvestments list hides the card but does not return, so the
     * balance, date and buttons inside the hidden card are still filled.
     */
    private void setupInvestmentsCard(Screen screen){
        MaterialCardView investmentsCard = view.findViewById(ResourceIds.investments_card);
        colorManager.setCardColor(investmentsCard);

        ScreenList investmentsTitleList = ResourceQuery.getFirstList("InvestmentsDashboardInvestments", screen);
        if (investmentsTitleList == null) {
            investmentsCard.setVisibility(View.GONE);
        } else {
            TextView title = view.findViewById(ResourceIds.investments_card_title);
            colorManager.setCardHeaderColors(title);
            title.setText(investmentsTitleList.title);

        }

        TextView investmentsBalance = view.findViewById(ResourceIds.investments_balance);
        investmentsBalance.setText(ResourceQuery.getFirstLineValue(ResourceQuery.getFirstListItem("InvestmentsDashboardInvestmentBalance", screen)));

        TextView investmentsBalanceAsOfDate = view.findViewById(ResourceIds.investments_balance_date);
        investmentsBalanceAsOfDate.setText(ResourceQuery.getFirstLineValue(ResourceQuery.getFirstListItem("InvestmentsDashboardInvestmentBalanceAsOfDate", screen)));

        MaterialButton manageInvestmentButton = view.findViewById(ResourceIds.investment_portal_button);
        // Apart from its label, the portal button ignores the item's content and always opens the
        // HsaInvestments screen, while the manage button below opens its own item.
        ListItem manageInvestmentItem = ResourceQuery.getFirstListItem("InvestmentPortal", screen);
        if (manageInvestmentItem == null) {
            manageInvestmentButton.setVisibility(View.GONE);
        } else {
            colorManager.setButtonTextColor(manageInvestmentButton);
            manageInvestmentButton.setText(ResourceQuery.getFirstLineName(manageInvestmentItem));
            manageInvestmentButton.setOnClickListener(v -> {
                InvestmentsDashboardActivity activity = (InvestmentsDashboardActivity) getActivity();
                if (activity != null) {
                    activity.openScreen(null, null, ScreenName.HsaInvestments);
                }
            });
        }

        MaterialButton manageInvestmentPortal = view.findViewById(ResourceIds.investments_manage_button);
        ListItem manageItem = ResourceQuery.getFirstListItem("InvestmentsManage", screen);
        if (manageItem == null) {
            manageInvestmentPortal.setVisibility(View.GONE);
        } else {
            colorManager.styleRaisedButton(manageInvestmentPortal);
            manageInvestmentPortal.setText(ResourceQuery.getFirstLineName(manageItem));
            manageInvestmentPortal.setOnClickListener(v -> {
                InvestmentsDashboardActivity activity = (InvestmentsDashboardActivity) getActivity();
                if (activity != null) {
                    activity.openListItem(manageItem);
                }
            });
        }
    }

    /**
     * Requires an InvestmentsDashboardPortfolio list in the screen; an empty item list hides the
     * card.
     */
    private void setupPortfolioCard(Screen screen) {
        ScreenList portfolioSummary = ResourceQuery.getFirstList("InvestmentsDashboardPortfolio", screen);
        List<ListItem> gridItems = portfolioSummary.listItems;
        MaterialCardView portfolio = view.findViewById(ResourceIds.portfolio_card);
        if (gridItems.isEmpty()) {
            portfolio.setVisibility(View.GONE);
            return;
        } else {
            colorManager.setCardColor(portfolio);
        }

        TextView title = view.findViewById(ResourceIds.portfolio_card_title);
        colorManager.setCardHeaderColors(title);
        title.setText(portfolioSummary.title);

        RecyclerView recyclerView = view.findViewById(ResourceIds.portfolio_list);
        TextLinkAdapter textLinkAdapter = (TextLinkAdapter) recyclerView.getAdapter();
        if (textLinkAdapter != null) {
            // Clearing first keeps a repeated bind from appending a second copy of every row; for
            // example three items give three rows on each bind, not six on the second.
            textLinkAdapter.clear();
            for (ListItem item : gridItems) {
                // Every item needs at least two lines: the second line supplies the row's name and
                // value and ResourceQuery.getFirstLineName supplies the row title; an item with
                // fewer lines throws IndexOutOfBoundsException.
                String value1 = item.lines.get(1).name;
                String value2 = item.lines.get(1).value;
                String title2 = ResourceQuery.getFirstLineName(item);
                // Each handler captures its own item, so a tap opens the item of that row.
                View.OnClickListener handler = v -> {
                    InvestmentsDashboardActivity activity = (InvestmentsDashboardActivity) getActivity();
                    if (activity != null) {
                        activity.openListItem(item);
                    }
                };

                textLinkAdapter.addItem(new TextLinkAdapter.TextLinkItem(value1, value2, title2, handler));
            }
        }
    }

    private void setupElectionsCard(Screen screen) {
        // Unlike the portfolio card, a missing list and an empty list both hide this card.
        ScreenList electionsSummary = ResourceQuery.getFirstList("InvestmentsDashboardElections", screen);
        MaterialCardView electionsCard = view.findViewById(ResourceIds.elections_card);
        if (electionsSummary == null) {
            electionsCard.setVisibility(View.GONE);
            return;
        }
        List<ListItem> electionItems = electionsSummary.listItems;
        if (electionItems.isEmpty()) {
            electionsCard.setVisibility(View.GONE);
            return;
        } else {
            colorManager.setCardColor(electionsCard);
        }

        TextView title = view.findViewById(ResourceIds.elections_card_title);
        colorManager.setCardHeaderColors(title);
        title.setText(electionsSummary.title);

        LinkAdapter electionsAdapter = (LinkAdapter)((RecyclerView) view.findViewById(ResourceIds.elections_list)).getAdapter();
        if (electionsAdapter != null) {
            electionsAdapter.clear();
            for (ListItem item: electionItems) {
                // Same row shape as the portfolio list: the second line gives subtitle and value,
                // so each item needs at least two lines.
                String subtitle = item.lines.get(1).name;
                String value = item.lines.get(1).value;
                String itemTitle = ResourceQuery.getFirstLineName(item);
                View.OnClickListener handler = v -> {
                    InvestmentsDashboardActivity activity = (InvestmentsDashboardActivity) getActivity();
                    if (activity != null) {
                        activity.openListItem(item);
                    }
                };
                LinkAdapter.LinkItem adapterItem = new LinkAdapter.LinkItem(subtitle, value, itemTitle, handler);
                electionsAdapter.addItem(adapterItem);
            }
        }
    }

}
