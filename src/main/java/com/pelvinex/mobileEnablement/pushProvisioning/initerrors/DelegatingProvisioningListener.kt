/*
 * Wraps a VisaPushProvisioningListener so that every provisioning callback reaches it, and picks
 * which wrapper to use for a given test scenario. The base class keeps no state of its own beyond
 * the two constructor values, and each callback goes straight to the wrapped listener with the
 * same arguments. The companion factory maps each VPTestScenario to a specific wrapper class,
 * often paired with a wallet code. Callers receive a listener of the same interface type, so they
 * need not know which wrapper was chosen.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.initerrors

import com.pelvinex.mobileEnablement.pushProvisioning.VPDalviRixResponse
import com.pelvinex.mobileEnablement.pushProvisioning.VPError
import com.pelvinex.mobileEnablement.pushProvisioning.VPInitResponse
import com.pelvinex.mobileEnablement.pushProvisioning.VPProvisionStatus
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletCode
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletResponse
import com.pelvinex.mobileEnablement.pushProvisioning.VPTestScenario
import com.pelvinex.mobileEnablement.pushProvisioning.VPTestScenario.*
import com.pelvinex.mobileEnablement.pushProvisioning.VisaPushProvisioningInterface
import com.pelvinex.mobileEnablement.pushProvisioning.VisaPushProvisioningListener
import com.pelvinex.mobileEnablement.pushProvisioning.log.WalletCodeStrings
import com.pelvinex.mobileEnablement.pushProvisioning.initerrors.StartupBundleManager as SupportedWalletProvider

/**
 * The class is open and each callback is a separate override, so a subtype can replace single
 * callbacks and inherit plain forwarding for the rest; walletCode is GooglePayPushProvision unless
 * a caller passes another code.
 */
open class DelegatingProvisioningListener(
    val listener: VisaPushProvisioningListener,
    val walletCode: VPSupportedWalletCode = VPSupportedWalletCode.GooglePayPushProvision
) : VisaPushProvisioningListener {
    /**
     * Failure and success callbacks for dalviRix, initialization and supported wallets all pass
     * the provisioning interface and the error or response object through unchanged, in the order
     * received, without logging or checks.
     */
    override fun dalviRixFailure(provisioningInterface: VisaPushProvisioningInterface, error: VPError) {
        listener.dalviRixFailure(provisioningInterface, error)
    }

    override fun dalviRixSuccess(
        provisioningInterface: VisaPushProvisioningInterface,
        response: VPDalviRixResponse
    ) {
        listener.dalviRixSuccess(provisioningInterface, response)
    }

    override fun initializationFailure(provisioningInterface: VisaPushProvisioningInterface, error: VPError) {
        listener.initializationFailure(provisioningInterface, error)
    }

    override fun initializationSuccess(
        provisioningInterface: VisaPushProvisioningInterface,
        response: VPInitResponse
    ) {
        listener.initializationSuccess(provisioningInterface, response)
    }

    override fun supportedWalletFailure(provisioningInterface: VisaPushProvisioningInterface, error: VPError) {
        listener.supportedWalletFailure(provisioningInterface, error)
    }

    override fun supportedWalletSuccess(
        provisioningInterface: VisaPushProvisioningInterface,
        response: VPSupportedWalletResponse
    ) {
        listener.supportedWalletSuccess(provisioningInterface, response)
    }

    companion object {
        /**
         * Wraps the listener in one that simulates the given test scenario;
         * without a scenario the calls are simply forwarded.
         */
        fun forTestScenario(testScenario: VPTestScenario?, listener: VisaPushProvisioningListener): VisaPushProvisioningListener {
            // A null scenario skips the let block, and the elvis fallback returns a plain
            // DelegatingProvisioningListener. For a non-null scenario the when expression always
            // yields a listener, so the let result is never null and the fallback is reached only
            // for a null scenario.
            return testScenario?.let {
                // The message is logged only for a non-null scenario, and before the wrapper is
                // built.
                WalletCodeStrings.print("[TestScenario: $testScenario] is initialized")
                // Each scenario family maps to a wrapper, with the wallet code chosen by the
                // branch. For example, SamsungPayDalviRixFailed gives ProvisioningFailedListener
                // with SamsungPayPushProvision, while GooglePayDalviRixFailed passes no wallet
                // code. Any scenario without its own branch falls to the else case, a plain
                // forwarding listener.
                when (testScenario) {
                    GooglePayCardAlreadyProvisioned -> AlreadyProvisionedListener(listener, VPSupportedWalletCode.GooglePayPushProvision)
                    GooglePayDalviRixFailed -> ProvisioningFailedListener(listener)
                    GooglePayNotSetupOnDevice -> DeviceNotSetupListener(listener)
                    GooglePayCardNotSupported -> TestScenarioDescription(listener)
                    GooglePayDalviRixSuccess -> SuccessScenarioListener(listener)
                    GooglePayProvisioningFailedWithSessionExpired -> TestScenarioListener(listener)
                    GooglePayNotSetupForBin -> SupportedWalletsHandler(listener)
                    IncorrectAppId -> InitializationHandler(listener)
                    EmptyAppId -> EmptyAppIdListener(listener)
                    GetWalletsSuccess -> SupportedWalletProvider(listener)
                    GetWalletsFailedWithSessionExpired -> SessionExpiredListener(listener)
                    // These nine token-detail and token-status scenarios, successful or failed,
                    // all produce the same SupportedWalletProvider wrapper with
                    // VPProvisionStatus.AlreadyProvisioned.
                    GetTokenDetailsSuccessful, GetTokenDetailsSuccessfulWithSuspendStatus,
                    GetTokenDetailsFailedWithFeatureNotFound, GetTokenDetailsFailedWithTLCMTokenNotFound,
                    GetTokenDetailsFailedWithUnsupportedWallet, GetTokenDetailsFailedWithTLCMDetailsNotFoundInPaySdk,
                    UpdateTokenStatusFailedWithInvalidOperationReason, UpdateTokenStatusFailedWithTokenAlreadyExists,
                    UpdateTokenStatusSuccessful -> SupportedWalletProvider(listener, VPProvisionStatus.AlreadyProvisioned)
                    SamsungPayCardAlreadyProvisioned -> AlreadyProvisionedListener(listener, VPSupportedWalletCode.SamsungPayPushProvision)
                    SamsungPayDalviRixFailed -> ProvisioningFailedListener(listener, VPSupportedWalletCode.SamsungPayPushProvision)
                    SamsungPayDalviRixSuccess -> SuccessScenarioListener(listener, VPSupportedWalletCode.SamsungPayPushProvision)
                    SamsungPayCardNotSupported -> TestScenarioDescription(listener, VPSupportedWalletCode.SamsungPayPushProvision)
                    SamsungPayNotSetupOnDevice -> DeviceNotSetupListener(listener, VPSupportedWalletCode.SamsungPayPushProvision)
                    SamsungPayNotSetupForBin -> SupportedWalletsHandler(listener, VPSupportedWalletCode.SamsungPayPushProvision)
                    SamsungPayProvisioningFailedWithSessionExpired -> TestScenarioListener(listener, VPSupportedWalletCode.SamsungPayPushProvision)
                    // Click to Pay branches use the VCEHPushProvision wallet code.
                    ClickToPayAlreadyProvisioned -> AlreadyProvisionedListener(listener, VPSupportedWalletCode.VCEHPushProvision)
                    ClickToPayProvisioningSuccess -> SuccessScenarioListener(listener, VPSupportedWalletCode.VCEHPushProvision)
                    ClickToPayProvisioningFailed -> ProvisioningFailedListener(listener, VPSupportedWalletCode.VCEHPushProvision)
                    ClickToPayProvisioningFailedWithSessionExpired -> TestScenarioListener(listener, VPSupportedWalletCode.VCEHPushProvision)
                    ClickToPayProvisioningInconclusiveError -> InconclusiveErrorListener(listener, VPSupportedWalletCode.VCEHPushProvision)
                    // This session-timeout scenario gets ClickToPayProvisioningHandler with only
                    // the listener, unlike the other Click to Pay branches, which pass
                    // VCEHPushProvision.
                    ClickToPayCardProvisionFailedSessionTimeout -> ClickToPayProvisioningHandler(listener)
                    else -> DelegatingProvisioningListener(listener)
                }
            } ?: DelegatingProvisioningListener(listener)
        }
    }
}
