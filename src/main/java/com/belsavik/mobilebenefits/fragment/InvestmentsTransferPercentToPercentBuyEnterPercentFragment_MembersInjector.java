package com.belsavik.mobilebenefits.fragment;

import F6.a_2;

import t6.b_2;

import app.auth3.ThemeColorizer;

/**
 * Member injector for the fragment. It sets only colorManager, which onCreateView uses to style
 * the buttons and input, so injection must finish before the view is built.
 */
public final class InvestmentsTransferPercentToPercentBuyEnterPercentFragment_MembersInjector
    implements b_2<InvestmentsTransferPercentToPercentBuyEnterPercentFragment> {

  private final a_2<ThemeColorizer> colorManagerProvider;

  public InvestmentsTransferPercentToPercentBuyEnterPercentFragment_MembersInjector(
        final a_2<ThemeColorizer> colorManagerProvider) {
    this.colorManagerProvider = colorManagerProvider;
  }

  public static b_2<InvestmentsTransferPercentToPercentBuyEnterPercentFragment> create(
        final a_2<ThemeColorizer> colorManagerProvider) {
    return new InvestmentsTransferPercentToPercentBuyEnterPercentFragment_MembersInjector(
        colorManagerProvider);
  }

  /**
   * Assigns the field directly, which is why colorManager cannot be private.
   */
  public static void injectColorManager(
        final InvestmentsTransferPercentToPercentBuyEnterPercentFragment investmentsTransferPercentToPercentBuyEnterPercentFragment,
        final ThemeColorizer colorManager) {
    investmentsTransferPercentToPercentBuyEnterPercentFragment.colorManager = colorManager;
  }

  @Override
  public void injectMembers(
        final InvestmentsTransferPercentToPercentBuyEnterPercentFragment investmentsTransferPercentToPercentBuyEnterPercentFragment) {
    injectColorManager(investmentsTransferPercentToPercentBuyEnterPercentFragment,
        colorManagerProvider.get());
  }
}
