/*
 * Shows a screen where cash is split across several funds, each with its own custom dollar amount.
 * All state lives in the shared Screen: each fund's entered amount sits in its text field item,
 * and totals and remaining cash are recomputed from those items on every refresh. A row tap
 * gathers that fund's labels, limits and prompts and hands them to the listener. The new amount
 * comes back through setInputTextFieldValueUsingBuyDollarAmount, which writes it into the Screen
 * and refreshes the rows, total, warning and Next button. setListener must be called before the
 * fragment resumes or a row is tapped, because the listener is used without a null check.
 */
package com.belsavik.mobilebenefits.fragment;

import app.core.ResourceIds;
import app.core.ViewIds;
import app.navigation.IntentFactory;
import app.network.BigDecimalUtils;
import app.network.HtmlLinks;
import app.network.NumberFormatUtils;
import app.network.ScreenListUtils;
import app.rows.PriceRowAdapter2;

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
import com.belsavik.mobilebenefits.activity.InvestmentsOneTimeTransferBuyCustomTransactionSummaryActivity;
import com.belsavik.mobilebenefits.activity.ScreenActivity;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ListItem;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Screen;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ScreenList;
import com.belsavik.mobilebenefits.webservice.datacontract.helper.ResourceQuery;

import java.math.BigDecimal;
import java.util.List;
import java.util.Objects;

public class InvestmentsOneTimeTransferBuyCustomFragment extends ScreenBaseFragment {

    /**
     * Receives row taps and resume events; assigned only through setListener.
     */
    private InvestmentsOneTimeTransferBuyCustomListener mInvestmentsOneTimeTransferBuyCustomListener;

    /**
     * Cash left after keeping the sweep minimum and subtracting every fund's entered amount. For
     * example, cash 1000, minimum 100 and entries of 250 and 300 give 350. The result can be
     * negative when the entries exceed what is allowed.
     */
    private static BigDecimal calculateRemainingDollarAmount(Screen screen) {
        BigDecimal cashBalance = findAvailableCashBalanceInScreen(screen);
        BigDecimal sweepMinimumDollarAmount = findSweepMinimumDollarAmountInScreen(screen);
        BigDecimal customFundDollarAmount = ScreenListUtils.sumDecimalValues(screen, "InvestmentsOneTimeTransferBuyFund", "InvestmentsOneTimeTransferBuyFundText");
        return cashBalance.subtract(sweepMinimumDollarAmount).subtract(customFundDollarAmount);
    }

    /**
     * Clamps the remaining amount at zero. For example, cash 500, minimum 100 and entries
     * totalling 450 give -50, which becomes 0.
     */
    private static BigDecimal calculateRemainingDollarAmountWithMinimumOfZero(Screen screen) {
        BigDecimal remainingDollarAmount = calculateRemainingDollarAmount(screen);
        return BigDecimal.ZERO.max(remainingDollarAmount);
    }

    /**
     * The cash balance is taken from the max value of the custom text field in the first fund list
     * only. requireNonNull throws if that list has no such item.
     */
    private static BigDecimal findAvailableCashBalanceInScreen(Screen screen) {
        ScreenList fundsList = ResourceQuery.getFirstList("InvestmentsOneTimeTransferBuyFund", screen);
        ListItem listItem = ScreenListUtils.findListItem(fundsList, "InvestmentsOneTimeTransferBuyFundText");
        Objects.requireNonNull(listItem);
        return BigDecimalUtils.fromDouble(listItem.input.textField.maxValue);
    }

    /**
     * The sweep minimum is stored as the name text of the first threshold item and parsed as a
     * decimal. A missing item throws.
     */
    private static BigDecimal findSweepMinimumDollarAmountInScreen(Screen screen) {
        String sweepMinimumDollarAmount = ResourceQuery.getFirstListItemFirstLineName("InvestmentsOneTimeTransferBuyFundInputThresholdAmount", screen);
        Objects.requireNonNull(sweepMinimumDollarAmount);
        return ScreenListUtils.parseDecimalFromInt(sweepMinimumDollarAmount);
    }

    /**
     * The Screen passed here carries every fund's entered amount in its text fields, so the
     * summary screen sees what was typed.
     */
    private void handleNextButtonClick(View view) {
        startActivity(
                IntentFactory.createScreenIntent(getContext(),
                        screen,
                        InvestmentsOneTimeTransferBuyCustomTransactionSummaryActivity.class));
    }

    /**
     * Rebuilds the fund rows from the Screen. It returns quietly if no adapter is attached yet,
     * and it clears the adapter first so repeated refreshes do not duplicate rows.
     */
    private void refreshRecyclerViewBasedOnScreen() {
        RecyclerView recyclerView = view.findViewById(ResourceIds.fundsRecyclerView);
        PriceRowAdapter2 adapter = (PriceRowAdapter2) recyclerView.getAdapter();
        if (adapter == null) {
            return;
        }
        adapter.clear();
        // Each ScreenList under this key describes one fund.
        List<ScreenList> screenLists = ResourceQuery.getLists("InvestmentsOneTimeTransferBuyFund", screen);
        for (ScreenList sl : screenLists) {
            String fundName = ResourceQuery.getFirstListItemFirstLineName("InvestmentsOneTimeTransferBuyFundName", sl);
            ListItem fundDetailsListItem = ResourceQuery.getFirstListItem("InvestmentsOneTimeTransferBuyFundInputDetails", sl);
            // A fund without a details item stops the refresh with an exception.
            Objects.requireNonNull(fundDetailsListItem);
            String fundDetailsUri = fundDetailsListItem.uri;
            String fundDetailsScreenTitle = fundDetailsListItem.screenTitle;
            String fundDetailsName = fundDetailsListItem.content;
            String fundDetailsLabel = ResourceQuery.getFirstLineName(fundDetailsListItem);
            ListItem subtitleListItem = ResourceQuery.getFirstListItem("InvestmentsOneTimeTransferBuyFundSubtitle", sl);
            String subtitleLabel = ResourceQuery.getFirstLineName(subtitleListItem);
            String subtitleValue = ResourceQuery.getFirstLineValue(subtitleListItem);
            ListItem fundTitleListItem = ResourceQuery.getFirstListItem("InvestmentsOneTimeTransferBuyFundInputTitle", sl);
            String fundTitleLabel = ResourceQuery.getFirstLineName(fundTitleListItem);
            String fundTitleValue = ResourceQuery.getFirstLineValue(fundTitleListItem);
            ListItem fundBalanceListItem = ResourceQuery.getFirstListItem("InvestmentsOneTimeTransferBuyFundInputBalance", sl);
            String fundBalanceLabel = ResourceQuery.getFirstLineName(fundBalanceListItem);
            String fundBalanceValue = ResourceQuery.getFirstLineValue(fundBalanceListItem);
            ListItem fundTickerListItem = ResourceQuery.getFirstListItem("InvestmentsOneTimeTransferBuyFundInputTicker", sl);
            String fundTickerLabel = ResourceQuery.getFirstLineName(fundTickerListItem);
            String fundTickerValue = ResourceQuery.getFirstLineValue(fundTickerListItem);
            String mustBeGreaterPrompt = ResourceQuery.getFirstListItemFirstLineName("InvestmentsOneTimeTransferBuyFundInputWarningMustBeGreater", sl);
            String mustBeMonetaryPrompt = ResourceQuery.getFirstListItemFirstLineName("InvestmentsOneTimeTransferBuyFundInputWarningMustBeMonetary", sl);
            String saveText = ResourceQuery.getFirstListItemFirstLineName("InvestmentsOneTimeTransferBuyFundInputSave", sl);
            String availableText = ResourceQuery.getFirstListItemFirstLineName("InvestmentsOneTimeTransferBuyFundInputAvailable", sl);
            ListItem customTextListItem = ScreenListUtils.findListItem(sl, "InvestmentsOneTimeTransferBuyFundText");
            // Funds without a custom text field get no row and are skipped.
            if (customTextListItem == null) continue;
            String customName = customTextListItem.content;
            BigDecimal min = BigDecimalUtils.fromDouble(customTextListItem.input.textField.minValue);
            int maxLength = customTextListItem.input.textField.maxLength;
            String hint = customTextListItem.input.textField.hint;
            // Holds the amount currently stored in the text field, which
            // setInputTextFieldValueUsingBuyDollarAmount overwrites.
            BigDecimal value = ScreenListUtils.parseDecimalValue(customTextListItem);
            View.OnClickListener onClickListener = v -> {
                // Computed when the row is tapped, not when it is built, so it reflects the latest
                // amounts of all funds. The tapped fund's own current amount is already
                // subtracted.
                BigDecimal remainingDollarAmount = calculateRemainingDollarAmountWithMinimumOfZero(screen);
                mInvestmentsOneTimeTransferBuyCustomListener
                        .onInvestmentsOneTimeTransferBuyCustomItemSelected(
                                fundName,
                                customName,
                                fundBalanceLabel,
                                fundBalanceValue,
                                fundTickerLabel,
                                fundTickerValue,
                                fundDetailsLabel,
                                fundDetailsUri,
                                fundDetailsScreenTitle,
                                fundDetailsName,
                                fundTitleLabel,
                                remainingDollarAmount,
                                availableText,
                                value,
                                hint,
                                fundTitleValue,
                                min,
                                maxLength,
                                mustBeGreaterPrompt,
                                mustBeMonetaryPrompt,
                                saveText
                        );
            };
            // Each row shows the fund name, subtitle and current amount, and opens the listener on
            // tap.
            adapter.addItem(
                    new PriceRowAdapter2.PriceItem(
                            fundName,
                            subtitleLabel,
                            value,
                            subtitleValue,
                            onClickListener));
        }
    }

    /**
     * Rows are rebuilt first, then the total, warning and Next button are recomputed from the same
     * Screen values.
     */
    private void refreshViewBasedOnScreen() {
        refreshRecyclerViewBasedOnScreen();
        // Sums the custom text values across every fund list.
        BigDecimal totalDollarAmount = ScreenListUtils.sumDecimalValues(screen, "InvestmentsOneTimeTransferBuyFund", "InvestmentsOneTimeTransferBuyFundText");
        refreshViewBasedOnTotalDollarAmount(totalDollarAmount);
    }

    private void refreshViewBasedOnTotalDollarAmount(BigDecimal totalDollarAmount) {
        TextView totalAmountValueTextView = view.findViewById(ResourceIds.totalBuyValueTextView);
        totalAmountValueTextView.setText(NumberFormatUtils.formatCurrency(totalDollarAmount));

        MaterialButton nextMaterialButton = view.findViewById(ResourceIds.nextButton);
        TextView warningTextView = view.findViewById(ResourceIds.warningTextView);
        // Any earlier warning is cleared first, so it disappears once the amounts become valid
        // again.
        warningTextView.setVisibility(View.GONE);
        warningTextView.setText(null);
        {
            BigDecimal availableCashBalanceInScreen = findAvailableCashBalanceInScreen(screen);
            BigDecimal sweepMinimumDollarAmountInScreen = findSweepMinimumDollarAmountInScreen(screen);
            // The threshold check runs only when the sweep minimum is above zero. For example,
            // cash 1000, minimum 100 and total 950 leave 50, which is below 100, so the warning
            // shows and Next is disabled. A total of 900 leaves exactly 100 and passes.
            if (BigDecimalUtils.isPositive(sweepMinimumDollarAmountInScreen)) {
                BigDecimal dollarAmountLeftForBuy = availableCashBalanceInScreen.subtract(totalDollarAmount);
                if (BigDecimalUtils.isLess(dollarAmountLeftForBuy, sweepMinimumDollarAmountInScreen)) {
                    warningTextView.setVisibility(View.VISIBLE);
                    warningTextView.setText(ResourceQuery.getFirstListItemFirstLineName("InvestmentsOneTimeTransferBuyFundInputWarningBelowThreshold", screen));
                    nextMaterialButton.setEnabled(false);
                    // Returning here keeps the button disabled and skips the positive-total rule
                    // below.
                    return;
                }
            }
        }

        // When the threshold is satisfied, Next is enabled only for a total above zero.
        nextMaterialButton.setEnabled(BigDecimalUtils.isPositive(totalDollarAmount));
    }

    /**
     * An empty or missing disclaimer hides the view. Otherwise the HTML is linkified and
     * LinkMovementMethod makes the links tappable. The host activity must be a ScreenActivity, or
     * the cast fails.
     */
    private void setupCustodianDisclaimerText(Screen screen) {
        TextView investmentsCustodianDisclaimerTextView = view.findViewById(ResourceIds.custodianDisclaimerTextView);
        String investmentsCustodianDisclaimerText = ResourceQuery.getFirstListItemFirstLineName("InvestmentsCustodianDisclaimerText", screen);
        if (TextUtils.isEmpty(investmentsCustodianDisclaimerText)) {
            investmentsCustodianDisclaimerTextView.setVisibility(View.GONE);
        } else {
            investmentsCustodianDisclaimerTextView.setText(
                    HtmlLinks.linkifyHtml(
                            investmentsCustodianDisclaimerText,
                            (ScreenActivity) requireActivity()));
            investmentsCustodianDisclaimerTextView.setMovementMethod(LinkMovementMethod.getInstance());
            investmentsCustodianDisclaimerTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds header texts, colours and the Next button, then refreshes the rows and totals from the
     * given Screen.
     */
    @Override
    public void bindScreen(final Screen screen) {
        if (screen == null) return;

        // The screen is stored before the view check, so a Screen bound before the view exists is
        // still kept.
        this.screen = screen;

        if (view == null) return;

        ListItem cashBalanceListItem = ResourceQuery.getFirstListItem("InvestmentsOneTimeTransferBuyCustomBalance", screen);
        TextView cashBalanceNameTextView = view.findViewById(ResourceIds.cashBalanceNameTextView);
        cashBalanceNameTextView.setText(ResourceQuery.getFirstLineName(cashBalanceListItem));
        TextView cashBalanceValueTextView = view.findViewById(ResourceIds.cashBalanceValueTextView);
        cashBalanceValueTextView.setText(ResourceQuery.getFirstLineValue(cashBalanceListItem));

        TextView fundSectionTextView = view.findViewById(ResourceIds.fundSectionHeaderTextView);
        // Colours come from the colorManager so the headers match the rest of the app's card
        // styling.
        colorManager.setCardHeaderColors(fundSectionTextView);
        String fundsSectionTitleText = ResourceQuery.getFirstList("InvestmentsOneTimeTransferBuyCustomFundSection", screen).title;
        fundSectionTextView.setText(fundsSectionTitleText);

        MaterialCardView baseCardView = view.findViewById(ResourceIds.baseCardView);
        colorManager.setCardColor(baseCardView);

        TextView totalBuyHeaderTextView = view.findViewById(ResourceIds.totalBuyHeaderTextView);
        totalBuyHeaderTextView.setText(ResourceQuery.getFirstListItemFirstLineName("InvestmentsOneTimeTransferBuyCustomTotalBuy", screen));

        TextView warningTextView = view.findViewById(ResourceIds.warningTextView);
        colorManager.setErrorTextColor(warningTextView);
        warningTextView.setVisibility(View.GONE);

        MaterialButton nextButton = view.findViewById(ResourceIds.nextButton);
        colorManager.styleRaisedButton(nextButton);
        nextButton.setText(ResourceQuery.getFirstListItemFirstLineName("InvestmentsOneTimeTransferBuyCustomNext", screen));
        // Next stays disabled until refreshViewBasedOnScreen decides otherwise.
        nextButton.setOnClickListener(this::handleNextButtonClick);

        // Refresh view
        refreshViewBasedOnScreen();

        // Disclaimer text
        setupCustodianDisclaimerText(screen);

        // The base class is called only after this fragment's own views are filled.
        super.bindScreen(screen);
    }

    /**
     * No ListView is used here; the funds are shown in the RecyclerView set up in onCreateView.
     */
    @Override
    public ListView getListView() {
        return null;
    }

    /**
     * No BaseAdapter is supplied, for the same reason: PriceRowAdapter2 on the RecyclerView shows
     * the rows.
     */
    @Override
    BaseAdapter getNewBaseAdapter(final List<ScreenList> screenLists) {
        return null;
    }

    /**
     * Inflates the layout and prepares the RecyclerView with a vertical divider and linear layout.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        view = inflater.inflate(ViewIds.investmentsOneTimeTransferBuyCustomFragment, container, false);
        RecyclerView recyclerView = view.findViewById(ResourceIds.fundsRecyclerView);
        DividerItemDecoration dividerItemDecoration =
                new DividerItemDecoration(view.getContext(),
                        DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        PriceRowAdapter2 adapter = new PriceRowAdapter2(colorManager);
        // The adapter must be attached before bindScreen(), or refreshRecyclerViewBasedOnScreen
        // finds no adapter and shows no rows.
        recyclerView.setAdapter(adapter);
        bindScreen();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lets the host react each time the screen becomes visible again, for example after
        // returning from the edit step.
        mInvestmentsOneTimeTransferBuyCustomListener.onInvestmentsOneTimeTransferBuyCustomResume();
    }

    /**
     * Stores an edited buy amount in the Screen's text field under textFieldKey. Zero clears the
     * field to null rather than storing a zero, and other amounts are stored as grouped text. The
     * key must match an item, or requireNonNull throws.
     */
    public void setInputTextFieldValueUsingBuyDollarAmount(String textFieldKey, BigDecimal buyDollarAmount) {
        ListItem listItem = ResourceQuery.getFirstListItem(textFieldKey, screen);
        Objects.requireNonNull(listItem);
        if (BigDecimalUtils.isZero(buyDollarAmount)) {
            listItem.input.textField.setValue(null);
        } else {
            listItem.input.textField.setValue(NumberFormatUtils.formatGrouped(buyDollarAmount));
        }
        // Refreshing here updates the row amount, total, warning and Next state at once.
        refreshViewBasedOnScreen();
    }

    /**
     * The listener replaces any earlier one.
     */
    public void setListener(InvestmentsOneTimeTransferBuyCustomListener investmentsOneTimeTransferBuyCustomListener) {
        this.mInvestmentsOneTimeTransferBuyCustomListener = investmentsOneTimeTransferBuyCustomListener;
    }

    /**
     * Implemented by the host to edit one fund's amount and to react to resume.
     */
    public interface InvestmentsOneTimeTransferBuyCustomListener {

        /**
         * Receives everything needed to edit one fund: its labels, details link and title, the
         * remaining amount clamped at zero, the current value, the minimum, the maximum input
         * length, the validation prompts and the save text.
         */
        void onInvestmentsOneTimeTransferBuyCustomItemSelected(
                String fundName,
                String customName,
                String fundBalanceLabel,
                String fundBalanceValue,
                String tickerLabel,
                String tickerValue,
                String investmentsOneTimeTransferBuyCustomEditFundDetailsNameText,
                String investmentsOneTimeTransferBuyCustomEditFundDetailsUri,
                String investmentsOneTimeTransferBuyCustomEditFundDetailsScreenTitle,
                String investmentsOneTimeTransferBuyCustomEditFundDetailsName,
                String fundTitleLabel,
                BigDecimal remainingDollarAmount,
                String investmentsOneTimeTransferBuyCustomEditAvailableText,
                BigDecimal investmentsOneTimeTransferBuyCustomEditValue,
                String investmentsOneTimeTransferBuyCustomEditHint,
                String fundTitleValue,
                BigDecimal investmentsOneTimeTransferBuyCustomEditMin,
                int investmentsOneTimeTransferBuyCustomEditMaxLength,
                String investmentsOneTimeTransferBuyCustomEditMustBeGreaterPrompt,
                String investmentsOneTimeTransferBuyCustomEditMustBeMonetaryPrompt,
                String investmentsOneTimeTransferBuyCustomEditSaveText
        );

        /**
         * Called from every onResume, after the base class has resumed.
         */
        void onInvestmentsOneTimeTransferBuyCustomResume();

    }
}
