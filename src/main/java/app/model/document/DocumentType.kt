package app.model.document

/**
 * The kinds of investment document the statements filter offers; the back end receives the name.
 */
enum class DocumentType(val displayName: String) {
    All("All"),
    MonthlyStatement("Monthly Statements"),
    TradeConfirmation("Trade Confirmations")
}
