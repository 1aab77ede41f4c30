/*
 * Resolves navigation keys into screens and screens into the activity class that shows them.
 * screenForMessageKey and screenForLegacyName each turn a string into a ScreenName, returning
 * Generic for null or unrecognised input. activityFor then turns any ScreenName into a class,
 * returning ScreenActivity for null, Generic or any screen without its own case. A caller can
 * chain the two steps, for example "MessageCenterReceiptsNeeded" gives ClaimsRequiringReceipts,
 * which gives ClaimsRequiringReceiptsActivity. Every method is static and no state is kept, so
 * calls may come in any order and from any thread.
 */
package app.navigation;

import app.core.ScreenName;
import com.belsavik.mobilebenefits.activity.AcceptDocumentActivity;
import com.belsavik.mobilebenefits.activity.ChartActivity;
import com.belsavik.mobilebenefits.activity.ClaimsRequiringReceiptsActivity;
import com.belsavik.mobilebenefits.activity.ContactUsActivity;
import com.belsavik.mobilebenefits.activity.DebitCardDetailsActivity;
import com.belsavik.mobilebenefits.activity.DebitCardLostStolenActivity;
import com.belsavik.mobilebenefits.activity.DebitCardsActivity;
import com.belsavik.mobilebenefits.activity.ExpenseOptionsActivity;
import com.belsavik.mobilebenefits.activity.HsaInvestmentsActivity;
import com.belsavik.mobilebenefits.activity.HsaTransactionAccountsActivity;
import com.belsavik.mobilebenefits.activity.InvestmentsAutoInvestActivity;
import com.belsavik.mobilebenefits.activity.InvestmentsAutoInvestLearnMoreActivity;
import com.belsavik.mobilebenefits.activity.InvestmentsAutoInvestSettingsActivity;
import com.belsavik.mobilebenefits.activity.InvestmentsDashboardActivity;
import com.belsavik.mobilebenefits.activity.InvestmentsOneTimeTransferBuyAutoInvestChangeActivity;
import com.belsavik.mobilebenefits.activity.InvestmentsOneTimeTransferBuyAutoInvestSuspendActivity;
import com.belsavik.mobilebenefits.activity.InvestmentsOneTimeTransferBuyCurrentElectionsActivity;
import com.belsavik.mobilebenefits.activity.InvestmentsOneTimeTransferBuyCustomActivity;
import com.belsavik.mobilebenefits.activity.InvestmentsOneTimeTransferSellAutoInvestChangeActivity;
import com.belsavik.mobilebenefits.activity.InvestmentsOneTimeTransferSellAutoInvestSuspendActivity;
import com.belsavik.mobilebenefits.activity.InvestmentsOneTimeTransferSellCurrentElectionsActivity;
import com.belsavik.mobilebenefits.activity.InvestmentsOneTimeTransferSellCustomActivity;
import com.belsavik.mobilebenefits.activity.InvestmentsRealignActivity;
import com.belsavik.mobilebenefits.activity.InvestmentsRealignAndUpdateActivity;
import com.belsavik.mobilebenefits.activity.InvestmentsSuccessActivity;
import com.belsavik.mobilebenefits.activity.InvestmentsTransferDollarToDollarSellActivity;
import com.belsavik.mobilebenefits.activity.InvestmentsTransferDollarToPercentSellActivity;
import com.belsavik.mobilebenefits.activity.InvestmentsTransferPercentToPercentSellActivity;
import com.belsavik.mobilebenefits.activity.NextReimbursementActivity;
import com.belsavik.mobilebenefits.activity.PostLoginResourcesActivity;
import com.belsavik.mobilebenefits.activity.ProductEligibilityLookupActivity;
import com.belsavik.mobilebenefits.activity.ProfileActivity;
import com.belsavik.mobilebenefits.activity.ReceiptOrganizerActivity;
import com.belsavik.mobilebenefits.activity.ResourceDetailActivity;
import com.belsavik.mobilebenefits.activity.ScreenActivity;
import com.belsavik.mobilebenefits.activity.SmartScanAreYouSureThisIsAnEobActivity;
import com.belsavik.mobilebenefits.activity.SmartScanEobCarriersActivity;
import com.belsavik.mobilebenefits.activity.SmartScanEobScanFormActivity;
import com.belsavik.mobilebenefits.activity.SmartScanEobSummaryActivity;
import com.belsavik.mobilebenefits.activity.SmartScanMultipleClaimsActivity;
import com.belsavik.mobilebenefits.activity.WebViewActivity;
import com.belsavik.mobilebenefits.presentation.screen.agreements.ViewAgreementDtoActivity;
import com.belsavik.mobilebenefits.presentation.screen.rsachallenge.RsaChallengeOptionsActivity;
import com.belsavik.mobilebenefits.presentation.screen.rsachallenge.RsaOtpChallengeActivity;

/**
 * Declared abstract with only static members, so it cannot be instantiated directly and acts
 * purely as a holder for the lookup tables.
 */
public abstract class ScreenRouter {

    /**
     * Maps a message key onto the screen it should open. Several keys can share one screen through
     * grouped cases, and any key not listed, including one that differs only in letter case, falls
     * through to Generic.
     */
    public static ScreenName screenForMessageKey(String messageKey) {
        // The guard is required because a switch on a null String throws NullPointerException
        // instead of reaching default.
        if (messageKey == null)
            return ScreenName.Generic;

        // A String switch matches with equals, so the match is exact and case sensitive:
        // "dashboard" returns Generic, not Dashboard.
        switch (messageKey) {
            // The following load html links
            case "AgreementsFeeSchedule":
            // These nine keys fall through to one return, and activityFor maps Html to
            // WebViewActivity, so each of them opens in a web view.
            case "AgreementsInterestInformation":
            case "MessageCenterExceedIrsContribution":
            case "MessageCenterMiddleScreenExceedIrsContribution":
            case "MessageCenterMiddleScreenViewMore":
            case "AnalyticsPrivacyPolicyLink":
            case "ViewReadOnlyAgreement":
            case "HsaContributionOptionsBalance":
            case "HsaDistributionOptionsBalance":
                return ScreenName.Html;
            // Agreement resolves to AcceptDocumentActivity in activityFor, the same class used by
            // the disclaimer screens.
            case "Agreement":
                return ScreenName.Agreement;
            // Dashboard, Payees, ExpensesReady and BankAccounts all resolve to
            // ResourceDetailActivity in activityFor, so that activity must tell them apart by
            // other means than its class.
            case "Dashboard":
                return ScreenName.Dashboard;
            // Both payment keys share the Payees screen and therefore the same activity.
            case "DashboardExpensePayEobMakePaymentToOptionPayAnotherProvider":
            case "DashboardExpensePayFromAccountGoToPayees":
                return ScreenName.Payees;
            case "DashboardExpensePayFromAccountGoToHsa":
                return ScreenName.HsaTransactionAccounts;
            // Together with "SmartScanEobSummaryNextButton" below, four keys lead to ExpenseForm,
            // which activityFor maps to ExpenseOptionsActivity.
            case "DashboardExpenseActionsUpdate":
            case "NewExpense":
            case "SmartScanEobCarriersCarrierNotListedNewExpense":
                return ScreenName.ExpenseForm;
            case "ScanAnEligibleExpenseItem":
                return ScreenName.ProductEligibilityLookup;
            case "InvestmentsManageActionRealignAndUpdate":
                return ScreenName.InvestmentsRealignAndUpdate;
            case "InvestmentsManageActionRealign":
                return ScreenName.InvestmentsRealign;
            case "InvestmentsManageTransferActionTransferDollarToDollar":
                return ScreenName.InvestmentsTransferDollarToDollarSell;
            case "InvestmentsManageTransferActionTransferDollarToPercent":
                return ScreenName.InvestmentsTransferDollarToPercentSell;
            case "InvestmentsManageTransferActionTransferPercentToPercent":
                return ScreenName.InvestmentsTransferPercentToPercentSell;
            // Two spellings of each one-time custom transfer key map to the same screen, so either
            // form reaches the same activity.
            case "InvestmentsManageOneTimeSellCustom":
            case "InvestmentsOneTimeTransferSellCustom":
                return ScreenName.InvestmentsOneTimeTransferSellCustom;
            case "InvestmentsManageOneTimeBuyCustom":
            case "InvestmentsOneTimeTransferBuyCustom":
                return ScreenName.InvestmentsOneTimeTransferBuyCustom;
            case "MessageCenterExpensesReady":
                return ScreenName.ExpensesReady;
            case "MessageCenterNextReimbursement":
                return ScreenName.NextReimbursement;
            // BankAccounts has no dedicated activity and opens ResourceDetailActivity like
            // Dashboard.
            case "MessageCenterActivateBankAccounts":
                return ScreenName.BankAccounts;
            case "MessageCenterReceiptsNeeded":
                return ScreenName.ClaimsRequiringReceipts;
            // The summary step hands off to the expense form, ending the SmartScan chain that
            // starts at the category key.
            case "SmartScanEobSummaryNextButton":
                return ScreenName.ExpenseForm;
            case "Chart":
                return ScreenName.Chart;
            // Part of the SmartScan chain: a category key gives the carriers list, a carrier key
            // gives the scan form, and the summary next button gives the expense form.
            case "SmartScanEobCarriersCarrier":
                return ScreenName.SmartScanEobScanForm;
            case "ViewAgreementDTO":
                return ScreenName.ViewAgreementDto;
            case "SmartScanEobExpenseCategoriesCategory":
                return ScreenName.SmartScanEobCarriers;
            case "InvestmentsOneTimeTransferBuyCurrentElections":
                return ScreenName.InvestmentsOneTimeTransferBuyCurrentElections;
            case "InvestmentsOneTimeTransferSellAutoInvestChange":
                return ScreenName.InvestmentsOneTimeTransferSellAutoInvestChange;
            case "InvestmentsOneTimeTransferBuyAutoInvestChange":
                return ScreenName.InvestmentsOneTimeTransferBuyAutoInvestChange;
            case "InvestmentsOneTimeTransferSellAutoInvestSuspend":
                return ScreenName.InvestmentsOneTimeTransferSellAutoInvestSuspend;
            case "InvestmentsOneTimeTransferBuyAutoInvestSuspend":
                return ScreenName.InvestmentsOneTimeTransferBuyAutoInvestSuspend;
            // The key name differs from its screen: this link resolves to
            // InvestmentsAutoInvestLearnMore.
            case "InvestmentsOneTimeTransferAutoInvestHowItWorksLink":
                return ScreenName.InvestmentsAutoInvestLearnMore;
            case "InvestmentsOneTimeTransferSellCurrentElections":
                return ScreenName.InvestmentsOneTimeTransferSellCurrentElections;
            case "InvestmentsAutoInvest":
                return ScreenName.InvestmentsAutoInvest;
            // Both keys give Account, which has no case in activityFor and so opens ScreenActivity
            // through its default branch.
            case "Account":
            case "MessageCenterMiddleScreenNextReimbursement":
                return ScreenName.Account;
            // Unknown keys get Generic rather than an exception, so a mistyped key silently opens
            // the generic ScreenActivity.
            default:
                return ScreenName.Generic;
        }
    }

    /**
     * Resolves a separate set of legacy screen names. Only four names are recognised here. These
     * strings are distinct from message keys: passing "SmartScanEobSummary" to screenForMessageKey
     * yields Generic, while here it yields SmartScanEobSummary.
     */
    public static ScreenName screenForLegacyName(String legacyName) {
        // Same null guard as screenForMessageKey, needed before switching on the string.
        if (legacyName == null)
            return ScreenName.Generic;

        switch (legacyName) {
            // The legacy name carries a suffix that the screen name drops; the result opens
            // RsaChallengeOptionsActivity.
            case "RsaChallengeOptionsSelectVerificationMethod":
                return ScreenName.RsaChallengeOptions;
            case "SmartScanEobSummary":
                return ScreenName.SmartScanEobSummary;
            case "SmartScanAreYouSureThisIsAnEob":
                return ScreenName.SmartScanAreYouSureThisIsAnEob;
            case "SmartScanMultipleClaims":
                return ScreenName.SmartScanMultipleClaims;
            default:
                return ScreenName.Generic;
        }
    }

    /**
     * Returns the activity class for a screen. Distinct screens often share a class, so the
     * returned class alone does not identify which screen was requested.
     */
    public static Class activityFor(ScreenName screenName) {
        // A switch on a null enum throws NullPointerException, so null is handled first and gets
        // the generic activity.
        if (screenName == null)
            return ScreenActivity.class;

        // Enum cases use bare constant names. Any ScreenName constant without a case here reaches
        // default and opens ScreenActivity.
        switch (screenName) {
            case RsaChallengeOptions:
                return RsaChallengeOptionsActivity.class;
            // Neither lookup method above returns RsaOneTimePasscodeChallenge, so this case is
            // reached only when a caller passes the ScreenName directly.
            case RsaOneTimePasscodeChallenge:
                return RsaOtpChallengeActivity.class;
            case ViewAgreementDto:
                return ViewAgreementDtoActivity.class;
            case Dashboard:
                return ResourceDetailActivity.class;
            // Profile, ContactUs and the debit card screens are likewise produced by neither
            // string lookup in this class and must be requested by ScreenName.
            case Profile:
                return ProfileActivity.class;
            case ContactUs:
                return ContactUsActivity.class;
            case Payees:
                return ResourceDetailActivity.class;
            case HsaTransactionAccounts:
                return HsaTransactionAccountsActivity.class;
            case ExpenseForm:
                return ExpenseOptionsActivity.class;
            case ExpensesReady:
                return ResourceDetailActivity.class;
            // All three reimbursement variants open the same NextReimbursementActivity.
            case NextReimbursementVeba:
            case NextReimbursementNonVeba:
            case NextReimbursement:
                return NextReimbursementActivity.class;
            case BankAccounts:
                return ResourceDetailActivity.class;
            case ClaimsRequiringReceipts:
                return ClaimsRequiringReceiptsActivity.class;
            case RepaymentDisclaimer:
                // AcceptDocumentActivity backs Agreement, RepaymentDisclaimer and each of the
                // disclaimer screens below, so one class presents every acceptance document.
                return AcceptDocumentActivity.class;
            case Chart:
                return ChartActivity.class;
            case DebitCardList:
                return DebitCardsActivity.class;
            case DebitCardDetails:
                return DebitCardDetailsActivity.class;
            case DebitCardLostStolen:
                return DebitCardLostStolenActivity.class;
            case ProductEligibilityLookup:
                return ProductEligibilityLookupActivity.class;
            case PostLoginResources:
                return PostLoginResourcesActivity.class;
            // Html is the target of the grouped link keys in screenForMessageKey, so those keys
            // end in WebViewActivity.
            case Html:
                return WebViewActivity.class;
            case HsaInvestments:
                return HsaInvestmentsActivity.class;
            case ReceiptOrganizer:
                return ReceiptOrganizerActivity.class;
            case Agreement:
                return AcceptDocumentActivity.class;
            case InvestmentsDashboard:
                return InvestmentsDashboardActivity.class;
            case InvestmentsRealign:
                return InvestmentsRealignActivity.class;
            case InvestmentsRealignDisclaimer:
                return AcceptDocumentActivity.class;
            case InvestmentsAutoInvest:
                return InvestmentsAutoInvestActivity.class;
            case InvestmentsAutoInvestSettings:
                return InvestmentsAutoInvestSettingsActivity.class;
            case InvestmentsAutoInvestLearnMore:
                return InvestmentsAutoInvestLearnMoreActivity.class;
            case InvestmentsTransferDollarToDollarSell:
                return InvestmentsTransferDollarToDollarSellActivity.class;
            case InvestmentsTransferDollarToDollarDisclaimer:
                return AcceptDocumentActivity.class;
            case InvestmentsTransferDollarToPercentSell:
                return InvestmentsTransferDollarToPercentSellActivity.class;
            case InvestmentsTransferDollarToPercentDisclaimer:
                return AcceptDocumentActivity.class;
            case InvestmentsTransferPercentToPercentSell:
                return InvestmentsTransferPercentToPercentSellActivity.class;
            case InvestmentsTransferPercentToPercentDisclaimer:
                return AcceptDocumentActivity.class;
            case InvestmentsOneTimeTransferSellCurrentElections:
                return InvestmentsOneTimeTransferSellCurrentElectionsActivity.class;
            case InvestmentsOneTimeTransferSellCurrentElectionsDisclaimer:
                return AcceptDocumentActivity.class;
            case InvestmentsOneTimeTransferBuyCurrentElections:
                return InvestmentsOneTimeTransferBuyCurrentElectionsActivity.class;
            case InvestmentsOneTimeTransferBuyCurrentElectionsDisclaimer:
                return AcceptDocumentActivity.class;
            case InvestmentsOneTimeTransferSellCustom:
                return InvestmentsOneTimeTransferSellCustomActivity.class;
            case InvestmentsOneTimeTransferSellCustomDisclaimer:
                return AcceptDocumentActivity.class;
            case InvestmentsOneTimeTransferBuyCustom:
                return InvestmentsOneTimeTransferBuyCustomActivity.class;
            case InvestmentsOneTimeTransferBuyCustomDisclaimer:
                return AcceptDocumentActivity.class;
            case InvestmentsOneTimeTransferSellAutoInvestChange:
                return InvestmentsOneTimeTransferSellAutoInvestChangeActivity.class;
            case InvestmentsOneTimeTransferBuyAutoInvestChange:
                return InvestmentsOneTimeTransferBuyAutoInvestChangeActivity.class;
            case InvestmentsOneTimeTransferSellAutoInvestSuspend:
                return InvestmentsOneTimeTransferSellAutoInvestSuspendActivity.class;
            case InvestmentsOneTimeTransferBuyAutoInvestSuspend:
                return InvestmentsOneTimeTransferBuyAutoInvestSuspendActivity.class;
            case HsaContributionDisclaimer:
                return AcceptDocumentActivity.class;
            case HsaDistributionDisclaimer:
                return AcceptDocumentActivity.class;
            case InvestmentsSuccess:
                return InvestmentsSuccessActivity.class;
            // The SmartScan screens map one to one onto their own activities, whether they arrive
            // from message keys or from legacy names.
            case SmartScanEobCarriers:
                return SmartScanEobCarriersActivity.class;
            case SmartScanEobScanForm:
                return SmartScanEobScanFormActivity.class;
            case SmartScanEobSummary:
                return SmartScanEobSummaryActivity.class;
            case SmartScanAreYouSureThisIsAnEob:
                return SmartScanAreYouSureThisIsAnEobActivity.class;
            case SmartScanMultipleClaims:
                return SmartScanMultipleClaimsActivity.class;
            case InvestmentsRealignAndUpdate:
                return InvestmentsRealignAndUpdateActivity.class;
            case InvestmentsRealignAndUpdateDisclaimer:
                return AcceptDocumentActivity.class;
            // Generic and any unlisted constant share the fallback, so a new ScreenName without a
            // case here opens ScreenActivity rather than failing.
            case Generic:
            default:
                return ScreenActivity.class;
        }
    }
}
