/*
 * Maps one wallet the SDK reported to the app's Wallet model, choosing which of its tokens decides
 * the status.
 */
package wallets

import app.wallet.Wallet
import app.wallet.WalletStatus
import app.wallet.WalletType
import com.pelvinex.mobileEnablement.pushProvisioning.VPDeviceType
import com.pelvinex.mobileEnablement.pushProvisioning.VPProvisionStatus
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWallet
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletCode

/**
 * The app's view of a wallet the SDK listed; the status is that of the wallet's own token: the web
 * token for Click to Pay, this device's token for the phone wallets.
 */
fun VPSupportedWallet.toWalletModel(): Wallet {
    // The VCEH code reads the web token; every other code reads this device's token.
    val deviceType = if (code == VPSupportedWalletCode.VCEHPushProvision) VPDeviceType.Web else VPDeviceType.CurrentDevice
    // Only the first token of that device type counts. With none, token is null and the status
    // falls to NotAvailable.
    val token = tokens.firstOrNull { it.deviceType == deviceType }
    // walletId and name both come from the SDK's name, so two wallets with the same name share an
    // id.
    return Wallet(
        walletId = name,
        name = name,
        type = when (code) {
            // There is no else branch: each code listed here maps one to one onto a WalletType.
            VPSupportedWalletCode.SamsungPayPushProvision -> WalletType.Samsung
            VPSupportedWalletCode.GooglePayPushProvision -> WalletType.Google
            VPSupportedWalletCode.VCEHPushProvision -> WalletType.ClickToPay
        },
        status = when (token?.provisionStatus) {
            VPProvisionStatus.ReadyToProvision -> WalletStatus.ReadyToProvision
            VPProvisionStatus.AlreadyProvisioned -> WalletStatus.AlreadyProvisioned
            VPProvisionStatus.AlreadyProvisionedAndSetAsDefault -> WalletStatus.AlreadyProvisionedAndSetAsDefault
            // A missing token and an explicit NotAvailable give the same status.
            VPProvisionStatus.NotAvailable, null -> WalletStatus.NotAvailable
        },
        logoUri = logoImageUrlString,
    )
}
