/*
 * Shows a page for spreading dollars taken from source funds across destination funds, with a
 * remaining amount and a Next button to the transaction summary. The remaining amount is the sum
 * of the source-fund text values minus the sum of the destination-fund text values, all read from
 * the shared screen object. Rows come from the destination-fund lists: each row either opens a
 * blocked-fund dialog or hands its amount details to the host listener. The host writes an entered
 * amount back through setInputTextFieldValueUsingBuyDollarAmount, which rebuilds the rows and the
 * remaining amount from the screen. setListener must be called before the fragment resumes or any
 * row is tapped.
 */
package com.belsavik.mobilebenefits.fragment;

import app.network.BigDecimalUtils;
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
import com.belsavik.mobilebenefits.activity.InvestmentsTransferDollarToDollarTransactionSummaryActivity;
import com.belsavik.mobilebenefits.activity.ScreenActivity;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ListItem;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Screen;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ScreenList;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.TextFieldInput;
import com.belsavik.mobilebenefits.webservice.datacontract.helper.ResourceQuery;

import app.core.ResourceIds;
import app.core.ViewIds;

import app.rows.AmountListAdapter;

import java.math.BigDecimal;
import java.util.List;
import java.util.Objects;

import app.navigation.IntentFactory;

public class InvestmentsTransferDollarToDollarBuyFragment
    extends ScreenBaseFragment
{
    /**
     * Host callback; used without a null check in onResume and in every row click, so it must be
     * set through setListener before then.
     */
    private InvestmentsTransferDollarToDollarBuyListener mInvestmentsTransferDollarToDollarBuyListener;

    /**
     * Callbacks the host implements: opening an editable amount row, opening a blocked fund's
     * details, and a resume notice.
     */
    public interface InvestmentsTransferDollarToDollarBuyListener
    {
        /**
         * Receives one editable row's captured values plus a remaining amount clamped at zero,
         * computed when the row is tapped.
         */
        void onInvestmentsTransferDollarToDollarBuyItemSelected(
            String detailsQuery,
            String detailsTextCode,
            String remainingAmountTitle,
            String remainingAmountSubtitle,
            String investReinvestTitle,
            String investReinvestValue,
            String tickerTitle,
            String fundName,
            String fundTicker,
            String fundSymbol,
            String minimumAmountTitle,
            BigDecimal remainingDollarAmount,
            BigDecimal remainingDollarAmountWithMinimumOfZero,
            String textFieldCode,
            String textFieldEditTitle,
            BigDecimal textFieldValueDecimal,
            int textFieldMaxLength);

        /**
         * Receives the details item's uri, screenTitle and content for a row marked blocked.
         */
        void onInvestmentsTransferDollarToDollarBuyBlockedItemSelected(
            String infoDialogString,
            String infoDialogTitle,
            String infoDialogMessage);

        /**
         * Called on every onResume, after the base class has resumed.
         */
        void onInvestmentsTransferDollarToDollarBuyResume();
    }

    /**
     * Example: source texts summing to 1000 and destination texts summing to 400 give 600;
     * destination texts of 1200 give -200.
     */
    private static BigDecimal calculateRemainingDollarAmount(Screen screen)
    {
        BigDecimal investTotal = ScreenListUtils.sumDecimalValues(screen, "InvestmentsTransferFromFund", "InvestmentsTransferFromFundText");
        BigDecimal reinvestTotal = ScreenListUtils.sumDecimalValues(screen, "InvestmentsTransferToFund", "InvestmentsTransferToFundText");
        return investTotal.subtract(reinvestTotal);
    }

    /**
     * Clamps a negative remaining amount to zero, so the -200 case above yields 0, while the
     * displayed amount stays -200.
     */
    private static BigDecimal calculateRemainingDollarAmountWithMinimumOfZero(Screen screen)
    {
        return BigDecimal.ZERO.max(calculateRemainingDollarAmount(screen));
    }

    @Override
    public void bindScreen(Screen screen)
    {
        // A null screen is ignored and the previously stored screen stays in place.
        if (screen == null)
        {
            return;
        }

        // Stored before the view check so that a screen arriving before onCreateView is kept for
        // later binding.
        this.screen = screen;

        if (view == null)
        {
            return;
        }

        colorManager.setCardHeaderColors((TextView) view.findViewById(ViewIds.header_text_view));
        colorManager.setCardColor((MaterialCardView) view.findViewById(ViewIds.card_view));

        MaterialButton nextButton = view.findViewById(ViewIds.next_button);
        colorManager.styleRaisedButton(nextButton);
        // Re-binding sets this listener again, replacing the previous one rather than adding
        // another.
        nextButton.setOnClickListener(view -> handleNextButtonClick(view));

        // Rows and the remaining amount are rebuilt before the base class binds.
        refreshViewBasedOnScreen();
        setupCustodianDisclaimerText(screen);

        super.bindScreen(screen);
    }

    /**
     * Rows are shown through the RecyclerView set up in onCreateView, so no ListView is supplied.
     */
    @Override
    public ListView getListView()
    {
        return null;
    }

    /**
     * For the same reason no ListView adapter is built from the screen lists.
     */
    @Override
    BaseAdapter getNewBaseAdapter(List<ScreenList> lists)
    {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(ResourceIds.fragment_investments_transfer_dollar_to_dollar_buy, container, false);

        RecyclerView recyclerView = view.findViewById(ViewIds.recycler_view);
        // Divider and linear layout give a vertical list with a line between rows.
        recyclerView.addItemDecoration(new DividerItemDecoration(view.getContext(), DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        AmountListAdapter amountListAdapter = new AmountListAdapter(colorManager);
        // The adapter is attached before binding because refreshRecyclerViewBasedOnScreen returns
        // early when the recycler view has no adapter.
        recyclerView.setAdapter(amountListAdapter);

        bindScreen();

        return view;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Throws a NullPointerException if setListener has not been called before the fragment
        // resumes.
        mInvestmentsTransferDollarToDollarBuyListener.onInvestmentsTransferDollarToDollarBuyResume();
    }

    private void handleNextButtonClick(View view)
    {
        // Reachable only while Next is enabled, that is when the remaining amount is zero; the
        // intent is built from the current screen object, whose text fields hold the amounts set
        // on this page.
        startActivity(IntentFactory.createScreenIntent(getContext(), screen, InvestmentsTransferDollarToDollarTransactionSummaryActivity.class));
    }

    private void refreshRecyclerViewBasedOnScreen()
    {
        RecyclerView recyclerView = view.findViewById(ViewIds.recycler_view);
        AmountListAdapter amountListAdapter = (AmountListAdapter) recyclerView.getAdapter();
        if (amountListAdapter == null)
        {
            return;
        }
        // Clearing first keeps repeated refreshes from adding duplicate rows.
        amountListAdapter.clearRows();

        List<ScreenList> reinvestFundScreenLists = ResourceQuery.getLists("InvestmentsTransferToFund", screen);
        for (ScreenList reinvestFundScreenList : reinvestFundScreenLists)
        {
            // Lists for which isMatchingTransferFund is true get no row.
            if (ScreenListUtils.isMatchingTransferFund(reinvestFundScreenList, screen))
            {
                continue;
            }

            ListItem reinvestFundNameListItem = ResourceQuery.getFirstListItem("InvestmentsTransferToFundName", reinvestFundScreenList);
            String reinvestFundName = ResourceQuery.getFirstLineName(reinvestFundNameListItem);

            ListItem reinvestDetailsListItem = ResourceQuery.getFirstListItem("InvestmentsTransferToFundDetails", reinvestFundScreenList);
            // Every destination list must have a details item; a missing one throws a
            // NullPointerException and stops the whole refresh.
            Objects.requireNonNull(reinvestDetailsListItem);
            String reinvestDetailsUri = reinvestDetailsListItem.uri;
            String reinvestDetailsTextCode = reinvestDetailsListItem.screenTitle;
            String reinvestDetailsScreenTitle = reinvestDetailsListItem.content;
            String reinvestDetailsTitle = ResourceQuery.getFirstLineName(reinvestDetailsListItem);

            ListItem reinvestFundSubtitleListItem = ResourceQuery.getFirstListItem("InvestmentsTransferToFundSubtitle", reinvestFundScreenList);
            String reinvestFundSubtitle = ResourceQuery.getFirstLineName(reinvestFundSubtitleListItem);
            String reinvestFundAmount = ResourceQuery.getFirstLineValue(reinvestFundSubtitleListItem);

            ListItem reinvestAmountTitleListItem = ResourceQuery.getFirstListItem("InvestmentsTransferToFundInputTitle", reinvestFundScreenList);
            String reinvestAmountTitle = ResourceQuery.getFirstLineName(reinvestAmountTitleListItem);
            String reinvestAmountSubtitle = ResourceQuery.getFirstLineValue(reinvestAmountTitleListItem);

            ListItem reinvestTitleListItem = ResourceQuery.getFirstListItem("InvestmentsTransferToFundInputBalance", reinvestFundScreenList);
            String reinvestTitle = ResourceQuery.getFirstLineName(reinvestTitleListItem);
            String reinvestSubtitle = ResourceQuery.getFirstLineValue(reinvestTitleListItem);

            ListItem reinvestTickerTitleListItem = ResourceQuery.getFirstListItem("InvestmentsTransferToFundInputTicker", reinvestFundScreenList);
            String reinvestTickerTitle = ResourceQuery.getFirstLineName(reinvestTickerTitleListItem);
            String reinvestTickerValue = ResourceQuery.getFirstLineValue(reinvestTickerTitleListItem);

            ListItem reinvestBlockedListItem = ResourceQuery.getFirstListItem("InvestmentsTransferToFundBlocked", reinvestFundScreenList);
            // A blocked item makes the row a non-editable action row showing the blocked text, and
            // no amount row is added for that fund.
            if (reinvestBlockedListItem != null)
            {
                String blockedValue = ResourceQuery.getFirstLineName(reinvestBlockedListItem);
                AmountListAdapter.AmountActionRow actionRow = new AmountListAdapter.AmountActionRow(
                    reinvestFundName,
                    reinvestFundSubtitle,
                    blockedValue,
                        v -> mInvestmentsTransferDollarToDollarBuyListener.onInvestmentsTransferDollarToDollarBuyBlockedItemSelected(
                        reinvestDetailsUri,
                        reinvestDetailsTextCode,
                        reinvestDetailsScreenTitle));
                amountListAdapter.addActionRow(actionRow);
            }
            else
            {
                ListItem reinvestTextListItem = ScreenListUtils.findListItem(reinvestFundScreenList, "InvestmentsTransferToFundText");
                // Without a text item the fund gets no row at all.
                if (reinvestTextListItem != null)
                {
                    String textValue = reinvestTextListItem.content;
                    BigDecimal textFieldMinValue = BigDecimalUtils.fromDouble(reinvestTextListItem.input.textField.minValue);
                    TextFieldInput textField = reinvestTextListItem.input.textField;
                    int textFieldMaxLength = textField.maxLength;
                    String textFieldHint = textField.hint;
                    // Values captured here are fixed until the next refresh, and each refresh
                    // rebuilds the rows with fresh values.
                    BigDecimal textValueDecimal = ScreenListUtils.parseDecimalValue(reinvestTextListItem);
                    View.OnClickListener onClickListener = view -> {
                        // Computed at tap time, not at refresh time, so it reflects the amounts
                        // currently in the screen.
                        BigDecimal remainingDollarAmountWithMinimumOfZero = calculateRemainingDollarAmountWithMinimumOfZero(screen);
                        mInvestmentsTransferDollarToDollarBuyListener.onInvestmentsTransferDollarToDollarBuyItemSelected(
                            reinvestFundName,
                            textValue,
                            reinvestTitle,
                            reinvestSubtitle,
                            reinvestTickerTitle,
                            reinvestTickerValue,
                            reinvestDetailsTitle,
                            reinvestDetailsUri,
                            reinvestDetailsTextCode,
                            reinvestDetailsScreenTitle,
                            reinvestAmountTitle,
                            remainingDollarAmountWithMinimumOfZero,
                            textValueDecimal,
                            textFieldHint,
                            reinvestAmountSubtitle,
                            textFieldMinValue,
                            textFieldMaxLength);
                    };
                    AmountListAdapter.AmountRow row = new AmountListAdapter.AmountRow(
                        reinvestFundName,
                        reinvestFundSubtitle,
                        textValueDecimal,
                        reinvestFundAmount,
                        onClickListener);
                    amountListAdapter.addDetailRow(row);
                }
            }
        }

        TextView emptyView = view.findViewById(ViewIds.empty_text_view);
        // Counts both action rows and amount rows; the empty message appears only when neither was
        // added.
        if (amountListAdapter.getItemCount() == 0)
        {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
        else
        {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    private void refreshViewBasedOnRemainingDollarAmount(BigDecimal remainingDollarAmount)
    {
        TextView remainingDollarAmountTextView = view.findViewById(ViewIds.remaining_amount_text_view);
        // The formatted amount can be negative when destination amounts exceed the source total.
        remainingDollarAmountTextView.setText(NumberFormatUtils.formatCurrency(remainingDollarAmount));

        MaterialButton nextButton = view.findViewById(ViewIds.next_button);
        // Next is enabled only when BigDecimalUtils.isZero reports the amount as zero, so both 600
        // and -200 leave it disabled.
        nextButton.setEnabled(BigDecimalUtils.isZero(remainingDollarAmount));
    }

    /**
     * Requires both the view and the screen to be set, since it reads views and sums the screen's
     * lists.
     */
    private void refreshViewBasedOnScreen()
    {
        refreshRecyclerViewBasedOnScreen();

        BigDecimal remainingDollarAmount = calculateRemainingDollarAmount(screen);
        refreshViewBasedOnRemainingDollarAmount(remainingDollarAmount);
    }

    private void setupCustodianDisclaimerText(Screen screen)
    {
        TextView custodianDisclaimerTextView = view.findViewById(ViewIds.custodian_disclaimer_text_view);

        String html = ResourceQuery.getFirstListItemFirstLineName("InvestmentsCustodianDisclaimerText", screen);
        // TextUtils.isEmpty treats null as empty, so a missing disclaimer item also hides the
        // view.
        if (TextUtils.isEmpty(html))
        {
            custodianDisclaimerTextView.setVisibility(View.GONE);
        }
        else
        {
            // requireActivity throws if the fragment is detached, and the cast throws if the host
            // activity is not a ScreenActivity.
            custodianDisclaimerTextView.setText(HtmlLinks.linkifyHtml(html, (ScreenActivity) requireActivity()));
            // LinkMovementMethod makes the links produced by linkifyHtml respond to taps.
            custodianDisclaimerTextView.setMovementMethod(LinkMovementMethod.getInstance());
            custodianDisclaimerTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Writes an amount chosen by the host into the first text field with the given code in the
     * screen, then rebuilds the page; call it only after onCreateView, because refreshing reads
     * the view.
     */
    public void setInputTextFieldValueUsingBuyDollarAmount(String textFieldCode, BigDecimal buyDollarAmount)
    {
        ListItem textListItem = ResourceQuery.getFirstListItem(textFieldCode, screen);
        // An unknown code throws a NullPointerException before anything is changed.
        Objects.requireNonNull(textListItem);
        if (BigDecimalUtils.isZero(buyDollarAmount))
        {
            // A zero amount clears the field rather than storing a zero string.
            textListItem.input.textField.setValue(null);
        }
        else
        {
            // Any nonzero amount, including a negative one, is stored as a grouped-format string
            // that later refreshes parse back through ScreenListUtils.
            textListItem.input.textField.setValue(NumberFormatUtils.formatGrouped(buyDollarAmount));
        }

        // Recomputes the remaining amount, and with it the Next button state, from the updated
        // text field.
        refreshViewBasedOnScreen();
    }

    /**
     * Call before the fragment resumes, because onResume uses the listener right away.
     */
    public void setListener(InvestmentsTransferDollarToDollarBuyListener inInvestmentsTransferDollarToDollarBuyListener)
    {
        mInvestmentsTransferDollarToDollarBuyListener = inInvestmentsTransferDollarToDollarBuyListener;
    }
}
