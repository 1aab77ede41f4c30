/*
 * Fetches the account positions once at construction and feeds one result into two LiveData
 * streams, one for holdings and one for the portfolio summary. postLoading, postPositions and
 * postError always set both streams together, so the two screens stay in the same phase. The
 * summary is built from the portfolio breakdown with one pie-chart slice per entry.
 */
package com.belsavik.mobilebenefits.investment.viewmodel.brokerage.positions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import brokerage.transactions.TransactionHistoryService
import chart.ChartEntry
import com.belsavik.mobilebenefits.investment.model.dto.brokerage.BrokerageAccountPositions
import com.belsavik.mobilebenefits.investment.model.dto.brokerage.PortfolioBreakdown
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import portfolio.PortfolioSummary
import state.UiState

/**
 * Fetches the account positions once and exposes them as two [UiState]s:
 * the holdings and the portfolio summary built from the breakdown.
 */
class BrokeragePositionsViewModel(
    private val brokerageRepository: TransactionHistoryService,
) : ViewModel() {

    private val mutableHoldingsState = MutableLiveData<UiState>()
    val holdingsState: LiveData<UiState> = mutableHoldingsState

    private val mutablePortfolioSummaryState = MutableLiveData<UiState>()
    val portfolioSummaryState: LiveData<UiState> = mutablePortfolioSummaryState

    init {
        // This runs before the flow is launched, so observers see Loading before any result or
        // error arrives.
        postLoading()

        // The flow emits a single value. catch sits after onEach, so an exception thrown by
        // fetchPositions or by postPositions becomes an Error on both streams.
        flow { emit(brokerageRepository.fetchPositions()) }
            .onEach { postPositions(it) }
            .catch { postError(it) }
            .launchIn(viewModelScope)
    }

    private fun buildPortfolioSummary(
        portfolioBreakdownHoldings: List<PortfolioBreakdown>?,
        holdingsNumber: Int,
    ): PortfolioSummary {
        // When the breakdown is null, this empty summary with count 0 is returned.
        var summary = PortfolioSummary(emptyList(), arrayListOf(), 0)

        // Limit to the first twenty holdings.
        portfolioBreakdownHoldings?.take(20)?.let { holdings ->
            summary = PortfolioSummary(
                holdings = holdings,
                pieChartEntries = ArrayList(holdings.map { ChartEntry(value = it.percentAgainstAccount?.toFloat() ?: 0f) }),
                count = holdingsNumber,
            )
        }

        return summary
    }

    private fun postError(throwable: Throwable) {
        mutableHoldingsState.value = UiState.Error(error = throwable)
        mutablePortfolioSummaryState.value = UiState.Error(error = throwable)
    }

    private fun postLoading() {
        mutableHoldingsState.value = UiState.Loading()
        mutablePortfolioSummaryState.value = UiState.Loading()
    }

    private fun postPositions(positions: BrokerageAccountPositions) {
        // positions.holdings is posted as is, so the Content data can be null.
        mutableHoldingsState.value = UiState.Content(data = positions.holdings)
        mutablePortfolioSummaryState.value = UiState.Content(
            data = buildPortfolioSummary(
                portfolioBreakdownHoldings = positions.portfolioBreakdown,
                holdingsNumber = positions.holdings?.size ?: 0,
            )
        )
    }
}
