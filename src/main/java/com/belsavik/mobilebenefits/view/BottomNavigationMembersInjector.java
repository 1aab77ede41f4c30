/*
 * Static helpers that assign a BottomNavigation's dependencies straight into its fields: the
 * ThemeColorizer into colorManager and the StartupScreenHandler into
 * postLoginStartupBundleProvider.
 */
package com.belsavik.mobilebenefits.view;

import dagger.MembersInjector;
import app.postlogin.StartupScreenHandler;
import app.auth3.ThemeColorizer;

public abstract class BottomNavigationMembersInjector implements MembersInjector {
  public static void injectPresenter(BottomNavigation instance, ThemeColorizer presenter) {
    instance.colorManager = presenter;
  }

  public static void injectSettings(BottomNavigation instance, StartupScreenHandler settings) {
    instance.postLoginStartupBundleProvider = settings;
  }
}
