/*
 * Shows the portfolio value card by observing the view model's UiState and switching between the
 * loading, error and content sections. When the state is Content, its data is formatted as
 * currency into the title.
 */
package com.belsavik.mobilebenefits.investment.view.brokerage.portfoliobreakdown

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.ui.binding.MaterialCardLayoutBinding as FragmentBrokerageportfoliovalueBinding
import com.belsavik.mobilebenefits.investment.viewmodel.brokerage.performance.BrokeragePortfolioValueViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.ui.ext.formatCurrency
import app.ui.ext.viewBindingDelegate as viewBinding
import app.core.ViewIds
import state.UiState

@AndroidEntryPoint
class BrokeragePortfolioValueFragment : Hilt_BrokeragePortfolioValueFragment(ViewIds.fragment_brokerageportfoliovalue) {

    private val viewModel by viewModels<BrokeragePortfolioValueViewModel>()
    private val binding by viewBinding(FragmentBrokerageportfoliovalueBinding::bind)
    private fun applyUiState(uiState: UiState) {
        // Exactly one of these three sections is visible for Loading, Error or Content; any other
        // UiState subtype hides all three.
        binding.header.linearlayoutLoadingstate.visibility = if (uiState is UiState.Loading) View.VISIBLE else View.GONE
        binding.header.constraintlayoutErrorstate.visibility = if (uiState is UiState.Error) View.VISIBLE else View.GONE

        binding.linearlayoutPortfoliovaluecontainer.visibility = if (uiState is UiState.Content) View.VISIBLE else View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observer is tied to viewLifecycleOwner, so updates stop once the view is destroyed
        // and the binding is only touched while the view exists.
        viewModel.uiState.observe(viewLifecycleOwner) { nullableUiState ->
            val uiState: UiState = nullableUiState
            applyUiState(uiState)
            if (uiState is UiState.Content) {
                // The data is cast to Double?, so null data gives the title null text, and data of
                // any other type throws ClassCastException.
                binding.title.text = (uiState.data as Double?)?.formatCurrency()
            }
        }
    }
}
