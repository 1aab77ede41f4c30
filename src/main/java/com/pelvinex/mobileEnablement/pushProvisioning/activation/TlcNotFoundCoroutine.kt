/*
 * Sends VPErrorType.TLCMDetailsNotFoundInPaySdk, mapped through VPErrorMapper.mapNetworkError, to
 * the task target's onError. It runs in the caller's context and does not read the scope.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.activation

import com.pelvinex.mobileEnablement.pushProvisioning.VPErrorType
import com.pelvinex.mobileEnablement.pushProvisioning.errorMapping.VPErrorMapper
import com.pelvinex.mobileEnablement.pushProvisioning.tasks.TokenDetailsTask
import kotlinx.coroutines.CoroutineScope

internal class TlcNotFoundCoroutine(private val task: TokenDetailsTask) {
    suspend fun reportTlcNotFound(scope: CoroutineScope) {
        task.target.onError(VPErrorMapper.mapNetworkError(VPErrorType.TLCMDetailsNotFoundInPaySdk))
    }
}
