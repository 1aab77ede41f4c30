package app.api.provisioning

import com.belsavik.mobilebenefits.data.model.provisioning.CardActivation
import com.belsavik.mobilebenefits.data.model.provisioning.CardDataNonce
import com.belsavik.mobilebenefits.data.model.provisioning.DalviRixAuthentication
import com.belsavik.mobilebenefits.data.model.provisioning.DebitCardInAppProvisioning
import com.belsavik.mobilebenefits.data.net.json.ScreenJson
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url

/** The debit card's in-app provisioning calls, each at a URL the Accounts screen names. */
interface DalviRixApi {

    /** DebitCardActivationMFAChallenge: whether the user must authenticate first. */
    @GET
    suspend fun fetchCardData(@Url url: String, @HeaderMap headers: Map<String, String>): DalviRixAuthentication

    /** The authentication screen the challenge links to. */
    @GET
    suspend fun submitAuthentication(@Url url: String, @HeaderMap headers: Map<String, String>): ScreenJson

    /** InAppProvisioningCardData: the card data encrypted for the wallet, for the wallet's nonce. */
    @POST
    suspend fun submitNonce(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Body nonce: CardDataNonce
    ): DebitCardInAppProvisioning

    /** DebitCardActivation: activates the card; the body is the request type. */
    @POST
    suspend fun provisionCard(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Body requestType: Int
    ): CardActivation
}
