package com.belsavik.mobilebenefits.fragment;

import app.auth3.ThemeColorizer;

import F6.a_2;

import dagger.MembersInjector;

/**
 * Injects the theme colour helper into the fragment's colorManager field.
 */
public final class InvestmentsTransferDollarToDollarSellEnterDollarAmountFragment_MembersInjector implements MembersInjector<InvestmentsTransferDollarToDollarSellEnterDollarAmountFragment> {
  private final a_2 colorManagerProvider;

  public InvestmentsTransferDollarToDollarSellEnterDollarAmountFragment_MembersInjector(
      a_2 colorManagerProvider) {
    this.colorManagerProvider = colorManagerProvider;
  }

  public static MembersInjector<InvestmentsTransferDollarToDollarSellEnterDollarAmountFragment> create(
      a_2 colorManagerProvider) {
    return new InvestmentsTransferDollarToDollarSellEnterDollarAmountFragment_MembersInjector(colorManagerProvider);
  }

  @Override
  public void injectMembers(
      InvestmentsTransferDollarToDollarSellEnterDollarAmountFragment instance) {
    // The provider result is cast to ThemeColorizer, so it must supply that type or the cast
    // throws.
    injectColorManager(instance, (ThemeColorizer) colorManagerProvider.get());
  }

  public static void injectColorManager(
      InvestmentsTransferDollarToDollarSellEnterDollarAmountFragment instance,
      ThemeColorizer colorManager) {
    // Writes the protected field directly, so the field has to stay visible within this package.
    instance.colorManager = colorManager;
  }
}
