/*
 * Implements ProvisioningListener by forwarding token lookups and token status updates to the TLCM
 * interface. onTokenRequest and onTokenResponse copy the plugin's request models into tlcmFeature
 * request models. Each also passes a nested listener that wraps the caller's callback. When the
 * interface reports back, those listeners convert results, or map VTLError through ErrorMapper,
 * and forward them to that callback, so callers never handle tlcmFeature types. The interface is
 * created on first use and then shared by both operations; no other state is kept.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.plugin

import com.pelvinex.mobileEnablement.pushProvisioning.listener.ProvisioningEvent
import com.pelvinex.mobileEnablement.pushProvisioning.listener.ProvisioningListener
import com.pelvinex.mobileEnablement.pushProvisioning.listener.ProvisioningState
import com.pelvinex.mobileEnablement.pushProvisioning.error.ErrorMapper
import com.pelvinex.mobileEnablement.pushProvisioning.model.TLCMPlugTokenDetails
import com.pelvinex.mobileEnablement.pushProvisioning.model.TLCMPlugTokenDetailsRequest
import com.pelvinex.mobileEnablement.pushProvisioning.model.TLCMPlugUpdateTokenStatusRequest
import com.pelvinex.mobileEnablement.pushProvisioning.model.TokenDetailsList
import com.pelvinex.mobileEnablement.tlcmFeature.VTLTokenDetailsListener
import com.pelvinex.mobileEnablement.tlcmFeature.VTLUpdateTokenStatusListener
import com.pelvinex.mobileEnablement.tlcmFeature.VisaTLCMInterface
import com.pelvinex.mobileEnablement.tlcmFeature.VisaTLCMInterfaceFactory
import com.pelvinex.mobileEnablement.tlcmFeature.model.VTLError
import com.pelvinex.mobileEnablement.tlcmFeature.model.VTLListTokenDetailsRequest
import com.pelvinex.mobileEnablement.tlcmFeature.model.VTLTokenDetails
import com.pelvinex.mobileEnablement.tlcmFeature.model.VTLTokenDetailsResponse
import com.pelvinex.mobileEnablement.tlcmFeature.model.VTLTokenMetaData
import com.pelvinex.mobileEnablement.tlcmFeature.model.VTLUpdateTokenStatusRequest

internal class TlcmPlugFeature : ProvisioningListener {

    /**
     * Creation waits until the first request reads tlcmi; Kotlin's default lazy is synchronized,
     * so concurrent first requests still get a single instance.
     */
    private val tlcmLazy: Lazy<VisaTLCMInterface> = lazy {
        VisaTLCMInterfaceFactory.createTLCMInterface()
    }

    /**
     * Reads go through tlcmLazy, so every request uses the same instance.
     */
    private val tlcmi: VisaTLCMInterface by tlcmLazy

    /**
     * Has no return value; the outcome reaches callback only through TokenDetailsListener's
     * success or failure method.
     */
    override fun onTokenRequest(request: TLCMPlugTokenDetailsRequest, callback: ProvisioningState) {
        tlcmi.listTokenDetails(
            VTLListTokenDetailsRequest(
                request.encPayload,
                // Metadata is always sent; its fields stay null when the request has none
                VTLTokenMetaData(
                    request.tokenMetaData?.clientWalletAccountId,
                    request.tokenMetaData?.tokenLast4
                )),
            TokenDetailsListener(callback)
        )
    }

    /**
     * Fields keep the order of the plugin request; operationType and operationReason are forwarded
     * as they are, with no check here.
     */
    override fun onTokenResponse(request: TLCMPlugUpdateTokenStatusRequest, callback: ProvisioningEvent) {
        tlcmi.updateTokenStatus(
            VTLUpdateTokenStatusRequest(
                request.tokenRequestorId,
                request.tokenReferenceId,
                request.operationType,
                request.operationReason,
                request.encPayload
            ),
            TokenStatusListener(callback)
        )
    }

    /**
     * Constant name this listener reports about itself.
     */
    override fun getName(): String = "TLCMPlugFeatureMepProvisioning"

    /**
     * Adapts lookup results to the caller's ProvisioningState; the vtlcmi argument of both
     * callbacks is not used.
     */
    internal class TokenDetailsListener(private val callback: ProvisioningState) : VTLTokenDetailsListener {
        private fun toTokenDetails(
            responseDetails: VTLTokenDetailsResponse
        ): TokenDetailsList {
            // Builds a fresh list by iterating the response in order, so an empty response gives
            // an empty list. Example: a response with two entries yields two TLCMPlugTokenDetails
            // carrying the same five fields.
            return TokenDetailsList().apply {
                for (details: VTLTokenDetails in responseDetails) {
                    add(TLCMPlugTokenDetails(
                        details.tokenRequestorId,
                        details.tokenRequestorName,
                        details.tokenReferenceId,
                        details.tokenType,
                        details.tokenStatus
                    ))
                }
            }
        }

        /**
         * Mapping keeps code, description and correlationId, and only changes the error's type.
         */
        override fun listTokenDetailsFailure(vtlcmi: VisaTLCMInterface, error: VTLError) {
            callback.getTokenDetailsFailure(ErrorMapper.mapError(error))
        }

        override fun listTokenDetailsSuccess(vtlcmi: VisaTLCMInterface, response: VTLTokenDetailsResponse) {
            callback.getTokenDetailsSuccess(toTokenDetails(response))
        }
    }

    /**
     * Same pattern for status updates; success carries no data, so only failure needs mapping.
     */
    internal class TokenStatusListener(private val callback: ProvisioningEvent) : VTLUpdateTokenStatusListener {
        override fun updateTokenStatusFailure(vtlcmi: VisaTLCMInterface, error: VTLError) {
            callback.updateTokenStatusFailure(ErrorMapper.mapError(error))
        }

        override fun updateTokenStatusSuccess(vtlcmi: VisaTLCMInterface) {
            callback.updateTokenStatusSuccess()
        }

    }
}
