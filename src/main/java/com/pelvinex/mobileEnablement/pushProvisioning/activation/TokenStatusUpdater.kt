/*
 * updateTokenStatus gathers three things: the registered lifecycle plug-in, the stored token for
 * the request's wallet, and the stored encrypted payload. It sends the update only when all three
 * exist. The plug-in answers through a ProvisioningEvent. Each answer is relaunched through
 * TaskLauncher and delivered to the task's target on the main thread.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.activation

import com.pelvinex.mobileEnablement.featureModuleCore.pushProvisioning.interfaces.PushProvisioningState
import com.pelvinex.mobileEnablement.pushProvisioning.VPErrorType
import com.pelvinex.mobileEnablement.pushProvisioning.api2.ServiceLocator
import com.pelvinex.mobileEnablement.pushProvisioning.callbacks.TaskLauncher
import com.pelvinex.mobileEnablement.pushProvisioning.errorMapping.VPErrorMapper
import com.pelvinex.mobileEnablement.pushProvisioning.listener.ProvisioningEvent
import com.pelvinex.mobileEnablement.pushProvisioning.listener.ProvisioningListener
import com.pelvinex.mobileEnablement.pushProvisioning.model.TLCMPlugError
import com.pelvinex.mobileEnablement.pushProvisioning.model.TLCMPlugUpdateTokenStatusRequest
import com.pelvinex.mobileEnablement.pushProvisioning.tasks.UpdateTokenStatusTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Changes the status of the card's token in a wallet through the token lifecycle plug-in: the
 * token is the one the last token details request found for that wallet, the payload the card's
 * encrypted payload.
 */
internal class TokenStatusUpdater {

    suspend fun updateTokenStatus(task: UpdateTokenStatusTask) {
        val responder = task.target
        val request = task.statusRequest
        val plugin = ServiceLocator.getService<ProvisioningListener>(TLCM_PLUGIN)
        val token = PushProvisioningState.getHandler(request.walletCode)
        val payload = PushProvisioningState.getRequest()?.encPayload
        // Any missing prerequisite ends the call before the plug-in is contacted. A missing
        // plug-in is reported as TLCMFeatureNotSupported even when token or payload is also
        // missing; otherwise the error is TLCMInvalidRequest.
        if (plugin == null || token == null || payload == null) {
            withContext(Dispatchers.Main) {
                responder.onError(VPErrorMapper.mapNetworkError(
                    if (plugin == null) VPErrorType.TLCMFeatureNotSupported else VPErrorType.TLCMInvalidRequest
                ))
            }
            return
        }
        // The outcome comes back through the callback object, never through a return value.
        plugin.onTokenResponse(
            TLCMPlugUpdateTokenStatusRequest(
                token.tokenRequestorId,
                token.tokenReferenceId,
                request.operationType,
                request.operationReason,
                payload
            ),
            object : ProvisioningEvent {
                override fun updateTokenStatusSuccess() {
                    // The result goes through TaskLauncher with the responder and is switched to
                    // Main, so the responder is called on the main thread whatever thread the
                    // plug-in answers on.
                    TaskLauncher.launch(responder) { withContext(Dispatchers.Main) { responder.onSuccess() } }
                }

                override fun updateTokenStatusFailure(tlcmPlugError: TLCMPlugError) {
                    TaskLauncher.launch(responder) {
                        // Plug-in errors are mapped with mapProvisioningResult, unlike the
                        // prerequisite failures above, which are built from a VPErrorType.
                        withContext(Dispatchers.Main) { responder.onError(VPErrorMapper.mapProvisioningResult(tlcmPlugError)) }
                    }
                }
            }
        )
    }

    /**
     * The lookup key must match the name the plug-in was registered under. Otherwise getService
     * returns null and every update reports TLCMFeatureNotSupported.
     */
    private companion object {
        /** The name the token lifecycle plug-in is registered under (see TlcmPlugFeature). */
        const val TLCM_PLUGIN = "TLCMPlugFeatureMepProvisioning"
    }
}
