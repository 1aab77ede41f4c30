/*
 * Wraps the instrument details API service so that callers pass only a symbol, and optionally a
 * date range. Each public method first builds one header map by merging the welrorel headers with
 * the authenticated headers. It then hands that map and its own arguments to the matching service
 * call and returns the service's result unchanged. All calls are suspend functions, so getting the
 * headers and making the request both run inside the caller's coroutine.
 */
package app.instruments

import app.model.DateRange
import app.api.InstrumentDetailsApiService
import app.auth4.RequestHeaderProvider
import com.belsavik.mobilebenefits.investment.model.dto.instrumentdetails.InstrumentDetail
import com.belsavik.mobilebenefits.investment.model.dto.instrumentdetails.InstrumentHistoryChart
import com.belsavik.mobilebenefits.investment.model.dto.instrumentdetails.InstrumentPurchaseDetails

class InstrumentDetailsRepository(
    private val instrumentDetailsApiService: InstrumentDetailsApiService,
    private val headersProvider: RequestHeaderProvider
) {

    private suspend fun fetchHeaderMaps(): Map<String, String> {
        val welrorelHeaders = headersProvider.getWelrorelHeaders()
        val authenticatedHeaders = headersProvider.getAuthenticatedHeaders()

        // On a duplicate key, Kotlin map plus keeps the right-hand value, so an authenticated
        // header overrides a welrorel header of the same name.
        return welrorelHeaders + authenticatedHeaders
    }

    /**
     * Only the range-based call sends a query map, with the range's name under "DateRange". The
     * other two calls pass the bare symbol to the service.
     */
    private fun buildQueryParams(symbol: String, range: DateRange): Map<String, String> {
        return mapOf(
            "Symbol" to symbol,
            "DateRange" to range.name
        )
    }

    // fetch by symbol only
    suspend fun fetchBySymbol(symbol: String): InstrumentDetail {
        // Headers are fetched again on every call rather than cached, so each request uses
        // whatever the provider returns at that moment.
        val headers = fetchHeaderMaps()
        return instrumentDetailsApiService.fetchBySymbol(headers, symbol)
    }



    // fetch by symbol and range
    suspend fun fetchBySymbolAndRange(symbol: String, range: DateRange): InstrumentHistoryChart {
        val params = buildQueryParams(symbol, range)
        val headers = fetchHeaderMaps()
        return instrumentDetailsApiService.fetchBySymbolAndRange(headers, params)
    }

    /**
     * Takes the same header path as fetchBySymbol but calls a different service method, which
     * returns purchase details instead of an instrument detail.
     */
    suspend fun fetchBySymbolAlternate(symbol: String): InstrumentPurchaseDetails {
        val headers = fetchHeaderMaps()
        return instrumentDetailsApiService.fetchBySymbolAlternate(headers, symbol)
    }
}
