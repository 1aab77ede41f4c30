/*
 * Declares suspend Retrofit calls for brokerage account data. Each call sends the caller's header
 * map as request headers and returns the response body converted to a DTO. A non-success status
 * throws instead of returning.
 */
package api

import com.belsavik.mobilebenefits.investment.model.dto.brokerage.AccountTransaction
import com.belsavik.mobilebenefits.investment.model.dto.brokerage.BrokerageAccountOverview
import com.belsavik.mobilebenefits.investment.model.dto.brokerage.BrokerageAccountPerformance
import com.belsavik.mobilebenefits.investment.model.dto.brokerage.BrokerageAccountPositions
import com.belsavik.mobilebenefits.investment.model.dto.brokerage.BrokerageUserAccountResources
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * The BFF's brokerage account endpoints: the overview, the positions, the balances, the
 * transactions filtered by the query parameters, and the performance over a date range.
 */
interface AccountApi {

    /**
     * Each entry of headers becomes one request header; the path is relative, so it resolves
     * against the client's base URL.
     */
    @GET("api/Investment/Account/summary")
    suspend fun getSummary(@HeaderMap headers: Map<String, String>): BrokerageAccountOverview

    @GET("api/Investment/Account/positions")
    suspend fun getPositions(@HeaderMap headers: Map<String, String>): BrokerageAccountPositions

    @GET("api/Investment/Account/balances")
    suspend fun getBalances(@HeaderMap headers: Map<String, String>): BrokerageUserAccountResources

    /**
     * Query keys: FromDateTime, ToDateTime, PageOffset, PageItems, DateOrder, OrderStatus,
     * FinancialTransactionType, Instruments.
     */
    @GET("api/Investment/Account/transactions")
    suspend fun getTransactions(
        @HeaderMap headers: Map<String, String>,
        @QueryMap query: Map<String, String>
    ): List<AccountTransaction>

    /**
     * Reads the performance endpoint, not transactions; dateRange becomes the single DateRange
     * query parameter, so dateRange "X" requests performance?DateRange=X.
     */
    @GET("api/Investment/Account/performance")
    suspend fun getTransactionsByType(
        @HeaderMap headers: Map<String, String>,
        @Query("DateRange") dateRange: String
    ): BrokerageAccountPerformance
}
