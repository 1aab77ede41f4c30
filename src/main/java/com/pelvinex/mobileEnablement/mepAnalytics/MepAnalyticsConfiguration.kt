/*
 * Data class of upload limits. The defaults are 524288 bytes (512 KiB) per upload, 65536 bytes (64
 * KiB) per event, 72 hours of retention and a 30-second timer. The timer value is private and read
 * through its getter.
 */
package com.pelvinex.mobileEnablement.mepAnalytics

import com.pelvinex.mobileEnablement.mepAnalytics.environment.Environment

/**
 * Settings of event recording and upload: the environment the events go to, the size limits of
 * one upload and of one event, how long unsent events are kept and how often uploads run.
 */
data class MepAnalyticsConfiguration(
    val environment: Environment,
    val maxPayloadByteSize: Int = 512 * 1024,
    val maxPerEventByteSize: Int = 64 * 1024,
    val expiryTimeInHours: Int = 72,
    private val timerIntervalInSecond: Long = 30
) {
    fun getTimerIntervalInSecond(): Long = timerIntervalInSecond
}
