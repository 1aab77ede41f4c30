package app.di

import android.os.Build
import app.accounts.AccountScreenLoader
import app.auth3.StartupBundleHolder
import app.auth3.SharedPreferencesManager
import app.auth3.TokenManager
import app.auth4.WelrorelProtectionProvider
import app.auth4.RequestHeaderProvider
import app.navigation.RateTheAppManager
import app.postlogin.StartupScreenHandler
import pushtoken.FcmProvider
import app.coroutines.DefaultDispatcherProvider
import app.coroutines.DispatcherProvider

/**
 * Utility class for constructing services used by the application.
 * It provides factory methods for request headers, Firebase, dispatchers
 * and the post-login startup bundle.
 */
abstract class ServiceProviders {

    /**
     * ServiceProvidersFactory
     *
     * Factory methods for creating providers for HTTP headers, Firebase communication,
     * dispatchers and post-login bundling logic.
     */
    companion object ServiceProvidersFactory {

        /**
         * The user agent sends a fixed app version string together with the brand, model and OS
         * release of the running device.
         */
        fun provideHeadersProvider(
            welrorelProtectionProvider: WelrorelProtectionProvider,
            credentialManager: TokenManager,
            sharedPreferencesManager: SharedPreferencesManager
        ): RequestHeaderProvider {
            val userAgent = RequestHeaderProvider.UserAgentInfo(
                applicationVersion = "20.6.0",
                make = Build.BRAND,
                model = Build.MODEL,
                operatingSystemVersion =Build.VERSION.RELEASE,
            )
            // The headers provider receives the same WelrorelProtectionProvider that picks the base
            // URL, so header behaviour and URL choice follow one source.
            return RequestHeaderProvider(welrorelProtectionProvider, credentialManager, sharedPreferencesManager, userAgent)
        }

        fun provideFirebaseProvider(): FcmProvider = FcmProvider()

        fun provideDispatcherProvider(): DispatcherProvider = DefaultDispatcherProvider()

        /**
         * The handler's constructor takes the bundle holder before the dispatcher, which is the
         * reverse of this method's parameter order. Keep the positional order below in step with
         * the constructor.
         */
        fun provideStartupPostLoginBundleProvider(
            rateTheAppManager: RateTheAppManager,
            accountsRepository: AccountScreenLoader,
            dispatcherProvider: DispatcherProvider,
            startupBundleManager: StartupBundleHolder
        ): StartupScreenHandler {
            return StartupScreenHandler(rateTheAppManager, accountsRepository, startupBundleManager, dispatcherProvider)
        }
    }
}
