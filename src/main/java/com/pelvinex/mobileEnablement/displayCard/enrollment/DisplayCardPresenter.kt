/*
 * Presenter that forwards card operations to a CardStore repository and reports each outcome to a
 * Callback listener. Every public operation runs the repository call and then the matching success
 * callback inside one try block. Any exception is logged, mapped to a NetworkErrorState by
 * toCardError and sent to the matching failure callback. The companion object builds strings at
 * run time from packed integer and byte arrays, using a sixteen-round BlockCipher routine and
 * methods looked up by reflection and cached in ReflectionCache.methodCache.
 */
package com.pelvinex.mobileEnablement.displayCard.enrollment

import android.graphics.Color
import android.graphics.ImageFormat
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.pelvinex.mobileEnablement.displayCard.data.Token
import com.pelvinex.mobileEnablement.displayCard.decode.BlockCipher
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import com.pelvinex.mobileEnablement.displayCard.repository.Callback
import com.pelvinex.mobileEnablement.displayCard.repository.CardService
import com.pelvinex.mobileEnablement.displayCard.repository.CardStore
import com.pelvinex.mobileEnablement.displayCard.repository.NetworkErrorState
import com.pelvinex.mobileEnablement.service.utils.NetworkException
import com.pelvinex.mobileFoundation.dataProvider.Logger
import java.lang.reflect.Method
import kotlin.math.sign

/**
 * cardRepository receives every command, while cardStore, despite its name, is the Callback that
 * hears every result; both must be ready before any call.
 */
internal class DisplayCardPresenter(
    private val cardRepository: CardStore,
    val cardStore: Callback
) : CardService {

    companion object {

        /*
         * Decrypts the encoded key blocks and stores the first strLen characters in array[0].
         */
        @JvmStatic
        private fun decodeStrings(keys: IntArray, strLen: Int, array: Array<Any?>) {

            // One BlockCipher instance carries the left and right halves and the read position
            // across every block, and it is also passed to the reflectively invoked round and step
            // methods.
            val blockCipher = BlockCipher()

            val block: CharArray = CharArray(4)
            // Each input Int holds two 16-bit chars, so four Ints yield eight chars, of which only
            // the first strLen are kept.
            val resultRaw: CharArray = CharArray(keys.count() * 2)

            // The transformed copy of keyWords is used only for its length; the words actually
            // copied into k3 come from the second pass below.
            var key1 = keyWords
            if (key1 != null) {
                val transformed = IntArray(key1.size)
                for (i in key1.indices) {
                    transformed[i] = try {
                        // The Method is resolved once and stored under this integer key, so later
                        // words and blocks skip the class load and name lookup.
                        var method = ReflectionCache.methodCache[376612595]
                        if (method == null) {
                            val keyClass = ReflectionCache.loadClass(
                                View.MeasureSpec.getMode(0) + 1831,
                                View.MeasureSpec.getSize(0).toChar(),
                                ImageFormat.getBitsPerPixel(0) + 47
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeBytes(0, 1, -1, name)
                            method = keyClass.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            ReflectionCache.methodCache.put(376612595, method)
                        }
                        (method as Method).invoke(null, key1[i]) as Int
                    } catch (e: Throwable) {
                        // Method.invoke wraps exceptions in InvocationTargetException, so the
                        // cause is rethrown to give callers the real failure.
                        throw e.cause ?: e
                    }
                }
                key1 = transformed
            }
            // k3 must hold at least 18 words, because the rounds read k3[0] to k3[15] and the
            // final step reads k3[16] and k3[17].
            val length = key1!!.size
            val k3 = IntArray(length)

            var keyRaw = keyWords
            if (keyRaw != null) {
                val transformed = IntArray(keyRaw.size)
                for (i in keyRaw.indices) {
                    transformed[i] = try {
                        var method = ReflectionCache.methodCache[376612595]
                        if (method == null) {
                            val keyClass = ReflectionCache.loadClass(
                                1830 - Process.getGidForName(""),
                                (ViewConfiguration.getPressedStateDuration() shr 16).toChar(),
                                45 - ExpandableListView.getPackedPositionForChild(0, 0).sign
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeBytes(0, 1, -1, name)
                            method = keyClass.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                            ReflectionCache.methodCache.put(376612595, method)
                        }
                        (method as Method).invoke(null, keyRaw[i]) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                keyRaw = transformed
            }
            System.arraycopy(keyRaw, 0, k3, 0, length)

            blockCipher.position = 0
            // Nothing in this loop body changes blockCipher.position directly, so termination
            // relies on the step method invoked at the end of each pass.
            while (blockCipher.position < keys.count()) {

                // Two Ints form one 64-bit block; for example, 0x00410042 splits into chars 0x0041
                // and 0x0042, which are rejoined into a single 32-bit half.
                block[0] = (keys[blockCipher.position] shr 16).toChar()
                block[1] = keys[blockCipher.position].toChar()
                block[2] = (keys[blockCipher.position + 1] shr 16).toChar()
                block[3] = keys[blockCipher.position + 1].toChar()

                blockCipher.left = (block[0].code shl 16) + block[1].code
                blockCipher.right = (block[2].code shl 16) + block[3].code

                // The key order is reversed before the rounds and reversed back after them, so k3
                // is in its original order whenever a new block starts.
                BlockCipher.reverseKeys(k3)
                // In each of the 16 rounds, left is mixed with one key word and passed through
                // feistel, and the reflective call turns that into the next right half while the
                // old right becomes left.
                for (i in 0..15) {
                    blockCipher.left = blockCipher.left xor k3[i]
                    val roundValue = BlockCipher.feistel(blockCipher.left)
                    val next = try {
                        var method = ReflectionCache.methodCache[2045512679]
                        if (method == null) {
                            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                            val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                            val roundClass = ReflectionCache.loadClass(
                                1641 - zoomControlsTimeout.sign,
                                (elapsedRealtimeNanos.sign - 1).toChar(),
                                51 - (ViewConfiguration.getLongPressTimeout() shr 16)
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decodeBytes(0, 0, -1, name)
                            method = roundClass.getMethod(
                                name[0] as String,
                                Any::class.java,
                                Int::class.javaPrimitiveType,
                                Any::class.java,
                                Any::class.java
                            )
                            ReflectionCache.methodCache.put(2045512679, method)
                        }
                        (method as Method).invoke(null, blockCipher, roundValue, blockCipher, blockCipher) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    blockCipher.left = blockCipher.right
                    blockCipher.right = next
                }
                // Undoes the last swap, then whitens the halves with k3[16] and k3[17]; c4 becomes
                // the first output word and c3 the second.
                val c1 = blockCipher.left
                blockCipher.left = blockCipher.right
                val c2 = blockCipher.left
                blockCipher.right = c1
                val c3 = c1 xor k3[16]
                blockCipher.right = c3
                val c4 = c2 xor k3[17]
                blockCipher.left = c4

                // ushr splits each 32-bit word back into two chars without sign extension.
                block[0] = (c4 ushr 16).toChar()
                block[1] = c4.toChar()
                block[2] = (c3 ushr 16).toChar()
                block[3] = c3.toChar()

                BlockCipher.reverseKeys(k3)

                val position = blockCipher.position
                // Output chars for a block start at index position * 2, matching the two chars
                // each input Int supplies.
                resultRaw[position * 2    ] = block[0]
                resultRaw[position * 2 + 1] = block[1]
                resultRaw[position * 2 + 2] = block[2]
                resultRaw[position * 2 + 3] = block[3]

                try {
                    var method = ReflectionCache.methodCache[1226390995]
                    if (method == null) {
                        val maxVolume = AudioTrack.getMaxVolume()
                        val stepClass = ReflectionCache.loadClass(
                            1548 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1),
                            (34599 - Color.blue(0)).toChar(),
                            47 - (ViewConfiguration.getDoubleTapTimeout() shr 16)
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decodeBytes(0, 3, -1, name)
                        method = stepClass.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methodCache.put(1226390995, method)
                    }
                    (method as Method).invoke(null, blockCipher, blockCipher)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }

            // Truncates to strLen, dropping any padding chars left in the final block.
            array[0] = String (resultRaw, 0, strLen)
        }

        /*
         * Encoded string is decoded by this function and stored in the decys array, decys[0]
         */
        @JvmStatic
        private fun decodeBytes(encodeBase: Short, str_offset: Int, dec_offset: Int, decys: Array<Any?>) {
            // decodeBytes produces 1 - 2 * encodeBase bytes. With encodeBase 0, as in every call
            // shown, the loop writes one byte taken from seed (str_offset + 75) and returns before
            // reading encodedBytes.
            var idx = dec_offset + 4
            val doubled = encodeBase * 2
            val source = encodedBytes
            var seed = str_offset + 75
            // A negative encodeBase lengthens the output; for example, -2 gives doubled = -4, five
            // bytes and last = 4.
            val data = ByteArray(1 - doubled)
            val last = 0 - doubled
            var i = -1
            if (source == null) {
                seed += -idx
                i = -1
            }
            while (true) {
                i++
                idx++
                data[i] = seed.toByte()
                // ISO-8859-1 maps each byte to exactly one char, so the string length equals the
                // byte count.
                if (i == last) {
                    decys[0] = String(data, Charsets.ISO_8859_1)
                    return
                }
                // Each later byte equals the previous seed minus the next source byte, with idx
                // advanced before the read; the first read is at dec_offset + 5.
                seed += -source!![idx]
            }
        }

        /**
         * Key words that decodeStrings transforms through the reflective int method before copying
         * them into k3.
         */
        private var keyWords: IntArray? = intArrayOf()

        @JvmField
        var encodedBytes: ByteArray? = byteArrayOf()

        const val encodedSeed = 183
    }

    override suspend fun sync() {
        // The repository is cleared first, and onCancel fires only if clear succeeds; an exception
        // thrown from onCancel itself is also caught and reported through onRetryFailure.
        try {
            cardRepository.clear()
            cardStore.onCancel(this)
        } catch (e: Exception) {
            Logger.log(e.message ?: "")
            cardStore.onRetryFailure(this, toCardError(e))
        }
    }

    /**
     * Disables the card through checkCardState and returns false if that step failed.
     */
    override suspend fun isReady() = checkCardState(enable = false)

    override suspend fun addCard(
        memberId: String, memberState: String, memberOrigin: String,
        memberIssuer: String, memberToken: String, nfcEnabled: Boolean
    ) {
        try {
            // Enrollment must succeed before checkCardState applies nfcEnabled. Its Boolean result
            // is ignored here because checkCardState already reports its own failure through
            // onStartFailure.
            cardRepository.enroll(memberId, memberState, memberOrigin, memberIssuer, memberToken)
            checkCardState(nfcEnabled)
        } catch (e: Exception) {
            Logger.log(e.message ?: "")
            cardStore.onStartFailure(this, toCardError(e))
        }
    }

    override suspend fun register(memberId: String, memberToken: String) {
        try {
            // onSuccess fires only after update returns, and an exception from onSuccess is routed
            // to onFailure.
            cardRepository.update(memberId, memberToken)
            cardStore.onSuccess(this)
        } catch (e: Exception) {
            Logger.log(e.message ?: "")
            cardStore.onFailure(this, toCardError(e))
        }
    }

    /**
     * The listener is handed straight to the repository; this presenter keeps no reference to it.
     */
    override fun setServiceListener(tokenListener: Token) {
        cardRepository.setStoreListener(tokenListener)
    }

    private fun toCardError(e: Exception): NetworkErrorState {
        // A NetworkException is mapped from its error field; any other exception becomes a
        // DetailedErrorState carrying its message, or an empty string when the message is null.
        return if (e is NetworkException)  NetworkErrorState.toErrorState(e.error)
        else NetworkErrorState.DetailedErrorState(e.message ?: "")
    }

    /**
     * Returns true only when setEnabled and onStart both complete without throwing; otherwise it
     * logs, sends onStartFailure and returns false.
     */
    private suspend fun checkCardState(enable: Boolean): Boolean {
        try {
            cardRepository.setEnabled(enable)
            cardStore.onStart(this)
        } catch (e: Exception) {
            Logger.log(e.message ?: "")
            cardStore.onStartFailure(this, toCardError(e))
            return false
        }

        return true
    }
}
