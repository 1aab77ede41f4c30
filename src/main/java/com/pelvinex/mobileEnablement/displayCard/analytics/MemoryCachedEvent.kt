/*
 * Holds one event as event, user and general property maps, together with its EventType.
 */
package com.pelvinex.mobileEnablement.displayCard.analytics

import com.pelvinex.mobileEnablement.mepAnalytics.EventType

data class MemoryCachedEvent(
    val eventData: Map<String, Any>,
    val userProperty: Map<String, Any>,
    val generalProperty: Map<String, Any>,
    val eventType: EventType
    )
