/*
 * Keeps analytics events in one process-wide in-memory list that callers append to, read and
 * clear.
 */
package com.pelvinex.mobileEnablement.mepAnalytics.storages

import com.pelvinex.mobileEnablement.displayCard.analytics.MemoryCachedEvent

internal object AnalyticsMemoryStorageManager {
    private val events: MutableList<MemoryCachedEvent> = mutableListOf()

    fun addEvent(event: MemoryCachedEvent) {
        events.add(event)
    }

    fun clearEvents() {
        events.clear()
    }

    /**
     * Returns the backing list itself, so later add or clear calls show through in a list already
     * returned.
     */
    fun getEvents(): List<MemoryCachedEvent> = events
}
