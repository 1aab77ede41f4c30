/*
 * Runs the OAuth/OpenID Connect sign-in flow on top of AppAuth. It takes the authorization
 * redirect result, exchanges the code for tokens, validates the ID token, and publishes each stage
 * as an AuthViewState through LiveData. Token results pass from exchangeCode to
 * performTokenRequest, then to handleTokenResponse and applyTokenResult. Every step reads and
 * updates the state held by authStateManager. The displayAuthDetails setting decides whether
 * messages and errors are shown or a failure silently signs the user out.
 */
package com.belsavik.mobilebenefits.appauth.token

import android.content.Intent
import android.net.Uri

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.auth.AppAuthConfigurationManager
import app.auth.AuthServiceFactory
import app.auth.AuthStateManager
import app.auth3.SettingsManager
import app.network.StreamUtils

import app.auth.AuthHeaders
import jwt.Validator
import app.logging.Logger
import app.crypto.openHttpsConnection

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.ClientAuthentication
import net.openid.appauth.EndSessionRequest
import net.openid.appauth.TokenRequest
import net.openid.appauth.TokenResponse

import org.json.JSONException
import org.json.JSONObject

import java.io.IOException

class AppAuthTokenViewModel(
    private val appAuthConfigurationManager: AppAuthConfigurationManager,
    private val authStateManager: AuthStateManager,
    appAuthServiceProvider: AuthServiceFactory,
    settingsManager: SettingsManager
) :
    ViewModel() {

    /**
     * Starts in an untitled Loading state, so observers see progress before
     * onAuthorizationResponse runs.
     */
    private val mutableState = MutableLiveData<AuthViewState>(AuthViewState.Loading())
    /**
     * Read-only view returned by getState; onAuthorizationResponse also reads it back to carry
     * userInfoJson forward.
     */
    private val state = mutableState as LiveData<AuthViewState>
    /**
     * Created once per ViewModel and disposed in onCleared, so it must not be used after the
     * ViewModel is cleared.
     */
    private val authService = appAuthServiceProvider.createAuthService()
    /**
     * Read once at construction. When true, messages and errors are shown. When false, loading
     * stays untitled, errors call signOut, and success is marked finishSuccessfully.
     */
    private val displayAuthDetails = settingsManager.getBoolean("AppAuthDisplayAuthDetails")

    private fun setLoadingState(message: String) {
        // The message is attached only when details are displayed; with the setting off,
        // "Exchanging authorization code" yields Loading(null).
        mutableState.value =
            AuthViewState.Loading().takeIf { !displayAuthDetails } ?: AuthViewState.Loading(message)
    }

    /**
     * With details hidden, an error resets the stored auth state through signOut instead of
     * showing NotAuthorized.
     */
    private fun showError(explanation: String) {
        if (displayAuthDetails) {
            mutableState.value = AuthViewState.NotAuthorized(explanation)
        } else {
            signOut()
        }
    }

    private fun exchangeCode(authorizationResponse: AuthorizationResponse) {
        setLoadingState("Exchanging authorization code")
        performTokenRequest(
            authorizationResponse.createTokenExchangeRequest()
        ) { tokenResponse: TokenResponse?, ex: AuthorizationException? ->
            handleTokenResponse(tokenResponse, ex)
        }
    }

    private fun handleTokenResponse(
        tokenResponse: TokenResponse?,
        authException: AuthorizationException?
    ) {
        // Only responses that carry an ID token are validated; a response without one, or a null
        // response with an exception, passes straight through.
        if (tokenResponse != null && tokenResponse.idToken != null) {
            try {
                Validator.validate(
                    Validator.parse(tokenResponse.idToken!!),
                    appAuthConfigurationManager.getConfiguration()?.discoveryUri ?: ""
                )
            } catch (e: Throwable) {
                // A parse or validation failure discards the whole token response and records an
                // ID_TOKEN_VALIDATION_ERROR wrapping the cause, so unvalidated tokens never reach
                // the stored state.
                applyTokenResult(null, AuthorizationException.fromTemplate(AuthorizationException.GeneralErrors.ID_TOKEN_VALIDATION_ERROR, e))
                return
            }
        }
        applyTokenResult(tokenResponse, authException)
    }

    private fun applyTokenResult(
        tokenResponse: TokenResponse?,
        authException: AuthorizationException?
    ) {
        // The manager merges the response or exception into the stored state first, and
        // isAuthorized is then read from that updated state.
        authStateManager.updateAfterTokenRequest(tokenResponse, authException)
        val authState = authStateManager.getState()
        if (authState.isAuthorized) {
            mutableState.value = AuthViewState.Authorized(authState, displayAuthDetails.not())
        } else {
            // The exception's error code is appended when there is one.
            showError("Authorization Code exchange failed " + (authException?.error ?: ""))
        }
    }

    private fun performTokenRequest(
        request: TokenRequest,
        callback: AuthorizationService.TokenResponseCallback
    ) {
        val clientAuthentication: ClientAuthentication
        // Building clientAuthentication throws when the stored state names an unsupported method;
        // then no request is sent and the callback never runs.
        clientAuthentication = try {
            authStateManager.getState().clientAuthentication
        } catch (ex: ClientAuthentication.UnsupportedAuthenticationMethod) {
            Logger.error(
                "AppAuthTokenViewModel",
                "Token request cannot be made, client authentication for the token "
                        + "endpoint could not be constructed (%s)",
                ex
            )
            showError("Client authentication method is unsupported")
            return
        }
        // The callbacks passed here set mutableState.value directly, which LiveData allows only on
        // the main thread.
        authService.performTokenRequest(request, clientAuthentication, callback)
    }

    fun requestUserInfo() {
        setLoadingState("Fetching user info")
        // AppAuth refreshes the access token first if it has expired, then passes the current
        // tokens or the refresh failure to the lambda.
        authStateManager.getState().performActionWithFreshTokens(authService) { accessToken, idToken, ex ->
            fetchUserInfo(
                accessToken,
                ex
            )
        }
    }

    private fun fetchUserInfo(
        accessToken: String?,
        ex: AuthorizationException?
    ) {
        val authState = authStateManager.getState()
        // On refresh failure it falls back to a plain Authorized state with no user info or error
        // text.
        if (ex != null) {
            Logger.info("AppAuthTokenViewModel", "Token refresh failed when fetching user info")
            mutableState.value = AuthViewState.Authorized(authState)
            return
        }
        val discovery = authState.authorizationServiceConfiguration?.discoveryDoc
        val configuration = appAuthConfigurationManager.getConfiguration()
        // The configured endpoint takes precedence over the one from the discovery document.
        val userInfoEndpoint: Uri? =
            configuration?.userInfoEndpointUri ?: discovery?.userinfoEndpoint
        if (userInfoEndpoint == null) { // Nothing to be done
            return
        }
        // Network I/O runs off the main thread, so the result is delivered with postValue rather
        // than by setting value.
        viewModelScope.launch(Dispatchers.IO) {
            var data: JSONObject? = null
            var errorText: String? = null
            try {
                val conn =
                    userInfoEndpoint.openHttpsConnection()
                // Redirects are not followed automatically.
                conn.setInstanceFollowRedirects(false)
                conn.setRequestProperty("Authorization", AuthHeaders.bearer(accessToken))
                val response: String = StreamUtils.readString(conn.inputStream)
                data = JSONObject(response)
            } catch (ioEx: IOException) {
                Logger.warn(
                    "AppAuthTokenViewModel",
                    "Network error when querying userinfo endpoint",
                    ioEx
                )
                errorText = "Fetching user info failed"
            } catch (jsonEx: JSONException) {
                Logger.info("AppAuthTokenViewModel", "Failed to parse userinfo response")
                errorText = "Failed to parse user info"
            }
            // After a successful read only data is set; after a caught failure only errorText is.
            // Either way the state stays Authorized.
            mutableState.postValue(
                AuthViewState.Authorized(
                    authState,
                    fetchUserInfoError = errorText,
                    userInfoJson = data
                )
            )
        }
    }


    fun refreshAccessToken() {
        setLoadingState("Refreshing access token")
        // The result is merged into the stored state, and Authorized is published whether the
        // refresh succeeded or failed.
        performTokenRequest(authStateManager.getState().createTokenRefreshRequest()) { response, ex ->
            authStateManager.updateAfterTokenRequest(response, ex)
            mutableState.value = AuthViewState.Authorized(authStateManager.getState())
        }
    }

    fun createEndSessionIntent(): Intent? {
        val authState = authStateManager.getState()
        // Without a service configuration no end-session request can be built, so null is
        // returned.
        val configuration = authState.authorizationServiceConfiguration ?: return null
        return authService.getEndSessionRequestIntent(
            EndSessionRequest.Builder(configuration)
                .setIdTokenHint(authState.idToken)
                .setPostLogoutRedirectUri(appAuthConfigurationManager.getConfiguration()?.endSessionRedirectUri)
                .build()
        )
    }

    fun getState(): LiveData<AuthViewState> {
        return state
    }

    override fun onCleared() {
        authService.dispose()
    }

    /**
     * Looked up from the current configuration on each access.
     */
    val redirectUri: Uri?
        get() = appAuthConfigurationManager.getConfiguration()?.redirectUri

    fun signOut(reason: String? = null) {
        val authState = authStateManager.getState()
        val configuration = authState.authorizationServiceConfiguration
        // The fresh state keeps only the service configuration and the last registration response.
        // Tokens and authorization results are dropped, while the registered client survives
        // sign-out.
        val newAuthState =
            configuration?.let { AuthState(it) } ?: AuthState()
        if (authState.lastRegistrationResponse != null) {
            newAuthState.update(authState.lastRegistrationResponse)
        }
        authStateManager.updateState(newAuthState)
        // reason can be null, as in the configuration-change sign-out when details are hidden.
        mutableState.value = AuthViewState.SignedOut(reason)
    }

    fun onAuthorizationResponse(
        authorizationResponse: AuthorizationResponse?,
        authorizationException: AuthorizationException?
    ) {
        // A changed configuration invalidates the stored state, so the user is signed out before
        // the response is looked at.
        if (appAuthConfigurationManager.hasConfigurationChanged()) {
            signOut(
                reason = "Configuration change detected".takeIf { displayAuthDetails }
            )
            return
        }
        // If the user is already authorized, Authorized is republished, keeping user info from the
        // previous Authorized state so it is not lost.
        if (authStateManager.getState().isAuthorized) {
            mutableState.value = AuthViewState.Authorized(
                authStateManager.getState(),
                finishSuccessfully = displayAuthDetails.not(),
                userInfoJson = (state.value as? AuthViewState.Authorized)?.userInfoJson
            )
            return
        }

        if (authorizationResponse != null || authorizationException != null) {
            authStateManager.updateAfterAuthorization(
                authorizationResponse,
                authorizationException
            )
        }
        // Only a response with a code leads to a token exchange. An exception shows its message,
        // and a call with neither means no state was kept.
        if (authorizationResponse?.authorizationCode != null) { // authorization code exchange
            authStateManager.updateAfterAuthorization(
                authorizationResponse,
                authorizationException
            )
            exchangeCode(authorizationResponse)
        } else if (authorizationException != null) {
            showError("Authorization flow failed: ${authorizationException.message}")
        } else {
            showError("No authorization state retained - reauthorization required")
        }
    }

    companion object
}
