/*
 * Implements VisaInAppConfigInterface by forwarding each call to the InAppSdkController singleton.
 * The application context is the one exception and comes from ApplicationContextProvider. The
 * adapter holds no state of its own, so every result reflects what the controller holds at call
 * time.
 */
package com.pelvinex.mobileEnablement.displayCard.root;

import android.content.Context;

import com.pelvinex.mobileEnablement.inAppCore.VisaInAppConfigInterface;
import com.pelvinex.mobileEnablement.module.inAppCore.ApplicationContextProvider;
import com.pelvinex.mobileEnablement.module.inAppCore.InAppSdkController;
import com.pelvinex.mobileEnablement.service.EnvironmentConfiguration;
import com.pelvinex.mobileFoundation.dataProvider.HttpConfiguration;

public final class InAppConfigAdapter implements VisaInAppConfigInterface {

    @Override
    public void clearAppConfig() {
        // Clearing the app config resets it and also drops the device id, whereas clearSessionData
        // only clears the session key.
        InAppSdkController.INSTANCE.resetConfig();
        InAppSdkController.INSTANCE.clearDeviceId();
    }

    @Override
    public void clearSessionData() {
        InAppSdkController.INSTANCE.clearSessionKey();
    }

    @Override
    public Context getApplicationContext() {
        return ApplicationContextProvider.INSTANCE.getContext();
    }

    @Override
    public String getCorrelationId() {
        // The correlation id handed out is the controller's display name value.
        return InAppSdkController.INSTANCE.getDisplayName();
    }

    @Override
    public String getDeviceId() {
        return InAppSdkController.INSTANCE.getDeviceId();
    }

    @Override
    public String getEnvironment() {
        return InAppSdkController.INSTANCE.getInAppConfig().getEnvironment();
    }

    @Override
    public EnvironmentConfiguration getEnvironmentConfiguration(boolean wait) {
        // A true flag selects getActiveEnvironment and a false flag selects getCurrentEnvironment.
        if (wait) {
            return InAppSdkController.INSTANCE.getActiveEnvironment();
        }
        return InAppSdkController.INSTANCE.getCurrentEnvironment();
    }

    @Override
    public HttpConfiguration getHttpConfiguration() {
        return InAppSdkController.INSTANCE.getHttpConfig();
    }
}
