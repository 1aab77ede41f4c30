package app.investment.api

import com.belsavik.mobilebenefits.investment.model.dto.documents.Disclosure
import com.belsavik.mobilebenefits.investment.model.dto.documents.Statements
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.QueryMap

/**
 * The BFF's investment documents: the disclosures, and the statements and trade confirmations
 * filtered by startDate, endDate and statementTypesEnum.
 */
interface DisclosureApi {

    @GET("api/Investment/Documents/disclosures")
    suspend fun fetchDisclosures(@HeaderMap headers: Map<String, String>): List<Disclosure>

    @GET("api/Investment/Documents/statements")
    suspend fun fetchStatements(
        @HeaderMap headers: Map<String, String>,
        @QueryMap query: Map<String, String>
    ): Statements
}
