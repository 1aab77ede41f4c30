/*
 * Declares suspending HTTP-style calls: each request method takes an Endpoint and Headers and
 * returns a NetworkResult, while post, put, patch and delete also send a Content body.
 */
package com.pelvinex.mobileFoundation.dataProvider

import java.lang.reflect.Type

/**
 * The DataProvider interface declares the set of network methods the SDK uses.
 */
interface DataProvider {

    /**
     * Since T is erased at runtime, the explicit Type argument is how an implementation learns the
     * expected result type, generic ones included.
     */
    suspend fun <T> get(endpoint: Endpoint, headers: Headers, queries: Map<String, Any>? = null, type: Type): NetworkResult<T>
    suspend fun <T> get(endpoint: Endpoint, headers: Headers, type: Type): NetworkResult<T>
    suspend fun <T> post(endpoint: Endpoint, headers: Headers, content: Content,type: Type): NetworkResult<T>
    suspend fun <T> put(endpoint: Endpoint, headers: Headers, content: Content,type: Type): NetworkResult<T>
    suspend fun <T> patch(endpoint: Endpoint, headers: Headers, content: Content,type: Type): NetworkResult<T>
    suspend fun <T> delete(endpoint: Endpoint, headers: Headers, content: Content, type: Type): NetworkResult<T>
    suspend fun getContentType(endpoint: Endpoint): String
}
