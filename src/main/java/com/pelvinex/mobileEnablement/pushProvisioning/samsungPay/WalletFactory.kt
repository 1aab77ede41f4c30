/*
 * Supplies WalletService instances; createWallet builds a new ExpiryHandler on every call.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.samsungpay

class WalletFactory {
    companion object{
        fun createWallet(): WalletService{
            return ExpiryHandler()
        }
    }
}
