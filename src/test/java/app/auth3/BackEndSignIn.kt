/*
 * Test helper that wires the app's real managers over a running back end and performs the two-step
 * password sign-in against it. The constructor starts the back end and installs the key store,
 * then builds the managers. signIn logs in at the IdP and hands the IdP token to the token
 * manager, then fetches the access token with the credential that manager now resolves. getJson
 * and postJson share one request path: it picks the Authorization header from the credential type
 * and parses any response body as generic JSON.
 */
package app.auth3

import android.content.Context
import app.auth.AuthHeaders
import app.auth.AuthServiceFactory
import app.auth.AuthStateManager
import app.auth.NoRedirectConnectionOpener
import app.auth4.ServiceTypeResolver
import app.credential.CredentialFactory
import app.network.ConnectionFactory
import app.request.CredentialType
import app.request.RequestCallback
import backend.BackEnd
import com.squareup.moshi.Moshi
import standins.device.AndroidKeyStoreStandIn

/**
 * The app's settings, preferences and token manager against a freshly started back end, and the
 * password sign-in the login screen performs (IdP login, then the access token), with the
 * credentials the token manager resolves for each URL.
 */
class BackEndSignIn(val context: Context) {
    val preferences: SharedPreferencesManager
    val settings: SettingsManager
    val tokens: TokenManager

    /**
     * TokenManager takes preferences and settings, so those are built first. Settings reads the
     * startup bundle through a holder over the same preferences.
     */
    init {
        BackEnd.start()
        AndroidKeyStoreStandIn.install()
        preferences = SharedPreferencesManager(context)
        settings = SettingsManager(context, StartupBundleHolder(preferences))
        tokens = TokenManager(preferences, settings, AuthStateManager(context),
            AuthServiceFactory(context, NoRedirectConnectionOpener()), CredentialFactory(preferences), ServiceTypeResolver(settings))
    }

    /** Signs in with the back end's user; returns the consumer access token. */
    fun signIn(): String {
        val store = BackEnd.store()
        tokens.setIdpUserCredentials(store.username(), store.password())
        val loginUrl = settings.getSetting("IdpServiceUri") + "/Service.svc/GetLoginResultByUsernameAndPassword/"
        // The IdP answers with a JSON object. A failed login carries no IdpToken, so the cast
        // below throws instead of returning.
        val login = getJson(loginUrl, tokens.getCredential(loginUrl)) as Map<*, *>
        tokens.setAuthorizationCredential(login["IdpToken"] as String)
        val tokensUrl = settings.getSetting("AuthorizationServicesUri") + settings.getSetting("AuthorizationServicesTokensUriPathSegment")
        // The tokens endpoint answers with a bare JSON string, which is the access token itself.
        val accessToken = getJson(tokensUrl, tokens.getCredential(tokensUrl)) as String
        tokens.setConsumerCredential(accessToken)
        return accessToken
    }

    fun getJson(url: String, credential: RequestCallback?): Any? = request("GET", url, credential, null)

    fun postJson(url: String, credential: RequestCallback?, body: ByteArray): Any? = request("POST", url, credential, body)

    private fun request(method: String, url: String, credential: RequestCallback?, body: ByteArray?): Any? {
        val connection = ConnectionFactory.create(url)
        ConnectionFactory.configure(connection, context)
        connection.requestMethod = method
        // UsernamePassword sends Basic with the user and password. No credential sends no header.
        // Any other type sends Bearer with its token.
        when (credential?.credentialType) {
            CredentialType.UsernamePassword ->
                connection.setRequestProperty("Authorization", AuthHeaders.basic(credential.username, credential.password))
            null -> {}
            else -> connection.setRequestProperty("Authorization", AuthHeaders.bearer(credential.token))
        }
        // doOutput and Content-Type are set before the output stream is opened, because headers
        // can no longer be added once the connection is open.
        if (body != null) {
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(body) }
        }
        // A status of 400 or above reads the error stream, so an error body such as a failed login
        // still parses instead of the input stream throwing.
        val stream = if (connection.responseCode >= 400) connection.errorStream else connection.inputStream
        // Moshi's Any adapter yields maps, lists, strings, doubles, booleans or null, and callers
        // cast the result to what they expect.
        return Moshi.Builder().build().adapter(Any::class.java).fromJson(stream.use { String(it.readBytes()) })
    }
}
