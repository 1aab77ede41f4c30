/*
 * Runs app-wide startup. After the superclass hands the app to the dependency component, onCreate
 * stores a static context, migrates old saved state, builds the startup manager and registers
 * activity callbacks. It then copies four string resources into the shared SessionValues. The
 * MobileBenefitsInjector setters write the dependency fields. The static accessors serve code that
 * has no Context of its own.
 */
package com.belsavik.mobilebenefits;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import androidx.core.os.HandlerCompat;

import app.auth.AppAuthConfigStore;
import app.auth.AuthStateManager;
import app.auth3.SettingsManager;
import app.auth3.SharedPreferencesManager;
import app.auth3.TokenManager;
import app.auth4.WelrorelProtectionProvider;
import app.auth4.ServiceTypeResolver;
import app.core.ResourceIds2;
import javax.inject.Provider;
import app.navigation.AnalyticsIdentifiers;
import app.navigation.RateTheAppManager;
import app.session.SessionValues;

public class MobileBenefits extends ComponentApplication {
    /**
     * Set in onCreate, so it is null for any caller that runs before the application has been
     * created.
     */
    private static Context appContext;

    /**
     * Returns null when the package manager can't find the app's own package. It dereferences
     * getAppContext(), so onCreate must have run first.
     */
    public static String getAppVersionName() {
        Context context = getAppContext();
        String appName = context.getPackageName();
        PackageManager packageManager = context.getPackageManager();
        PackageInfo info = null;
        try {
            info = packageManager.getPackageInfo(appName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return info == null ? null : info.versionName;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public AuthStateManager loggingInitializer;
    public TokenManager serviceConfig;
    protected AppAuthConfigStore analyticsInitializer;
    public ServiceTypeResolver localSettings;
    protected WelrorelProtectionProvider sessionDataSource;
    protected Provider lifecycleCallbacks;
    public SettingsManager featureFlags;

    /**
     * Posts on the main looper. HandlerCompat.createAsync makes its messages asynchronous, so
     * synchronization barriers don't hold them back.
     */
    Handler mainHandler = HandlerCompat.createAsync(Looper.getMainLooper());

    private AnalyticsIdentifiers startupManager;

    private void applyDialogStrings() {
        SessionValues.INSTANCE.setAuthToken(getString(ResourceIds2.session_auth_token));
        SessionValues.INSTANCE.setDeviceId(getString(ResourceIds2.session_device_id));
        SessionValues.INSTANCE.setUserId(getString(ResourceIds2.session_user_id));
        SessionValues.INSTANCE.setSessionId(getString(ResourceIds2.session_id));
    }

    public AnalyticsIdentifiers getStartupManager() {
        return startupManager;
    }

    /**
     * Reads the EnableSaveUsername flag from the injected settings manager, so injection must
     * already have happened.
     */
    public boolean isSaveUsernameEnabled() {
        return featureFlags.getBoolean("EnableSaveUsername");
    }

    @Override
    public void onCreate() {
        // Must stay first: it runs inject in ComponentApplication, and the lines below read the
        // injected fields.
        super.onCreate();
        appContext = getApplicationContext();

        loggingInitializer.migrateLegacyState(this);
        analyticsInitializer.migrateLegacyPrefs(this);
        RateTheAppManager.migrateLegacy(this);
        SharedPreferencesManager.migrateLegacyPreferences(this);
        RateTheAppManager.getInstance(this).refreshState();

        startupManager = AnalyticsIdentifiers.create(getApplicationContext(), mainHandler, sessionDataSource);
        // The provider is resolved once here, and the object it returns is cast to activity
        // lifecycle callbacks.
        registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) lifecycleCallbacks.get());

        applyDialogStrings();
    }
}
