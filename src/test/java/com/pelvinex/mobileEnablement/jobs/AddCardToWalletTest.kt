/*
 * Calls the provisioning manager directly with SDK callback objects and records what the
 * controller fake receives through the mediator. It then checks that starting the SDK through the
 * mediator throws while it is being configured. Every controller callback is written into calls or
 * wallets, so the asserts compare the exact order and content of what was forwarded. The catching
 * and assertStopsAt helpers turn that throw into a check on the stack trace.
 */
package com.pelvinex.mobileEnablement.jobs

import android.app.Application
import android.content.Context
import app.provisioning.DalviRixMediator
import app.provisioning.ProvisioningController
import app.provisioning.ProvisioningResult
import app.provisioning.VisaProvisioningManager
import app.wallet.Wallet
import app.wallet.WalletStatus
import app.wallet.WalletType
import com.pelvinex.mobileEnablement.pushProvisioning.VPDalviRixRequest
import com.pelvinex.mobileEnablement.pushProvisioning.VPDalviRixResponse
import com.pelvinex.mobileEnablement.pushProvisioning.VPError
import com.pelvinex.mobileEnablement.pushProvisioning.VPErrorType
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletCode
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletRequest
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletResponse
import com.pelvinex.mobileEnablement.pushProvisioning.VPTokenDetailsListener
import com.pelvinex.mobileEnablement.pushProvisioning.VPTokenDetailsRequest
import com.pelvinex.mobileEnablement.pushProvisioning.VPUpdateTokenStatusListener
import com.pelvinex.mobileEnablement.pushProvisioning.VPUpdateTokenStatusRequest
import com.pelvinex.mobileEnablement.pushProvisioning.VPVerifyWalletListener
import com.pelvinex.mobileEnablement.pushProvisioning.VPVerifyWalletRequest
import com.pelvinex.mobileEnablement.pushProvisioning.VisaPushProvisioningInterface
import com.pelvinex.mobileEnablement.pushProvisioning.VisaPushProvisioningListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The app's add-to-wallet flow, from VisaProvisioningManager (which the app's
 * DalviRixMediator creates) on: the SDK half. The app half (DalviRixHelper, DalviRixViewModel,
 * the back end and the provisioning screen) is dalvirix.AddCardToWalletFromAppTest.
 */
@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class AddCardToWalletTest {

    /**
     * Holds the text of each controller callback in the order it arrived; loaded wallets go into
     * the list below instead.
     */
    private val calls = mutableListOf<String>()
    /**
     * Each list the controller receives is appended, so a second onWalletsLoaded would add to this
     * list, not replace it.
     */
    private val wallets = mutableListOf<Wallet>()

    private val controller = object : ProvisioningController {
        override fun provisionWithSignedNonce(signedNonce: String) { calls += "nonce $signedNonce" }
        // The qualified this is needed because the parameter named wallets hides the test's field.
        override fun onWalletsLoaded(wallets: List<Wallet>) { this@AddCardToWalletTest.wallets += wallets }
        override fun onAddCardToWalletStatus(addCardToWalletStatus: ProvisioningResult) { calls += "status $addCardToWalletStatus" }
        override fun notifyAddCardFailure(description: String, code: String?) { calls += "addFailure $code" }
        override fun showError(description: String, code: String?) { calls += "error $code" }
        // Only the fact that a log call happened is recorded, not its message, so no assert
        // depends on the wording.
        override fun logError(message: String) { calls += "log" }
    }

    /** Stands for the SDK's interface in the callbacks; the manager only passes it through. */
    private val sdk = object : VisaPushProvisioningInterface {
        // No member records anything, so a call the manager made on this object would leave no
        // trace in calls.
        override val listener: VisaPushProvisioningListener? = null
        override fun initialize() {}
        override fun startDalviRix(context: Context, request: VPDalviRixRequest) {}
        override fun verifyWallet(request: VPVerifyWalletRequest, listener: VPVerifyWalletListener) {}
        override fun setupWallet(walletCode: VPSupportedWalletCode) {}
        override fun updateTokenStatus(request: VPUpdateTokenStatusRequest, listener: VPUpdateTokenStatusListener) {}
        override fun getTokenDetails(request: VPTokenDetailsRequest, listener: VPTokenDetailsListener) {}
        override fun getSupportedWallets(request: VPSupportedWalletRequest) {}
    }

    @Test
    fun sdkAnswersReachTheAppAndStartingTheSdkStopsAtItsHiddenEnvironmentDefaults() {
        val manager = VisaProvisioningManager()
        val mediator = DalviRixMediator(manager)
        // The controller is attached before any callback is fired, so every forwarded answer lands
        // in calls or wallets.
        mediator.attach(controller)

        // The SDK's answers, as the app turns them into its own model (sandbox: the Samsung list).
        manager.supportedWalletSuccess(sdk, VPSupportedWalletResponse(emptyList()))
        // The SDK's wallet list is empty, yet one wallet reaches the controller, so the app's list
        // does not come from the contents of the response.
        assertEquals(listOf(Wallet("SAMSUNG", "SAMSUNG", WalletType.Samsung, WalletStatus.ReadyToProvision, "")), wallets)
        // This failure goes to notifyAddCardFailure, not to showError, and only its code is
        // recorded.
        manager.dalviRixFailure(sdk, VPError(VPErrorType.WalletProvisioningError, "WalletProvisioningError", "failed", "cid"))
        manager.dalviRixSuccess(sdk, VPDalviRixResponse(emptyList()))
        // A success with an empty list is reported as the Idle status; the two entries appear in
        // the order the callbacks were fired.
        assertEquals(listOf("addFailure WalletProvisioningError", "status ${ProvisioningResult.Idle}"), calls)

        // Configuring the SDK builds its EnvironmentConfiguration, whose defaults are hidden strings.
        val stop = catching { mediator.startSdk(RuntimeEnvironment.getApplication(), "Sandbox", "app-id") }
        // The escaped $ makes the string match the companion class's name as it appears in stack
        // traces.
        assertStopsAt(stop, "EnvironmentConfiguration\$Companion", "decryptString")
    }
}
