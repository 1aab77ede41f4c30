/*
 * Turns the app's default headers into a Glide LazyHeaders builder. It sets Authorization from the
 * credential and adds X-D-Token only when a device token is given.
 */
package app.network

import android.content.Context
import app.auth.AuthHeaders
import com.bumptech.glide.load.model.LazyHeaders as Headers

object HeaderUtils {
    @JvmStatic
    fun buildHeaders(context: Context, credential: String?, deviceToken: String?): Headers.Builder {
        val headers = AuthHeaders.getDefaultHeaders(context)
        headers["Authorization"] = AuthHeaders.getAuthorizationValue(credential)
        if(deviceToken != null) {
            headers["X-D-Token"] = deviceToken
        }
        val builder = Headers.Builder()
        for ((key, value) in headers) {
            builder.addHeader(key, value)
        }
        return builder
    }
}
