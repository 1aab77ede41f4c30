/*
 * Holds one session's device and app fields. toMap turns them into a map keyed by the property
 * names, for storing or sending. Being a data class, two clients with equal fields compare equal.
 */
package com.pelvinex.mobileEnablement.displayCard.analytics

/** The device and app an analytics session runs on; stored once per session as the events' client. */
data class MepAnalyticsClient(
    val sessionId: String,
    val applicationId: String,
    val applicationVersion: String,
    val sdkVersion: String,
    val clientId: String,
    val deviceModel: String,
    val osVersion: String,
    val country: String,
    val platform: String
) {
    /**
     * Every value is a non-null String, so the map never holds null.
     */
    fun toMap(): Map<String, Any> = mapOf(
        "sessionId" to sessionId,
        "applicationId" to applicationId,
        "applicationVersion" to applicationVersion,
        "sdkVersion" to sdkVersion,
        "clientId" to clientId,
        "deviceModel" to deviceModel,
        "osVersion" to osVersion,
        "country" to country,
        "platform" to platform
    )
}
