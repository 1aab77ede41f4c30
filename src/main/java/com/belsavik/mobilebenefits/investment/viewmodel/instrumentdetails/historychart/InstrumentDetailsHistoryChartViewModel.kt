/*
 * Loads an instrument's price history for six date ranges and exposes each range as its own
 * read-only flow of chart UI state. loadHistoryCharts stores today's change figures. Then, inside
 * one coroutine on the view model scope, it fetches each range from the repository in turn and
 * hands the deferred result to that range's loader. Each loader awaits the fetch. On success it
 * publishes a HistoryChartState built by buildChartState; on failure it logs and publishes Error.
 * buildChartState uses the stored change figures for the header and turns every data point into a
 * chart point with a formatted tooltip.
 */
package com.belsavik.mobilebenefits.investment.viewmodel.instrumentdetails.historychart

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.instruments.InstrumentDetailsRepository
import app.ui.ext.formatCurrency
import app.ui.ext.formatDecimal
import app.ui.ext.formatPercent
import app.ui.ext.reformatDate
import app.ui.ext.orZero as unboxOrZero
import app.ui.ext.orFalse
import com.belsavik.mobilebenefits.investment.model.dto.instrumentdetails.InstrumentDataPoint
import com.belsavik.mobilebenefits.investment.model.dto.instrumentdetails.InstrumentHistoryChart
import app.model.DateRange
import chart.DataPoint
import chart.PerformanceDataPointDetails
import app.logging.Logger
import state.ChartUiState
import state.HistoryChartState
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.math.abs
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class InstrumentDetailsHistoryChartViewModel(
    private val instrumentDetailsRepository: InstrumentDetailsRepository
) : ViewModel() {

    /**
     * Set by loadHistoryCharts before any range is fetched, and read by buildChartState for the
     * header of every range. Each call replaces them for all ranges built afterwards. Null is
     * shown as a zero change with the down arrow.
     */
    private var todayChangeInCurrency: Double? = null
    private var todayChangeInPercent: Double? = null

    /**
     * Each of the six flows starts as Loading and is set to Success or Error by its own loader;
     * the public properties expose them read-only.
     */
    private val oneWeekState = MutableStateFlow<ChartUiState>(ChartUiState.Loading)
    val oneWeekChart = oneWeekState.asStateFlow()

    private val oneMonthState = MutableStateFlow<ChartUiState>(ChartUiState.Loading)
    val oneMonthChart = oneMonthState.asStateFlow()

    private val threeMonthsState = MutableStateFlow<ChartUiState>(ChartUiState.Loading)
    val threeMonthsChart = threeMonthsState.asStateFlow()

    private val oneYearState = MutableStateFlow<ChartUiState>(ChartUiState.Loading)
    val oneYearChart = oneYearState.asStateFlow()

    private val threeYearsState = MutableStateFlow<ChartUiState>(ChartUiState.Loading)
    val threeYearsChart = threeYearsState.asStateFlow()

    private val allState = MutableStateFlow<ChartUiState>(ChartUiState.Loading)
    val allChart = allState.asStateFlow()

    /**
     * Builds a point's tooltip subtitle from its change since the previous close. A change of
     * exactly zero counts as up. A null change gives the down arrow with zero amounts. For
     * example, a change of -1.5 and -0.8 percent gives the down arrow, then 1.5 and 0.8 passed
     * through the decimal and percent formatters.
     */
    private fun formatPointChange(point: InstrumentDataPoint): String {
        val isPositive = point.changeInValueSincePreviousClose?.let { it >= 0 }.orFalse()
        val absChange = abs(point.changeInValueSincePreviousClose.unboxOrZero())
        val absPercent = abs(point.changeInPercentSincePreviousClose.unboxOrZero())
        val arrow = if (isPositive) "▲" else "▼"
        // The first dollar sign is literal because it is not followed by a name or brace. The text
        // is therefore the arrow, a space, a dollar sign, the formatted amount, then the percent
        // in parentheses.
        return "$arrow $${absChange.formatDecimal()} (${absPercent.formatPercent()})"
    }

    /**
     * Installed on the outer launch; each range load catches its own fetch failure, so only
     * failures outside those loads reach this handler.
     */
    private val exceptionHandler = ChartExceptionHandler(this)

    // Failures that escape the range loads on the outer launch end up here.
    private class ChartExceptionHandler(
        private val viewModel: InstrumentDetailsHistoryChartViewModel
    ) : CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {
        // Only the one-week state is set to Error here. Every other range keeps its current value,
        // which is Loading for any range the launch had not reached.
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            viewModel.oneWeekState.value = ChartUiState.Error
            Logger.logError(
                InstrumentDetailsHistoryChartViewModel::class.simpleName,
                exception.message.orEmpty()
            )
        }
    }

    fun loadHistoryCharts(
        symbol: String,
        todayChangeInCurrency: Double?,
        todayChangeInPercent: Double?
    ) {
        // These must be stored before the launch, because buildChartState reads them as each range
        // completes.
        this.todayChangeInCurrency = todayChangeInCurrency
        this.todayChangeInPercent = todayChangeInPercent

        // The ranges load one after another, not in parallel: each async starts only after the
        // previous range has been awaited and its state set. A range whose fetch fails shows
        // Error, and the rest of this block still runs.
        viewModelScope.launch(exceptionHandler) {
            // Passing a SupervisorJob makes it the parent of this async in place of the launch, so
            // a failing fetch does not cancel the launch. The failure is rethrown by await inside
            // the loader, where runCatching turns it into Error for this range alone.
            val oneWeekDeferred = async(SupervisorJob()) {
                instrumentDetailsRepository.fetchBySymbolAndRange(symbol, DateRange.OneWeek)
            }
            loadOneWeek(oneWeekDeferred)

            val oneMonthDeferred = async(SupervisorJob()) {
                instrumentDetailsRepository.fetchBySymbolAndRange(symbol, DateRange.OneMonth)
            }
            loadOneMonth(oneMonthDeferred)

            val threeMonthsDeferred = async(SupervisorJob()) {
                instrumentDetailsRepository.fetchBySymbolAndRange(symbol, DateRange.ThreeMonths)
            }
            loadThreeMonths(threeMonthsDeferred)

            val oneYearDeferred = async(SupervisorJob()) {
                instrumentDetailsRepository.fetchBySymbolAndRange(symbol, DateRange.OneYear)
            }
            loadOneYear(oneYearDeferred)

            val threeYearsDeferred = async(SupervisorJob()) {
                instrumentDetailsRepository.fetchBySymbolAndRange(symbol, DateRange.ThreeYears)
            }
            loadThreeYears(threeYearsDeferred)

            val allDeferred = async(SupervisorJob()) {
                instrumentDetailsRepository.fetchBySymbolAndRange(symbol, DateRange.All)
            }
            loadAll(allDeferred)
        }
    }

    /**
     * The six loaders differ only in the state they write. Awaiting suspends the outer coroutine
     * until this range's fetch finishes.
     */
    private suspend fun loadOneWeek(
        oneWeekDeferred: Deferred<InstrumentHistoryChart>
    ) {
        runCatching {
            oneWeekDeferred.await()
        }.onSuccess {
            // buildChartState runs outside runCatching. An exception thrown while building escapes
            // this loader, ends the outer launch before the later ranges are fetched, and reaches
            // ChartExceptionHandler.
            oneWeekState.value = ChartUiState.Success(it.buildChartState())
        }.onFailure {
            oneWeekState.value = ChartUiState.Error
            Logger.logError(
                InstrumentDetailsHistoryChartViewModel::class.simpleName,
                it.message.orEmpty()
            )
        }
    }

    private suspend fun loadOneMonth(
        oneMonthDeferred: Deferred<InstrumentHistoryChart>
    ) {
        runCatching {
            oneMonthDeferred.await()
        }.onSuccess {
            oneMonthState.value = ChartUiState.Success(it.buildChartState())
        }.onFailure {
            oneMonthState.value = ChartUiState.Error
            Logger.logError(
                InstrumentDetailsHistoryChartViewModel::class.simpleName,
                it.message.orEmpty()
            )
        }
    }

    private suspend fun loadThreeMonths(
        threeMonthsDeferred: Deferred<InstrumentHistoryChart>
    ) {
        runCatching {
            threeMonthsDeferred.await()
        }.onSuccess {
            threeMonthsState.value = ChartUiState.Success(it.buildChartState())
        }.onFailure {
            threeMonthsState.value = ChartUiState.Error
            Logger.logError(
                InstrumentDetailsHistoryChartViewModel::class.simpleName,
                it.message.orEmpty()
            )
        }
    }

    private suspend fun loadOneYear(
        oneYearDeferred: Deferred<InstrumentHistoryChart>
    ) {
        runCatching {
            oneYearDeferred.await()
        }.onSuccess {
            oneYearState.value = ChartUiState.Success(it.buildChartState())
        }.onFailure {
            oneYearState.value = ChartUiState.Error
            Logger.logError(
                InstrumentDetailsHistoryChartViewModel::class.simpleName,
                it.message.orEmpty()
            )
        }
    }

    private suspend fun loadThreeYears(
        threeYearsDeferred: Deferred<InstrumentHistoryChart>
    ) {
        runCatching {
            threeYearsDeferred.await()
        }.onSuccess {
            threeYearsState.value = ChartUiState.Success(it.buildChartState())
        }.onFailure {
            threeYearsState.value = ChartUiState.Error
            Logger.logError(
                InstrumentDetailsHistoryChartViewModel::class.simpleName,
                it.message.orEmpty()
            )
        }
    }

    private suspend fun loadAll(
        allDeferred: Deferred<InstrumentHistoryChart>
    ) {
        runCatching {
            allDeferred.await()
        }.onSuccess {
            allState.value = ChartUiState.Success(it.buildChartState())
        }.onFailure {
            allState.value = ChartUiState.Error
            Logger.logError(
                InstrumentDetailsHistoryChartViewModel::class.simpleName,
                it.message.orEmpty()
            )
        }
    }

    /**
     * Builds the chart state for one range. The header subtitle is the close price of the first
     * chartingData entry formatted as currency. It is empty when the list, its first entry or that
     * price is null.
     */
    private fun InstrumentHistoryChart.buildChartState(): HistoryChartState {
        // The arrow and isPositive come from today's change, not from this range's data, so every
        // range shows the same header change.
        val isPositive = todayChangeInCurrency?.let { it >= 0 }.orFalse()
        val currentPrice = chartingData?.firstOrNull()?.closePrice?.formatCurrency().orEmpty()

        // Each data point is plotted at its close price, with a null price plotted as zero. The
        // first point gets an empty tooltip subtitle and later points get formatPointChange. A
        // null chartingData gives an empty point list.
        return HistoryChartState(
            subtitle = currentPrice,
            changeText = buildString {
                // For example, a change today of -2.5 and -1.2 percent gives the down arrow, then
                // 2.5 through the currency formatter, 1.2 through the percent formatter, and a
                // closing "Today".
                append(if (isPositive) "▲" else "▼")
                append(" ")
                append(abs(todayChangeInCurrency.unboxOrZero()).formatCurrency())
                append(" (")
                append(abs(todayChangeInPercent.unboxOrZero()).formatPercent())
                append(") Today")
            },
            isPositive = isPositive,
            points = chartingData?.mapIndexed { index, point ->
                DataPoint(
                    value = point.closePrice.unboxOrZero(),
                    details = PerformanceDataPointDetails(
                        title = point.dataPoint?.reformatDate().orEmpty(),
                        value = point.closePrice?.formatCurrency().orEmpty(),
                        subtitle = if (index == 0) "" else formatPointChange(point),
                        isPositive = point.changeInValueSincePreviousClose?.let { it >= 0 } ?: false
                    )
                )
            }.orEmpty()
        )
    }
}
