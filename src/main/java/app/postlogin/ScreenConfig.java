/*
 * Carries the post-login settings that PostLoginBundle.parseScreen extracts from the service
 * Screen, exposing some values as public fields and the rest through getter and setter pairs.
 * parseScreen writes the values once, and callers then read them through
 * PostLoginBundle.getConfig; entries that are not set stay null, false or 0. Two checks,
 * hasExternalLink and hasPostLoginResource, tell callers whether the optional link entries are
 * complete enough to use.
 */
package app.postlogin;

import android.net.Uri;
import android.text.TextUtils;

import app.branding.BrandingLogo;

public class ScreenConfig {
    /**
     * parseScreen does not set this flag; setAuthenticationRequired is the only member that writes
     * it, so it is false by default.
     */
    private boolean isAuthenticationRequired;
    /**
     * parseScreen does not set this flag either; only setPreviewEnabled writes it.
     */
    private boolean isPreviewEnabled;
    public boolean isCameraRollEnabled;
    public boolean isReceiptOrganizerEnabled;
    /**
     * Meaningful only when isReceiptOrganizerEnabled is true; otherwise parseScreen leaves it at
     * 0.
     */
    public int receiptOrganizerLabelMaxLength;

    private String externalLinkUri;
    private String externalLinkTitle;
    /**
     * Parsed from the first line name of the external link item; it is 0 when no complete external
     * link was given.
     */
    private int externalLinkType;
    /**
     * The bank account and notification preference pairs are each set together, and only when both
     * the uri and the title are non-empty.
     */
    public String bankAccountsUri;
    public String bankAccountsTitle;
    public String notificationPreferencesUri;
    public String notificationPreferencesTitle;

    /**
     * Either logo may be null when the screen lacks the matching branding item.
     */
    public BrandingLogo liveBrandingLogo;
    public BrandingLogo previewBrandingLogo;

    /**
     * Null unless the post-login resource item had a title, a uri and at least one line; see
     * hasPostLoginResource.
     */
    public ResourceLink postLoginResource;

    /**
     * Help and logout are kept as strings taken from the screen's menu items, unlike most other
     * targets here, which are Uri objects.
     */
    private String helpUri;
    private String logoutUri;
    private Uri analyticsUri;
    private Uri debitCardUri;
    private Uri documentsUri;
    private Uri reportLostStolenUri;
    private Uri lostStolenDetailsUri;
    private Uri pushNotificationRegisterUri;
    /**
     * Set only when the rate-the-app enabling item is also present.
     */
    private Uri rateTheAppUri;
    private Uri receiptOrganizerItemUri;
    private Uri startupBundleLoginUri;

    private Uri inAppProvisioningCardUri;
    private Uri debitCardActivationUri;
    private Uri debitCardActivationMfaUri;
    private Uri viewAgreementUri;
    private String viewAgreementTitle;
    /**
     * Neither title is filled by parseScreen; each holds whatever its setter last stored, which is
     * null by default.
     */
    private String documentsTitle;
    private String debitCardTitle;
    /**
     * Both highlights addresses are raw strings copied straight from the items' uri fields.
     */
    private String highlightsUri;
    private String previewHighlightsUri;

    private Uri investmentsDashboardUri;
    private Uri hsaInvestmentUri;
    /**
     * No member of this class assigns this field, so getUnusedUri returns null.
     */
    private Uri unusedUri;
    private Uri hsaInvestmentLogoutUri;
    private Uri notificationsUri;
    private Uri termsAndConditionsUri;
    private String contactUsUrl;
    private Uri hsaTransactionAccountsUri;


    public Uri getReportLostStolenUri() {
        return reportLostStolenUri;
    }


    /**
     * Requires both parts to be non-empty. Because parseScreen sets the uri and the title together
     * or not at all, a true result after parsing means both came from the same item.
     */
    public boolean hasExternalLink() {
        return !TextUtils.isEmpty(externalLinkUri) && !TextUtils.isEmpty(externalLinkTitle);
    }

    public boolean hasPostLoginResource() {
        // Checks the public field directly, so the result stays correct if postLoginResource or
        // its members are reassigned after parsing.
        return postLoginResource != null && postLoginResource.uri != null && !TextUtils.isEmpty(postLoginResource.title);
    }

    public boolean isAuthenticationRequiredFlag() {
        return isAuthenticationRequired;
    }

    public boolean isPreviewEnabledFlag() {
        return this.isPreviewEnabled;
    }

    public void setStartupBundleLoginUri(Uri uri) {
        this.startupBundleLoginUri = uri;
    }

    public void setAnalyticsUri(Uri uri) {
        this.analyticsUri = uri;
    }

    public void setExternalLinkType(int i) {
        this.externalLinkType = i;
    }

    public void setExternalLinkUri(String str) {
        this.externalLinkUri = str;
    }

    public void setExternalLinkTitle(String str) {
        this.externalLinkTitle = str;
    }

    public void setViewAgreementTitle(String viewAgreementTitle2) {
        this.viewAgreementTitle = viewAgreementTitle2;
    }

    public void setViewAgreementUri(Uri viewAgreementUri2) {
        this.viewAgreementUri = viewAgreementUri2;
    }

    public void setDebitCardActivationUri(Uri uri) {
        this.debitCardActivationUri = uri;
    }

    public void setDebitCardActivationMfaUri(Uri uri) {
        this.debitCardActivationMfaUri = uri;
    }

    public void setInAppProvisioningCardUri(Uri uri) {
        this.inAppProvisioningCardUri = uri;
    }

    public void setHelpUri(String str) {
        this.helpUri = str;
    }

    public void setDebitCardUri(Uri uri) {
        this.debitCardUri = uri;
    }

    public void setDocumentsUri(Uri uri) {
        this.documentsUri = uri;
    }

    public void setDocumentsTitle(String str) {
        this.documentsTitle = str;
    }

    public void setDebitCardTitle(String str) {
        this.debitCardTitle = str;
    }

    public void setPreviewHighlightsUri(String str) {
        this.previewHighlightsUri = str;
    }

    public void setHighlightsUri(String str) {
        this.highlightsUri = str;
    }

    public void setInvestmentsDashboardUri(Uri uri) {
        this.investmentsDashboardUri = uri;
    }

    public void setHsaInvestmentLogoutUri(Uri uri) {
        this.hsaInvestmentLogoutUri = uri;
    }

    public void setHsaInvestmentUri(Uri uri) {
        this.hsaInvestmentUri = uri;
    }

    public void setAuthenticationRequired(boolean z) {
        this.isAuthenticationRequired = z;
    }

    public Uri getStartupBundleLoginUri() {
        return this.startupBundleLoginUri;
    }

    public void setLogoutUri(String str) {
        this.logoutUri = str;
    }

    public Uri getAnalyticsUri() {
        return this.analyticsUri;
    }

    public void setLostStolenDetailsUri(Uri uri) {
        this.lostStolenDetailsUri = uri;
    }

    public int getExternalLinkType() {
        return this.externalLinkType;
    }

    public void setPushNotificationRegisterUri(Uri uri) {
        this.pushNotificationRegisterUri = uri;
    }

    public String getExternalLinkUri() {
        return this.externalLinkUri;
    }

    public void setRateTheAppUri(Uri uri) {
        this.rateTheAppUri = uri;
    }

    public String getExternalLinkTitle() {
        return this.externalLinkTitle;
    }

    public void setReceiptOrganizerItemUri(Uri uri) {
        this.receiptOrganizerItemUri = uri;
    }

    public String getViewAgreementTitle() {
        return this.viewAgreementTitle;
    }

    public void setReportLostStolenUri(Uri uri) {
        this.reportLostStolenUri = uri;
    }

    public Uri getViewAgreementUri() {
        return this.viewAgreementUri;
    }

    public void setPreviewEnabled(boolean z) {
        this.isPreviewEnabled = z;
    }

    public Uri getDebitCardActivationUri() {
        return this.debitCardActivationUri;
    }

    public Uri getDebitCardActivationMfaUri() {
        return this.debitCardActivationMfaUri;
    }

    public Uri getInAppProvisioningCardUri() {
        return this.inAppProvisioningCardUri;
    }

    public String getHelpUri() {
        return this.helpUri;
    }

    public Uri getDebitCardUri() {
        return this.debitCardUri;
    }

    public Uri getDocumentsUri() {
        return this.documentsUri;
    }

    public String getDocumentsTitle() {
        return this.documentsTitle;
    }

    public String getDebitCardTitle() {
        return this.debitCardTitle;
    }

    public String getPreviewHighlightsUri() {
        return this.previewHighlightsUri;
    }

    public String getHighlightsUri() {
        return this.highlightsUri;
    }

    public Uri getInvestmentsDashboardUri() {
        return this.investmentsDashboardUri;
    }

    public Uri getHsaInvestmentLogoutUri() {
        return this.hsaInvestmentLogoutUri;
    }

    public Uri getHsaInvestmentUri() {
        return this.hsaInvestmentUri;
    }

    public Uri getUnusedUri() {
        return this.unusedUri;
    }

    public String getLogoutUri() {
        return this.logoutUri;
    }

    public Uri getLostStolenDetailsUri() {
        return this.lostStolenDetailsUri;
    }

    public Uri getPushNotificationRegisterUri() {
        return this.pushNotificationRegisterUri;
    }

    public Uri getRateTheAppUri() {
        return this.rateTheAppUri;
    }

    public Uri getReceiptOrganizerItemUri() {
        return this.receiptOrganizerItemUri;
    }

    /**
     * The home screen's deep link, the same one the bottom navigation opens.
     */
    public Uri getHomeUri() {
        // A fresh Uri is parsed from the constant string on every call; no field backs this value.
        return Uri.parse("app://homeactivity");
    }

    public void setNotificationsUri(Uri uri) {
        this.notificationsUri = uri;
    }

    public Uri getNotificationsUri() {
        return this.notificationsUri;
    }

    public void setTermsAndConditionsUri(Uri uri) {
        this.termsAndConditionsUri = uri;
    }

    public Uri getTermsAndConditionsUri() {
        return this.termsAndConditionsUri;
    }

    /**
     * Stored as the string from the contact item's uri field, without converting it to a Uri.
     */
    public void setContactUsUrl(String url) {
        this.contactUsUrl = url;
    }

    public String getContactUsUrl() {
        return this.contactUsUrl;
    }

    public void setHsaTransactionAccountsUri(Uri uri) {
        this.hsaTransactionAccountsUri = uri;
    }

    public Uri getHsaTransactionAccountsUri() {
        return this.hsaTransactionAccountsUri;
    }
}
