/*
 * Wraps the brokerage AccountApi and attaches the provider's two header sets to every request.
 * fetchTransactions turns its optional filters into a query map holding only the filters actually
 * given; the other fetch methods send headers alone or headers plus a date range name.
 */
package brokerage.transactions

import api.AccountApi
import app.model.DateRange
import model.DateOrder
import app.model.transaction.TransactionType
import app.auth4.RequestHeaderProvider
import app.ui.ext.format
import com.belsavik.mobilebenefits.investment.model.dto.brokerage.OrderStatus
import java.util.Calendar

class TransactionHistoryService(
    private val brokerageApiService: AccountApi,
    private val headersProvider: RequestHeaderProvider
) {

    private suspend fun buildHeaders(): Map<String, String> {
        // Both calls suspend; because Map plus favors its right side, an authenticated header
        // overrides a same-named one from the first set.
        val welrorelHeaders = headersProvider.getWelrorelHeaders()
        val authHeaders = headersProvider.getAuthenticatedHeaders()
        return welrorelHeaders + authHeaders
    }

    /**
     * Formats to seconds precision with no time zone part; a null calendar yields null, so that
     * filter is dropped.
     */
    private fun formatDateTime(calendar: Calendar?): String? =
        calendar?.format("yyyy-MM-dd'T'HH:mm:ss")

    private fun buildQueryParams(
        fromDate: Calendar?,
        toDate: Calendar?,
        pageOffset: Calendar?,
        pageItems: Int?,
        dateOrder: DateOrder?,
        orderStatus: OrderStatus?,
        transactionType: TransactionType?,
        instruments: String?
    ): Map<String, String> {
        // An empty instruments string is treated like null and omitted.
        val instrumentsParam = instruments?.takeIf { it.isNotEmpty() }
        // Entries with null values are filtered out: with only pageItems = 20 given, the query
        // holds just PageItems to 20.
        return mapOf(
            "FromDateTime" to formatDateTime(fromDate),
            "ToDateTime" to formatDateTime(toDate),
            "PageOffset" to formatDateTime(pageOffset),
            "PageItems" to pageItems?.toString(),
            "DateOrder" to dateOrder?.toString(),
            "OrderStatus" to orderStatus?.toString(),
            "FinancialTransactionType" to transactionType?.toString(),
            "Instruments" to instrumentsParam
        ).mapNotNull { (key, value) -> value?.let { key to it } }.toMap()
    }

    /**
     * With no arguments, getTransactions receives the headers and an empty query map.
     */
    suspend fun fetchTransactions(
        fromDate: Calendar? = null,
        toDate: Calendar? = null,
        pageOffset: Calendar? = null,
        pageItems: Int? = null,
        dateOrder: DateOrder? = null,
        orderStatus: OrderStatus? = null,
        transactionType: TransactionType? = null,
        instruments: String? = null
    ) = brokerageApiService.getTransactions(
        buildHeaders(),
        buildQueryParams(
            fromDate,
            toDate,
            pageOffset,
            pageItems,
            dateOrder,
            orderStatus,
            transactionType,
            instruments
        )
    )

    suspend fun fetchSummary() = brokerageApiService.getSummary(buildHeaders())

    /**
     * Sends dateRange.name as the only value besides the headers.
     */
    suspend fun fetchTransactionsByType(dateRange: DateRange) =
        brokerageApiService.getTransactionsByType(buildHeaders(), dateRange.name)

    suspend fun fetchPositions() = brokerageApiService.getPositions(buildHeaders())

    suspend fun fetchBalances() = brokerageApiService.getBalances(buildHeaders())

}
