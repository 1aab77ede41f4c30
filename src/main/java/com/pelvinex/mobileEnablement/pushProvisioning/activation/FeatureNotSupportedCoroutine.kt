/*
 * Delivers a feature-not-supported error to the task's target by mapping TLCMFeatureNotSupported
 * through VPErrorMapper.mapNetworkError and passing the result to onError.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.activation

import com.pelvinex.mobileEnablement.pushProvisioning.VPErrorType
import com.pelvinex.mobileEnablement.pushProvisioning.errorMapping.VPErrorMapper
import com.pelvinex.mobileEnablement.pushProvisioning.tasks.TokenDetailsTask

/**
 * Reports feature-not-supported status through the listener.
 */
internal class FeatureNotSupportedCoroutine(private val task: TokenDetailsTask) {

    /**
     * There is no suspension point here, so onError runs at once on whatever dispatcher the caller
     * uses.
     */
    suspend fun runSuspend() {
        this.task.target.onError(
            VPErrorMapper.mapNetworkError(VPErrorType.TLCMFeatureNotSupported)
        )
    }
}
