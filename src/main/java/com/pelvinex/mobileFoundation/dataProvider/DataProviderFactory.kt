package com.pelvinex.mobileFoundation.dataProvider

import com.pelvinex.mobileEnablement.displayCard.network.HttpClientFactory
import com.pelvinex.mobileEnablement.displayCard.network.InterceptingDataProvider

/**
 * The DataProviderFactory object creates DataProvider implementations
 * with custom components such as error transformers and interceptors
 * 
 */
object DataProviderFactory {
    
    private val dataProviderCache = mutableMapOf<HttpConfiguration, DataProvider>()
    
    /**
     * Get a [DataProvider] instance for the given configuration, cached per configuration.
     * @param config the HttpConfiguration model
     * @return an implementation of DataProvider
     */
    fun getDataProvider(config: HttpConfiguration):DataProvider {
        val dataProvider = dataProviderCache.getOrPut(config) {
            val httpClient = when {
                config.offlineInterceptor != null -> {
                    HttpClientFactory.createPlainClient(config)
                }
                else -> if (config.respectSslWarning) {
                    HttpClientFactory.createClient(config)
                } else {
                    HttpClientFactory.createDebugClient(config)
                }
            }
            InterceptingDataProvider(
                client = httpClient,
                responseHandler = config.responseInterceptor,
                customErrorTransformer = config.customErrorTransformer
            )
        }

        return dataProvider
    }
}
