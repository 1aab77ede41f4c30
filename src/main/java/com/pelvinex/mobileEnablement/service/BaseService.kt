/*
 * Holds what every HTTP service needs: the environment and HTTP configuration it was built with,
 * one data provider made from that configuration when the service is constructed, and JSON
 * headers. buildEndpoint joins its three parts by plain concatenation, adding no slashes, so "a" +
 * "/ctx" + "/p" gives "a/ctx/p", and a null context path adds nothing.
 */
package com.pelvinex.mobileEnablement.service

import com.pelvinex.mobileFoundation.dataProvider.ACCEPT_HEADER
import com.pelvinex.mobileFoundation.dataProvider.APPLICATION_JSON
import com.pelvinex.mobileFoundation.dataProvider.CONTENT_TYPE_HEADER
import com.pelvinex.mobileFoundation.dataProvider.DataProvider
import com.pelvinex.mobileFoundation.dataProvider.DataProviderFactory
import com.pelvinex.mobileFoundation.dataProvider.Endpoint
import com.pelvinex.mobileFoundation.dataProvider.Headers
import com.pelvinex.mobileFoundation.dataProvider.HttpConfiguration

/**
 * Parent of the SDK's HTTP services: holds the environment the service talks to, the data provider
 * for its HTTP configuration and the JSON headers every request starts from.
 */
open class BaseService(
    val environmentConfig: EnvironmentConfiguration,
    val httpConfig: HttpConfiguration
) {
    val dataProvider: DataProvider = DataProviderFactory.getDataProvider(httpConfig)

    /**
     * This is a getter, so every read builds a new Headers object; a caller that extends it
     * through newBuilder leaves other requests' headers untouched.
     */
    val defaultHeaders: Headers
        get() = Headers.Builder()
            .add(CONTENT_TYPE_HEADER, APPLICATION_JSON)
            .add(ACCEPT_HEADER, APPLICATION_JSON)
            .build()
}

/** The endpoint at [path] under the base URL and the optional context path. */
fun buildEndpoint(baseUrl: String, contextPath: String?, path: String): Endpoint =
    Endpoint(baseUrl + contextPath.orEmpty() + path)
