/*
 * Reacts to a session ending by releasing MepAnalyticsEngine's timer, and does nothing when that
 * timer is null.
 */
package com.pelvinex.mobileEnablement.mepAnalytics.engines

import com.pelvinex.mobileEnablement.mepAnalytics.session.SessionCallback

class SessionEndListener internal constructor() : SessionCallback {

    override fun onSessionEnd() {
        MepAnalyticsEngine.timer?.release()
    }
}
