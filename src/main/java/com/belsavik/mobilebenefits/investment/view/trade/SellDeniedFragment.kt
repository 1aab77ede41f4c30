/*
 * Maps the denial screen's actions onto the shared sell view model: the primary action marks the
 * purchase as loading, and the tertiary one marks it completed.
 */
package com.belsavik.mobilebenefits.investment.view.trade

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import com.belsavik.mobilebenefits.investment.viewmodel.trade.SellInstrumentViewModel

class SellDeniedFragment : Hilt_SellDeniedFragment() {

    private val viewModel: SellInstrumentViewModel by activityViewModels()

    override fun onPrimaryAction() {
        viewModel.setPurchaseLoading()
    }

    override fun onTertiaryAction() {
        viewModel.setPurchaseCompleted()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reads the current values once at view creation, so later changes to either are not
        // shown.
        bindTradeState(
            viewModel.overview.value.instrumentSymbol,
            viewModel.purchaseState.value
        )
    }

}
