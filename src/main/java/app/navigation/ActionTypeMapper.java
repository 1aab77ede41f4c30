/*
 * Maps in-progress actions to the string resources shown while they run, and derives those actions
 * from server link ids and screen content names. A caller gets a PendingAction from
 * getRequestTypeForLink or getRequestTypeForScreen, then passes it to formatMessage to build the
 * progress text. Both lookups return null for some inputs, and getMessageResId turns null or any
 * unlisted action into -1, so formatMessage works only for actions with a case in that switch.
 */
package app.navigation;

import android.app.Activity;

import app.core.PendingAction;
import app.core.ResourceIds;

public abstract class ActionTypeMapper {
    /**
     * Compares enum constants by identity, so a null action gives false rather than an exception;
     * only these four upload actions count as receipt submissions.
     */
    public static boolean isReceiptSubmission(PendingAction action) {
        return
                PendingAction.SubmittingReceiptWithCount == action
                        || PendingAction.SubmittingDocumentWithCount == action
                        || PendingAction.SubmittingReceipt == action
                        || PendingAction.SubmittingDocuments == action;
    }

    /**
     * Several actions share one resource; for example Loading and GettingUrlForExternalBrowser
     * both give loading_ellipses. Enum constants with no case fall out of the switch to the -1 at
     * the end, the same value returned for null.
     */
    private static int getMessageResId(PendingAction pendingAction) {
        // The null check is needed because a switch on a null enum throws NullPointerException.
        if (pendingAction == null)
            return -1;

        switch (pendingAction) {
            case LoggingIn:
                return ResourceIds.logging_in;

            case Loading:
            case GettingUrlForExternalBrowser:
                return ResourceIds.loading_ellipses;

            case SubmittingClaim:
                return ResourceIds.submitting_claim_ellipses;

            case SubmittingForm:
            case SubmittingLostStolen:
            case SubmittingHsaDistribution:
                return ResourceIds.submitting_form_ellipses;

            case SubmittingExpense:
                return ResourceIds.submitting_expense_ellipses;

            case UpdatingExpense:
                return ResourceIds.updating_expense_ellipses;

            case DeletingExpense:
                return ResourceIds.deleting_expense_ellipses;

            case ValidatingAnswer:
                return ResourceIds.validating_answer_ellipses;

            case SubmittingReceipt:
                return ResourceIds.submitting_receipt_ellipses;

            case SubmittingDocuments:
                return ResourceIds.submitting_document_ellipses;

            case SubmittingReceiptWithCount:
                return ResourceIds.submitting_receipt_with_count_ellipses;

            case SubmittingDocumentWithCount:
                return ResourceIds.submitting_document_with_count_ellipses;

            case ChangingLoginInformation:
                return ResourceIds.changing_login_information_ellipses;

            case AddingPayee:
                return ResourceIds.adding_payee_ellipses;

            case SettingSecurityQuestions:
                return ResourceIds.setting_security_questions_ellipses;

            case SubmittingPreferences:
                return ResourceIds.submitting_preferences_ellipses;

            case UpdatingFDICDesignation:
                return ResourceIds.view_investments_option_updating;

        }

        return -1;
    }

    public static String formatMessage(Activity activity, PendingAction pendingAction, Object... args) {
        // The resource string is a format pattern: args fill its placeholders through
        // String.format, so the number and types of args must match the chosen resource.
        return String.format(activity.getString(getMessageResId(pendingAction)), args);
    }

    /**
     * Unknown link ids fall to the default and count as UpdatingExpense, while the bank-account
     * removal link maps to null, which getMessageResId turns into -1. A null linkId throws
     * NullPointerException, as a switch on a String requires a non-null value.
     */
    public static PendingAction getRequestTypeForLink(String linkId) {
        switch (linkId) {
            case "NotificationPreferencesPostToUriWithConfirmation":
                return PendingAction.SubmittingPreferences;
            case "FDICDesignationOption":
                return PendingAction.UpdatingFDICDesignation;
            case "BankAccountDetailsRemoveBankAccountLink":
                return null;
            default:
                return PendingAction.UpdatingExpense;
        }
    }

    public static PendingAction getRequestTypeForScreen(String contentName) {
        // Unlike getRequestTypeForLink, an unknown content name gives null here rather than a
        // default action; several form and option screens share Loading.
        switch (contentName) {
            case "ForgotPasswordForms":
            case "RsaSecurityChallengeOptionsLogin":
            case "IdpFingerprintTokenAgreementForm":
            case "DashboardExpensePayEobForm":
            case "DashboardExpensePayEobSummary":
            case "HsaDistributionOptions":
            case "HsaDistributionAdvanceAccountAffirmation":
            case "HsaContributionOptions":
                return PendingAction.Loading;
            case "MobileAgreementOptions":
                return PendingAction.SubmittingForm;
            case "PayeeForm":
                return PendingAction.AddingPayee;
            case "SecurityQuestionsOptions":
                return PendingAction.SettingSecurityQuestions;
            case "LoginInformationOptions":
                return PendingAction.ChangingLoginInformation;
            case "RsaSecurityChallengeOptionsTransactionMonitoring":
            case "ElevatePermissionsOptions":
                return PendingAction.ValidatingAnswer;
            case "ExpenseOptionsUpdate":
                return PendingAction.UpdatingExpense;
            case "DashboardExpenseForm":
            case "ExpenseOptions":
                return PendingAction.SubmittingExpense;
            case "ClaimOptions":
                return PendingAction.SubmittingClaim;
            case "NotificationPreferenceDetails":
                return PendingAction.SubmittingPreferences;
            case "UploadIdvDocuments":
                return PendingAction.SubmittingDocuments;
            default:
                return null;
        }
    }
}
