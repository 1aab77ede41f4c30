/*
 * Shows the explore search results as a list that switches between loading, error, content and
 * empty views. Assigning uiState drives everything: the setter toggles the state containers and,
 * for Content, hands its data to updateContent, which builds a fresh adapter. Footer filter
 * buttons forward their selections to the ExploreViewModel shared with the host activity. The
 * reset button clears them again. Tapping an instrument opens InstrumentDetailsActivity with its
 * symbol. The setter goes through binding, so uiState should only be assigned while the fragment's
 * view exists.
 */
package com.belsavik.mobilebenefits.investment.view.explore

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DividerItemDecoration
import app.core.DrawableIds
import app.core.ViewIds
import app.instruments2.FilteredInstrumentAdapter
import app.ui.binding.FramePanelListBinding as FragmentExploremainsearchBinding
import app.ui.ext.viewBindingDelegate
import state.UiState
import com.belsavik.mobilebenefits.investment.model.dto.explore.FilteredInstrument
import com.belsavik.mobilebenefits.investment.ui.BrokerageFilterButton
import com.belsavik.mobilebenefits.investment.view.instrumentdetails.InstrumentDetailsActivity
import com.belsavik.mobilebenefits.investment.viewmodel.explore.ExploreViewModel

class ExploreMainSearchFragment : Fragment(ViewIds.fragment_exploremainsearch) {

    companion object {
        fun create() = ExploreMainSearchFragment()
    }

    /**
     * Scoped to the activity, so this fragment and the host share one ExploreViewModel instance.
     */
    private val viewModel: ExploreViewModel by activityViewModels()

    private val binding by viewBindingDelegate(FragmentExploremainsearchBinding::bind)

    /**
     * Passes the tapped symbol to the details screen under the "KEY_INSTRUMENT_SYMBOL" extra.
     */
    private val onInstrumentClick: (String) -> Unit = { symbol ->
        val intent = Intent(requireContext(), InstrumentDetailsActivity::class.java)
        intent.putExtra("KEY_INSTRUMENT_SYMBOL", symbol)
        startActivity(intent)
    }

    /**
     * Visibility is updated before content, and the field is stored last. Non-Content states leave
     * the last adapter in place, just hidden.
     */
    var uiState: UiState = UiState.Loading()
        set(value) {
            updateVisibility(value)
            @Suppress("UNCHECKED_CAST")
            ((value as? UiState.Content)?.data as List<FilteredInstrument>?)?.let { updateContent(it) }
            field = value
        }

    /**
     * Each container is visible only while uiState is of its own kind.
     */
    private fun updateVisibility(uiState: UiState) {
        binding.header.linearlayoutLoadingstate.isVisible = uiState is UiState.Loading
        binding.header.constraintlayoutErrorstate.isVisible = uiState is UiState.Error
        binding.linearlayoutSearchcontent.isVisible = uiState is UiState.Content
    }

    /**
     * Only BrokerageFilterButton children are cleared; other views in the container are skipped.
     * The view model's sort is then reset as well.
     */
    private fun resetFilters() {
        binding.footer.linearlayoutFiltercontainer.children.forEach { view ->
            if (view is BrokerageFilterButton<*>)
                view.clearSelection()
        }
        viewModel.resetSort()
    }

    private fun setupRecyclerView() {
        binding.recyclerviewMainsearch.addItemDecoration(
            DividerItemDecoration(
                requireContext(),
                DividerItemDecoration.VERTICAL
            ).apply {
                // If drawable_divider does not resolve, the decoration keeps its default divider.
                ResourcesCompat.getDrawable(
                    resources,
                    DrawableIds.drawable_divider,
                    null
                )?.let {
                    setDrawable(it)
                }
            }
        )
    }

    private fun showInstruments(mainInstruments: List<FilteredInstrument>){
        // A new adapter is built on every call. The cast requires the host to be ExploreActivity,
        // whose searchText is passed along.
        binding.recyclerviewMainsearch.adapter = FilteredInstrumentAdapter(
            mainInstruments,
            (requireActivity() as ExploreActivity).searchText
        ) {
            // Instruments with a null symbol ignore taps.
            it.symbol?.let(onInstrumentClick)
        }
    }

    private fun setupFilterListeners() {
        binding.footer.apply {
            sortButton.setOnFilterSelectedListener(viewModel::setInstrumentSort)

            unavailableButton.setOnFilterSelectedListener(viewModel::setShowStocksNotAvailable)

            primaryButton.setOnClickListener {
               resetFilters()
            }
        }
    }

    /**
     * For an empty list the empty state shows, while the list and filter footer hide. The current
     * adapter is then not replaced.
     */
    private fun updateContent(mainInstruments: List<FilteredInstrument>) {
        binding.linearlayoutEmptystate.isVisible = mainInstruments.isEmpty()
        binding.recyclerviewMainsearch.isVisible = mainInstruments.isNotEmpty()
        binding.footer.linearlayoutFiltercontainer.isVisible = mainInstruments.isNotEmpty()
        if (mainInstruments.isNotEmpty()) {
            showInstruments(mainInstruments)
        }
    }

    /**
     * Listeners and the divider are attached once per view creation.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupFilterListeners()
        setupRecyclerView()
    }
}
