/*
 * Answers every request from an OfflineMapper instead of the network. The request's URL, method,
 * headers and body are converted into an OfflineRequest, and the mapper's reply is turned into an
 * OkHttp Response. chain.proceed is never called, so no later interceptor and no network call
 * runs.
 */
package com.pelvinex.mobileEnablement.displayCard.network

import com.pelvinex.mobileEnablement.displayCard.offline.OfflineMapper
import com.pelvinex.mobileEnablement.displayCard.offline.OfflineRequest
import com.pelvinex.mobileFoundation.dataProvider.Headers
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class RequestInterceptor(private val offlineMapper: OfflineMapper) : Interceptor {


    override fun intercept(chain: Interceptor.Chain): Response { // Grab the request
        val originalRequest: Request = chain.request()
        val rawUrl: String = originalRequest.url.toString()
        val method: String = originalRequest.method
        val dataHeaders: Headers = HttpClientFactory.toDataHeaders(originalRequest.headers)
        // The whole body is read into memory as UTF-8 text before it reaches the mapper.
        val body: String = HttpClientFactory.bodyToString(originalRequest)
        val request = OfflineRequest(rawUrl, method, dataHeaders, body)
        val responses = offlineMapper.toResponse(request)
        // The protocol is always HTTP_2 and the message always empty; the status code, headers and
        // typed body come from the mapper. toMediaType throws IllegalArgumentException when
        // content.type is not a valid media type.
        return Response.Builder()
                .body(responses.content.body.toResponseBody(responses.content.type.toMediaType()))
                .request(originalRequest)
                .protocol(Protocol.HTTP_2)
                .headers(HttpClientFactory.toRequestHeaders(responses.headers))
                .message("")
                .code(responses.code)
                .build()
    }

}
