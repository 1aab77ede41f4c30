/*
 * Shows an instrument's price history charts over several date ranges, using details from the
 * activity-scoped view model and chart states from this fragment's own history view model. Each
 * details emission carrying a non-null overview goes through forwardDetails. That call registers
 * the range handlers, asks the history view model to load charts for the symbol with today's
 * change values, and then restarts one collection job. The job renders the one-week state directly
 * and pairs every other range's state with the one-week state for handleDateRange. chartsJob is
 * the only state kept between emissions.
 */
package com.belsavik.mobilebenefits.investment.view.instrumentdetails.historychart

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import chart.ChartHost
import app.instrument.ui.handleDateRange
import app.instrument.ui.handleDateRangeEvents
import app.instrument.ui.handleUIState
import com.belsavik.mobilebenefits.investment.viewmodel.instrumentdetails.InstrumentDetailsViewModel
import com.belsavik.mobilebenefits.investment.viewmodel.instrumentdetails.historychart.InstrumentDetailsHistoryChartViewModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.model.DateRange
import app.core.LayoutIds as Layouts

@AndroidEntryPoint
class InstrumentDetailsHistoryChartFragment :
    Hilt_InstrumentDetailsHistoryChartFragment(Layouts.instrumentDetailsHistoryChart),
    ChartHost {

    /**
     * Obtained through activityViewModels, so this is the host activity's instance rather than one
     * owned by this fragment.
     */
    private val detailsViewModel: InstrumentDetailsViewModel by activityViewModels()
    /**
     * Scoped to this fragment, so the chart states outlive configuration changes but not the
     * fragment itself.
     */
    private val historyViewModel: InstrumentDetailsHistoryChartViewModel by viewModels()

    /**
     * Holds the collection started by the latest forwardDetails call so the next call can cancel
     * it; without it every emission would add another full set of collectors.
     */
    private var chartsJob: Job? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs on every uiState emission with non-null data, and each run registers the range
        // handlers, reloads the charts and replaces the previous collection block.
        detailsViewModel.state.observe(viewLifecycleOwner) { uiState ->
            forwardDetails(uiState.data as InstrumentDetailsViewModel.InstrumentDetailsOverview?)
        }
    }

    /**
     * A null overview skips everything, leaving the existing charts and job untouched.
     */
    private fun forwardDetails(instrumentDetails: InstrumentDetailsViewModel.InstrumentDetailsOverview?) {
        instrumentDetails?.run {
            val instrumentId = this.symbol
            val details = this.details

            handleDateRangeEvents(
                oneWeekState = historyViewModel.oneWeekChart,
                oneMonthState = historyViewModel.oneMonthChart,
                threeMonthsState = historyViewModel.threeMonthsChart,
                oneYearState = historyViewModel.oneYearChart,
                threeYearsState = historyViewModel.threeYearsChart,
                maxState = historyViewModel.allChart
            )

            // The symbol serves as the instrument id, and today's change in currency and percent
            // are passed along with it.
            historyViewModel.loadHistoryCharts(
                instrumentId,
                details.todayChangeInCurrency,
                details.todayChangeInPercent
            )

            // Cancelling first keeps only one set of collectors alive, bound to the latest details
            // value captured below.
            chartsJob?.cancel()
            chartsJob = viewLifecycleOwner.lifecycleScope.launch {
                // Collectors run only while the view is at least STARTED; they are cancelled on
                // stop and relaunched on the next start, so flows are re-collected from their
                // current values.
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    launch {
                        // collectLatest abandons handling of an older one-week state if a newer
                        // one arrives before handleUIState returns.
                        historyViewModel.oneWeekChart.collectLatest {
                            handleUIState(
                                uiState = it,
                                detail = details
                            )
                        }
                    }
                    launch {
                        // combine waits until both flows have emitted once, then reruns the lambda
                        // on each change of either. For example, a new one-week state with an
                        // unchanged one-month state calls handleDateRange again with the same
                        // month state. The lambda's result is discarded, and collect() only drives
                        // the flow.
                        combine(
                            historyViewModel.oneMonthChart,
                            historyViewModel.oneWeekChart,
                        ) { oneMonthChart, oneWeekChart ->
                            handleDateRange(
                                rangeState = oneMonthChart,
                                uiState = oneWeekChart,
                                dateRange = DateRange.OneMonth,
                            )
                        }.collect()
                    }
                    launch {
                        combine(
                            historyViewModel.threeMonthsChart,
                            historyViewModel.oneWeekChart
                        ) { threeMonthsChart, oneWeekChart ->
                            handleDateRange(
                                rangeState = threeMonthsChart,
                                uiState = oneWeekChart,
                                dateRange = DateRange.ThreeMonths,
                            )
                        }.collect()
                    }
                    launch {
                        combine(
                            historyViewModel.oneYearChart,
                            historyViewModel.oneWeekChart
                        ) { oneYearChart, oneWeekChart ->
                            handleDateRange(
                                rangeState = oneYearChart,
                                uiState = oneWeekChart,
                                dateRange = DateRange.OneYear,
                            )
                        }.collect()
                    }
                    launch {
                        combine(
                            historyViewModel.threeYearsChart,
                            historyViewModel.oneWeekChart
                        ) { threeYearsChart, oneWeekChart ->
                            handleDateRange(
                                rangeState = threeYearsChart,
                                uiState = oneWeekChart,
                                dateRange = DateRange.ThreeYears,
                            )
                        }.collect()
                    }
                    // This follows the same pairing as the ranges above, with allChart mapped to
                    // DateRange.All.
                    launch {
                        combine(
                            historyViewModel.allChart,
                            historyViewModel.oneWeekChart
                        ) { allChart, oneWeekChart ->
                            handleDateRange(
                                rangeState = allChart,
                                uiState = oneWeekChart,
                                dateRange = DateRange.All,
                            )
                        }.collect()
                    }
                }
            }
        }
    }
}
