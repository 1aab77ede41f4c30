/*
 * Sets the fragment's colorManager field from a Provider, implementing Dagger's MembersInjector.
 * create wraps the provider, and each injectMembers call fetches one ThemeColorizer from it and
 * hands it to injectColorManager, which writes the field directly. The field must therefore stay
 * non-private, and injection must finish before onCreateView reads it.
 */
package com.belsavik.mobilebenefits.fragment;

import javax.inject.Provider;

import dagger.MembersInjector;

import app.auth3.ThemeColorizer;

public final class InvestmentsTransferPercentToPercentBuyEnterPercentFragment_MembersInjector
    implements MembersInjector<InvestmentsTransferPercentToPercentBuyEnterPercentFragment> {

  private final Provider<ThemeColorizer> colorManagerProvider;

  public InvestmentsTransferPercentToPercentBuyEnterPercentFragment_MembersInjector(
        final Provider<ThemeColorizer> colorManagerProvider) {
    this.colorManagerProvider = colorManagerProvider;
  }

  public static MembersInjector<InvestmentsTransferPercentToPercentBuyEnterPercentFragment> create(
        final Provider<ThemeColorizer> colorManagerProvider) {
    return new InvestmentsTransferPercentToPercentBuyEnterPercentFragment_MembersInjector(
        colorManagerProvider);
  }

  /**
   * Static, so callers that already hold a ThemeColorizer can set the field without a Provider.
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
