/*
 * Implements IMepAnalytics by turning each call into one MepAnalyticsEngine.trackEvent call.
 * Ordinary events are typed ANALYTICS and crashes CRASHLYTICS. The gateway's global user
 * properties and default event parameters are read at each call, so later changes to them apply to
 * later events.
 */
package com.pelvinex.mobileEnablement.displayCard.client

import com.pelvinex.mobileEnablement.mepAnalytics.EventType
import com.pelvinex.mobileEnablement.mepAnalytics.IMepAnalytics
import com.pelvinex.mobileEnablement.mepAnalytics.MepAnalyticsGateway
import com.pelvinex.mobileEnablement.mepAnalytics.engines.MepAnalyticsEngine

/**
 * The recorder one SDK component gets from [MepAnalyticsGateway.createInstance]: every event carries
 * the component id, the global user properties and the default event parameters.
 */
class MepAnalyticsClient(private val componentId: String?) : IMepAnalytics {

    override fun trackEvent(eventName: String, parameters: Map<String, Any?>) {
        record(eventName, parameters, EventType.ANALYTICS)
    }

    override fun trackCrash(name: String, stackTrace: String) {
        // The crash name becomes the event name, and the stack trace is the only parameter.
        record(name, mapOf(STACK_TRACE to stackTrace), EventType.CRASHLYTICS)
    }

    private fun record(eventName: String, parameters: Map<String, Any?>, type: EventType) {
        // The eventName and componentId keys come last in the sum, so they replace caller
        // parameters with the same names; componentId may be null.
        MepAnalyticsEngine.trackEvent(
            storageKey = MepAnalyticsGateway.globalUserProperties,
            storageValue = parameters + mapOf(EVENT_NAME to eventName, COMPONENT_ID to componentId),
            details = MepAnalyticsGateway.globalDefaultEventParameters,
            eventType = type
        )
    }

    private companion object {
        const val EVENT_NAME = "eventName"
        const val COMPONENT_ID = "componentId"
        const val STACK_TRACE = "stackTrace"
    }
}
