package com.pelvinex.mobileEnablement.module.inAppCore

/**
 * Retrieves the current in-app configuration if the SDK is configured.
 *
 * This function checks if the in-app service is configured via [InAppSdkController].
 * If it is not configured, the function returns null.
 */
fun getInAppConfig(): InAppConfig? {
    return if (InAppSdkController.isConfigured) {
        InAppSdkController.getInAppConfig()
    } else null
}
