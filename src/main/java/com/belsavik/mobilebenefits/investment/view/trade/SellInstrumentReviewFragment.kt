/*
 * Shows a review screen for a pending instrument sale, driven by the `overview` flow of a
 * `SellInstrumentViewModel` shared with the host activity. Each emission first sets the sell-all
 * button from the symbol, then the held-position summary, then the detail rows chosen by sell
 * type: by dollars or by shares. Share figures pass through `toScaledBigDecimal(8)` and money
 * through `formatCurrency`. Each formatted value is computed once and reused in both a row and the
 * HTML market-order description, so the two always agree. Confirming and clearing the sale are
 * handed back to the view model.
 */
package com.belsavik.mobilebenefits.investment.view.trade

import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.ui.binding.ButtonTextsBinding as FragmentReviewsellinstrumentBinding
import app.core.StringIds
import app.core.ViewIds
import app.ui.ext.collectInViewLifecycle
import app.ui.ext.formatCurrency
import app.ui.ext.toScaledBigDecimal
import app.ui.ext.viewBindingDelegate
import com.belsavik.mobilebenefits.investment.viewmodel.trade.SellInstrumentViewModel
import java.util.Locale

class SellInstrumentReviewFragment : Fragment(ViewIds.fragment_reviewsellinstrument) {

    private val binding by viewBindingDelegate(FragmentReviewsellinstrumentBinding::bind)
    /**
     * Scoped to the activity, so this screen reads the same sale state that the activity's other
     * fragments write.
     */
    private val viewModel by activityViewModels<SellInstrumentViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.titleText.setOnClickListener(::onClearClick)

        // Collection follows the view lifecycle, so the binding is only touched while the view
        // exists. Each emission overwrites every text it sets, so the latest overview wins.
        collectInViewLifecycle(viewModel.overview) {
            bindSymbol(it.instrumentSymbol)
            bindSummary(it)
            // For any other sell type, only the symbol and summary are refreshed. The detail rows
            // keep whatever they showed before.
            when (it.sellType) {
                SellInstrumentViewModel.SellType.SellByDollars -> bindDollarsDetails(it)
                SellInstrumentViewModel.SellType.SellByShares -> bindSharesDetails(it)
                else -> Unit
            }
        }
    }

    private fun bindSummary(saleOverview: SellInstrumentViewModel.SaleOverview) = with(binding) {
        statusText.text = saleOverview.heldDollarsAmount.formatCurrency()
        // Uses the same scale-8 conversion as the detail rows, so held and traded share counts are
        // shown in one consistent form.
        infoFifthText.text = saleOverview.heldShareQuantity.toScaledBigDecimal(8).toString()
    }

    private fun bindDollarsDetails(saleOverview: SellInstrumentViewModel.SaleOverview) = with(binding) {
        // Formatted once so that `noteText` and the description text show the identical string.
        val dollarsAmount = saleOverview.dollarsToSell.formatCurrency()
        val estimatedShares = saleOverview.estimatedSharesToSell.toScaledBigDecimal(8).toString()

        detailText.text = getString(StringIds.investment_order_summary_dollar_details_title).uppercase(Locale.ROOT)
        noteText.text = dollarsAmount

        subtitleText.text = getString(StringIds.investment_order_summary_buy_until_details_subtitle).uppercase(Locale.ROOT)
        // In dollar mode the dollar amount is exact and the share count is only an estimate, so
        // this row carries the estimate.
        dateText.text = getString(StringIds.investment_sell_summary_estimated_shares_amount, estimatedShares)
        // With legacy mode, `fromHtml` renders markup held in the resource string. Arguments go in
        // the order amount, shares, upper-cased symbol, price, and must match the resource's
        // placeholders.
        endText.text =
            Html.fromHtml(
                getString(
                    StringIds.investment_sell_summary_sell_market_order_description,
                    dollarsAmount,
                    estimatedShares,
                    saleOverview.instrumentSymbol.uppercase(Locale.ROOT),
                    saleOverview.currentSharePrice.formatCurrency()
                ),
                Html.FROM_HTML_MODE_LEGACY
            )
    }

    /**
     * Mirrors `bindDollarsDetails` with the roles swapped: the share count is exact and the dollar
     * amount is the estimate.
     */
    private fun bindSharesDetails(saleOverview: SellInstrumentViewModel.SaleOverview) = with(binding) {
        val sharesToSell = saleOverview.sharesToSell.toScaledBigDecimal(8).toString()
        val estimatedDollarsAmount = saleOverview.estimatedDollarsToSell.formatCurrency()

        detailText.text = getString(StringIds.investment_order_summary_share_details_title).uppercase(Locale.ROOT)
        noteText.text = sharesToSell

        subtitleText.text = getString(StringIds.investment_order_summary_estimated_amount_subtitle).uppercase(Locale.ROOT)
        dateText.text = estimatedDollarsAmount
        endText.text =
            Html.fromHtml(
                getString(
                    StringIds.investment_sell_summary_sell_shares_market_order_description,
                    sharesToSell,
                    estimatedDollarsAmount,
                    saleOverview.instrumentSymbol.uppercase(Locale.ROOT),
                    saleOverview.currentSharePrice.formatCurrency()
                ),
                Html.FROM_HTML_MODE_LEGACY
            )
    }

    private fun bindSymbol(instrumentSymbol: String) = with(binding) {
        // `Locale.ROOT` keeps the upper-casing independent of the device language. The listener is
        // set again on every emission, replacing the previous one.
        actionButton.text = getString(StringIds.investment_order_summary_sell_all, instrumentSymbol.uppercase(Locale.ROOT))
        actionButton.setOnClickListener(::onConfirmClick)
    }

    private fun onConfirmClick(view: View) {
        viewModel.confirmSellWithWarnings()
    }

    private fun onClearClick(view: View) {
        // Tapping the title resets the purchase state in the shared view model instead of
        // navigating directly.
        viewModel.clearPurchaseState()
    }
}
