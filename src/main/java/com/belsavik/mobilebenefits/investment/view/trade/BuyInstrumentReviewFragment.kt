/*
 * Shows the order summary for a buy, built from the overview in the activity-scoped view model
 * that the amount screen also uses. Each Content state with data refills the amount, share
 * estimate, confirmation text and submit button; other states leave the last values on screen. The
 * submit button calls buyInstrument with the amount from the latest bound state, while the label
 * clears the purchase state.
 */
package com.belsavik.mobilebenefits.investment.view.trade

import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.fragment.app.activityViewModels
import app.ui.ext.formatCurrency
import app.ui.ext.toScaledBigDecimal
import app.ui.ext.viewBindingDelegate
import state.UiState
import com.belsavik.mobilebenefits.R
import app.ui.binding.ConstraintButtonGridBinding as FragmentBuyreviewBinding
import com.belsavik.mobilebenefits.investment.viewmodel.trade.BuyInstrumentViewModel

class BuyInstrumentReviewFragment : Hilt_BuyInstrumentReviewFragment(R.layout.fragment_buyreview) {

    private val binding by viewBindingDelegate(FragmentBuyreviewBinding::bind)

    private val viewModel: BuyInstrumentViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, even if the
        // fragment itself remains.
        viewModel.overview.observe(viewLifecycleOwner) { handleState(it) }
        binding.label.setOnClickListener { onConfirmClick(it) }
    }

    private fun handleState(state: UiState) {
        if (state is UiState.Content && state.data != null) {
            (state.data as BuyInstrumentViewModel.BuyOverview)
                .apply { bindReview(instrumentSymbol, requestedAmount, estimatedShares, shareAskingPrice) }
        }
    }

    private fun onConfirmClick(view: View) {
        viewModel.clearPurchaseState()
    }

    private fun bindReview(
        instrumentSymbol: String,
        requestedAmount: Double,
        estimatedShares: Double,
        shareAskingPrice: Double
    ) {
        binding.note.text = requestedAmount.formatCurrency()
        binding.date.text = getString(
            R.string.mb_wallet_rewards_activate_funds_requested_shares,
            estimatedShares.toScaledBigDecimal(4)
        )
        // The confirmation resource is rendered as HTML, and the share count here is passed
        // unscaled, unlike the four-place figure above.
        binding.reference.text = Html.fromHtml(
            getString(
                R.string.mb_wallet_rewards_activate_order_confirmation_desc,
                requestedAmount.formatCurrency(),
                estimatedShares,
                instrumentSymbol.uppercase(),
                shareAskingPrice
            ), Html.FROM_HTML_MODE_LEGACY
        )
        binding.button.text = getString(
            R.string.mb_wallet_rewards_activate_fund_details_title,
            instrumentSymbol.uppercase()
        )
        // Rebinding on each emission replaces the listener, so the submitted amount is always the
        // one from the most recent overview.
        binding.button.setOnClickListener { onSubmitClick(requestedAmount, it) }
    }

    private fun onSubmitClick(requestedAmount: Double, view: View) {
        viewModel.buyInstrument(requestedAmount)
    }
}
