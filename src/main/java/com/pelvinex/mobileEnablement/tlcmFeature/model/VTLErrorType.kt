/*
 * Lists the error kinds that token lifecycle calls report, each with a fixed English description.
 * code returns the constant's name, so renaming a constant changes what callers receive; for
 * example, TokenNotFound.code is "TokenNotFound".
 */
package com.pelvinex.mobileEnablement.tlcmFeature.model

/** The kinds of error the token lifecycle calls report; [code] is the constant's name. */
enum class VTLErrorType(val description: String) {
    /**
     * The declaration order fixes the ordinals, so inserting a constant anywhere except the end
     * shifts the ordinals of every constant after it.
     */
    EmptyAppId("The app id is empty"),
    DeviceAuthenticationFailed("Device authentication failed"),
    DeviceRootDetection("The device is rooted"),
    HookDetection("A hooking framework was detected"),
    PlayIntegrityCheckFailed("The Play Integrity check failed"),
    EmptyEncryptedPayload("The encrypted payload is empty"),
    InvalidOperationInput("The token operation input is not valid"),
    FeatureNotSupported("Token lifecycle management is not supported"),
    NetworkFailure("The network is not reachable"),
    SessionExpired("The session has expired"),
    ApiError("The server returned an error"),
    InvalidNonce("The nonce is not valid"),
    SDKLockout("The SDK is locked"),
    TokenNotFound("The token was not found"),
    InvalidRequest("The token request is not valid"),
    TokenStatusExists("The token already has this status"),
    InvalidCardId("The card id is not valid"),
    PayloadDecryptionFailed("The payload could not be decrypted");

    val code: String get() = name
}
