/*
 * Contract for starting, stopping and resuming work; AnalyticsScheduler implements it.
 */
package com.pelvinex.mobileEnablement.displayCard.scheduler

internal interface CardStateHandler {
    fun stop()

    fun resume()

    fun start()

}
