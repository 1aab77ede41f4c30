/*
 * Fills DebitCardsFragment's injected fields from the two providers: the analytics manager through
 * BaseFragment_MembersInjector and colorManager by direct assignment. Each injectMembers call asks
 * the providers anew.
 */
package com.belsavik.mobilebenefits.fragment;

import javax.inject.Provider;

import app.auth3.ThemeColorizer;
import app.navigation.AnalyticsManager;

import dagger.MembersInjector;

public final class DebitCardsFragment_MembersInjector implements MembersInjector<DebitCardsFragment> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<ThemeColorizer> colorManagerProvider;

  public DebitCardsFragment_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ThemeColorizer> colorManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.colorManagerProvider = colorManagerProvider;
  }

  public static MembersInjector<DebitCardsFragment> create(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ThemeColorizer> colorManagerProvider) {
    return new DebitCardsFragment_MembersInjector(analyticsManagerProvider, colorManagerProvider);
  }

  @Override
  public void injectMembers(DebitCardsFragment instance) {
    // The parent class field is set first, then this class's own field.
    BaseFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectColorManager(instance, colorManagerProvider.get());
  }

  /**
   * Static so other injectors can set the field without an instance; it writes the protected field
   * directly, so it has to sit in the fragment's package.
   */
  public static void injectColorManager(DebitCardsFragment instance, ThemeColorizer colorManager) {
    instance.colorManager = colorManager;
  }
}
