/*
 * Declares a single no-argument callback for signalling readiness.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.callback

interface CompletionCallback {
    fun onReady()
}
