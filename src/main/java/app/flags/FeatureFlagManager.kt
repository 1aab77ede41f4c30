package app.flags

import app.featureflags.FeatureFlagFetcher
import featureflags.FeatureFlag
import featureflags.FeatureFlags

/**
 * Holds the BFF's feature flags for the app. [loadFlags] fetches them for the product instance
 * (MPID) and resource version; until then, and for a key the BFF does not send, a flag is off.
 */
class FeatureFlagManager(private val featureFlagRepository: FeatureFlagFetcher) : FeatureFlags {

    @Volatile
    private var flags: Map<String, Boolean> = emptyMap()

    suspend fun loadFlags(mpid: String, resourceVersion: String) {
        flags = featureFlagRepository.fetchFlags(mpid, resourceVersion).associate { it.key to it.value }
    }

    override fun isEnabled(flag: FeatureFlag): Boolean = flags[flag.name] == true

    fun isWelrorelProtectionEnabled(): Boolean = flags[WELROREL_PROTECTION_FLAG] == true

    /** What the BFF screen tells the user about the protection flag. */
    fun getWelrorelMessage(): String =
        if (isWelrorelProtectionEnabled()) "Welrorel protection is on." else "Welrorel protection is off."

    private companion object {
        const val WELROREL_PROTECTION_FLAG = "WelrorelProtectionEnabled"
    }
}
