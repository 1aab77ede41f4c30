/*
 * Lets each kind of event reshape its parameter map, where values may be null.
 */
package com.pelvinex.mobileEnablement.mepAnalytics.engines

/** Turns an event's parameters into what is stored and sent for its kind of event. */
interface EventSender {
    fun transformMap(params: Map<String, Any?>): Map<String, Any?>
}
