package com.belsavik.mobilebenefits.fragment;

import F6.a_2;

import app.auth3.ThemeColorizer;

import t6.b_2;

/**
 * Injects the theme colorizer into the fragment's protected colorManager field. Injection must
 * happen before onCreateView, which uses that field.
 */
public final class InvestmentsOneTimeTransferSellCustomEnterDollarAmountFragment_MembersInjector implements b_2<InvestmentsOneTimeTransferSellCustomEnterDollarAmountFragment> {
  private final a_2<ThemeColorizer> colorManagerProvider;

  public InvestmentsOneTimeTransferSellCustomEnterDollarAmountFragment_MembersInjector(
      a_2<ThemeColorizer> colorManagerProvider) {
    this.colorManagerProvider = colorManagerProvider;
  }

  public static b_2<InvestmentsOneTimeTransferSellCustomEnterDollarAmountFragment> create(
      a_2<ThemeColorizer> colorManagerProvider) {
    return new InvestmentsOneTimeTransferSellCustomEnterDollarAmountFragment_MembersInjector(colorManagerProvider);
  }

  @Override
  public void injectMembers(InvestmentsOneTimeTransferSellCustomEnterDollarAmountFragment instance) {
    // Fetches a fresh value from the provider on each injection; the provider decides whether
    // instances are shared.
    injectColorManager(instance, colorManagerProvider.get());
  }

  public static void injectColorManager(
      InvestmentsOneTimeTransferSellCustomEnterDollarAmountFragment instance,
      ThemeColorizer colorManager) {
    instance.colorManager = colorManager;
  }
}
