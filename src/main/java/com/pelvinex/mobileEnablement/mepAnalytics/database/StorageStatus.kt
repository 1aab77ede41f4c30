/*
 * Two states per stored event; this enum defines no transition rules.
 */
package com.pelvinex.mobileEnablement.mepAnalytics.database

/** Where a stored event is in its upload: waiting to be sent, or in a request under way. */
enum class StorageStatus {
    READY,
    SENDING
}
