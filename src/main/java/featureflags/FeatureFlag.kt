/*
 * Six bare constants with no fields, so each constant's name and ordinal are all that this enum
 * gives to lookups through FeatureFlags.
 */
package featureflags

/**
 * The BFF's feature flags the app reads; each is the key of a flag in the BFF's
 * api/Configuration/FeatureFlags reply (see FeatureFlagService).
 */
enum class FeatureFlag {
    ClaimsAiEnabledFeatureFlag,
    CrashBindScreenToHomeFragmentFeatureFlag,
    FingerprintIconColorCrashFixFeatureFlag,
    FingerprintShowToastCrashFixFeatureFlag,
    PhotoPickerFeatureFlag,
    TestingFeatureFlag,
}
