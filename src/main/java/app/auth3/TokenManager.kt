/*
 * Hands out access tokens and per-service credentials, choosing the path from the
 * "AppAuthIsEnabled" setting on each call. When it is on, tokens come from AppAuth's AuthState.
 * The suspending and callback paths create an AuthorizationService, let
 * performActionWithFreshTokens refresh the token if needed, and dispose the service in the
 * callback. When it is off, credentials come from an in-memory cache filled by the set methods,
 * with the credential factory as fallback. The synchronous, suspending and callback calls all
 * share that cache and setting.
 */
package app.auth3

import app.credential.CredentialFactory
import app.request.RequestCallback
import app.auth.AuthServiceFactory
import app.auth.AuthStateManager
import app.auth2.ServiceType
import app.auth4.ServiceTypeResolver
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationService

/**
 * Central token/credential store for the app.
 *
 * Resolves the appropriate credential for each service type (AuthorizationServices,
 * ConsumerService, IdpService) and exposes synchronous, suspending and callback-based
 * access. Supports two modes:
 * - **AppAuth** (`AppAuthIsEnabled = true`): takes tokens from AppAuth's [AuthState];
 *   the suspending and callback paths refresh them when needed.
 * - **Default mode**: uses cached credentials or ones created by the credential factory.
 */
class TokenManager(
    private val sharedPreferencesManager: SharedPreferencesManager,
    private val settingsManager: SettingsManager,
    private val appAuthAuthStateManager: AuthStateManager,
    private val appAuthServiceProvider: AuthServiceFactory,
    private val credentialFactory: CredentialFactory,
    private val serviceTypeProvider: ServiceTypeResolver,
) {

    /**
     * Outcome of awaitAccessToken. NotInitialized means no error was reported but no token was
     * available either.
     */
    sealed interface TokenResult {
        data class Success(val token: String) : TokenResult
        data class Error(val error: Exception) : TokenResult
        data object NotInitialized : TokenResult
    }

    /**
     * hasError is true when no token could be supplied. In AppAuth mode it follows only the
     * exception, so a null token can still arrive with hasError false.
     */
    fun interface TokenCallback {
        fun onResult(token: String?, hasError: Boolean)
    }

    fun interface CredentialCallback {
        fun onCredentialResult(credential: RequestCallback?, hasError: Boolean)
    }


    /**
     * Filled only by the set methods and keyed by service type. The four IdpService setters
     * therefore overwrite one another, and the last call wins.
     */
    private val tokenCache: MutableMap<ServiceType, RequestCallback> = mutableMapOf()


    // ---- Synchronous access -------------------------------------------------

    /** Current access token. */
    fun getAccessToken(): String? =
        if (settingsManager.getBoolean("AppAuthIsEnabled")) {
            // Returns whatever token the AuthState currently holds, possibly null, without
            // attempting a refresh.
            appAuthAuthStateManager.getState().accessToken
        } else {
            // Default mode always answers with the ConsumerService credential.
            resolveToken(ServiceType.ConsumerService)?.getToken()
        }

    /** Returns the credential for the given service name. */
    fun getCredential(name: String?): RequestCallback? =
        resolveToken(serviceTypeProvider.resolveServiceType(name))

    // ---- Suspending access --------------------------------------------------

    /** Suspends until an access token result is available (handles token refresh in AppAuth mode). */
    suspend fun awaitAccessToken(): TokenResult = suspendCoroutine { cont ->
        if (settingsManager.getBoolean("AppAuthIsEnabled")) {
            // A new service is created for each request and is disposed inside the callback.
            val service = appAuthServiceProvider.createAuthService(null)

            appAuthAuthStateManager.getState().performActionWithFreshTokens(service, object : AuthState.AuthStateAction {
                override fun execute(
                    accessToken: String?,
                    idToken: String?,
                    ex: AuthorizationException?
                ) {
                    // Disposed before resuming, so the service is released whatever the outcome.
                    service.dispose()
                    // An exception takes precedence over any token. A null token with no exception
                    // maps to NotInitialized.
                    when {
                        ex != null -> cont.resume(TokenResult.Error(ex))
                        accessToken != null -> cont.resume(
                            TokenResult.Success(accessToken)
                        )

                        else -> cont.resume(TokenResult.NotInitialized)
                    }
                }
            })
        } else {
            // Resumes synchronously inside the suspendCoroutine block, which the API permits.
            getAccessToken()?.let {
                cont.resume(TokenResult.Success(it))
            } ?: cont.resume(TokenResult.NotInitialized)
        }
    }

    // ---- Callback access ----------------------------------------------------

    /** Requests an access token, using callback for OAuth refresh. */
    fun requestAccessToken(action: TokenCallback) {
        if (settingsManager.getBoolean("AppAuthIsEnabled")) {
            val service = appAuthServiceProvider.createAuthService(null)

            // The lambda is SAM-converted to AuthState.AuthStateAction.
            appAuthAuthStateManager.getState().performActionWithFreshTokens(service) { accessToken, idToken, ex ->
                notifyAuthResult(service, action, accessToken, idToken, ex)
            }
        } else {
            val token = getAccessToken()
            // hasError simply mirrors a missing token here.
            action.onResult(token, token == null)
        }
    }

    /** Requests a credential by service name, handling OAuth refresh. */
    fun requestCredential(name: String?, action: CredentialCallback) {
        // Resolved before the mode check because both branches need it.
        val serviceType = serviceTypeProvider.resolveServiceType(name)

        if (settingsManager.getBoolean("AppAuthIsEnabled")) {
            // In AppAuth mode only ConsumerService credentials can be produced. Any other type
            // fails at once, before an AuthorizationService is created.
            if (serviceType != ServiceType.ConsumerService) {
                action.onCredentialResult(null, true)
                return
            }
            val service = appAuthServiceProvider.createAuthService(null)

            // Passes this so the helper can reach credentialFactory.
            appAuthAuthStateManager.getState().performActionWithFreshTokens(service) { accessToken, idToken, ex ->
                notifyCredentialResult(service, action, this, accessToken, idToken, ex)
            }
        } else {
            val credential = resolveToken(serviceType)
            action.onCredentialResult(credential, credential == null)
        }
    }

    // ---- Credential injection --------------------------------------------------

    /** Stores the consumer token and caches a consumer credential built from it. */
    fun setConsumerCredential(token: String?) {
        // Unlike most setters, this one also persists the token in shared preferences. clearCache
        // does not remove that stored value.
        sharedPreferencesManager.setPostLoginAccessToken(token)
        tokenCache[ServiceType.ConsumerService] = credentialFactory.createConsumer(token)
    }

    fun setIdpService(token: String?) {
        // Persists the token as well as caching it. The cache entry is replaced by any later
        // IdpService setter.
        sharedPreferencesManager.setStoredIdpAccessToken(token)
        tokenCache[ServiceType.IdpService] = credentialFactory.createIdpService(token)
    }

    fun setIdpCredential(token: String?) {
        // Cached only and not persisted. It replaces any IdpService credential set before.
        tokenCache[ServiceType.IdpService] = credentialFactory.createIdpCredential(token)
    }

    fun setAuthorizationCredential(token: String?) {
        // Cached only and not persisted.
        tokenCache[ServiceType.AuthorizationServices] = credentialFactory.createAuthorization(token)
    }

    fun setIdpTicketCredential(pin: String?) {
        // Cached only. It replaces any IdpService credential set before.
        tokenCache[ServiceType.IdpService] = credentialFactory.createIdpTicket(pin)
    }

    fun setIdpUserCredentials(username: String?, password: String?) {
        // Cached only. It replaces any IdpService credential set before.
        tokenCache[ServiceType.IdpService] = credentialFactory.createIdpUser(username, password)
    }

    // ---- Cache ----------------------------------------------------------------

    /** Invalidates all cached credentials. */
    fun clearCache() {
        // Afterwards resolveToken falls back to the factory for every type until a setter runs
        // again.
        tokenCache.clear()
    }


    // Cached credential if present, otherwise a fresh one from the factory (not cached).
    private fun resolveToken(serviceType: ServiceType): RequestCallback? =
        tokenCache[serviceType] ?: credentialFactory.create(serviceType)

    /**
     * Disposes the service, then reports the token with hasError false when there was no
     * exception, or null with hasError true otherwise.
     */
    private fun notifyAuthResult(
        service: AuthorizationService,
        action: TokenCallback,
        accessToken: String?,
        idToken: String?,
        ex: AuthorizationException?
    ) {
        service.dispose()
        if (ex == null) {
            action.onResult(accessToken, false)
        } else {
            action.onResult(null, true)
        }
    }

    /**
     * Builds a credential from the refreshed access token for each call. The result is never
     * stored in tokenCache.
     */
    private fun notifyCredentialResult(
        service: AuthorizationService,
        action: CredentialCallback,
        tokenManager: TokenManager,
        accessToken: String?,
        idToken: String?,
        ex: AuthorizationException?
    ) {
        // Released first, so the service is freed on both success and failure.
        service.dispose()
        if (ex == null) {
            val credential = tokenManager.credentialFactory.createFromAccessToken(accessToken)
            action.onCredentialResult(credential, false)
        } else {
            action.onCredentialResult(null, true)
        }
    }
}
