/*
 * A single query: pass a FeatureFlag and get true when that flag is on.
 */
package featureflags

/** Reads whether a feature flag is on. */
interface FeatureFlags {
    fun isEnabled(flag: FeatureFlag): Boolean
}
