package androidx.window.layout

import android.app.Activity

object u_2 : t_2 {
    private val TAG = u_2::class.java.simpleName

    /**
     * Builds a new metrics object on every call; nothing is cached between calls.
     */
    override fun a(activity: Activity): WindowMetrics {
        return WindowMetrics(a_2.a.a(activity))
    }
}
