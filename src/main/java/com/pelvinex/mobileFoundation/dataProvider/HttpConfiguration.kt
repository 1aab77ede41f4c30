/*
 * Bundles the HTTP settings into one value whose read-only properties all have defaults, so
 * callers set only those they change, and copy() can derive variants.
 */
package com.pelvinex.mobileFoundation.dataProvider

import com.pelvinex.mobileEnablement.displayCard.offline.OfflineMapper

/**
 * The three timeouts are whole seconds, 60 each by default; the interceptors, error transformer
 * and cache fields default to null, and the four Boolean flags default to true.
 */
data class HttpConfiguration(
    val respectSslWarning: Boolean = true,
    val isSSL: Boolean = true,
    val offlineInterceptor: OfflineMapper? = null,
    val enableHttpLogging: Boolean = true,
    val connectTimeoutInSec: Long = 60,
    val readTimeoutInSec: Long = 60,
    val writeTimeoutInSec: Long = 60,
    val responseInterceptor: ResponseInterceptor? = null,
    val customErrorTransformer: ((Endpoint, String?, String?) -> Any?)? = null,
    val cacheDir: String? = null,
    val cachePath: String? = null,
    val cacheMaxSize: Long? = null
)
