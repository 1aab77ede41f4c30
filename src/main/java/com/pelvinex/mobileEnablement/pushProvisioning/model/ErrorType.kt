/*
 * The constant names echo VPErrorType, where the lifecycle ones carry a TLCM prefix; for example,
 * TokenNotFound here matches TLCMTokenNotFound there.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.model

/** The token lifecycle plug-in's error kinds, one for each [com.pelvinex.mobileEnablement.tlcmFeature.model.VTLErrorType]. */
enum class ErrorType {
    EmptyAppId,
    DeviceAuthenticationFailed,
    DeviceRootDetection,
    HookDetection,
    PlayIntegrityCheckFailed,
    EmptyEncryptedPayload,
    InvalidOperationInput,
    FeatureNotSupported,
    NetworkFailure,
    SessionExpired,
    ApiError,
    InvalidNonce,
    SDKLockout,
    TokenNotFound,
    InvalidRequest,
    TokenStatusExists,
    InvalidCardId,
    PayloadDecryptionFailed
}
