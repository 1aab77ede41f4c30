package com.belsavik.mobilebenefits.fragment;

import F6.a_2;

import t6.b_2;

import app.auth3.ThemeColorizer;

/**
 * Injects the theme colorizer into the enter-percent fragment's colorManager field. It is wired
 * through a provider, so each injection fetches a value at that moment.
 */
public final class InvestmentsTransferPercentToPercentSellEnterPercentFragment_MembersInjector implements b_2<InvestmentsTransferPercentToPercentSellEnterPercentFragment> {
  private final a_2<ThemeColorizer> colorManagerProvider;

  public InvestmentsTransferPercentToPercentSellEnterPercentFragment_MembersInjector(
      a_2<ThemeColorizer> colorManagerProvider) {
    this.colorManagerProvider = colorManagerProvider;
  }

  public static b_2<InvestmentsTransferPercentToPercentSellEnterPercentFragment> create(
      a_2<ThemeColorizer> colorManagerProvider) {
    return new InvestmentsTransferPercentToPercentSellEnterPercentFragment_MembersInjector(colorManagerProvider);
  }

  @Override
  public void injectMembers(InvestmentsTransferPercentToPercentSellEnterPercentFragment instance) {
    // The provider is read on every injectMembers call and is never cached by this class.
    injectColorManager(instance, colorManagerProvider.get());
  }

  public static void injectColorManager(
      InvestmentsTransferPercentToPercentSellEnterPercentFragment instance,
      ThemeColorizer colorManager) {
    // This writes the field directly, so colorManager has to stay non-private and visible to this
    // package.
    instance.colorManager = colorManager;
  }
}
