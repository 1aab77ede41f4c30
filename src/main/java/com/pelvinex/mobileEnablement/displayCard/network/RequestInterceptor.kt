package com.pelvinex.mobileEnablement.displayCard.network

import com.pelvinex.mobileEnablement.displayCard.offline.OfflineMapper
import com.pelvinex.mobileEnablement.displayCard.offline.OfflineRequest
import com.pelvinex.mobileFoundation.dataProvider.Headers
import q8.A_2
import q8.B_2
import q8.D_2
import q8.E_2
import q8.w_2
import q8.x_2

class RequestInterceptor(private val offlineMapper: OfflineMapper) : w_2 {


    override fun intercept(chain: w_2.a_2): D_2 { // Grab the request
        val originalRequest: B_2 = chain.M()
        val rawUrl: String = originalRequest.k().toString()
        val method: String = originalRequest.h()
        val dataHeaders: Headers = HttpClientFactory.toDataHeaders(originalRequest.f())
        val body: String = HttpClientFactory.bodyToString(originalRequest)
        val request = OfflineRequest(rawUrl, method, dataHeaders, body)
        val responses = offlineMapper.toResponse(request)
        return D_2.a_2()
                .b(E_2.m(x_2.g(responses.content.type), responses.content.body))
                .s(originalRequest)
                .q(A_2.HTTP_2)
                .l(HttpClientFactory.toRequestHeaders(responses.headers))
                .n("")
                .g(responses.code)
                .c()
    }

}
