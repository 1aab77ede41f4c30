package com.pelvinex.mobileEnablement.pushProvisioning.samsungPay2

import com.pelvinex.mobileEnablement.pushProvisioning.VPProvisionStatus
import com.pelvinex.mobileEnablement.pushProvisioning.VPTokenStatus

/**
 * Whether the card can be pushed to Samsung Pay: the statuses, and when it can, the wallet's id
 * and the device id the push request needs; otherwise the wallet's message and status code.
 */
data class ProvisionResult(
    val provisionStatus: VPProvisionStatus,
    val tokenStatus: VPTokenStatus,
    val walletId: String? = null,
    val deviceId: String? = null,
    val message: String? = null,
    val setUpSpayCode: Int? = null
)
