/*
 * Builds the app's object graph for Hilt and sets the fields of its activities, fragments, views,
 * push service and view models. A builder takes the application context module and yields one
 * application-wide component, SingletonC. Its lazy properties hold one shared instance of most
 * services, each built on first read together with whatever it depends on. Hilt's component
 * managers reach the nested components through entry points: a retained component per activity,
 * which builds an activity component per activity instance, which builds fragment and view
 * components, plus service and view-model components. Each inject method copies shared instances
 * into fields, running the superclass's step first, and the view-model component serves a provider
 * map that must list the same classes as KEYS.
 */
package com.belsavik.mobilebenefits

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import api.HighlightsService
import app.accounts.AccountScreenLoader
import app.analytics.AnalyticsRepository
import app.api.AccountsApiService
import app.auth.AppAuthConfigStore
import app.auth.AppAuthConfigurationManager
import app.auth.AuthServiceFactory
import app.auth.AuthStateManager
import app.auth.NoRedirectConnectionOpener
import app.auth3.TokenManager
import app.auth4.ServiceTypeResolver
import app.auth4.WelrorelProtectionProvider
import app.bff.BffEndpointResolver
import app.bff.BffFeatures
import app.bff.api.BffApiService
import app.core.PermissionHelper
import app.core.ScreenComponent
import app.core.ProviderComponent
import app.core.ViewModelComponent
import app.credential.CredentialFactory
import app.di.AppModule
import app.di.NotificationModule
import app.di.NetworkModule
import app.di.NonLoginComponent
import app.di.ServiceProviders
import app.featureflags.FeatureFlagFetcher
import app.navigation.AnalyticsManager
import app.rsa.challenge.RsaChallengeOptionsViewModel
import app.provisioning.DalviRixMediator
import app.timeout.TimeoutLifecycleCallbacks
import card.provisioning.ProvisioningRepository
import com.belsavik.mobilebenefits.activity.AcceptDocumentActivity
import com.belsavik.mobilebenefits.activity.AcceptDocumentActivityInjector
import com.belsavik.mobilebenefits.activity.BaseActivity
import com.belsavik.mobilebenefits.activity.BaseActivityInjector
import com.belsavik.mobilebenefits.activity.DebitCardDetailsActivity
import com.belsavik.mobilebenefits.activity.HomeActivity
import com.belsavik.mobilebenefits.activity.HomeActivityInjector
import com.belsavik.mobilebenefits.activity.HsaInvestmentsActivity
import com.belsavik.mobilebenefits.activity.HsaInvestmentsActivityInjector
import com.belsavik.mobilebenefits.activity.HsaTransactionAccountsActivity
import com.belsavik.mobilebenefits.activity.HsaTransactionAccountsActivityInjector
import com.belsavik.mobilebenefits.activity.InvestmentsDashboardActivity
import com.belsavik.mobilebenefits.activity.InvestmentsDashboardActivityInjector
import com.belsavik.mobilebenefits.activity.LoginActivity
import com.belsavik.mobilebenefits.activity.LoginActivityInjector
import com.belsavik.mobilebenefits.activity.NonLoginActivity
import com.belsavik.mobilebenefits.activity.ScreenActivity
import com.belsavik.mobilebenefits.activity.ScreenActivityInjector
import com.belsavik.mobilebenefits.appauth.login.AppAuthLoginActivity
import com.belsavik.mobilebenefits.appauth.login.AppAuthLoginViewModel
import com.belsavik.mobilebenefits.appauth.token.AppAuthTokenActivity
import com.belsavik.mobilebenefits.appauth.token.AppAuthTokenViewModel
import com.belsavik.mobilebenefits.claimsai.UploadDocumentActivity
import com.belsavik.mobilebenefits.claimsai.UploadDocumentActivityInjector
import com.belsavik.mobilebenefits.dialog.FingerprintAuthenticationDialogFragment
import com.belsavik.mobilebenefits.dialog.FingerprintAuthenticationDialogMembersInjector
import com.belsavik.mobilebenefits.dialog.InfoDialogFragment
import com.belsavik.mobilebenefits.dialog.InfoDialogFragmentMembersInjector
import com.belsavik.mobilebenefits.dialog.VerticalButtonsDialogFragment
import com.belsavik.mobilebenefits.firebasemessaging.CustomFirebaseMessagingService
import com.belsavik.mobilebenefits.firebasemessaging.CustomFirebaseMessagingServiceInjector
import com.belsavik.mobilebenefits.fragment.AcceptDocumentFragment
import com.belsavik.mobilebenefits.fragment.AcceptDocumentFragment_GeneratedInjector
import com.belsavik.mobilebenefits.fragment.AcceptDocumentFragment_MembersInjector
import com.belsavik.mobilebenefits.fragment.BaseFragment
import com.belsavik.mobilebenefits.fragment.BaseFragment_GeneratedInjector
import com.belsavik.mobilebenefits.fragment.BaseFragment_MembersInjector
import com.belsavik.mobilebenefits.fragment.DebitCardDetailsFragment
import com.belsavik.mobilebenefits.fragment.DebitCardDetailsFragment_GeneratedInjector
import com.belsavik.mobilebenefits.fragment.DebitCardDetailsFragment_MembersInjector
import com.belsavik.mobilebenefits.fragment.DebitCardLostStolenFragment
import com.belsavik.mobilebenefits.fragment.DebitCardLostStolenFragment_GeneratedInjector
import com.belsavik.mobilebenefits.fragment.DebitCardLostStolenFragment_MembersInjector
import com.belsavik.mobilebenefits.fragment.DebitCardsFragment
import com.belsavik.mobilebenefits.fragment.DebitCardsFragment_GeneratedInjector
import com.belsavik.mobilebenefits.fragment.DebitCardsFragment_MembersInjector
import com.belsavik.mobilebenefits.fragment.HomeFragment
import com.belsavik.mobilebenefits.fragment.HomeFragment_GeneratedInjector
import com.belsavik.mobilebenefits.fragment.HomeFragment_MembersInjector
import com.belsavik.mobilebenefits.fragment.HsaTransactionAccountsFragment
import com.belsavik.mobilebenefits.fragment.HsaTransactionAccountsFragment_GeneratedInjector
import com.belsavik.mobilebenefits.fragment.HsaTransactionAccountsFragment_MembersInjector
import com.belsavik.mobilebenefits.fragment.InvestmentsDashboardFragment
import com.belsavik.mobilebenefits.fragment.InvestmentsDashboardFragment_GeneratedInjector
import com.belsavik.mobilebenefits.fragment.InvestmentsDashboardFragment_MembersInjector
import com.belsavik.mobilebenefits.fragment.InvestmentsOneTimeTransferBuyCustomEnterDollarAmountFragment
import com.belsavik.mobilebenefits.fragment.InvestmentsOneTimeTransferBuyCustomEnterDollarAmountFragment_GeneratedInjector
import com.belsavik.mobilebenefits.fragment.InvestmentsOneTimeTransferBuyCustomEnterDollarAmountFragment_MembersInjector
import com.belsavik.mobilebenefits.fragment.InvestmentsOneTimeTransferSellCustomEnterDollarAmountFragment
import com.belsavik.mobilebenefits.fragment.InvestmentsOneTimeTransferSellCustomEnterDollarAmountFragment_GeneratedInjector
import com.belsavik.mobilebenefits.fragment.InvestmentsOneTimeTransferSellCustomEnterDollarAmountFragment_MembersInjector
import com.belsavik.mobilebenefits.fragment.InvestmentsRealignAndUpdateEnterPercentFragment
import com.belsavik.mobilebenefits.fragment.InvestmentsRealignAndUpdateEnterPercentFragment_GeneratedInjector
import com.belsavik.mobilebenefits.fragment.InvestmentsRealignAndUpdateEnterPercentFragment_MembersInjector
import com.belsavik.mobilebenefits.fragment.InvestmentsRealignEnterPercentFragment
import com.belsavik.mobilebenefits.fragment.InvestmentsRealignEnterPercentFragment_GeneratedInjector
import com.belsavik.mobilebenefits.fragment.InvestmentsRealignEnterPercentFragment_MembersInjector
import com.belsavik.mobilebenefits.fragment.InvestmentsSuccessFragment
import com.belsavik.mobilebenefits.fragment.InvestmentsSuccessFragment_GeneratedInjector
import com.belsavik.mobilebenefits.fragment.InvestmentsSuccessFragment_MembersInjector
import com.belsavik.mobilebenefits.fragment.InvestmentsTransferDollarToDollarBuyEnterDollarAmountFragment
import com.belsavik.mobilebenefits.fragment.InvestmentsTransferDollarToDollarBuyEnterDollarAmountFragment_GeneratedInjector
import com.belsavik.mobilebenefits.fragment.InvestmentsTransferDollarToDollarBuyEnterDollarAmountFragment_MembersInjector
import com.belsavik.mobilebenefits.fragment.InvestmentsTransferDollarToDollarSellEnterDollarAmountFragment
import com.belsavik.mobilebenefits.fragment.InvestmentsTransferDollarToDollarSellEnterDollarAmountFragment_GeneratedInjector
import com.belsavik.mobilebenefits.fragment.InvestmentsTransferDollarToDollarSellEnterDollarAmountFragment_MembersInjector
import com.belsavik.mobilebenefits.fragment.InvestmentsTransferDollarToPercentBuyEnterPercentFragment
import com.belsavik.mobilebenefits.fragment.InvestmentsTransferDollarToPercentBuyEnterPercentFragment_GeneratedInjector
import com.belsavik.mobilebenefits.fragment.InvestmentsTransferDollarToPercentBuyEnterPercentFragment_MembersInjector
import com.belsavik.mobilebenefits.fragment.InvestmentsTransferDollarToPercentSellEnterDollarAmountFragment
import com.belsavik.mobilebenefits.fragment.InvestmentsTransferDollarToPercentSellEnterDollarAmountFragment_GeneratedInjector
import com.belsavik.mobilebenefits.fragment.InvestmentsTransferDollarToPercentSellEnterDollarAmountFragment_MembersInjector
import com.belsavik.mobilebenefits.fragment.InvestmentsTransferPercentToPercentBuyEnterPercentFragment
import com.belsavik.mobilebenefits.fragment.InvestmentsTransferPercentToPercentBuyEnterPercentFragment_GeneratedInjector
import com.belsavik.mobilebenefits.fragment.InvestmentsTransferPercentToPercentBuyEnterPercentFragment_MembersInjector
import com.belsavik.mobilebenefits.fragment.InvestmentsTransferPercentToPercentSellEnterPercentFragment
import com.belsavik.mobilebenefits.fragment.InvestmentsTransferPercentToPercentSellEnterPercentFragment_GeneratedInjector
import com.belsavik.mobilebenefits.fragment.InvestmentsTransferPercentToPercentSellEnterPercentFragment_MembersInjector
import com.belsavik.mobilebenefits.fragment.PreLoginInfoFragment
import com.belsavik.mobilebenefits.fragment.PreLoginInfoFragment_GeneratedInjector
import com.belsavik.mobilebenefits.fragment.PreLoginInfoFragment_MembersInjector
import com.belsavik.mobilebenefits.fragment.ProfileFragment
import com.belsavik.mobilebenefits.fragment.ProfileFragment_GeneratedInjector
import com.belsavik.mobilebenefits.fragment.ProfileFragment_MembersInjector
import com.belsavik.mobilebenefits.fragment.ScreenBaseFragment
import com.belsavik.mobilebenefits.fragment.ScreenBaseFragment_GeneratedInjector
import com.belsavik.mobilebenefits.fragment.ScreenBaseFragment_MembersInjector
import com.belsavik.mobilebenefits.fragment.agreements.ViewAgreementDtoFragment
import com.belsavik.mobilebenefits.fragment.agreements.ViewAgreementDtoFragment_GeneratedInjector
import com.belsavik.mobilebenefits.fragment.agreements.ViewAgreementDtoFragment_MembersInjector
import com.belsavik.mobilebenefits.fragment.barcode.BarcodeManualEntryFragment
import com.belsavik.mobilebenefits.fragment.barcode.BarcodeManualEntryFragment_GeneratedInjector
import com.belsavik.mobilebenefits.fragment.barcode.ProductEligibilityInfoFragment
import com.belsavik.mobilebenefits.fragment.barcode.ProductEligibilityInfoFragment_GeneratedInjector
import com.belsavik.mobilebenefits.fragment.barcode.ProductEligibilityInfoFragment_MembersInjector
import com.belsavik.mobilebenefits.investment.di.InvestmentModule
import com.belsavik.mobilebenefits.investment.view.brokerage.BrokerageActivity
import com.belsavik.mobilebenefits.investment.view.brokerage.activity.BrokerageAllActivitiesActivity
import com.belsavik.mobilebenefits.investment.view.brokerage.activity.BrokerageRecentActivitiesFragment
import com.belsavik.mobilebenefits.investment.view.brokerage.activity.StaticTextActivity
import com.belsavik.mobilebenefits.investment.view.brokerage.holdings.BrokerageHoldingsFragment
import com.belsavik.mobilebenefits.investment.view.brokerage.portfoliobreakdown.BrokeragePortfolioBreakdownFragment
import com.belsavik.mobilebenefits.investment.view.brokerage.portfoliobreakdown.BrokeragePortfolioValueFragment
import com.belsavik.mobilebenefits.investment.view.documents.InvestmentDocumentsActivity
import com.belsavik.mobilebenefits.investment.view.explore.ExploreActivity
import com.belsavik.mobilebenefits.investment.view.instrumentdetails.InstrumentDetailsActivity
import com.belsavik.mobilebenefits.investment.view.instrumentdetails.historychart.InstrumentDetailsHistoryChartFragment
import com.belsavik.mobilebenefits.investment.view.trade.BuyDeniedFragment
import com.belsavik.mobilebenefits.investment.view.trade.BuyInstrumentBottomSheetFragment
import com.belsavik.mobilebenefits.investment.view.trade.BuyInstrumentFragment
import com.belsavik.mobilebenefits.investment.view.trade.BuyInstrumentReviewFragment
import com.belsavik.mobilebenefits.investment.view.trade.SellDeniedFragment
import com.belsavik.mobilebenefits.investment.view.trade.SellInstrumentBottomSheetFragment
import com.belsavik.mobilebenefits.investment.view.trade.TradeDeniedFragment
import com.belsavik.mobilebenefits.presentation.screen.bff.BFFServicesActivity
import com.belsavik.mobilebenefits.presentation.screen.bff.BFFViewModel
import com.belsavik.mobilebenefits.presentation.screen.highlights.HighlightsActivity
import com.belsavik.mobilebenefits.presentation.screen.highlights.HighlightsViewModel
import com.belsavik.mobilebenefits.presentation.screen.provisioning.ProvisionCardActivity
import com.belsavik.mobilebenefits.presentation.screen.provisioning.ProvisionCardViewModel
import com.belsavik.mobilebenefits.presentation.screen.rsachallenge.RsaOtpChallengeViewModel
import com.belsavik.mobilebenefits.view.BottomNavigation
import com.belsavik.mobilebenefits.view.BottomNavigationMembersInjector
import android.app.Service
import android.view.View
import app.brokerage.activity.BrokerageAllActivitiesComponent
import app.brokerage.activity.BrokerageRecentActivitiesComponent
import app.brokerage.activity.StaticTextComponent
import app.core.ViewComponent as ViewComponentBase
import bffinjection.BFFServicesActivityComponent
import com.belsavik.timeout.BroadcastReceiverAlarmManager
import dalvirix.DalviRixConsentDialog
import dalvirix.DalviRixHelper
import di.AcceptDocumentActivityGeneratedInjector
import di.DebitCardDetailsActivityGeneratedInjector
import di.HomeActivityGeneratedInjector
import di.HsaInvestmentsActivityGeneratedInjector
import di.HsaTransactionAccountsActivityGeneratedInjector
import di.InvestmentsDashboardActivityGeneratedInjector
import di.ScreenActivityGeneratedInjector
import di.ActivityComponent as BrokerageActivityComponent
import di.VerticalButtonsComponent
import documents.InvestmentDocumentsActivityComponent
import explore.ExploreActivityComponent
import headerfooter.HeaderFooterProvider
import headerfooter.TextHeaderFooter
import highlightsinjection.HighlightsActivityComponent
import historychart.InstrumentDetailsHistoryChartFragment_GeneratedInjector
import holdings.BrokerageHoldingsComponent
import injectors.InfoDialogFragment_GeneratedInjector
import instrumentdetails.InstrumentDetailsActivityComponent
import portfolio.BrokeragePortfolioBreakdownComponent
import portfolio.BrokeragePortfolioValueComponent
import provisioninginjection.ProvisionCardActivityComponent
import serviceinjectors.CustomFirebaseMessagingService_GeneratedInjector
import trade.BuyDeniedFragment_GeneratedInjector
import trade.BuyInstrumentBottomSheetFragment_GeneratedInjector
import trade.BuyInstrumentFragment_GeneratedInjector
import trade.BuyInstrumentReviewFragment_GeneratedInjector
import trade.SellDeniedFragment_GeneratedInjector
import trade.SellInstrumentBottomSheetFragment_GeneratedInjector
import trade.TradeDeniedFragment_GeneratedInjector
import uploadinjection.UploadDocumentActivity_GeneratedInjector
import com.belsavik.timeout.TimeoutActivity
import com.belsavik.timeout.TimeoutActivity_GeneratedInjector
import dagger.hilt.android.ActivityRetainedLifecycle
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.components.ServiceComponent
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.hilt.android.internal.builders.ViewComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder
import dagger.hilt.android.components.ViewWithFragmentComponent
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.android.internal.managers.ViewComponentManager
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.hilt.internal.GeneratedComponent
import di.LoginActivityGeneratedInjector
import headerfooter.EmptyHeaderFooter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import injectors.FingerprintAuthenticationDialogFragment_GeneratedInjector
import javax.inject.Provider
import logininjection.AppAuthLoginActivity_GeneratedInjector
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import tokeninjection.AppAuthTokenActivity_GeneratedInjector

/**
 * The application's component, written by hand in the shape Dagger generates for a Hilt
 * application: a singleton component built from the application context, and below it the
 * activity-retained, activity, fragment, view, view-model and service components that Hilt's
 * component managers ask for through their entry points. The components create the app's classes
 * as app/di's provider functions (and the investment module's) describe, one shared instance of
 * each application-wide class, and set the fields through the app's *Injector setters.
 */
class DaggerMobileBenefitsApplication private constructor() {

    /**
     * Holds the one module the singleton component needs. Calling applicationModule twice keeps
     * the last module given, and build throws IllegalStateException if applicationModule was never
     * called, so the application must set the context module before building.
     */
    class Builder internal constructor() {
        private var applicationContextModule: ApplicationContextModule? = null

        fun applicationModule(applicationContextModule: ApplicationContextModule): Builder {
            this.applicationContextModule = applicationContextModule
            return this
        }

        /**
         * Each call returns a new SingletonC with its own, not yet built, set of lazy instances.
         * The application should build once and keep the result; a second component would create a
         * second tokenManager, a second retrofit and so on, separate from the first.
         */
        fun build(): SingletonC = SingletonC(
            applicationContextModule ?: throw IllegalStateException("ApplicationContextModule must be set")
        )
    }

    /** The application-wide component: one instance of each shared class. */
    class SingletonC internal constructor(applicationContextModule: ApplicationContextModule) : ScreenComponent() {
        /**
         * Read eagerly in the constructor, unlike the properties below. Every lazy property and
         * Provider captures this context, so it exists before any of them can run.
         */
        val context: Context = ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule)

        /**
         * Each lazy property is built on its first read and the same object is returned
         * afterwards. Kotlin's default lazy mode synchronizes that first read, so two threads
         * reading at once still get one instance. A read builds dependencies in turn: reading
         * settings first builds sharedPreferencesManager, then startupBundleHolder, then settings
         * itself.
         */
        val sharedPreferencesManager by lazy { AppModule.provideSharedPreferencesManager(context) }
        val startupBundleHolder by lazy { AppModule.provideStartupBundleManager(sharedPreferencesManager) }
        val settings by lazy { AppModule.provideSettingsManager(context, startupBundleHolder) }
        val credentialTypeManager by lazy { AppModule.provideCredentialManager(context) }
        /**
         * Built from context and settings, so a first read also builds the preferences and startup
         * bundle holders behind settings.
         */
        val deviceSecurityChecker by lazy { AppModule.provideAppSettingsHelper(context, settings) }
        /**
         * Depends only on startupBundleHolder, so reading it, as most activities and fragments
         * below do, does not build retrofit or any network object.
         */
        val themeColorizer by lazy { AppModule.provideStartupBundleHelper(startupBundleHolder) }
        val rateTheAppManager by lazy { AppModule.provideRateTheAppManager(context) }
        val authStateManager by lazy { AuthStateManager(context) }
        val appAuthConfigStore by lazy { AppAuthConfigStore(context) }
        /**
         * Combines settings with the stored configuration in appAuthConfigStore; a first read
         * builds both, and through settings the preferences and startup bundle holders.
         */
        val appAuthConfigurationManager by lazy { AppAuthConfigurationManager(settings, appAuthConfigStore) }
        val serviceTypeResolver by lazy { ServiceTypeResolver(settings) }
        /**
         * The lambda reads the lazy settings property only when the provider calls it with a name,
         * so building this provider does not by itself build settings; each call looks up the
         * given name in settings.
         */
        val welrorelProtectionProvider by lazy { WelrorelProtectionProvider(context) { name -> settings.getSetting(name) } }
        val authServiceFactory by lazy { AuthServiceFactory(context, NoRedirectConnectionOpener()) }
        /**
         * Takes six dependencies. The CredentialFactory is created here rather than shared from a
         * property, but it wraps the same sharedPreferencesManager that the rest of the graph
         * uses.
         */
        val tokenManager by lazy {
            TokenManager(sharedPreferencesManager, settings, authStateManager, authServiceFactory,
                CredentialFactory(sharedPreferencesManager), serviceTypeResolver)
        }
        /**
         * Every network-facing property below takes this provider, so building any of them also
         * builds tokenManager and welrorelProtectionProvider with all their dependencies.
         */
        val requestHeaderProvider by lazy {
            ServiceProviders.provideHeadersProvider(welrorelProtectionProvider, tokenManager, sharedPreferencesManager)
        }
        val dispatcherProvider by lazy { ServiceProviders.provideDispatcherProvider() }

        /** A new builder each time (the investment APIs add their own converters); its base URL comes from the startup bundle. */
        val retrofitBuilder = Provider { NetworkModule.createRetrofitBuilder(context, startupBundleHolder, welrorelProtectionProvider) }

        /** Built on first use, after the startup bundle has named the BFF. */
        val retrofit: Retrofit by lazy { NetworkModule.buildRetrofit(retrofitBuilder.get()) }
        /**
         * Reading this builds the shared retrofit, then a notification service from it, wrapped in
         * a fetcher that attaches requestHeaderProvider. Several injectors and BFFViewModel read
         * it, so their first use can trigger retrofit's construction.
         */
        val featureFlagManager by lazy {
            AppModule.provideFeatureFlagManager(FeatureFlagFetcher(NetworkModule.createNotificationService(retrofit), requestHeaderProvider))
        }
        /**
         * The accounts API proxy is created once from the shared retrofit, when the loader is
         * first built; later reads reuse the same loader and proxy.
         */
        val accountScreenLoader by lazy {
            AccountScreenLoader(context, retrofit.create(AccountsApiService::class.java), requestHeaderProvider)
        }
        /**
         * Much of the graph converges here: reading it builds rateTheAppManager,
         * dispatcherProvider and accountScreenLoader, and so retrofit. Analytics, dalviRix, the
         * device token registrar, the FDIC footer and the bottom navigation all depend on it, so
         * any of them can be the first to build retrofit.
         */
        val startupScreenHandler by lazy {
            ServiceProviders.provideStartupPostLoginBundleProvider(rateTheAppManager, accountScreenLoader, dispatcherProvider, startupBundleHolder)
        }
        /**
         * The `as OkHttpClient` cast requires retrofit's call factory to be an OkHttpClient; any
         * other call factory makes this first read throw ClassCastException. The headers lambda is
         * not evaluated here: requestHeaderProvider.getAllHeaders() runs each time the repository
         * invokes it.
         */
        val analyticsManager by lazy {
            AnalyticsManager(context, startupScreenHandler, startupBundleHolder, settings,
                AnalyticsRepository(retrofit.callFactory() as OkHttpClient) { requestHeaderProvider.getAllHeaders() },
                dispatcherProvider)
        }
        /**
         * The ProvisioningRepository, its booking service and the DalviRixMediator are built
         * inline and not kept in properties, so no other member of this component receives those
         * same instances.
         */
        val dalviRix by lazy {
            AppModule.provideDalviRixManager(context, startupScreenHandler,
                ProvisioningRepository(context, NetworkModule.createBookingService(retrofit), requestHeaderProvider),
                startupBundleHolder, DalviRixMediator(), dispatcherProvider)
        }
        /**
         * Shares the one dalviRix and analyticsManager with the rest of the graph; its consent
         * dialog gets the same startupScreenHandler.
         */
        val dalviRixHelper by lazy { DalviRixHelper(context, dalviRix, DalviRixConsentDialog(startupScreenHandler), analyticsManager) }
        /**
         * Both the push service (through ServiceC) and notificationPermissionHelper receive this
         * one instance, so they share the same registrar. Its device service comes from the shared
         * retrofit.
         */
        val deviceTokenRegistrar by lazy {
            AppModule.provideDeviceTokenManager(ServiceProviders.provideFirebaseProvider(), NetworkModule.createDeviceService(retrofit),
                requestHeaderProvider, startupScreenHandler)
        }
        /**
         * Reading this builds deviceTokenRegistrar, and with it retrofit and startupScreenHandler.
         */
        val notificationPermissionHelper by lazy {
            NotificationModule.provideDeviceTokenRegistrar(context, deviceTokenRegistrar, sharedPreferencesManager)
        }
        /**
         * Takes its own fresh builder from retrofitBuilder instead of the shared retrofit, so
         * reading it builds requestHeaderProvider and dispatcherProvider but not the shared
         * retrofit.
         */
        val brokerageResourcesLoader by lazy {
            InvestmentModule.provideBrokerageResourcesLoader(retrofitBuilder.get(), requestHeaderProvider, dispatcherProvider)
        }
        val broadcastReceiverAlarmManager by lazy { BroadcastReceiverAlarmManager(context) }

        /**
         * The FDIC signage when it is on: the startup bundle's preamble as the screens' header, and the
         * account screen's FdicFooterText (kept in ScreenConfig.documentsTitle) as their footer.
         */
        fun fdicHeaderFooter(): HeaderFooterProvider {
            // Not cached: each call re-reads both bundles and returns a new provider. Callers that
            // store the result keep the on or off decision made at that moment, while
            // LoginActivity's Provider makes it again on every get.
            val fdic = startupBundleHolder.getFdicSignageBundle()
            // Both checks must be exactly true. If the feature flag is on but
            // getFdicSignageBundle() returns null, `fdic?.enableFdicSignage == true` is `null ==
            // true`, which is false, so EmptyHeaderFooter is returned; a null feature flag bundle
            // gives the same result.
            val enabled = startupBundleHolder.getFeatureFlagBundle()?.isFdicSignageFeatureEnabled == true && fdic?.enableFdicSignage == true
            // Kotlin delegation makes every HeaderFooterProvider member except requestFooter come
            // from a TextHeaderFooter holding the preamble and no footer; only the footer request
            // is replaced.
            return if (enabled) object : HeaderFooterProvider by TextHeaderFooter(fdic?.fdicPreambleText, null) {
                override fun requestFooter(footerCallback: (footerText: String?) -> Unit) {
                    // The footer text is not known when the provider is built. requestFooter
                    // launches a coroutine on the main dispatcher and returns; the coroutine reads
                    // startupScreenHandler.getSettings() and passes documentsTitle, or null when
                    // the settings are null, to a new TextHeaderFooter together with the caller's
                    // callback.
                    CoroutineScope(dispatcherProvider.main).launch {
                        TextHeaderFooter(null, startupScreenHandler.getSettings()?.documentsTitle).requestFooter(footerCallback)
                    }
                }
            } else EmptyHeaderFooter()
        }

        /**
         * A Provider, not an instance: each get() builds new callbacks. startupScreenHandler and
         * analyticsManager go in as nested Providers, so neither they nor retrofit behind them are
         * built until the callbacks call get(). The other four arguments are read, and built if
         * needed, when this Provider's get() runs.
         */
        private val timeoutLifecycleCallbacks = Provider {
            TimeoutLifecycleCallbacks(Provider { startupScreenHandler }, Provider { analyticsManager },
                appAuthConfigurationManager, authStateManager, settings, tokenManager)
        }

        /**
         * Called with the application instance; each setter receives a shared instance, built on
         * this first read if needed. None of these reads reaches retrofit, and the timeout
         * callbacks are passed as the Provider itself, so network setup waits until some other
         * member first needs it.
         */
        override fun onReady(mobileBenefits: MobileBenefits) {
            MobileBenefitsInjector.setLoggingInitializer(mobileBenefits, authStateManager)
            MobileBenefitsInjector.setServiceConfig(mobileBenefits, tokenManager)
            MobileBenefitsInjector.setAnalyticsInitializer(mobileBenefits, appAuthConfigStore)
            MobileBenefitsInjector.setLocalSettings(mobileBenefits, serviceTypeResolver)
            MobileBenefitsInjector.setSessionDataSource(mobileBenefits, welrorelProtectionProvider)
            MobileBenefitsInjector.setLifecycleCallbacks(mobileBenefits, timeoutLifecycleCallbacks)
            MobileBenefitsInjector.setFeatureFlags(mobileBenefits, settings)
        }

        /**
         * Returns the same lazy instance the inject methods hand out, so code that reaches
         * settings through the component shares one object with the injected fields.
         */
        override fun getSettingsManager() = settings

        /**
         * Returns the same shared startupBundleHolder that the injectors and fdicHeaderFooter
         * read.
         */
        override fun getStartupBundleManager() = startupBundleHolder

        /**
         * Returns an empty set; nothing in this component adds to it.
         */
        override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()

        /**
         * The saved-state handle holder is accepted and not kept. Each build returns a new
         * ActivityRetainedC that holds only this singleton.
         */
        override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder = object : ActivityRetainedComponentBuilder {
            override fun savedStateHandleHolder(savedStateHandleHolder: SavedStateHandleHolder): ActivityRetainedComponentBuilder = this

            override fun build(): ActivityRetainedComponent = ActivityRetainedC(this@SingletonC)
        }

        /**
         * Each build returns a new ServiceC, which reads every dependency from this singleton.
         */
        override fun serviceComponentBuilder(): ServiceComponentBuilder = object : ServiceComponentBuilder {
            private var service: Service? = null

            override fun service(service: Service): ServiceComponentBuilder {
                this.service = service
                return this
            }

            override fun build(): ServiceComponent = ServiceC(this@SingletonC)
        }
    }

    /** Lives as long as an activity across configuration changes. */
    private class ActivityRetainedC(val singletonC: SingletonC) : ActivityRetainedComponent,
        ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {

        /**
         * One lifecycle object for each retained component, returned by
         * getActivityRetainedLifecycle, so everything that registers with the retained lifecycle
         * through this component shares this instance.
         */
        private val lifecycle = RetainedLifecycleImpl()

        /**
         * Each request returns a new builder, so the activity set on one builder cannot leak into
         * another.
         */
        override fun activityComponentBuilder(): ActivityComponentBuilder = object : ActivityComponentBuilder {
            private var activity: Activity? = null

            override fun activity(activity: Activity): ActivityComponentBuilder {
                this.activity = activity
                return this
            }

            // Throws IllegalStateException if activity() was not called first. Each build creates
            // a new ActivityC, one per activity instance, with this retained component's
            // singleton.
            override fun build(): ActivityComponent =
                ActivityC(singletonC, activity ?: throw IllegalStateException("Activity must be set"))
        }

        override fun getActivityRetainedLifecycle(): ActivityRetainedLifecycle = lifecycle
    }

    /** One per activity: injects the activity's fields and builds its fragments' and views' components. */
    private class ActivityC(val singletonC: SingletonC, val activity: Activity) : ActivityComponent, GeneratedComponent,
        DefaultViewModelFactories.ActivityEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        ViewComponentManager.ViewComponentBuilderEntryPoint,
        LoginActivityGeneratedInjector, NonLoginComponent, TimeoutActivity_GeneratedInjector,
        AppAuthLoginActivity_GeneratedInjector, AppAuthTokenActivity_GeneratedInjector,
        ScreenActivityGeneratedInjector, HomeActivityGeneratedInjector, DebitCardDetailsActivityGeneratedInjector,
        HsaInvestmentsActivityGeneratedInjector, HsaTransactionAccountsActivityGeneratedInjector,
        InvestmentsDashboardActivityGeneratedInjector, AcceptDocumentActivityGeneratedInjector,
        UploadDocumentActivity_GeneratedInjector, HighlightsActivityComponent, ProvisionCardActivityComponent,
        BFFServicesActivityComponent, BrokerageActivityComponent, InstrumentDetailsActivityComponent, ExploreActivityComponent,
        InvestmentDocumentsActivityComponent, BrokerageAllActivitiesComponent, StaticTextComponent {

        /**
         * Each call creates a new factory from KEYS and a fresh ViewModelCBuilder. KEYS tells the
         * factory which view model classes this graph creates, and the builder gives each such
         * view model its own ViewModelC.
         */
        override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
            DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(ViewModelC.KEYS, ViewModelCBuilder(singletonC))

        /**
         * Each request returns a new builder. Fragments get a FragmentC that also holds this
         * ActivityC, so they can reuse its view-model factory.
         */
        override fun fragmentComponentBuilder(): FragmentComponentBuilder = object : FragmentComponentBuilder {
            private var fragment: Fragment? = null

            override fun fragment(fragment: Fragment): FragmentComponentBuilder {
                this.fragment = fragment
                return this
            }

            // Throws IllegalStateException if fragment() was not called first.
            override fun build(): FragmentComponent =
                FragmentC(singletonC, this@ActivityC, fragment ?: throw IllegalStateException("Fragment must be set"))
        }

        /**
         * The view passed in is ignored; every view component is a new ViewC that reads only from
         * the singleton.
         */
        override fun viewComponentBuilder(): ViewComponentBuilder = object : ViewComponentBuilder {
            override fun view(view: View): ViewComponentBuilder = this

            override fun build(): dagger.hilt.android.components.ViewComponent = ViewC(singletonC)
        }

        /**
         * The shared first step of the login and non-login chains. The logout handler gets a
         * Provider, so analyticsManager, and retrofit behind it, are built only when the activity
         * calls get(). Every other field receives an instance that is built now if this is its
         * first read.
         */
        private fun injectBaseActivity(instance: BaseActivity) {
            BaseActivityInjector.injectLogoutHandlerProvider(instance, Provider { singletonC.analyticsManager })
            BaseActivityInjector.injectLoginHelper(instance, singletonC.appAuthConfigurationManager)
            BaseActivityInjector.injectEventLogger(instance, singletonC.authStateManager)
            BaseActivityInjector.injectAppSettings(instance, singletonC.tokenManager)
            BaseActivityInjector.injectFeatureFlags(instance, singletonC.settings)
            BaseActivityInjector.injectToolbarHelper(instance, singletonC.themeColorizer)
            BaseActivityInjector.injectNavigationHelper(instance, singletonC.startupBundleHolder)
        }

        /**
         * The base step runs first, so the base fields are set before the login ones. Five fields
         * get Providers: the FDIC header is decided again on each get(), PermissionHelper and
         * BffFeatures are new on each get(), and the last two defer startupScreenHandler and
         * dalviRix, both of which build retrofit.
         */
        override fun injectLoginActivity(loginActivity: LoginActivity) {
            injectBaseActivity(loginActivity)
            LoginActivityInjector.injectTimeoutManager(loginActivity, singletonC.broadcastReceiverAlarmManager)
            LoginActivityInjector.injectSessionStore(loginActivity, singletonC.sharedPreferencesManager)
            LoginActivityInjector.injectFeatureConfig(loginActivity, singletonC.settings)
            LoginActivityInjector.injectCredentialStore(loginActivity, singletonC.tokenManager)
            LoginActivityInjector.injectAccountState(loginActivity, singletonC.credentialTypeManager)
            LoginActivityInjector.injectAccessBlockState(loginActivity, singletonC.deviceSecurityChecker)
            LoginActivityInjector.injectHeaderProvider(loginActivity, Provider { singletonC.fdicHeaderFooter() })
            LoginActivityInjector.injectPermissionHelperProvider(loginActivity, Provider { PermissionHelper() })
            LoginActivityInjector.injectSessionClearerProvider(loginActivity, Provider { singletonC.startupScreenHandler })
            LoginActivityInjector.injectBffProvider(loginActivity,
                Provider { BffFeatures(singletonC.featureFlagManager, singletonC.startupBundleHolder) })
            LoginActivityInjector.injectAnalyticsProvider(loginActivity, Provider { singletonC.dalviRix })
        }

        /**
         * ScreenActivity, AcceptDocumentActivity and HsaTransactionAccountsActivity are passed to
         * this method below, so those types extend NonLoginActivity. Each gets the base fields
         * plus the shared alarm manager.
         */
        override fun injectNonLoginActivity(nonLoginActivity: NonLoginActivity) {
            injectBaseActivity(nonLoginActivity)
            nonLoginActivity.broadcastReceiverAlarmManager = singletonC.broadcastReceiverAlarmManager
        }

        /**
         * Runs the non-login step first. notificationPermissionHelper and dalviRix are read
         * directly, so injecting any screen activity builds retrofit at that moment, while
         * featureFlagManager stays behind a Provider until the activity asks for it.
         */
        override fun injectScreenActivity(instance: ScreenActivity) {
            injectNonLoginActivity(instance)
            ScreenActivityInjector.injectFeatureFlagProvider(instance, Provider { singletonC.featureFlagManager })
            ScreenActivityInjector.injectFeatureConfig(instance, singletonC.settings)
            ScreenActivityInjector.injectSessionManager(instance, singletonC.sharedPreferencesManager)
            ScreenActivityInjector.injectNotificationPreferencesHelper(instance, singletonC.notificationPermissionHelper)
            ScreenActivityInjector.injectLoadingViewHelper(instance, singletonC.dalviRix)
        }

        /**
         * HomeActivity, DebitCardDetailsActivity, HsaInvestmentsActivity and
         * InvestmentsDashboardActivity all run the full screen chain first. Home then adds five
         * fields, and reads featureFlagManager directly, unlike the Provider the screen step gave
         * it.
         */
        override fun injectHomeActivity(instance: HomeActivity) {
            injectScreenActivity(instance)
            HomeActivityInjector.injectScreenUpdater(instance, singletonC.startupScreenHandler)
            HomeActivityInjector.injectHighlightsLoader(instance, singletonC.dalviRix)
            HomeActivityInjector.injectSessionStore(instance, singletonC.sharedPreferencesManager)
            HomeActivityInjector.injectLinkHandler(instance, singletonC.dalviRixHelper)
            HomeActivityInjector.injectFeatureFlags2(instance, singletonC.featureFlagManager)
        }

        /**
         * Needs nothing beyond the screen chain.
         */
        override fun injectDebitCardDetailsActivity(instance: DebitCardDetailsActivity) {
            injectScreenActivity(instance)
        }

        /**
         * fdicHeaderFooter() is called once here, so the signage decision is fixed for the life of
         * this activity instance; a flag that changes later reaches this activity only when it is
         * injected again.
         */
        override fun injectHsaInvestmentsActivity(instance: HsaInvestmentsActivity) {
            injectScreenActivity(instance)
            HsaInvestmentsActivityInjector.injectFooterSource(instance, singletonC.fdicHeaderFooter())
        }

        override fun injectInvestmentsDashboardActivity(instance: InvestmentsDashboardActivity) {
            injectScreenActivity(instance)
            // Gets the shared startupBundleHolder in its own field, in addition to the one the
            // base step set.
            InvestmentsDashboardActivityInjector.injectStartupBundleHolder(instance, singletonC.startupBundleHolder)
        }

        /**
         * Takes the non-login step, not the screen step, then a header source computed now, so the
         * FDIC decision is fixed for this instance.
         */
        override fun injectAcceptDocumentActivity(instance: AcceptDocumentActivity) {
            injectNonLoginActivity(instance)
            AcceptDocumentActivityInjector.injectHeaderResourceSource(instance, singletonC.fdicHeaderFooter())
        }

        /**
         * Like AcceptDocumentActivity: the non-login step, then an FDIC provider computed once at
         * injection.
         */
        override fun injectHsaTransactionAccountsActivity(instance: HsaTransactionAccountsActivity) {
            injectNonLoginActivity(instance)
            HsaTransactionAccountsActivityInjector.injectHeaderSource(instance, singletonC.fdicHeaderFooter())
        }

        /**
         * The root of a separate chain: it sets only the alarm manager and none of the base
         * activity fields. The upload, highlights, provisioning, brokerage, instrument, explore,
         * documents, all-activities and static-text activities call it first, so each of them
         * extends TimeoutActivity.
         */
        override fun injectTimeoutActivity(timeoutActivity: TimeoutActivity) {
            timeoutActivity.broadcastReceiverAlarmManager = singletonC.broadcastReceiverAlarmManager
        }

        /**
         * The timeout step first, then the shared themeColorizer and startupScreenHandler; the
         * latter builds retrofit if nothing has yet.
         */
        override fun inject(instance: UploadDocumentActivity) {
            injectTimeoutActivity(instance)
            UploadDocumentActivityInjector.injectSessionDependency(instance, singletonC.themeColorizer)
            UploadDocumentActivityInjector.injectDocumentDependency(instance, singletonC.startupScreenHandler)
        }

        /**
         * analyticsManager and dalviRixHelper are read directly, so injecting this activity builds
         * retrofit and the dalviRix chain if they do not exist yet.
         */
        override fun inject(instance: HighlightsActivity) {
            injectTimeoutActivity(instance)
            instance.analyticsTracker = singletonC.analyticsManager
            instance.addToSamsungWalletUseCase = singletonC.dalviRixHelper
            instance.colorManager = singletonC.themeColorizer
        }

        /**
         * Nothing beyond the alarm manager.
         */
        override fun inject(instance: ProvisionCardActivity) {
            injectTimeoutActivity(instance)
        }

        /**
         * Skips the timeout step entirely; only these two fields are set, both from shared
         * instances that need no network objects.
         */
        override fun inject(instance: BFFServicesActivity) {
            instance.colorManager = singletonC.themeColorizer
            instance.welrorelProtectionProvider = singletonC.welrorelProtectionProvider
        }

        /**
         * The brokerage, instrument, documents, all-activities and static-text activities all
         * follow this shape: the timeout step, then the single shared themeColorizer.
         */
        override fun inject(brokerageActivity: BrokerageActivity) {
            injectTimeoutActivity(brokerageActivity)
            brokerageActivity.colorManager = singletonC.themeColorizer
        }

        override fun inject(instrumentDetailsActivity: InstrumentDetailsActivity) {
            injectTimeoutActivity(instrumentDetailsActivity)
            instrumentDetailsActivity.colorManager = singletonC.themeColorizer
        }

        /**
         * Only the timeout step.
         */
        override fun inject(exploreActivity: ExploreActivity) {
            injectTimeoutActivity(exploreActivity)
        }

        override fun inject(investmentDocumentsActivity: InvestmentDocumentsActivity) {
            injectTimeoutActivity(investmentDocumentsActivity)
            investmentDocumentsActivity.colorManager = singletonC.themeColorizer
        }

        override fun inject(brokerageAllActivitiesActivity: BrokerageAllActivitiesActivity) {
            injectTimeoutActivity(brokerageAllActivitiesActivity)
            brokerageAllActivitiesActivity.colorManager = singletonC.themeColorizer
        }

        override fun inject(staticTextActivity: StaticTextActivity) {
            injectTimeoutActivity(staticTextActivity)
            staticTextActivity.colorManager = singletonC.themeColorizer
        }

        /**
         * Skips both the base and the timeout steps; it gets just the auth state and configuration
         * managers, the same instances its view model receives.
         */
        override fun inject(appAuthLoginActivity: AppAuthLoginActivity) {
            appAuthLoginActivity.authStateManager = singletonC.authStateManager
            appAuthLoginActivity.configurationManager = singletonC.appAuthConfigurationManager
        }

        override fun inject(appAuthTokenActivity: AppAuthTokenActivity) {
            // Its view model receives what it needs.
        }
    }

    /** One per fragment: injects the fragment's fields, its superclasses' first. */
    private class FragmentC(val singletonC: SingletonC, val activityC: ActivityC, val fragment: Fragment) :
        FragmentComponent, GeneratedComponent, DefaultViewModelFactories.FragmentEntryPoint,
        ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
        FingerprintAuthenticationDialogFragment_GeneratedInjector, InfoDialogFragment_GeneratedInjector, VerticalButtonsComponent,
        BaseFragment_GeneratedInjector, ScreenBaseFragment_GeneratedInjector, HomeFragment_GeneratedInjector,
        ProfileFragment_GeneratedInjector, PreLoginInfoFragment_GeneratedInjector, DebitCardsFragment_GeneratedInjector,
        DebitCardDetailsFragment_GeneratedInjector, DebitCardLostStolenFragment_GeneratedInjector,
        HsaTransactionAccountsFragment_GeneratedInjector, InvestmentsDashboardFragment_GeneratedInjector,
        ViewAgreementDtoFragment_GeneratedInjector, AcceptDocumentFragment_GeneratedInjector,
        ProductEligibilityInfoFragment_GeneratedInjector, BarcodeManualEntryFragment_GeneratedInjector,
        InvestmentsOneTimeTransferBuyCustomEnterDollarAmountFragment_GeneratedInjector,
        InvestmentsOneTimeTransferSellCustomEnterDollarAmountFragment_GeneratedInjector,
        InvestmentsRealignAndUpdateEnterPercentFragment_GeneratedInjector, InvestmentsRealignEnterPercentFragment_GeneratedInjector,
        InvestmentsSuccessFragment_GeneratedInjector,
        InvestmentsTransferDollarToDollarBuyEnterDollarAmountFragment_GeneratedInjector,
        InvestmentsTransferDollarToDollarSellEnterDollarAmountFragment_GeneratedInjector,
        InvestmentsTransferDollarToPercentBuyEnterPercentFragment_GeneratedInjector,
        InvestmentsTransferDollarToPercentSellEnterDollarAmountFragment_GeneratedInjector,
        InvestmentsTransferPercentToPercentBuyEnterPercentFragment_GeneratedInjector,
        InvestmentsTransferPercentToPercentSellEnterPercentFragment_GeneratedInjector,
        InstrumentDetailsHistoryChartFragment_GeneratedInjector, BuyDeniedFragment_GeneratedInjector,
        SellDeniedFragment_GeneratedInjector, TradeDeniedFragment_GeneratedInjector, BuyInstrumentFragment_GeneratedInjector,
        BuyInstrumentReviewFragment_GeneratedInjector, BuyInstrumentBottomSheetFragment_GeneratedInjector,
        SellInstrumentBottomSheetFragment_GeneratedInjector, BrokerageRecentActivitiesComponent, BrokerageHoldingsComponent,
        BrokeragePortfolioBreakdownComponent, BrokeragePortfolioValueComponent {

        // Delegates to the activity's component, so a fragment's view models are created from the
        // same KEYS and through a fresh ViewModelCBuilder, just as the activity's are.
        override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
            activityC.getHiltInternalFactoryFactory()

        // The view is ignored; every view-with-fragment component is a new, empty
        // ViewWithFragmentC.
        override fun viewWithFragmentComponentBuilder(): ViewWithFragmentComponentBuilder =
            object : ViewWithFragmentComponentBuilder {
                override fun view(view: View): ViewWithFragmentComponentBuilder = this

                override fun build(): ViewWithFragmentComponent = ViewWithFragmentC()
            }

        // Reading featureFlagManager here builds retrofit if it has not been built yet.
        override fun inject(fragment: FingerprintAuthenticationDialogFragment) {
            FingerprintAuthenticationDialogMembersInjector.injectAuthenticator(fragment, singletonC.featureFlagManager)
        }

        // Only the shared startupBundleHolder, which needs no network objects.
        override fun inject(instance: InfoDialogFragment) {
            InfoDialogFragmentMembersInjector.injectBundleManager(instance, singletonC.startupBundleHolder)
        }

        override fun inject(instance: VerticalButtonsDialogFragment) {
            instance.colorManager = singletonC.themeColorizer
        }

        // The root of the fragment chains. analyticsManager is read directly, so injecting any
        // BaseFragment subclass builds retrofit and startupScreenHandler if nothing has yet.
        override fun injectBaseFragment(baseFragment: BaseFragment) {
            BaseFragment_MembersInjector.injectAnalyticsManager(baseFragment, singletonC.analyticsManager)
        }

        // The base step first, then four shared instances; HomeFragment, PreLoginInfoFragment and
        // InvestmentsDashboardFragment build on this step.
        override fun injectScreenBaseFragment(screenBaseFragment: ScreenBaseFragment) {
            injectBaseFragment(screenBaseFragment)
            ScreenBaseFragment_MembersInjector.injectColorManager(screenBaseFragment, singletonC.themeColorizer)
            ScreenBaseFragment_MembersInjector.injectCredentialManager(screenBaseFragment, singletonC.tokenManager)
            ScreenBaseFragment_MembersInjector.injectSettingsManager(screenBaseFragment, singletonC.settings)
            ScreenBaseFragment_MembersInjector.injectStartupBundleManager(screenBaseFragment, singletonC.startupBundleHolder)
        }

        // fdicHeaderFooter() is called now, fixing the signage decision for this fragment
        // instance; dalviRix is also read directly, which builds it and its repository on first
        // use.
        override fun injectHomeFragment(homeFragment: HomeFragment) {
            injectScreenBaseFragment(homeFragment)
            HomeFragment_MembersInjector.injectBundleManager(homeFragment, singletonC.startupBundleHolder)
            HomeFragment_MembersInjector.injectDalviRixManager(homeFragment, singletonC.dalviRix)
            HomeFragment_MembersInjector.injectFdicProvider(homeFragment, singletonC.fdicHeaderFooter())
            HomeFragment_MembersInjector.injectSettingsManager(homeFragment, singletonC.settings)
        }

        // The screen-base step, then featureFlagManager read directly, and two shared instances
        // already built by that step.
        override fun injectPreLoginInfoFragment(iFragment: PreLoginInfoFragment) {
            injectScreenBaseFragment(iFragment)
            PreLoginInfoFragment_MembersInjector.injectFeatureFlagManager(iFragment, singletonC.featureFlagManager)
            PreLoginInfoFragment_MembersInjector.injectSettingsManager(iFragment, singletonC.settings)
            PreLoginInfoFragment_MembersInjector.injectSharedPreferencesManager(iFragment, singletonC.sharedPreferencesManager)
        }

        // brokerageResourcesLoader uses its own retrofit builder, so this fragment does not depend
        // on the shared retrofit through that field.
        override fun injectInvestmentsDashboardFragment(investmentsDashboardFragment: InvestmentsDashboardFragment) {
            injectScreenBaseFragment(investmentsDashboardFragment)
            InvestmentsDashboardFragment_MembersInjector.injectBundleManager(investmentsDashboardFragment, singletonC.startupBundleHolder)
            InvestmentsDashboardFragment_MembersInjector.injectGetBrokerageUserAccountUseCase(investmentsDashboardFragment,
                singletonC.brokerageResourcesLoader)
        }

        // Skips the screen-base step and goes straight to BaseFragment, then sets its own color,
        // credential, settings and auth fields from the same shared instances.
        override fun injectProfileFragment(profileFragment: ProfileFragment) {
            injectBaseFragment(profileFragment)
            ProfileFragment_MembersInjector.injectAppAuthConfigurationManager(profileFragment, singletonC.appAuthConfigurationManager)
            ProfileFragment_MembersInjector.injectAppAuthStateManager(profileFragment, singletonC.authStateManager)
            ProfileFragment_MembersInjector.injectColorManager(profileFragment, singletonC.themeColorizer)
            ProfileFragment_MembersInjector.injectCredentialManager(profileFragment, singletonC.tokenManager)
            ProfileFragment_MembersInjector.injectSettingsManager(profileFragment, singletonC.settings)
            ProfileFragment_MembersInjector.injectSharedPreferencesManager(profileFragment, singletonC.sharedPreferencesManager)
        }

        // DebitCards, DebitCardDetails, DebitCardLostStolen, HsaTransactionAccounts and
        // ProductEligibilityInfo each take the BaseFragment step and then their own fields; every
        // color manager is the one shared themeColorizer.
        override fun injectDebitCardsFragment(debitCardsFragment: DebitCardsFragment) {
            injectBaseFragment(debitCardsFragment)
            DebitCardsFragment_MembersInjector.injectColorManager(debitCardsFragment, singletonC.themeColorizer)
        }

        override fun injectDebitCardDetailsFragment(debitCardDetailsFragment: DebitCardDetailsFragment) {
            injectBaseFragment(debitCardDetailsFragment)
            DebitCardDetailsFragment_MembersInjector.injectColorManager(debitCardDetailsFragment, singletonC.themeColorizer)
            // dalviRix is read directly, so the first injection of this fragment can build the
            // provisioning chain.
            DebitCardDetailsFragment_MembersInjector.injectDalviRixManager(debitCardDetailsFragment, singletonC.dalviRix)
        }

        override fun injectDebitCardLostStolenFragment(debitCardLostStolenFragment: DebitCardLostStolenFragment) {
            injectBaseFragment(debitCardLostStolenFragment)
            DebitCardLostStolenFragment_MembersInjector.injectAppAuthConfigurationManager(debitCardLostStolenFragment,
                singletonC.appAuthConfigurationManager)
            DebitCardLostStolenFragment_MembersInjector.injectAppAuthStateManager(debitCardLostStolenFragment, singletonC.authStateManager)
            DebitCardLostStolenFragment_MembersInjector.injectColorManager(debitCardLostStolenFragment, singletonC.themeColorizer)
            DebitCardLostStolenFragment_MembersInjector.injectCredentialManager(debitCardLostStolenFragment, singletonC.tokenManager)
            DebitCardLostStolenFragment_MembersInjector.injectSettingsManager(debitCardLostStolenFragment, singletonC.settings)
        }

        override fun injectHsaTransactionAccountsFragment(hsaTransactionAccountsFragment: HsaTransactionAccountsFragment) {
            injectBaseFragment(hsaTransactionAccountsFragment)
            HsaTransactionAccountsFragment_MembersInjector.injectColorManager(hsaTransactionAccountsFragment, singletonC.themeColorizer)
        }

        override fun injectProductEligibilityInfoFragment(productEligibilityInfoFragment: ProductEligibilityInfoFragment) {
            injectBaseFragment(productEligibilityInfoFragment)
            ProductEligibilityInfoFragment_MembersInjector.injectColorManager(productEligibilityInfoFragment, singletonC.themeColorizer)
        }

        // Not chained to BaseFragment; it sets only its own two fields. AcceptDocumentFragment
        // calls this method first, so it extends ViewAgreementDtoFragment.
        override fun injectViewAgreementDtoFragment(viewAgreementDtoFragment: ViewAgreementDtoFragment) {
            ViewAgreementDtoFragment_MembersInjector.injectColorManager(viewAgreementDtoFragment, singletonC.themeColorizer)
            ViewAgreementDtoFragment_MembersInjector.injectAnalyticsManager(viewAgreementDtoFragment, singletonC.analyticsManager)
        }

        // After the agreement step, six more shared instances are set; both color manager setters
        // receive the same themeColorizer.
        override fun injectAcceptDocumentFragment(acceptDocumentFragment: AcceptDocumentFragment) {
            injectViewAgreementDtoFragment(acceptDocumentFragment)
            AcceptDocumentFragment_MembersInjector.injectAppAuthConfigurationManager(acceptDocumentFragment,
                singletonC.appAuthConfigurationManager)
            AcceptDocumentFragment_MembersInjector.injectAppAuthStateManager(acceptDocumentFragment, singletonC.authStateManager)
            AcceptDocumentFragment_MembersInjector.injectBundleManager(acceptDocumentFragment, singletonC.startupBundleHolder)
            AcceptDocumentFragment_MembersInjector.injectColorManager(acceptDocumentFragment, singletonC.themeColorizer)
            AcceptDocumentFragment_MembersInjector.injectCredentialManager(acceptDocumentFragment, singletonC.tokenManager)
            AcceptDocumentFragment_MembersInjector.injectSettingsManager(acceptDocumentFragment, singletonC.settings)
        }

        // One field, set directly, with no base step.
        override fun injectBarcodeManualEntryFragment(barcodeManualEntryFragment: BarcodeManualEntryFragment) {
            barcodeManualEntryFragment.colorManager = singletonC.themeColorizer
        }

        // These expression-bodied injectors return the setter's Unit. Each sets only the color
        // manager to the shared themeColorizer and chains to no base step.
        override fun injectInvestmentsOneTimeTransferBuyCustomEnterDollarAmountFragment(
            investmentsOneTimeTransferBuyCustomEnterDollarAmountFragment: InvestmentsOneTimeTransferBuyCustomEnterDollarAmountFragment
        ) = InvestmentsOneTimeTransferBuyCustomEnterDollarAmountFragment_MembersInjector.injectColorManager(
            investmentsOneTimeTransferBuyCustomEnterDollarAmountFragment, singletonC.themeColorizer)

        override fun injectInvestmentsOneTimeTransferSellCustomEnterDollarAmountFragment(
            investmentsOneTimeTransferSellCustomEnterDollarAmountFragment: InvestmentsOneTimeTransferSellCustomEnterDollarAmountFragment
        ) = InvestmentsOneTimeTransferSellCustomEnterDollarAmountFragment_MembersInjector.injectColorManager(
            investmentsOneTimeTransferSellCustomEnterDollarAmountFragment, singletonC.themeColorizer)

        override fun injectInvestmentsRealignAndUpdateEnterPercentFragment(
            investmentsRealignAndUpdateEnterPercentFragment: InvestmentsRealignAndUpdateEnterPercentFragment
        ) = InvestmentsRealignAndUpdateEnterPercentFragment_MembersInjector.injectColorManager(
            investmentsRealignAndUpdateEnterPercentFragment, singletonC.themeColorizer)

        override fun injectInvestmentsRealignEnterPercentFragment(
            investmentsRealignEnterPercentFragment: InvestmentsRealignEnterPercentFragment
        ) = InvestmentsRealignEnterPercentFragment_MembersInjector.injectColorManager(
            investmentsRealignEnterPercentFragment, singletonC.themeColorizer)

        override fun injectInvestmentsSuccessFragment(investmentsSuccessFragment: InvestmentsSuccessFragment) =
            InvestmentsSuccessFragment_MembersInjector.injectColorManager(investmentsSuccessFragment, singletonC.themeColorizer)

        override fun injectInvestmentsTransferDollarToDollarBuyEnterDollarAmountFragment(
            investmentsTransferDollarToDollarBuyEnterDollarAmountFragment: InvestmentsTransferDollarToDollarBuyEnterDollarAmountFragment
        ) = InvestmentsTransferDollarToDollarBuyEnterDollarAmountFragment_MembersInjector.injectColorManager(
            investmentsTransferDollarToDollarBuyEnterDollarAmountFragment, singletonC.themeColorizer)

        override fun injectInvestmentsTransferDollarToDollarSellEnterDollarAmountFragment(
            investmentsTransferDollarToDollarSellEnterDollarAmountFragment: InvestmentsTransferDollarToDollarSellEnterDollarAmountFragment
        ) = InvestmentsTransferDollarToDollarSellEnterDollarAmountFragment_MembersInjector.injectColorManager(
            investmentsTransferDollarToDollarSellEnterDollarAmountFragment, singletonC.themeColorizer)

        override fun injectInvestmentsTransferDollarToPercentBuyEnterPercentFragment(
            investmentsTransferDollarToPercentBuyEnterPercentFragment: InvestmentsTransferDollarToPercentBuyEnterPercentFragment
        ) = InvestmentsTransferDollarToPercentBuyEnterPercentFragment_MembersInjector.injectColorManager(
            investmentsTransferDollarToPercentBuyEnterPercentFragment, singletonC.themeColorizer)

        override fun injectInvestmentsTransferDollarToPercentSellEnterDollarAmountFragment(
            investmentsTransferDollarToPercentSellEnterDollarAmountFragment: InvestmentsTransferDollarToPercentSellEnterDollarAmountFragment
        ) = InvestmentsTransferDollarToPercentSellEnterDollarAmountFragment_MembersInjector.injectColorManager(
            investmentsTransferDollarToPercentSellEnterDollarAmountFragment, singletonC.themeColorizer)

        override fun injectInvestmentsTransferPercentToPercentBuyEnterPercentFragment(
            investmentsTransferPercentToPercentBuyEnterPercentFragment: InvestmentsTransferPercentToPercentBuyEnterPercentFragment
        ) = InvestmentsTransferPercentToPercentBuyEnterPercentFragment_MembersInjector.injectColorManager(
            investmentsTransferPercentToPercentBuyEnterPercentFragment, singletonC.themeColorizer)

        override fun injectInvestmentsTransferPercentToPercentSellEnterPercentFragment(
            investmentsTransferPercentToPercentSellEnterPercentFragment: InvestmentsTransferPercentToPercentSellEnterPercentFragment
        ) = InvestmentsTransferPercentToPercentSellEnterPercentFragment_MembersInjector.injectColorManager(
            investmentsTransferPercentToPercentSellEnterPercentFragment, singletonC.themeColorizer)

        // The investment fragments below have no fields; their Hilt view models come from the view-model component.
        override fun inject(instrumentDetailsHistoryChartFragment: InstrumentDetailsHistoryChartFragment) {}

        override fun inject(buyDeniedFragment: BuyDeniedFragment) {}

        override fun inject(sellDeniedFragment: SellDeniedFragment) {}

        override fun inject(tradeDeniedFragment: TradeDeniedFragment) {}

        override fun inject(buyInstrumentFragment: BuyInstrumentFragment) {}

        override fun inject(buyInstrumentReviewFragment: BuyInstrumentReviewFragment) {}

        override fun inject(buyInstrumentBottomSheetFragment: BuyInstrumentBottomSheetFragment) {}

        override fun inject(sellInstrumentBottomSheetFragment: SellInstrumentBottomSheetFragment) {}

        override fun inject(brokerageRecentActivitiesFragment: BrokerageRecentActivitiesFragment) {}

        override fun inject(brokerageHoldingsFragment: BrokerageHoldingsFragment) {}

        override fun inject(brokeragePortfolioBreakdownFragment: BrokeragePortfolioBreakdownFragment) {}

        override fun inject(brokeragePortfolioValueFragment: BrokeragePortfolioValueFragment) {}
    }

    /** The bottom navigation's component. */
    private class ViewC(val singletonC: SingletonC) : ViewComponentBase() {
        /**
         * Reading startupScreenHandler builds it, and retrofit behind it, on the first bottom
         * navigation injection if nothing earlier did.
         */
        override fun injectBottomNavigation(bottomNavigation: BottomNavigation) {
            BottomNavigationMembersInjector.injectPresenter(bottomNavigation, singletonC.themeColorizer)
            BottomNavigationMembersInjector.injectSettings(bottomNavigation, singletonC.startupScreenHandler)
        }
    }

    /** Views inside fragments: none of them is injected. */
    private class ViewWithFragmentC : ProviderComponent()

    /** The push service's component. */
    private class ServiceC(val singletonC: SingletonC) : ServiceComponent, GeneratedComponent,
        CustomFirebaseMessagingService_GeneratedInjector {
        /**
         * This is the same registrar that notificationPermissionHelper wraps, so the service and
         * the screens register through one object. Reading it builds retrofit and
         * startupScreenHandler if needed.
         */
        override fun inject(instance: CustomFirebaseMessagingService) {
            CustomFirebaseMessagingServiceInjector.injectDeviceTokenRegistrar(instance, singletonC.deviceTokenRegistrar)
        }
    }

    /**
     * The view-model factory sets the saved-state handle and lifecycle before calling build. The
     * lifecycle is accepted and not kept; build throws IllegalStateException without a handle. The
     * handle field is overwritten on each call, and every build yields a separate ViewModelC.
     */
    private class ViewModelCBuilder(val singletonC: SingletonC) : ViewModelComponentBuilder {
        private var savedStateHandle: SavedStateHandle? = null

        override fun savedStateHandle(handle: SavedStateHandle): ViewModelComponentBuilder {
            savedStateHandle = handle
            return this
        }

        override fun viewModelLifecycle(viewModelLifecycle: ViewModelLifecycle): ViewModelComponentBuilder = this

        override fun build(): dagger.hilt.android.components.ViewModelComponent =
            ViewModelC(singletonC, savedStateHandle ?: throw IllegalStateException("SavedStateHandle must be set"))
    }

    /** One per view model: creates the app's Hilt view models with their dependencies. */
    private class ViewModelC(val singletonC: SingletonC, val savedStateHandle: SavedStateHandle) : ViewModelComponent() {

        /**
         * The map is built anew on each call, and each Provider creates a new view model when
         * invoked. HighlightsViewModel and BFFViewModel call retrofit.create each time, making a
         * new API proxy over the one shared retrofit. The investment providers are appended with
         * Kotlin's map plus, so a class present in both maps takes the investment module's
         * provider.
         */
        override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> = mapOf<Class<*>, Provider<ViewModel>>(
            AppAuthLoginViewModel::class.java to Provider {
                // Both auth view models share the singleton's configuration manager, auth state
                // manager and service factory with AppAuthLoginActivity and the fragments.
                AppAuthLoginViewModel(singletonC.context, singletonC.appAuthConfigurationManager, singletonC.authStateManager,
                    singletonC.authServiceFactory)
            },
            AppAuthTokenViewModel::class.java to Provider {
                AppAuthTokenViewModel(singletonC.appAuthConfigurationManager, singletonC.authStateManager,
                    singletonC.authServiceFactory, singletonC.settings)
            },
            RsaChallengeOptionsViewModel::class.java to Provider { RsaChallengeOptionsViewModel(savedStateHandle) },
            RsaOtpChallengeViewModel::class.java to Provider { RsaOtpChallengeViewModel(savedStateHandle, singletonC.context) },
            HighlightsViewModel::class.java to Provider {
                HighlightsViewModel(singletonC.requestHeaderProvider, singletonC.dalviRix, savedStateHandle,
                    singletonC.retrofit.create(HighlightsService::class.java))
            },
            BFFViewModel::class.java to Provider {
                // A new BffEndpointResolver is built for each BFFViewModel; only its API proxy's
                // retrofit, the header provider and the startup bundle holder are shared.
                BFFViewModel(BffEndpointResolver(singletonC.retrofit.create(BffApiService::class.java), singletonC.requestHeaderProvider,
                    singletonC.startupBundleHolder), singletonC.featureFlagManager)
            },
            ProvisionCardViewModel::class.java to Provider { ProvisionCardViewModel(savedStateHandle, singletonC.dalviRix) },
        ) + InvestmentModule.viewModelProviders(singletonC.retrofitBuilder, Provider { singletonC.requestHeaderProvider }, savedStateHandle)

        /**
         * No assisted view models, so the map is empty.
         */
        override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()

        companion object {
            // Built once, when the companion is first used. It must list the same classes as
            // getHiltViewModelMap: the factory treats a class in KEYS as one this component
            // creates and then takes its provider from the map, so a class added to only one of
            // them is not served as intended. associateWith pairs each class with true, and the
            // investment module's keys are appended the same way as its providers.
            val KEYS: Map<Class<*>, Boolean> = listOf(
                AppAuthLoginViewModel::class.java, AppAuthTokenViewModel::class.java, RsaChallengeOptionsViewModel::class.java,
                RsaOtpChallengeViewModel::class.java, HighlightsViewModel::class.java, BFFViewModel::class.java,
                ProvisionCardViewModel::class.java
            ).associateWith { true } + InvestmentModule.viewModelKeys
        }
    }

    /**
     * Each call returns a fresh Builder; applicationModule must be set on it before build.
     */
    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
