/*
 * The flag is computed once, on first read, by loading the entry class by name. If that class is
 * renamed or removed from the app, the flag reads false.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.config

/**
 * Whether the push provisioning feature module (the wallet flows with their headless screen) is
 * part of the app; without it only the Click to Pay flow is offered.
 */
object PushProvisioningFeatureFlags {
    private const val FEATURE_MODULE_ENTRY =
        "com.pelvinex.mobileEnablement.featureModuleCore.pushProvisioning.ui.headless.SpinnerActivity"

    val isFeatureModuleEnabled: Boolean by lazy {
        runCatching { Class.forName(FEATURE_MODULE_ENTRY) }.isSuccess
    }
}
