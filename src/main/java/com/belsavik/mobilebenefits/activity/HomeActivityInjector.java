package com.belsavik.mobilebenefits.activity;

import app.auth3.SharedPreferencesManager;
import app.postlogin.StartupScreenHandler;
import app.provisioning.DalviRix;
import dalvirix.DalviRixHelper;
import featureflags.FeatureFlags;

/**
 * Static setters for HomeActivity fields; each assigns its argument unchanged, null included.
 */
public abstract class HomeActivityInjector implements dagger.MembersInjector {
  public static void injectScreenUpdater(HomeActivity instance,
      StartupScreenHandler screenUpdater) {
    instance.screenUpdater = screenUpdater;
  }

  /**
   * The field is named for highlights but holds the DalviRix object passed in.
   */
  public static void injectHighlightsLoader(HomeActivity instance,
      DalviRix highlightsLoader) {
    instance.highlightsLoader = highlightsLoader;
  }

  public static void injectSessionStore(HomeActivity instance,
      SharedPreferencesManager sessionStore) {
    instance.sessionStore = sessionStore;
  }

  public static void injectLinkHandler(HomeActivity instance,
      DalviRixHelper linkHandler) {
    instance.linkHandler = linkHandler;
  }

  /**
   * Kept apart from the base class feature flag fields; this one holds a FeatureFlags reader.
   */
  public static void injectFeatureFlags2(HomeActivity instance,
      FeatureFlags featureFlags2) {
    instance.featureFlags2 = featureFlags2;
  }
}
