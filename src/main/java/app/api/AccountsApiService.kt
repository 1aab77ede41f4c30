package app.api

import com.belsavik.mobilebenefits.data.net.json.ScreenJson
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Url

/** The Accounts screen of the consumer service, read through the BFF client. */
interface AccountsApiService {

    /** [deviceId] is the full Accounts URI (ServiceUris.getAccountsUri). */
    @GET
    suspend fun fetchScreen(
        @Url deviceId: String,
        @HeaderMap headers: Map<String, String>
    ): ScreenJson
}
