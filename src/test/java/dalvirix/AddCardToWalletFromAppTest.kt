package dalvirix

import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import android.util.Base64
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.SavedStateHandle
import app.auth3.BackEndSignIn
import app.di.NetworkModule
import app.provisioning.AuthenticationState
import app.provisioning.DalviRixMediator
import app.provisioning.DalviRixViewModel
import app.provisioning.ProvisioningState
import app.provisioning.VisaProvisioningManager
import backend.BackEnd
import com.belsavik.mobilebenefits.DaggerMobileBenefitsApplication
import com.belsavik.mobilebenefits.MobileBenefits
import card.provisioning.ProvisioningRepository
import com.belsavik.mobilebenefits.presentation.screen.provisioning.ProvisionCardActivity
import com.belsavik.mobilebenefits.presentation.screen.provisioning.ProvisionCardViewModel
import com.pelvinex.mobileEnablement.jobs.assertStopsAt
import com.pelvinex.mobileEnablement.jobs.catching
import com.pelvinex.mobileEnablement.pushProvisioning.VPDalviRixRequest
import com.pelvinex.mobileEnablement.pushProvisioning.VPDalviRixResponse
import com.pelvinex.mobileEnablement.pushProvisioning.VPInitResponse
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
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowDialog
import standins.device.AndroidKeyStoreStandIn
import state.UiState

/**
 * From the app: the home screen's DalviRixHelper.addCardToWallet with the DalviRixViewModel,
 * repository and mediator built as the app's component builds them, signed in against the back end.
 * The SDK's own start stops at its hidden environment defaults (asserted below), so the SDK's
 * answers to the app (signed nonce, wallet list, provisioning result) are given by [sdk] through
 * the VisaProvisioningManager's listener methods, as the SDK calls them.
 */
@LazyApplication(LazyLoad.ON)
@RunWith(RobolectricTestRunner::class)
class AddCardToWalletFromAppTest {

    private val manager = VisaProvisioningManager()
    private val encryptedPayloads = mutableListOf<String>()
    private val provisionedTo = mutableListOf<VPDalviRixRequest>()

    /** Answers as the SDK does once initialised: the wallets for the card, then the provisioning. */
    private val sdk: VisaPushProvisioningInterface = object : VisaPushProvisioningInterface {
        override val listener: VisaPushProvisioningListener get() = manager
        override fun initialize() {}
        override fun getSupportedWallets(request: VPSupportedWalletRequest) {
            encryptedPayloads += request.encPayload
            manager.supportedWalletSuccess(this, VPSupportedWalletResponse(emptyList()))
        }
        override fun startDalviRix(context: Context, request: VPDalviRixRequest) {
            provisionedTo += request
            manager.dalviRixSuccess(this, VPDalviRixResponse(emptyList()))
        }
        override fun verifyWallet(request: VPVerifyWalletRequest, listener: VPVerifyWalletListener) {}
        override fun setupWallet(walletCode: VPSupportedWalletCode) {}
        override fun updateTokenStatus(request: VPUpdateTokenStatusRequest, listener: VPUpdateTokenStatusListener) {}
        override fun getTokenDetails(request: VPTokenDetailsRequest, listener: VPTokenDetailsListener) {}
    }

    private fun <T> await(what: String, read: () -> T?): T {
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("Timed out waiting for $what")
    }

    @Test
    fun addsTheIssuedCardAfterActivationAndShowsTheResult() {
        AndroidKeyStoreStandIn.install()
        BackEnd.start()
        val app = RuntimeEnvironment.getApplication() as MobileBenefits
        BackEndSignIn(app).signIn()
        BackEnd.store().setCardStatus("DC-1", "Ready")
        // The app's component; its dalviRix is this view model when the startup bundle's
        // InAppProvisioningFeatureEnabled and the IsSamsungSdkEnabled resource are both on.
        val c = app.generatedComponent() as DaggerMobileBenefitsApplication.SingletonC
        val dalviRix = DalviRixViewModel(app, c.startupScreenHandler,
            ProvisioningRepository(app, NetworkModule.createBookingService(c.retrofit), c.requestHeaderProvider),
            DalviRixMediator(manager), c.dispatcherProvider)

        // Home: the SDK is configured and initialised; its hidden environment defaults stop it.
        dalviRix.reset()
        assertStopsAt(catching { dalviRix.initialize() }, "InAppSdkController", "<clinit>")
        VisaProvisioningManager::class.java.getDeclaredField("provisioningInterface").apply { isAccessible = true }.set(manager, sdk)

        // The SDK's signed nonce buys the card data from the back end; the wallets follow.
        manager.initializationSuccess(sdk, VPInitResponse("signed-nonce-1234"))
        val ready = await("the card ready to provision") { dalviRix.state.value as? ProvisioningState.ReadyToProvision }
        assertTrue(String(Base64.decode(encryptedPayloads.single(), Base64.DEFAULT)).contains("signed-nonce-1234"))

        // The add-to-wallet button: MFA check, then the activation consent for the issued card.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(com.belsavik.mobilebenefits.R.style.AppTheme) }.create()
        val helper = DalviRixHelper(activity.get(), dalviRix, DalviRixConsentDialog(c.startupScreenHandler), c.analyticsManager)
        activity.start().resume()
        // A caller that collects the MFA check goes on past it with the one state.
        assertEquals(listOf(AuthenticationState.Authenticated), runBlocking { dalviRix.loadCards().toList() })
        val results = mutableListOf<Boolean>()
        helper.addCardToWallet(activity.get(), object : DalviRixHelper.ProvisioningCallback {
            override fun onAuthenticatingUser(isAuthenticating: Boolean) {}
            override fun onProvisioningCard(success: Boolean) { results += success }
        })
        val consent = await("the consent dialog") { ShadowDialog.getLatestDialog() as? AlertDialog }
        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val started = await("the provisioning screen") { shadowOf(activity.get()).nextStartedActivityForResult }
        assertEquals(ProvisionCardActivity::class.java.name, started.intent.component?.className)

        // The provisioning screen's view model: activation at the back end, then the wallet.
        val screen = ProvisionCardViewModel(SavedStateHandle(mapOf("provisioningCardNeedsActivated" to
            started.intent.getBooleanExtra("provisioningCardNeedsActivated", false))), dalviRix)
        val shown = mutableListOf<Any?>()
        screen.state.observeForever { shown += (it as? UiState.Content)?.data ?: (it as? UiState.Error)?.error?.message }
        await("the card added") { shown.takeIf { ProvisionCardViewModel.State.Success in it } }
        // The state the add publishes before its callback is no error for the screen.
        assertEquals(listOf(ProvisionCardViewModel.State.ActivatingCard, ProvisionCardViewModel.State.AddingToWallet,
            ProvisionCardViewModel.State.Success), shown)
        assertEquals("Active", BackEnd.store().cardStatus("DC-1"))
        assertEquals(listOf(VPDalviRixRequest(VPSupportedWalletCode.SamsungPayPushProvision, "SAMSUNG")), provisionedTo)
        assertEquals(ready.cardToProvision, (dalviRix.state.value as ProvisioningState.ProvisioningComplete).provisionedCard)

        // The screen ends with RESULT_OK (101); the home screen's callback hears of the success.
        shadowOf(activity.get()).receiveResult(started.intent, ProvisionCardActivity.RESULT_OK, null)
        assertEquals(listOf(true), results)
    }
}
