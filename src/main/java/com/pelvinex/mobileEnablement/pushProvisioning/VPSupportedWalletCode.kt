/*
 * VCEHPushProvision has no token lookup in TokenActivator, so verifying a wallet of that kind
 * always fails.
 */
package com.pelvinex.mobileEnablement.pushProvisioning

/** The wallets a card can be pushed to. */
enum class VPSupportedWalletCode {
    GooglePayPushProvision,
    SamsungPayPushProvision,
    VCEHPushProvision
}
