/*
 * Lists the kinds of long-running action, such as logging in or submitting a claim, that can be in
 * progress.
 */
package app.core;

public enum PendingAction {
    LoggingIn,
    Loading,
    SubmittingReceipt,
    SubmittingDocuments,
    SubmittingForm,
    SubmittingClaim,
    SubmittingReceiptWithCount,
    SubmittingDocumentWithCount,
    SubmittingExpense,
    DeletingExpense,
    UpdatingExpense,
    SubmittingLostStolen,
    ChangingLoginInformation,
    SettingSecurityQuestions,
    ValidatingAnswer,
    SubmittingHsaDistribution,
    AddingPayee,
    SubmittingPreferences,
    UpdatingFDICDesignation,
    GettingUrlForExternalBrowser;

    /**
     * Kotlin EnumEntries built from values(), giving the constants as a list in declaration order.
     */
    private static final kotlin.enums.EnumEntries<PendingAction> entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
