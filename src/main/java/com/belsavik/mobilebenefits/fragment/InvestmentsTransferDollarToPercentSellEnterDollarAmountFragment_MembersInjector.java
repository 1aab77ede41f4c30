/*
 * Supplies the fragment's ThemeColorizer. It keeps the provider it was built with, and
 * injectMembers asks that provider for a value on each call and stores it in the fragment through
 * injectColorManager. create is a static factory that wraps a given provider in a new injector.
 */
package com.belsavik.mobilebenefits.fragment;

import javax.inject.Provider;

import app.auth3.ThemeColorizer;

import dagger.MembersInjector;

public final class InvestmentsTransferDollarToPercentSellEnterDollarAmountFragment_MembersInjector implements MembersInjector<InvestmentsTransferDollarToPercentSellEnterDollarAmountFragment> {
  private final Provider<ThemeColorizer> colorManagerProvider;

  public InvestmentsTransferDollarToPercentSellEnterDollarAmountFragment_MembersInjector(
      Provider<ThemeColorizer> colorManagerProvider) {
    this.colorManagerProvider = colorManagerProvider;
  }

  public static MembersInjector<InvestmentsTransferDollarToPercentSellEnterDollarAmountFragment> create(
      Provider<ThemeColorizer> colorManagerProvider) {
    return new InvestmentsTransferDollarToPercentSellEnterDollarAmountFragment_MembersInjector(colorManagerProvider);
  }

  @Override
  public void injectMembers(InvestmentsTransferDollarToPercentSellEnterDollarAmountFragment instance) {
    injectColorManager(instance, colorManagerProvider.get());
  }

  public static void injectColorManager(
      InvestmentsTransferDollarToPercentSellEnterDollarAmountFragment instance,
      ThemeColorizer colorManager) {
    // Writes the protected field directly, which Java allows only because this class is in the
    // same package as the fragment.
    instance.colorManager = colorManager;
  }
}
