/*
 * Builds the post-login and analytics chain by hand over a signed-in back end, with a local HTTP
 * service serving the analytics response. The startup bundle stored here supplies the environment
 * property and the action names. The post-login screen's Analytics row points at the local
 * service. The test waits for the session to leave Idle, then checks the visitor id, the account
 * id and the event names that the tracker logs.
 */
package app.navigation

import android.os.Looper
import app.accounts.AccountScreenLoader
import app.analytics.AnalyticsRepository
import app.api.AccountsApiService
import app.auth3.BackEndSignIn
import app.auth3.StartupBundleHolder
import app.auth4.RequestHeaderProvider
import app.auth4.WelrorelProtectionProvider
import app.coroutines.DefaultDispatcherProvider
import app.postlogin.StartupScreenHandler
import backend.BackEnd
import com.belsavik.core.webservice.datacontract.productinstance.StartupBundle
import com.belsavik.mobilebenefits.data.net.json.ScreenJson
import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowLog
import standins.device.AndroidKeyStoreStandIn

/**
 * After login the post-login bundle names the analytics bundle; AnalyticsManager fetches it, and
 * when analytics is allowed and the member opted in, starts a Pendo session and tracks screens and
 * actions under the names the startup bundle gives them.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class AnalyticsSessionTest {

    private val moshi = Moshi.Builder().build()

    /** The analytics service the post-login bundle points at, on loopback. */
    private lateinit var analyticsService: HttpServer

    @Before
    fun startAnalyticsService() {
        // Port 0 lets the system pick a free port, which is read back through address.port. A
        // backlog of 0 means the system default.
        analyticsService = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        // Every request to /Analytics gets the same opted-in response carrying four analytics
        // properties.
        analyticsService.createContext("/Analytics") { exchange ->
            val body = """{"OptedIn":true,"AnalyticsPrivacyInfoScreenUrl":"https://127.0.0.1/Privacy","AnalyticsProperties":[
                {"Name":"my.app.Consumer","Value":"C42"},{"Name":"my.app.EmployerAlias","Value":"acme"},
                {"Name":"my.app.NavID","Value":"N7"},{"Name":"my.app.EmployerSystemID","Value":"E1"}]}""".toByteArray()
            // The exact body length is sent with the status, so the client reads a fixed-length
            // body. Closing the stream ends the exchange.
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        analyticsService.start()
    }

    @After
    fun stopAnalyticsService() {
        // stop(0) closes at once, without waiting for open exchanges.
        analyticsService.stop(0)
    }

    @Test
    fun sessionStartsFromTheBundleAndTracksThroughPendo() {
        // The phone's key store and the back end must exist before the application starts.
        AndroidKeyStoreStandIn.install()
        BackEnd.start()
        val context = RuntimeEnvironment.getApplication()
        val app = BackEndSignIn(context)
        app.signIn()
        // The handler and the manager below share this holder over the signed-in preferences, so
        // the bundle stored here is what both of them read.
        val startupBundles = StartupBundleHolder(app.preferences)
        startupBundles.setStartupBundle(moshi.adapter(StartupBundle::class.java).fromJson(
            """{"StartupAnalyticsBundle":{"AnalyticsAllowed":true,
                "ActionDefinitions":[{"Key":"RateTheAppRateNow","AnalyticsActionName":"Rate now"}],
                "StartupAnalyticsProperties":[{"Name":"my.app.Environment","Value":"Test"}]}}""")!!)
        // The Analytics row's Uri carries the chosen port, so the manager's fetch reaches the
        // local service.
        val postLoginScreen = """{"Content":"Accounts","MenuItems":[],"Lists":[{"ListItems":[{"Content":"Analytics",
            "Uri":"http://127.0.0.1:${analyticsService.address.port}/Analytics"}]}]}"""
        // Returns the same screen for any device id and headers.
        val accounts = object : AccountsApiService {
            override suspend fun fetchScreen(deviceId: String, headers: Map<String, String>): ScreenJson =
                moshi.adapter(ScreenJson::class.java).fromJson(postLoginScreen)!!
        }
        // The protection setting lookup returns null for every name.
        val headers = RequestHeaderProvider(WelrorelProtectionProvider(context) { null }, app.tokens, app.preferences,
            RequestHeaderProvider.UserAgentInfo("1.0", "Google", "Pixel", "15"))
        val dispatchers = DefaultDispatcherProvider()
        val postLogin = StartupScreenHandler(RateTheAppManager.getInstance(context), AccountScreenLoader(context, accounts, headers),
            startupBundles, dispatchers)
        val analytics = AnalyticsManager(context, postLogin, startupBundles, app.settings,
            AnalyticsRepository(OkHttpClient()) { headers.getAllHeaders() }, dispatchers)

        // The fetch runs asynchronously. The loop idles the main looper and sleeps until the state
        // leaves Idle or ten seconds pass.
        analytics.fetchAnalyticsBundle()
        val deadline = System.currentTimeMillis() + 10_000
        while (analytics.sessionState.value == AnalyticsState.Idle && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(AnalyticsState.Started, analytics.sessionState.value)
        // The privacy URL comes from AnalyticsPrivacyInfoScreenUrl in the service response.
        assertEquals("https://127.0.0.1/Privacy", analytics.privacyInfoUrl.toString())

        analytics.trackScreen("Home")
        analytics.trackAction("RateTheAppRateNow")
        val tracked = ShadowLog.getLogsForTag("Pendo").map { it.msg }
        // The visitor id joins Consumer, EmployerAlias and NavID from the service with Environment
        // from the startup bundle, so C42, acme, N7 and Test give C42-acme-N7-Test.
        // EmployerSystemID E1 becomes the account.
        assertTrue(tracked.any { it.startsWith("session visitor=C42-acme-N7-Test account=E1") })
        assertTrue(tracked.any { it.startsWith("track event=Home visitor=C42-acme-N7-Test") })
        // trackAction finds RateTheAppRateNow in the bundle's ActionDefinitions and logs its name
        // "Rate now". The screen "Home" has no definition and is logged as given.
        assertTrue(tracked.any { it.startsWith("track event=Rate now visitor=C42-acme-N7-Test") })

        // Logout returns the session state to Idle.
        analytics.logout()
        assertEquals(AnalyticsState.Idle, analytics.sessionState.value)
    }
}
