/*
 * Tears down a signed-in session. logout ends the analytics session, runs the investment logout
 * and starts token revocation. It then clears cookies, the cached config, stored credentials, auth
 * state, some saved preferences, Glide's memory cache and the file cache. A settings flag decides
 * how revocation happens: with AppAuth enabled, a revocation task is sent for the current access
 * token; otherwise, after a welrorel check, a form carrying the access token is posted to the
 * logout URI. Neither request is awaited, and its outcome does not affect the local clearing.
 */
package app.timeout

import android.content.Context
import app.auth.AppAuthConfigurationManager
import app.auth.AuthStateManager
import app.auth3.SettingsManager
import app.auth3.TokenManager
import app.navigation.AnalyticsManager
import app.navigation.AnalyticsIdentifiers
import app.navigation.ConfigLocator
import app.network.WelrorelProtectionHelper
import app.network.FileAccessHelper
import app.network.ServiceUris
import app.postlogin.ScreenConfig
import app.auth3.SharedPreferencesManager
import app.webrequest.TokenRevocationTask
import app.webrequest.WebRequestTask
import com.belsavik.mobilebenefits.fragment.HsaInvestmentsFragment
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Form

object LogoutHelper {
    
    fun logout(
        context: Context,
        analyticsManager: AnalyticsManager,
        postLoginStartupBundle: ScreenConfig,
        appAuthConfigurationManager: AppAuthConfigurationManager,
        appAuthStateManager: AuthStateManager,
        settingsManager: SettingsManager,
        credentialManager: TokenManager
    ) {
        // Revocation has to run before credentialManager.clearCache and
        // appAuthStateManager.clearState further down. Both revocation paths read the access token
        // synchronously inside revokeTokens, and those calls are what clear it.
        analyticsManager.endSession()
        HsaInvestmentsFragment.InvestmentLogout(context, credentialManager)
        revokeTokens(context, postLoginStartupBundle, appAuthConfigurationManager, appAuthStateManager, settingsManager, credentialManager)
        HsaInvestmentsFragment.flushCookies()
        ConfigLocator.getInstance(context).clear()
        credentialManager.clearCache()
        appAuthStateManager.clearState()
        SharedPreferencesManager.getInstance(context).clearPostLoginAccessToken()
        SharedPreferencesManager.getInstance(context).clearRedirectLinkFromHomeScreen()
        SharedPreferencesManager.getInstance(context).setHighlightsFetched(false)
        com.bumptech.glide.Glide.get(context).clearMemory()
        FileAccessHelper.clearCache(context)
    }

    private fun revokeTokens(
        context: Context,
        postLoginStartupBundle: ScreenConfig,
        appAuthConfigurationManager: AppAuthConfigurationManager,
        appAuthStateManager: AuthStateManager,
        settingsManager: SettingsManager,
        credentialManager: TokenManager
    ) {
        // The flag picks exactly one path. A false or missing flag always falls to the form-post
        // branch.
        if (settingsManager.getBoolean("AppAuthIsEnabled")) {
            val revocationUri = appAuthConfigurationManager.revocationUri
            val clientId = appAuthConfigurationManager.clientId
            val accessToken = appAuthStateManager.getState().accessToken
            
            // A revocation request is built only when the URI is present and both the client id
            // and the access token are non-null and non-empty. In every other case nothing is sent
            // and no error is raised.
            if (revocationUri != null && clientId != null && clientId.isNotEmpty() && 
                accessToken != null && accessToken.isNotEmpty()) {
                val params = TokenRevocationTask.Params(revocationUri, clientId, accessToken)
                // The callback hands the result to a method with an empty body, so a failed
                // revocation does not change what logout does next.
                TokenRevocationTask(params) { result ->
                    ignoreRevokeResult(result)
                }.execute()
            }
        } else {
            val logoutUri = postLoginStartupBundle.logoutUri
            // If no authorization URI can be built from the logout URI, the let block is skipped
            // and no logout post is made.
            val uri = ServiceUris.getAuthorizationUri(context, logoutUri)
            uri?.let { 
                val form = Form()
                form.addKeyValuePair("LogoutServiceToken", credentialManager.getAccessToken())
                // The body is encoded here, before the asynchronous check, so it already holds the
                // token even if the callback runs after logout has cleared the token cache.
                val body = form.toByteArray()
                WelrorelProtectionHelper.checkWelrorelFlag(context, AnalyticsIdentifiers.getIdentifier(context)) { token, failed ->
                    val finalUri = uri
                    // If the welrorel check fails, the logout post is not sent and nothing is
                    // retried.
                    if (!failed) {
                        // The post uses the token delivered by the welrorel check, together with
                        // the pre-built form body.
                        WebRequestTask.postBytesWithPin(finalUri.toString(), body, ByteArray::class.java, false, null, token)
                    }
                }
            }
        }
    }

    private fun ignoreRevokeResult(result: TokenRevocationTask.Result) {
    }
}
