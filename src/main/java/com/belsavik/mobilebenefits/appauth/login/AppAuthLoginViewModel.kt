/*
 * Holds the sign-in screen's state as LiveData. initialize moves from Loading to Idle once an
 * AuthorizationRequest is built, or to Error, marked recoverable when trying again could succeed.
 * The service configuration comes, in order of preference, from the stored AuthState, from a
 * discovery fetch, or from explicit endpoints. The last two are saved into a new AuthState so
 * later calls reuse them. The authorization service is replaced on each browser pick and disposed
 * when the view model is cleared, and createAuthIntent joins it with the built request.
 */
package com.belsavik.mobilebenefits.appauth.login

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.auth.AppAuthConfigurationManager
import app.auth.AuthServiceFactory
import app.auth.AuthStateManager
import app.browser.BrowserInfo
import com.belsavik.mobilebenefits.appauth.config.ConfigurationData
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.ResponseTypeValues
import net.openid.appauth.browser.AnyBrowserMatcher
import net.openid.appauth.browser.BrowserMatcher
import net.openid.appauth.browser.BrowserSelector
import net.openid.appauth.browser.ExactBrowserMatcher

/**
 * Prepares the OpenID Connect authorization request: reads the client configuration, fetches the
 * provider's discovery document (or takes the configured endpoints) into the stored AuthState,
 * and builds the authorization intent for the browser the user picked.
 */
class AppAuthLoginViewModel(
    private val context: Context,
    private val configurationManager: AppAuthConfigurationManager,
    private val authStateManager: AuthStateManager,
    private val authServiceFactory: AuthServiceFactory
) : ViewModel() {

    /**
     * Starts as Loading so the screen shows progress before initialize has run.
     */
    private val mutableState = MutableLiveData<LoginUiState>(LoginUiState.Loading("Initializing"))
    private val mutableBrowsers = MutableLiveData<List<BrowserInfo>>()
    /**
     * A var because selectBrowser replaces it, disposing the previous one first.
     */
    private var authService = authServiceFactory.createAuthService()
    /**
     * Set only by a successful createAuthRequest.
     */
    private var authRequest: AuthorizationRequest? = null

    val state: LiveData<LoginUiState> = mutableState
    val browsers: LiveData<List<BrowserInfo>> = mutableBrowsers

    /**
     * A changed configuration drops the stored state, so tokens from the old provider are not
     * reused.
     */
    fun initialize() {
        // The state is reset before the configuration is accepted, so the stored configuration
        // read below is empty and the endpoints are taken from the new configuration.
        if (configurationManager.hasConfigurationChanged()) {
            authStateManager.updateState(AuthState())
            configurationManager.acceptConfiguration()
        }
        val configuration = configurationManager.getConfiguration()
        if (configuration == null) {
            mutableState.value = LoginUiState.Error("The sign-in configuration is missing or invalid", false)
            return
        }
        // Preference order: a stored configuration is used as is, with no fetch; otherwise
        // discovery; otherwise both explicit endpoints.
        val serviceConfiguration = authStateManager.getState().authorizationServiceConfiguration
        when {
            serviceConfiguration != null -> createAuthRequest(configuration, serviceConfiguration)
            configuration.discoveryUri != null -> {
                mutableState.value = LoginUiState.Loading("Retrieving discovery document")
                AuthorizationServiceConfiguration.fetchFromUrl(configuration.discoveryUri!!) { fetched, ex ->
                    if (fetched == null) {
                        // Recoverable because Retry calls initialize, which fetches again.
                        mutableState.value = LoginUiState.Error("Failed to retrieve discovery document: " + ex?.message, true)
                    } else {
                        // Storing the fetched configuration means the next initialize takes the
                        // first branch and skips the network.
                        authStateManager.updateState(AuthState(fetched))
                        createAuthRequest(configuration, fetched)
                    }
                }
            }
            // Needs both the authorization and token endpoints. The registration and end-session
            // endpoints are passed through and may be null.
            configuration.authEndpointUri != null && configuration.tokenEndpointUri != null -> {
                val endpoints = AuthorizationServiceConfiguration(
                    configuration.authEndpointUri!!,
                    configuration.tokenEndpointUri!!,
                    configuration.registrationEndpointUri,
                    configuration.endSessionEndpoint
                )
                authStateManager.updateState(AuthState(endpoints))
                createAuthRequest(configuration, endpoints)
            }
            else -> mutableState.value = LoginUiState.Error("Neither a discovery document nor endpoints are configured", false)
        }
    }

    private fun createAuthRequest(configuration: ConfigurationData, serviceConfiguration: AuthorizationServiceConfiguration) {
        val clientId = configuration.clientId
        // Both a null and an empty client id end here, as a non-recoverable error.
        if (clientId.isNullOrEmpty()) {
            mutableState.value = LoginUiState.Error("No client id is configured", false)
            return
        }
        // Requests an authorization code for the configured redirect URI and scope; the token step
        // exchanges it later.
        authRequest = AuthorizationRequest.Builder(
            serviceConfiguration,
            clientId,
            ResponseTypeValues.CODE,
            configuration.redirectUri
        ).setScope(configuration.scope).build()
        mutableState.value = LoginUiState.Idle
    }

    fun loadBrowsers() {
        val packageManager = context.packageManager
        mutableBrowsers.value = BrowserSelector.getAllBrowsers(context).map { descriptor ->
            val appInfo = runCatching { packageManager.getApplicationInfo(descriptor.packageName, 0) }.getOrNull()
            BrowserInfo(
                descriptor,
                appInfo?.loadLabel(packageManager)?.toString() ?: descriptor.packageName,
                appInfo?.loadIcon(packageManager)
            )
        }
    }

    /**
     * The default entry lets AppAuth choose; the other entry takes any browser without custom
     * tabs; an installed browser is used exactly.
     */
    fun selectBrowser(info: BrowserInfo) {
        // Chooses by display name, so the two companion constants must match the names of the
        // spinner's special entries.
        val matcher: BrowserMatcher = when (info.name) {
            defaultBrowser -> AnyBrowserMatcher.INSTANCE
            otherBrowser -> BrowserMatcher { descriptor -> !descriptor.useCustomTab }
            else -> info.descriptor?.let { ExactBrowserMatcher(it) } ?: AnyBrowserMatcher.INSTANCE
        }
        // The old service is released before its replacement is made; createAuthIntent always uses
        // the latest one.
        authService.dispose()
        authService = authServiceFactory.createAuthService(matcher)
    }

    /**
     * Null until the authorization request is ready.
     */
    fun createAuthIntent(): Intent? = authRequest?.let { authService.getAuthorizationRequestIntent(it) }

    /**
     * Recoverable, so the retry button appears; retrying reruns initialize.
     */
    fun onAuthorizationCanceled() {
        mutableState.value = LoginUiState.Error("Authorization canceled", true)
    }

    fun onSignInFailed(description: String?) {
        mutableState.value = LoginUiState.Error(description ?: "Sign-in failed", true)
    }

    fun onSignedIn() {
        mutableState.value = LoginUiState.Success
    }

    override fun onCleared() {
        // Releases the service that was made last, which is the only one still held.
        authService.dispose()
    }

    companion object {
        const val defaultBrowser = "AppAuthDefaultBrowser"
        const val otherBrowser = "AppAuthOtherBrowser"
    }
}
