/*
 * Shows the brokerage holdings from an activity-scoped positions ViewModel, switching the loading,
 * error, content and empty views as its holdings state changes. Content data is sorted by
 * descending daily change into the holdings field, and at most ten rows are listed until the user
 * taps the show-all row. A choice in the sorting sheet re-sorts that same field, swaps the sort
 * icon and rebuilds the adapter, keeping whichever truncated or full view was on screen. Holdings
 * must be set by a non-empty content state before any sort choice reads them.
 */
package com.belsavik.mobilebenefits.investment.view.brokerage.holdings

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DividerItemDecoration

import com.belsavik.mobilebenefits.R
import app.ui.binding.FragmentBrokerageholdingsBinding
import com.belsavik.mobilebenefits.investment.model.dto.brokerage.Holding
import com.belsavik.mobilebenefits.investment.view.instrumentdetails.InstrumentDetailsActivity
import com.belsavik.mobilebenefits.investment.viewmodel.brokerage.positions.BrokeragePositionsViewModel

import dagger.hilt.android.AndroidEntryPoint

import app.ui.ext.viewBindingDelegate

import portfolio.HoldingsAdapter
import portfolio.SortingOption as HoldingsSorting
import portfolio.SortingOptionsSheet as SortingDialog

import state.UiState

@AndroidEntryPoint
class BrokerageHoldingsFragment : Hilt_BrokerageHoldingsFragment(R.layout.fragment_brokerageholdings) {
    /**
     * Scoped to the host activity, so this fragment shares the instance and its holdings state
     * with that activity and its other fragments.
     */
    private val positionsViewModel: BrokeragePositionsViewModel by activityViewModels()

    private val binding by viewBindingDelegate(FragmentBrokerageholdingsBinding::bind)
    /**
     * Current sorted holdings. It is set only from non-empty content and replaced by each sort,
     * and every adapter is built from it.
     */
    private lateinit var holdings: List<Holding>
    /**
     * Opens instrument details for the tapped holding, passing its symbol as the only extra.
     */
    private val onHoldingClick: (Holding) -> Unit = { holding ->
        val intent = Intent(requireContext(), InstrumentDetailsActivity::class.java)
        intent.putExtra("KEY_INSTRUMENT_SYMBOL", holding.symbol)
        startActivity(intent)
    }
    /**
     * Created on the first tap of the sort row, when the fragment is attached and requireContext()
     * can succeed. The inner listener is handed over as its callback.
     */
    private val sortDialog by lazy { SortingDialog(requireContext(), SortingChangeListener()) }

    // region Overrides.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner so updates stop once the view is destroyed. Section
        // visibility changes for every state, but holdings are refreshed only for content.
        positionsViewModel.holdingsState.observe(viewLifecycleOwner) { uiState ->
            updateUiState(uiState)
            if (uiState is UiState.Content) {
                // Null data reaches updateHoldings and is treated like an empty list.
                updateHoldings(uiState.data as List<Holding>?)
            }
        }
        setupSortClickListener()
    }
    // endregion

    // region Look and feel methods.
    private fun updateHoldings(holdings: List<Holding>?) {
        // Show the empty state when there is no data.
        showState(!holdings.isNullOrEmpty())

        // Show the holdings sorted by descending daily value.
        holdings?.let { positions ->
            if (positions.isNotEmpty()) {
                // For example, daily changes 3, null and -1 become 3, -1, null, because
                // compareValues ranks null below any value.
                this.holdings = positions.sortedWith(DescendingValueComparator())
                showHoldingsList()
            }
        }
    }

    private fun showState(isValidState: Boolean) {
        // Called with false for null or empty data, which reveals the empty-state layout.
        if (!isValidState) {
            binding.constraintlayoutEmptystate.visibility = View.VISIBLE
        }
    }

    private fun setupSortClickListener() {
        binding.linearlayoutSorting.setOnClickListener { sortDialog.show() }
    }

    private fun setSortIcon(imageId: Int) {
        binding.sortIcon.setImageDrawable(ContextCompat.getDrawable(requireContext(), imageId))
    }

    private fun showHoldingsList() {
        // Set UI to show the sort button.
        binding.linearlayoutSorting.visibility = View.VISIBLE

        // Populate recyclerview with holdings.
        val recyclerView = binding.holdingsList
        // Uses the divider_holdings drawable when it resolves; otherwise the decoration keeps its
        // default divider.
        recyclerView.addItemDecoration(
            DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL).apply {
                ResourcesCompat.getDrawable(recyclerView.resources, R.drawable.divider_holdings, null)
                    ?.let { setDrawable(it) }
            }
        )
        // take returns the whole list when it holds ten or fewer items, so short lists show in
        // full.
        recyclerView.adapter = HoldingsAdapter(holdings.take(Constants.max_holdings_shown), onHoldingClick)

        // Set the click listener for showing all holdings.
        if (holdings.size > Constants.max_holdings_shown) {
            binding.linearlayoutShowholdings.visibility = View.VISIBLE
            binding.linearlayoutShowholdings.setOnClickListener {
                recyclerView.adapter = HoldingsAdapter(holdings, onHoldingClick)
                binding.linearlayoutShowholdings.visibility = View.GONE
            }
        }
    }

    /**
     * Loading, Error and Content each make exactly one of the three sections visible.
     */
    private fun updateUiState(uiState: UiState) {
        binding.stateLayout.linearlayoutLoadingstate.visibility =
            if (uiState is UiState.Loading) View.VISIBLE else View.GONE
        binding.stateLayout.constraintlayoutErrorstate.visibility =
            if (uiState is UiState.Error) View.VISIBLE else View.GONE
        binding.linearlayoutHoldingscontent.visibility =
            if (uiState is UiState.Content) View.VISIBLE else View.GONE
    }
    // endregion

    private inner class SortingChangeListener : (HoldingsSorting) -> Unit {
        // region Overrides.
        override fun invoke(sorting: HoldingsSorting) {
            when (sorting) {
                HoldingsSorting.Name -> {
                    setSortIcon(R.drawable.ic_sort_alphabetical)
                    // The outer nullsFirst handles null holdings and the inner one null names. For
                    // example, "beta", null, "Alpha" sort to null, "Alpha", "beta".
                    holdings = holdings.sortedWith(
                        nullsFirst(java.util.Comparator.comparing(Holding::name, nullsFirst(String.CASE_INSENSITIVE_ORDER)))
                    )
                }
                HoldingsSorting.Symbol -> {
                    setSortIcon(R.drawable.ic_sort_alphabetical)
                    holdings = holdings.sortedWith(
                        nullsFirst(java.util.Comparator.comparing(Holding::symbol, nullsFirst(String.CASE_INSENSITIVE_ORDER)))
                    )
                }
                HoldingsSorting.DailyLowToHigh -> {
                    setSortIcon(R.drawable.ic_sort_ascending)
                    // Ascending by daily change, so holdings with a null change come first.
                    holdings = holdings.sortedWith(AscendingValueComparator())
                }
                HoldingsSorting.DailyHighToLow -> {
                    setSortIcon(R.drawable.ic_sort_descending)
                    holdings = holdings.sortedWith(DescendingValueComparatorTwo())
                }
            }

            // Update the adapter while taking care of displaying all or just N holdings.
            val toShow = if (binding.linearlayoutShowholdings.visibility == View.VISIBLE) {
                holdings.take(Constants.max_holdings_shown)
            } else {
                holdings
            }
            binding.holdingsList.adapter = HoldingsAdapter(toShow, onHoldingClick)
        }
        // endregion

        private inner class AscendingValueComparator : Comparator<Holding> {
            // region Overrides.
            override fun compare(first: Holding, second: Holding) =
                compareValues(first.dailyChange, second.dailyChange)
            // endregion
        }

        /**
         * Same ordering as the initial sort, so null changes end up last.
         */
        private inner class DescendingValueComparatorTwo : Comparator<Holding> {
            // region Overrides.
            override fun compare(first: Holding, second: Holding) =
                compareValues(second.dailyChange, first.dailyChange)
            // endregion
        }
    }

    /**
     * Gives the initial order applied when content arrives.
     */
    private class DescendingValueComparator : Comparator<Holding> {
        // region Overrides.
        override fun compare(first: Holding, second: Holding) =
            compareValues(second.dailyChange, first.dailyChange)
        // endregion
    }

    private object Constants {
        /**
         * Cap on rows listed before the user asks for all holdings.
         */
        const val max_holdings_shown = 10
    }
}
