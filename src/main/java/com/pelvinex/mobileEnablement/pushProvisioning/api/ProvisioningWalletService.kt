/*
 * Declares a service that adds no members of its own, built on BaseService from the given
 * environment and HTTP configurations.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.api

import com.pelvinex.mobileEnablement.service.BaseService
import com.pelvinex.mobileEnablement.service.EnvironmentConfiguration
import com.pelvinex.mobileFoundation.dataProvider.HttpConfiguration

class ProvisioningWalletService(configuration: EnvironmentConfiguration, httpConfiguration: HttpConfiguration) :
    BaseService(configuration, httpConfiguration)
