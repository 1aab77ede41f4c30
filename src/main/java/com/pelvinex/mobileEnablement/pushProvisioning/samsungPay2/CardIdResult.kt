package com.pelvinex.mobileEnablement.pushProvisioning.samsungPay2

/** The outcome of adding a card to Samsung Pay: the new card's id, or the wallet's error. */
data class CardIdResult(
    val cardId: String? = null,
    val message: String? = null
)
