/*
 * Fills InvestmentsSuccessFragment.colorManager, which onCreateView needs to style the dismiss
 * button, from a ThemeColorizer provider. Each injectMembers call asks the provider for a value
 * again.
 */
package com.belsavik.mobilebenefits.fragment;

import javax.inject.Provider;

import app.auth3.ThemeColorizer;

import dagger.MembersInjector;

public final class InvestmentsSuccessFragment_MembersInjector implements MembersInjector {
    private final Provider colorManagerProvider;

    public InvestmentsSuccessFragment_MembersInjector(Provider provider) {
        this.colorManagerProvider = provider;
    }

    public static MembersInjector create(Provider provider) {
        return new InvestmentsSuccessFragment_MembersInjector(provider);
    }

    public static void injectColorManager(InvestmentsSuccessFragment investmentsSuccessFragment, ThemeColorizer themeColorizer) {
        investmentsSuccessFragment.colorManager = themeColorizer;
    }

    /**
     * Casts to InvestmentsSuccessFragment, so an instance of any other type throws
     * ClassCastException.
     */
    public void injectMembers(Object instance) {
        injectMembers((InvestmentsSuccessFragment) instance);
    }

    public void injectMembers(InvestmentsSuccessFragment investmentsSuccessFragment) {
        injectColorManager(investmentsSuccessFragment, (ThemeColorizer) this.colorManagerProvider.get());
    }
}
