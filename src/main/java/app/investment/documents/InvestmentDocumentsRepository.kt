/*
 * Reads investment disclosures and statements through the API service, passing the provider's
 * headers on every call. Disclosures come back with any of Unknown type removed. Statements are
 * requested with query parameters built from optional start and end dates and a document type,
 * then monthly statements and trade confirmations are merged into one list ordered newest first.
 */
package app.investment.documents

import app.auth4.RequestHeaderProvider
import app.investment.api.DisclosureApi
import app.model.document.DocumentType
import com.belsavik.mobilebenefits.investment.model.dto.documents.Disclosure
import com.belsavik.mobilebenefits.investment.model.dto.documents.DisclosureType
import com.belsavik.mobilebenefits.investment.model.dto.documents.Statement
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class InvestmentDocumentsRepository(
        private val investmentDocumentsApiService: DisclosureApi,
        private val headersProvider: RequestHeaderProvider,
) {

    /**
     * Null dates are left out of the map rather than sent as empty values, so a null endDate
     * yields only the startDate and statementTypesEnum keys. Dates use ISO_LOCAL_DATE form
     * (yyyy-MM-dd), and orEmpty only turns the already non-null values into a non-null map type.
     */
    private fun buildQueryParams(startDate: LocalDate?, endDate: LocalDate?, statementType: DocumentType): Map<String, String> {
        return buildMap {
            put(STARTED_DATE_KEY, startDate?.format(DateTimeFormatter.ISO_LOCAL_DATE))
            put(ENDED_DATE_KEY, endDate?.format(DateTimeFormatter.ISO_LOCAL_DATE))
            put(STATEMENT_TYPES_KEY, statementType.toString())
        }
                .filterValues { it != null }.mapValues { it.value.orEmpty() }
    }

    suspend fun getDisclosures(): List<Disclosure> {
        val listPlans = investmentDocumentsApiService.fetchDisclosures(headersProvider.getAllHeaders())
        return listPlans.filter { it.disclosureType != DisclosureType.Unknown }
    }

    suspend fun getStatements(startDateFilter: LocalDate?, endDateFilter: LocalDate?, documentType: DocumentType): List<Statement> {
        // Either list may be null and then counts as empty; the final sort by date interleaves
        // both kinds, so callers should not expect monthly statements before trade confirmations.
        return buildList {
            val allHeaders = headersProvider.getAllHeaders()
            val queryParams = buildQueryParams(startDateFilter, endDateFilter, documentType)
            val statements = investmentDocumentsApiService.fetchStatements(allHeaders, queryParams)
            addAll(statements.monthlyStatements.orEmpty())
            addAll(statements.tradeConfirmation.orEmpty())
        }.sortedByDescending { it.date }
    }

    companion object {
        private const val STARTED_DATE_KEY = "startDate"
        private const val ENDED_DATE_KEY = "endDate"
        private const val STATEMENT_TYPES_KEY = "statementTypesEnum"
    }
}
