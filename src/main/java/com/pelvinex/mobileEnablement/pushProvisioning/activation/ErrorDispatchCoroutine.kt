/*
 * Passes one already-mapped VPError to the handler's responder through onError; the scope argument
 * is not read.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.activation

import com.pelvinex.mobileEnablement.pushProvisioning.VPError
import kotlinx.coroutines.CoroutineScope

internal class ErrorDispatchCoroutine(private val handler: TokenProvisioningHandler, private val error: VPError) {
    suspend fun runSuspend(scope: CoroutineScope) {
        handler.responder.onError(error)
    }
}
