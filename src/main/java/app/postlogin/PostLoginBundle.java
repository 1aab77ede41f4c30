/*
 * Keeps one process-wide post-login configuration, fetched from the accounts service and parsed
 * into a ScreenConfig. Callers ask for it through loadBundle with a StartupBundleListener. While
 * no configuration exists, the listener is queued in a static list and a fetch starts, unless the
 * listener reports itself optional, in which case it is told at once that nothing was loaded. A
 * fetch first goes through WelrorelProtectionHelper.checkLoginProtection, whose callback decides
 * whether the GET for the Screen is sent; the response is parsed by parseScreen and then every
 * queued listener is handed the singleton. initFromScreen feeds a Screen in directly through the
 * same parse-then-notify path, and reset drops the parsed configuration so the next non-optional
 * request fetches again.
 */
package app.postlogin;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Line;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.ListItem;
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Screen;
import com.belsavik.mobilebenefits.webservice.datacontract.helper.ResourceQuery;

import app.branding.BrandingLogo;
import app.core.ResourceIds2;
import app.navigation.AnalyticsIdentifiers;
import app.navigation.RateTheAppManager;
import app.network.BenefitIconMapper;
import app.network.WelrorelProtectionHelper;
import app.network.ServiceUris;
import app.request.RequestCallback;
import app.webrequest.ServiceResponse;
import app.webrequest.WebRequestTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PostLoginBundle {
    /**
     * Listeners waiting for the configuration. It is static so that every request made before the
     * data arrives is answered by the single notifyCallbacks pass, which then empties the list.
     */
    private static final ArrayList pendingCallbacks = new ArrayList();
    private static PostLoginBundle instance;
    /**
     * loadBundle checks this flag to queue a listener without starting another fetch;
     * notifyCallbacks sets it back to false.
     */
    private static boolean isLoading = false;
    /**
     * Null until parseScreen completes and null again after reset; loadBundle treats null as "not
     * loaded".
     */
    private ScreenConfig config;

    /**
     * Private, so the only instance is the one created by loadBundle or initFromScreen and held in
     * the static instance field.
     */
    private PostLoginBundle() {
    }

    /**
     * Keeps the singleton but clears its configuration. A later loadBundle therefore takes the
     * config == null branch: optional listeners get the not-loaded callback and other listeners
     * trigger a fresh fetch.
     */
    public static void reset() {
        PostLoginBundle postLoginBundle = instance;
        if (postLoginBundle != null) {
            postLoginBundle.config = null;
        }
    }

    /**
     * Answers a listener according to the current state: no singleton yet, a fetch in progress, a
     * singleton without configuration, or a ready configuration, which is delivered synchronously.
     * For example, after reset a non-optional listener is queued and a fetch starts, whereas an
     * optional one receives onPostLoginStartupBundleOptionalNotLoaded and the method returns
     * without fetching.
     */
    public static void loadBundle(Context context, StartupBundleListener startupBundleListener) {
        PostLoginBundle postLoginBundle = instance;
        if (postLoginBundle == null) {
            if (startupBundleListener.isOptional()) {
                startupBundleListener.onPostLoginStartupBundleOptionalNotLoaded();
                return;
            }
            Toast.makeText(context, context.getString(ResourceIds2.loadingMessage), Toast.LENGTH_LONG).show();
            // The singleton is created before the fetch, so later calls find an instance and take
            // the other branches instead of creating a second one.
            instance = new PostLoginBundle();
            // The listener is queued before the fetch starts, so it is already in the list when
            // notifyCallbacks runs.
            pendingCallbacks.add(startupBundleListener);
            instance.fetchStartupBundle(context);
        } else if (isLoading) {
            pendingCallbacks.add(startupBundleListener);
        } else if (postLoginBundle.config == null) {
            if (startupBundleListener.isOptional()) {
                startupBundleListener.onPostLoginStartupBundleOptionalNotLoaded();
                return;
            }
            pendingCallbacks.add(startupBundleListener);
            instance.fetchStartupBundle(context);
        } else {
            // The configuration is already parsed, so the listener is answered at once and never
            // queued.
            startupBundleListener.onPostLoginStartupBundleReady(postLoginBundle);
        }
    }

    /**
     * A null response or null data leaves both the listener queue and the configuration unchanged.
     * Otherwise data is cast to Screen, which matches the Screen.class requested in onFetchResult.
     */
    private void onScreenLoaded(Context context, ServiceResponse serviceResponse) {
        if (!(serviceResponse == null || serviceResponse.data == null)) {
            instance.parseScreen(context, (Screen) serviceResponse.data);
            notifyCallbacks();
        }
    }

    /**
     * Callback from the login-protection check: str is the accounts URI, and str2 and
     * requestCallback are passed through unchanged to WebRequestTask.get.
     */
    private void onFetchResult(Context context, String str, RequestCallback requestCallback, String str2, boolean z) {
        // The request is sent only when the flag is false and the credential exists; otherwise
        // queued listeners keep waiting.
        if (!z && requestCallback != null) {
            Toast.makeText(context, context.getString(ResourceIds2.loadingMessage), Toast.LENGTH_LONG).show();
            // The response lambda captures context so that onScreenLoaded can parse the result and
            // notify listeners when the request completes.
            WebRequestTask.get(str, Screen.class, true,
                    serviceResponse -> onScreenLoaded(context, serviceResponse), str2, requestCallback);
        }
    }

    /**
     * Every queued listener receives the same singleton. The queue is cleared only after the loop,
     * so each listener present at call time is notified exactly once.
     */
    private void notifyCallbacks() {
        Iterator it = pendingCallbacks.iterator();
        while (it.hasNext()) {
            ((StartupBundleListener) it.next()).onPostLoginStartupBundleReady(instance);
        }
        // With the queue emptied and the flag reset, the next loadBundle either receives the ready
        // configuration directly or starts a new queue.
        pendingCallbacks.clear();
        isLoading = false;
    }

    /**
     * The accounts URI is computed once and captured by the callback, so the URI passed to the
     * protection check and the URI requested are the same string.
     */
    private void fetchStartupBundle(Context context) {
        String str = ServiceUris.getAccountsUri(context).toString();
        WelrorelProtectionHelper.checkLoginProtection(context, AnalyticsIdentifiers.getIdentifier(context), str,
                (requestCallback, str2, z) -> onFetchResult(context, str, requestCallback, str2, z));
    }

    /**
     * Lets a caller that already has a Screen skip the network request. It still notifies any
     * queued listeners, so listeners waiting on a fetch can also be satisfied through this path.
     */
    public static void initFromScreen(Context context, Screen screen) {
        if (instance == null) {
            instance = new PostLoginBundle();
        }
        instance.parseScreen(context, screen);
        instance.notifyCallbacks();
    }

    /**
     * Builds the logo from the item's uri plus the name and accessibility text of its first line.
     * An item with no lines makes get(0) throw IndexOutOfBoundsException.
     */
    public BrandingLogo toBrandingLogo(ListItem listItem) {
        return new BrandingLogo(listItem.uri, listItem.lines.get(0).name, listItem.lines.get(0).accessibilityText);
    }

    public ScreenConfig getConfig() {
        return this.config;
    }

    public boolean hasConfig() {
        return this.config != null;
    }

    /**
     * Reads each setting from the screen by its key into a fresh ScreenConfig. Most keys are
     * optional: a missing item leaves the field at its default, and for flags the mere presence of
     * the item means true.
     */
    public void parseScreen(Context context, Screen screen) {
        ScreenConfig screenConfig = new ScreenConfig();
        ListItem firstListItem = ResourceQuery.getFirstListItem("IsCameraRollEnabled", screen);
        boolean z = true;
        // Presence alone enables the camera roll; the item's contents are not read.
        screenConfig.isCameraRollEnabled = firstListItem != null;
        boolean z2 = ResourceQuery.getFirstListItem("AreMobileReceiptOrganizerLabelsEnabled", screen) != null;
        screenConfig.isReceiptOrganizerEnabled = z2;
        if (z2) {
            // The label limit is read only when the organizer is enabled, so otherwise it stays 0.
            // A first line name of "40" gives 40, and a non-numeric name throws
            // NumberFormatException.
            screenConfig.receiptOrganizerLabelMaxLength = Integer.parseInt(ResourceQuery.getFirstLineName(ResourceQuery.getFirstListItem("ReceiptOrganizerLabelMaxLength", screen)));
        }
        ListItem firstListItem2 = ResourceQuery.getFirstListItem("ExternalLink", screen);
        // Both uri and screenTitle must be non-empty, which is the same test hasExternalLink
        // applies. The type is the first line's name parsed as an int, so "3" gives 3.
        if (!(firstListItem2 == null || TextUtils.isEmpty(firstListItem2.uri) || TextUtils.isEmpty(firstListItem2.screenTitle))) {
            screenConfig.setExternalLinkUri(firstListItem2.uri);
            screenConfig.setExternalLinkTitle(firstListItem2.screenTitle);
            screenConfig.setExternalLinkType(Integer.parseInt(firstListItem2.lines.get(0).name));
        }
        ListItem firstListItem3 = ResourceQuery.getFirstListItem("BankAccounts", screen);
        if (!(firstListItem3 == null || TextUtils.isEmpty(firstListItem3.uri) || TextUtils.isEmpty(firstListItem3.screenTitle))) {
            screenConfig.bankAccountsUri = firstListItem3.uri;
            screenConfig.bankAccountsTitle = firstListItem3.screenTitle;
        }
        ListItem firstListItem4 = ResourceQuery.getFirstListItem("NotificationPreferences", screen);
        if (!(firstListItem4 == null || TextUtils.isEmpty(firstListItem4.uri) || TextUtils.isEmpty(firstListItem4.screenTitle))) {
            screenConfig.notificationPreferencesUri = firstListItem4.uri;
            screenConfig.notificationPreferencesTitle = firstListItem4.screenTitle;
        }
        ListItem firstListItem5 = ResourceQuery.getFirstListItem("BrandingLogoLiveModeInformation", screen);
        if (firstListItem5 != null) {
            screenConfig.liveBrandingLogo = toBrandingLogo(firstListItem5);
        }
        ListItem firstListItem6 = ResourceQuery.getFirstListItem("BrandingLogoPreviewModeInformation", screen);
        if (firstListItem6 != null) {
            screenConfig.previewBrandingLogo = toBrandingLogo(firstListItem6);
        }
        ListItem firstListItem7 = ResourceQuery.getFirstListItem("PostLoginResources", screen);
        List<Line> lines;
        // The resource is kept only with a non-empty title, a non-null uri and at least one line.
        // The first line name is parsed as an int and mapped to an icon by BenefitIconMapper,
        // which becomes the ResourceLink type.
        if (firstListItem7 == null || TextUtils.isEmpty(firstListItem7.screenTitle) || firstListItem7.uri == null || (lines = firstListItem7.lines) == null || lines.isEmpty()) {
            screenConfig.postLoginResource = null;
        } else {
            screenConfig.postLoginResource = new ResourceLink(firstListItem7.screenTitle, Uri.parse(firstListItem7.uri), BenefitIconMapper.getIconResource(Integer.parseInt(ResourceQuery.getFirstLineName(firstListItem7))));
        }
        ListItem firstListItem8 = ResourceQuery.getFirstListItem("Analytics", screen);
        if (firstListItem8 != null) {
            screenConfig.setAnalyticsUri(firstListItem8.getUri());
        }
        ListItem firstListItem9 = ResourceQuery.getFirstListItem("IsRateTheAppEnabled", screen);
        // The rate-the-app switch is written to the shared RateTheAppManager rather than to the
        // config, and it is true exactly when the IsRateTheAppEnabled item exists.
        RateTheAppManager rateTheAppManager = RateTheAppManager.getInstance(context);
        if (firstListItem9 == null) {
            z = false;
        }
        rateTheAppManager.setEnabled(z);
        ListItem firstListItem10 = ResourceQuery.getFirstListItem("RateTheAppURLAndroid", screen);
        // The rating URI is stored only when the enabling item is also present; a URI item on its
        // own is ignored.
        if (!(firstListItem9 == null || firstListItem10 == null)) {
            screenConfig.setRateTheAppUri(firstListItem10.getUri());
        }
        ListItem firstListItem11 = ResourceQuery.getFirstListItem("DebitCard", screen);
        if (firstListItem11 != null) {
            screenConfig.setDebitCardUri(firstListItem11.getUri());
        }
        ListItem firstListItem12 = ResourceQuery.getFirstListItem("LostStolenDetails", screen);
        if (firstListItem12 != null) {
            screenConfig.setLostStolenDetailsUri(firstListItem12.getUri());
        }
        ListItem firstListItem13 = ResourceQuery.getFirstListItem("ReportLostStolen", screen);
        if (firstListItem13 != null) {
            screenConfig.setReportLostStolenUri(firstListItem13.getUri());
        }
        ListItem firstListItem14 = ResourceQuery.getFirstListItem("StartupBundleLoginInformationAdHoc", screen);
        if (firstListItem14 != null) {
            screenConfig.setStartupBundleLoginUri(firstListItem14.getUri());
        }
        ListItem firstListItem15 = ResourceQuery.getFirstListItem("ReceiptOrganizerItem", screen);
        screenConfig.setReceiptOrganizerItemUri(firstListItem15 != null ? firstListItem15.getUri() : null);
        screenConfig.setDocumentsUri(ResourceQuery.getFirstListItem("Documents", screen).getUri());
        // Help and Logout come from the screen's menu items rather than its list items, and they
        // are kept as strings.
        screenConfig.setHelpUri(ResourceQuery.getMenuItemUri(screen, "Help"));
        screenConfig.setLogoutUri(ResourceQuery.getMenuItemUri(screen, "Logout"));
        ListItem firstListItem16 = ResourceQuery.getFirstListItem("HsaInvestmentUrl", screen);
        if (firstListItem16 != null) {
            // For the investment URLs the address is the value of the item's first line, not the
            // item's uri.
            screenConfig.setHsaInvestmentUri(Uri.parse(ResourceQuery.getFirstLineValue(firstListItem16)));
        }
        ListItem firstListItem17 = ResourceQuery.getFirstListItem("HsaInvestmentLogoutUrl", screen);
        if (firstListItem17 != null) {
            screenConfig.setHsaInvestmentLogoutUri(Uri.parse(ResourceQuery.getFirstLineValue(firstListItem17)));
        }
        ListItem firstListItem18 = ResourceQuery.getFirstListItem("InvestmentsDashboardUrl", screen);
        if (firstListItem18 != null) {
            screenConfig.setInvestmentsDashboardUri(Uri.parse(ResourceQuery.getFirstLineValue(firstListItem18)));
        }
        ListItem firstListItem19 = ResourceQuery.getFirstListItem("PushNotificationRegisterDevice", screen);
        if (firstListItem19 != null) {
            screenConfig.setPushNotificationRegisterUri(firstListItem19.getUri());
        }
        ListItem firstListItem20 = ResourceQuery.getFirstListItem("GetHighlightsUri", screen);
        if (firstListItem20 != null) {
            // Highlights keep the raw uri string field, whereas most other entries use getUri()
            // and store a Uri.
            screenConfig.setHighlightsUri(firstListItem20.uri);
        }
        ListItem firstListItem21 = ResourceQuery.getFirstListItem("GetPreviewHighlightsUri", screen);
        if (firstListItem21 != null) {
            screenConfig.setPreviewHighlightsUri(firstListItem21.uri);
        }
        ListItem firstListItem22 = ResourceQuery.getFirstListItem("InAppProvisioningCardData", screen);
        if (firstListItem22 != null) {
            screenConfig.setInAppProvisioningCardUri(firstListItem22.getUri());
        }
        ListItem firstListItem23 = ResourceQuery.getFirstListItem("DebitCardActivation", screen);
        if (firstListItem23 != null) {
            screenConfig.setDebitCardActivationUri(firstListItem23.getUri());
        }
        ListItem firstListItem24 = ResourceQuery.getFirstListItem("DebitCardActivationMFAChallenge", screen);
        if (firstListItem24 != null) {
            screenConfig.setDebitCardActivationMfaUri(firstListItem24.getUri());
        }
        ListItem firstListItem25 = ResourceQuery.getFirstListItem("ViewAgreementDTO", screen);
        if (firstListItem25 != null) {
            screenConfig.setViewAgreementUri(firstListItem25.getUri());
            screenConfig.setViewAgreementTitle(firstListItem25.screenTitle);
        }
        ListItem firstListItem26 = ResourceQuery.getFirstListItem("Notifications", screen);
        if (firstListItem26 != null) {
            screenConfig.setNotificationsUri(firstListItem26.getUri());
        }
        ListItem firstListItem27 = ResourceQuery.getFirstListItem("TermsAndConditions", screen);
        if (firstListItem27 != null) {
            screenConfig.setTermsAndConditionsUri(firstListItem27.getUri());
        }
        ListItem firstListItem28 = ResourceQuery.getFirstListItem("ContactUs", screen);
        if (firstListItem28 != null) {
            screenConfig.setContactUsUrl(firstListItem28.uri);
        }
        ListItem firstListItem29 = ResourceQuery.getFirstListItem("HsaTransactionAccounts", screen);
        if (firstListItem29 != null) {
            screenConfig.setHsaTransactionAccountsUri(firstListItem29.getUri());
        }
        // The finished object is assigned in one step, so if an exception is thrown part-way
        // through, the previous configuration stays in place.
        this.config = screenConfig;
    }
}
