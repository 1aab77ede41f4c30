/*
 * Drives a brokerage activity screen with two separate loading paths and a shared filter state.
 * Each filter setter copies the current filters with one field changed and passes the copy to
 * applyFilters, which stores it and emits FiltersChanged only when it differs. resetFilters
 * restores the defaults and emits FiltersReset. loadActivities fetches one list with explicit
 * arguments into activities, while loadPagedActivities streams pager output into pages. The pager
 * receives the filters object that is current when it is called, so a later filter change reaches
 * pages only through another loadPagedActivities call.
 */
package com.belsavik.mobilebenefits.investment.viewmodel.brokerage.activity

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.brokerage.activity.ActivitiesPager
import brokerage.transactions.TransactionHistoryService
import com.belsavik.mobilebenefits.investment.model.dto.brokerage.AccountTransaction as BrokerageActivity
import com.belsavik.mobilebenefits.investment.model.dto.brokerage.OrderStatus
import model.DateOrder as SortOrder
import app.model.transaction.TransactionType
import state.UiState
import app.logging.Logger
import java.util.Calendar
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class BrokerageActivitiesViewModel(
    private val brokerageRepository: TransactionHistoryService,
    private val brokerageActivitiesPager: ActivitiesPager
) : ViewModel() {
    /**
     * One-shot notifications to the UI: FiltersChanged comes from the setters, and FiltersReset
     * comes only from resetFilters.
     */
    sealed interface FilterEvent {
        object FiltersChanged : FilterEvent
        object FiltersReset : FilterEvent
    }

    /**
     * Created with no replay or buffer. An event emitted while nothing collects is dropped, and
     * emit suspends until every active collector takes it, which is why each emit runs in its own
     * launched coroutine.
     */
    private val eventFlow = MutableSharedFlow<FilterEvent>()
    val events = eventFlow.asSharedFlow()

    private val mutableFilters = MutableStateFlow( BrokerageActivityFilters.defaultFilters())
    val filterState = mutableFilters.asStateFlow()

    private val mutableActivities = MutableLiveData<UiState>()
    val activities: LiveData<UiState> = mutableActivities

    private val mutablePages = MutableLiveData<UiState>()
    val pages: LiveData<UiState> = mutablePages

    /**
     * Handle of the pager collection currently feeding pages; it is null until the first
     * loadPagedActivities call.
     */
    private var pagesJob: Job? = null

    private fun setErrorState(throwable: Throwable) {
        mutableActivities.value = UiState.Error(
                error = throwable
        )
    }

    private fun setLoadingState() {
        mutableActivities.value = UiState.Loading()
    }

    private fun setActivitiesContent(activities: List<BrokerageActivity>) {
        mutableActivities.value = UiState.Content(
                data = activities
        )
    }

    // Emits an event only when the filters actually change
    private fun applyFilters(newFilters: BrokerageActivityFilters) {
        // Data class equality compares all five fields. For example, calling setStartDate(1000L)
        // twice stores the value and emits once, because the second copy equals the stored filters
        // and is ignored.
        if (newFilters != mutableFilters.value) {
            mutableFilters.value = newFilters
            viewModelScope.launch {
                eventFlow.emit(
                    FilterEvent.FiltersChanged
                )
            }
        }
    }

    fun setEndDate(endDate: Long?) =
        applyFilters(mutableFilters.value.copy(endDate = endDate))

    fun setInstruments(instruments: String?) =
        applyFilters(mutableFilters.value.copy(instruments = instruments))

    fun setOrderStatus(orderStatus: OrderStatus?) =
        applyFilters(mutableFilters.value.copy(orderStatus = orderStatus))

    fun setStartDate(startDate: Long?) =
        applyFilters(mutableFilters.value.copy(startDate = startDate))

    fun setTransactionType(type: TransactionType?) =
        applyFilters(mutableFilters.value.copy(transactionType = type))

    fun loadActivities(
            createStartDate: Calendar? = null,
            createEndDate: Calendar? = null,
            settlementDate: Calendar? = null,
            count: Int? = null,
            sort: SortOrder? = null
    ) {
        // Earlier calls are not cancelled, so when calls overlap, whichever fetch finishes last
        // decides the final activities state.
        setLoadingState()
        viewModelScope.launch {
            runCatching{
                // The settlement date is sent as the page offset and count as the page size. Null
                // arguments are forwarded as null.
                brokerageRepository.fetchTransactions(
                    fromDate = createStartDate,
                    toDate = createEndDate,
                    pageOffset = settlementDate,
                    pageItems = count,
                    dateOrder = sort
                )
            }.onSuccess { activities ->
                setActivitiesContent(activities)
            }.onFailure { throwable ->
                Logger.log(
                    "Brokerage",
                    throwable.toString()
                )
                // The failure is logged under the Brokerage tag first and then published as Error.
                setErrorState(throwable)
            }
        }
    }

    fun loadPagedActivities(pageSize: Int?) {
        mutablePages.value = UiState.Loading()
        // Each call cancels the earlier collection and starts a new one in viewModelScope, so only
        // the latest flow updates pages.
        pagesJob?.cancel()
        // The pager also receives viewModelScope. Each value the flow emits replaces pages as a
        // new Content state.
        pagesJob = brokerageActivitiesPager.createActivitiesFlow(
            pageSize,
            mutableFilters.value,
            viewModelScope
        ).onEach {
            mutablePages.value = UiState.Content(
                data = it
            )
        }.launchIn(
            viewModelScope
        )
    }

    fun resetFilters() {
        val currentFilters = mutableFilters.value
        // The comparison is by value against a fresh default instance, so resetting filters that
        // are already default emits no event.
        if (currentFilters != BrokerageActivityFilters.defaultFilters()) {
            mutableFilters.value = BrokerageActivityFilters.defaultFilters()
            viewModelScope.launch {
                eventFlow.emit(FilterEvent.FiltersReset
                )
            }
        }
    }
}
