/*
 * A Dagger members injector that fills the fragment's injected fields. It keeps six providers from
 * its constructor or from the create factory, and injectMembers takes one value from each provider
 * per call. The analytics manager is set through BaseFragment_MembersInjector because that field
 * belongs to the base fragment, and the other five fields are set through the static inject
 * methods below. Those methods can also be called one at a time to set a single field.
 */
package com.belsavik.mobilebenefits.fragment;

import javax.inject.Provider;

import app.auth3.SettingsManager;
import app.auth3.ThemeColorizer;
import app.auth3.TokenManager;

import app.auth.AuthStateManager;

import app.navigation.AnalyticsManager;

import app.auth.AppAuthConfigurationManager;

import dagger.MembersInjector;

public final class DebitCardLostStolenFragment_MembersInjector implements MembersInjector<DebitCardLostStolenFragment> {
  /**
   * The provider fields are assigned once in the constructor and never changed.
   */
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<ThemeColorizer> colorManagerProvider;

  private final Provider<AppAuthConfigurationManager> appAuthConfigurationManagerProvider;

  private final Provider<AuthStateManager> appAuthStateManagerProvider;

  private final Provider<SettingsManager> settingsManagerProvider;

  private final Provider<TokenManager> credentialManagerProvider;

  public DebitCardLostStolenFragment_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ThemeColorizer> colorManagerProvider,
      Provider<AppAuthConfigurationManager> appAuthConfigurationManagerProvider,
      Provider<AuthStateManager> appAuthStateManagerProvider,
      Provider<SettingsManager> settingsManagerProvider,
      Provider<TokenManager> credentialManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.colorManagerProvider = colorManagerProvider;
    this.appAuthConfigurationManagerProvider = appAuthConfigurationManagerProvider;
    this.appAuthStateManagerProvider = appAuthStateManagerProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.credentialManagerProvider = credentialManagerProvider;
  }

  /**
   * A static factory that does the same as calling the constructor with the same six providers in
   * the same order.
   */
  public static MembersInjector<DebitCardLostStolenFragment> create(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ThemeColorizer> colorManagerProvider,
      Provider<AppAuthConfigurationManager> appAuthConfigurationManagerProvider,
      Provider<AuthStateManager> appAuthStateManagerProvider,
      Provider<SettingsManager> settingsManagerProvider,
      Provider<TokenManager> credentialManagerProvider) {
    return new DebitCardLostStolenFragment_MembersInjector(analyticsManagerProvider, colorManagerProvider, appAuthConfigurationManagerProvider, appAuthStateManagerProvider, settingsManagerProvider, credentialManagerProvider);
  }

  /**
   * The base fragment's analytics field is set first, then this fragment's fields. Each provider's
   * get() is called once per injection, so whether values are shared depends on the provider's
   * scope.
   */
  @Override
  public void injectMembers(DebitCardLostStolenFragment instance) {
    BaseFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectColorManager(instance, colorManagerProvider.get());
    injectAppAuthConfigurationManager(instance, appAuthConfigurationManagerProvider.get());
    injectAppAuthStateManager(instance, appAuthStateManagerProvider.get());
    injectSettingsManager(instance, settingsManagerProvider.get());
    injectCredentialManager(instance, credentialManagerProvider.get());
  }

  /**
   * Assigns the protected field directly, which works because this class is in the same package as
   * the fragment.
   */
  public static void injectAppAuthConfigurationManager(DebitCardLostStolenFragment instance,
      AppAuthConfigurationManager appAuthConfigurationManager) {
    instance.appAuthConfigurationManager = appAuthConfigurationManager;
  }

  public static void injectAppAuthStateManager(DebitCardLostStolenFragment instance,
      AuthStateManager appAuthStateManager) {
    instance.appAuthStateManager = appAuthStateManager;
  }

  public static void injectColorManager(DebitCardLostStolenFragment instance,
      ThemeColorizer colorManager) {
    instance.colorManager = colorManager;
  }

  /**
   * The TokenManager is stored in the field named credentialManager, which the logout branch of
   * PostResponse passes to startAfterLogin.
   */
  public static void injectCredentialManager(DebitCardLostStolenFragment instance,
      TokenManager credentialManager) {
    instance.credentialManager = credentialManager;
  }

  public static void injectSettingsManager(DebitCardLostStolenFragment instance,
      SettingsManager settingsManager) {
    instance.settingsManager = settingsManager;
  }
}
