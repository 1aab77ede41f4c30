/*
 * Drives an instrument's history chart screen from chart UI states, for a ChartHost that must
 * itself be a Fragment. handleUIState switches the loading, empty and content layouts and, for a
 * Success state, fills in the subtitle, change badge and chart while the one-week button's tag is
 * true. handleDateRangeEvents marks one week selected and wires the six range buttons so that each
 * click reselects its button and shows the current value of that range's StateFlow.
 * handleDateRange redraws from a range's state when the overall state is Success and that range's
 * button tag is true. Every view lookup goes through findViewSafe, so absent views are skipped.
 */
package app.instrument.ui

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import app.core.DrawableIds
import app.core.ResourceIds
import app.core.StringIds
import state.ChartUiState
import state.HistoryChartState
import chart.ChartHost
import chart.DataPoint
import app.model.DateRange
import app.ui.ext.ViewExt
import app.util.BooleanUtils
import com.belsavik.mobilebenefits.investment.model.dto.instrumentdetails.InstrumentDetail
import com.belsavik.mobilebenefits.view.charts.AreaChartView
import kotlinx.coroutines.flow.StateFlow

/**
 * Each of these three helpers makes exactly one of the progress, empty image and area chart views
 * visible, so switching among them never shows two at once.
 */
private fun Fragment.showChart() {
    findViewSafe(ResourceIds.chart_progress)?.visibility = View.GONE
    findViewSafe(ResourceIds.chart_empty_image)?.visibility = View.GONE
    findViewSafe(ResourceIds.area_chart)?.visibility = View.VISIBLE
}

private fun Fragment.showEmpty() {
    findViewSafe(ResourceIds.chart_progress)?.visibility = View.GONE
    findViewSafe(ResourceIds.chart_empty_image)?.visibility = View.VISIBLE
    findViewSafe(ResourceIds.area_chart)?.visibility = View.GONE
}

private fun Fragment.showLoading() {
    findViewSafe(ResourceIds.chart_progress)?.visibility = View.VISIBLE
    findViewSafe(ResourceIds.chart_empty_image)?.visibility = View.GONE
    findViewSafe(ResourceIds.area_chart)?.visibility = View.GONE
}

/**
 * Returns null before the fragment's view exists, after it is destroyed, or when the id is not in
 * the layout; callers chain with ?. so such views are silently skipped.
 */
private fun Fragment.findViewSafe(@IdRes id: Int): View? {
    return view?.findViewById(id)
}

/**
 * Marks only the button matching range as selected and clears the other five. Each found view is
 * cast to Button, so a non-Button view under one of these ids throws ClassCastException.
 */
private fun Fragment.updateRangeButtons(range: DateRange) {
    findViewSafe(ResourceIds.btn_one_week)?.let { ViewExt.setSelectedState(it as Button, range == DateRange.OneWeek) }
    findViewSafe(ResourceIds.btn_one_month)?.let { ViewExt.setSelectedState(it as Button, range == DateRange.OneMonth) }
    findViewSafe(ResourceIds.btn_three_months)?.let { ViewExt.setSelectedState(it as Button, range == DateRange.ThreeMonths) }
    findViewSafe(ResourceIds.btn_one_year)?.let { ViewExt.setSelectedState(it as Button, range == DateRange.OneYear) }
    findViewSafe(ResourceIds.btn_three_years)?.let { ViewExt.setSelectedState(it as Button, range == DateRange.ThreeYears) }
    findViewSafe(ResourceIds.btn_all)?.let { ViewExt.setSelectedState(it as Button, range == DateRange.All) }
}

/**
 * True only with at least two points and at least one nonzero value: [5.0] gives false on size,
 * [0.0, 0.0] gives false as all zero, and [0.0, 1.2] gives true.
 */
private fun HistoryChartState.hasNonZeroValue(): Boolean {
    return points.size >= 2 && points.any { it.value != 0.0 }
}

fun ChartHost.handleDateRange(
    rangeState: ChartUiState,
    uiState: ChartUiState,
    dateRange: DateRange
) {
    // The ChartHost receiver must be a Fragment to reach its views; any other implementer throws
    // here.
    val fragment = this as? Fragment
        ?: throw IllegalStateException("handleDateRange must be called from a Fragment!")

    // Picks the button for the requested range; its tag, read as a Boolean, gates the redraw
    // below.
    val button = when (dateRange) {
        DateRange.OneWeek -> fragment.findViewSafe(ResourceIds.btn_one_week) as Button?
        DateRange.OneMonth -> fragment.findViewSafe(ResourceIds.btn_one_month) as Button?
        DateRange.ThreeMonths -> fragment.findViewSafe(ResourceIds.btn_three_months) as Button?
        DateRange.OneYear -> fragment.findViewSafe(ResourceIds.btn_one_year) as Button?
        DateRange.ThreeYears -> fragment.findViewSafe(ResourceIds.btn_three_years) as Button?
        DateRange.All -> fragment.findViewSafe(ResourceIds.btn_all) as Button?
    }

    // Redraws only when the overall state is Success and the range button's tag holds true. A
    // Success rangeState then draws its points, and any other rangeState shows the empty image.
    if (uiState is ChartUiState.Success && BooleanUtils.isTrue(button.getBooleanTag())) {
        fragment.showRangeOrEmpty(rangeState)
    }
}

fun ChartHost.handleDateRangeEvents(
    oneWeekState: StateFlow<ChartUiState>,
    oneMonthState: StateFlow<ChartUiState>,
    threeMonthsState: StateFlow<ChartUiState>,
    oneYearState: StateFlow<ChartUiState>,
    threeYearsState: StateFlow<ChartUiState>,
    maxState: StateFlow<ChartUiState>
) {
    val fragment = this as? Fragment
        ?: throw IllegalStateException("handleDateRangeEvents must be called from a Fragment!")

    // One week is marked selected before any click, so the buttons show a selection from the
    // start.
    fragment.updateRangeButtons(DateRange.OneWeek)
    // Listeners read each StateFlow's value at click time rather than collecting it, so a later
    // change to a range's state is shown by these listeners only when its button is clicked again.
    fragment.findViewSafe(ResourceIds.btn_one_week)?.setOnClickListener {
        fragment.updateRangeButtons(DateRange.OneWeek)
        fragment.showRangeState(oneWeekState.value)
    }

    fragment.findViewSafe(ResourceIds.btn_one_month)?.setOnClickListener {
        fragment.updateRangeButtons(DateRange.OneMonth)
        fragment.showRangeState(oneMonthState.value)
    }

    fragment.findViewSafe(ResourceIds.btn_three_months)?.setOnClickListener {
        fragment.updateRangeButtons(DateRange.ThreeMonths)
        fragment.showRangeState(threeMonthsState.value)
    }

    fragment.findViewSafe(ResourceIds.btn_one_year)?.setOnClickListener {
        fragment.updateRangeButtons(DateRange.OneYear)
        fragment.showRangeState(oneYearState.value)
    }

    fragment.findViewSafe(ResourceIds.btn_three_years)?.setOnClickListener {
        fragment.updateRangeButtons(DateRange.ThreeYears)
        fragment.showRangeState(threeYearsState.value)
    }

    fragment.findViewSafe(ResourceIds.btn_all)?.setOnClickListener {
        fragment.updateRangeButtons(DateRange.All)
        fragment.showRangeState(maxState.value)
    }
}

/**
 * Loading, Empty or Error, and Success each map to one of the three chart views; null leaves the
 * views as they are.
 */
private fun Fragment.showRangeState(state: ChartUiState?) {
    when (state) {
        is ChartUiState.Loading -> showLoading()
        is ChartUiState.Empty, is ChartUiState.Error -> showEmpty()
        is ChartUiState.Success -> showChartValues(state.state.points)
        null -> { /* no-op */ }
    }
}

/**
 * Unlike showRangeState, every non-Success state, Loading included, shows the empty image here.
 */
private fun Fragment.showRangeOrEmpty(state: ChartUiState) {
    if (state is ChartUiState.Success) {
        showChartValues(state.state.points)
    } else {
        showEmpty()
    }
}

/*
Updates the loading, empty and content views for the given state. The details are only
applied while the default (one week) date range is selected.
 */
fun ChartHost.handleUIState(
    uiState: ChartUiState,
    detail: InstrumentDetail?
) {
    val fragment = this as? Fragment
        ?: throw IllegalStateException("handleUIState must be called from a Fragment!")

    // Each layout is visible only for its own state, so exactly one shows for Loading, Empty or
    // Success, and any other state such as Error hides all three.
    fragment.findViewSafe(ResourceIds.loading_layout)?.visibility =
        if (uiState is ChartUiState.Loading) View.VISIBLE else View.GONE

    fragment.findViewSafe(ResourceIds.empty_layout)?.visibility =
        if (uiState is ChartUiState.Empty) View.VISIBLE else View.GONE

    fragment.findViewSafe(ResourceIds.content_layout)?.visibility =
        if (uiState is ChartUiState.Success) View.VISIBLE else View.GONE

    // The one-week check reads the button's tag as a Boolean; a missing button or a non-Boolean
    // tag passes null to BooleanUtils.isTrue.
    if (uiState is ChartUiState.Success &&
        BooleanUtils.isTrue((fragment.findViewSafe(ResourceIds.btn_one_week) as Button?).getBooleanTag())) {
        fragment.showDetails(uiState, detail)
    }
}

private fun Fragment.hideCard() {
    findViewSafe(ResourceIds.chart_card)?.visibility = View.GONE
}

/**
 * Yields null for a null button or for a tag that is not a Boolean.
 */
private fun Button?.getBooleanTag(): Boolean? {
    return this?.tag as? Boolean
}

/**
 * Data is set before the chart is made visible, and showChart also hides the progress and empty
 * views.
 */
private fun Fragment.showChartValues(points: List<DataPoint>) {
    (findViewSafe(ResourceIds.area_chart) as AreaChartView?)?.setData(points)
    showChart()
}

private fun Fragment.showDetails(
    uiState: ChartUiState.Success,
    instrumentData: InstrumentDetail?
) {
    // Subtitle and badge text are set on every call; badge visibility changes only when
    // instrumentData is non-null, otherwise the badge keeps its previous visibility.
    setSubtitle(uiState.state.subtitle)
    updateChangeBadge(uiState.state)

    if (instrumentData != null) {
        updateDetailVisibility(instrumentData)
    }

    // With fewer than two points or all values zero, the whole chart card is hidden instead of
    // drawing the points.
    if (uiState.state.hasNonZeroValue()) {
        showChartValues(uiState.state.points)
    } else {
        hideCard()
    }
}

private fun Fragment.updateChangeBadge(state: HistoryChartState) {
    (findViewSafe(ResourceIds.change_badge) as TextView?)?.apply {
        text = state.changeText
        // isPositive picks the text color and background as a pair; false uses the negative color
        // and background.
        if (state.isPositive) {
            setTextColor(androidx.core.content.res.ResourcesCompat.getColor(resources, StringIds.positive_change, null))
            background = androidx.core.content.res.ResourcesCompat.getDrawable(
                resources,
                DrawableIds.bg_positive_change,
                null
            )
        } else {
            setTextColor(androidx.core.content.res.ResourcesCompat.getColor(resources, StringIds.negative_change, null))
            background = androidx.core.content.res.ResourcesCompat.getDrawable(
                resources,
                DrawableIds.bg_negative_change,
                null
            )
        }
    }
}

private fun Fragment.updateDetailVisibility(instrumentData: InstrumentDetail) {
    // Shows the badge only when today's change in currency and in percent are both present; either
    // one null hides it.
    findViewSafe(ResourceIds.change_badge)?.visibility =
        if (instrumentData.todayChangeInCurrency != null &&
            instrumentData.todayChangeInPercent != null) {
            View.VISIBLE
        } else {
            View.GONE
        }
}

private fun Fragment.setSubtitle(value: String?) {
    // The found view is cast to TextView, and a null value is passed straight through as its text.
    findViewSafe(ResourceIds.subtitle_text)?.let { view -> (view as TextView).text = value }
}
