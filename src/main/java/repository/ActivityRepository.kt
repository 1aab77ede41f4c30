/*
 * Four thin suspend wrappers over TradeApi: validating and placing a buy, and validating and
 * placing a sell. Each call asks the header provider for its headers at the moment of the call,
 * and any API exception passes straight to the caller. Validation and placement are separate
 * methods, and nothing here requires that a trade is validated before it is placed.
 */
package repository

import app.auth4.RequestHeaderProvider
import app.trade.api.TradeApi
import com.belsavik.mobilebenefits.investment.model.dto.trade.BuyInstrumentRequest
import com.belsavik.mobilebenefits.investment.model.dto.trade.SellInstrumentRequest
import com.belsavik.mobilebenefits.investment.model.dto.trade.TradeInstrumentResponse
import com.belsavik.mobilebenefits.investment.model.dto.trade.TradeValidationResponse

/**
 * Validates and places buy and sell orders, each request with all the app's headers.
 */
class ActivityRepository(
    private val tradeApi: TradeApi,
    private val headersProvider: RequestHeaderProvider
) {

    suspend fun validateTrade(request: BuyInstrumentRequest): TradeValidationResponse =
        tradeApi.validateBuy(headersProvider.getAllHeaders(), request)

    suspend fun tradeInstrument(request: BuyInstrumentRequest): TradeInstrumentResponse =
        tradeApi.buyInstrument(headersProvider.getAllHeaders(), request)

    suspend fun validateSellInstrument(request: SellInstrumentRequest): TradeValidationResponse =
        tradeApi.validateSell(headersProvider.getAllHeaders(), request)

    suspend fun sellInstrument(request: SellInstrumentRequest): TradeInstrumentResponse =
        tradeApi.sellInstrument(headersProvider.getAllHeaders(), request)
}
