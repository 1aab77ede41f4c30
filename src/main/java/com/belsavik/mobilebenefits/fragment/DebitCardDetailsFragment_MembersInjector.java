/*
 * Dagger members injector for DebitCardDetailsFragment. It holds one provider per dependency, and
 * injectMembers calls get on each provider and writes the result into the fragment's fields. The
 * analytics manager goes through BaseFragment_MembersInjector. The colour manager and the
 * provisioning manager use the public static setters in this class, which can also be called
 * directly.
 */
package com.belsavik.mobilebenefits.fragment;

import app.provisioning.DalviRix;

import javax.inject.Provider;

import dagger.MembersInjector;

import app.navigation.AnalyticsManager;
import app.auth3.ThemeColorizer;

public final class DebitCardDetailsFragment_MembersInjector implements MembersInjector<DebitCardDetailsFragment> {
	private final Provider<AnalyticsManager> analyticsManagerProvider;
	private final Provider<ThemeColorizer> colorManagerProvider;
	private final Provider<DalviRix> dalviRixManagerProvider;

	public DebitCardDetailsFragment_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider, Provider<ThemeColorizer> colorManagerProvider, Provider<DalviRix> dalviRixManagerProvider) {
		this.analyticsManagerProvider = analyticsManagerProvider;
		this.colorManagerProvider = colorManagerProvider;
		this.dalviRixManagerProvider = dalviRixManagerProvider;
	}

	public static MembersInjector<DebitCardDetailsFragment> create(Provider<AnalyticsManager> analyticsManagerProvider, Provider<ThemeColorizer> colorManagerProvider, Provider<DalviRix> dalviRixManagerProvider) {
		return new DebitCardDetailsFragment_MembersInjector(analyticsManagerProvider, colorManagerProvider, dalviRixManagerProvider);
	}

	public static void injectColorManager(DebitCardDetailsFragment instance, ThemeColorizer colorManager) {
		// Direct assignment works because the field is protected and this class is in the same
		// package.
		instance.colorManager = colorManager;
	}

	public static void injectDalviRixManager(DebitCardDetailsFragment instance, DalviRix dalviRixManager) {
		instance.dalviRixManager = dalviRixManager;
	}

	public void injectMembers(DebitCardDetailsFragment instance) {
		// The base-class field is set first, then the two fields this fragment declares.
		BaseFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
		injectColorManager(instance, colorManagerProvider.get());
		injectDalviRixManager(instance, dalviRixManagerProvider.get());
	}
}
