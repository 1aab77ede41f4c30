/*
 * Fills the fragment's colorManager field from a provider: injectMembers takes a ThemeColorizer
 * from the provider on each call and stores it through injectColorManager, which assigns the field
 * directly and so needs it non-private and in this package.
 */
package com.belsavik.mobilebenefits.fragment;

import javax.inject.Provider;

import app.auth3.ThemeColorizer;

import dagger.MembersInjector;

public final class InvestmentsOneTimeTransferSellCustomEnterDollarAmountFragment_MembersInjector implements MembersInjector<InvestmentsOneTimeTransferSellCustomEnterDollarAmountFragment> {
  private final Provider<ThemeColorizer> colorManagerProvider;

  public InvestmentsOneTimeTransferSellCustomEnterDollarAmountFragment_MembersInjector(
      Provider<ThemeColorizer> colorManagerProvider) {
    this.colorManagerProvider = colorManagerProvider;
  }

  public static MembersInjector<InvestmentsOneTimeTransferSellCustomEnterDollarAmountFragment> create(
      Provider<ThemeColorizer> colorManagerProvider) {
    return new InvestmentsOneTimeTransferSellCustomEnterDollarAmountFragment_MembersInjector(colorManagerProvider);
  }

  @Override
  public void injectMembers(InvestmentsOneTimeTransferSellCustomEnterDollarAmountFragment instance) {
    // Whether each call gets a new or a shared colorizer depends on how the provider is bound.
    injectColorManager(instance, colorManagerProvider.get());
  }

  public static void injectColorManager(
      InvestmentsOneTimeTransferSellCustomEnterDollarAmountFragment instance,
      ThemeColorizer colorManager) {
    instance.colorManager = colorManager;
  }
}
