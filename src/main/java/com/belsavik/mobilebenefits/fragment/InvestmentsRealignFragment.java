/*
 * Shows a list of balances whose investment percentages the user reallocates, built from a Screen,
 * and reports user choices through InvestmentsRealignListener. onCreateView inflates the layout
 * and attaches the row adapter before binding. bindScreen stores the screen and, once the view
 * exists, styles the card and button, rebuilds the rows, updates the total and sets the
 * disclaimer. A row click passes that row's fields and the screen-wide remaining percent to the
 * listener, which later writes a new value back through setInputTextFieldValueUsingNewPercent;
 * that call updates the screen model and redraws the rows and total. The Next button is enabled
 * only when the percents add up to exactly 100, and it submits the screen as a form.
 */
package com.belsavik.mobilebenefits.fragment;

import app.network.HtmlLinks;
import app.network.NumberFormatUtils;
import app.network.ScreenListUtils;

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
import com.belsavik.mobilebenefits.webservice.datacontract.helper.ResourceHelper;
import com.belsavik.mobilebenefits.webservice.datacontract.helper.ResourceQuery;

import app.core.PendingAction;
import app.core.ResourceIds;
import app.core.ViewIds;

import app.rows.IntMixedRowAdapter;

import java.util.List;
import java.util.Objects;

public class InvestmentsRealignFragment extends ScreenBaseFragment {
    /**
     * Set through setListener. onResume and both row clicks call it with no null check, so it must
     * be set before the fragment resumes.
     */
    private InvestmentsRealignListener mInvestmentsRealignListener;

    public interface InvestmentsRealignListener {
        void onInvestmentsRealignBlockedItemSelected(String uri, String screenTitle, String content);

        /**
         * remainingPercent covers the whole screen, while percent is only this row's current
         * value.
         */
        void onInvestmentsRealignItemSelected(String name, String content, String balanceName, String balanceValue, String tickerName, String tickerValue, String detailsName, String detailsUri, String detailsScreenTitle, String detailsContent, String inputTitle, int remainingPercent, int percent, String hint, String inputTitleValue, double minValue, double maxValue, int maxLength);

        void onInvestmentsRealignResume();
    }

    /**
     * Sends the whole screen, including any percents written back by
     * setInputTextFieldValueUsingNewPercent, to the first submit action's URI. A screen with no
     * submit action throws NullPointerException here.
     */
    private void handleNextButtonClick(View view) {
        Action firstSubmitAction = ResourceHelper.getFirstSubmitAction(this.screen);
        Objects.requireNonNull(firstSubmitAction);
        submitForm(this.screen.getScreenAsFormByteArray(), firstSubmitAction.getUri(), PendingAction.Loading);
    }

    private void refreshRecyclerViewBasedOnScreen() {
        // onCreateView attaches the adapter before it binds, so the early return only applies if
        // no adapter has been set.
        final IntMixedRowAdapter intMixedRowAdapter = (IntMixedRowAdapter) ((RecyclerView) this.view.findViewById(ResourceIds.investmentsRealignRecyclerView)).getAdapter();
        if (intMixedRowAdapter == null) {
            return;
        }
        // Clearing first means every refresh rebuilds all rows from the current screen, so
        // repeated binds never duplicate rows.
        intMixedRowAdapter.clear();
        // One row per InvestmentsRealignBalance list, in screen order.
        for (ScreenList screenList : ResourceQuery.getLists("InvestmentsRealignBalance", this.screen)) {
            final String firstLineName = ResourceQuery.getFirstLineName(ResourceQuery.getFirstListItem("InvestmentsRealignBalanceName", screenList));
            ListItem firstListItem = ResourceQuery.getFirstListItem("InvestmentsRealignBalanceDetails", screenList);
            // Every balance list needs a details item. Its uri, title and content feed both the
            // blocked row and the entry row.
            Objects.requireNonNull(firstListItem);
            final String uri = firstListItem.uri;
            final String screenTitle = firstListItem.screenTitle;
            final String content = firstListItem.content;
            final String firstLineName2 = ResourceQuery.getFirstLineName(firstListItem);
            ListItem firstListItem2 = ResourceQuery.getFirstListItem("InvestmentsRealignBalanceSubtitle", screenList);
            String firstLineName3 = ResourceQuery.getFirstLineName(firstListItem2);
            String firstLineValue = ResourceQuery.getFirstLineValue(firstListItem2);
            ListItem firstListItem3 = ResourceQuery.getFirstListItem("InvestmentsRealignBalanceInputTitle", screenList);
            final String firstLineName4 = ResourceQuery.getFirstLineName(firstListItem3);
            final String firstLineValue2 = ResourceQuery.getFirstLineValue(firstListItem3);
            ListItem firstListItem4 = ResourceQuery.getFirstListItem("InvestmentsRealignBalanceInputBalance", screenList);
            final String firstLineName5 = ResourceQuery.getFirstLineName(firstListItem4);
            final String firstLineValue3 = ResourceQuery.getFirstLineValue(firstListItem4);
            ListItem firstListItem5 = ResourceQuery.getFirstListItem("InvestmentsRealignBalanceInputTicker", screenList);
            final String firstLineName6 = ResourceQuery.getFirstLineName(firstListItem5);
            final String firstLineValue4 = ResourceQuery.getFirstLineValue(firstListItem5);
            ListItem firstListItem6 = ResourceQuery.getFirstListItem("InvestmentsRealignBalanceBlocked", screenList);
            // Blocked balances get an action row instead of a percent entry row
            if (firstListItem6 != null) {
                String firstLineName7 = ResourceQuery.getFirstLineName(firstListItem6);
                intMixedRowAdapter.addAction(new IntMixedRowAdapter.IntActionItem(firstLineName, firstLineName3, firstLineName7, new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        InvestmentsRealignFragment.this.onBlockedItemClick(uri, screenTitle, content, view);
                    }
                }));
            } else {
                // A balance that is not blocked and has no InvestmentsRealignBalanceText item gets
                // no row at all.
                ListItem findListItem = ScreenListUtils.findListItem(screenList, "InvestmentsRealignBalanceText");
                if (findListItem != null) {
                    final String itemContent = findListItem.content;
                    final String hint = findListItem.input.textField.hint;
                    // This row's current percent. It is shown on the row and passed on when the
                    // row is clicked.
                    final int parseIntValue = ScreenListUtils.parseIntValue(findListItem);
                    final double minValue = findListItem.input.textField.minValue;
                    final double maxValue = findListItem.input.textField.maxValue;
                    final int maxLength = findListItem.input.textField.maxLength;
                    intMixedRowAdapter.addEntry(new IntMixedRowAdapter.IntEntryItem(firstLineName, firstLineName3, parseIntValue, firstLineValue, new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            InvestmentsRealignFragment.this.onBalanceItemClick(firstLineName, itemContent, firstLineName5, firstLineValue3, firstLineName6, firstLineValue4, firstLineName2, uri, screenTitle, content, firstLineName4, parseIntValue, hint, firstLineValue2, minValue, maxValue, maxLength, view);
                        }
                    }));
                }
            }
        }
    }

    private void refreshViewBasedOnScreen() {
        refreshRecyclerViewBasedOnScreen();
        // The total is summed over the same list and item keys that supply each row's value, so
        // the label matches the rows.
        refreshViewBasedOnTotalPercent(ScreenListUtils.sumIntValues(this.screen, "InvestmentsRealignBalance", "InvestmentsRealignBalanceText"));
    }

    /**
     * For example, rows of 40, 35 and 25 sum to 100 and enable Next, while 40, 35 and 20 give 95
     * and keep it disabled. Any total above 100 also disables it.
     */
    private void refreshViewBasedOnTotalPercent(int totalPercent) {
        ((TextView) this.view.findViewById(ResourceIds.investmentsRealignTotalPercent)).setText(NumberFormatUtils.formatPercent(totalPercent));
        ((MaterialButton) this.view.findViewById(ResourceIds.investmentsRealignNextButton)).setEnabled(totalPercent == 100);
    }

    private void setupCustodianDisclaimerText(Screen screen) {
        TextView textView = this.view.findViewById(ResourceIds.investmentsRealignDisclaimerText);
        String firstListItemFirstLineName = ResourceQuery.getFirstListItemFirstLineName("InvestmentsCustodianDisclaimerText", screen);
        if (TextUtils.isEmpty(firstListItemFirstLineName)) {
            // With no disclaimer text the view takes up no space.
            textView.setVisibility(View.GONE);
            return;
        }
        textView.setText(HtmlLinks.linkifyHtml(firstListItemFirstLineName, (ScreenActivity) requireActivity()));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // Restores the view in case an earlier bind hid it.
        textView.setVisibility(View.VISIBLE);
    }

    @Override
    public void bindScreen(Screen screen) {
        // A null screen leaves the previously stored screen and views untouched.
        if (screen == null) {
            return;
        }
        this.screen = screen;
        // Before onCreateView the screen is only stored. onCreateView calls bindScreen() once the
        // view exists.
        if (this.view == null) {
            return;
        }
        this.colorManager.setCardHeaderColors((TextView) this.view.findViewById(ResourceIds.investmentsRealignHeaderText));
        this.colorManager.setCardColor((MaterialCardView) this.view.findViewById(ResourceIds.investmentsRealignCard));
        MaterialButton materialButton = this.view.findViewById(ResourceIds.investmentsRealignNextButton);
        this.colorManager.styleRaisedButton(materialButton);
        // setOnClickListener replaces any earlier listener, so rebinding does not stack handlers.
        materialButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                InvestmentsRealignFragment.this.handleNextButtonClick(view);
            }
        });
        refreshViewBasedOnScreen();
        setupCustodianDisclaimerText(screen);
        // The superclass is called only after this fragment's own views are filled.
        super.bindScreen(screen);
    }

    @Override
    public ListView getListView() {
        // This screen draws its rows in a RecyclerView, so it supplies no ListView and no
        // BaseAdapter.
        return null;
    }

    @Override
    BaseAdapter getNewBaseAdapter(List<ScreenList> list) {
        return null;
    }

    private void onBlockedItemClick(String uri, String screenTitle, String content, View view) {
        this.mInvestmentsRealignListener.onInvestmentsRealignBlockedItemSelected(uri, screenTitle, content);
    }

    private void onBalanceItemClick(String name, String content, String balanceName, String balanceValue, String tickerName, String tickerValue, String detailsName, String detailsUri, String detailsScreenTitle, String detailsContent, String inputTitle, int percent, String hint, String inputTitleValue, double minValue, double maxValue, int maxLength, View view) {
        // The remaining percent is computed at click time from the current screen, so it reflects
        // edits made earlier on other rows.
        this.mInvestmentsRealignListener.onInvestmentsRealignItemSelected(name, content, balanceName, balanceValue, tickerName, tickerValue, detailsName, detailsUri, detailsScreenTitle, detailsContent, inputTitle, ScreenListUtils.getRemainingPercent(this.screen, "InvestmentsRealignBalance", "InvestmentsRealignBalanceText"), percent, hint, inputTitleValue, minValue, maxValue, maxLength);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.view = layoutInflater.inflate(ViewIds.fragmentInvestmentsRealign, viewGroup, false);
        RecyclerView recyclerView = this.view.findViewById(ResourceIds.investmentsRealignRecyclerView);
        // Orientation 1 is DividerItemDecoration.VERTICAL, which matches the vertical
        // LinearLayoutManager.
        recyclerView.addItemDecoration(new DividerItemDecoration(this.view.getContext(), 1));
        recyclerView.setLayoutManager(new LinearLayoutManager(this.view.getContext()));
        // The adapter must exist before the bindScreen call below. Otherwise
        // refreshRecyclerViewBasedOnScreen returns without drawing any rows.
        recyclerView.setAdapter(new IntMixedRowAdapter(this.colorManager));
        bindScreen();
        return this.view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including a return from a percent entry or blocked-item screen.
        this.mInvestmentsRealignListener.onInvestmentsRealignResume();
    }

    /**
     * key names a list item in the current screen, and a missing item throws NullPointerException.
     * The new value goes into the screen model itself, so the next total, remaining percent and
     * form submission all see it. For example, writing 30 into a row that held 10 raises the total
     * by 20.
     */
    public void setInputTextFieldValueUsingNewPercent(String key, int percent) {
        ListItem firstListItem = ResourceQuery.getFirstListItem(key, this.screen);
        Objects.requireNonNull(firstListItem);
        firstListItem.input.textField.setValue(NumberFormatUtils.formatInt(percent));
        refreshViewBasedOnScreen();
    }

    public void setListener(InvestmentsRealignListener investmentsRealignListener) {
        this.mInvestmentsRealignListener = investmentsRealignListener;
    }
}
