/*
 * Implements every HTTP verb of the DataProvider contract over a blocking OkHttp client. Each verb
 * builds a Request and hands it to the single private execute step. That step runs on the IO
 * dispatcher, reads the whole body once as text, shows it to the optional interceptor, and then
 * maps the code and body onto a NetworkResult; transport exceptions become NetworkError kinds
 * instead of being thrown. Query parameters and header conversion are delegated to
 * HttpClientFactory.
 */
package com.pelvinex.mobileEnablement.displayCard.network

import com.google.gson.Gson
import com.pelvinex.mobileFoundation.dataProvider.Content
import com.pelvinex.mobileFoundation.dataProvider.DataProvider
import com.pelvinex.mobileFoundation.dataProvider.Endpoint
import com.pelvinex.mobileFoundation.dataProvider.Headers
import com.pelvinex.mobileFoundation.dataProvider.NetworkError
import com.pelvinex.mobileFoundation.dataProvider.NetworkResult
import com.pelvinex.mobileFoundation.dataProvider.ResponseInterceptor
import java.io.IOException
import java.io.InterruptedIOException
import java.lang.reflect.Type
import java.net.ConnectException
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The SDK's [DataProvider]: sends each call through the OkHttp client, lets the response interceptor
 * see the reply, and parses a successful body into the requested type with Gson. A body-less reply
 * is [NetworkResult.SuccessEmpty]; an HTTP error is [NetworkError.Server], or
 * [NetworkError.CustomError] when the error transformer turns the error body into an object.
 */
class InterceptingDataProvider(
    private val client: OkHttpClient,
    private val responseHandler: ResponseInterceptor?,
    private val customErrorTransformer: ((Endpoint, String?, String?) -> Any?)?,
    private val gson: Gson = Gson()
) : DataProvider {

    /**
     * Delegates with null queries, leaving URL handling to the full overload.
     */
    override suspend fun <T> get(endPoint: Endpoint, headers: Headers, type: Type): NetworkResult<T> =
        get(endPoint, headers, null, type)

    override suspend fun <T> get(
        endpoint: Endpoint,
        headers: Headers,
        queries: Map<String, Any>?,
        type: Type
    ): NetworkResult<T> {
        // Queries are added to the URL here because GET sends no body. How null or empty maps are
        // handled is up to HttpClientFactory.appendQueryParams.
        val url = HttpClientFactory.appendQueryParams(endpoint.url, queries)
        return execute(endpoint, request(url, headers).get().build(), type)
    }

    /**
     * POST, PUT, PATCH and DELETE differ only in the verb. Each sends the content as the body,
     * with the media type parsed from content.type.
     */
    override suspend fun <T> post(endpoint: Endpoint, headers: Headers, content: Content, type: Type): NetworkResult<T> =
        execute(endpoint, request(endpoint.url, headers).post(body(content)).build(), type)

    override suspend fun <T> put(endpoint: Endpoint, headers: Headers, content: Content, type: Type): NetworkResult<T> =
        execute(endpoint, request(endpoint.url, headers).put(body(content)).build(), type)

    override suspend fun <T> patch(endpoint: Endpoint, headers: Headers, content: Content, type: Type): NetworkResult<T> =
        execute(endpoint, request(endpoint.url, headers).patch(body(content)).build(), type)

    override suspend fun <T> delete(endpoint: Endpoint, headers: Headers, content: Content, type: Type): NetworkResult<T> =
        execute(endpoint, request(endpoint.url, headers).delete(body(content)).build(), type)

    /** The content type the server states for the endpoint, asked with a HEAD request; empty when none. */
    override suspend fun getContentType(endpoint: Endpoint): String = withContext(Dispatchers.IO) {
        // Network exceptions here propagate to the caller, unlike in execute. The use block closes
        // the response once the header has been read.
        client.newCall(Request.Builder().url(endpoint.url).head().build()).execute().use {
            // A missing header gives an empty string, never null.
            it.header("Content-Type").orEmpty()
        }
    }

    /**
     * This is called in the argument list, before execute runs. An exception thrown while building
     * the request, such as OkHttp rejecting a malformed URL, therefore reaches the caller rather
     * than becoming a NetworkResult.
     */
    private fun request(url: String, headers: Headers): Request.Builder =
        Request.Builder().url(url).headers(HttpClientFactory.toRequestHeaders(headers))

    /**
     * toMediaTypeOrNull gives null for a type string OkHttp cannot parse. The body then carries no
     * content type of its own.
     */
    private fun body(content: Content) = content.body.toRequestBody(content.type.toMediaTypeOrNull())

    /**
     * withContext moves the blocking execute call off the caller's dispatcher. IOExceptions and
     * RuntimeExceptions thrown inside are returned as failures, not rethrown.
     */
    private suspend fun <T> execute(endpoint: Endpoint, request: Request, type: Type): NetworkResult<T> =
        withContext(Dispatchers.IO) {
            try {
                // use closes the response, and with it the body stream, on every path, including
                // the exception branches.
                client.newCall(request).execute().use { response ->
                    val headers = HttpClientFactory.toDataHeaders(response.headers)
                    // The body can be read only once, so it is kept as text and passed both to the
                    // interceptor and to parsing. A null body gives null text.
                    val text = response.body?.string()
                    // The interceptor sees every reply, successful or not, before the reply is
                    // turned into a result. Its return value, if any, is not used.
                    responseHandler?.onResponse(endpoint, response.code, headers, text)
                    when {
                        // This check must come before the parse below, because Gson returns null
                        // for empty text. For example, a 204 with no body becomes
                        // SuccessEmpty(204, headers).
                        response.isSuccessful && text.isNullOrEmpty() -> NetworkResult.SuccessEmpty(response.code, headers)
                        // Malformed JSON makes Gson throw JsonSyntaxException, a RuntimeException,
                        // which the last catch turns into Unknown. The cast to T is unchecked at
                        // this point.
                        response.isSuccessful -> NetworkResult.Success(response.code, headers, gson.fromJson<T>(text, type))
                        else -> {
                            // The transformer gets the raw error text and the HTTP reason phrase.
                            // Returning null keeps the plain Server error with the raw text.
                            val errorObject = customErrorTransformer?.invoke(endpoint, text, response.message)
                            NetworkResult.Failure(
                                if (errorObject != null) NetworkError.CustomError(response.code, headers, errorObject)
                                else NetworkError.Server(response.code, headers, text)
                            )
                        }
                    }
                }
            } catch (e: UnknownHostException) {
                // Both a failed DNS lookup and a refused connection are reported as NoNetwork.
                NetworkResult.Failure(NetworkError.NoNetwork())
            } catch (e: ConnectException) {
                NetworkResult.Failure(NetworkError.NoNetwork())
            } catch (e: InterruptedIOException) {
                // InterruptedIOException covers SocketTimeoutException, so connect and read
                // timeouts become Timeout. It must be caught before IOException, its superclass.
                NetworkResult.Failure(NetworkError.Timeout())
            } catch (e: IOException) {
                // Any other I/O failure, such as a reset connection or a TLS handshake error,
                // becomes Unknown.
                NetworkResult.Failure(NetworkError.Unknown())
            } catch (e: RuntimeException) {
                // RuntimeExceptions also become Unknown, including Gson parse failures and any
                // exception thrown by the interceptor or the transformer.
                NetworkResult.Failure(NetworkError.Unknown())
            }
        }
}
