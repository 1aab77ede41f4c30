/*
 * Static Dagger members-injection helpers for BaseActivity. Each method copies one supplied
 * dependency into a field of the given instance and keeps no state.
 */
package com.belsavik.mobilebenefits.activity;

import dagger.MembersInjector;
import javax.inject.Provider;

import app.auth.AuthStateManager;
import app.auth3.SettingsManager;
import app.auth3.StartupBundleHolder;
import app.auth3.ThemeColorizer;
import app.auth3.TokenManager;
import app.auth.AppAuthConfigurationManager;

public abstract class BaseActivityInjector implements MembersInjector {
  /**
   * Stores the Provider itself, so BaseActivity obtains the logout handler only when it calls
   * get().
   */
  public static void injectLogoutHandlerProvider(BaseActivity instance,
      Provider logoutHandlerProvider) {
    instance.logoutHandlerProvider = logoutHandlerProvider;
  }

  /**
   * Field names here do not match the injected types: loginHelper takes an
   * AppAuthConfigurationManager, and eventLogger takes an AuthStateManager.
   */
  public static void injectLoginHelper(BaseActivity instance,
      AppAuthConfigurationManager loginHelper) {
    instance.loginHelper = loginHelper;
  }

  public static void injectEventLogger(BaseActivity instance,
      AuthStateManager eventLogger) {
    instance.eventLogger = eventLogger;
  }

  /**
   * appSettings holds a TokenManager and featureFlags holds a SettingsManager.
   */
  public static void injectAppSettings(BaseActivity instance,
      TokenManager appSettings) {
    instance.appSettings = appSettings;
  }

  public static void injectFeatureFlags(BaseActivity instance,
      SettingsManager featureFlags) {
    instance.featureFlags = featureFlags;
  }

  public static void injectToolbarHelper(BaseActivity instance,
      ThemeColorizer toolbarHelper) {
    instance.toolbarHelper = toolbarHelper;
  }

  public static void injectNavigationHelper(BaseActivity instance,
      StartupBundleHolder navigationHelper) {
    instance.navigationHelper = navigationHelper;
  }
}
