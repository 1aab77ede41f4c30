/*
 * Sets the colorManager field of an InvestmentsRealignEnterPercentFragment from a ThemeColorizer
 * provider. Each injectMembers call asks the provider for a value again.
 */
package com.belsavik.mobilebenefits.fragment;

import javax.inject.Provider;

import app.auth3.ThemeColorizer;

import dagger.MembersInjector;

public final class InvestmentsRealignEnterPercentFragment_MembersInjector implements MembersInjector {
    /**
     * The provider is stored rather than resolved in the constructor, so get() runs once per
     * injection and not at construction.
     */
    private final Provider colorManagerProvider;

    public InvestmentsRealignEnterPercentFragment_MembersInjector(Provider provider) {
        this.colorManagerProvider = provider;
    }

    public static MembersInjector create(Provider provider) {
        return new InvestmentsRealignEnterPercentFragment_MembersInjector(provider);
    }

    public static void injectColorManager(InvestmentsRealignEnterPercentFragment investmentsRealignEnterPercentFragment, ThemeColorizer themeColorizer) {
        investmentsRealignEnterPercentFragment.colorManager = themeColorizer;
    }

    /**
     * Untyped entry point from MembersInjector; an instance of any other class fails here with
     * ClassCastException.
     */
    public void injectMembers(Object instance) {
        injectMembers((InvestmentsRealignEnterPercentFragment) instance);
    }

    public void injectMembers(InvestmentsRealignEnterPercentFragment investmentsRealignEnterPercentFragment) {
        injectColorManager(investmentsRealignEnterPercentFragment, (ThemeColorizer) this.colorManagerProvider.get());
    }
}
