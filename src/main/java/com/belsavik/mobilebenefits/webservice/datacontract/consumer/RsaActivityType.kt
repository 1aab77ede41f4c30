/*
 * Maps a ScreenContent string to one of the private activity-type strings held here, or to null
 * for every other input. Callers see only the results of mapScreenContentToActivityType, because
 * the constants are private.
 */
package com.belsavik.mobilebenefits.webservice.datacontract.consumer

object RsaActivityType {
    private const val AddBankAccount = "AddBankAccount"
    private const val AddCardToWallet = "AddCardToWallet"
    private const val Disbursement = "Disbursement"
    private const val RemoveBankAccount = "RemoveBankAccount"
    private const val ReportDebitCardLostStolen = "ReportDebitCardLostStolen"
    private const val UpdateBankAccount = "UpdateBankAccount"
    private const val UpdatePassword = "UpdatePassword"
    private const val UpdateUsername = "UpdateUsername"
    private const val UpdateUsernamePassword = "UpdateUsername,UpdatePassword"

    /**
     * Both AddBankAccountInformationForm and AddBankInstitutionInformationForm yield
     * AddBankAccount. The when compares strings with ==, so a null screenContent, an unlisted
     * value such as "Dashboard", or "addbankaccountinformationform" in another letter case reaches
     * else and returns null.
     */
    fun mapScreenContentToActivityType(screenContent: String?): String? {
        return when (screenContent) {
            ScreenContent.AddBankAccountInformationForm -> AddBankAccount
            ScreenContent.AddBankInstitutionInformationForm -> AddBankAccount
            ScreenContent.DalviRixAuth -> AddCardToWallet
            ScreenContent.DebitCardLostStolen -> ReportDebitCardLostStolen
            ScreenContent.HsaDistributionDisclaimer -> Disbursement
            ScreenContent.UpdateBankAccountForm -> UpdateBankAccount
            ScreenContent.BankAccountRemovalConfirmation -> RemoveBankAccount
            ScreenContent.LoginInformationOptions -> UpdatePassword
            else -> null
        }
    }
}
