package com.pelvinex.mobileEnablement.pushProvisioning

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Data class representing a wallet that supports Visa push provisioning.
 *
 * @property code The unique code identifying the supported wallet.
 * @property name The name of the supported wallet.
 * @property category The category of the wallet.
 * @property logoImageUrlString The icon image URL for the wallet.
 * @property tokens A list of tokens associated with the wallet.
 */
@Parcelize
data class VPSupportedWallet(
    val code: VPSupportedWalletCode,
    val name: String,
    val category: String,
    val logoImageUrlString: String? = null,
    val tokens: List<VPToken>
) : Parcelable
