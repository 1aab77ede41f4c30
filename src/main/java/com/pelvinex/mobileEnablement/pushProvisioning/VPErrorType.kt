/*
 * Each constant pairs a fixed English description with a code taken from its own name, so renaming
 * a constant changes the code that callers receive. Constants prefixed TLCM report token lifecycle
 * operations. The others cover setup, security checks, network and wallet outcomes. Descriptions
 * are plain text and play no part in the code.
 */
package com.pelvinex.mobileEnablement.pushProvisioning

/** The kinds of error the push provisioning calls report; [code] is the constant's name. */
enum class VPErrorType(val description: String) {
    ApiError("The server returned an error"),
    CancelledByUser("The user cancelled the operation"),
    DeviceAuthenticationFailed("Device authentication failed"),
    DeviceRootDetection("The device is rooted"),
    EmptyAppId("The app id is empty"),
    EmptyEncryptedPayload("The encrypted payload is empty"),
    HookDetection("A hooking framework was detected"),
    InvalidCardId("The card id is not valid"),
    InvalidInfo("The information given is not valid"),
    InvalidNonce("The nonce is not valid"),
    NetworkFailure("The network is not reachable"),
    NoWallets("No wallet is available for this card"),
    PayloadDecryptionFailed("The payload could not be decrypted"),
    PaymentMethodRemoved("The payment method was removed"),
    PlayIntegrityCheckFailed("The Play Integrity check failed"),
    ProvisioningNotAllowed("Provisioning is not allowed for this card"),
    SDKLockout("The SDK is locked"),
    SdkInternalError("An internal SDK error occurred"),
    SessionExpired("The session has expired"),
    TLCMDetailsNotFoundInPaySdk("The token details were not found in the wallet"),
    TLCMFeatureNotSupported("Token lifecycle management is not supported"),
    TLCMInvalidOperationInput("The token operation input is not valid"),
    TLCMInvalidRequest("The token request is not valid"),
    TLCMTokenNotFound("The token was not found"),
    TLCMTokenStatusExists("The token already has this status"),
    TLCMUnsupportedWallet("The wallet does not support token lifecycle management"),
    UnknownErrorOccured("An unknown error occurred"),
    WalletProvisioningError("The wallet could not provision the card");

    /**
     * Computed on each access rather than stored. For example, ApiError.code is "ApiError", while
     * its description is "The server returned an error".
     */
    val code: String get() = name
}
