/*
 * Creates an OkHttp interceptor that logs a debug line with the method and URL before the call,
 * and another with the status code and URL after it. The response is passed through unchanged.
 */
package app.network

import app.logging.Logger
import okhttp3.Interceptor

/** Builds the interceptor of the BFF client: it logs each call and its status, never its headers. */
class InterceptorFactory {

    fun createInterceptor(): Interceptor = Interceptor { chain ->
        val request = chain.request()
        Logger.debug(TAG, "${request.method} ${request.url}")
        val response = chain.proceed(request)
        Logger.debug(TAG, "${response.code} ${request.url}")
        response
    }

    private companion object {
        const val TAG = "Web Request"
    }
}
