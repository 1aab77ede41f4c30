/*
 * Static Dagger members-injection helpers for LoginActivity, each writing one dependency into a
 * field of the given instance. Six methods pass objects directly. The five that take a
 * javax.inject Provider store the provider itself, so LoginActivity resolves those dependencies
 * only when it calls get().
 */
package com.belsavik.mobilebenefits.activity;

import dagger.MembersInjector;
import javax.inject.Provider;

import app.auth3.CredentialTypeManager;
import app.auth3.SettingsManager;
import app.auth3.SharedPreferencesManager;
import app.auth3.TokenManager;
import app.navigation.DeviceSecurityChecker;
import com.belsavik.timeout.BroadcastReceiverAlarmManager;

public abstract class LoginActivityInjector implements MembersInjector {
  public static void injectTimeoutManager(LoginActivity instance,
      BroadcastReceiverAlarmManager timeoutManager) {
    instance.timeoutManager = timeoutManager;
  }

  /**
   * sessionStore receives a SharedPreferencesManager, featureConfig a SettingsManager and
   * credentialStore a TokenManager, so go by these types rather than the field names.
   */
  public static void injectSessionStore(LoginActivity instance,
      SharedPreferencesManager sessionStore) {
    instance.sessionStore = sessionStore;
  }

  public static void injectFeatureConfig(LoginActivity instance,
      SettingsManager featureConfig) {
    instance.featureConfig = featureConfig;
  }

  public static void injectCredentialStore(LoginActivity instance,
      TokenManager credentialStore) {
    instance.credentialStore = credentialStore;
  }

  /**
   * accountState holds a CredentialTypeManager and accessBlockState holds a DeviceSecurityChecker.
   */
  public static void injectAccountState(LoginActivity instance,
      CredentialTypeManager accountState) {
    instance.accountState = accountState;
  }

  public static void injectAccessBlockState(LoginActivity instance,
      DeviceSecurityChecker accessBlockState) {
    instance.accessBlockState = accessBlockState;
  }

  /**
   * The Provider parameters are raw types, so the shown code fixes no element type for what get()
   * returns.
   */
  public static void injectHeaderProvider(LoginActivity instance,
      Provider headerProvider) {
    instance.headerProvider = headerProvider;
  }

  public static void injectPermissionHelperProvider(LoginActivity instance,
      Provider permissionHelperProvider) {
    instance.permissionHelperProvider = permissionHelperProvider;
  }

  public static void injectSessionClearerProvider(LoginActivity instance,
      Provider sessionClearerProvider) {
    instance.sessionClearerProvider = sessionClearerProvider;
  }

  public static void injectBffProvider(LoginActivity instance,
      Provider bffProvider) {
    instance.bffProvider = bffProvider;
  }

  public static void injectAnalyticsProvider(LoginActivity instance,
      Provider analyticsProvider) {
    instance.analyticsProvider = analyticsProvider;
  }
}
