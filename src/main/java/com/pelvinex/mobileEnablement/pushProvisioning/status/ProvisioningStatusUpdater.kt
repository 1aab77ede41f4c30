/*
 * Sends one confirmation per call to the confirm-provisioning service that ServiceFactory creates.
 * A failure is only logged under the event name; nothing is thrown or retried, and a successful
 * reply is not read.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.status

import com.pelvinex.mobileEnablement.pushProvisioning.api.ConfirmProvisioningService
import com.pelvinex.mobileEnablement.pushProvisioning.api.ServiceType
import com.pelvinex.mobileEnablement.pushProvisioning.api.ServiceFactory
import com.pelvinex.mobileEnablement.pushProvisioningService.model.ProvisioningModel
import com.pelvinex.mobileFoundation.dataProvider.Logger
import com.pelvinex.mobileFoundation.dataProvider.NetworkResult

/**
 * Tells the provisioning service how a Samsung Pay push ended: the card id the wallet gave the
 * added card, or the wallet's error, under the provisioning event and the SDK's correlation id.
 */
class ProvisioningStatusUpdater {

    suspend fun updateStatus(
        provisionedCardId: String? = null,
        event: ProvisioningModel.ProvisioningEvent,
        errorMessage: String? = null,
        correlationId: String? = null
    ) {
        // The cast throws ClassCastException if the factory returns another service type for this
        // key.
        val service = ServiceFactory.create(ServiceType.ANDROID_CONFIRM_PROVISIONING) as ConfirmProvisioningService
        // The error message wins over the correlation id in reason. A call with message "m" sends
        // "m"; a call with only a correlation id sends that id.
        val result = service.confirmProvisioning(
            ProvisioningModel.ConfirmProvisioningRequest(
                jsonIntent = provisionedCardId,
                eventType = event.name,
                reason = errorMessage ?: correlationId
            )
        )
        if (result is NetworkResult.Failure) {
            Logger.log("${event.name} ${result.error}")
        }
    }
}
