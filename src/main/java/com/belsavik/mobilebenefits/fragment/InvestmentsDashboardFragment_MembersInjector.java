/*
 * Fills an InvestmentsDashboardFragment's injected fields from Dagger Providers. The constructor
 * or create stores one provider per field. injectMembers then calls get() on each provider and
 * writes the result, passing the inherited fields to the BaseFragment and ScreenBaseFragment
 * injectors first and setting this fragment's own two fields through the static helpers last. Both
 * startupBundleManager and bundleManager are StartupBundleHolder values taken from two separate
 * providers, so whether they are the same object depends on how those providers are bound.
 */
package com.belsavik.mobilebenefits.fragment;

import javax.inject.Provider;

import app.auth3.SettingsManager;
import app.auth3.StartupBundleHolder;
import app.auth3.ThemeColorizer;
import app.auth3.TokenManager;

import app.navigation.AnalyticsManager;

import dagger.MembersInjector;

import trading.BrokerageResourcesLoader;

@SuppressWarnings({
    "unchecked",
    "cast",
    "deprecation"
})
public final class InvestmentsDashboardFragment_MembersInjector implements MembersInjector<InvestmentsDashboardFragment> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<StartupBundleHolder> startupBundleManagerProvider;

  private final Provider<ThemeColorizer> colorManagerProvider;

  private final Provider<SettingsManager> settingsManagerProvider;

  private final Provider<TokenManager> credentialManagerProvider;

  // Supplies bundleManager; it has the same type as startupBundleManagerProvider, so the two are
  // told apart only by argument position.
  private final Provider<StartupBundleHolder> bundleManagerProvider;

  private final Provider<BrokerageResourcesLoader> getBrokerageUserAccountUseCaseProvider;

  // Arguments are matched by position; swapping the two StartupBundleHolder providers would still
  // compile but would wire each field from the other's source.
  public InvestmentsDashboardFragment_MembersInjector(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<StartupBundleHolder> startupBundleManagerProvider,
      Provider<ThemeColorizer> colorManagerProvider,
      Provider<SettingsManager> settingsManagerProvider,
      Provider<TokenManager> credentialManagerProvider,
      Provider<StartupBundleHolder> bundleManagerProvider,
      Provider<BrokerageResourcesLoader> getBrokerageUserAccountUseCaseProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.startupBundleManagerProvider = startupBundleManagerProvider;
    this.colorManagerProvider = colorManagerProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.credentialManagerProvider = credentialManagerProvider;
    this.bundleManagerProvider = bundleManagerProvider;
    this.getBrokerageUserAccountUseCaseProvider = getBrokerageUserAccountUseCaseProvider;
  }

  // Static factory taking the same arguments in the same order as the constructor.
  public static MembersInjector<InvestmentsDashboardFragment> create(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<StartupBundleHolder> startupBundleManagerProvider,
      Provider<ThemeColorizer> colorManagerProvider,
      Provider<SettingsManager> settingsManagerProvider,
      Provider<TokenManager> credentialManagerProvider,
      Provider<StartupBundleHolder> bundleManagerProvider,
      Provider<BrokerageResourcesLoader> getBrokerageUserAccountUseCaseProvider) {
    return new InvestmentsDashboardFragment_MembersInjector(analyticsManagerProvider, startupBundleManagerProvider, colorManagerProvider, settingsManagerProvider, credentialManagerProvider, bundleManagerProvider, getBrokerageUserAccountUseCaseProvider);
  }

  // Every get() call happens here once per injection, so the scoping of each provider decides
  // whether fragments share a value.
  @Override
  public void injectMembers(InvestmentsDashboardFragment instance) {
    BaseFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    ScreenBaseFragment_MembersInjector.injectStartupBundleManager(instance, startupBundleManagerProvider.get());
    ScreenBaseFragment_MembersInjector.injectColorManager(instance, colorManagerProvider.get());
    ScreenBaseFragment_MembersInjector.injectSettingsManager(instance, settingsManagerProvider.get());
    ScreenBaseFragment_MembersInjector.injectCredentialManager(instance, credentialManagerProvider.get());
    injectBundleManager(instance, bundleManagerProvider.get());
    injectGetBrokerageUserAccountUseCase(instance, getBrokerageUserAccountUseCaseProvider.get());
  }

  // These static helpers write the protected fields directly, which Java allows because this class
  // is in the fragment's package.
  public static void injectBundleManager(InvestmentsDashboardFragment instance,
      StartupBundleHolder bundleManager) {
    instance.bundleManager = bundleManager;
  }

  public static void injectGetBrokerageUserAccountUseCase(InvestmentsDashboardFragment instance,
      BrokerageResourcesLoader getBrokerageUserAccountUseCase) {
    instance.getBrokerageUserAccountUseCase = getBrokerageUserAccountUseCase;
  }
}
