/*
 * Defines the single suspend operation that validates a payload request and wraps the outcome in
 * ValidatePayloadState.
 */
package com.pelvinex.mobileEnablement.validatePayloadService.orchestrator

import com.pelvinex.mobileEnablement.validatePayloadService.data.ValidatePayloadState
import com.pelvinex.mobileEnablement.validatePayloadService.model.ValidatePayloadRequest
import com.pelvinex.mobileEnablement.validatePayloadService.model.ValidatePayloadResponse

interface ValidatePayloadOrchestrator {

    /**
     * When locale is omitted, it defaults to null.
     */
    suspend fun validatePayload(request: ValidatePayloadRequest, locale: String? = null): ValidatePayloadState<ValidatePayloadResponse>

}
