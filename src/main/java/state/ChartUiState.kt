/*
 * Three singletons without data, plus Success, which alone carries a HistoryChartState to draw.
 */
package state

/**
 * The state of one date range of a history chart.
 */
sealed class ChartUiState {
    data object Loading : ChartUiState()

    data object Empty : ChartUiState()

    data object Error : ChartUiState()

    data class Success(val state: HistoryChartState) : ChartUiState()
}
