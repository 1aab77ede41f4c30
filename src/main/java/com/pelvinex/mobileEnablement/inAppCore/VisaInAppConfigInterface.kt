package com.pelvinex.mobileEnablement.inAppCore

import android.content.Context
import com.pelvinex.mobileEnablement.service.EnvironmentConfiguration
import com.pelvinex.mobileFoundation.dataProvider.HttpConfiguration

/**
 * Interface definition of functions to access the SDK configuration
 */
interface VisaInAppConfigInterface {

    /**
     * Clears SDK configurations
     */
    fun clearAppConfig()

    /**
     * Gets application context
     * @return application context
     */
    fun getApplicationContext(): Context?

    /**
     * Gets device id
     * @return device id
     */
    fun getDeviceId(): String?

    /**
     * Gets HttpConfiguration object
     * @return HttpConfiguration object
     */
    fun getHttpConfiguration(): HttpConfiguration?

    /**
     * Gets environment configuration
     * @return EnvironmentConfiguration object
     */
    fun getEnvironmentConfiguration(needVdcaEnvConfig: Boolean = false): EnvironmentConfiguration?

    /**
     * Gets environment name
     * @return environment name
     */
    fun getEnvironment(): String?

    /**
     * Gets correlation id
     * @return correlation id
     */
    fun getCorrelationId(): String?

    /**
     * Clears session data
     */
    fun clearSessionData()
}
