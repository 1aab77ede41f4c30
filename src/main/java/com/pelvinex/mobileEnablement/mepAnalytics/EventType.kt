/*
 * A plain two-constant enum; nothing beyond the constant names is stored.
 */
package com.pelvinex.mobileEnablement.mepAnalytics

/** The two kinds of event the SDK records, each with its own engine and storage. */
enum class EventType {
    CRASHLYTICS,
    ANALYTICS
}
