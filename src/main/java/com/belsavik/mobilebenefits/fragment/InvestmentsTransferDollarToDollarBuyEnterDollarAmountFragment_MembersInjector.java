/*
 * Supplies the fragment's colorManager field from a provider: the constructor or create stores the
 * provider, and injectMembers takes one value from it per call and assigns it through
 * injectColorManager. This must happen before the fragment builds its view, since onCreateView
 * styles its buttons and input with that field.
 */
package com.belsavik.mobilebenefits.fragment;

import javax.inject.Provider;

import dagger.MembersInjector;

import app.auth3.ThemeColorizer;

public final class InvestmentsTransferDollarToDollarBuyEnterDollarAmountFragment_MembersInjector implements MembersInjector<InvestmentsTransferDollarToDollarBuyEnterDollarAmountFragment> {
  private final Provider<ThemeColorizer> colorManagerProvider;

  public InvestmentsTransferDollarToDollarBuyEnterDollarAmountFragment_MembersInjector(
      Provider<ThemeColorizer> colorManagerProvider) {
    this.colorManagerProvider = colorManagerProvider;
  }

  public static MembersInjector<InvestmentsTransferDollarToDollarBuyEnterDollarAmountFragment> create(
      Provider<ThemeColorizer> colorManagerProvider) {
    return new InvestmentsTransferDollarToDollarBuyEnterDollarAmountFragment_MembersInjector(colorManagerProvider);
  }

  @Override
  public void injectMembers(InvestmentsTransferDollarToDollarBuyEnterDollarAmountFragment instance) {
    // Calls the provider on every injection rather than caching one value.
    injectColorManager(instance, colorManagerProvider.get());
  }

  public static void injectColorManager(
      InvestmentsTransferDollarToDollarBuyEnterDollarAmountFragment instance,
      ThemeColorizer colorManager) {
    instance.colorManager = colorManager;
  }
}
