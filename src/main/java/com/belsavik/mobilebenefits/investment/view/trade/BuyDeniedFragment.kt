/*
 * Shows the denied step of a purchase inside the buy sheet, sharing the activity-scoped
 * BuyInstrumentViewModel with it: the primary action cancels the purchase and the tertiary action
 * confirms it.
 */
package com.belsavik.mobilebenefits.investment.view.trade

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import com.belsavik.mobilebenefits.investment.viewmodel.trade.BuyInstrumentViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class BuyDeniedFragment : Hilt_BuyDeniedFragment() {

    private val viewModel: BuyInstrumentViewModel by activityViewModels()

    override fun onPrimaryAction() {
        viewModel.cancelPurchase()
    }

    override fun onTertiaryAction() {
        viewModel.confirmPurchase()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The symbol is empty when the overview has no value or no data yet.
        val symbol = (viewModel.overview.value?.data as BuyInstrumentViewModel.BuyOverview?)?.instrumentSymbol.orEmpty()
        bindTradeState(symbol, viewModel.purchaseState.value)
    }

}
