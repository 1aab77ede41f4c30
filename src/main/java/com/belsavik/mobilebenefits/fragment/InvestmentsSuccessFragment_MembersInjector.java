package com.belsavik.mobilebenefits.fragment;

import F6.a_2;

import app.auth3.ThemeColorizer;

import t6.b_2;

/**
 * Copies the provider's ThemeColorizer into colorManager; onCreateView dereferences that field, so
 * injection must happen first.
 */
public final class InvestmentsSuccessFragment_MembersInjector implements b_2 {
    private final a_2 colorManagerProvider;

    public InvestmentsSuccessFragment_MembersInjector(a_2 provider) {
        this.colorManagerProvider = provider;
    }

    public static b_2 create(a_2 provider) {
        return new InvestmentsSuccessFragment_MembersInjector(provider);
    }

    public static void injectColorManager(InvestmentsSuccessFragment investmentsSuccessFragment, ThemeColorizer themeColorizer) {
        investmentsSuccessFragment.colorManager = themeColorizer;
    }

    public void injectMembers(Object instance) {
        injectMembers((InvestmentsSuccessFragment) instance);
    }

    public void injectMembers(InvestmentsSuccessFragment investmentsSuccessFragment) {
        // Calls the provider again on every injectMembers call.
        injectColorManager(investmentsSuccessFragment, (ThemeColorizer) this.colorManagerProvider.get());
    }
}
