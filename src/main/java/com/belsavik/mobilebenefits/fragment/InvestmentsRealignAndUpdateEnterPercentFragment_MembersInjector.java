/*
 * Sets the fragment's colorManager field for Dagger. Each instance holds a Provider, and each
 * injectMembers call takes one ThemeColorizer from it and assigns it through the static
 * injectColorManager. Because the field is written directly, it must stay non-private and keep its
 * name.
 */
package com.belsavik.mobilebenefits.fragment;

import javax.inject.Provider;

import app.auth3.ThemeColorizer;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

public final class InvestmentsRealignAndUpdateEnterPercentFragment_MembersInjector implements MembersInjector<InvestmentsRealignAndUpdateEnterPercentFragment>
{
    private final Provider<ThemeColorizer> colorManagerProvider;

    public InvestmentsRealignAndUpdateEnterPercentFragment_MembersInjector(Provider<ThemeColorizer> colorManagerProvider)
    {
        this.colorManagerProvider = colorManagerProvider;
    }

    public static MembersInjector<InvestmentsRealignAndUpdateEnterPercentFragment> create(Provider<ThemeColorizer> colorManagerProvider)
    {
        return new InvestmentsRealignAndUpdateEnterPercentFragment_MembersInjector(colorManagerProvider);
    }

    @Override
    public void injectMembers(InvestmentsRealignAndUpdateEnterPercentFragment instance)
    {
        InvestmentsRealignAndUpdateEnterPercentFragment_MembersInjector.injectColorManager(instance, colorManagerProvider.get());
    }

    /**
     * The annotation names the target field by its full path, which must match the field in the
     * fragment.
     */
    @InjectedFieldSignature("com.belsavik.mobilebenefits.fragment.InvestmentsRealignAndUpdateEnterPercentFragment.colorManager")
    public static void injectColorManager(InvestmentsRealignAndUpdateEnterPercentFragment instance, ThemeColorizer colorManager)
    {
        instance.colorManager = colorManager;
    }
}
