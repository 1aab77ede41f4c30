/*
 * Shows the funds a user can sell from, one row per "InvestmentsTransferFromFund" list in the
 * bound screen, with a formatted total below and a next button that is enabled only for a positive
 * total. Tapping an editable row hands that fund's labels, limits and current amount to the host
 * through the listener interface. The host then calls setInputTextFieldValueUsingSellDollarAmount,
 * which writes the amount into the screen's text field and rebuilds both rows and total from that
 * same screen. bindScreen stores the screen at once but touches views only after onCreateView has
 * inflated them, and setListener must be called before onResume, which invokes the listener
 * directly.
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
import com.belsavik.mobilebenefits.activity.InvestmentsTransferDollarToDollarBuyActivity;
import com.belsavik.mobilebenefits.activity.ScreenActivity;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ListItem;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Screen;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ScreenList;
import com.belsavik.mobilebenefits.webservice.datacontract.helper.ResourceQuery;

import app.core.ResourceIds;
import app.core.ViewIds;

import app.rows.DetailListAdapter2;

import java.math.BigDecimal;
import java.util.List;
import java.util.Objects;

import app.navigation.IntentFactory;

public class InvestmentsTransferDollarToDollarSellFragment extends ScreenBaseFragment {

  /**
   * Receives row taps and resume events; set through setListener and dereferenced without a check
   * in onResume and in every row click handler.
   */
  private InvestmentsTransferDollarToDollarSellListener mInvestmentsTransferDollarToDollarSellListener;

  /**
   * Host callbacks: one for funds marked blocked, one carrying everything needed to edit a fund's
   * amount, and one fired on each resume.
   */
  public interface InvestmentsTransferDollarToDollarSellListener {
    void onInvestmentsTransferDollarToDollarSellBlockedItemSelected(String uri, String screenTitle, String message);

    void onInvestmentsTransferDollarToDollarSellItemSelected(String name, String subTitle, String balanceName, String balance, String tickerName, String ticker,
        String inputTag, String uri, String screenTitle, String message, String inputName, BigDecimal inputValue, String inputPlaceholder,
        String inputHelper, BigDecimal inputMinValue, BigDecimal inputMaxValue, String inputErrorText, int inputMaxLength);

    void onInvestmentsTransferDollarToDollarSellResume();
  }

  /**
   * Returns null because rows are shown in a RecyclerView, not a ListView.
   */
  @Override
  public ListView getListView() {
    return null;
  }

  @Override
  BaseAdapter getNewBaseAdapter(List<ScreenList> screenLists) {
    return null;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    view = inflater.inflate(ViewIds.fragmentInvestmentsTransferDollarToDollarSell, container, false);

    // The adapter is attached once here; refreshRecyclerViewBasedOnScreen fetches it back from the
    // RecyclerView and does nothing if it is absent.
    RecyclerView recyclerView = view.findViewById(ResourceIds.sellFundsRecyclerView);
    DividerItemDecoration dividerItemDecoration = new DividerItemDecoration((view.getContext()), DividerItemDecoration.VERTICAL);
    recyclerView.addItemDecoration(dividerItemDecoration);
    recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
    recyclerView.setAdapter(new DetailListAdapter2(colorManager));

    // Called after view is assigned, because bindScreen(Screen) skips all view work while view is
    // null.
    bindScreen();

    return view;
  }

  @Override
  public void onResume() {
    super.onResume();

    // Fires on every resume, so the listener must already be set.
    mInvestmentsTransferDollarToDollarSellListener.onInvestmentsTransferDollarToDollarSellResume();
  }

  @Override
  public void bindScreen(Screen screen) {
    // A null screen is ignored; a non-null one is stored even before the view exists, so
    // onCreateView can bind it later.
    if (screen == null) return;
    this.screen = screen;
    if (view == null) return;

    TextView title = view.findViewById(ResourceIds.sellTitleText);
    colorManager.setPrimaryTextColor(title);

    MaterialCardView cardView = view.findViewById(ResourceIds.sellCardView);
    colorManager.setCardColor(cardView);

    MaterialButton nextButton = view.findViewById(ResourceIds.sellNextButton);
    colorManager.styleRaisedButton(nextButton);
    // setOnClickListener replaces any earlier handler, so repeated binds do not stack clicks.
    nextButton.setOnClickListener(view -> handleNextButtonClick(view));

    refreshViewBasedOnScreen();
    setupCustodianDisclaimerText(screen);

    super.bindScreen(screen);
  }

  /**
   * Rows and total both derive only from screen, so this can be rerun after any change to its text
   * fields.
   */
  private void refreshViewBasedOnScreen() {
    refreshRecyclerViewBasedOnScreen();

    // Uses the same fund list and text-field tags that the rows read, so the total matches what
    // the rows show.
    BigDecimal dollarAmount = ScreenListUtils.sumDecimalValues(screen, "InvestmentsTransferFromFund", "InvestmentsTransferFromFundText");
    refreshViewBasedOnTotalDollarAmount(dollarAmount);
  }

  /**
   * Clears the adapter, then adds one row per fund list. A fund with a blocked item gets an action
   * row; otherwise it gets a detail row only if the list has a text field. A fund with neither is
   * left out.
   */
  private void refreshRecyclerViewBasedOnScreen() {
    RecyclerView recyclerView = view.findViewById(ResourceIds.sellFundsRecyclerView);
    DetailListAdapter2 detailListAdapter2 = (DetailListAdapter2) recyclerView.getAdapter();
    if (detailListAdapter2 == null) return;
    detailListAdapter2.clearItems();

    for (ScreenList screenList : ResourceQuery.getLists("InvestmentsTransferFromFund", screen)) {
      ListItem fundNameListItem = ResourceQuery.getFirstListItem("InvestmentsTransferFromFundName", screenList);
      String fundName = ResourceQuery.getFirstLineName(fundNameListItem);

      // The details item is mandatory: a fund list without it throws NullPointerException here and
      // aborts the rebuild part-way.
      ListItem fundDetailsListItem = Objects.requireNonNull(ResourceQuery.getFirstListItem("InvestmentsTransferFromFundDetails", screenList));
      String uri = fundDetailsListItem.uri;
      String screenTitle = fundDetailsListItem.screenTitle;
      String message = fundDetailsListItem.content;
      // Handed to the host as inputTag, the kind of tag
      // setInputTextFieldValueUsingSellDollarAmount looks up in the screen.
      String inputTag = ResourceQuery.getFirstLineName(fundDetailsListItem);

      ListItem fundSubtitleListItem = ResourceQuery.getFirstListItem("InvestmentsTransferFromFundSubtitle", screenList);
      String fundBalanceName = ResourceQuery.getFirstLineName(fundSubtitleListItem);
      String fundBalance = ResourceQuery.getFirstLineValue(fundSubtitleListItem);

      ListItem inputTitleListItem = ResourceQuery.getFirstListItem("InvestmentsTransferFromFundInputTitle", screenList);
      String inputName = ResourceQuery.getFirstLineName(inputTitleListItem);
      String inputHelper = ResourceQuery.getFirstLineValue(inputTitleListItem);

      ListItem inputBalanceListItem = ResourceQuery.getFirstListItem("InvestmentsTransferFromFundInputBalance", screenList);
      String balanceName = ResourceQuery.getFirstLineName(inputBalanceListItem);
      String balance = ResourceQuery.getFirstLineValue(inputBalanceListItem);

      ListItem inputTickerListItem = ResourceQuery.getFirstListItem("InvestmentsTransferFromFundInputTicker", screenList);
      String tickerName = ResourceQuery.getFirstLineName(inputTickerListItem);
      String ticker = ResourceQuery.getFirstLineValue(inputTickerListItem);

      ListItem inputBalanceOverErrorTextListItem = ResourceQuery.getFirstListItem("InvestmentsTransferFromFundInputBalanceOverErrorText", screenList);
      String inputErrorText = ResourceQuery.getFirstLineName(inputBalanceOverErrorTextListItem);

      ListItem inputBlockedListItem = ResourceQuery.getFirstListItem("InvestmentsTransferFromFundBlocked", screenList);
      // A blocked fund shows its blocked message instead of an amount, and a tap reports only the
      // details item's uri, title and content.
      if (inputBlockedListItem != null) {
        String blockedMessage = ResourceQuery.getFirstLineName(inputBlockedListItem);
        View.OnClickListener listener = view -> mInvestmentsTransferDollarToDollarSellListener.onInvestmentsTransferDollarToDollarSellBlockedItemSelected(uri, screenTitle, message);
        detailListAdapter2.addAction(new DetailListAdapter2.ActionItem(fundName, fundBalanceName, blockedMessage, listener));
      } else {
        ScreenList subScreenList = screenList;
        ListItem inputTextListItem = ScreenListUtils.findListItem(subScreenList, "InvestmentsTransferFromFundText");
        if (inputTextListItem != null) {
          String inputValidCharacters = inputTextListItem.content;
          BigDecimal inputMinValue = BigDecimalUtils.fromDouble(inputTextListItem.input.textField.minValue);
          BigDecimal inputMaxValue = BigDecimalUtils.fromDouble(inputTextListItem.input.textField.maxValue);
          int inputMaxLength = inputTextListItem.input.textField.maxLength;
          String inputPlaceholder = inputTextListItem.input.textField.hint;
          // The parsed current amount is shown on the detail row beside the fund balance.
          BigDecimal inputValue = ScreenListUtils.parseDecimalValue(inputTextListItem);

          BigDecimal subInputMinValue = inputMinValue;
          BigDecimal subInputMaxValue = inputMaxValue;
          String subInputValidCharacters = inputValidCharacters;
          String subInputPlaceholder = inputPlaceholder;
          BigDecimal subInputValue = inputValue;
          // Captures this fund's values at build time; each rebuild replaces the row and its
          // listener, so a tap reports the values from the latest refresh.
          View.OnClickListener listener = view -> mInvestmentsTransferDollarToDollarSellListener.onInvestmentsTransferDollarToDollarSellItemSelected(fundName, subInputValidCharacters, balanceName, balance, tickerName, ticker, inputTag,
              uri, screenTitle, message,
              inputName, subInputValue, subInputPlaceholder, inputHelper, subInputMinValue, subInputMaxValue,
              inputErrorText, inputMaxLength);
          detailListAdapter2.addDetail(new DetailListAdapter2.DetailItem(fundName, fundBalanceName, inputValue, fundBalance, listener));
        }
      }
    }
  }

  /**
   * Shows the formatted total and enables next only when BigDecimalUtils.isPositive accepts it.
   */
  private void refreshViewBasedOnTotalDollarAmount(BigDecimal dollarAmount) {
    TextView dollarAmountTextView = view.findViewById(ResourceIds.sellTotalDollarAmountText);
    dollarAmountTextView.setText(NumberFormatUtils.formatCurrency(dollarAmount));

    MaterialButton nextButton = view.findViewById(ResourceIds.sellNextButton);
    boolean isSellAmountValid = BigDecimalUtils.isPositive(dollarAmount);
    nextButton.setEnabled(isSellAmountValid);
  }

  /**
   * Opens the buy step with the current screen, whose text fields hold the amounts set here; the
   * view argument is not used.
   */
  private void handleNextButtonClick(View view) {
    Intent intent = IntentFactory.createScreenIntent(getContext(), screen, InvestmentsTransferDollarToDollarBuyActivity.class);
    startActivity(intent);
  }

  /**
   * Hides the disclaimer when the screen has no text for it. Otherwise it sets the text through
   * HtmlLinks.linkifyHtml and needs LinkMovementMethod so taps reach the links. requireActivity
   * throws if the fragment is detached, and the cast requires a ScreenActivity host.
   */
  private void setupCustodianDisclaimerText(Screen screen) {
    TextView textView = view.findViewById(ResourceIds.sellCustodianDisclaimerText);

    String custodianDisclaimerText = ResourceQuery.getFirstListItemFirstLineName("InvestmentsCustodianDisclaimerText", screen);
    if (TextUtils.isEmpty(custodianDisclaimerText)) {
      textView.setVisibility(View.GONE);
    } else {
      textView.setText(HtmlLinks.linkifyHtml(custodianDisclaimerText, (ScreenActivity) requireActivity()));
      textView.setMovementMethod(LinkMovementMethod.getInstance());
      textView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Called by the host with a fund's amount. A zero amount sets the field to null rather than a
   * formatted zero, and any other amount is stored in grouped form; rows and total are then
   * rebuilt. Throws if no item with inputTag exists, and needs the view to exist because the
   * refresh reads views.
   */
  public void setInputTextFieldValueUsingSellDollarAmount(String inputTag, BigDecimal sellDollarAmount) {
    ListItem listItem = Objects.requireNonNull(ResourceQuery.getFirstListItem(inputTag, screen));

    if (BigDecimalUtils.isZero(sellDollarAmount)) {
      listItem.input.textField.setValue(null);
    } else {
      listItem.input.textField.setValue(NumberFormatUtils.formatGrouped(sellDollarAmount));
    }

    refreshViewBasedOnScreen();
  }

  /**
   * Must be called before onResume and before any row can be tapped.
   */
  public void setListener(InvestmentsTransferDollarToDollarSellListener investmentsTransferDollarToDollarSellListener) {
    this.mInvestmentsTransferDollarToDollarSellListener = investmentsTransferDollarToDollarSellListener;
  }

}
