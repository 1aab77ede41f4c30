/*
 * Holds screen-content names as string constants, and each value is spelled exactly like its
 * constant's name, so a screen value can be checked by plain string equality.
 * RsaActivityType.mapScreenContentToActivityType matches incoming strings against eight of these.
 * A string not listed here, or one that differs only in letter case, matches none of them.
 */
package com.belsavik.mobilebenefits.webservice.datacontract.consumer

/**
 * Every member is a const val, so each use elsewhere is inlined as a literal at compile time, and
 * a changed value reaches only code compiled after the change. Order in this object has no effect,
 * since neither this object nor RsaActivityType iterates over it.
 */
object ScreenContent {
    /**
     * RsaActivityType does not map Unspecified, so it yields a null activity type like any
     * unlisted value.
     */
    const val Unspecified: String = "Unspecified"
    const val Accounts: String = "Accounts"
    const val AccountDetails: String = "AccountDetails"
    const val ActivateBankAccountForm: String = "ActivateBankAccountForm"
    /**
     * AddBankAccountInformationForm and AddBankInstitutionInformationForm both map to the same
     * AddBankAccount activity type in RsaActivityType.
     */
    const val AddBankAccountInformationForm: String = "AddBankAccountInformationForm"
    const val AddBankInstitutionInformationForm: String = "AddBankInstitutionInformationForm"
    /**
     * The value wraps onto a second line for layout only; the string still equals the constant's
     * name, with no added spacing.
     */
    const val AddUpdateBankAccountMicroDepositActivationNotice: String =
        "AddUpdateBankAccountMicroDepositActivationNotice"
    const val Agreement: String = "Agreement"
    const val Agreements: String = "Agreements"
    const val AgreementsFeeSchedule: String = "AgreementsFeeSchedule"
    const val AgreementsInterestInformation: String = "AgreementsInterestInformation"
    const val BankAccounts: String = "BankAccounts"
    const val BankAccountDetails: String = "BankAccountDetails"
    const val BankAccountActivationConfirmation: String = "BankAccountActivationConfirmation"
    /**
     * BankAccountRemovalConfirmation maps to RemoveBankAccount, while the bank-account screens
     * around it map to nothing.
     */
    const val BankAccountRemovalConfirmation: String = "BankAccountRemovalConfirmation"
    const val ClaimOptions: String = "ClaimOptions"
    /**
     * RsaActivityType maps DalviRixAuth to AddCardToWallet; its place among the Claim entries has
     * no effect.
     */
    const val DalviRixAuth: String = "DalviRixAuth"
    const val ClaimDetails: String = "ClaimDetails"
    const val ClaimsRequiringReceipts: String = "ClaimsRequiringReceipts"
    const val ContactInformation: String = "ContactInformation"
    const val CustomText: String = "CustomText"
    const val Dashboard: String = "Dashboard"
    const val DashboardExpense: String = "DashboardExpense"
    const val DashboardExpenseForm: String = "DashboardExpenseForm"
    const val DashboardExpenseFormBasedOnEobScanResult: String =
        "DashboardExpenseFormBasedOnEobScanResult"
    const val DashboardExpenseFormSmartScan: String = "DashboardExpenseFormSmartScan"
    const val DashboardExpensePayEobAlreadyPaidProvider: String =
        "DashboardExpensePayEobAlreadyPaidProvider"
    const val DashboardExpensePayEobForm: String = "DashboardExpensePayEobForm"
    const val DashboardExpensePayEobFromAccounts: String = "DashboardExpensePayEobFromAccounts"
    const val DashboardExpensePayEobMakePaymentTos: String =
        "DashboardExpensePayEobMakePaymentTos"
    const val DashboardExpensePayEobSummary: String = "DashboardExpensePayEobSummary"
    /**
     * DebitCardLostStolen maps to ReportDebitCardLostStolen in RsaActivityType.
     */
    const val DebitCardLostStolen: String = "DebitCardLostStolen"
    const val ElevatePermissionsOptions: String = "ElevatePermissionsOptions"
    const val ExternalNotificationPreferenceDetails: String =
        "ExternalNotificationPreferenceDetails"
    const val ExpenseDetails: String = "ExpenseDetails"
    const val ExpenseOptions: String = "ExpenseOptions"
    const val ExpenseOptionsUpdate: String = "ExpenseOptionsUpdate"
    const val Expenses: String = "Expenses"
    const val ForgotPasswordForms: String = "ForgotPasswordForms"
    const val ForgotUsernameForms: String = "ForgotUsernameForms"
    const val HsaContributionOptions: String = "HsaContributionOptions"
    /**
     * Of the three HsaDistribution screens, only HsaDistributionDisclaimer maps to an activity
     * type, Disbursement; the other two give null.
     */
    const val HsaDistributionOptions: String = "HsaDistributionOptions"
    const val HsaDistributionDisclaimer: String = "HsaDistributionDisclaimer"
    const val HsaDistributionAdvanceAccountAffirmation: String =
        "HsaDistributionAdvanceAccountAffirmation"
    const val HsaTransactionDetails: String = "HsaTransactionDetails"
    const val IdpFingerprintTokenAgreement: String = "IdpFingerprintTokenAgreement"
    const val IdpFingerprintTokenAgreementForm: String = "IdpFingerprintTokenAgreementForm"
    /**
     * The Investments entries share a prefix in their names only, and nothing here parses that
     * prefix. RsaActivityType maps none of them, so each yields null.
     */
    const val InvestmentsAutoInvestGeneralInfo: String = "InvestmentsAutoInvestGeneralInfo"
    const val InvestmentsAutoInvestMoreInfo: String = "InvestmentsAutoInvestMoreInfo"
    const val InvestmentsAutoInvestSettings: String = "InvestmentsAutoInvestSettings"
    const val InvestmentsDashboard: String = "InvestmentsDashboard"
    const val InvestmentsFundDetails: String = "InvestmentsFundDetails"
    const val InvestmentsManageInvestments: String = "InvestmentsManageInvestments"
    const val InvestmentsManageInvestmentsTransfer: String =
        "InvestmentsManageInvestmentsTransfer"
    const val InvestmentsOneTimeTransferBuy: String = "InvestmentsOneTimeTransferBuy"
    const val InvestmentsOneTimeTransferBuyAutoInvest: String =
        "InvestmentsOneTimeTransferBuyAutoInvest"
    const val InvestmentsOneTimeTransferBuyAutoInvestChangeForm: String =
        "InvestmentsOneTimeTransferBuyAutoInvestChangeForm"
    const val InvestmentsOneTimeTransferBuyAutoInvestSuspendForm: String =
        "InvestmentsOneTimeTransferBuyAutoInvestSuspendForm"
    const val InvestmentsOneTimeTransferBuyCurrentElectionsForm: String =
        "InvestmentsOneTimeTransferBuyCurrentElectionsForm"
    const val InvestmentsOneTimeTransferBuyCustomForm: String =
        "InvestmentsOneTimeTransferBuyCustomForm"
    const val InvestmentsOneTimeTransferSell: String = "InvestmentsOneTimeTransferSell"
    const val InvestmentsOneTimeTransferSellAutoInvest: String =
        "InvestmentsOneTimeTransferSellAutoInvest"
    const val InvestmentsOneTimeTransferSellAutoInvestChangeForm: String =
        "InvestmentsOneTimeTransferSellAutoInvestChangeForm"
    const val InvestmentsOneTimeTransferSellAutoInvestSuspendForm: String =
        "InvestmentsOneTimeTransferSellAutoInvestSuspendForm"
    const val InvestmentsOneTimeTransferSellCurrentElectionsForm: String =
        "InvestmentsOneTimeTransferSellCurrentElectionsForm"
    const val InvestmentsOneTimeTransferSellCustomForm: String =
        "InvestmentsOneTimeTransferSellCustomForm"
    const val InvestmentsOneTimeTransferUpdateAutoTransfer: String =
        "InvestmentsOneTimeTransferUpdateAutoTransfer"
    const val InvestmentsProgramModelDetails: String = "InvestmentsProgramModelDetails"
    const val InvestmentsProgramModelFundDetails: String = "InvestmentsProgramModelFundDetails"
    const val InvestmentsRealignAndUpdateForm: String = "InvestmentsRealignAndUpdateForm"
    const val InvestmentsRealignForm: String = "InvestmentsRealignForm"
    const val InvestmentsTransferDollarToDollarForm: String =
        "InvestmentsTransferDollarToDollarForm"
    const val InvestmentsTransferDollarToPercentForm: String =
        "InvestmentsTransferDollarToPercentForm"
    const val InvestmentsTransferPercentToPercentForm: String =
        "InvestmentsTransferPercentToPercentForm"
    /**
     * LoginInformationOptions maps to UpdatePassword in RsaActivityType; ForgotPasswordForms and
     * ForgotUsernameForms above map to nothing.
     */
    const val LoginInformationOptions: String = "LoginInformationOptions"
    const val MessageCenterDetails: String = "MessageCenterDetails"
    const val MessageCenter: String = "MessageCenter"
    const val MobileAgreement: String = "MobileAgreement"
    const val ReadOnlyAgreement: String = "ReadOnlyAgreement"
    const val PayeeForm: String = "PayeeForm"
    const val PayeesList: String = "PayeesList"
    const val MobileAgreementOptions: String = "MobileAgreementOptions"
    const val MobileFileClaimAgreement: String = "MobileFileClaimAgreement"
    const val NotificationPreferences: String = "NotificationPreferences"
    const val NotificationPreferenceDetails: String = "NotificationPreferenceDetails"
    const val PrivacyPolicy: String = "PrivacyPolicy"
    /**
     * Although their names share a prefix with RsaActivityType, none of the three Rsa-prefixed
     * screens is a key in its mapping, so each returns null.
     */
    const val RsaChallengeOptions: String = "RsaChallengeOptions"
    const val RsaSecurityChallengeOptionsLogin: String = "RsaSecurityChallengeOptionsLogin"
    const val RsaSecurityChallengeOptionsTransactionMonitoring: String =
        "RsaSecurityChallengeOptionsTransactionMonitoring"
    const val RepaymentOptions: String = "RepaymentOptions"
    const val ScanAnEligibleExpense: String = "ScanAnEligibleExpense"
    const val SecurityQuestionsOptions: String = "SecurityQuestionsOptions"
    const val SmartScanEobScanForm: String = "SmartScanEobScanForm"
    /**
     * UpdateBankAccountForm maps to UpdateBankAccount, so the add-form screens and the update-form
     * screen give different activity types.
     */
    const val UpdateBankAccountForm: String = "UpdateBankAccountForm"
    /**
     * UploadIdvDocuments maps to no activity type. A constant added here likewise yields null from
     * RsaActivityType until a matching branch is added there.
     */
    const val UploadIdvDocuments: String = "UploadIdvDocuments"
}
