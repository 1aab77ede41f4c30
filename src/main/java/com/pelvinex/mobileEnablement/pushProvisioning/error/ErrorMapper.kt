/*
 * Translates errors from the tlcmFeature layer into the push-provisioning error model, so
 * provisioning callbacks only ever receive TLCMPlugError. mapError picks the ErrorType with the
 * same name as the incoming VTLErrorType and hands it to buildError. buildError copies code,
 * description and correlationId unchanged. The object holds no state, so any thread may call it.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.error

import com.pelvinex.mobileEnablement.pushProvisioning.model.ErrorType
import com.pelvinex.mobileEnablement.pushProvisioning.model.TLCMPlugError
import com.pelvinex.mobileEnablement.tlcmFeature.model.VTLError
import com.pelvinex.mobileEnablement.tlcmFeature.model.VTLErrorType

internal object ErrorMapper {
    /**
     * Fills the constructor in its declared order of code, description, type, correlationId; only
     * the type is taken from the argument rather than from the source error.
     */
    private fun buildError(error: VTLError, type: ErrorType): TLCMPlugError {
        return TLCMPlugError(
            error.code,
            error.description,
            type,
            error.correlationId
        )
    }

    fun mapError(error: VTLError): TLCMPlugError {
        // The when is used as an expression and has no else branch, so it must cover every
        // VTLErrorType. A value added to VTLErrorType stops this from compiling until it gets a
        // branch. Example: an error typed SessionExpired comes back typed ErrorType.SessionExpired
        // with the same code, description and correlationId.
        return when (error.type) {
            VTLErrorType.EmptyAppId -> buildError(error, ErrorType.EmptyAppId)
            VTLErrorType.DeviceAuthenticationFailed -> buildError(error, ErrorType.DeviceAuthenticationFailed)
            VTLErrorType.DeviceRootDetection -> buildError(error, ErrorType.DeviceRootDetection)
            VTLErrorType.HookDetection -> buildError(error, ErrorType.HookDetection)
            VTLErrorType.PlayIntegrityCheckFailed -> buildError(error, ErrorType.PlayIntegrityCheckFailed)
            VTLErrorType.EmptyEncryptedPayload -> buildError(error, ErrorType.EmptyEncryptedPayload)
            VTLErrorType.InvalidOperationInput -> buildError(error, ErrorType.InvalidOperationInput)
            VTLErrorType.FeatureNotSupported -> buildError(error, ErrorType.FeatureNotSupported)
            VTLErrorType.NetworkFailure -> buildError(error, ErrorType.NetworkFailure)
            VTLErrorType.SessionExpired -> buildError(error, ErrorType.SessionExpired)
            VTLErrorType.ApiError -> buildError(error, ErrorType.ApiError)
            VTLErrorType.InvalidNonce -> buildError(error, ErrorType.InvalidNonce)
            VTLErrorType.SDKLockout -> buildError(error, ErrorType.SDKLockout)
            VTLErrorType.TokenNotFound -> buildError(error, ErrorType.TokenNotFound)
            VTLErrorType.InvalidRequest -> buildError(error, ErrorType.InvalidRequest)
            VTLErrorType.TokenStatusExists -> buildError(error, ErrorType.TokenStatusExists)
            VTLErrorType.InvalidCardId -> buildError(error, ErrorType.InvalidCardId)
            VTLErrorType.PayloadDecryptionFailed -> buildError(error, ErrorType.PayloadDecryptionFailed)
        }
    }
}
