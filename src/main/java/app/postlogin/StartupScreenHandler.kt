/*
 * Loads the account screen, converts its keyed items into a ScreenConfig and caches it for
 * callers. Loading starts once on construction, on a scope built from the injected dispatcher.
 * After that, getSettings returns the cache or fetches again on a miss. clearSettings empties the
 * cache, so the next getSettings call fetches again. The cached settings can be written by the
 * startup coroutine, by getSettings or by any direct caller of applyScreen. Applying a screen also
 * updates the rate-the-app manager as a side effect.
 */
package app.postlogin

import app.accounts.AccountScreenLoader
import app.auth3.StartupBundleHolder
import app.coroutines.DispatcherProvider
import app.logging.Logger
import app.navigation.RateTheAppManager
import app.network.BenefitIconMapper
import app.ui.ext.firstLine as getFirstLine
import app.ui.ext.lineValue as getLineParameter
import app.ui.ext.listItemsByContent as toItemMap
import app.ui.ext.toBrandingLogo as toLogoResource
import app.ui.ext.menuItemsByBehavior as toMenuItemMap
import app.ui.ext.toUri
import app.ui.ext.toIntOrNull
import app.ui.ext.parseUri
import com.belsavik.mobilebenefits.webservice.datacontract.consumer.Screen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class StartupScreenHandler(
    private val rateTheAppManager: RateTheAppManager,
    private val accountsRepository: AccountScreenLoader,
    private val startupBundleManager: StartupBundleHolder,
    dispatcherProvider: DispatcherProvider,
) {
    /**
     * Holds the last config built by applyScreen; it is null until a load succeeds, and again
     * after clearSettings.
     */
    private var settings: ScreenConfig? = null
    private val scope = CoroutineScope(dispatcherProvider.dispatcher)

    init {
        // Loading starts right away so later reads can hit the cache; a getSettings call made
        // before this finishes starts its own fetch.
        scope.launch { fetchScreen() }
    }

    fun clearSettings() {
        this.settings = null
    }

    suspend fun getSettings(): ScreenConfig? {
        // A failed fetch returns null and leaves the cache empty, so the next call tries again.
        return settings ?: fetchScreen()
    }

    private suspend fun fetchScreen(): ScreenConfig? {
        // A failed load becomes null here and is only logged below, never thrown to the caller.
        val accountScreen = accountsRepository.fetchAccountScreen().getOrNull()

        if (accountScreen != null) {
            applyScreen(accountScreen)
        } else {
            Logger.logError(StartupScreenHandler::class.simpleName, "An error occurred loading the startup bundle")
        }

        // Returns the cached field rather than a local value, so a failed fetch yields whatever
        // settings already held.
        return settings
    }

    /**
     * Fills a new ScreenConfig and assigns settings only at the end, so the cache switches from
     * the old config to the complete new one in one step.
     */
    fun applyScreen(screen: Screen) {
        val accountScreenItems = screen.toItemMap()
        val screenConfig = ScreenConfig()
        // Boolean flags depend only on whether the key exists: any item under the key gives true,
        // and a missing key gives false.
        screenConfig.isCameraRollEnabled =
            accountScreenItems["IsCameraRollEnabled"] != null
        screenConfig.liveBrandingLogo =
            accountScreenItems["BrandingLogoLiveModeInformation"]?.toLogoResource()
        screenConfig.previewBrandingLogo =
            accountScreenItems["BrandingLogoPreviewModeInformation"]?.toLogoResource()
        screenConfig.isReceiptOrganizerEnabled =
            accountScreenItems["AreMobileReceiptOrganizerLabelsEnabled"] != null
        screenConfig.rateTheAppUri =
            accountScreenItems["RateTheAppURLAndroid"]?.toUri()
        screenConfig.debitCardUri =
            accountScreenItems["DebitCard"]?.toUri()
        screenConfig.lostStolenDetailsUri =
            accountScreenItems["LostStolenDetails"]?.toUri()
        screenConfig.reportLostStolenUri =
            accountScreenItems["ReportLostStolen"]?.toUri()
        screenConfig.startupBundleLoginUri =
            accountScreenItems["StartupBundleLoginInformationAdHoc"]?.toUri()
        screenConfig.receiptOrganizerItemUri =
            accountScreenItems["ReceiptOrganizerItem"]?.toUri()
        screenConfig.documentsUri =
            accountScreenItems["Documents"]?.toUri()
        screenConfig.analyticsUri =
            accountScreenItems["Analytics"]?.toUri()
        screenConfig.pushNotificationRegisterUri =
            accountScreenItems["PushNotificationRegisterDevice"]?.toUri()
        // These two copy the item's raw uri field instead of converting it with toUri() as the
        // fields above do.
        screenConfig.highlightsUri =
            accountScreenItems["GetHighlightsUri"]?.uri
        screenConfig.previewHighlightsUri =
            accountScreenItems["GetPreviewHighlightsUri"]?.uri

        // The URL is taken from the first line's value, so a missing item, or one with no lines,
        // leaves the field null.
        screenConfig.hsaInvestmentUri =
            accountScreenItems["HsaInvestmentUrl"]?.getFirstLine()?.value?.parseUri()
        screenConfig.hsaInvestmentLogoutUri =
            accountScreenItems["HsaInvestmentLogoutUrl"]?.getFirstLine()?.value?.parseUri()
        screenConfig.investmentsDashboardUri =
            accountScreenItems["InvestmentsDashboardUrl"]?.getFirstLine()?.value?.parseUri()

        // The number is read from the first line's name; for example, a name of "40" gives 40,
        // while a missing or non-numeric name gives 0.
        screenConfig.receiptOrganizerLabelMaxLength =
            accountScreenItems["ReceiptOrganizerLabelMaxLength"]?.getFirstLine()?.name?.toIntOrNull()
                ?: 0
        screenConfig.inAppProvisioningCardUri =
            accountScreenItems["InAppProvisioningCardData"]?.toUri()
        screenConfig.debitCardActivationUri =
            accountScreenItems["DebitCardActivation"]?.toUri()
        screenConfig.debitCardActivationMfaUri =
            accountScreenItems["DebitCardActivationMFAChallenge"]?.toUri()

        val viewAgreement =
            accountScreenItems["ViewAgreementDTO"]
        // The agreement URI and title are set whenever the item exists, even if its title is null.
        if (viewAgreement != null) {
            screenConfig.viewAgreementUri = viewAgreement.toUri()
            screenConfig.viewAgreementTitle = viewAgreement.screenTitle
        }

        val externalLink =
            accountScreenItems["ExternalLink"]
        // Both uri and title must be non-empty; with a title of null, the safe call yields null,
        // "null == false" is false, and the block is skipped.
        if (externalLink?.uri?.isNullOrEmpty() == false && externalLink.screenTitle?.isNullOrEmpty() == false) {
            screenConfig.externalLinkUri = externalLink.uri
            screenConfig.externalLinkTitle = externalLink.screenTitle
            screenConfig.externalLinkType =
                externalLink.getFirstLine()?.name?.toIntOrNull()
                    ?: 0 // parsing the first line to get the ExternalLinkType int value
        }

        val bankAccounts =
            accountScreenItems["BankAccounts"]
        if (bankAccounts?.uri?.isNullOrEmpty() == false && bankAccounts.screenTitle?.isNullOrEmpty() == false) {
            screenConfig.bankAccountsUri = bankAccounts.uri
            screenConfig.bankAccountsTitle = bankAccounts.screenTitle
        }

        val notifications =
            accountScreenItems["NotificationPreferences"]
        if (notifications?.uri?.isNullOrEmpty() == false && notifications.screenTitle?.isNullOrEmpty() == false) {
            screenConfig.notificationPreferencesUri = notifications.uri
            screenConfig.notificationPreferencesTitle = notifications.screenTitle
        }

        accountScreenItems["PostLoginResources"]?.let {
            val firstLine = it.getFirstLine()
            // Requires a first line plus a non-empty uri and title; the title check is what keeps
            // the !! below from throwing.
            if (firstLine != null && !it.uri.isNullOrEmpty() && !it.screenTitle.isNullOrEmpty()) {
                val postLoginResourcesType =
                    firstLine.name?.toIntOrNull()
                        ?: 0
                // The icon resource is chosen by the numeric type from the first line's name, and
                // falls back to 0 when that name does not parse.
                screenConfig.postLoginResource = ResourceLink(
                    (it.screenTitle!!),
                    it.toUri(),
                    BenefitIconMapper.getIconResource(postLoginResourcesType)
                )
            }
        }

        // Help and logout come from the screen's menu items, a map separate from the list items
        // used above.
        val menuItems = screen.toMenuItemMap()

        screenConfig.helpUri = menuItems["Help"]?.uri
        screenConfig.logoutUri = menuItems["Logout"]?.uri

        val featureFlagBundle = startupBundleManager.getFeatureFlagBundle()
        if (featureFlagBundle?.isFdicSignageFeatureEnabled == true) {
            // Runs only when the feature-flag bundle exists and enables FDIC signage; each
            // parameter found overwrites its field, header text goes to debitCardTitle and footer
            // text to documentsTitle, and toBoolean() is true only for "true" in any case.
            accountScreenItems["FDICSignageBundle"]?.let { fdicSignageBundle ->
                fdicSignageBundle.getLineParameter("ShowFdicHeader")
                    ?.let { screenConfig.setPreviewEnabled(it.toBoolean()) }
                fdicSignageBundle.getLineParameter("FdicPreambleText")
                    ?.let { screenConfig.debitCardTitle = it }
                fdicSignageBundle.getLineParameter("FdicFooterText")
                    ?.let { screenConfig.documentsTitle = it }
                fdicSignageBundle.getLineParameter("IsInvestment")
                    ?.let { screenConfig.setAuthenticationRequired(it.toBoolean()) }
            }
        }

        // Written on every apply, so a screen without this key disables rating even if an earlier
        // screen enabled it.
        rateTheAppManager.isEnabled =
            accountScreenItems["IsRateTheAppEnabled"] != null

        settings = screenConfig
    }
}
