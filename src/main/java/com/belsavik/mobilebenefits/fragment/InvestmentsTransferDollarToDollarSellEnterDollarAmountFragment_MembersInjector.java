/*
 * Fills the fragment's colorManager field from a provider: injectMembers takes one ThemeColorizer
 * from the provider on each call and assigns it through the static injectColorManager.
 */
package com.belsavik.mobilebenefits.fragment;

import app.auth3.ThemeColorizer;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class InvestmentsTransferDollarToDollarSellEnterDollarAmountFragment_MembersInjector implements MembersInjector<InvestmentsTransferDollarToDollarSellEnterDollarAmountFragment> {
  /**
   * Declared as a raw Provider, so the value it returns needs the cast in injectMembers.
   */
  private final Provider colorManagerProvider;

  public InvestmentsTransferDollarToDollarSellEnterDollarAmountFragment_MembersInjector(
      Provider colorManagerProvider) {
    this.colorManagerProvider = colorManagerProvider;
  }

  public static MembersInjector<InvestmentsTransferDollarToDollarSellEnterDollarAmountFragment> create(
      Provider colorManagerProvider) {
    return new InvestmentsTransferDollarToDollarSellEnterDollarAmountFragment_MembersInjector(colorManagerProvider);
  }

  @Override
  public void injectMembers(
      InvestmentsTransferDollarToDollarSellEnterDollarAmountFragment instance) {
    injectColorManager(instance, (ThemeColorizer) colorManagerProvider.get());
  }

  public static void injectColorManager(
      InvestmentsTransferDollarToDollarSellEnterDollarAmountFragment instance,
      ThemeColorizer colorManager) {
    // Writes the protected field directly, which compiles because this class shares the fragment's
    // package.
    instance.colorManager = colorManager;
  }
}
