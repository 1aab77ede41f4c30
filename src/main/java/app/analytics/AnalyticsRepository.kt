/*
 * Performs one blocking OkHttp GET on the IO dispatcher and parses the body with a Moshi adapter.
 */
package app.analytics

import com.squareup.moshi.Moshi
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Fetches the analytics bundle from the url the post-login bundle names, with the request headers
 * the app sends to its services.
 */
class AnalyticsRepository(
    private val httpClient: OkHttpClient,
    private val requestHeaders: suspend () -> Map<String, String>
) {
    /**
     * Built once per repository and reused for every fetch.
     */
    private val adapter = Moshi.Builder().build().adapter(AnalyticsBundle::class.java)

    /** Throws when the service answers with an error status or a body that is not a bundle. */
    suspend fun getAnalyticsBundle(url: String): AnalyticsBundle {
        // Headers are gathered before the dispatcher switch, so the suspend provider runs in the
        // caller's context.
        val headers = requestHeaders()
        return withContext(Dispatchers.IO) {
            val request = Request.Builder().url(url).apply {
                headers.forEach { (name, value) -> header(name, value) }
            }.build()
            // use closes the response and its body on every path, including the thrown errors.
            httpClient.newCall(request).execute().use { response ->
                if (!response.isSuccessful) throw IOException("Analytics bundle request failed: HTTP ${response.code}")
                // A missing body, or JSON that parses to null, falls through to the IOException
                // below.
                response.body?.string()?.let { adapter.fromJson(it) }
                    ?: throw IOException("Analytics bundle response has no bundle")
            }
        }
    }
}
