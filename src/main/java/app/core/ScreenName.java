/*
 * Lists the named screens the app tells apart, one constant per screen. Ordinals follow
 * declaration order, so inserting a constant mid-list shifts the ordinal of every later constant.
 * A Kotlin EnumEntries list is built once from values() when the class initialises and kept in a
 * private field.
 */
package app.core;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ScreenName {
    /**
     * Generic has ordinal 0, so it is the first element of values() and of the lookup list.
     */
    Generic,
    ContactUs,
    Profile,
    Account,
    Dashboard,
    HsaTransactionAccounts,
    HsaContributionDisclaimer,
    HsaDistributionDisclaimer,
    RepaymentDisclaimer,
    ExpenseForm,
    Chart,
    DebitCardList,
    DebitCardDetails,
    DebitCardLostStolen,
    Payees,
    Html,
    Agreement,
    ViewAgreementDto,
    ExpensesReady,
    ClaimsRequiringReceipts,
    NextReimbursement,
    NextReimbursementVeba,
    NextReimbursementNonVeba,
    ProductEligibilityLookup,
    PostLoginResources,
    HsaInvestments,
    ReceiptOrganizer,
    InvestmentsDashboard,
    InvestmentsRealign,
    InvestmentsRealignDisclaimer,
    InvestmentsRealignAndUpdate,
    InvestmentsRealignAndUpdateDisclaimer,
    InvestmentsAutoInvest,
    InvestmentsAutoInvestSettings,
    InvestmentsAutoInvestLearnMore,
    /**
     * Transfer screens come as sell/buy or screen/disclaimer pairs; the auto-invest change and
     * suspend variants below have no disclaimer counterpart.
     */
    InvestmentsTransferDollarToDollarSell,
    InvestmentsTransferDollarToDollarDisclaimer,
    InvestmentsTransferDollarToPercentSell,
    InvestmentsTransferDollarToPercentDisclaimer,
    InvestmentsTransferPercentToPercentSell,
    InvestmentsTransferPercentToPercentDisclaimer,
    InvestmentsOneTimeTransferSellCurrentElections,
    InvestmentsOneTimeTransferSellCurrentElectionsDisclaimer,
    InvestmentsOneTimeTransferBuyCurrentElections,
    InvestmentsOneTimeTransferBuyCurrentElectionsDisclaimer,
    InvestmentsOneTimeTransferSellCustom,
    InvestmentsOneTimeTransferSellCustomDisclaimer,
    InvestmentsOneTimeTransferBuyCustom,
    InvestmentsOneTimeTransferBuyCustomDisclaimer,
    InvestmentsOneTimeTransferSellAutoInvestChange,
    InvestmentsOneTimeTransferBuyAutoInvestChange,
    InvestmentsOneTimeTransferSellAutoInvestSuspend,
    InvestmentsOneTimeTransferBuyAutoInvestSuspend,
    InvestmentsSuccess,
    BankAccounts,
    BankInstitutionInformation,
    BankAccountMicroDepositActivationNotice,
    SmartScanEobCarriers,
    SmartScanEobScanForm,
    SmartScanEobSummary,
    SmartScanAreYouSureThisIsAnEob,
    SmartScanMultipleClaims,
    NotificationPreferences,
    RsaChallengeOptions,
    RsaOneTimePasscodeChallenge;

    /**
     * values() returns a new array on each call; wrapping it once here yields a list built a
     * single time at class initialisation.
     */
    private static final EnumEntries lookup = EnumEntriesKt.enumEntries(values());

}
