/*
 * Posts a verification request as JSON to the environment's base URL, using the data provider and
 * default headers that BaseService supplies.
 */
package com.pelvinex.mobileEnablement.displayCard.integrity

import com.google.gson.reflect.TypeToken
import com.pelvinex.mobileEnablement.displayCard.am.VerifyTokenRequest
import com.pelvinex.mobileEnablement.service.BaseService
import com.pelvinex.mobileEnablement.service.EnvironmentConfiguration
import com.pelvinex.mobileEnablement.service.JsonUtil
import com.pelvinex.mobileFoundation.dataProvider.Content
import com.pelvinex.mobileFoundation.dataProvider.Endpoint
import com.pelvinex.mobileFoundation.dataProvider.HttpConfiguration
import com.pelvinex.mobileFoundation.dataProvider.NetworkResult

/** Sends a Play Integrity token, with the nonce it was made for, to the server to be verified. */
class IntegrityVerifier(configuration: EnvironmentConfiguration, httpConfiguration: HttpConfiguration) :
    BaseService(configuration, httpConfiguration) {

    /**
     * The request goes to the base URL itself, with no path added. The reply type is Any, so no
     * particular model is required of the body, and a failed call comes back as a NetworkResult
     * failure rather than an exception.
     */
    suspend fun verify(request: VerifyTokenRequest): NetworkResult<Any> =
        dataProvider.post(
            Endpoint(environmentConfig.baseUrl),
            defaultHeaders,
            Content(JsonUtil.convertObjectToJson(request)),
            object : TypeToken<Any>() {}.type
        )
}
