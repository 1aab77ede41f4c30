package com.pelvinex.mobileEnablement.pushProvisioning.activation

import com.pelvinex.mobileEnablement.pushProvisioning.model.TokenDetailsList

/**
 * Passes the token details and the handler's responder to the handler.
 */
internal class WalletLookupCoroutine(private val handler: TokenProvisioningHandler, private val list: TokenDetailsList) {

    fun runSuspend() {
        val responder = this.handler.responder ?: throw UninitializedPropertyAccessException("")
        this.handler.handleTokenDetails(responder, this.list)
    }
}
