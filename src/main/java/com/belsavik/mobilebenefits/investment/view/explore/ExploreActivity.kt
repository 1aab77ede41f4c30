/*
 * Runs the explore search screen by switching between three fragment containers in one layout.
 * Query text changes go to the predictive fragment and to the view model; suggestions come back as
 * predictions highlighted against the current query, and results go straight to the main search
 * fragment's uiState. Submitting records searchText, drops focus from the search field, shows
 * results and starts the search. onCreate sets the content view before any fragment getter runs,
 * since they look fragments up by container id.
 */
package com.belsavik.mobilebenefits.investment.view.explore

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.SearchView
import app.instruments2.PredictiveInstrument
import app.ui.ext.highlightMatches
import com.belsavik.mobilebenefits.R
import com.belsavik.mobilebenefits.investment.model.dto.explore.SupportedInstrument
import com.belsavik.mobilebenefits.investment.viewmodel.explore.ExploreViewModel
import dagger.hilt.android.AndroidEntryPoint
import state.UiState

/**
 * Search for instruments to trade. While the search field is empty the recent searches page is
 * shown; typing offers predictions from the explore feed; submitting a query, or tapping the query
 * at the top of the predictions, shows the search results with their sort and filter.
 */
@AndroidEntryPoint
class ExploreActivity : Hilt_ExploreActivity(), SearchView.OnQueryTextListener {

    private val viewModel: ExploreViewModel by viewModels()

    /**
     * The last submitted query; the results highlight it.
     */
    var searchText: String = ""
        private set

    private lateinit var searchView: SearchView

    /**
     * Looked up on each access rather than cached; the cast requires that fragment to be in the
     * layout.
     */
    private val mainSearchFragment
        get() = supportFragmentManager.findFragmentById(R.id.explore_main_search) as ExploreMainSearchFragment
    private val predictiveSearchFragment
        get() = supportFragmentManager.findFragmentById(R.id.explore_predictive_search) as ExplorePredictiveSearchFragment
    private val recentSearchesFragment
        get() = supportFragmentManager.findFragmentById(R.id.explore_recent_searches) as ExploreRecentSearchesFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_explore)

        searchView = findViewById<SearchView>(R.id.explore_search_view)!!
        searchView.setOnQueryTextListener(this)
        // Focusing an empty field shows recent searches with the blur; losing focus changes
        // nothing here.
        searchView.setOnQueryTextFocusChangeListener { _, hasFocus ->
            if (hasFocus && searchView.query.isNullOrEmpty()) showRecentSearches(blurBackground = true)
        }
        // Submits the predictive fragment's query, which onQueryTextChange keeps in step with the
        // field.
        predictiveSearchFragment.callback = { submitSearch(predictiveSearchFragment.query) }

        viewModel.suggestions.observe(this) { state ->
            if (state is UiState.Content) {
                // Only Content states are used; any other state leaves the predictions last shown
                // in place.
                @Suppress("UNCHECKED_CAST")
                showPredictions(state.data as List<SupportedInstrument>)
            }
        }
        viewModel.results.observe(this) { state ->
            mainSearchFragment.uiState = state
        }

        showRecentSearches(blurBackground = false)
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        val query = newText.orEmpty()
        predictiveSearchFragment.query = query
        if (query.isBlank()) {
            // Blank includes spaces only, so a query of two spaces returns to recent searches,
            // blurred only while the field has focus.
            showRecentSearches(blurBackground = searchView.hasFocus())
        } else {
            show(R.id.explore_predictive_search)
        }
        // The view model receives every query, blank ones included.
        viewModel.updateQuery(query)
        return true
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        submitSearch(query.orEmpty())
        return true
    }

    private fun submitSearch(query: String) {
        // A blank submit stops here, keeping the current page and the previous searchText.
        if (query.isBlank()) return
        searchText = query
        // The focus listener acts only on gaining focus, so clearing it here does not switch back
        // to recent searches.
        searchView.clearFocus()
        show(R.id.explore_main_search)
        viewModel.search(query)
    }

    private fun showPredictions(instruments: List<SupportedInstrument>) {
        val query = predictiveSearchFragment.query
        predictiveSearchFragment.showResults(
            instruments.map {
                // Null display strings and symbols become empty strings; highlighting uses the
                // query current when suggestions arrive.
                PredictiveInstrument(it.displayString.orEmpty().highlightMatches(query), it.symbol.orEmpty())
            }
        )
    }

    private fun showRecentSearches(blurBackground: Boolean) {
        show(R.id.explore_recent_searches)
        recentSearchesFragment.blurBackgroundVisible = blurBackground
    }

    /**
     * Shows the page with the given container id and hides the other two.
     */
    private fun show(containerId: Int) {
        listOf(R.id.explore_main_search, R.id.explore_predictive_search, R.id.explore_recent_searches).forEach {
            // A container missing from the layout is skipped by the safe call.
            findViewById<View>(it)?.visibility = if (it == containerId) View.VISIBLE else View.GONE
        }
    }
}
