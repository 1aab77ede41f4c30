/*
 * Holds process-wide push-provisioning state in a singleton object. The state is the card config,
 * the supported wallets, the environment name, the last supported-wallet request, a wallet
 * service, and per-wallet token-details handlers. configure resets the config, wallets and
 * environment name, creates a fresh wallet service and configures ServiceFactory. It leaves the
 * stored request and the handler map untouched. getService creates a service on first use when
 * none is stored.
 */
package com.pelvinex.mobileEnablement.featureModuleCore.pushProvisioning.interfaces

import com.pelvinex.mobileEnablement.inAppCore.VisaInAppConfigInterface
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWallet
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletCode
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletRequest
import com.pelvinex.mobileEnablement.pushProvisioning.api.ServiceFactory
import com.pelvinex.mobileEnablement.pushProvisioning.model.TLCMPlugTokenDetails as TlcmTokenDetails
import com.pelvinex.mobileEnablement.pushProvisioning.samsungpay.WalletFactory
import com.pelvinex.mobileEnablement.pushProvisioning.samsungpay.WalletService
import com.pelvinex.mobileEnablement.pushProvisioningService.model.ProvisioningModel

object PushProvisioningState {
    /**
     * Keyed by wallet code. putHandler replaces any earlier entry for the same code.
     */
    private val walletHandlers = HashMap<VPSupportedWalletCode, TlcmTokenDetails>()
    private var supportedWallets: List<VPSupportedWallet> = mutableListOf()
    private var config: ProvisioningModel.CardDetails? = null
    private var service: WalletService? = null
    private var environmentName = ""
    private var request: VPSupportedWalletRequest? = null
    fun getService(): WalletService {
        // Creates a service only when none is stored, so repeated calls return the same instance
        // until configure replaces it.
        service = service ?: WalletFactory.createWallet()
        return service!!
    }

    fun setEnvironmentName(environmentName: String) {
        this.environmentName = environmentName
    }

    fun setConfig(config: ProvisioningModel.CardDetails?) {
        this.config = config
    }

    fun getRequest(): VPSupportedWalletRequest? = request

    fun getEnvironmentName(): String = environmentName

    fun setSupportedWallets(supportedWallets: List<VPSupportedWallet>) {
        this.supportedWallets = supportedWallets
    }

    fun getHandler(walletCode: VPSupportedWalletCode): TlcmTokenDetails? =
        walletHandlers[walletCode]

    fun setRequest(request: VPSupportedWalletRequest) {
        this.request = request
    }

    fun getConfig(): ProvisioningModel.CardDetails? = config

    fun configure(config: VisaInAppConfigInterface) {
        this.config = null
        supportedWallets = mutableListOf()
        environmentName = ""
        service = WalletFactory.createWallet()
        // Both configuration getters are forced with !!. If either is null, NullPointerException
        // is thrown after the fields above have already been reset and the new service assigned.
        ServiceFactory.configure(config.getEnvironmentConfiguration()!!, config.getHttpConfiguration()!!)
    }

    fun getSupportedWallets(): List<VPSupportedWallet> = supportedWallets

    fun putHandler(walletCode: VPSupportedWalletCode, handler: TlcmTokenDetails) {
        walletHandlers[walletCode] = handler
    }
}
