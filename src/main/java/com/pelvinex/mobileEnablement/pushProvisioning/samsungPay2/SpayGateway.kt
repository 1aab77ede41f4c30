/*
 * Wraps each Samsung Pay SDK callback in a suspending call that resumes with a SpayState on
 * success and on failure alike. It never resumes with an exception, so callers must check
 * status(). The SamsungPay and CardManager objects are cached: prepareSpay builds both eagerly,
 * and otherwise each call builds the one it needs on first use. releaseSpay drops both so that the
 * next call builds fresh ones from the wallet service. If the caller is cancelled, a later SDK
 * answer is ignored by the cancelled continuation.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.samsungPay2

import android.content.Context
import android.os.Bundle
import com.pelvinex.mobileEnablement.pushProvisioning.samsungpay.WalletService
import com.samsung.android.sdk.samsungpay.v2.SamsungPay
import com.samsung.android.sdk.samsungpay.v2.SpaySdk
import com.samsung.android.sdk.samsungpay.v2.StatusListener
import com.samsung.android.sdk.samsungpay.v2.card.AddCardInfo
import com.samsung.android.sdk.samsungpay.v2.card.AddCardListener
import com.samsung.android.sdk.samsungpay.v2.card.Card
import com.samsung.android.sdk.samsungpay.v2.card.CardManager
import com.samsung.android.sdk.samsungpay.v2.card.GetCardListener
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The Samsung Pay SDK calls of the provisioner, each turned into one [SpayState]: the wallet's
 * status, its cards, its wallet information and adding a card. The SDK objects are made by the
 * wallet service with the partner information of the current card.
 */
class SpayGateway(private val service: WalletService) {
    /**
     * The cached SDK entry point. It is null until prepareSpay or first use, and null again after
     * releaseSpay.
     */
    private var samsungPay: SamsungPay? = null
    private var cardManager: CardManager? = null

    fun prepareSpay(context: Context) {
        samsungPay = service.getSamsungPay(context)
        cardManager = service.getCardManager(context)
    }

    /**
     * Only clears the cache; the context is not used.
     */
    fun releaseSpay(context: Context) {
        samsungPay = null
        cardManager = null
    }

    /**
     * Returns the cached object or builds one and stores it, so repeated calls share one instance
     * until release.
     */
    private fun samsungPay(context: Context): SamsungPay = samsungPay ?: service.getSamsungPay(context).also { samsungPay = it }

    private fun cardManager(context: Context): CardManager = cardManager ?: service.getCardManager(context).also { cardManager = it }

    /** The wallet's status: ready, not ready (with the reason) or not supported. */
    suspend fun queryProvisionState(context: Context): SpayState = suspendCancellableCoroutine { cont ->
        samsungPay(context).getSamsungPayStatus(object : StatusListener {
            // Even a successful status may carry a reason if the SDK's bundle holds one.
            override fun onSuccess(status: Int, data: Bundle) {
                cont.resume(SpayState(status = status, message = reason(data)))
            }

            override fun onFail(errorCode: Int, errorData: Bundle) {
                cont.resume(SpayState(status = errorCode, message = reason(errorData)))
            }
        })
    }

    /** The cards in the wallet. */
    suspend fun fetchSpayState(context: Context): SpayState = suspendCancellableCoroutine { cont ->
        cardManager(context).getAllCards(null, object : GetCardListener {
            override fun onSuccess(cards: List<Card>) {
                // The card list has no status of its own, so success is recorded as
                // SpaySdk.ERROR_NONE.
                cont.resume(SpayState(status = SpaySdk.ERROR_NONE, cards = cards))
            }

            override fun onFail(errorCode: Int, errorData: Bundle) {
                cont.resume(SpayState(status = errorCode, message = reason(errorData)))
            }
        })
    }

    /** The wallet id and device id a push request is built with. */
    suspend fun queryState(context: Context): SpayState = suspendCancellableCoroutine { cont ->
        samsungPay(context).getWalletInfo(listOf(SamsungPay.WALLET_DM_ID, SamsungPay.DEVICE_ID), object : StatusListener {
            // The returned bundle, which holds the two requested keys, is read back through
            // SpayState.cardId().
            override fun onSuccess(status: Int, data: Bundle) {
                cont.resume(SpayState(status = status, walletInfo = data))
            }

            override fun onFail(errorCode: Int, errorData: Bundle) {
                cont.resume(SpayState(status = errorCode, message = reason(errorData)))
            }
        })
    }

    /** Adds the card the server prepared ([payload]) as a card of [cardType] from [tokenizationProvider]. */
    suspend fun addCardToSpay(payload: String?, cardType: String?, tokenizationProvider: String?, context: Context): SpayState =
        suspendCancellableCoroutine { cont ->
            val detail = Bundle().apply { putString(AddCardInfo.EXTRA_PROVISION_PAYLOAD, payload) }
            // The payload travels in the extra bundle under AddCardInfo.EXTRA_PROVISION_PAYLOAD.
            cardManager(context).addCard(AddCardInfo(cardType, tokenizationProvider, detail), object : AddCardListener {
                override fun onSuccess(status: Int, card: Card) {
                    cont.resume(SpayState(status = status, addedCard = card))
                }

                override fun onFail(errorCode: Int, errorData: Bundle) {
                    cont.resume(SpayState(status = errorCode, message = reason(errorData)))
                }

                // Progress updates are ignored; only success or failure resumes the caller.
                override fun onProgress(currentCount: Int, totalCount: Int, bundleData: Bundle) {}
            })
        }

    /**
     * A null bundle or a missing key gives null; any stored value is turned into text with
     * toString().
     */
    private fun reason(data: Bundle?): String? =
        data?.takeIf { it.containsKey(SpaySdk.EXTRA_ERROR_REASON) }?.get(SpaySdk.EXTRA_ERROR_REASON)?.toString()
}
