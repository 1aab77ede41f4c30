/*
 * Receives the endpoint, status code, headers and raw body of each response; the body may be null.
 */
package com.pelvinex.mobileFoundation.dataProvider

/** Sees every response the data provider receives, before its body is parsed. */
fun interface ResponseInterceptor {
    fun onResponse(endpoint: Endpoint, statusCode: Int, headers: Headers, body: String?)
}
