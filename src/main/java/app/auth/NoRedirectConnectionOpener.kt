/*
 * Opens AppAuth's HTTPS connections via openHttpsConnection and disables automatic redirect
 * following, so a redirect response is returned to AppAuth as is.
 */
package app.auth

import android.net.Uri
import app.crypto.openHttpsConnection
import java.io.IOException
import java.net.HttpURLConnection
import net.openid.appauth.connectivity.ConnectionBuilder

class NoRedirectConnectionOpener : ConnectionBuilder {

    @Throws(IOException::class)
    override fun openConnection(uri: Uri): HttpURLConnection {
        return uri.openHttpsConnection().apply {
            instanceFollowRedirects = false
        }
    }

}
