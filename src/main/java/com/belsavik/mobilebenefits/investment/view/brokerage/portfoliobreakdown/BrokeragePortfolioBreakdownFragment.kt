/*
 * Shows a brokerage portfolio breakdown as a pie chart plus a list of holdings, both fed from the
 * activity-scoped view model's portfolio summary state. When a Content state arrives with a
 * positive count, the summary is stored, the chart and list are filled and the centre labels show
 * the fund count, while a null or empty summary hides the whole view. Selecting a slice highlights
 * the matching row and selecting a row highlights the matching slice, and both switch the labels
 * to that holding's percentage and symbol. The reset button or a touch outside the chart brings
 * back the count.
 */
package com.belsavik.mobilebenefits.investment.view.brokerage.portfoliobreakdown

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import portfolio.PortfolioSummary as BrokeragePortfolioBreakdownDetails
import state.UiState
import app.ui.ext.formatPercent
import app.ui.ext.viewBindingDelegate as viewBinding
import com.belsavik.mobilebenefits.R
import app.ui.binding.FragmentBrokerageportfoliobreakdownBinding
import com.belsavik.mobilebenefits.investment.model.dto.brokerage.PortfolioBreakdown
import com.belsavik.mobilebenefits.investment.viewmodel.brokerage.positions.BrokeragePositionsViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class BrokeragePortfolioBreakdownFragment :
    Hilt_BrokeragePortfolioBreakdownFragment(R.layout.fragment_brokerageportfoliobreakdown) {

    /**
     * Scoped to the hosting activity, so this fragment reads the same summary state as other
     * fragments of that activity.
     */
    private val viewModel by activityViewModels<BrokeragePositionsViewModel>()
    /**
     * Assigned only in showPortfolio, and showBreakdown and updateLabels read it, so they depend
     * on a non-empty summary having arrived first.
     */
    private lateinit var portfolioBreakdownDetails: BrokeragePortfolioBreakdownDetails

    // View
    private val binding by viewBinding(FragmentBrokerageportfoliobreakdownBinding::bind)
    /**
     * Row clicks come back through onItemListClick with the row position, which then selects the
     * same slice on the chart.
     */
    private val adapter = BrokeragePortfolioBreakdownAdapter(::onItemListClick)

    private fun setUpListeners() {
        binding.chart.sliceSelectionListener = { position ->
            adapter.setSelectedPosition(position)
            showBreakdown(position)
        }
        binding.chart.outsideTouchListener = {
            adapter.clearSelection()
            updateLabels(null, null)
        }
        binding.resetButton.setOnClickListener {
            // Unlike the outside-touch path, the button also has to clear the chart's own
            // selection.
            binding.chart.clearSelection()
            adapter.clearSelection()
            updateLabels(null, null)
        }
    }

    private fun showBreakdown(position: Int) {
        // The position indexes holdings directly, so chart slices and list rows rely on sharing
        // the holdings order.
        val breakdown = portfolioBreakdownDetails.holdings[position]
        updateLabels(
            breakdown.percentAgainstAccount,
            // Position 19 is labelled as the combined "Others" slice
            if (position == 19) "Others" else breakdown.symbol
        )
    }

    private fun updateLabels(
        percentageValue: Double?,
        symbol: String?,
    ) {
        // Null values fall back to the count: a count of 3 gives "3" and "Funds", a count of 1
        // gives "1" and "Fund".
        binding.percentageText.text =
            percentageValue?.formatPercent(true) ?: portfolioBreakdownDetails.count.toString()
        binding.symbolText.text =
            symbol ?: if (portfolioBreakdownDetails.count == 1) "Fund" else "Funds"
    }

    private fun showChart(details: BrokeragePortfolioBreakdownDetails) {
        binding.chart.setData(details.pieChartEntries)
        setUpListeners()
        updateLabels(null, null)
    }

    private fun showHoldings(portfolioBreakdownHoldings: List<PortfolioBreakdown>) {
        val holdingsList = binding.holdingsList
        // Only the first ten rows are listed at first: with 14 holdings, 10 show and the show-all
        // control appears, and tapping it swaps in all 14 and hides the control.
        adapter.setItems(portfolioBreakdownHoldings.take(10))
        holdingsList.adapter = adapter

        if (portfolioBreakdownHoldings.size > 10) {
            binding.linearlayoutShowallportfoliobreakdown.visibility = View.VISIBLE
            binding.linearlayoutShowallportfoliobreakdown.setOnClickListener {
                (binding.holdingsList.adapter as BrokeragePortfolioBreakdownAdapter).setItems(
                    portfolioBreakdownHoldings
                )
                binding.linearlayoutShowallportfoliobreakdown.visibility = View.GONE
            }
        }
    }

    private fun showUiState(uiState: UiState) {
        binding.loadingState.linearlayoutLoadingstate.visibility =
            if (uiState is UiState.Loading) View.VISIBLE else View.GONE
        binding.loadingState.constraintlayoutErrorstate.visibility =
            if (uiState is UiState.Error) View.VISIBLE else View.GONE
        binding.linearylayoutPortfoliocontent.visibility =
            if (uiState is UiState.Content) View.VISIBLE else View.GONE
    }

    private fun showPortfolio(details: BrokeragePortfolioBreakdownDetails?) {
        // A null summary or a count of zero hides the root view instead of showing an empty chart.
        if (details != null && details.count > 0) {
            portfolioBreakdownDetails = details
            showChart(details)
            showHoldings(details.holdings)
        } else {
            binding.root.visibility = View.GONE
        }
    }

    private fun onItemListClick(position: Int) {
        binding.chart.setSelectedSlice(position)
        showBreakdown(position)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Content data is rendered before showUiState switches visibility, so the content is
        // already filled when it becomes visible.
        viewModel.portfolioSummaryState.observe(viewLifecycleOwner) { uiState ->
            if (uiState is UiState.Content) {
                showPortfolio(uiState.data as BrokeragePortfolioBreakdownDetails?)
            }
            showUiState(uiState)
        }
    }

    companion object
}
