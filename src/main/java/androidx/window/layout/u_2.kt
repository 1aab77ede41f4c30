/*
 * Delegates every WindowMetricsCalculator member to the getOrCreate() instance, but rebuilds the
 * current-metrics result from its bounds alone.
 */
package androidx.window.layout

import android.app.Activity

object u_2 : WindowMetricsCalculator by WindowMetricsCalculator.getOrCreate() {
    private val TAG = u_2::class.java.simpleName

    override fun computeCurrentWindowMetrics(activity: Activity): WindowMetrics {
        return WindowMetrics(WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(activity).bounds)
    }
}
