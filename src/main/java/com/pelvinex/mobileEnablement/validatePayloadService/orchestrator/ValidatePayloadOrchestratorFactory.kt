/*
 * Builds a ValidatePayloadOrchestrator from environment and HTTP configuration, keeping the
 * internal implementation class behind the public interface.
 */
package com.pelvinex.mobileEnablement.validatePayloadService.orchestrator

import com.pelvinex.mobileEnablement.service.EnvironmentConfiguration
import com.pelvinex.mobileFoundation.dataProvider.HttpConfiguration

object ValidatePayloadOrchestratorFactory {

    /**
     * Each call constructs a new instance.
     */
    fun createValidatePayloadOrchestrator(environmentConfiguration: EnvironmentConfiguration, httpConfiguration: HttpConfiguration): ValidatePayloadOrchestrator =
        ValidatePayloadOrchestratorImpl(environmentConfiguration, httpConfiguration)
}
