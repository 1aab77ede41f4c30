/*
 * Exposes a no-argument function object whose call, like startDeviceSession, only cancels the job
 * held by DeviceSessionManager.
 */
package com.pelvinex.mobileEnablement.mepAnalytics.engines

import com.pelvinex.mobileEnablement.mepAnalytics.session.DeviceSessionManager

internal  object DeviceSessionStarter : () -> Unit {

    fun startDeviceSession() {
        DeviceSessionManager.cancelJob()
    }

    override fun invoke() {

        startDeviceSession()
    }

}
