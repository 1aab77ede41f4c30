/*
 * Holds one process-wide environment and HTTP configuration pair, set together through a
 * synchronized call and read back through read-only properties.
 */
package com.pelvinex.mobileEnablement.mepAnalytics.session

import com.pelvinex.mobileEnablement.service.EnvironmentConfiguration
import com.pelvinex.mobileFoundation.dataProvider.HttpConfiguration

object SessionDataHolder {

    private  lateinit var httpConfig: HttpConfiguration
    private  lateinit var environmentConfig: EnvironmentConfiguration

    @Synchronized
    fun setConfigurations(
        environmentConfigura: EnvironmentConfiguration,
        httpConfigura: HttpConfiguration,
    ) {
        environmentConfig = environmentConfigura
        httpConfig = httpConfigura
    }

    /**
     * Reading either property before setConfigurations has run throws
     * UninitializedPropertyAccessException, because the lateinit backing fields are still unset.
     */
    val environmentConfiguration: EnvironmentConfiguration
        get() = environmentConfig

    val httpConfiguration: HttpConfiguration
        get() = httpConfig

}
