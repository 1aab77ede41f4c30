/*
 * TokenActivator counts a Samsung Pay token as present only when it reports AlreadyProvisioned
 * here.
 */
package com.pelvinex.mobileEnablement.pushProvisioning

/** Whether a card can be pushed to a wallet. */
enum class VPProvisionStatus {
    ReadyToProvision,
    AlreadyProvisioned,
    AlreadyProvisionedAndSetAsDefault,
    NotAvailable
}
