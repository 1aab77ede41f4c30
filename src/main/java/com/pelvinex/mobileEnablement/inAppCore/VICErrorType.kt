/*
 * Only the constants are declared; no codes or messages are attached to them.
 */
package com.pelvinex.mobileEnablement.inAppCore

/** The kinds of error the core initialization reports. */
enum class VICErrorType {
    EmptyAppId,
    DeviceRootDetection,
    HookDetection,
    PlayIntegrityCheckFailed,
    DeviceRegistrationFailed,
    DeviceAuthenticationFailed,
    DeviceAuthorizationFailed
}
