/*
 * Pairs a DalviRix request with a DalviRix listener. The request stays public, while the listener
 * is reachable only through getTarget.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.tasks

import com.pelvinex.mobileEnablement.pushProvisioning.VPDalviRixRequest
import com.pelvinex.mobileEnablement.pushProvisioning.callbacks.Supplier
import com.pelvinex.mobileEnablement.pushProvisioning.responses.DalviRixListener

class DalviRixTask(val cardRequest: VPDalviRixRequest, private val listener: DalviRixListener) : Supplier<DalviRixListener> {
    override fun getTarget(): DalviRixListener = listener
}
