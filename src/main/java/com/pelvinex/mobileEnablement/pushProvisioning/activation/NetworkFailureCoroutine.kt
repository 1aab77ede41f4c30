/*
 * Delivers a network-failure error to the task's target by mapping NetworkFailure through
 * VPErrorMapper.mapNetworkError and passing the result to onError.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.activation

import com.pelvinex.mobileEnablement.pushProvisioning.VPErrorType
import com.pelvinex.mobileEnablement.pushProvisioning.errorMapping.VPErrorMapper
import com.pelvinex.mobileEnablement.pushProvisioning.tasks.TokenDetailsTask

/**
 * Reports network failure through the listener.
 */
internal class NetworkFailureCoroutine(private val task: TokenDetailsTask) {

    /**
     * There is no suspension point, so the error is reported straight away on the caller's
     * dispatcher.
     */
    suspend fun runSuspend() {
        this.task.target.onError(
            VPErrorMapper.mapNetworkError(VPErrorType.NetworkFailure)
        )
    }
}
