/*
 * Starts a session job at a given interval that reports to a listener, and can cancel or query
 * that job.
 */
package com.pelvinex.mobileEnablement.mepAnalytics.session

/** Runs the refresh job of the analytics session. */
interface SessionController {
    fun launchSession(interval: Long, listener: SessionEventListener)
    fun cancelJob()
    fun hasActiveJob(): Boolean
}
