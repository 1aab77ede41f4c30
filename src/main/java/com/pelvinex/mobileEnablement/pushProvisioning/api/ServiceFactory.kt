/*
 * configure stores one environment configuration and one HTTP configuration. Each later create
 * call builds a new service of the requested type from those two values. Nothing is cached, so two
 * calls with the same type return distinct instances. Calling configure again affects only
 * services created afterwards; services already built are not rebuilt.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.api

import com.pelvinex.mobileEnablement.service.BaseService
import com.pelvinex.mobileEnablement.service.EnvironmentConfiguration
import com.pelvinex.mobileFoundation.dataProvider.HttpConfiguration

/**
 * This is a manager for creating [BaseService] instances from the configured
 * environment and http settings.
 */
object ServiceFactory {
    /**
     * Both configs are lateinit, so calling create before configure throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var environmentConfig: EnvironmentConfiguration
    /**
     * Assigned only together with environmentConfig in configure, so the two are always
     * initialized as a pair.
     */
    private lateinit var httpConfig: HttpConfiguration

    /**
     * This is a creator for [BaseService] depending on the given service type.
     *
     * @param serviceType - The type of service to create.
     * @return An instance of [BaseService].
     */
    fun create(serviceType: ServiceType): BaseService = when (serviceType) {
        // Each service type maps to exactly one implementation, and the when must stay exhaustive
        // so a new ServiceType fails to compile until it is mapped.
        ServiceType.ANDROID_CONFIRM_PROVISIONING -> ConfirmProvisioningService(environmentConfig, httpConfig)
        ServiceType.CHECK_ELIGIBILITY -> ProvisioningWalletService(environmentConfig, httpConfig)
        ServiceType.GOOGLE_ENCRYPT_PAYLOAD -> ProvisionRequestService(environmentConfig, httpConfig)
        ServiceType.SAMSUNG_ENCRYPT_PAYLOAD -> StatusRequestService(environmentConfig, httpConfig)
        ServiceType.ANDROID_WALLETS -> AndroidWalletService(environmentConfig, httpConfig)
        ServiceType.SEND_PROVISION_REQUEST -> SendProvisionRequest(environmentConfig, httpConfig)
        ServiceType.GET_PROVISION_STATUS -> ProvisioningStatusService(environmentConfig, httpConfig)
        ServiceType.VCEH_ENCRYPT_PAYLOAD -> EncryptPayloadService(environmentConfig, httpConfig)
    }

    /**
     * This function is to configure the environmental and http config into the internal object
     * scope.
     *
     * @param environmentConfiguration - The environmental config [EnvironmentConfiguration].
     * @param httpConfiguration - The http config [HttpConfiguration].
     */
    fun configure(
        environmentConfiguration: EnvironmentConfiguration,
        httpConfiguration: HttpConfiguration
    ) {
        // These assignments initialize the lateinit fields; a repeated call simply overwrites
        // both.
        environmentConfig = environmentConfiguration
        httpConfig = httpConfiguration
    }
}
