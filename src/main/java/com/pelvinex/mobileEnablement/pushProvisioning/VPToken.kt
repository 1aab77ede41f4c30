package com.pelvinex.mobileEnablement.pushProvisioning

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Data class representing a Visa push provisioned token.
 *
 * @property deviceType The type of device the token is associated with.
 * @property deviceDetail Details of the device associated with the token.
 * @property tokenStatus The status of the token.
 * @property provisionStatus The provisioning status of the token.
 * @property reason The reason for the token status.
 */
@Parcelize
data class VPToken(
    val deviceType: VPDeviceType,
    val deviceDetail: VPDeviceDetail?,
    val tokenStatus: VPTokenStatus,
    val provisionStatus: VPProvisionStatus,
    val reason: String? = null
) : Parcelable
