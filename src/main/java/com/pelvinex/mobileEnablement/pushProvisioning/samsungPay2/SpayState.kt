/*
 * Holds one Samsung Pay answer behind read-only accessors. SpayGateway always sets status, and
 * which other field is filled depends on the call that made the answer.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.samsungPay2

import android.os.Bundle
import com.samsung.android.sdk.samsungpay.v2.card.Card

/**
 * One answer of the Samsung Pay wallet: its status or error code, the error reason, and the
 * cards, wallet information or added card the call returned.
 */
class SpayState(
    private val status: Int? = null,
    private val message: String? = null,
    private val cards: List<Card>? = null,
    private val walletInfo: Bundle? = null,
    private val addedCard: Card? = null
) {
    fun status(): Int? = status
    fun message(): String? = message
    fun cards(): List<Card>? = cards
    /**
     * Returns the wallet information bundle that SpayGateway.queryState fills.
     */
    fun cardId(): Bundle? = walletInfo
    fun addedCard(): Card? = addedCard

    /**
     * Prints only the number of cards and leaves out the wallet bundle.
     */
    override fun toString(): String = "SpayState(status=$status, message=$message, cards=${cards?.size}, card=$addedCard)"
}
