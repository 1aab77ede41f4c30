package app.auth

import android.content.Context
import m8.a_2
import n8.d_2
import net.openid.appauth.h_2

class AuthServiceFactory(
    private val context: Context,
    private val appAuthPinningConnectionBuilder: NoRedirectConnectionOpener
) {

    fun createAuthService(configuration: d_2? = null): h_2 {
        val builder = a_2.b_2()
        // Without a configuration the builder keeps its own defaults.
        configuration?.let { builder.b(it) }
        // Every auth service built here opens connections through the redirect-refusing opener.
        val config = builder
            .c(appAuthPinningConnectionBuilder)
            .a()
        return h_2(context, config)
    }

}
