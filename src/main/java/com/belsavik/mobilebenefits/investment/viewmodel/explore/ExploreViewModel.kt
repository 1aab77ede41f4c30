/*
 * Drives an instrument explore screen: a feed of supported instruments, loaded once at creation,
 * backs suggestions for the typed query, while a separate repository search fills the results list
 * that sort and filter settings then reorder. Suggestions are derived from the query LiveData,
 * which stays null (loading) until the feed attempt ends and sets it to an empty string. Search
 * stores its outcome in filteredInstruments, and every sort or filter change rebuilds results from
 * that stored list. The current settings persist between calls, and each setter changes one
 * setting on a copy.
 */
package com.belsavik.mobilebenefits.investment.viewmodel.explore

import state.UiState
import app.logging.Logger
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.explore.ExploreRepository
import app.ui.ext.toLifecycle
import com.belsavik.mobilebenefits.investment.model.dto.explore.FilteredInstrument
import com.belsavik.mobilebenefits.investment.model.dto.explore.InstrumentStatus
import com.belsavik.mobilebenefits.investment.model.dto.explore.SupportedInstrument
import com.belsavik.mobilebenefits.investment.ui.SortOption
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ExploreViewModel(
    private val exploreRepository: ExploreRepository,
) : ViewModel() {

    /**
     * Both settings accept null: applySort sorts a null option by name ascending and hides
     * non-active instruments unless the flag is exactly true.
     */
    data class SearchResultsSort(
        val instrumentSort: SortOption? = SortOption.NameAscending,
        val showStocksNotAvailable: Boolean? = true,
    ) {
        companion object {
            fun default(): SearchResultsSort = SearchResultsSort()
        }
    }

    /**
     * Last applied settings; setters copy this value so changing one setting keeps the other.
     */
    private var sort = SearchResultsSort.default()

    private val searchQuery = MutableLiveData<String?>(null)

    /**
     * Recomputed on each query change by a case-insensitive match on displayString, so "app"
     * matches "Apple Inc". Instruments with a null displayString never match, and a blank query
     * yields an empty list rather than the whole feed.
     */
    val suggestions = searchQuery.map { query ->
        when {
            query == null -> UiState.Loading()
            query.isBlank() -> UiState.Content(emptyList<SupportedInstrument>())
            else -> UiState.Content(
                supportedInstruments.filter {
                    it.displayString?.contains(query, ignoreCase = true) == true
                }
            )
        }
    }

    private var supportedInstruments: List<SupportedInstrument> = emptyList()
    private var filteredInstruments: List<FilteredInstrument> = emptyList()

    private val mutableResults = MutableLiveData<UiState>()
    val results = mutableResults.toLifecycle()

    init {
        viewModelScope.launch {
            runCatching {
                exploreRepository.loadFeed()
            }.onSuccess {
                supportedInstruments = it
            }.onFailure {
                Logger.e(CoroutineScope::class.simpleName, it.message.orEmpty())
            }
            // Runs whether the feed loaded or failed, ending the loading state; after a failure
            // suggestions filter an empty list.
            searchQuery.value = ""
        }
    }

    /**
     * viewModelScope runs on the main dispatcher, so the query is set on the main thread.
     */
    fun updateQuery(query: String) = viewModelScope.launch {
        searchQuery.value = query
    }

    fun setInstrumentSort(instrumentSort: SortOption?) {
        applySort(sort.copy(instrumentSort = instrumentSort))
    }

    fun setShowStocksNotAvailable(showStocksNotAvailable: Boolean?) {
        applySort(sort.copy(showStocksNotAvailable = showStocksNotAvailable))
    }

    fun search(searchValue: String) {
        // Loading is emitted synchronously, before the request starts.
        mutableResults.value = UiState.Loading()
        viewModelScope.launch {
            runCatching { exploreRepository.search(searchValue) }
                .onSuccess { searchResults ->
                    filteredInstruments = searchResults.map {
                        it.copy(name = it.name?.trim())
                    }
                    mutableResults.value = UiState.Content(searchResults.sortedWith(NameAscendingComparator()))
                }
                .onFailure {
                    mutableResults.value = UiState.Error()
                    Logger.e(CoroutineScope::class.simpleName, it.message.orEmpty())
                }
        }
    }

    fun resetSort() {
        // Emits only when settings differ from the defaults, so a repeated reset leaves results
        // untouched.
        if (sort != SearchResultsSort.default()) {
            sort = SearchResultsSort.default()
            mutableResults.value = UiState.Content(filteredInstruments.sortedWith(DefaultNameComparator()))
        }
    }

    private fun applySort(sort: SearchResultsSort) {
        mutableResults.value = UiState.Loading()
        this.sort = sort
        var items = filteredInstruments
        // With false or null, instruments whose status is not Active are dropped; only true keeps
        // them.
        if (sort.showStocksNotAvailable != true) {
            items = items.filter { instrument ->
                instrument.status == InstrumentStatus.Active
            }
        }
        items = when (sort.instrumentSort) {
            null,
            SortOption.NameAscending -> items.sortedWith(NameAscendingComparator())
            SortOption.NameDescending -> items.sortedWith(NameDescendingComparator())
            SortOption.PriceAscending -> items.sortedWith(PriceAscendingComparator())
            SortOption.PriceDescending -> items.sortedWith(PriceDescendingComparator())
        }
        mutableResults.value = UiState.Content(items)
    }
}

private class DefaultNameComparator : Comparator<FilteredInstrument> {
    override fun compare(o1: FilteredInstrument, o2: FilteredInstrument): Int {
        // compareValuesBy places a null name before any non-null one, and lowercasing with
        // Locale.ROOT makes "apple" and "Apple" compare equal.
        return compareValuesBy(o1, o2) {
            it.name?.lowercase(Locale.ROOT)
        }
    }
}

private class NameAscendingComparator : Comparator<FilteredInstrument> {
    override fun compare(o1: FilteredInstrument, o2: FilteredInstrument): Int {
        return compareValuesBy(o1, o2) {
            it.name?.lowercase(Locale.ROOT)
        }
    }
}

/**
 * Negating the ascending result reverses the order, so null names come last.
 */
private class NameDescendingComparator : Comparator<FilteredInstrument> {
    override fun compare(o1: FilteredInstrument, o2: FilteredInstrument): Int {
        return compareValuesBy(o1, o2) {
            it.name?.lowercase(Locale.ROOT)
        }.unaryMinus()
    }
}

private class PriceAscendingComparator : Comparator<FilteredInstrument> {
    override fun compare(o1: FilteredInstrument, o2: FilteredInstrument): Int {
        // Null prices sort first under compareValuesBy.
        return compareValuesBy(o1, o2) {
            it.marketPrice
        }
    }
}

/**
 * Negation puts the highest price first and null prices last.
 */
private class PriceDescendingComparator : Comparator<FilteredInstrument> {
    override fun compare(o1: FilteredInstrument, o2: FilteredInstrument): Int {
        return compareValuesBy(o1, o2) {
            it.marketPrice
        }.unaryMinus()
    }
}
