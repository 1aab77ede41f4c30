/*
 * Holds the environment and app id; extra settings stay null unless supplied.
 */
package com.pelvinex.mobileEnablement.inAppCore

data class VisaInAppConfig(
    val environment: VisaInAppEnvironment,
    val appId: String,
    val otherInfo: Map<String, Any>? = null
)
