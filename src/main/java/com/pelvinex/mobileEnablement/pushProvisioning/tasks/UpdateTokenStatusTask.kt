/*
 * Carries a token-status update request with an ErrorListener. The request is public, and
 * getTarget returns the privately held listener to satisfy Supplier.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.tasks

import com.pelvinex.mobileEnablement.pushProvisioning.VPUpdateTokenStatusRequest
import com.pelvinex.mobileEnablement.pushProvisioning.callbacks.Supplier
import com.pelvinex.mobileEnablement.pushProvisioning.responses.ErrorListener

class UpdateTokenStatusTask(val statusRequest: VPUpdateTokenStatusRequest, private val listener: ErrorListener) : Supplier<ErrorListener> {
    override fun getTarget(): ErrorListener = listener
}
