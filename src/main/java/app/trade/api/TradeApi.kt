/*
 * Declares the Retrofit endpoints for buying and selling investment instruments. Each side has a
 * validate call returning TradeValidationResponse and a place-order call returning
 * TradeInstrumentResponse, all sent as POST with caller-supplied headers.
 */
package app.trade.api

import com.belsavik.mobilebenefits.investment.model.dto.trade.BuyInstrumentRequest
import com.belsavik.mobilebenefits.investment.model.dto.trade.SellInstrumentRequest
import com.belsavik.mobilebenefits.investment.model.dto.trade.TradeInstrumentResponse
import com.belsavik.mobilebenefits.investment.model.dto.trade.TradeValidationResponse
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface TradeApi {

    /**
     * The return type is the body rather than Response, so a non-2xx reply surfaces as an
     * HttpException.
     */
    @POST(value = "api/Investment/Activity/order/buy")
    suspend fun buyInstrument(
        @HeaderMap headers: Map<String, String>,
        @Body buyInstrumentRequest: BuyInstrumentRequest
    ): TradeInstrumentResponse

    /**
     * Takes the same BuyInstrumentRequest as buyInstrument, so one request object can be checked
     * before it is placed.
     */
    @POST(value = "api/Investment/Activity/order/validate/buy")
    suspend fun validateBuy(
        @HeaderMap headers: Map<String, String>,
        @Body buyInstrumentRequest: BuyInstrumentRequest
    ): TradeValidationResponse

    /**
     * Mirrors validateBuy for SellInstrumentRequest.
     */
    @POST(value = "api/Investment/Activity/order/validate/sell")
    suspend fun validateSell(
        @HeaderMap headers: Map<String, String>,
        @Body sellInstrumentRequest: SellInstrumentRequest
    ): TradeValidationResponse

    @POST(value = "api/Investment/Activity/order/sell")
    suspend fun sellInstrument(
        @HeaderMap headers: Map<String, String>,
        @Body sellInstrumentRequest: SellInstrumentRequest
    ): TradeInstrumentResponse
}
