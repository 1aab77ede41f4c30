/*
 * A found result wraps the list, while the two empty cases are singletons under one sealed
 * interface, so a when over EmptyStatementData needs no else branch.
 */
package statements

import com.belsavik.mobilebenefits.investment.model.dto.documents.Statement

/**
 * The statements found for the current filters.
 */
data class StatementData(val statements: List<Statement>)

/**
 * No statements were found: either none exist for the type, or none fall in the chosen range.
 */
sealed interface EmptyStatementData

data object EmptyDocumentsData : EmptyStatementData

data object NoDocumentsInRange : EmptyStatementData
