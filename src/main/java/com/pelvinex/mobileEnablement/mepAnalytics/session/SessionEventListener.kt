/*
 * Both callbacks suspend, so they run inside the caller's coroutine and may suspend it.
 */
package com.pelvinex.mobileEnablement.mepAnalytics.session

/** Starts the analytics session again when its token is due, and resets it when the token expired. */
interface SessionEventListener {
    suspend fun start()
    suspend fun reset()
}
