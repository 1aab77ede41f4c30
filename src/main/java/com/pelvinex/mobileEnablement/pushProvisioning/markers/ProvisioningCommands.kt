/*
 * Forwards provisioning commands to a TokenProvisioner and passes the Activity held from
 * construction on every call. submitWithReference, submitPayload and cancel each add a fixed
 * integer (1003, 1000 and 1001), and the bridge does the actual work.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.markers

import android.app.Activity
import com.pelvinex.mobileEnablement.pushProvisioning.tokenize.TokenProvisioner
import com.pelvinex.mobileEnablement.pushProvisioningService.model.ProvisioningModel

class ProvisioningCommands(
    private val activity: Activity,
    private val bridge: TokenProvisioner,
) : Marker {

    fun submitWithReference(cardId: String, type: ProvisioningModel.CardBrandType, ref: String) {
        bridge.startWithReference(activity, 1003, cardId, type, ref)
    }

    fun submitWithCode(cardId: String, type: ProvisioningModel.CardBrandType, code: Int) {
        // No fixed integer is added here; the caller's code goes to the bridge unchanged.
        bridge.startWithCode(activity, cardId, type, code)
    }

    fun submitPayload(
        bytes: ByteArray,
        request: ProvisioningModel.EncryptedPayloadRequest,
        cardId: String,
        type: ProvisioningModel.CardBrandType,
    ) {
        bridge.startPayload(activity, 1000, bytes, request, cardId, type)
    }

    fun cancel() {
        bridge.startCancel(activity, 1001)
    }
}
