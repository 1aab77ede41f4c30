package com.belsavik.mobilebenefits.fragment;

import F6.a_2;

import app.auth.AuthStateManager;

import com.belsavik.mobilebenefits.fragment.agreements.ViewAgreementDtoFragment_MembersInjector;

import config.AppAuthConfigurationManager;

import dagger.MembersInjector;

import app.auth3.SettingsManager;
import managers.StartupBundleManager;
import app.auth3.ThemeColorizer;
import app.auth3.TokenManager;

import app.navigation.AnalyticsManager;

public final class AcceptDocumentFragment_MembersInjector implements MembersInjector<AcceptDocumentFragment> {
  private final a_2 colorManagerProvider;

  private final a_2 analyticsManagerProvider;

  private final a_2 colorManagerProvider2;

  private final a_2 bundleManagerProvider;

  private final a_2 appAuthConfigurationManagerProvider;

  private final a_2 appAuthStateManagerProvider;

  private final a_2 settingsManagerProvider;

  private final a_2 credentialManagerProvider;

  public AcceptDocumentFragment_MembersInjector(
      a_2 colorManagerProvider,
      a_2 analyticsManagerProvider,
      a_2 colorManagerProvider2,
      a_2 bundleManagerProvider,
      a_2 appAuthConfigurationManagerProvider,
      a_2 appAuthStateManagerProvider,
      a_2 settingsManagerProvider,
      a_2 credentialManagerProvider) {
    this.colorManagerProvider = colorManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.colorManagerProvider2 = colorManagerProvider2;
    this.bundleManagerProvider = bundleManagerProvider;
    this.appAuthConfigurationManagerProvider = appAuthConfigurationManagerProvider;
    this.appAuthStateManagerProvider = appAuthStateManagerProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.credentialManagerProvider = credentialManagerProvider;
  }

  public static MembersInjector<AcceptDocumentFragment> create(
      a_2 colorManagerProvider,
      a_2 analyticsManagerProvider,
      a_2 colorManagerProvider2,
      a_2 bundleManagerProvider,
      a_2 appAuthConfigurationManagerProvider,
      a_2 appAuthStateManagerProvider,
      a_2 settingsManagerProvider,
      a_2 credentialManagerProvider) {
    return new AcceptDocumentFragment_MembersInjector(colorManagerProvider, analyticsManagerProvider, colorManagerProvider2, bundleManagerProvider, appAuthConfigurationManagerProvider, appAuthStateManagerProvider, settingsManagerProvider, credentialManagerProvider);
  }

  @Override
  public void injectMembers(AcceptDocumentFragment instance) {
    ViewAgreementDtoFragment_MembersInjector.injectColorManager(instance, (ThemeColorizer) colorManagerProvider.get());
    ViewAgreementDtoFragment_MembersInjector.injectAnalyticsManager(instance, (AnalyticsManager) analyticsManagerProvider.get());
    injectColorManager(instance, (ThemeColorizer) colorManagerProvider2.get());
    injectBundleManager(instance, (StartupBundleManager) bundleManagerProvider.get());
    injectAppAuthConfigurationManager(instance, (AppAuthConfigurationManager) appAuthConfigurationManagerProvider.get());
    injectAppAuthStateManager(instance, (AuthStateManager) appAuthStateManagerProvider.get());
    injectSettingsManager(instance, (SettingsManager) settingsManagerProvider.get());
    injectCredentialManager(instance, (TokenManager) credentialManagerProvider.get());
  }

  public static void injectAppAuthConfigurationManager(AcceptDocumentFragment instance,
      AppAuthConfigurationManager appAuthConfigurationManager) {
    instance.appAuthConfigurationManager = appAuthConfigurationManager;
  }

  public static void injectAppAuthStateManager(AcceptDocumentFragment instance,
      AuthStateManager appAuthStateManager) {
    instance.appAuthStateManager = appAuthStateManager;
  }

  public static void injectBundleManager(AcceptDocumentFragment instance,
      StartupBundleManager bundleManager) {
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
