/*
 * Runs the token manager end to end against the back end. One test covers a successful sign-in
 * with caching, restoring and outgoing headers. The other covers a rejected password that leaves
 * no access token.
 */
package app.auth3

import android.app.Application
import app.auth4.RequestHeaderProvider
import app.auth4.WelrorelProtectionProvider
import app.request.CredentialType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TokenManagerTest {

    /**
     * The token manager gives each service its credential, keeps the access token the token
     * service returns, restores it from preferences after its cache is cleared, and the header
     * provider sends it with the session headers the BFF calls need.
     */
    @Test
    fun accessTokenIsFetchedCachedRestoredAndSentWithTheBffHeaders() {
        val app = BackEndSignIn(RuntimeEnvironment.getApplication())
        val accessToken = app.signIn()
        assertEquals(accessToken, app.tokens.getAccessToken())
        val accounts = app.settings.getSetting("ConsumerServiceUri") + "/Service.svc/Accounts"
        // After sign-in, a Consumer service URL resolves to an AccessToken credential.
        assertEquals(CredentialType.AccessToken, app.tokens.getCredential(accounts)!!.credentialType)

        app.tokens.clearCache()
        assertEquals(accessToken, app.tokens.getAccessToken())

        // The session id is reset before the headers are built, so the session-id check below
        // compares against the current value.
        app.preferences.resetSessionUuid()
        val headers = RequestHeaderProvider(WelrorelProtectionProvider(app.context) { app.settings.getSetting(it) },
            app.tokens, app.preferences, RequestHeaderProvider.UserAgentInfo("20.6.0", "Make", "Model", "15"))
        // getAllHeaders suspends, so the test blocks on it with runBlocking.
        val sent = runBlocking { headers.getAllHeaders() }
        assertEquals("Bearer $accessToken", sent["Authorization"])
        assertEquals(app.preferences.getSessionUuid(), sent["session-id"])
        assertTrue(sent["lh1-user-agent"]!!.contains("DeviceId:" + app.preferences.getDeviceUuid()))
        // The protection provider looks its settings up through app.settings, and no X-D-Token
        // header is expected from it here.
        assertFalse(sent.containsKey("X-D-Token"))

        // A real call with the resolved credential shows the back end accepts the token, because
        // the Accounts screen comes back.
        val home = app.getJson(accounts, app.tokens.getCredential(accounts)) as Map<*, *>
        assertEquals("Accounts", home["Content"])
    }

    /** A credential the IdP does not accept never becomes a session. */
    @Test
    fun wrongPasswordGivesNoIdpToken() {
        val app = BackEndSignIn(RuntimeEnvironment.getApplication())
        // A known user name with the wrong password. The login call itself still returns a JSON
        // result object.
        app.tokens.setIdpUserCredentials("alex.morgan", "not-the-password")
        val loginUrl = app.settings.getSetting("IdpServiceUri") + "/Service.svc/GetLoginResultByUsernameAndPassword/"
        val login = app.getJson(loginUrl, app.tokens.getCredential(loginUrl)) as Map<*, *>
        assertEquals(false, login["IsSuccessful"])
        assertNull(login["IdpToken"])
        assertNotNull(login["Message"])
        // signIn was never called, so nothing set a consumer credential and no access token
        // exists.
        assertNull(app.tokens.getAccessToken())
    }
}
