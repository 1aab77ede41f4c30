/*
 * Holds a wallet-verification request alongside its VerifyListener. The request stays readable as
 * verifyRequest, and getTarget returns the listener for the Supplier contract.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.tasks

import com.pelvinex.mobileEnablement.pushProvisioning.VPVerifyWalletRequest
import com.pelvinex.mobileEnablement.pushProvisioning.callbacks.Supplier
import com.pelvinex.mobileEnablement.pushProvisioning.responses.VerifyListener

class VerifyWalletTask(val verifyRequest: VPVerifyWalletRequest, private val listener: VerifyListener) : Supplier<VerifyListener> {
    override fun getTarget(): VerifyListener = listener
}
