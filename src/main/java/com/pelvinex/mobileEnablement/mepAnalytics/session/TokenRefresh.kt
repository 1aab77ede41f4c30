/*
 * Refreshes a token ahead of expiry: TokenExpiry is launched concurrently in the given scope,
 * while run itself suspends for nine tenths of the timeout, then calls the listener's start.
 */
package com.pelvinex.mobileEnablement.mepAnalytics.session

import com.pelvinex.mobileFoundation.dataProvider.Logger

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class TokenRefresh(private val timeoutMillis: Long, private val refresher: SessionEventListener) {

    // Starts the expiry watcher, then refreshes the token once 90% of the timeout has passed.
    suspend fun run(coroutineScope: CoroutineScope) {
        coroutineScope.launch {
            TokenExpiry(timeoutMillis, refresher).startExpiry()
        }
        Logger.log("mepAnalytics Starting refresh token expiry for ${timeoutMillis * 9 / 10} milliseconds at ${System.currentTimeMillis()}")
        // Multiplying before dividing keeps integer rounding small: 60000 ms waits 54000 ms, and 5
        // ms waits 4 ms instead of 0.
        delay(timeoutMillis * 9 / 10)
        Logger.log("mepAnalytics Proactive Token Refresh at ${System.currentTimeMillis()}")
        refresher.start()
    }
}
