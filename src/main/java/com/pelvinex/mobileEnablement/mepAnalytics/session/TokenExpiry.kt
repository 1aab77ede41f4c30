/*
 * startExpiry suspends for timeoutMillis and then calls reset; if the coroutine is cancelled
 * during the delay, reset is skipped entirely.
 */
package com.pelvinex.mobileEnablement.mepAnalytics.session

import kotlinx.coroutines.delay

/** Resets the analytics session once its token's lifetime has passed. */
internal class TokenExpiry(private val timeoutMillis: Long, private val listener: SessionEventListener) {
    suspend fun startExpiry() {
        delay(timeoutMillis)
        listener.reset()
    }
}
