/*
 * Sends a device enrollment request to the authorization server and returns the decoded reply. The
 * request is serialized to JSON and posted with the headers supplied by BaseService. The reply is
 * parsed into DeviceEnrollResponse and wrapped in a NetworkResult. The configuration and data
 * provider both come from the base class.
 */
package com.pelvinex.mobileEnablement.displayCard.auth

import com.google.gson.reflect.TypeToken
import com.pelvinex.mobileEnablement.dms.model.DeviceEnrollRequest
import com.pelvinex.mobileEnablement.dms.model.DeviceEnrollResponse
import com.pelvinex.mobileEnablement.service.BaseService
import com.pelvinex.mobileEnablement.service.EnvironmentConfiguration
import com.pelvinex.mobileEnablement.service.JsonUtil
import com.pelvinex.mobileEnablement.service.buildEndpoint
import com.pelvinex.mobileFoundation.dataProvider.Content
import com.pelvinex.mobileFoundation.dataProvider.HttpConfiguration
import com.pelvinex.mobileFoundation.dataProvider.NetworkResult

class DeviceEnrollService(
    configuration: EnvironmentConfiguration,
    httpConfiguration: HttpConfiguration
) : BaseService(configuration, httpConfiguration) {

    /**
     * A TypeToken subclass keeps the generic type at runtime, so the parser receives
     * DeviceEnrollResponse and not an erased type.
     */
    class DeviceEnrollResponseType : TypeToken<DeviceEnrollResponse>()

    suspend fun enroll(request: DeviceEnrollRequest): NetworkResult<DeviceEnrollResponse> {
        /**
         * The URL is built from the base URL, the context path, and the auth path with
         * "/oauth2/lcm/subject" appended directly to it.
         */
        val endpoint = buildEndpoint(
            environmentConfig.baseUrl,
            environmentConfig.contextPath,
            environmentConfig.apiAuthPath + "/oauth2/lcm/subject"
        )
        return dataProvider.post(
            endpoint,
            defaultHeaders,
            Content(JsonUtil.convertObjectToJson(request)),
            DeviceEnrollResponseType().type
        )
    }

}
