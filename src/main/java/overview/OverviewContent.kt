/*
 * hasAccounts returns isRecentTransactionExist unchanged, so true means recent activity exists.
 * accountNumber() returns the property as it is, null included.
 */
package overview

/**
 * What the brokerage overview shows: the account number and whether the account has any activity
 * yet. An account without activity is shown with the empty state that invites a first trade.
 */
data class OverviewContent(
    val isRecentTransactionExist: Boolean,
    val accountNumber: String?
) {
    fun hasAccounts(): Boolean = isRecentTransactionExist

    fun accountNumber(): String? = accountNumber
}
