/*
 * Dagger members injector that fills the fragment's protected colorManager field, which this
 * same-package class may assign directly. injectMembers takes one value from the Provider on each
 * call and hands it to the static injectColorManager, which can also be called with a ready
 * instance.
 */
package com.belsavik.mobilebenefits.fragment;

import javax.inject.Provider;

import app.auth3.ThemeColorizer;

import dagger.MembersInjector;

public final class InvestmentsOneTimeTransferBuyCustomEnterDollarAmountFragment_MembersInjector implements MembersInjector<InvestmentsOneTimeTransferBuyCustomEnterDollarAmountFragment> {
  private final Provider<ThemeColorizer> colorManagerProvider;

  public InvestmentsOneTimeTransferBuyCustomEnterDollarAmountFragment_MembersInjector(
      Provider<ThemeColorizer> colorManagerProvider) {
    this.colorManagerProvider = colorManagerProvider;
  }

  public static MembersInjector<InvestmentsOneTimeTransferBuyCustomEnterDollarAmountFragment> create(
      Provider<ThemeColorizer> colorManagerProvider) {
    return new InvestmentsOneTimeTransferBuyCustomEnterDollarAmountFragment_MembersInjector(colorManagerProvider);
  }

  @Override
  public void injectMembers(
      InvestmentsOneTimeTransferBuyCustomEnterDollarAmountFragment instance) {
    // Provider.get runs at injection time, not when the injector is constructed.
    injectColorManager(instance, colorManagerProvider.get());
  }

  public static void injectColorManager(
      InvestmentsOneTimeTransferBuyCustomEnterDollarAmountFragment instance,
      ThemeColorizer colorManager) {
    instance.colorManager = colorManager;
  }
}
