/*
 * Dagger members injector for the fragment. injectMembers sets the analytics manager through
 * BaseFragment's injector, and colorManager directly from its provider; each call obtains values
 * from the providers.
 */
package com.belsavik.mobilebenefits.fragment;

import javax.inject.Provider;

import dagger.MembersInjector;

import app.navigation.AnalyticsManager;

import app.auth3.ThemeColorizer;

public final class HsaTransactionAccountsFragment_MembersInjector implements MembersInjector<HsaTransactionAccountsFragment> {
  /**
   * Each provider is stored and queried only when injectMembers runs, not at construction.
   */
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<ThemeColorizer> colorManagerProvider;

  public HsaTransactionAccountsFragment_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ThemeColorizer> colorManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.colorManagerProvider = colorManagerProvider;
  }

  public static MembersInjector<HsaTransactionAccountsFragment> create(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ThemeColorizer> colorManagerProvider) {
    return new HsaTransactionAccountsFragment_MembersInjector(analyticsManagerProvider, colorManagerProvider);
  }

  @Override
  public void injectMembers(HsaTransactionAccountsFragment instance) {
    BaseFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    // Must happen before onCreateView, which uses colorManager straight away.
    injectColorManager(instance, colorManagerProvider.get());
  }

  /**
   * Writes the field directly, which is why colorManager is protected rather than private.
   */
  public static void injectColorManager(HsaTransactionAccountsFragment instance,
      ThemeColorizer colorManager) {
    instance.colorManager = colorManager;
  }
}
