/*
 * Static Dagger helper that sets an InvestmentsDashboardActivity's startupBundleHolder field to
 * the StartupBundleHolder it is given.
 */
package com.belsavik.mobilebenefits.activity;

import app.auth3.StartupBundleHolder;

public abstract class InvestmentsDashboardActivityInjector implements dagger.MembersInjector {
  public static void injectStartupBundleHolder(
      InvestmentsDashboardActivity instance,
      StartupBundleHolder startupBundleHolder) {
    instance.startupBundleHolder = startupBundleHolder;
  }
}
