/*
 * Wraps the Visa push provisioning SDK and turns its asynchronous callbacks into calls on a
 * ProvisioningController. A caller configures the SDK with an environment name, registers the
 * controller, then calls initialize, which creates the provisioning interface with this object as
 * its listener and starts it. The SDK answers through the overridden success and failure methods.
 * Initialization hands a signed nonce to the controller, the wallet query delivers wallet models,
 * and the start step reports either idle or an add-card failure. Outside the Production
 * environment, the SDK's wallet list is replaced by a fixed mock entry.
 */
package app.provisioning

import app.logging.Logger
import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import com.pelvinex.mobileEnablement.inAppCore.VisaInAppConfig
import com.pelvinex.mobileEnablement.inAppCore.VisaInAppCore
import com.pelvinex.mobileEnablement.inAppCore.VisaInAppCoreApplicationObserver
import com.pelvinex.mobileEnablement.inAppCore.VisaInAppEnvironment
import com.pelvinex.mobileEnablement.pushProvisioning.VPDalviRixRequest
import com.pelvinex.mobileEnablement.pushProvisioning.VPDalviRixResponse
import com.pelvinex.mobileEnablement.pushProvisioning.VPDeviceDetail
import com.pelvinex.mobileEnablement.pushProvisioning.VPDeviceType
import com.pelvinex.mobileEnablement.pushProvisioning.VPError
import com.pelvinex.mobileEnablement.pushProvisioning.VPInitResponse
import com.pelvinex.mobileEnablement.pushProvisioning.VPProvisionStatus
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWallet
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletCode
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletRequest
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletResponse
import com.pelvinex.mobileEnablement.pushProvisioning.VPToken
import com.pelvinex.mobileEnablement.pushProvisioning.VPTokenStatus
import com.pelvinex.mobileEnablement.pushProvisioning.VisaPushProvisioningInterface
import com.pelvinex.mobileEnablement.pushProvisioning.VisaPushProvisioningInterfaceFactory
import com.pelvinex.mobileEnablement.pushProvisioning.VisaPushProvisioningListener
import wallets.toWalletModel

class VisaProvisioningManager: VisaPushProvisioningListener {

    /**
     * Every callback reaches the controller through ?. so events that arrive before setListener,
     * including configure errors, are dropped without notice.
     */
    private var listener: ProvisioningController? = null
    /**
     * Null until initialize runs. requestSupportedWallets and startProvisioning call through ?. so
     * they do nothing before then.
     */
    private var provisioningInterface: VisaPushProvisioningInterface? = null
    /**
     * Stays false until configure sees exactly "Production", so by default supportedWalletSuccess
     * serves the mock list.
     */
    private var isProduction = false

    /**
     * Builds one Samsung wallet holding one current-device token whose token and provision
     * statuses are both ReadyToProvision; empty strings fill the fields the mock has no value for.
     */
    private fun defaultWallets(): List<VPSupportedWallet> {
        // mock Samsung Pay wallet list, used outside production
        return listOf(
            VPSupportedWallet(
                code = VPSupportedWalletCode.SamsungPayPushProvision,
                name = "SAMSUNG",
                category = "",
                logoImageUrlString = "",
                tokens = listOf(
                    VPToken(
                        deviceType = VPDeviceType.CurrentDevice,
                        deviceDetail = VPDeviceDetail(
                            model = "SAMSUNG"
                        ),
                        tokenStatus = VPTokenStatus.ReadyToProvision,
                        provisionStatus = VPProvisionStatus.ReadyToProvision,
                        reason = ""
                    )
                )
            )
        );
    }

    fun configure(context: Context, environment: String, appId: String) {
        try {
            // Assigned before the enum lookup, so this flag is set even when the lookup fails. The
            // match is case-sensitive.
            isProduction = environment == "Production"
            // Kotlin's valueOf throws IllegalArgumentException for a name with no matching
            // constant, which lands in the catch below and skips SDK configuration.
            val vpExperience = VisaInAppEnvironment.valueOf(environment)
            val vpConfig = VisaInAppConfig(environment = vpExperience, appId = appId)
            VisaInAppCore.configure(context, vpConfig)
            // Attaches the SDK's observer to the whole-process lifecycle rather than to a single
            // activity.
            ProcessLifecycleOwner.get().lifecycle.addObserver(VisaInAppCoreApplicationObserver())
        } catch (error: Exception) {
            listener?.logError("An error occurred configuring Visa provisioning: ${error.message}")
        }
    }

    fun requestSupportedWallets(encryptedCardData: String, serviceId: String, tspIssuerName: String){
        // Both values travel as metadata beside the encrypted card data, under the keys from
        // MetaDataKeys.
        val metadata = mapOf<String, Any>(MetaDataKeys.serviceId to serviceId, MetaDataKeys.tspIssuerName to tspIssuerName)
        val vpRequest = VPSupportedWalletRequest(encryptedCardData, metadata)
        provisioningInterface?.getSupportedWallets(vpRequest)
    }

    override fun dalviRixFailure(pushProvisioningInterface: VisaPushProvisioningInterface, error: VPError) {
        // Failures of the start step go to the add-card failure path rather than to showError.
        listener?.notifyAddCardFailure(error.description, error.code)
    }

    override fun dalviRixSuccess(
        pushProvisioningInterface: VisaPushProvisioningInterface,
        response: VPDalviRixResponse
    ) {
        // The response is not read; success only returns the controller to
        // ProvisioningResult.Idle.
        listener?.onAddCardToWalletStatus(ProvisioningResult.Idle)
    }

    fun initialize(){
        // Passing this registers the overridden callbacks below as the SDK's listener. initialize
        // must run before the wallet and start requests can reach the SDK.
        provisioningInterface = VisaPushProvisioningInterfaceFactory.createPushProvisioningInterface(this);
        provisioningInterface?.initialize();
    }

    fun startProvisioning(context: Context, walletName: String){
        // The wallet code is fixed to Samsung Pay push provisioning whatever walletName holds;
        // walletName is passed as the request's second argument.
        val vpRequest = VPDalviRixRequest(VPSupportedWalletCode.SamsungPayPushProvision, walletName)
        provisioningInterface?.startDalviRix(context, vpRequest)
    }

    fun setListener(dalviRixMediatorListener: ProvisioningController) {
        this.listener = dalviRixMediatorListener
    }

    override fun initializationFailure(
        pushProvisioningInterface: VisaPushProvisioningInterface,
        error: VPError
    ) {
        Logger.error("VDESDK_INIT_ERR", error.toString())
        listener?.showError(error.description, error.code)
    }

    override fun initializationSuccess(
        pushProvisioningInterface: VisaPushProvisioningInterface,
        response: VPInitResponse
    ) {
        Logger.info("VDESDK_INIT", response.toString())
        // The signed nonce is the only part of the initialization response that is handed on to
        // the controller.
        listener?.provisionWithSignedNonce(response.signedNonce)
    }

    override fun supportedWalletFailure(
        pushProvisioningInterface: VisaPushProvisioningInterface,
        error: VPError
    ) {
        listener?.showError(error.description, error.code)
    }

    override fun supportedWalletSuccess(
        pushProvisioningInterface: VisaPushProvisioningInterface,
        response: VPSupportedWalletResponse
    ) {
        listener?.onWalletsLoaded(
            // outside production, use the mock wallet list
            (if (isProduction) response.wallets else defaultWallets()).map { it.toWalletModel() }
        )
    }
}
