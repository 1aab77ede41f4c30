/*
 * Samsung Pay values start with Spay and Google Pay values with GoogleTokenState. TokenActivator
 * accepts only GoogleTokenStateActive, or AlreadyProvisioned paired with a matching provision
 * status.
 */
package com.pelvinex.mobileEnablement.pushProvisioning

/** The state of a card's token in a wallet, as the wallet reports it. */
enum class VPTokenStatus {
    ReadyToProvision,
    AlreadyProvisioned,
    SpaySetupNotCompleted,
    SpayNotSupported,
    SpayAppNeedToUpdate,
    GoogleTokenStateActive,
    GoogleTokenStateUntokenized,
    GoogleTokenStateSuspended,
    GoogleTokenStatePending,
    GoogleTokenStateNeedsIdentityVerification,
    GoogleTokenStateFelicaPendingProvisioning,
    Unknown
}
