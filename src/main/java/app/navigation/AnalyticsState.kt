package app.navigation

/**
 * Where the analytics session stands: not started, running, or stopped by an error.
 */
sealed class AnalyticsState {
    object Idle : AnalyticsState()

    object Started : AnalyticsState()

    data class Error(val message: String) : AnalyticsState()
}
