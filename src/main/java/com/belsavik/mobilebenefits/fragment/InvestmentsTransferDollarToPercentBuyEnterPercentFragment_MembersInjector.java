/*
 * Fills the fragment's colorManager field from a Provider. injectMembers fetches one instance per
 * call and hands it to injectColorManager, which writes the field directly.
 */
package com.belsavik.mobilebenefits.fragment;

import javax.inject.Provider;

import dagger.MembersInjector;

import app.auth3.ThemeColorizer;

public final class InvestmentsTransferDollarToPercentBuyEnterPercentFragment_MembersInjector implements MembersInjector<InvestmentsTransferDollarToPercentBuyEnterPercentFragment>
{
	/**
	 * Declared as a raw Provider, so injectMembers casts its result to ThemeColorizer. A provider
	 * of any other type fails there with a ClassCastException.
	 */
	private final Provider colorManagerProvider;

	public InvestmentsTransferDollarToPercentBuyEnterPercentFragment_MembersInjector(Provider colorManagerProvider)
	{
		this.colorManagerProvider = colorManagerProvider;
	}

	public static MembersInjector<InvestmentsTransferDollarToPercentBuyEnterPercentFragment> create(Provider colorManagerProvider) { return new InvestmentsTransferDollarToPercentBuyEnterPercentFragment_MembersInjector(colorManagerProvider); }

	@Override
	public void injectMembers(InvestmentsTransferDollarToPercentBuyEnterPercentFragment instance)
	{
		injectColorManager(instance, (ThemeColorizer) colorManagerProvider.get());
	}

	/**
	 * Static so it can be called without an injector instance. Direct field access works because
	 * colorManager is protected and this class is in the same package.
	 */
	public static void injectColorManager(InvestmentsTransferDollarToPercentBuyEnterPercentFragment instance, ThemeColorizer colorManager)
	{
		instance.colorManager = colorManager;
	}
}
