/*
 * Resolves the product instance id from the startup bundle, then passes it to the manager along
 * with the version.
 */
package app.bff

import app.auth3.StartupBundleHolder
import app.flags.FeatureFlagManager

/**
 * What the login screen's BFF check needs: the app's feature flag manager and the startup bundle
 * that names the product instance (MPID) the flags are asked for.
 */
class BffFeatures(
    private val featureFlagManager: FeatureFlagManager,
    private val startupBundleManager: StartupBundleHolder
) {

    /**
     * Loads the BFF's flags into the manager; throws when the bundle names no product instance or
     * the BFF call (or the device token it needs) fails.
     */
    suspend fun loadFlags(resourceVersion: String) {
        // A missing bundle and a bundle without an id both end here in IllegalStateException,
        // before any network call.
        val mpid = startupBundleManager.getMobileProductInstanceBundle()?.mobileProductInstanceId
            ?: throw IllegalStateException("The startup bundle names no product instance")
        featureFlagManager.loadFlags(mpid, resourceVersion)
    }
}
