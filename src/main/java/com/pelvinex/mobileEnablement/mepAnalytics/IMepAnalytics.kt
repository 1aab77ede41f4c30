/*
 * trackEvent defaults to no parameters and allows null values. trackCrash takes the stack trace
 * already as text.
 */
package com.pelvinex.mobileEnablement.mepAnalytics

/** What one SDK component records: named events with parameters, and crashes. */
interface IMepAnalytics {
    fun trackEvent(eventName: String, parameters: Map<String, Any?> = emptyMap())
    fun trackCrash(name: String, stackTrace: String)
}
