/*
 * Retrofit calls for one instrument. Each sends the caller's header map, and each relative path
 * resolves against the client's base URL.
 */
package app.api

import com.belsavik.mobilebenefits.investment.model.dto.instrumentdetails.InstrumentDetail
import com.belsavik.mobilebenefits.investment.model.dto.instrumentdetails.InstrumentHistoryChart
import com.belsavik.mobilebenefits.investment.model.dto.instrumentdetails.InstrumentPurchaseDetails
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * The BFF's instrument endpoints: an instrument's details, its price history over a range (query
 * keys Symbol and DateRange), and what a purchase of it needs (ask price, purchasing power).
 */
interface InstrumentDetailsApiService {

    @GET("api/Investment/Instrument/details")
    suspend fun fetchBySymbol(
        @HeaderMap headers: Map<String, String>,
        @Query("Symbol") symbol: String
    ): InstrumentDetail

    /**
     * Each map entry becomes one query parameter, and only the entries passed are sent; leaving
     * out DateRange sends no range.
     */
    @GET("api/Investment/Instrument/history")
    suspend fun fetchBySymbolAndRange(
        @HeaderMap headers: Map<String, String>,
        @QueryMap query: Map<String, String>
    ): InstrumentHistoryChart

    /**
     * Sends the same Symbol query as fetchBySymbol but reads the purchase details endpoint.
     */
    @GET("api/Investment/Instrument/purchaseDetails")
    suspend fun fetchBySymbolAlternate(
        @HeaderMap headers: Map<String, String>,
        @Query("Symbol") symbol: String
    ): InstrumentPurchaseDetails
}
