/*
 * Turns brokerage performance data into chart states for six date ranges, with one read-only
 * StateFlow per range for the UI to collect. On creation it asks the transaction service for each
 * range. The matching update method awaits that result and publishes either Success with a
 * HistoryChartState or Error. Each flow starts as Loading and changes once its request settles,
 * and the helpers at the end build the headline, the today subtitle and the per-point details.
 */
package com.belsavik.mobilebenefits.investment.viewmodel.brokerage.performance

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ui.ext.formatCurrency
import app.ui.ext.reformatDate
import app.ui.ext.orZero as unboxOrZero
import brokerage.transactions.TransactionHistoryService
import com.belsavik.mobilebenefits.investment.model.dto.brokerage.BrokerageAccountPerformance
import app.model.DateRange
import state.ChartUiState
import state.ChartUiState.Error
import state.ChartUiState.Loading
import state.ChartUiState.Success
import state.HistoryChartState
import chart.DataPoint
import chart.PerformanceDataPointDetails
import app.logging.Logger
import app.ui.ext.orFalse
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlin.math.abs

class BrokeragePerformanceViewModel(
    private val brokerageRepository: TransactionHistoryService,
) : ViewModel() {

    // Failures escaping the loading coroutine mark the one-week chart as failed.
    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        _oneWeek.value = Error
        // The simple class name is the log tag, and a null exception message is logged as an empty
        // string.
        Logger.error(BrokeragePerformanceViewModel::class.simpleName, exception.message.orEmpty())
    }

    /**
     * Each private flow is written only inside this class and exposed read-only through
     * asStateFlow; collectors see Loading until that range's update runs.
     */
    private val _oneWeek = MutableStateFlow<ChartUiState>(Loading)
    val oneWeek = _oneWeek.asStateFlow()
    private val _oneMonth = MutableStateFlow<ChartUiState>(Loading)
    val oneMonth = _oneMonth.asStateFlow()
    private val _threeMonths = MutableStateFlow<ChartUiState>(Loading)
    val threeMonths = _threeMonths.asStateFlow()
    private val _oneYear = MutableStateFlow<ChartUiState>(Loading)
    val oneYear = _oneYear.asStateFlow()
    private val _threeYears = MutableStateFlow<ChartUiState>(Loading)
    val threeYears = _threeYears.asStateFlow()
    private val _all = MutableStateFlow<ChartUiState>(Loading)
    val all = _all.asStateFlow()

    init {
        // The handler reads _oneWeek only when it fires, and the init block runs after the flow
        // properties above are initialized.
        viewModelScope.launch(context = exceptionHandler) {
            // A fresh SupervisorJob becomes the parent of each async, so a failed fetch does not
            // propagate to the launching coroutine and surfaces only through await. Because also
            // calls the suspending update at once, each request is awaited before the next range's
            // async starts, so the ranges settle in the order listed.
            val oneWeekDeferred = async(SupervisorJob()) {
                brokerageRepository.fetchTransactionsByType(DateRange.OneWeek)
            }.also { updateOneWeek(oneWeekDeferred = it) }
            val oneMonthDeferred = async(SupervisorJob()) {
                brokerageRepository.fetchTransactionsByType(DateRange.OneMonth)
            }.also { updateOneMonth(oneMonthDeferred = it) }
            val threeMonthsDeferred = async(SupervisorJob()) {
                brokerageRepository.fetchTransactionsByType(DateRange.ThreeMonths)
            }.also { updateThreeMonths(threeMonthsDeferred = it) }
            val oneYearDeferred = async(SupervisorJob()) {
                brokerageRepository.fetchTransactionsByType(DateRange.OneYear)
            }.also { updateOneYear(oneYearDeferred = it) }
            val threeYearsDeferred = async(SupervisorJob()) {
                brokerageRepository.fetchTransactionsByType(DateRange.ThreeYears)
            }.also { updateThreeYears(threeYearsDeferred = it) }
            val allDeferred = async(SupervisorJob()) {
                brokerageRepository.fetchTransactionsByType(DateRange.All)
            }.also { updateAll(allDeferred = it) }
        }
    }

    /**
     * runCatching turns a failed await into Error for this range only and logs it; the other five
     * update methods repeat this pattern for their own flow.
     */
    private suspend fun updateOneWeek(oneWeekDeferred: Deferred<BrokerageAccountPerformance>) {
        runCatching { oneWeekDeferred.await() }
            .onSuccess { oneWeekData ->
                _oneWeek.value = Success(
                    state = oneWeekData.toHistoryChartState()
                )
            }
            .onFailure { exception ->
                _oneWeek.value = Error
                Logger.error(BrokeragePerformanceViewModel::class.simpleName, exception.message.orEmpty())
            }
    }

    private suspend fun updateOneMonth(oneMonthDeferred: Deferred<BrokerageAccountPerformance>) {
        runCatching { oneMonthDeferred.await() }
            .onSuccess { oneMonthData ->
                _oneMonth.value = Success(
                    state = oneMonthData.toHistoryChartState()
                )
            }
            .onFailure { exception ->
                _oneMonth.value = Error
                Logger.error(BrokeragePerformanceViewModel::class.simpleName, exception.message.orEmpty())
            }
    }

    private suspend fun updateThreeMonths(threeMonthsDeferred: Deferred<BrokerageAccountPerformance>) {
        runCatching { threeMonthsDeferred.await() }
            .onSuccess { threeMonthsData ->
                _threeMonths.value = Success(
                    state = threeMonthsData.toHistoryChartState()
                )
            }
            .onFailure { exception ->
                _threeMonths.value = Error
                Logger.error(BrokeragePerformanceViewModel::class.simpleName, exception.message.orEmpty())
            }
    }

    private suspend fun updateOneYear(oneYearDeferred: Deferred<BrokerageAccountPerformance>) {
        runCatching { oneYearDeferred.await() }
            .onSuccess { oneYearData ->
                _oneYear.value = Success(
                    state = oneYearData.toHistoryChartState()
                )
            }
            .onFailure { exception ->
                _oneYear.value = Error
                Logger.error(BrokeragePerformanceViewModel::class.simpleName, exception.message.orEmpty())
            }
    }

    private suspend fun updateThreeYears(threeYearsDeferred: Deferred<BrokerageAccountPerformance>) {
        runCatching { threeYearsDeferred.await() }
            .onSuccess { threeYearsData ->
                _threeYears.value = Success(
                    state = threeYearsData.toHistoryChartState()
                )
            }
            .onFailure { exception ->
                _threeYears.value = Error
                Logger.error(BrokeragePerformanceViewModel::class.simpleName, exception.message.orEmpty())
            }
    }

    private suspend fun updateAll(allDeferred: Deferred<BrokerageAccountPerformance>) {
        runCatching { allDeferred.await() }
            .onSuccess { allData ->
                _all.value = Success(
                    state = allData.toHistoryChartState()
                )
            }
            .onFailure { exception ->
                _all.value = Error
                Logger.error(BrokeragePerformanceViewModel::class.simpleName, exception.message.orEmpty())
            }
    }

    /**
     * Zero and positive values get ▲ and negative values get ▼, followed by the magnitude as
     * currency; for -12.5 the label is ▼ and then 12.5 passed through formatCurrency.
     */
    private fun changeLabel(unrealizedDayPL: Double): String {
        val arrow = if (unrealizedDayPL >= 0) "\u25B2" else "\u25BC"
        val currency = abs(unrealizedDayPL.unboxOrZero()).formatCurrency()
        return "$arrow $currency"
    }

    private fun BrokerageAccountPerformance.toHistoryChartState(): HistoryChartState {
        // A null todayChangeInCurrency makes let return null, which is handed to orFalse.
        val isUp = todayChangeInCurrency?.let { it >= 0 }.orFalse()
        // Empty when the point list is null or empty, or when the first point has no equity.
        val title = performanceDataPoints
            ?.firstOrNull()?.equity
            ?.formatCurrency()
            .orEmpty()
        // Uses the same arrows as changeLabel but follows isUp, so a null change shows ▼; the
        // amount is the absolute change followed by " Today".
        val subtitle = buildString {
            val arrow = if (isUp) "\u25B2" else "\u25BC"
            append("$arrow " + "${abs(todayChangeInCurrency.unboxOrZero()).formatCurrency()} Today")
        }
        // Points keep the DTO order, and a null list yields an empty list rather than null.
        val dataPoints = performanceDataPoints?.map { dataPointDTO ->
            val unrealizedDayPL = dataPointDTO.unrealizedDayPL.unboxOrZero()
            // value is the raw equity used for plotting and details.value is the same equity as
            // text; isPositive uses the same zero-or-above test as changeLabel, so the flag and
            // the arrow agree for each point.
            DataPoint(
                value = dataPointDTO.equity.unboxOrZero(),
                details = PerformanceDataPointDetails(
                    title = dataPointDTO.date?.reformatDate().orEmpty(),
                    value = dataPointDTO.equity?.formatCurrency().orEmpty(),
                    subtitle = changeLabel(unrealizedDayPL),
                    isPositive = unrealizedDayPL >= 0
                )
            )
        }.orEmpty()
        // The arguments are positional, so their order must match the HistoryChartState
        // constructor: title, subtitle, isUp, dataPoints.
        return HistoryChartState(title, subtitle, isUp, dataPoints)
    }

}
