/*
 * Static setters that write each injected dependency into a MobileBenefits instance. They assign
 * the fields directly, which works for the protected ones because this class shares their package.
 */
package com.belsavik.mobilebenefits;

import app.auth.AppAuthConfigStore;
import app.auth.AuthStateManager;
import app.auth3.SettingsManager;
import app.auth3.TokenManager;
import app.auth4.WelrorelProtectionProvider;
import app.auth4.ServiceTypeResolver;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Each setter overwrites its field unconditionally, so a null argument clears it.
 */
public abstract class MobileBenefitsInjector implements MembersInjector {
    public static void setAnalyticsInitializer(MobileBenefits benefits, AppAuthConfigStore analyticsInitializer) {
        benefits.analyticsInitializer = analyticsInitializer;
    }

    public static void setLoggingInitializer(MobileBenefits benefits, AuthStateManager loggingInitializer) {
        benefits.loggingInitializer = loggingInitializer;
    }

    public static void setServiceConfig(MobileBenefits benefits, TokenManager serviceConfig) {
        benefits.serviceConfig = serviceConfig;
    }

    public static void setSessionDataSource(MobileBenefits benefits, WelrorelProtectionProvider sessionDataSource) {
        benefits.sessionDataSource = sessionDataSource;
    }

    /**
     * Stores the provider itself. MobileBenefits.onCreate later calls get() on it once.
     */
    public static void setLifecycleCallbacks(MobileBenefits benefits, Provider lifecycleCallbacks) {
        benefits.lifecycleCallbacks = lifecycleCallbacks;
    }

    public static void setLocalSettings(MobileBenefits benefits, ServiceTypeResolver localSettings) {
        benefits.localSettings = localSettings;
    }

    public static void setFeatureFlags(MobileBenefits benefits, SettingsManager featureFlags) {
        benefits.featureFlags = featureFlags;
    }
}
