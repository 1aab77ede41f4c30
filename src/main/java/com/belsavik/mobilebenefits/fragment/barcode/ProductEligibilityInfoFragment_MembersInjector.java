/*
 * Fills the fragment's injected fields from providers when Hilt injects it. injectMembers first
 * sets the analytics manager through the base fragment's injector and then sets colorManager here,
 * so both are ready before any code that runs after injection uses them. Each injection calls
 * get() on the providers, so the provider's scoping decides whether instances are shared.
 */
package com.belsavik.mobilebenefits.fragment.barcode;

import javax.inject.Provider;

import com.belsavik.mobilebenefits.fragment.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import app.auth3.ThemeColorizer;
import app.navigation.AnalyticsManager;

public final class ProductEligibilityInfoFragment_MembersInjector implements MembersInjector<ProductEligibilityInfoFragment> {
  /**
   * Supplies the field declared on the base fragment, which this injector sets through
   * BaseFragment_MembersInjector.
   */
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<ThemeColorizer> colorManagerProvider;

  public ProductEligibilityInfoFragment_MembersInjector(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ThemeColorizer> colorManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.colorManagerProvider = colorManagerProvider;
  }

  public static MembersInjector<ProductEligibilityInfoFragment> create(
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ThemeColorizer> colorManagerProvider) {
    return new ProductEligibilityInfoFragment_MembersInjector(analyticsManagerProvider, colorManagerProvider);
  }

  @Override
  public void injectMembers(ProductEligibilityInfoFragment instance) {
    BaseFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectColorManager(instance, colorManagerProvider.get());
  }

  /**
   * Writes directly to the protected field, which works because this class is in the same package
   * as the fragment.
   */
  public static void injectColorManager(ProductEligibilityInfoFragment instance,
      ThemeColorizer colorManager) {
    instance.colorManager = colorManager;
  }
}
