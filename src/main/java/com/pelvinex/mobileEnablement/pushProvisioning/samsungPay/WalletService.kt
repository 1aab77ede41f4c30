package com.pelvinex.mobileEnablement.pushProvisioning.samsungpay

import android.content.Context
import com.samsung.android.sdk.samsungpay.v2.SamsungPay
import com.samsung.android.sdk.samsungpay.v2.card.CardManager
import com.pelvinex.mobileEnablement.pushProvisioningService.model.ProvisioningModel

interface WalletService {
    val appId: String

    var walletId: String
    var pushState: ProvisioningModel.ProvisionStore

    /** The last wallet-list request sent for this card; echoed back when a provisioning is confirmed. */
    var request: ProvisioningModel.WalletRequest?

    fun getPanRef(pan: String): String
    fun getCardToken(cardId: String): String

    fun getSamsungPay(context: Context): SamsungPay
    fun getCardManager(context: Context): CardManager
}
