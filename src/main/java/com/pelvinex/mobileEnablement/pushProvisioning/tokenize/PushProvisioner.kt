/*
 * Wraps a TapAndPay client so callers can push-tokenize a card, look up the active wallet id, list
 * existing tokens, and start wallet setup or token selection. Construction creates the client and
 * decodes four message strings into a status map keyed by integer codes, which mapErrorCode reads
 * when a wallet lookup fails. Results reach callers through TokenEventListener or
 * TokenListCallback, through the suspending awaitWalletId, or through the calling Activity under
 * the supplied requestCode. Two private mappings turn the card brand into the client's integer
 * network and provider codes.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.tokenize

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tapandpay.TapAndPay
import com.google.android.gms.tapandpay.TapAndPayClient
import com.google.android.gms.tapandpay.issuer.PushTokenizeRequest
import com.google.android.gms.tapandpay.issuer.TokenInfo
import com.google.android.gms.tapandpay.issuer.UserAddress
import com.google.android.gms.tasks.Task
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.WorkState
import com.pelvinex.mobileEnablement.pushProvisioningService.model.ProvisioningModel.CardBrandType
import com.pelvinex.mobileFoundation.dataProvider.Logger
import java.lang.reflect.Method
import kotlin.coroutines.Continuation
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.suspendCoroutine
import com.google.android.gms.tasks.OnCompleteListener

class PushProvisioner(application: Context) {
    /**
     * Messages for failed wallet lookups, keyed by status code; filled once in init and read only
     * by mapErrorCode.
     */
    private val status: Map<Int, String>
    private val galveLiaClient: TapAndPayClient
    private companion object {
        // Decodes an obfuscated string and stores the result in out[0].
        private fun decryptString(offset: Int, rotation: Int, length: Int, reverse: Boolean, encoded: String?, out: Array<Any?>) {
            val helper_string_array = encoded?.toCharArray()
            val state = WorkState()
            var field = CharArray(length)
            state.high = 0
            while (state.high < length) {
                val index = state.high
                state.value = helper_string_array!![index].code
                val shifted = (offset + state.value).toChar()
                field[index] = shifted
                val cache = ReflectionCache.cache
                val decoded = try {
                    // Each reflective Method is resolved once and kept in ReflectionCache.cache
                    // under a fixed integer key, so later calls skip the lookup.
                    var method = cache[591890391]
                    if (method == null) {
                        val cls = ReflectionCache.resolveClass(49 - TextUtils.indexOf("", '0'),
                                (TextUtils.indexOf("", '0', 0, 0) + 56812).toChar(),
                                -1 - TextUtils.lastIndexOf("", '0')) as Class<*>
                        method = cls.getMethod("", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        cache[591890391] = method
                    }
                    (method as Method).invoke(null, shifted.code, key) as Char
                } catch (e: Throwable) {
                    // Method.invoke wraps failures in InvocationTargetException; rethrowing the
                    // cause gives the caller the original exception.
                    throw e.cause ?: e
                }
                field[index] = decoded
                // Advances state.high
                try {
                    var method = cache[-897428715]
                    if (method == null) {
                        method = (ReflectionCache.resolveClass(49 - ExpandableListView.getPackedPositionChild(0L),
                                (56811 - KeyEvent.getDeadChar(0, 0)).toChar(),
                                -1 - android.os.Process.getGidForName("")) as Class<*>)
                                .getMethod("", Any::class.java, Any::class.java)
                        cache[-897428715] = method
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // Left rotation: for field "abcde" and rotation 2, the tail "cde" moves to the front
            // and "ab" to the end, giving "cdeab"; a rotation larger than the array makes
            // arraycopy throw.
            if (rotation > 0) {
                state.count = rotation
                val copy = CharArray(field.size)
                System.arraycopy(field, 0, copy, 0, field.size)
                System.arraycopy(copy, state.count, field, 0, field.size - state.count)
                System.arraycopy(copy, 0, field, field.size - state.count, state.count)
            }
            if (reverse) {
                // Mirror copy, so "abc" becomes "cba"; the loop depends on the same cached call as
                // the first loop to move state.high forward.
                val reversed = CharArray(length)
                state.high = 0
                while (state.high < length) {
                    reversed[state.high] = field[length - state.high - 1]
                    try {
                        val cache = ReflectionCache.cache
                        var method = cache[-897428715]
                        if (method == null) {
                            method = (ReflectionCache.resolveClass(TextUtils.indexOf("", '0') + 51,
                                    (View.MeasureSpec.makeMeasureSpec(0, 0) + 56811).toChar(),
                                    -1 - TextUtils.indexOf("", '0', 0)) as Class<*>)
                                    .getMethod("", Any::class.java, Any::class.java)
                            cache[-897428715] = method
                        }
                        (method as Method).invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                field = reversed
            }
            // The result goes back through out[0], not a return value; every caller casts it to
            // String.
            out[0] = String(field)
        }

        /**
         * Second argument to the per-char reflective call; every decode in the process shares it.
         */
        private var key: Int = -45609094
    }

    init {
        galveLiaClient = TapAndPay.getClient(application)

        val decoded8 = arrayOfNulls<Any>(1)
        decryptString(254 - Color.blue(0), 32 - ExpandableListView.getPackedPositionChild(0L),
                Color.argb(0, 0, 0, 0) + 43, false, "", decoded8)
        val decoded15005 = arrayOfNulls<Any>(1)
        decryptString(253 - Gravity.getAbsoluteGravity(0, 0), (KeyEvent.getMaxKeyCode() shr 16) + 55,
                View.resolveSize(0, 0) + 72, true, "", decoded15005)
        val decoded15009 = arrayOfNulls<Any>(1)
        decryptString(253 - View.getDefaultSize(0, 0), 85 - ExpandableListView.getPackedPositionChild(0L),
                TextUtils.getTrimmedLength("") + 98, true, "", decoded15009)
        val decoded15 = arrayOfNulls<Any>(1)
        decryptString(Drawable.resolveOpacity(0, 0) + 255, TextUtils.lastIndexOf("", '0', 0) + 13,
                (ViewConfiguration.getKeyRepeatDelay() shr 16) + 29, false, "", decoded15)

        // Only codes 8, 15005, 15009 and 15 have messages; 8 is also the fallback in mapErrorCode.
        // intern makes equal strings share one instance.
        status = mapOf( 
                   8 to (decoded8[0] as String).intern(), 
                   15005 to (decoded15005[0] as String).intern(), 
                   15009 to (decoded15009[0] as String).intern(), 
                   15 to (decoded15[0] as String).intern() 
               )
    }

    fun tokenize(activity: Activity, requestCode: Int, nonce: ByteArray, address: UserAddress, cardId: String, scheme: CardBrandType) {
        val builder = PushTokenizeRequest.Builder()
        with(builder) {
            setOpaquePaymentCard(nonce) 
            // Network and token service provider both come from scheme, and the two mappings
            // return the same value for each brand.
            setNetwork(getCardTypeCode(scheme)) 
            setTokenServiceProvider(getNetworkCode(scheme)) 
            // The enum name is joined to cardId with no separator, so VISA and "1234" give
            // "VISA1234"; cardId also fills the last-digits field.
            setDisplayName(scheme.name + "" + cardId) 
            setLastDigits(cardId) 
            setUserAddress(address) 
        }
        val t = builder.build() 
        // The outcome arrives in the activity's onActivityResult under requestCode; nothing is
        // returned here.
        galveLiaClient.pushTokenize(activity, t, requestCode)
    }

    fun requestWalletId(listener: TokenEventListener) {
        // Each lookup makes exactly one onStatusChanged call: a non-blank id gives WalletExists, a
        // null or blank id gives ErrorRetrievingWallet with a decoded message, and a failed task
        // is mapped from its status code.
        galveLiaClient.getActiveWalletId().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val walletId = task.result as String?
                if (!walletId.isNullOrBlank()) {
                    listener.onStatusChanged(WalletState.WalletExists(walletId))
                } else {
                    val decoded = arrayOfNulls<Any>(1)
                    decryptString(254 - SystemClock.currentThreadTimeMillis().compareTo(-1L), 10 - Color.argb(0, 0, 0, 0),
                            TextUtils.getCapsMode("", 0, 0) + 62, true, "", decoded)
                    listener.onStatusChanged(WalletState.ErrorRetrievingWallet((decoded[0] as String).intern()))
                }
            } else {
                // The cast assumes every failure is an ApiException; any other exception type
                // throws ClassCastException inside the listener, and no status is reported.
                val exp = task.exception as ApiException 
                listener.onStatusChanged(mapErrorCode(exp.statusCode)) 
            }
        }
    }

    /**
     * Suspends until the lookup completes. Unlike requestWalletId, a null id resumes with an empty
     * string instead of an error, and a failure resumes with the task's exception.
     */
    suspend fun awaitWalletId(): String = suspendCoroutine { cont ->
        galveLiaClient.getActiveWalletId().addOnCompleteListener(TaskCompleteListener(cont))
    }

    fun listCards(listener: TokenListCallback) {
        // The listener gets onTokensReceived with the token list on success, or onComplete after
        // the exception is logged on failure, never both for one call.
        galveLiaClient.listTokens().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val cardList = task.result as List<TokenInfo>
                listener.onTokensReceived(cardList) 
            } else { 
                Logger.log("${task.exception}")
                listener.onComplete()
            }
        }
    }

    fun launchSetup(activity: Activity, requestCode: Int) {
        galveLiaClient.createWallet(activity, requestCode)
    }

    fun startVerification(activity: Activity, cardHash: String, scheme: CardBrandType, requestCode: Int) {
        // cardHash is passed through unchanged as the token identifier, along with the provider
        // code for scheme; the result returns under requestCode.
        galveLiaClient.requestSelectToken(activity, cardHash, getNetworkCode(scheme), requestCode)
    }

    fun provisionCard(activity: Activity, requestCode: Int, panRef: String, scheme: CardBrandType, walletId: String) {
        // Arguments go in this order: wallet id, provider code, a display name made of the scheme
        // name joined to panRef with no separator, network code, and request code.
        galveLiaClient.tokenize(activity, walletId, getNetworkCode(scheme), scheme.name + "" + panRef, getCardTypeCode(scheme), requestCode)
    }

    /**
     * For example, 15002 gives EmptyWalletState, 15005 gives its own message, and an unmapped code
     * such as 99 falls back to the message stored under 8.
     */
    private fun mapErrorCode(code: Int): WalletState {
        return when (code) {
            15002 -> WalletState.EmptyWalletState
            else -> WalletState.ErrorRetrievingWallet("${status[code] ?: status[8]}")
        }
    }

    /**
     * The when covers CardBrandType with no else, so adding a brand won't compile until both
     * mappings handle it.
     */
    private fun getCardTypeCode(scheme: CardBrandType): Int {
        return when (scheme) { 
            CardBrandType.VISA -> 4
            CardBrandType.MASTER_CARD -> 3
        }
    }

    private fun getNetworkCode(scheme: CardBrandType): Int {
        return when (scheme) {
            CardBrandType.VISA -> 4
            CardBrandType.MASTER_CARD -> 3
        }
    }

    /**
     * Bridges one Task completion into a coroutine. resumeWith may run only once, so each instance
     * is attached to a single task; a failure with no exception resumes with
     * CancellationException.
     */
    private class TaskCompleteListener(private val continuation: Continuation<String>) : OnCompleteListener<String> {
        override fun onComplete(task: Task<String>) {
            if (task.isSuccessful) {
                continuation.resumeWith(Result.success(task.result ?: ""))
            } else {
                continuation.resumeWith(Result.failure(task.exception ?: CancellationException()))
            }
        }
    }
}
