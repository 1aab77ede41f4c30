/*
 * Both operations follow the same path. A new IO coroutine builds the service from the SDK
 * configuration, makes the request, then switches to the main thread to call the listener once. An
 * exception thrown before any reply, including missing configuration, becomes internalError, while
 * a NetworkResult.Failure becomes an ApiError through VtlErrorMapper. No state is kept between
 * calls.
 */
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
import com.pelvinex.mobileEnablement.tlcmFeature.model.VTLError
import kotlinx.coroutines.CancellationException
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

    /**
     * Built on each call. A missing environment or HTTP configuration throws here, inside the
     * callers' try, and is reported through internalError.
     */
    private fun service(): TokenLifeCycleService {
        val config = VisaInAppCoreInterfaceFactory.getVisaInAppSdkConfigInterface()
        return TokenLifeCycleService(config.getEnvironmentConfiguration()!!, config.getHttpConfiguration()!!)
    }

    override fun listTokenDetails(request: VTLListTokenDetailsRequest, listener: VTLTokenDetailsListener) {
        // Network work runs on IO; only the listener calls move to the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            val result = try { service().requestTokenList(
                ListTokensRequest(
                    request.encPayload,
                    request.tokenMetaData?.let { TokenMetaData(it.clientWalletAccountId, it.tokenLast4) }
                )
            ) } catch (e: Throwable) {
                // Cancellation is rethrown so that catching Throwable does not swallow it. In that
                // case no listener call is made.
                if (e is CancellationException) throw e
                withContext(Dispatchers.Main) { listener.listTokenDetailsFailure(this@TLCMInterfaceImpl, internalError(e)) }
                return@launch
            }
            withContext(Dispatchers.Main) {
                // SuccessEmpty is reported as a success with an empty details list rather than as
                // an error.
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
            // operationType and operationReason are sent as their toString() text.
            val result = try { service().requestTokenLifeCycle(
                ApplyTokenLifeCycleRequest(
                    request.tokenRequestorId,
                    request.tokenReferenceId,
                    request.operationType.toString(),
                    request.operationReason.toString(),
                    request.encPayload
                )
            ) } catch (e: Throwable) {
                // Same cancellation rule as in listTokenDetails: rethrown, with no listener call.
                if (e is CancellationException) throw e
                withContext(Dispatchers.Main) { listener.updateTokenStatusFailure(this@TLCMInterfaceImpl, internalError(e)) }
                return@launch
            }
            withContext(Dispatchers.Main) {
                // Success and SuccessEmpty both count as success; the reply body is not read.
                when (result) {
                    is NetworkResult.Failure -> listener.updateTokenStatusFailure(
                        this@TLCMInterfaceImpl, VtlErrorMapper.mapNetworkError(VTLErrorType.ApiError, result.error)
                    )
                    else -> listener.updateTokenStatusSuccess(this@TLCMInterfaceImpl)
                }
            }
        }
    }

    /**
     * A call that failed before any reply (the SDK not configured, or a hidden string it needs):
     * reported to the listener rather than crashing the IO thread.
     */
    private fun internalError(e: Throwable): VTLError {
        // UninitializedPropertyAccessException, thrown when a lateinit property is read before it
        // is set, maps to FeatureNotSupported. Any other throwable, such as the
        // NullPointerException from a missing configuration in service(), maps to InvalidRequest.
        val type = if (e is UninitializedPropertyAccessException) VTLErrorType.FeatureNotSupported else VTLErrorType.InvalidRequest
        // runCatching keeps a failing correlation-id lookup from replacing the original error.
        val correlationId = runCatching { VisaInAppCoreInterfaceFactory.getVisaInAppSdkConfigInterface().getCorrelationId() }.getOrNull()
        // The throwable's toString() becomes the description, and the type's code becomes the
        // error code.
        return VTLError(type.code, e.toString(), type, correlationId.orEmpty())
    }

    private fun toDetails(tokens: ListTokenResponse): VTLTokenDetailsResponse = VTLTokenDetailsResponse().apply {
        // One detail entry per token, in the order of the reply.
        tokens.forEach {
            add(VTLTokenDetails(it.tokenRequestorId, it.tokenRequestorName, it.tokenReferenceId, it.tokenType, it.tokenStatus))
        }
    }
}
