/*
 * Members injector for AcceptDocumentFragment: it holds one Provider per dependency and, in
 * injectMembers, takes a value from each and writes it into the fragment. The first two values go
 * through ViewAgreementDtoFragment_MembersInjector, which sets fields reachable through the parent
 * type. The remaining six go through this class's static setters. The Providers are raw, so each
 * get() result is cast to the target type, and a provider of the wrong type fails only at
 * injection time with ClassCastException.
 */
package com.belsavik.mobilebenefits.fragment;

import javax.inject.Provider;

import app.auth.AuthStateManager;

import com.belsavik.mobilebenefits.fragment.agreements.ViewAgreementDtoFragment_MembersInjector;

import app.auth.AppAuthConfigurationManager;

import dagger.MembersInjector;

import app.auth3.SettingsManager;
import app.auth3.StartupBundleHolder;
import app.auth3.ThemeColorizer;
import app.auth3.TokenManager;

import app.navigation.AnalyticsManager;

public final class AcceptDocumentFragment_MembersInjector implements MembersInjector<AcceptDocumentFragment> {
  private final Provider colorManagerProvider;

  private final Provider analyticsManagerProvider;

  /**
   * Second theme-colour provider, kept apart from colorManagerProvider; each is asked separately,
   * so whether both give the same object depends on the bindings behind them.
   */
  private final Provider colorManagerProvider2;

  private final Provider bundleManagerProvider;

  private final Provider appAuthConfigurationManagerProvider;

  private final Provider appAuthStateManagerProvider;

  private final Provider settingsManagerProvider;

  private final Provider credentialManagerProvider;

  /**
   * Providers are matched by position, so the argument order here, in create and in the field list
   * must stay the same.
   */
  public AcceptDocumentFragment_MembersInjector(
      Provider colorManagerProvider,
      Provider analyticsManagerProvider,
      Provider colorManagerProvider2,
      Provider bundleManagerProvider,
      Provider appAuthConfigurationManagerProvider,
      Provider appAuthStateManagerProvider,
      Provider settingsManagerProvider,
      Provider credentialManagerProvider) {
    this.colorManagerProvider = colorManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.colorManagerProvider2 = colorManagerProvider2;
    this.bundleManagerProvider = bundleManagerProvider;
    this.appAuthConfigurationManagerProvider = appAuthConfigurationManagerProvider;
    this.appAuthStateManagerProvider = appAuthStateManagerProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.credentialManagerProvider = credentialManagerProvider;
  }

  /**
   * Static factory that only forwards its providers, in the same order, to the constructor.
   */
  public static MembersInjector<AcceptDocumentFragment> create(
      Provider colorManagerProvider,
      Provider analyticsManagerProvider,
      Provider colorManagerProvider2,
      Provider bundleManagerProvider,
      Provider appAuthConfigurationManagerProvider,
      Provider appAuthStateManagerProvider,
      Provider settingsManagerProvider,
      Provider credentialManagerProvider) {
    return new AcceptDocumentFragment_MembersInjector(colorManagerProvider, analyticsManagerProvider, colorManagerProvider2, bundleManagerProvider, appAuthConfigurationManagerProvider, appAuthStateManagerProvider, settingsManagerProvider, credentialManagerProvider);
  }

  @Override
  public void injectMembers(AcceptDocumentFragment instance) {
    // Parent-level fields are filled first, then this class's own; every get() runs once per
    // injectMembers call.
    ViewAgreementDtoFragment_MembersInjector.injectColorManager(instance, (ThemeColorizer) colorManagerProvider.get());
    ViewAgreementDtoFragment_MembersInjector.injectAnalyticsManager(instance, (AnalyticsManager) analyticsManagerProvider.get());
    // Uses the second colour provider, assigned through AcceptDocumentFragment's own static
    // setter.
    injectColorManager(instance, (ThemeColorizer) colorManagerProvider2.get());
    injectBundleManager(instance, (StartupBundleHolder) bundleManagerProvider.get());
    injectAppAuthConfigurationManager(instance, (AppAuthConfigurationManager) appAuthConfigurationManagerProvider.get());
    injectAppAuthStateManager(instance, (AuthStateManager) appAuthStateManagerProvider.get());
    injectSettingsManager(instance, (SettingsManager) settingsManagerProvider.get());
    injectCredentialManager(instance, (TokenManager) credentialManagerProvider.get());
  }

  /**
   * The static setters take ready values instead of Providers, so they can be called directly
   * without building an injector.
   */
  public static void injectAppAuthConfigurationManager(AcceptDocumentFragment instance,
      AppAuthConfigurationManager appAuthConfigurationManager) {
    instance.appAuthConfigurationManager = appAuthConfigurationManager;
  }

  public static void injectAppAuthStateManager(AcceptDocumentFragment instance,
      AuthStateManager appAuthStateManager) {
    instance.appAuthStateManager = appAuthStateManager;
  }

  public static void injectBundleManager(AcceptDocumentFragment instance,
      StartupBundleHolder bundleManager) {
    instance.bundleManager = bundleManager;
  }

  public static void injectColorManager(AcceptDocumentFragment instance, ThemeColorizer colorManager) {
    instance.colorManager = colorManager;
  }

  public static void injectCredentialManager(AcceptDocumentFragment instance,
      TokenManager credentialManager) {
    instance.credentialManager = credentialManager;
  }

  public static void injectSettingsManager(AcceptDocumentFragment instance,
      SettingsManager settingsManager) {
    instance.settingsManager = settingsManager;
  }
}
