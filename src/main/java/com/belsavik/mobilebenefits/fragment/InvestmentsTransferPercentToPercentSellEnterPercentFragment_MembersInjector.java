/*
 * Dagger members injector that fills the colorManager field of
 * InvestmentsTransferPercentToPercentSellEnterPercentFragment with a ThemeColorizer. The
 * constructor or create holds the provider. Each injectMembers call asks the provider for a value
 * and passes it to the static injectColorManager, which assigns the field.
 */
package com.belsavik.mobilebenefits.fragment;

import javax.inject.Provider;

import dagger.MembersInjector;

import app.auth3.ThemeColorizer;

public final class InvestmentsTransferPercentToPercentSellEnterPercentFragment_MembersInjector implements MembersInjector<InvestmentsTransferPercentToPercentSellEnterPercentFragment> {
  private final Provider<ThemeColorizer> colorManagerProvider;

  public InvestmentsTransferPercentToPercentSellEnterPercentFragment_MembersInjector(
      Provider<ThemeColorizer> colorManagerProvider) {
    this.colorManagerProvider = colorManagerProvider;
  }

  public static MembersInjector<InvestmentsTransferPercentToPercentSellEnterPercentFragment> create(
      Provider<ThemeColorizer> colorManagerProvider) {
    return new InvestmentsTransferPercentToPercentSellEnterPercentFragment_MembersInjector(colorManagerProvider);
  }

  @Override
  public void injectMembers(InvestmentsTransferPercentToPercentSellEnterPercentFragment instance) {
    injectColorManager(instance, colorManagerProvider.get());
  }

  public static void injectColorManager(
      InvestmentsTransferPercentToPercentSellEnterPercentFragment instance,
      ThemeColorizer colorManager) {
    // The direct assignment only compiles because colorManager is not private in the fragment
    // class.
    instance.colorManager = colorManager;
  }
}
