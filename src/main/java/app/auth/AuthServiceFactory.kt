/*
 * Builds AppAuth AuthorizationService instances that open every HTTP connection through the
 * injected NoRedirectConnectionOpener.
 */
package app.auth

import android.content.Context
import net.openid.appauth.AppAuthConfiguration
import net.openid.appauth.AuthorizationService
import net.openid.appauth.browser.BrowserMatcher

class AuthServiceFactory(
    private val context: Context,
    private val appAuthPinningConnectionBuilder: NoRedirectConnectionOpener
) {

    fun createAuthService(configuration: BrowserMatcher? = null): AuthorizationService {
        val builder = AppAuthConfiguration.Builder()
        // A null matcher leaves the builder's default browser choice in place.
        configuration?.let { builder.setBrowserMatcher(it) }
        val config = builder
            .setConnectionBuilder(appAuthPinningConnectionBuilder)
            .build()
        return AuthorizationService(context, config)
    }

}
