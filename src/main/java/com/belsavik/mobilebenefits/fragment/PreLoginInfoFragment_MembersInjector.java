/*
 * Dagger members injector that fills the injected fields of PreLoginInfoFragment and its base
 * classes. It holds one provider per field and writes BaseFragment's field first, then
 * ScreenBaseFragment's four, then the three declared by PreLoginInfoFragment itself. The static
 * inject methods do the single assignments and can be called directly; create builds an instance
 * from the same eight providers.
 */
package com.belsavik.mobilebenefits.fragment;

import javax.inject.Provider;

import app.flags.FeatureFlagManager;

import app.auth3.SettingsManager;
import app.auth3.SharedPreferencesManager;
import app.auth3.StartupBundleHolder;
import app.auth3.ThemeColorizer;
import app.auth3.TokenManager;
import app.navigation.AnalyticsManager;

import dagger.MembersInjector;

public final class PreLoginInfoFragment_MembersInjector implements MembersInjector<PreLoginInfoFragment>
{
    private final Provider<AnalyticsManager> analyticsManagerProvider;
    private final Provider<StartupBundleHolder> startupBundleManagerProvider;
    private final Provider<ThemeColorizer> colorManagerProvider;
    private final Provider<SettingsManager> settingsManagerProvider;
    private final Provider<TokenManager> credentialManagerProvider;
    private final Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;
    /**
     * A second SettingsManager provider, feeding the field declared on PreLoginInfoFragment rather
     * than the one set through the ScreenBaseFragment injector.
     */
    private final Provider<SettingsManager> settingsManagerProvider2;
    private final Provider<FeatureFlagManager> featureFlagManagerProvider;

    /**
     * Arguments are stored as given, so callers must keep this order; two share the
     * SettingsManager type and could be swapped without a compile error.
     */
    public PreLoginInfoFragment_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider,
                                                Provider<StartupBundleHolder> startupBundleManagerProvider,
                                                Provider<ThemeColorizer> colorManagerProvider,
                                                Provider<SettingsManager> settingsManagerProvider,
                                                Provider<TokenManager> credentialManagerProvider,
                                                Provider<SharedPreferencesManager> sharedPreferencesManagerProvider,
                                                Provider<SettingsManager> settingsManagerProvider2,
                                                Provider<FeatureFlagManager> featureFlagManagerProvider) {
        this.analyticsManagerProvider = analyticsManagerProvider;
        this.startupBundleManagerProvider = startupBundleManagerProvider;
        this.colorManagerProvider = colorManagerProvider;
        this.settingsManagerProvider = settingsManagerProvider;
        this.credentialManagerProvider = credentialManagerProvider;
        this.sharedPreferencesManagerProvider = sharedPreferencesManagerProvider;
        this.settingsManagerProvider2 = settingsManagerProvider2;
        this.featureFlagManagerProvider = featureFlagManagerProvider;
    }

    /**
     * Every call asks each provider for an instance, so how the bound types are scoped decides
     * whether a new or a shared object is written.
     */
    @Override
    public void injectMembers(PreLoginInfoFragment instance) {
        // Inherited fields are assigned first, through the injectors of BaseFragment and
        // ScreenBaseFragment.
        BaseFragment_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
        ScreenBaseFragment_MembersInjector.injectStartupBundleManager(instance, startupBundleManagerProvider.get());
        ScreenBaseFragment_MembersInjector.injectColorManager(instance, colorManagerProvider.get());
        // This settings instance goes through ScreenBaseFragment's injector; the one below comes
        // from settingsManagerProvider2 and goes through this class's own setter.
        ScreenBaseFragment_MembersInjector.injectSettingsManager(instance, settingsManagerProvider.get());
        ScreenBaseFragment_MembersInjector.injectCredentialManager(instance, credentialManagerProvider.get());
        injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
        injectSettingsManager(instance, settingsManagerProvider2.get());
        injectFeatureFlagManager(instance, featureFlagManagerProvider.get());
    }

    /**
     * Static factory that matches the constructor, taking the providers in the same order.
     */
    public static MembersInjector<PreLoginInfoFragment> create(
                                     Provider<AnalyticsManager> analyticsManagerProvider,
                                     Provider<StartupBundleHolder> startupBundleManagerProvider,
                                     Provider<ThemeColorizer> colorManagerProvider,
                                     Provider<SettingsManager> settingsManagerProvider,
                                     Provider<TokenManager> credentialManagerProvider,
                                     Provider<SharedPreferencesManager> sharedPreferencesManagerProvider,
                                     Provider<SettingsManager> settingsManagerProvider2,
                                     Provider<FeatureFlagManager> featureFlagManagerProvider) {
        return new PreLoginInfoFragment_MembersInjector(
        analyticsManagerProvider,
        startupBundleManagerProvider,
        colorManagerProvider,
        settingsManagerProvider,
        credentialManagerProvider,
        sharedPreferencesManagerProvider,
        settingsManagerProvider2,
        featureFlagManagerProvider);
    }

    /**
     * These setters write the fields directly, which is allowed because the fields are protected
     * and this class is in the same package.
     */
    public static void injectFeatureFlagManager(PreLoginInfoFragment instance, FeatureFlagManager featureFlagManager) {
        instance.featureFlagManager = featureFlagManager;
    }

    public static void injectSettingsManager(PreLoginInfoFragment instance, SettingsManager settingsManager) {
        instance.settingsManager = settingsManager;
    }

    public static void injectSharedPreferencesManager(PreLoginInfoFragment instance, SharedPreferencesManager sharedPreferencesManager) {
        instance.sharedPreferencesManager = sharedPreferencesManager;
    }
}
