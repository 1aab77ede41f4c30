package com.belsavik.mobilebenefits.fragment;

import F6.a_2;

import app.auth3.ThemeColorizer;

import t6.b_2;

/**
 * Sets the injected colorManager field on InvestmentsRealignEnterPercentFragment from the
 * provider; the fragment reads that field, so this must run before it is used.
 */
public final class InvestmentsRealignEnterPercentFragment_MembersInjector implements b_2 {
    private final a_2 colorManagerProvider;

    public InvestmentsRealignEnterPercentFragment_MembersInjector(a_2 provider) {
        this.colorManagerProvider = provider;
    }

    public static b_2 create(a_2 provider) {
        return new InvestmentsRealignEnterPercentFragment_MembersInjector(provider);
    }

    public static void injectColorManager(InvestmentsRealignEnterPercentFragment investmentsRealignEnterPercentFragment, ThemeColorizer themeColorizer) {
        investmentsRealignEnterPercentFragment.colorManager = themeColorizer;
    }

    public void injectMembers(Object instance) {
        injectMembers((InvestmentsRealignEnterPercentFragment) instance);
    }

    public void injectMembers(InvestmentsRealignEnterPercentFragment investmentsRealignEnterPercentFragment) {
        // Calls the provider once per injectMembers call, so whether each fragment gets a shared
        // or a fresh ThemeColorizer depends on what the provider returns.
        injectColorManager(investmentsRealignEnterPercentFragment, (ThemeColorizer) this.colorManagerProvider.get());
    }
}
