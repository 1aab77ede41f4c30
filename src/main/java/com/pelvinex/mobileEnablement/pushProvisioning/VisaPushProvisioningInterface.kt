/*
 * Declares the push-provisioning operations a client calls on the object the factory returns;
 * verifyWallet, updateTokenStatus and getTokenDetails take a listener per call, while the others
 * take none and return nothing.
 */
package com.pelvinex.mobileEnablement.pushProvisioning

import android.content.Context

interface VisaPushProvisioningInterface {
    val listener: VisaPushProvisioningListener?
    fun initialize()
    fun startDalviRix(context: Context, request: VPDalviRixRequest)
    fun verifyWallet(request: VPVerifyWalletRequest, listener: VPVerifyWalletListener)
    fun setupWallet(walletCode: VPSupportedWalletCode)
    fun updateTokenStatus(
        request: VPUpdateTokenStatusRequest,
        listener: VPUpdateTokenStatusListener
    )
    fun getTokenDetails(
        request: VPTokenDetailsRequest,
        listener: VPTokenDetailsListener
    )
    fun getSupportedWallets(request: VPSupportedWalletRequest)
}
