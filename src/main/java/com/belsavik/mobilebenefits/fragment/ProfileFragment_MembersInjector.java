/*
 * Fills a ProfileFragment's injectable fields from seven providers, one per field, following
 * Dagger's MembersInjector contract. The constructor or the static create factory stores the
 * providers. Each injectMembers call then asks every provider for a value and assigns it through a
 * static setter. The analytics manager goes through BaseFragment_MembersInjector, and the other
 * six go through this class's own setters.
 */
package com.belsavik.mobilebenefits.fragment;

import javax.inject.Provider;

import app.navigation.AnalyticsManager;
import app.auth.AuthStateManager;
import app.auth.AppAuthConfigurationManager;
import app.auth3.SettingsManager;
import app.auth3.SharedPreferencesManager;
import app.auth3.ThemeColorizer;
import app.auth3.TokenManager;

import dagger.MembersInjector;

public final class ProfileFragment_MembersInjector implements MembersInjector {
  /**
   * Providers are held without type arguments, so each value is cast to its field type when
   * injected; a provider yielding the wrong type fails with ClassCastException.
   */
  private final Provider analyticsManagerProvider;

  private final Provider colorManagerProvider;

  private final Provider appAuthConfigurationManagerProvider;

  private final Provider appAuthStateManagerProvider;

  private final Provider sharedPreferencesManagerProvider;

  private final Provider settingsManagerProvider;

  private final Provider credentialManagerProvider;

  public ProfileFragment_MembersInjector(Provider analyticsManagerProvider,
      Provider colorManagerProvider,
      Provider appAuthConfigurationManagerProvider,
      Provider appAuthStateManagerProvider,
      Provider sharedPreferencesManagerProvider,
      Provider settingsManagerProvider,
      Provider credentialManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.colorManagerProvider = colorManagerProvider;
    this.appAuthConfigurationManagerProvider = appAuthConfigurationManagerProvider;
    this.appAuthStateManagerProvider = appAuthStateManagerProvider;
    this.sharedPreferencesManagerProvider = sharedPreferencesManagerProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.credentialManagerProvider = credentialManagerProvider;
  }

  public static MembersInjector create(
      Provider analyticsManagerProvider,
      Provider colorManagerProvider,
      Provider appAuthConfigurationManagerProvider,
      Provider appAuthStateManagerProvider,
      Provider sharedPreferencesManagerProvider,
      Provider settingsManagerProvider,
      Provider credentialManagerProvider) {
    // Equivalent to the constructor; arguments must be passed in the same order.
    return new ProfileFragment_MembersInjector(analyticsManagerProvider, colorManagerProvider, appAuthConfigurationManagerProvider, appAuthStateManagerProvider, sharedPreferencesManagerProvider, settingsManagerProvider, credentialManagerProvider);
  }

  @Override
  public void injectMembers(Object instance) {
    // Bridges the untyped interface method; any instance that is not a ProfileFragment throws
    // ClassCastException.
    injectMembers((ProfileFragment) instance);
  }

  public void injectMembers(ProfileFragment instance) {
    // Every provider's get is called on each injection, so a provider that creates new objects
    // gives each fragment its own. The inherited analytics field is set first.
    BaseFragment_MembersInjector.injectAnalyticsManager(instance, (AnalyticsManager) analyticsManagerProvider.get());
    injectColorManager(instance, (ThemeColorizer) colorManagerProvider.get());
    injectAppAuthConfigurationManager(instance, (AppAuthConfigurationManager) appAuthConfigurationManagerProvider.get());
    injectAppAuthStateManager(instance, (AuthStateManager) appAuthStateManagerProvider.get());
    injectSharedPreferencesManager(instance, (SharedPreferencesManager) sharedPreferencesManagerProvider.get());
    injectSettingsManager(instance, (SettingsManager) settingsManagerProvider.get());
    injectCredentialManager(instance, (TokenManager) credentialManagerProvider.get());
  }

  /**
   * The static setters write the protected fields directly, which works because this class is in
   * the fragment's package.
   */
  public static void injectAppAuthConfigurationManager(ProfileFragment instance,
      AppAuthConfigurationManager appAuthConfigurationManager) {
    instance.appAuthConfigurationManager = appAuthConfigurationManager;
  }

  public static void injectAppAuthStateManager(ProfileFragment instance,
      AuthStateManager appAuthStateManager) {
    instance.appAuthStateManager = appAuthStateManager;
  }

  public static void injectColorManager(ProfileFragment instance, ThemeColorizer colorManager) {
    instance.colorManager = colorManager;
  }

  public static void injectCredentialManager(ProfileFragment instance,
      TokenManager credentialManager) {
    instance.credentialManager = credentialManager;
  }

  public static void injectSettingsManager(ProfileFragment instance,
      SettingsManager settingsManager) {
    instance.settingsManager = settingsManager;
  }

  public static void injectSharedPreferencesManager(ProfileFragment instance,
      SharedPreferencesManager sharedPreferencesManager) {
    instance.sharedPreferencesManager = sharedPreferencesManager;
  }
}
