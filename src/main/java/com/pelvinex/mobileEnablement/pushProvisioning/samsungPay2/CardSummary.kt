package com.pelvinex.mobileEnablement.pushProvisioning.samsungPay2

/** The card's entry in Samsung Pay as the provisioner found it, and the wallet's status. */
data class CardSummary(
    val cardInfo: String?,
    val status: Int?
)
