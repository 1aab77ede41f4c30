/*
 * Holds a flat set of string keys as compile-time constants, each spelled exactly like its own
 * identifier, with no state and no behaviour. Keys are built by joining name segments, so a parent
 * key is often the prefix of its children. That matters to any code that matches with startsWith
 * or contains instead of equality, as inflateViewLine in this package does for one of its checks.
 * Because every member is a const val, the literal is copied into each use site, so an edited
 * value only reaches code recompiled against it.
 */
package com.belsavik.mobilebenefits.webservice.datacontract.consumer

/**
 * A reference such as ListContent.Dashboard compiles to the string literal itself, so reading a
 * key never touches the object instance or reads a field.
 */
object ListContent {
    /**
     * CustomText and Unspecified come first, out of alphabetical order. Both also exist as
     * constants in ListItemOnClickBehaviorType and ListItemViewBuilderType, so
     * ListItemViewBuilderType.valueOf(ListContent.CustomText) returns CustomText, while
     * valueOf(ListContent.Dashboard) throws IllegalArgumentException.
     */
    const val CustomText = "CustomText"
    const val Unspecified = "Unspecified"
    /**
     * From here on the keys run alphabetically by identifier. Kotlin rejects a repeated identifier
     * but not a repeated value, so two differently named keys could carry the same string and no
     * string comparison could tell them apart.
     */
    const val AccountActivity = "AccountActivity"
    const val AccountDetails = "AccountDetails"
    const val Accounts = "Accounts"
    const val ActionRequired = "ActionRequired"
    /**
     * A startsWith test on this key matches seven keys: this one, Agreements, and the five
     * Agreements children below. A contains test would also catch MobileAgreement,
     * MobileAgreementOptions, MobileFileClaimAgreement, ReadOnlyAgreement and RulesAndAgreements
     * further down.
     */
    const val Agreement = "Agreement"
    const val Agreements = "Agreements"
    const val AgreementsActions = "AgreementsActions"
    const val AgreementsAgreement = "AgreementsAgreement"
    const val AgreementsDisclosures = "AgreementsDisclosures"
    const val AgreementsFeeSchedule = "AgreementsFeeSchedule"
    const val AgreementsInterestInformation = "AgreementsInterestInformation"
    const val BankAccounts = "BankAccounts"
    const val BankAccountsActions = "BankAccountsActions"
    const val Charts = "Charts"
    const val ClaimDetails = "ClaimDetails"
    const val ClaimOptions = "ClaimOptions"
    const val ClaimOptionsPlanInformation = "ClaimOptionsPlanInformation"
    const val ClaimOptionsReceipts = "ClaimOptionsReceipts"
    const val ClaimOptionsSubmit = "ClaimOptionsSubmit"
    const val ClaimOptionsSummary = "ClaimOptionsSummary"
    const val ClaimsRequiringReceipts = "ClaimsRequiringReceipts"
    const val ContactInformation = "ContactInformation"
    const val Dashboard = "Dashboard"
    const val DashboardActions = "DashboardActions"
    const val DashboardExpenseActions = "DashboardExpenseActions"
    const val DashboardExpenseAdjustmentDetail = "DashboardExpenseAdjustmentDetail"
    const val DashboardExpenseDetail = "DashboardExpenseDetail"
    const val DashboardExpenseForm = "DashboardExpenseForm"
    const val DashboardExpenseFormReceipts = "DashboardExpenseFormReceipts"
    const val DashboardExpenseFormSubmit = "DashboardExpenseFormSubmit"
    const val DashboardExpenseInsuranceDetail = "DashboardExpenseInsuranceDetail"
    const val DashboardExpensePayEobAlreadyPaidProvider = "DashboardExpensePayEobAlreadyPaidProvider"
    const val DashboardExpensePayEobAlreadyPaidProviderDetail = "DashboardExpensePayEobAlreadyPaidProviderDetail"
    /**
     * This value holds DashboardExpense twice, once as the parent prefix and once inside
     * DashboardExpenseSummary. A substring search for DashboardExpenseSummary therefore matches
     * this key and DashboardExpensePayEobSummaryDashboardExpenseSummary, even though no key equals
     * DashboardExpenseSummary on its own.
     */
    const val DashboardExpensePayEobFormDashboardExpenseSummary = "DashboardExpensePayEobFormDashboardExpenseSummary"
    /**
     * The Form and Summary variants differ only in their middle segment, so a suffix test on
     * PaymentDetails matches both this key and DashboardExpensePayEobSummaryPaymentDetails.
     */
    const val DashboardExpensePayEobFormPaymentDetails = "DashboardExpensePayEobFormPaymentDetails"
    const val DashboardExpensePayEobFormSummary = "DashboardExpensePayEobFormSummary"
    const val DashboardExpensePayEobFromAccounts = "DashboardExpensePayEobFromAccounts"
    const val DashboardExpensePayEobFromAccountsDetail = "DashboardExpensePayEobFromAccountsDetail"
    const val DashboardExpensePayEobMakePaymentTos = "DashboardExpensePayEobMakePaymentTos"
    const val DashboardExpensePayEobMakePaymentTosDetail = "DashboardExpensePayEobMakePaymentTosDetail"
    const val DashboardExpensePayEobSummaryDashboardExpenseSummary = "DashboardExpensePayEobSummaryDashboardExpenseSummary"
    const val DashboardExpensePayEobSummaryPaymentDetails = "DashboardExpensePayEobSummaryPaymentDetails"
    const val DashboardExpensePayEobSummaryTermsOfService = "DashboardExpensePayEobSummaryTermsOfService"
    const val DashboardExpensePayFromAccounts = "DashboardExpensePayFromAccounts"
    const val DashboardExpensePaymentDetail = "DashboardExpensePaymentDetail"
    const val DashboardExpenseReceipts = "DashboardExpenseReceipts"
    /**
     * DashboardExpenses is a prefix of DashboardExpensesEmpty, so only an equality check tells the
     * two apart; startsWith on this key returns true for both.
     */
    const val DashboardExpenses = "DashboardExpenses"
    const val DashboardExpensesEmpty = "DashboardExpensesEmpty"
    const val ElevatePermissionsOptions = "ElevatePermissionsOptions"
    const val ExpenseActions = "ExpenseActions"
    const val ExpenseDetails = "ExpenseDetails"
    const val ExpenseOptions = "ExpenseOptions"
    const val ExpenseOptionsReceipts = "ExpenseOptionsReceipts"
    /**
     * ExpenseOptionsServerReceipts does not contain ExpenseOptionsReceipts as a substring. Both
     * still end in Receipts, as do ExpenseReceipts, Receipts, ReceiptOrganizerReceipts,
     * ClaimsRequiringReceipts and others, so suffix matching on Receipts catches many keys.
     */
    const val ExpenseOptionsServerReceipts = "ExpenseOptionsServerReceipts"
    const val ExpenseOptionsSubmit = "ExpenseOptionsSubmit"
    const val ExpenseOptionsUpdate = "ExpenseOptionsUpdate"
    const val ExpenseReceipts = "ExpenseReceipts"
    const val ExpenseTracker = "ExpenseTracker"
    const val Expenses = "Expenses"
    const val ExpensesActions = "ExpensesActions"
    const val ForgotPassword = "ForgotPassword"
    const val ForgotPasswordFormsSubmit = "ForgotPasswordFormsSubmit"
    /**
     * The contribution and distribution keys below mirror each other in their Balance, Details and
     * Summary segments. The two HsaAdvanceAccount keys and HsaTransactionDetails fall outside that
     * pattern.
     */
    const val HsaAdvanceAccountAffirmationFormSummary = "HsaAdvanceAccountAffirmationFormSummary"
    const val HsaAdvanceAccountAffirmationFormText = "HsaAdvanceAccountAffirmationFormText"
    const val HsaContributionOptionsBalance = "HsaContributionOptionsBalance"
    const val HsaContributionOptionsDetails = "HsaContributionOptionsDetails"
    const val HsaContributionOptionsSummary = "HsaContributionOptionsSummary"
    const val HsaDistributionOptionsBalance = "HsaDistributionOptionsBalance"
    const val HsaDistributionOptionsDetails = "HsaDistributionOptionsDetails"
    const val HsaDistributionOptionsSummary = "HsaDistributionOptionsSummary"
    const val HsaTransactionDetails = "HsaTransactionDetails"
    const val IdentityDocuments = "IdentityDocuments"
    const val InvestmentsAutoInvestGeneralInfo = "InvestmentsAutoInvestGeneralInfo"
    const val InvestmentsAutoInvestGeneralInfoActions = "InvestmentsAutoInvestGeneralInfoActions"
    const val InvestmentsAutoInvestMoreInfo = "InvestmentsAutoInvestMoreInfo"
    const val InvestmentsAutoInvestSettings = "InvestmentsAutoInvestSettings"
    const val InvestmentsCustodianDisclaimer = "InvestmentsCustodianDisclaimer"
    const val InvestmentsDashboardActions = "InvestmentsDashboardActions"
    const val InvestmentsDashboardBrokerage = "InvestmentsDashboardBrokerage"
    const val InvestmentsDashboardCash = "InvestmentsDashboardCash"
    const val InvestmentsDashboardElections = "InvestmentsDashboardElections"
    const val InvestmentsDashboardInvestments = "InvestmentsDashboardInvestments"
    const val InvestmentsDashboardPortfolio = "InvestmentsDashboardPortfolio"
    const val InvestmentsFundDetailsActions = "InvestmentsFundDetailsActions"
    const val InvestmentsFundDetailsHeader = "InvestmentsFundDetailsHeader"
    const val InvestmentsFundDetailsInformation = "InvestmentsFundDetailsInformation"
    const val InvestmentsManageActions = "InvestmentsManageActions"
    const val InvestmentsManageOneTime = "InvestmentsManageOneTime"
    const val InvestmentsManageTransferActions = "InvestmentsManageTransferActions"
    const val InvestmentsOneTimeTransferBuyAutoInvest = "InvestmentsOneTimeTransferBuyAutoInvest"
    /**
     * Longer values are wrapped onto the next line for layout only; each is still one literal
     * identical to its identifier.
     */
    const val InvestmentsOneTimeTransferBuyAutoInvestChangeForm =
        "InvestmentsOneTimeTransferBuyAutoInvestChangeForm"
    const val InvestmentsOneTimeTransferBuyAutoInvestSuspendForm =
        "InvestmentsOneTimeTransferBuyAutoInvestSuspendForm"
    /**
     * The Buy keys from here and the Sell keys further down mirror each other segment for segment.
     * The exceptions are that only Buy has CustomBalanceSection, CustomFundSection and Options,
     * and only Sell has CustomForm.
     */
    const val InvestmentsOneTimeTransferBuyCurrentElectionsBalanceDetails =
        "InvestmentsOneTimeTransferBuyCurrentElectionsBalanceDetails"
    /**
     * SummaryScreen is a prefix of the From, Notes and To keys that follow, so startsWith or
     * contains on this key also matches those three. The same holds for the Custom and Sell
     * summary screen keys.
     */
    const val InvestmentsOneTimeTransferBuyCurrentElectionsSummaryScreen =
        "InvestmentsOneTimeTransferBuyCurrentElectionsSummaryScreen"
    const val InvestmentsOneTimeTransferBuyCurrentElectionsSummaryScreenFrom =
        "InvestmentsOneTimeTransferBuyCurrentElectionsSummaryScreenFrom"
    const val InvestmentsOneTimeTransferBuyCurrentElectionsSummaryScreenNotes =
        "InvestmentsOneTimeTransferBuyCurrentElectionsSummaryScreenNotes"
    const val InvestmentsOneTimeTransferBuyCurrentElectionsSummaryScreenTo =
        "InvestmentsOneTimeTransferBuyCurrentElectionsSummaryScreenTo"
    const val InvestmentsOneTimeTransferBuyCurrentElectionsTransactionDetails =
        "InvestmentsOneTimeTransferBuyCurrentElectionsTransactionDetails"
    const val InvestmentsOneTimeTransferBuyCustomBalanceSection = "InvestmentsOneTimeTransferBuyCustomBalanceSection"
    const val InvestmentsOneTimeTransferBuyCustomFundSection = "InvestmentsOneTimeTransferBuyCustomFundSection"
    const val InvestmentsOneTimeTransferBuyCustomSummaryScreen =
        "InvestmentsOneTimeTransferBuyCustomSummaryScreen"
    const val InvestmentsOneTimeTransferBuyCustomSummaryScreenFrom =
        "InvestmentsOneTimeTransferBuyCustomSummaryScreenFrom"
    const val InvestmentsOneTimeTransferBuyCustomSummaryScreenNotes =
        "InvestmentsOneTimeTransferBuyCustomSummaryScreenNotes"
    const val InvestmentsOneTimeTransferBuyCustomSummaryScreenTo =
        "InvestmentsOneTimeTransferBuyCustomSummaryScreenTo"
    const val InvestmentsOneTimeTransferBuyCustomTotalSection = "InvestmentsOneTimeTransferBuyCustomTotalSection"
    const val InvestmentsOneTimeTransferBuyFund = "InvestmentsOneTimeTransferBuyFund"
    const val InvestmentsOneTimeTransferBuyOptions = "InvestmentsOneTimeTransferBuyOptions"
    const val InvestmentsOneTimeTransferSellAutoInvest = "InvestmentsOneTimeTransferSellAutoInvest"
    const val InvestmentsOneTimeTransferSellAutoInvestChangeForm =
        "InvestmentsOneTimeTransferSellAutoInvestChangeForm"
    const val InvestmentsOneTimeTransferSellAutoInvestSuspendForm =
        "InvestmentsOneTimeTransferSellAutoInvestSuspendForm"
    const val InvestmentsOneTimeTransferSellCurrentElectionsBalanceDetails =
        "InvestmentsOneTimeTransferSellCurrentElectionsBalanceDetails"
    const val InvestmentsOneTimeTransferSellCurrentElectionsSummaryScreen =
        "InvestmentsOneTimeTransferSellCurrentElectionsSummaryScreen"
    const val InvestmentsOneTimeTransferSellCurrentElectionsSummaryScreenFrom =
        "InvestmentsOneTimeTransferSellCurrentElectionsSummaryScreenFrom"
    const val InvestmentsOneTimeTransferSellCurrentElectionsSummaryScreenNotes =
        "InvestmentsOneTimeTransferSellCurrentElectionsSummaryScreenNotes"
    const val InvestmentsOneTimeTransferSellCurrentElectionsSummaryScreenTo =
        "InvestmentsOneTimeTransferSellCurrentElectionsSummaryScreenTo"
    const val InvestmentsOneTimeTransferSellCurrentElectionsTransactionDetails =
        "InvestmentsOneTimeTransferSellCurrentElectionsTransactionDetails"
    const val InvestmentsOneTimeTransferSellCustomForm = "InvestmentsOneTimeTransferSellCustomForm"
    const val InvestmentsOneTimeTransferSellCustomSummaryScreen =
        "InvestmentsOneTimeTransferSellCustomSummaryScreen"
    const val InvestmentsOneTimeTransferSellCustomSummaryScreenFrom =
        "InvestmentsOneTimeTransferSellCustomSummaryScreenFrom"
    const val InvestmentsOneTimeTransferSellCustomSummaryScreenNotes =
        "InvestmentsOneTimeTransferSellCustomSummaryScreenNotes"
    const val InvestmentsOneTimeTransferSellCustomSummaryScreenTo =
        "InvestmentsOneTimeTransferSellCustomSummaryScreenTo"
    const val InvestmentsOneTimeTransferSellCustomTotalSection =
        "InvestmentsOneTimeTransferSellCustomTotalSection"
    const val InvestmentsOneTimeTransferSellFund = "InvestmentsOneTimeTransferSellFund"
    /**
     * This key shares the InvestmentsOneTimeTransfer prefix with the Buy and Sell keys but belongs
     * to neither, so a startsWith test on that prefix picks it up along with them.
     */
    const val InvestmentsOneTimeTransferUpdateAutoTransferActions =
        "InvestmentsOneTimeTransferUpdateAutoTransferActions"
    const val InvestmentsProgramModelDetailsHeader = "InvestmentsProgramModelDetailsHeader"
    /**
     * The ProgramModelFundDetails keys repeat the Actions, Header and Information segments of the
     * InvestmentsFundDetails keys with ProgramModel inserted. A contains test on FundDetailsHeader
     * therefore matches both headers but not InvestmentsProgramModelDetailsHeader.
     */
    const val InvestmentsProgramModelFundDetailsActions = "InvestmentsProgramModelFundDetailsActions"
    const val InvestmentsProgramModelFundDetailsHeader = "InvestmentsProgramModelFundDetailsHeader"
    const val InvestmentsProgramModelFundDetailsInformation =
        "InvestmentsProgramModelFundDetailsInformation"
    const val InvestmentsProgramModelFunds = "InvestmentsProgramModelFunds"
    const val InvestmentsRealignAndUpdateElection = "InvestmentsRealignAndUpdateElection"
    const val InvestmentsRealignBalance = "InvestmentsRealignBalance"
    const val InvestmentsTransferFromFund = "InvestmentsTransferFromFund"
    const val InvestmentsTransferToFund = "InvestmentsTransferToFund"
    const val LoginInformationOptionsChangeEmailAddress = "LoginInformationOptionsChangeEmailAddress"
    const val LoginInformationOptionsChangeUsername = "LoginInformationOptionsChangeUsername"
    const val LoginInformationOptionsChangeUsernameCurrentNewConfirm =
        "LoginInformationOptionsChangeUsernameCurrentNewConfirm"
    /**
     * These keys are not the strings inflateViewLine treats as sensitive, because that check needs
     * an exact match. LoginInformationOptionsPasswordCurrentNewConfirm gets ViewIds.viewLine,
     * while LoginInformationOptionsPasswordCurrent, which has no constant here, gets
     * ViewIds.secureViewLine.
     */
    const val LoginInformationOptionsPasswordCurrentNewConfirm = "LoginInformationOptionsPasswordCurrentNewConfirm"
    const val LoginInformationOptionsPasswordNewConfirm = "LoginInformationOptionsPasswordNewConfirm"
    const val LoginInformationOptionsUnenhancedSecurityQuestion =
        "LoginInformationOptionsUnenhancedSecurityQuestion"
    const val LoginInformationOptionsUsername = "LoginInformationOptionsUsername"
    /**
     * MessageCenter is a prefix of the nine keys after it, and NextReimbursements appears inside
     * three of them, including the Veba and NonVeba variants. Only equality singles out one of
     * these keys.
     */
    const val MessageCenter = "MessageCenter"
    const val MessageCenterDetails = "MessageCenterDetails"
    const val MessageCenterExceedIrsContributions = "MessageCenterExceedIrsContributions"
    const val MessageCenterExpensesReady = "MessageCenterExpensesReady"
    const val MessageCenterItem = "MessageCenterItem"
    const val MessageCenterMessageList = "MessageCenterMessageList"
    const val MessageCenterMiddleScreen = "MessageCenterMiddleScreen"
    const val MessageCenterNextReimbursements = "MessageCenterNextReimbursements"
    const val MessageCenterNonVebaNextReimbursements = "MessageCenterNonVebaNextReimbursements"
    const val MessageCenterVebaNextReimbursements = "MessageCenterVebaNextReimbursements"
    const val MobileAgreement = "MobileAgreement"
    const val MobileAgreementOptions = "MobileAgreementOptions"
    const val MobileFileClaimAgreement = "MobileFileClaimAgreement"
    const val Notifications = "Notifications"
    const val PayeeDetails = "PayeeDetails"
    const val PayeesActions = "PayeesActions"
    const val PayeesList = "PayeesList"
    const val PrivacyPolicy = "PrivacyPolicy"
    /**
     * Although the name reads like a flag, this is only a string equal to its name and carries no
     * boolean value.
     */
    const val ProductEligibilityShouldShowManualEnterButton =
        "ProductEligibilityShouldShowManualEnterButton"
    const val ProductEligibilityWhereDoIFindCode = "ProductEligibilityWhereDoIFindCode"
    const val ReadOnlyAgreement = "ReadOnlyAgreement"
    const val ReceiptOrganizerDetails = "ReceiptOrganizerDetails"
    const val ReceiptOrganizerReceipts = "ReceiptOrganizerReceipts"
    const val Receipts = "Receipts"
    /**
     * startsWith on RsaChallengeOptions matches the three keys that begin with it.
     * RsaSecurityChallengeOptions contains ChallengeOptions but starts differently, so only a
     * contains test matches it.
     */
    const val RsaChallengeOptionsList = "RsaChallengeOptionsList"
    const val RsaChallengeOptionsSelectVerificationMethodNotice =
        "RsaChallengeOptionsSelectVerificationMethodNotice"
    const val RsaChallengeOptionsTermsOfServiceAndPrivacyPolicy =
        "RsaChallengeOptionsTermsOfServiceAndPrivacyPolicy"
    const val RsaOneTimePasscodeChallengeCodeSentNotice = "RsaOneTimePasscodeChallengeCodeSentNotice"
    const val RsaSecurityChallengeOptions = "RsaSecurityChallengeOptions"
    const val RulesAndAgreements = "RulesAndAgreements"
    const val ScanAnEligibleExpense = "ScanAnEligibleExpense"
    /**
     * inflateViewLine looks for the longer
     * SecurityQuestionsOptionsEnhancedSecurityQuestionAndAnswer as a substring. This shorter key
     * does not contain it, so passing this key alone selects ViewIds.viewLine.
     */
    const val SecurityQuestionsOptions = "SecurityQuestionsOptions"
    const val Settings = "Settings"
    /**
     * A startsWith test on SmartScanEob matches the four keys from here, but not
     * SmartScanMultipleClaimsEob, where Eob comes last.
     */
    const val SmartScanEobCarriers = "SmartScanEobCarriers"
    const val SmartScanEobScanForm = "SmartScanEobScanForm"
    const val SmartScanEobSummaryAlertSection = "SmartScanEobSummaryAlertSection"
    const val SmartScanEobSummaryDataSection = "SmartScanEobSummaryDataSection"
    const val SmartScanMultipleClaimsEob = "SmartScanMultipleClaimsEob"
    const val StartupBundle = "StartupBundle"
    const val Statements = "Statements"
}
