/*
 * Static Dagger members-injection helpers for ScreenActivity, each assigning one dependency to a
 * field of the given instance.
 */
package com.belsavik.mobilebenefits.activity;

import app.auth3.SettingsManager;
import app.auth3.SharedPreferencesManager;
import app.provisioning.DalviRix;
import pushtoken.NotificationPermissionHelper;

public abstract class ScreenActivityInjector implements dagger.MembersInjector {
  /**
   * Stores the Provider itself rather than a resolved value.
   */
  public static void injectFeatureFlagProvider(ScreenActivity instance,
      javax.inject.Provider featureFlagProvider) {
    instance.featureFlagProvider = featureFlagProvider;
  }

  /**
   * The featureConfig argument lands in the remoteConfig field, so the method and field names
   * differ.
   */
  public static void injectFeatureConfig(ScreenActivity instance,
      SettingsManager featureConfig) {
    instance.remoteConfig = featureConfig;
  }

  public static void injectSessionManager(ScreenActivity instance,
      SharedPreferencesManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectNotificationPreferencesHelper(ScreenActivity instance,
      NotificationPermissionHelper notificationPreferencesHelper) {
    instance.notificationPreferencesHelper = notificationPreferencesHelper;
  }

  /**
   * loadingViewHelper receives the DalviRix object passed in.
   */
  public static void injectLoadingViewHelper(ScreenActivity instance,
      DalviRix loadingViewHelper) {
    instance.loadingViewHelper = loadingViewHelper;
  }
}
