/*
 * Shows a custom sell form with one row per fund list in the screen, plus a running total and a
 * Next button. Each fund becomes either a blocked action row or an editable entry row, and tapping
 * a row passes that fund's texts and limits to the listener. The total is summed from the screen
 * model on every refresh, and Next is enabled only while that total is positive. Other code can
 * write a new amount into the model through setInputTextFieldValueUsingSellDollarAmount, which
 * then redraws rows and total. Next opens the summary activity with the same screen object.
 */
package com.belsavik.mobilebenefits.fragment;

import app.network.BigDecimalUtils;
import app.network.HtmlLinks;
import app.network.NumberFormatUtils;
import app.network.ScreenListUtils;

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
import com.google.android.material.card.MaterialCardView;
import com.belsavik.mobilebenefits.activity.InvestmentsOneTimeTransferSellCustomTransactionSummaryActivity;
import com.belsavik.mobilebenefits.activity.ScreenActivity;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ListItem;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Screen;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ScreenList;
import com.belsavik.mobilebenefits.webservice.datacontract.helper.ResourceQuery;

import app.core.ResourceIds;

import app.core.ViewIds;

import app.rows.MixedRowAdapter;

import java.math.BigDecimal;
import java.util.List;
import java.util.Objects;

import app.navigation.IntentFactory;

public class InvestmentsOneTimeTransferSellCustomFragment extends ScreenBaseFragment {
    /**
     * Set through setListener and called without a null check in onResume and in both row click
     * callbacks, so it must be set before the fragment resumes or a row is tapped.
     */
    private InvestmentsOneTimeTransferSellCustomListener mInvestmentsOneTimeTransferSellCustomListener;

    /**
     * Passes the fragment's current screen object to IntentFactory with the summary activity
     * class; the button can only be tapped after refreshViewBasedOnTotalDollarAmount has seen a
     * positive total.
     */
    private void handleNextButtonClick(View view) {
        Intent intent = IntentFactory.createScreenIntent(getContext(), screen, InvestmentsOneTimeTransferSellCustomTransactionSummaryActivity.class);
        startActivity(intent);
    }

    /**
     * Rebuilds every row from the screen model. It returns without drawing if no adapter is
     * attached yet, which is why onCreateView installs the adapter before binding.
     */
    private void refreshRecyclerViewBasedOnScreen() {
        final RecyclerView recyclerView = view.findViewById(ResourceIds.sellCustomRecyclerView);
        MixedRowAdapter adapter = (MixedRowAdapter) recyclerView.getAdapter();
        if (adapter == null) {
            return;
        }

        // Clearing first lets bindScreen and setInputTextFieldValueUsingSellDollarAmount both call
        // this repeatedly without duplicating rows.
        adapter.clear();

        // Each ScreenList under this key is one fund; everything read in the loop body is scoped
        // to that fund's list.
        List<ScreenList> screenLists = ResourceQuery.getLists("InvestmentsOneTimeTransferSellFund", screen);
        for (ScreenList screenList : screenLists) {
            final String itemTitle = ResourceQuery.getFirstListItemFirstLineName("InvestmentsOneTimeTransferSellFundName", screenList);

            ListItem listCardFormItem = ResourceQuery.getFirstListItem("InvestmentsOneTimeTransferSellFundInputDetails", screenList);
            // Every fund list must carry an input details item; a missing one throws
            // NullPointerException here instead of building a row with no details link.
            final String inputDetailsUrl = Objects.requireNonNull(listCardFormItem).uri;
            final String inputDetailsScreenTitle = listCardFormItem.screenTitle;
            final String inputDetailsContent = listCardFormItem.content;
            final String inputDetailsFirstLineValue = ResourceQuery.getFirstLineName(listCardFormItem);

            // The subtitle item supplies two things: its line name becomes the row subtitle and
            // its line value the amount text shown on the row.
            ListItem subtitleItem = ResourceQuery.getFirstListItem("InvestmentsOneTimeTransferSellFundSubtitle", screenList);
            final String itemSubtitle = ResourceQuery.getFirstLineName(subtitleItem);
            final String amountString = ResourceQuery.getFirstLineValue(subtitleItem);

            ListItem inputTitleItem = ResourceQuery.getFirstListItem("InvestmentsOneTimeTransferSellFundInputTitle", screenList);
            final String inputTitleName = ResourceQuery.getFirstLineName(inputTitleItem);
            final String inputTitleValue = ResourceQuery.getFirstLineValue(inputTitleItem);

            ListItem balanceItem = ResourceQuery.getFirstListItem("InvestmentsOneTimeTransferSellFundInputBalance", screenList);
            final String balanceName = ResourceQuery.getFirstLineName(balanceItem);
            final String balanceValue = ResourceQuery.getFirstLineValue(balanceItem);

            ListItem tickerItem = ResourceQuery.getFirstListItem("InvestmentsOneTimeTransferSellFundInputTicker", screenList);
            final String tickerName = ResourceQuery.getFirstLineName(tickerItem);
            final String tickerValue = ResourceQuery.getFirstLineValue(tickerItem);

            // These warning and label texts are not used on this page; they are only captured so
            // the entry-row click can hand them to the listener.
            final String exceedMaxWarning = ResourceQuery.getFirstListItemFirstLineName("InvestmentsOneTimeTransferSellFundInputWarningExceedMax", screenList);
            final String belowMinimumWarning = ResourceQuery.getFirstListItemFirstLineName("InvestmentsOneTimeTransferSellFundInputWarningBelowMinimum", screenList);
            final String mustBeMonetaryWarning = ResourceQuery.getFirstListItemFirstLineName("InvestmentsOneTimeTransferSellFundInputWarningMustBeMonetary", screenList);
            final String liquidationWarning = ResourceQuery.getFirstListItemFirstLineName("InvestmentsOneTimeTransferSellFundInputWarningLiquidation", screenList);
            final String saveLabel = ResourceQuery.getFirstListItemFirstLineName("InvestmentsOneTimeTransferSellFundInputSave", screenList);

            // The presence of a Blocked item decides the row kind. A fund that has one gets an
            // action row showing the blocked message, and tapping it only opens the details link;
            // it never gets an entry row.
            ListItem hideAmountItem = ResourceQuery.getFirstListItem("InvestmentsOneTimeTransferSellFundBlocked", screenList);
            if (hideAmountItem != null) {
                String blockedMessage = ResourceQuery.getFirstLineName(hideAmountItem);
                adapter.addAction(
                    new MixedRowAdapter.ActionItem(itemTitle, itemSubtitle, blockedMessage, view -> {
                        mInvestmentsOneTimeTransferSellCustomListener.onInvestmentsOneTimeTransferSellCustomBlockedItemSelected(inputDetailsUrl, inputDetailsScreenTitle, inputDetailsContent);
                    })
                );
            } else {
                // Only unblocked funds reach here, and they need the FundText form item; a fund
                // list with neither a Blocked item nor a FundText item produces no row at all.
                ListItem fundTextFormItem = ScreenListUtils.findListItem(screenList, "InvestmentsOneTimeTransferSellFundText");
                if (fundTextFormItem != null) {
                    final String textContent = fundTextFormItem.content;
                    // Limits come from the text field's double min and max values; input and
                    // textField are dereferenced without null checks, so the item must carry a
                    // text field.
                    final BigDecimal minValue = BigDecimalUtils.fromDouble(fundTextFormItem.input.textField.minValue);
                    final BigDecimal maxValue = BigDecimalUtils.fromDouble(fundTextFormItem.input.textField.maxValue);
                    final int maxLength = fundTextFormItem.input.textField.maxLength;
                    final String hint = fundTextFormItem.input.textField.hint;
                    // Parsed from the same FundText item that refreshViewBasedOnScreen totals, so
                    // the row value and the total agree.
                    final BigDecimal balance = ScreenListUtils.parseDecimalValue(fundTextFormItem);

                    // The click lambda captures this iteration's final locals, so each row reports
                    // its own fund's values.
                    adapter.addEntry(
                        new MixedRowAdapter.EntryItem(itemTitle, itemSubtitle, balance, amountString, view -> {
                            mInvestmentsOneTimeTransferSellCustomListener.onInvestmentsOneTimeTransferSellCustomItemSelected(itemTitle, textContent, balanceName, balanceValue, tickerName,
                                tickerValue, inputDetailsFirstLineValue, inputDetailsUrl, inputDetailsScreenTitle, inputDetailsContent,
                                inputTitleName, balance, hint, inputTitleValue, minValue, maxValue, exceedMaxWarning, maxLength, belowMinimumWarning, mustBeMonetaryWarning,
                                liquidationWarning, saveLabel);
                        })
                    );
                }
            }
        }
    }

    /**
     * Rows are drawn first and the total second; both read the screen model fresh, so they reflect
     * any value just written by setInputTextFieldValueUsingSellDollarAmount.
     */
    private void refreshViewBasedOnScreen() {
        refreshRecyclerViewBasedOnScreen();

        // Example: two funds whose text values are 150.00 and 50.25 give a total of 200.25, which
        // is shown formatted as currency and enables Next. If both are 0, the total is 0 and Next
        // is disabled.
        final BigDecimal totalDollarAmount = ScreenListUtils.sumDecimalValues(screen, "InvestmentsOneTimeTransferSellFund", "InvestmentsOneTimeTransferSellFundText");
        refreshViewBasedOnTotalDollarAmount(totalDollarAmount);
    }

    private void refreshViewBasedOnTotalDollarAmount(BigDecimal totalDollarAmount) {
        TextView totalText = view.findViewById(ResourceIds.sellCustomTotalAmount);
        totalText.setText(NumberFormatUtils.formatCurrency(totalDollarAmount));

        MaterialButton nextButton = view.findViewById(ResourceIds.sellCustomNextButton);
        // Only a positive total enables the button; a total of zero disables it.
        nextButton.setEnabled(BigDecimalUtils.isPositive(totalDollarAmount));
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so a missing disclaimer item also hides
     * the view. The cast requires the host activity to be a ScreenActivity, and LinkMovementMethod
     * is what makes the linkified spans respond to taps.
     */
    private void setupCustodianDisclaimerText(Screen screen) {
        TextView textView = view.findViewById(ResourceIds.sellCustomCustodianDisclaimer);
        String disclaimerText = ResourceQuery.getFirstListItemFirstLineName("InvestmentsCustodianDisclaimerText", screen);
        if (TextUtils.isEmpty(disclaimerText)) {
            textView.setVisibility(View.GONE);
            return;
        }

        textView.setText(HtmlLinks.linkifyHtml(disclaimerText, (ScreenActivity) requireActivity()));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setVisibility(View.VISIBLE);
    }

    /**
     * Stores the screen even when the view does not exist yet, so the bind triggered from
     * onCreateView can draw it later. A null screen is ignored and the previous one is kept.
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

        TextView titleText = view.findViewById(ResourceIds.sellCustomTitle);
        colorManager.setCardHeaderColors(titleText);
        titleText.setText(ResourceQuery.getFirstList("InvestmentsOneTimeTransferSellCustomForm", screen).title);

        MaterialCardView totalCard = view.findViewById(ResourceIds.sellCustomCard);
        colorManager.setCardColor(totalCard);

        TextView totalLabelText = view.findViewById(ResourceIds.sellCustomTotalLabel);
        totalLabelText.setText(ResourceQuery.getFirstListItemFirstLineName("InvestmentsOneTimeTransferSellCustomTotal", screen));

        MaterialButton nextButton = view.findViewById(ResourceIds.sellCustomNextButton);
        colorManager.styleRaisedButton(nextButton);
        nextButton.setText(ResourceQuery.getFirstListItemFirstLineName("InvestmentsOneTimeTransferSellCustomNext", screen));
        // Replaces any previous click listener, so repeated binds still leave a single handler.
        nextButton.setOnClickListener(view -> {handleNextButtonClick(view);} );

        // Rows and total are drawn before the disclaimer, and this fragment's own views are filled
        // before the base class bind runs.
        refreshViewBasedOnScreen();
        setupCustodianDisclaimerText(screen);

        super.bindScreen(screen);
    }

    /**
     * Rows here live in a RecyclerView, so the base class's ListView hook gets null.
     */
    @Override
    public ListView getListView() {
        return null;
    }

    /**
     * Same reason: there is no BaseAdapter, because MixedRowAdapter drives the RecyclerView.
     */
    @Override
    BaseAdapter getNewBaseAdapter(List<ScreenList> screenLists) {
        return null;
    }

    /**
     * The layout manager and adapter must be attached before the base class's no-argument
     * bindScreen runs, because refreshRecyclerViewBasedOnScreen draws nothing while the adapter is
     * null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(ViewIds.fragmentInvestmentsOneTimeTransferSellCustom, container, false);

        final RecyclerView recyclerView = view.findViewById(ResourceIds.sellCustomRecyclerView);
        recyclerView.addItemDecoration(new DividerItemDecoration(view.getContext(), DividerItemDecoration.VERTICAL));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(view.getContext());
        recyclerView.setLayoutManager(linearLayoutManager);

        MixedRowAdapter adapter = new MixedRowAdapter(colorManager);
        recyclerView.setAdapter(adapter);

        bindScreen();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        mInvestmentsOneTimeTransferSellCustomListener.onInvestmentsOneTimeTransferSellCustomResume();
    }

    // If someone else modifies the Sell Amount, they can update the input amount here
    public void setInputTextFieldValueUsingSellDollarAmount(String resourceId, BigDecimal amount) {
        // Writes into the screen model, not into a view, and then redraws from the model.
        // requireNonNull throws if the screen has no item under resourceId.
        ListItem listItem = Objects.requireNonNull(ResourceQuery.getFirstListItem(resourceId, screen));
        // A zero amount clears the field to null instead of storing a formatted zero, so that fund
        // contributes nothing to the total.
        if (BigDecimalUtils.isZero(amount)) {
            listItem.input.textField.setValue(null);
        } else {
            listItem.input.textField.setValue(NumberFormatUtils.formatGrouped(amount));
        }

        refreshViewBasedOnScreen();
    }

    /**
     * Must be called before the fragment resumes; see the field.
     */
    public void setListener(InvestmentsOneTimeTransferSellCustomListener listener) {
        mInvestmentsOneTimeTransferSellCustomListener = listener;
    }

    /**
     * Implemented by the host to react to row taps and resume. The fragment only reports these
     * events and never handles them itself.
     */
    public interface InvestmentsOneTimeTransferSellCustomListener {
        void onInvestmentsOneTimeTransferSellCustomBlockedItemSelected(String url, String screenTitle, String content);
        void onInvestmentsOneTimeTransferSellCustomResume();
        /**
         * Arguments arrive in the order used by the entry-row click in
         * refreshRecyclerViewBasedOnScreen; detailsName receives the details item's first line
         * name, and balance is the parsed FundText value.
         */
        void onInvestmentsOneTimeTransferSellCustomItemSelected(String itemTitle, String textContent, String balanceName, String balanceValue,
                                                                String tickerName, String tickerValue, String detailsName,
                                                                String url, String screenTitle, String content,
                                                                String inputTitleName, BigDecimal balance, String hint, String inputTitleValue,
                                                                BigDecimal minValue, BigDecimal maxValue, String exceedMaxWarning, int maxLength, String belowMinimumWarning, String mustBeMonetaryWarning,
                                                                String liquidationWarning, String saveLabel);
    }
}
