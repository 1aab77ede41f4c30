package com.belsavik.mobilebenefits.fragment;

import F6.a_2;

import dagger.MembersInjector;

import app.auth3.ThemeColorizer;

/**
 * Dagger members injector that fills the fragment's injected colorManager field from the provider.
 */
public final class InvestmentsTransferDollarToPercentBuyEnterPercentFragment_MembersInjector implements MembersInjector<InvestmentsTransferDollarToPercentBuyEnterPercentFragment>
{
	private final a_2 colorManagerProvider;

	public InvestmentsTransferDollarToPercentBuyEnterPercentFragment_MembersInjector(a_2 colorManagerProvider)
	{
		this.colorManagerProvider = colorManagerProvider;
	}

	public static MembersInjector<InvestmentsTransferDollarToPercentBuyEnterPercentFragment> create(a_2 colorManagerProvider) { return new InvestmentsTransferDollarToPercentBuyEnterPercentFragment_MembersInjector(colorManagerProvider); }

	@Override
	public void injectMembers(InvestmentsTransferDollarToPercentBuyEnterPercentFragment instance)
	{
		// The provider is read on each injection and its result is cast to ThemeColorizer.
		injectColorManager(instance, (ThemeColorizer) colorManagerProvider.get());
	}

	/**
	 * Writes the field directly, so colorManager must stay non-private for this to compile.
	 */
	public static void injectColorManager(InvestmentsTransferDollarToPercentBuyEnterPercentFragment instance, ThemeColorizer colorManager)
	{
		instance.colorManager = colorManager;
	}
}
