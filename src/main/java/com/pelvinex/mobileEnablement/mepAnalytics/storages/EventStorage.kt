/*
 * The analytics engine persists its data through this contract. Most operations suspend, while
 * isReady and getInstallId return at once without suspending.
 */
package com.pelvinex.mobileEnablement.mepAnalytics.storages

import com.pelvinex.mobileEnablement.displayCard.analytics.ClientAnalyticsRequest
import com.pelvinex.mobileEnablement.mepAnalytics.database.StorageStatus

/**
 * Local store of recorded events: user properties and clients are stored once and referenced by
 * id, events wait in batches until they are uploaded, deleted or expire.
 */
interface EventStorage {
    /** True while no event waits to be uploaded. */
    fun isReady(): Boolean
    suspend fun insertEvent(event: Map<String, Any>): Long
    suspend fun insertEventTimed(event: Map<String, Any>, coreSize: Long, extendedSize: Long)
    suspend fun insertRecord(event: Map<String, Any>): Long
    fun getInstallId(): String
    /**
     * A null result means no upload request was built from the stored events.
     */
    suspend fun loadBatch(): ClientAnalyticsRequest?
    suspend fun drainEvents()
    /**
     * Applies one status to every id in the list in a single call.
     */
    suspend fun updateEventStatus(ids: List<Long>, status: StorageStatus)
    suspend fun deleteExpiredEvents()
    suspend fun updateIdleFlag()
    suspend fun deleteEvents(ids: List<Long>)
    suspend fun flushRecords()
}
