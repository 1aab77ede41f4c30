/*
 * Shows a read-only summary of a transfer in two cards: source funds and destination funds. Each
 * row comes from a fund list whose text field holds a non-zero amount. Rows are rebuilt from the
 * stored screen on every bind. The submit button posts the whole screen as form bytes to the URI
 * of the screen's first submit action. As in the sell step, bindScreen stores the screen at once
 * but does view work only after onCreateView has inflated the layout and attached both adapters.
 */
package com.belsavik.mobilebenefits.fragment;

import app.network.BigDecimalUtils;
import app.network.HtmlLinks;
import app.network.ScreenListUtils;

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

import app.rows.PaymentListAdapter;
import app.rows.SummaryListAdapter;

import java.math.BigDecimal;
import java.util.List;
import java.util.Objects;

public class InvestmentsTransferDollarToDollarTransactionSummaryFragment extends ScreenBaseFragment {

  /**
   * Returns null because both lists use RecyclerViews.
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
    view = inflater.inflate(ViewIds.fragmentInvestmentsTransferDollarToDollarTransactionSummary, container, false);

    // The sell list gets a SummaryListAdapter and the buy list a PaymentListAdapter; the refresh
    // methods cast to exactly these types.
    RecyclerView recyclerView = view.findViewById(ResourceIds.summarySellRecyclerView);
    DividerItemDecoration dividerItemDecoration = new DividerItemDecoration((view.getContext()), DividerItemDecoration.VERTICAL);
    recyclerView.addItemDecoration(dividerItemDecoration);
    recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
    recyclerView.setAdapter(new SummaryListAdapter(colorManager));

    RecyclerView recyclerView2 = view.findViewById(ResourceIds.summaryBuyRecyclerView);
    DividerItemDecoration dividerItemDecoration2 = new DividerItemDecoration((view.getContext()), DividerItemDecoration.VERTICAL);
    recyclerView2.addItemDecoration(dividerItemDecoration2);
    recyclerView2.setLayoutManager(new LinearLayoutManager(view.getContext()));
    recyclerView2.setAdapter(new PaymentListAdapter(colorManager));

    // Runs after view is set, since bindScreen(Screen) returns early while view is null.
    bindScreen();

    return view;
  }

  @Override
  public void bindScreen(Screen screen) {
    // A null screen is ignored; a non-null one is kept for a later bind once the view exists.
    if (screen == null) return;
    this.screen = screen;
    if (view == null) return;

    TextView title = view.findViewById(ResourceIds.summarySellTitleText);
    colorManager.setPrimaryTextColor(title);

    MaterialCardView cardView = view.findViewById(ResourceIds.summarySellCardView);
    colorManager.setCardColor(cardView);

    TextView title2 = view.findViewById(ResourceIds.summaryBuyTitleText);
    colorManager.setPrimaryTextColor(title2);

    MaterialCardView cardView2 = view.findViewById(ResourceIds.summaryBuyCardView);
    colorManager.setCardColor(cardView2);

    MaterialButton nextButton = view.findViewById(ResourceIds.summarySubmitButton);
    colorManager.styleRaisedButton(nextButton);
    // Replaces any earlier click handler, so rebinding does not submit twice.
    nextButton.setOnClickListener(view -> handleNextButtonClick(view));

    refreshSellRecyclerViewBasedOnScreen();
    refreshBuyRecyclerViewBasedOnScreen();
    setupCustodianDisclaimerText(screen);

    super.bindScreen(screen);
  }

  /**
   * Rebuilds the sell card, skipping funds with no text field or a zero amount. For example, with
   * three sources holding 100, 0 and 250, only the first and third appear.
   */
  private void refreshSellRecyclerViewBasedOnScreen() {
    RecyclerView recyclerView = view.findViewById(ResourceIds.summarySellRecyclerView);
    SummaryListAdapter summaryListAdapter = (SummaryListAdapter) recyclerView.getAdapter();
    if (summaryListAdapter == null) return;

    summaryListAdapter.clearRows();
    for (ScreenList screenList : ResourceQuery.getLists("InvestmentsTransferFromFund", screen)) {
      ListItem listItem = ScreenListUtils.findListItem(screenList, "InvestmentsTransferFromFundText");
      if (listItem == null) continue;
      BigDecimal value = ScreenListUtils.parseDecimalValue(listItem);
      if (BigDecimalUtils.isZero(value)) continue;

      String name = ResourceQuery.getFirstListItemFirstLineName("InvestmentsTransferFromFundName", screenList);
      String ticker = ResourceQuery.getFirstListItemFirstLineValue("InvestmentsTransferFromFundInputTicker", screenList);
      // The subtitle's first line value, which the sell step shows as the fund balance, becomes
      // this row's disclaimer.
      String disclaimer = ResourceQuery.getFirstListItemFirstLineValue("InvestmentsTransferFromFundSubtitle", screenList);
      summaryListAdapter.addRow(new SummaryListAdapter.SummaryItem(name, ticker, value, disclaimer));
    }
  }

  /**
   * Same filtering as the sell card, using the to-fund tags and the payment adapter.
   */
  private void refreshBuyRecyclerViewBasedOnScreen() {
    RecyclerView recyclerView = view.findViewById(ResourceIds.summaryBuyRecyclerView);
    PaymentListAdapter paymentListAdapter = (PaymentListAdapter) recyclerView.getAdapter();
    if (paymentListAdapter == null) return;

    paymentListAdapter.clearRows();
    for (ScreenList screenList : ResourceQuery.getLists("InvestmentsTransferToFund", screen)) {
      ListItem listItem = ScreenListUtils.findListItem(screenList, "InvestmentsTransferToFundText");
      if (listItem == null) continue;
      BigDecimal value = ScreenListUtils.parseDecimalValue(listItem);
      if (BigDecimalUtils.isZero(value)) continue;

      String name = ResourceQuery.getFirstListItemFirstLineName("InvestmentsTransferToFundName", screenList);
      String ticker = ResourceQuery.getFirstListItemFirstLineValue("InvestmentsTransferToFundInputTicker", screenList);
      String disclaimer = ResourceQuery.getFirstListItemFirstLineValue("InvestmentsTransferToFundSubtitle", screenList);
      paymentListAdapter.addRow(new PaymentListAdapter.PaymentItem(name, ticker, value, disclaimer));
    }
  }

  /**
   * Posts the full screen rather than just the amounts. Throws NullPointerException if the screen
   * has no submit action, and passes PendingAction.Loading to submitForm.
   */
  private void handleNextButtonClick(View view) {
    Action firstSubmitAction = ResourceHelper.getFirstSubmitAction(screen);
    Uri uri = Objects.requireNonNull(firstSubmitAction).getUri();
    byte[] postData = screen.getScreenAsFormByteArray();
    submitForm(postData, uri, PendingAction.Loading);
  }

  /**
   * Same rule as the sell step: hidden when the screen has no disclaimer text, otherwise linkified
   * and made tappable. It also needs an attached ScreenActivity host.
   */
  private void setupCustodianDisclaimerText(Screen screen) {
    TextView textView = view.findViewById(ResourceIds.summaryCustodianDisclaimerText);

    String custodianDisclaimerText = ResourceQuery.getFirstListItemFirstLineName("InvestmentsCustodianDisclaimerText", screen);
    if (TextUtils.isEmpty(custodianDisclaimerText)) {
      textView.setVisibility(View.GONE);
    } else {
      textView.setText(HtmlLinks.linkifyHtml(custodianDisclaimerText, (ScreenActivity) requireActivity()));
      textView.setMovementMethod(LinkMovementMethod.getInstance());
      textView.setVisibility(View.VISIBLE);
    }
  }

}
