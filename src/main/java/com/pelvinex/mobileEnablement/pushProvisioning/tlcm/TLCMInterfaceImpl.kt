package com.pelvinex.mobileEnablement.pushProvisioning.tlcm

import com.pelvinex.mobileEnablement.inAppCore.VisaInAppCoreInterfaceFactory
import com.pelvinex.mobileEnablement.pushProvisioning.error2.VtlErrorMapper
import com.pelvinex.mobileEnablement.pushProvisioning.tokenlifecycle.TokenLifeCycleService
import com.pelvinex.mobileEnablement.tlcmFeature.VTLTokenDetailsListener
import com.pelvinex.mobileEnablement.tlcmFeature.VTLUpdateTokenStatusListener
import com.pelvinex.mobileEnablement.tlcmFeature.VisaTLCMInterface
import com.pelvinex.mobileEnablement.tlcmFeature.model.VTLErrorType
import com.pelvinex.mobileEnablement.tlcmFeature.model.VTLListTokenDetailsRequest
import com.pelvinex.mobileEnablement.tlcmFeature.model.VTLTokenDetails
import com.pelvinex.mobileEnablement.tlcmFeature.model.VTLTokenDetailsResponse
import com.pelvinex.mobileEnablement.tlcmFeature.model.VTLUpdateTokenStatusRequest
import com.pelvinex.mobileEnablement.tlcmService.remote.data.ApplyTokenLifeCycleRequest
import com.pelvinex.mobileEnablement.tlcmService.remote.data.ListTokenResponse
import com.pelvinex.mobileEnablement.tlcmService.remote.data.ListTokensRequest
import com.pelvinex.mobileEnablement.tlcmService.remote.data.TokenMetaData
import com.pelvinex.mobileFoundation.dataProvider.NetworkResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Token lifecycle management against the SDK's tokenLifeCycle service, in the environment the SDK
 * was configured with: listing a card's tokens and changing a token's status. Results go to the
 * listener on the main thread; a failure is mapped to a [VTLErrorType].
 */
internal class TLCMInterfaceImpl : VisaTLCMInterface {

    private fun service(): TokenLifeCycleService {
        val config = VisaInAppCoreInterfaceFactory.getVisaInAppSdkConfigInterface()
        return TokenLifeCycleService(config.getEnvironmentConfiguration()!!, config.getHttpConfiguration()!!)
    }

    override fun listTokenDetails(request: VTLListTokenDetailsRequest, listener: VTLTokenDetailsListener) {
        CoroutineScope(Dispatchers.IO).launch {
            val result = service().requestTokenList(
                ListTokensRequest(
                    request.encPayload,
                    request.tokenMetaData?.let { TokenMetaData(it.clientWalletAccountId, it.tokenLast4) }
                )
            )
            withContext(Dispatchers.Main) {
                when (result) {
                    is NetworkResult.Success -> listener.listTokenDetailsSuccess(this@TLCMInterfaceImpl, toDetails(result.result))
                    is NetworkResult.SuccessEmpty -> listener.listTokenDetailsSuccess(this@TLCMInterfaceImpl, VTLTokenDetailsResponse())
                    is NetworkResult.Failure -> listener.listTokenDetailsFailure(
                        this@TLCMInterfaceImpl, VtlErrorMapper.mapNetworkError(VTLErrorType.ApiError, result.error)
                    )
                }
            }
        }
    }

    override fun updateTokenStatus(request: VTLUpdateTokenStatusRequest, listener: VTLUpdateTokenStatusListener) {
        CoroutineScope(Dispatchers.IO).launch {
            val result = service().requestTokenLifeCycle(
                ApplyTokenLifeCycleRequest(
                    request.tokenRequestorId,
                    request.tokenReferenceId,
                    request.operationType.toString(),
                    request.operationReason.toString(),
                    request.encPayload
                )
            )
            withContext(Dispatchers.Main) {
                when (result) {
                    is NetworkResult.Failure -> listener.updateTokenStatusFailure(
                        this@TLCMInterfaceImpl, VtlErrorMapper.mapNetworkError(VTLErrorType.ApiError, result.error)
                    )
                    else -> listener.updateTokenStatusSuccess(this@TLCMInterfaceImpl)
                }
            }
        }
    }

    private fun toDetails(tokens: ListTokenResponse): VTLTokenDetailsResponse = VTLTokenDetailsResponse().apply {
        tokens.forEach {
            add(VTLTokenDetails(it.tokenRequestorId, it.tokenRequestorName, it.tokenReferenceId, it.tokenType, it.tokenStatus))
        }
    }
}
