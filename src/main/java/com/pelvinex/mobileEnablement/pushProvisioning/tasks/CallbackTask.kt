/*
 * Wraps an init listener as a Supplier whose getTarget returns that same listener.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.tasks

import com.pelvinex.mobileEnablement.pushProvisioning.callbacks.Supplier
import com.pelvinex.mobileEnablement.pushProvisioning.responses.InitListener

class CallbackTask(private val listener: InitListener) : Supplier<InitListener> {
    override fun getTarget(): InitListener = listener
}
