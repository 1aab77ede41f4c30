/*
 * Drives the SDK's public factories under Robolectric after registering a config interface that
 * returns a fully specified environment pointing at loopback. Payload validation and device
 * enrolment are expected to throw, and each is checked at named stack frames. Push provisioning
 * and token lifecycle instead report through listeners. Those listeners append to the shared
 * received list, which awaitCallbacks polls while idling the main looper, and the final asserts
 * read received by position, so arrival order matters. The remaining tests each exercise one piece
 * on its own: plug-in registration and release, the push dispatcher's worker thread, nonce
 * hashing, key-bundle text, EC coordinate encoding, and passing the NFC flag to a card store.
 */
package com.pelvinex.mobileEnablement.jobs

import android.app.Application
import android.content.Context
import android.os.Looper
import com.pelvinex.mobileEnablement.displayCard.data.Token
import com.pelvinex.mobileEnablement.displayCard.am.GetNonceResponse
import com.pelvinex.mobileEnablement.displayCard.jose.JoseHelper
import com.pelvinex.mobileEnablement.displayCard.repository.CardService
import com.pelvinex.mobileEnablement.displayCard.repository.CardStore
import com.pelvinex.mobileEnablement.displayCard.repository.Callback
import com.pelvinex.mobileEnablement.displayCard.repository.ClientFactory
import com.pelvinex.mobileEnablement.displayCard.repository.NetworkErrorState
import com.pelvinex.mobileEnablement.inAppCore.VisaInAppConfigInterface
import com.pelvinex.mobileEnablement.inAppCore.VisaInAppCoreInterfaceFactory
import com.pelvinex.mobileEnablement.pushProvisioning.VPDalviRixResponse
import com.pelvinex.mobileEnablement.pushProvisioning.VPError
import com.pelvinex.mobileEnablement.pushProvisioning.VPErrorType
import com.pelvinex.mobileEnablement.pushProvisioning.VPInitResponse
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletCode
import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWalletResponse
import com.pelvinex.mobileEnablement.pushProvisioning.VPVerifyWalletListener
import com.pelvinex.mobileEnablement.pushProvisioning.VPVerifyWalletRequest
import com.pelvinex.mobileEnablement.pushProvisioning.VPVerifyWalletResponse
import com.pelvinex.mobileEnablement.pushProvisioning.VisaPushProvisioningInterface
import com.pelvinex.mobileEnablement.pushProvisioning.VisaPushProvisioningInterfaceFactory
import com.pelvinex.mobileEnablement.pushProvisioning.VisaPushProvisioningListener
import com.pelvinex.mobileEnablement.pushProvisioning.api2.ServiceLocator
import com.pelvinex.mobileEnablement.pushProvisioning.coroutine.CommonPoolDispatcher
import com.pelvinex.mobileEnablement.pushProvisioning.identity.Named
import com.pelvinex.mobileEnablement.dms.security.DmsKeyBundle
import com.pelvinex.mobileEnablement.service.EnvironmentConfiguration
import com.pelvinex.mobileEnablement.tlcmFeature.VTLTokenDetailsListener
import com.pelvinex.mobileEnablement.tlcmFeature.VisaTLCMInterface
import com.pelvinex.mobileEnablement.tlcmFeature.VisaTLCMInterfaceFactory
import com.pelvinex.mobileEnablement.tlcmFeature.model.VTLError
import com.pelvinex.mobileEnablement.tlcmFeature.model.VTLListTokenDetailsRequest
import com.pelvinex.mobileEnablement.tlcmFeature.model.VTLTokenDetailsResponse
import com.pelvinex.mobileEnablement.validatePayloadService.model.ValidatePayloadRequest
import com.pelvinex.mobileEnablement.validatePayloadService.orchestrator.ValidatePayloadOrchestratorFactory
import com.pelvinex.mobileenablement.tlcmpprovisioning.initializer.TLCMProvisioningInitializer
import com.pelvinex.mobileFoundation.dataProvider.HttpConfiguration
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.math.BigInteger
import java.security.AlgorithmParameters
import java.security.KeyFactory
import java.security.interfaces.ECPublicKey
import java.security.spec.ECFieldFp
import java.security.spec.ECGenParameterSpec
import java.security.spec.ECParameterSpec
import java.security.spec.ECPoint
import java.security.spec.ECPublicKeySpec
import java.util.Base64

/**
 * The SDK's other public calls through its factories. VisaInAppCore.configure cannot
 * register the SDK's configuration, so the test registers one through the public
 * VisaInAppCoreInterfaceFactory.registerVisaInAppSdkConfigInterface, with an environment whose
 * values are all given (none of the hidden defaults), pointing at loopback.
 */
@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class SdkFactoriesTest {

    /**
     * A getter, so each use reads the application Robolectric set up for the current test instead
     * of keeping one captured earlier.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()

    /**
     * Built lazily, once per test instance, with every field given explicitly. The last test
     * derives a second environment from it with copy, changing only cryptoClientId.
     */
    private val environment by lazy {
        EnvironmentConfiguration(
            baseUrl = "http://127.0.0.1:9", appVersion = "1", vAppId = "v-app", externalAppId = "app-id",
            packageName = "app.test", sbox = "", keyAgreementJson = "{}", keyAuthenticityJson = "{}",
            softwareId = "sw", softwareVersion = "1", productCode = "pc", apiProductPath = "/product",
            apiAuthPath = "/auth", correlationId = "cid", dfpSessionProvider = { "dfp" }, cryptoClientId = "crypto",
            contextPath = null, testHeaderInterceptor = null, channel = "app",
        )
    }

    /**
     * Callbacks may arrive on threads other than the test's, so every read and write goes through
     * synchronized on this list. The order of entries is the order the callbacks fired.
     */
    private val received = mutableListOf<String>()

    /**
     * Polls at most 100 times with a 50 ms sleep, about 5 s in all, idling the main looper each
     * round so posted callbacks run. For example, with count 2 and only the init entry present, it
     * keeps looping until the verify callback adds a second entry. On timeout it returns silently,
     * so a missing callback surfaces later as an IndexOutOfBoundsException on received[n].
     */
    private fun awaitCallbacks(count: Int) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (synchronized(received) { received.size } >= count) return
            Thread.sleep(50)
        }
    }

    /**
     * Uses the same lock as awaitCallbacks, so a poll never sees a half-finished append.
     */
    private fun record(text: String) = synchronized(received) { received += text }

    @Test
    fun factoriesReachTheirCallsAndStopAtHiddenStrings() {
        // Registered before any factory call below. Every method returns fixed values, and
        // getEnvironmentConfiguration returns the loopback environment whichever needVdcaEnvConfig
        // flag is passed.
        VisaInAppCoreInterfaceFactory.registerVisaInAppSdkConfigInterface(object : VisaInAppConfigInterface {
            override fun clearAppConfig() {}
            override fun getApplicationContext(): Context = app
            override fun getDeviceId(): String = "device"
            override fun getHttpConfiguration(): HttpConfiguration = HttpConfiguration()
            override fun getEnvironmentConfiguration(needVdcaEnvConfig: Boolean) = environment
            override fun getEnvironment(): String = "Sandbox"
            override fun getCorrelationId(): String = "cid"
            override fun clearSessionData() {}
        })

        // Payload validation (with a locale): its header name and auth scheme are hidden.
        val validate = catching {
            // runBlocking runs the coroutine on the test thread, so anything it throws propagates
            // into catching.
            runBlocking {
                ValidatePayloadOrchestratorFactory.createValidatePayloadOrchestrator(environment, HttpConfiguration())
                    .validatePayload(ValidatePayloadRequest("VCEH", "encrypted"), "en-US")
            }
        }
        // Two frames are checked on one result: the service method, and the reflective class
        // loading beneath it.
        assertStopsAt(validate, "ValidatePayloadService", "validatePayload")
        assertStopsAt(validate, "ReflectionCache", "loadClass")

        // Device enrolment: the enrolment manager's texts, then the error state's, are hidden.
        val enrol = catching {
            runBlocking {
                // This Callback leaves onStart unimplemented, so the interface must give it a
                // default body. The records made here are never asserted; only the stop frame is
                // checked.
                ClientFactory.createWithListener(environment, HttpConfiguration(), object : Callback {
                    override fun onSuccess(cardService: CardService) { record("enrolled") }
                    override fun onFailure(cardService: CardService, errorState: NetworkErrorState) { record("enrol failed") }
                    override fun onRetryFailure(cardService: CardService, errorState: NetworkErrorState) {}
                    override fun onCancel(cardService: CardService) {}
                }).register("app", "1")
            }
        }
        // Enrolment is checked only at NetworkErrorState's static initialiser.
        assertStopsAt(enrol, "NetworkErrorState", "<clinit>")

        // Push provisioning: initialize reports an internal error to the listener (the in-app
        // core it creates, DisplayCardInitializer, decodes hidden names when built).
        val push = VisaPushProvisioningInterfaceFactory.createPushProvisioningInterface(object : VisaPushProvisioningListener {
            override fun initializationSuccess(p: VisaPushProvisioningInterface, r: VPInitResponse) = record("init ok")
            override fun initializationFailure(p: VisaPushProvisioningInterface, e: VPError) = record("init ${e.type}")
            override fun supportedWalletSuccess(p: VisaPushProvisioningInterface, r: VPSupportedWalletResponse) = record("wallets")
            override fun supportedWalletFailure(p: VisaPushProvisioningInterface, e: VPError) = record("wallets ${e.type}")
            override fun dalviRixSuccess(p: VisaPushProvisioningInterface, r: VPDalviRixResponse) = record("provisioned")
            override fun dalviRixFailure(p: VisaPushProvisioningInterface, e: VPError) = record("provision ${e.type}")
        })
        // initialize must answer before verifyWallet is called, because the asserts expect its
        // entry first, at received[0].
        push.initialize()
        awaitCallbacks(1)
        // The verify result goes to this separate listener, not to the provisioning listener
        // above, and is recorded with the prefix "verify".
        push.verifyWallet(VPVerifyWalletRequest(app, VPSupportedWalletCode.SamsungPayPushProvision), object : VPVerifyWalletListener {
            override fun verifyWalletSuccess(p: VisaPushProvisioningInterface, r: VPVerifyWalletResponse) = record("verified")
            override fun verifyWalletFailure(p: VisaPushProvisioningInterface, e: VPError) = record("verify ${e.type}")
        })
        // Waits until a second entry arrives, which is normally the verify answer.
        awaitCallbacks(2)

        // Token lifecycle, after the androidx.startup initializer registered the plug-in: the
        // request's default headers are hidden constants, reported as a failure.
        TLCMProvisioningInitializer().create(app)
        VisaTLCMInterfaceFactory.createTLCMInterface().listTokenDetails(VTLListTokenDetailsRequest("encrypted"), object : VTLTokenDetailsListener {
            override fun listTokenDetailsSuccess(vtlcmi: VisaTLCMInterface, response: VTLTokenDetailsResponse) = record("tokens")
            override fun listTokenDetailsFailure(vtlcmi: VisaTLCMInterface, error: VTLError) = record("tokens ${error.type}")
        })
        // Each awaitCallbacks count is cumulative: 3 means init, verify and tokens have all been
        // recorded.
        awaitCallbacks(3)

        // Printed so that a failure's log shows every recorded callback in order.
        println("SdkFactoriesTest callbacks: $received")
        // Only the init result is pinned to an exact error type. The verify and token entries pass
        // on their prefix alone, whatever success or failure they report.
        assertEquals("init ${VPErrorType.SdkInternalError}", received[0])
        assertTrue(received[1], received[1].startsWith("verify "))
        assertTrue(received[2], received[2].startsWith("tokens "))
    }

    @Test
    fun startupRegistersTheTokenPluginAndReleasingItRemovesIt() {
        TLCMProvisioningInitializer().create(app)
        // The plug-in is looked up by its name string and typed as Named.
        val plugin = ServiceLocator.getService<Named>("TLCMPlugFeatureMepProvisioning")
        assertNotNull(plugin)
        // The assertNotNull above means the !! cannot throw here. After release, the same lookup
        // must return null.
        ServiceLocator.releaseService(plugin!!)
        assertNull(ServiceLocator.getService<Named>("TLCMPlugFeatureMepProvisioning"))
    }

    @Test
    fun pushDispatcherRunsEveryBlockOnItsOneWorker() {
        // A fresh dispatcher just for this test, closed once the three blocks have run.
        val dispatcher = CommonPoolDispatcher.newInstance()
        // Three sequential withContext calls each return the thread they ran on. A set of size 1
        // below means the same worker ran all three.
        val workers = runBlocking { List(3) { withContext(dispatcher) { Thread.currentThread() } } }
        dispatcher.close()
        assertEquals(1, workers.toSet().size)
    }

    @Test
    fun nonceResponseHashesLikeItsNonce() {
        // A new response with an equal nonce must be found in the set, which needs both equals and
        // hashCode to follow the nonce.
        val responses = hashSetOf(GetNonceResponse("nonce-1"))
        assertTrue(GetNonceResponse("nonce-1") in responses)
        // The no-argument and explicit-null constructions must hash alike.
        assertEquals(GetNonceResponse().hashCode(), GetNonceResponse(null).hashCode())
    }

    @Test
    fun keyBundleTextShowsNoKeyBytes() {
        // Byte i holds i, so the 160 bytes are all distinct. Values 128 to 159 wrap to negative
        // bytes, and %02x on a Byte still prints two digits, so -128 prints as 80.
        val bundle = DmsKeyBundle(ByteArray(160) { it.toByte() })
        val payloadKeyHex = bundle.payloadKey.joinToString("") { "%02x".format(it) }
        val text = bundle.toString()
        // ignoreCase makes upper-case hex in the text count as a leak too.
        assertFalse(text, text.contains(payloadKeyHex, ignoreCase = true))
    }

    @Test
    fun affinePointCoordinatesAre32BytesWhenTheTopBitIsSet() {
        // The P-256 generator's negation: its y coordinate starts with bit 1, so BigInteger's form is 33 bytes.
        val params = AlgorithmParameters.getInstance("EC")
            .apply { init(ECGenParameterSpec("secp256r1")) }
            .getParameterSpec(ECParameterSpec::class.java)
        // Since the generator's y is below p, p minus y lies in the range 1 to p-1 without
        // reduction. (x, p-y) is the mirrored point, which is also on the curve.
        val y = (params.curve.field as ECFieldFp).p - params.generator.affineY
        // Building the key through KeyFactory checks the point against the curve parameters.
        val key = KeyFactory.getInstance("EC")
            .generatePublic(ECPublicKeySpec(ECPoint(params.generator.affineX, y), params)) as ECPublicKey
        // The helper returns the x and y coordinates as base64url strings, which are decoded
        // below.
        val point = JoseHelper.getAffinePoint(key)
        val yBytes = Base64.getUrlDecoder().decode(point.y)
        // BigInteger.toByteArray would prefix a zero sign byte here, giving 33 bytes. Exactly 32
        // means that byte is not carried into the encoding.
        assertEquals(32, yBytes.size)
        // The signum-1 constructor reads the bytes as unsigned, so the decoded value must equal
        // the original y.
        assertEquals(y, BigInteger(1, yBytes))
        assertEquals(32, Base64.getUrlDecoder().decode(point.x).size)
    }

    @Test
    fun addingACardPassesItsNfcSettingToTheCardStore() {
        // The store ClientFactory keeps for this crypto client, so the presenter it builds uses it.
        val enabledStates = mutableListOf<Boolean>()
        // Only setEnabled records anything. The other members are no-ops, so the test observes
        // just the NFC flags passed in.
        val store = object : CardStore {
            override suspend fun enroll(reference: String, paymentAppInstanceId: String, data: String, sessionKey: String, panRef: String) {}
            override suspend fun setEnabled(enabled: Boolean) { enabledStates += enabled }
            override suspend fun update(tokenReferenceId: String, sessionKey: String) {}
            override fun setStoreListener(listener: Token) {}
            override suspend fun clear() {}
        }
        // copy changes only cryptoClientId, so this store is keyed under "nfc" rather than the
        // shared environment's "crypto".
        val nfcEnvironment = environment.copy(cryptoClientId = "nfc")
        ClientFactory.getOrCompute(nfcEnvironment.cryptoClientId) { store }
        val presenter = ClientFactory.createWithListener(nfcEnvironment, HttpConfiguration(), object : Callback {
            override fun onSuccess(cardService: CardService) {}
            override fun onFailure(cardService: CardService, errorState: NetworkErrorState) {}
            // Unlike the enrolment test's callback, this one records onStart, so each addCard that
            // starts adds one "started".
            override fun onStart(cardService: CardService) { record("started") }
            override fun onRetryFailure(cardService: CardService, errorState: NetworkErrorState) {}
            override fun onCancel(cardService: CardService) {}
        })

        runBlocking {
            // Same arguments except the last Boolean: true here, false on the next call. The store
            // must receive them in that order.
            presenter.addCard("app", "1", "US", "nfc", "14", true)
            presenter.addCard("app", "1", "US", "nfc", "14", false)
        }

        assertEquals(listOf(true, false), enabledStates)
        // JUnit creates a new test-class instance for each test, so received holds only this
        // test's two entries.
        assertEquals(listOf("started", "started"), received)
    }
}
