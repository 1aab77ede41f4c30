/*
 * Builds application-wide collaborators by hand. Each function takes its dependencies as
 * parameters and returns a new or shared instance, so callers must create them in dependency
 * order. The chain starts at provideSharedPreferencesManager, whose result feeds
 * provideStartupBundleManager. That StartupBundleHolder is then passed to the settings, theme and
 * provisioning providers. provideDalviRixManager is the only function that picks an implementation
 * at runtime, from the stored feature flag bundle and a string resource.
 */
package app.di

import android.content.Context
import app.auth3.SettingsManager
import app.auth3.SharedPreferencesManager
import app.auth3.StartupBundleHolder
import app.auth3.ThemeColorizer
import app.auth3.CredentialTypeManager
import app.auth4.RequestHeaderProvider
import app.core.R
import app.navigation.DeviceSecurityChecker
import app.navigation.DevicePasscodeManager
import app.navigation.RootDeviceManager
import app.navigation.RateTheAppManager
import app.postlogin.StartupScreenHandler
import app.provisioning.DalviRix
import app.provisioning.DalviRixMediator
import app.provisioning.DalviRixViewModel
import app.provisioning.DisabledProvisioningService
import app.featureflags.FeatureFlagFetcher
import app.api.devicetoken.DeviceTokenApiService
import card.provisioning.ProvisioningRepository
import com.belsavik.core.webservice.datacontract.productinstance.FeatureFlagBundle
import pushtoken.DeviceTokenRegistrar
import pushtoken.FcmProvider
import app.coroutines.DispatcherProvider
import app.flags.FeatureFlagManager

/**
 * App Module
 * 
 * Central module that provides application-wide dependencies.
 */
object AppModule {

    /**
     * Returns a DeviceSecurityChecker whose RootDeviceManager and DevicePasscodeManager are built
     * fresh on every call; only context and settingsManager are shared with the caller.
     */
    fun provideAppSettingsHelper(
        context: Context,
        settingsManager: SettingsManager
    ): DeviceSecurityChecker {
        return DeviceSecurityChecker(
            context = context,
            rootDeviceManager = RootDeviceManager(),
            devicePasscodeManager = DevicePasscodeManager(),
            settingsManager = settingsManager
        )
    }

    fun provideDalviRixManager(
        context: Context,
        postLoginStartupBundleProvider: StartupScreenHandler,
        dalviRixRepository: ProvisioningRepository,
        startupBundleManager: StartupBundleHolder,
        dalviRixMediator : DalviRixMediator,
        dispatcherProvider: DispatcherProvider
    ): DalviRix {

        val featureFlagBundle: FeatureFlagBundle? =
            startupBundleManager.getFeatureFlagBundle()
        // Comparing with == true turns both a missing bundle and a null flag into false, so an
        // absent bundle disables provisioning instead of throwing.
        val isFeatureEnabled = featureFlagBundle?.inAppProvisioningFeatureEnabled == true
        // parseBoolean yields true only for the text true in any letter case, so a resource value
        // of "TRUE" enables it while "1" or "yes" leaves it off.
        val isSamsungSupported = java.lang.Boolean.parseBoolean(context.getString(R.string.IsSamsungSdkEnabled))

        // Both the remote flag and the build resource must be on. Otherwise callers get
        // DisabledProvisioningService, which still satisfies DalviRix, so no call site
        // needs a null check.
        return if (isFeatureEnabled && isSamsungSupported) {
            // On the enabled path the real implementation gets the shared handler, repository,
            // mediator and dispatcher provider; startupBundleManager is used only for the flag
            // read above.
            DalviRixViewModel(
                context = context,
                postLoginStartupBundleProvider = postLoginStartupBundleProvider,
                dalviRixRepository = dalviRixRepository,
                dalviRixMediator = dalviRixMediator,
                dispatcherProvider = dispatcherProvider
            )
        } else {
            DisabledProvisioningService()
        }
    }

    fun provideStartupBundleHelper(
        startupBundleManager: StartupBundleHolder
    ): ThemeColorizer = ThemeColorizer(startupBundleManager)

    /**
     * Construction goes through the companion's fromContext factory rather than a constructor.
     */
    fun provideCredentialManager(context: Context): CredentialTypeManager =
        CredentialTypeManager.Companion.fromContext(context)

    fun provideDeviceTokenManager(
        firebaseProvider: FcmProvider,
        deviceTokenApiService: DeviceTokenApiService,
        headersProvider: RequestHeaderProvider,
        postLoginStartupBundleProvider : StartupScreenHandler
    ) : DeviceTokenRegistrar = DeviceTokenRegistrar(
        firebaseProvider,
        deviceTokenApiService,
        headersProvider,
        postLoginStartupBundleProvider
    )

    fun provideFeatureFlagManager(
        featureFlagRepository : FeatureFlagFetcher
    ) : FeatureFlagManager = FeatureFlagManager(featureFlagRepository)

   /**
    * Returns whatever RateTheAppManager.getInstance yields instead of building a new object, so
    * repeated calls can hand back the same instance.
    */
   fun provideRateTheAppManager(context: Context) : RateTheAppManager =
        RateTheAppManager.getInstance(context)

    fun provideSettingsManager(
        context: Context,
         startupBundleManager: StartupBundleHolder
    )  : SettingsManager = SettingsManager(context, startupBundleManager)


/**
 * Also obtained through getInstance, so callers share whatever instance that factory keeps for the
 * context.
 */
fun provideSharedPreferencesManager(appContext: Context) : SharedPreferencesManager =
    SharedPreferencesManager.getInstance(appContext)

/**
 * The holder reads through the given SharedPreferencesManager, so provideSharedPreferencesManager
 * must run first; the settings, theme and provisioning providers here all expect this result.
 */
fun provideStartupBundleManager(
    sharedPreferencesManager : SharedPreferencesManager) : StartupBundleHolder =
    StartupBundleHolder(sharedPreferencesManager)

}
