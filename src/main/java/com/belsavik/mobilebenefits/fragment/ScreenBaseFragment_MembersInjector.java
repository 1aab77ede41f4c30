/*
 * Injects a ScreenBaseFragment's five fields from providers. Providers are captured by the
 * constructor or by create, and each injectMembers call pulls one value per provider and assigns
 * it. The analytics manager goes through BaseFragment_MembersInjector. The startup bundle holder,
 * colorizer, settings manager and token manager go through this class's static setters, which
 * write the fields directly from the same package.
 */
package com.belsavik.mobilebenefits.fragment;

import javax.inject.Provider;

import app.navigation.AnalyticsManager;
import app.auth3.SettingsManager;
import app.auth3.StartupBundleHolder;
import app.auth3.ThemeColorizer;
import app.auth3.TokenManager;

import dagger.MembersInjector;

public final class ScreenBaseFragment_MembersInjector implements MembersInjector {
  private final Provider analyticsManagerProvider;

  private final Provider startupBundleManagerProvider;

  private final Provider colorManagerProvider;

  private final Provider settingsManagerProvider;

  private final Provider credentialManagerProvider;

  public ScreenBaseFragment_MembersInjector(Provider analyticsManagerProvider,
      Provider startupBundleManagerProvider,
      Provider colorManagerProvider,
      Provider settingsManagerProvider,
      Provider credentialManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.startupBundleManagerProvider = startupBundleManagerProvider;
    this.colorManagerProvider = colorManagerProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.credentialManagerProvider = credentialManagerProvider;
  }

  public static MembersInjector create(
      Provider analyticsManagerProvider,
      Provider startupBundleManagerProvider,
      Provider colorManagerProvider,
      Provider settingsManagerProvider,
      Provider credentialManagerProvider) {
    return new ScreenBaseFragment_MembersInjector(analyticsManagerProvider, startupBundleManagerProvider, colorManagerProvider, settingsManagerProvider, credentialManagerProvider);
  }

  @Override
  public void injectMembers(Object instance) {
    // Any instance that is not a ScreenBaseFragment throws ClassCastException; subclasses such as
    // ScreenFragment and WebViewFragment pass the cast.
    injectMembers((ScreenBaseFragment) instance);
  }

  public void injectMembers(ScreenBaseFragment instance) {
    // The inherited analytics field is assigned first, then this class's four fields; each
    // provider is asked again on every call.
    BaseFragment_MembersInjector.injectAnalyticsManager(instance, (AnalyticsManager) analyticsManagerProvider.get());
    injectStartupBundleManager(instance, (StartupBundleHolder) startupBundleManagerProvider.get());
    injectColorManager(instance, (ThemeColorizer) colorManagerProvider.get());
    injectSettingsManager(instance, (SettingsManager) settingsManagerProvider.get());
    injectCredentialManager(instance, (TokenManager) credentialManagerProvider.get());
  }

  public static void injectColorManager(ScreenBaseFragment instance,
      ThemeColorizer colorManager) {
    instance.colorManager = colorManager;
  }

  public static void injectCredentialManager(ScreenBaseFragment instance,
      TokenManager credentialManager) {
    instance.credentialManager = credentialManager;
  }

  public static void injectSettingsManager(ScreenBaseFragment instance,
      SettingsManager settingsManager) {
    instance.settingsManager = settingsManager;
  }

  public static void injectStartupBundleManager(ScreenBaseFragment instance,
      StartupBundleHolder startupBundleManager) {
    // The field named startupBundleManager holds a StartupBundleHolder.
    instance.startupBundleManager = startupBundleManager;
  }
}
