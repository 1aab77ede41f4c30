/*
 * Turns the wallet list returned by the Android wallets service for one account into
 * supported-wallet entries, each holding exactly one token. fetchSupportedWallets builds the
 * request, stores it on the shared PushProvisioningState service, calls the wallet service, then
 * handles each returned wallet according to its channel string. Google and Samsung entries go
 * through addWallet, which takes a token from the matching provisioner or builds one from the
 * wallet status. VCEH entries get a web token built inline. The list is returned paired with the
 * error from a failed call, or with null otherwise.
 */
package com.pelvinex.mobileEnablement.featureModuleCore.pushProvisioning.interfaces

import com.pelvinex.mobileEnablement.pushProvisioning.VPDeviceDetail
import com.pelvinex.mobileEnablement.pushProvisioning.VPDeviceType
import com.pelvinex.mobileEnablement.pushProvisioning.VPProvisionStatus
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWallet
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletCode
import com.pelvinex.mobileEnablement.pushProvisioning.VPToken
import com.pelvinex.mobileEnablement.pushProvisioning.api.ServiceFactory
import com.pelvinex.mobileEnablement.pushProvisioning.api.ServiceType
import com.pelvinex.mobileEnablement.pushProvisioning.api.AndroidWalletService
import com.pelvinex.mobileEnablement.pushProvisioning.analytics.ProvisionStatusMapper
import com.pelvinex.mobileEnablement.pushProvisioning.tokenize.TokenProvisioner
import com.pelvinex.mobileEnablement.pushProvisioning.samsungPay2.SamsungPayProvisioner
import com.pelvinex.mobileEnablement.pushProvisioning.callback.SupportedWalletFetcher
import com.pelvinex.mobileEnablement.pushProvisioningService.model.ProvisioningModel
import com.pelvinex.mobileFoundation.dataProvider.Logger
import com.pelvinex.mobileFoundation.dataProvider.NetworkError
import com.pelvinex.mobileFoundation.dataProvider.NetworkResult

/**
 * Requests the wallets available for an account and maps each one to a [VPSupportedWallet].
 */
class ExpiryHandler : SupportedWalletFetcher {
    /**
     * A code that ProvisionStatusMapper.isSupportedCode accepts becomes NotAvailable, and any
     * other code is passed to the mapper. Only the VCEH branch uses this, so Google and Samsung
     * statuses are never mapped this way.
     */
    private fun parseProvisionStatus(statusCode: String): VPProvisionStatus {
        val status =
            when {
                ProvisionStatusMapper.isSupportedCode(statusCode) -> VPProvisionStatus.NotAvailable
                else -> ProvisionStatusMapper.parseProvisionStatus(statusCode)
            }
        return status
    }

    // Falls back to a token built from the wallet's own status when no token was provided.
    private fun addWallet(
        wallet: ProvisioningModel.WalletEntry,
        code: VPSupportedWalletCode,
        token: VPToken?,
        wallets: MutableList<VPSupportedWallet>,
    ) {
        // Appends to the caller's list instead of returning a value, so entries keep the order in
        // which the response listed their wallets.
        wallets +=
            VPSupportedWallet(
                code = code,
                name = wallet.tokenRequestor,
                category = wallet.category,
                logoImageUrlString = wallet.tokenRequestorLogo,
                tokens =
                    listOf(
                        token ?: run {
                            // The status is parsed once and used for both tokenStatus and
                            // provisionStatus, so the two fields of the fallback token always
                            // agree.
                            val provisionStatus = ProvisionStatusMapper.parseProvisionStatus(wallet.status)
                            VPToken(
                                deviceType = VPDeviceType.CurrentDevice,
                                deviceDetail = VPDeviceDetail(),
                                tokenStatus = ProvisionStatusMapper.toTokenStatus(provisionStatus),
                                provisionStatus = provisionStatus,
                            )
                        },
                    ),
            )
    }
    /**
     * Suspends while the wallet request runs and while any provisioner fetches a token. Tokens are
     * fetched one wallet at a time, in response order.
     */
    override suspend fun fetchSupportedWallets(
        accountId: String,
        profileRequestEntries: List<ProvisioningModel.Wallet>,
        provisioner: TokenProvisioner?,
        samsungPayProvisioner: SamsungPayProvisioner?,
        cardDetails: ProvisioningModel.CardDetails?,
    ): Pair<List<VPSupportedWallet>, NetworkError?> {
        // Filled only in the Success branch, so the Failure and fallback branches return it empty.
        val wallets: MutableList<VPSupportedWallet> = mutableListOf()
        // The cast throws ClassCastException if the factory returns some other service type for
        // ANDROID_WALLETS.
        val androidWalletService: AndroidWalletService =
            ServiceFactory.create(
                ServiceType.ANDROID_WALLETS,
            ) as AndroidWalletService
        val walletRequest = ProvisioningModel.WalletRequest(accountId, profileRequestEntries)
        // The request is stored on the shared service before the call, so it is recorded even when
        // the call fails.
        PushProvisioningState.getService().request = walletRequest
        androidWalletService.requestWallet(walletRequest)
            .let {
                when (it) {
                    is NetworkResult.Success -> {
                        // Channels are matched by exact string equality with the enum constant
                        // names, so a channel in a different letter case falls to the logging
                        // branch and is skipped. The output can therefore hold fewer wallets than
                        // the response.
                        it.result.wallets.forEach { wallet ->
                            when (wallet.channel) {
                                ProvisioningModel.ChannelType.GOOGLE.name -> {
                                    when {
                                        // The provisioner is asked for a token only when the
                                        // status passes isSupportedCode. If the provisioner is
                                        // null or returns null, addWallet still builds a fallback
                                        // token from the status.
                                        ProvisionStatusMapper.isSupportedCode(wallet.status) -> {
                                            addWallet(
                                                wallet = wallet,
                                                code = VPSupportedWalletCode.GooglePayPushProvision,
                                                token = provisioner?.fetchToken(),
                                                wallets = wallets,
                                            )
                                        }

                                        else -> {
                                            // An unsupported status never calls the provisioner,
                                            // and the token is built from the wallet status alone.
                                            addWallet(
                                                wallet = wallet,
                                                code = VPSupportedWalletCode.GooglePayPushProvision,
                                                token = null,
                                                wallets = wallets,
                                            )
                                        }
                                    }
                                }

                                ProvisioningModel.ChannelType.SAMSUNG.name ->
                                    when {
                                        // Uses the same rule as the Google branch, but with the
                                        // Samsung provisioner and wallet code.
                                        ProvisionStatusMapper.isSupportedCode(wallet.status) -> {
                                            addWallet(
                                                wallet = wallet,
                                                code = VPSupportedWalletCode.SamsungPayPushProvision,
                                                token = samsungPayProvisioner?.fetchToken(),
                                                wallets = wallets,
                                            )
                                        }

                                        else -> {
                                            addWallet(
                                                wallet = wallet,
                                                code = VPSupportedWalletCode.SamsungPayPushProvision,
                                                token = null,
                                                wallets = wallets,
                                            )
                                        }
                                    }

                                // VCEH wallets never call a provisioner. Their token is marked Web
                                // with no device detail, and its status goes through
                                // parseProvisionStatus instead of the mapper directly.
                                ProvisioningModel.ChannelType.VCEH.name -> {
                                    val provisionStatus = parseProvisionStatus(wallet.status)
                                    wallets +=
                                        VPSupportedWallet(
                                            code = VPSupportedWalletCode.VCEHPushProvision,
                                            name = wallet.tokenRequestor,
                                            category = wallet.category,
                                            logoImageUrlString = wallet.tokenRequestorLogo,
                                            tokens =
                                                listOf(
                                                    VPToken(
                                                        deviceType = VPDeviceType.Web,
                                                        deviceDetail = null,
                                                        tokenStatus = ProvisionStatusMapper.toTokenStatus(provisionStatus),
                                                        provisionStatus = provisionStatus,
                                                    ),
                                                ),
                                        )
                                }

                                else -> Logger.log("Unsupported wallet channel: ${wallet.channel}")
                            }
                        }
                        // Success always reports a null error, even when every wallet was skipped.
                        return Pair(wallets, null)
                    }

                    is NetworkResult.Failure -> {
                        val error = it.error
                        // Returns an empty list together with the service's error, since no
                        // wallets were added before the failure.
                        return Pair(wallets, error)
                    }

                    else -> {
                        // Any other result kind yields an empty list and no error, so callers
                        // cannot tell it apart from a successful response with no wallets.
                        return Pair(wallets, null)
                    }
                }
            }
    }

}
