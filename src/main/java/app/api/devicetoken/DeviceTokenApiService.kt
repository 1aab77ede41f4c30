/*
 * A single Retrofit POST whose target is the full URL passed in; the client's converter serializes
 * the token DTO as the body.
 */
package app.api.devicetoken

import com.belsavik.mobilebenefits.webservice.datacontract.pushnotification.DeviceTokenDto
import com.belsavik.mobilebenefits.webservice.datacontract.pushnotification.DeviceTokenResponse
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url

/** Registers the device's push token at the URL the Accounts screen names (PushNotificationRegisterDevice). */
interface DeviceTokenApiService {

    @POST
    suspend fun sendToken(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Body deviceToken: DeviceTokenDto
    ): DeviceTokenResponse
}
