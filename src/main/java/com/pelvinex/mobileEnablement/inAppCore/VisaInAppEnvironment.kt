/*
 * Two constants only; no URLs or settings are attached to them here.
 */
package com.pelvinex.mobileEnablement.inAppCore

/** The environments an app can configure the SDK for. */
enum class VisaInAppEnvironment {
    Sandbox,
    Production
}
