/*
 * Posts an encrypted wallet request to the app's androidWallets endpoint and decodes the encrypted
 * reply into a wallet list. The request needs an auth header whose name and parameter are not
 * stored as literals; decryptString rebuilds both at run time before the request is sent.
 * decryptString rebuilds a string from an embedded byte table and from helper methods named z, D
 * and F. It loads those helpers by reflection once and keeps them in ReflectionCache.methodCache
 * under fixed integer keys. As it runs, it updates loopState and loopCounter, which live in the
 * companion object, so every call in the process shares them.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.api

import android.graphics.Color
import android.graphics.ImageFormat
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.google.gson.reflect.TypeToken
import com.pelvinex.mobileEnablement.dms.model.BaseEncDataModel
import com.pelvinex.mobileEnablement.dms.security.createAuthHeader
import com.pelvinex.mobileEnablement.dms.security.decode
import com.pelvinex.mobileEnablement.dms.security.encryptBody
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.CharIntPair
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import com.pelvinex.mobileEnablement.pushProvisioningService.model.ProvisioningModel
import com.pelvinex.mobileEnablement.service.BaseService
import com.pelvinex.mobileEnablement.service.EnvironmentConfiguration
import com.pelvinex.mobileFoundation.dataProvider.Endpoint
import com.pelvinex.mobileFoundation.dataProvider.HttpConfiguration
import com.pelvinex.mobileFoundation.dataProvider.NetworkResult
import java.lang.reflect.Method

class AndroidWalletService(configuration: EnvironmentConfiguration, httpConfiguration: HttpConfiguration) :
    BaseService(configuration, httpConfiguration) {

    /**
     * Subclassing TypeToken keeps the generic type BaseEncDataModel available at run time, which
     * the data provider needs to deserialize the response body, since a plain class literal would
     * lose it to erasure.
     */
    class EncDataModelTypeToken : TypeToken<BaseEncDataModel>()

    /**
     * The request body is encrypted by encryptBody before sending, and the reply arrives as a
     * BaseEncDataModel that decode turns into a WalletListResponse.
     */
    suspend fun requestWallet(encryptedRequest: ProvisioningModel.WalletRequest): NetworkResult<ProvisioningModel.WalletListResponse> {

        /**
         * The same relative path is both appended to baseUrl and passed to createAuthHeader, so
         * the two must stay identical; for apiProductPath "p" and externalAppId "a" it is
         * "/p/apps/a/androidWallets".
         */
        val endpointUrl = "/${environmentConfig.apiProductPath}/apps/${environmentConfig.externalAppId}/androidWallets"

        /**
         * The platform values read here feed decryptString's arguments, and any change to them
         * changes the string it produces.
         */
        val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
        val scrollFriction = ViewConfiguration.getScrollFriction()
        /**
         * decryptString returns nothing and writes its String into slot 0 of this one-element
         * array.
         */
        val headerNameResult = arrayOfNulls<Any>(1)
        decryptString(
            (ViewConfiguration.getPressedStateDuration() shr 16) - 64,
            (if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1).toByte(),
            TextUtils.indexOf("", "", 0).toShort(),
            -1932189051 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1),
            KeyEvent.getModifierMetaStateMask().toByte() + 535293144,
            headerNameResult
        )
        /**
         * The cast relies on decryptString always assigning result[0], which it does even when the
         * decoded length is zero or less, in which case the string is empty.
         */
        val authHeaderName = (headerNameResult[0] as String).intern()

        /**
         * This is the same out-parameter pattern as the header name, with a different seed, keys
         * and offset, giving the parameter that createAuthHeader combines with the endpoint path.
         */
        val authParamResult = arrayOfNulls<Any>(1)
        decryptString(
            TextUtils.lastIndexOf("", '0', 0, 0) - 72,
            (ViewConfiguration.getEdgeSlop() shr 16).toByte(),
            (ViewConfiguration.getMinimumFlingVelocity() shr 16).toShort(),
            -1932189037 - View.MeasureSpec.getSize(0),
            535293155 - Color.alpha(0),
            authParamResult
        )
        val authParam = (authParamResult[0] as String).intern()

        /**
         * The auth header is added to a fresh builder copy of defaultHeaders, so the shared
         * defaults are not changed, and the type token tells the provider to parse the body as
         * BaseEncDataModel.
         */
        val response = dataProvider.post<BaseEncDataModel>(
            Endpoint("${environmentConfig.baseUrl}$endpointUrl"),
            defaultHeaders.newBuilder()
                .add(authHeaderName, createAuthHeader(authParam, endpointUrl))
                .build(),
            encryptBody(encryptedRequest),
            (EncDataModelTypeToken().type)
        )

        /**
         * The network result is converted by decode into the wallet list model.
         */
        return response.decode(ProvisioningModel.WalletListResponse::class.java)
    }

    companion object {
        /**
         * loopState and loopCounter are rewritten with modulo-128 arithmetic throughout
         * decryptString; their values pick branches, such as the even/odd test on step, so they
         * carry over between calls.
         */
        private var loopState = 0
        private var loopCounter = 1
        /**
         * shiftKey, offsetKey and formatKey are passed to the reflective helpers or XORed with the
         * long constant used throughout decryptString.
         */
        private val shiftKey = -1332166934
        private val offsetKey = 1350610318
        private val formatKey = -1011719398
        /**
         * encodedShorts is only read on branches reached when encodedBytes is null.
         */
        private val encodedShorts: ShortArray? = null
        private val encodedBytes: ByteArray? = byteArrayOf(
            88, -95, 82, -76, 64, -74, 80, -92, -96, 83, 88, -109, -90, -93, 88, 80, -94, 82, 88,
            -95, 90, -92, -85, -28, 31, 83, -84, 85, -16, 94, 101, 93, 91, 94, -81, -94, -27, -96, 28, 84, -92, -82,
            -90, -92, -27, 94, 101, 95, 95, -91, -87, 84, -20, -96, 22, 92, -13, 19, -89, -84, 89, -89, -89, -89
        )

        // Decodes an obfuscated string from the embedded tables; the result is stored in result[0].
        private fun decryptString(seed: Int, xorKey: Byte, addend: Short, formatArg: Int, offset: Int, result: Array<Any?>) {
            // state carries index, count, currentChar and previousChar between the helper F and
            // the character loop below.
            val state = CharIntPair()
            val builder = StringBuilder()
            val shift = shiftKey
            // The first length comes from helper z(seed, shiftKey); a result of -1 switches to
            // reading the length from the byte table instead.
            var length = try {
                val args = arrayOfNulls<Any>(2)
                args[1] = shift
                args[0] = seed
                val cache = ReflectionCache.methodCache
                // Each reflective lookup checks the cache first, so loadClass and getMethod run
                // once per key and later calls reuse the Method.
                var method = cache[-1357865107]
                if (method == null) {
                    val target = ReflectionCache.loadClass(
                        50 - (ViewConfiguration.getMinimumFlingVelocity() shr 16),
                        (56811 - (Process.myTid() shr 22)).toChar(),
                        ViewConfiguration.getScrollDefaultDelay() shr 16
                    ) as Class<*>
                    method = target.getMethod("z", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                    cache[-1357865107] = method
                }
                (method as Method).invoke(null, *args) as Int
            } catch (e: Throwable) {
                // Method.invoke wraps exceptions thrown by the helper; rethrowing the cause gives
                // callers the helper's own exception rather than the reflection wrapper.
                throw e.cause ?: e
            }
            // startFlag is 1 only when z returned -1, and it is later added to the start index,
            // shifting it by one.
            val startFlag: Int = if (length == -1) 1 else 0
            if (startFlag != 0) {
                loopState = (loopCounter + 105) % 128
                var bytes = encodedBytes
                if (bytes != null) {
                    val size = bytes.size
                    val decoded = ByteArray(size)
                    var pos = 0
                    while (pos < size) {
                        val step = loopState + 31
                        loopCounter = step % 128
                        // The parity of step, derived from the shared counters, chooses which of
                        // the two lookup paths for helper D runs for this position.
                        if (step % 2 == 0) {
                            val current = bytes[pos]
                            val decodedByte = try {
                                val args = arrayOf<Any?>(current.toInt())
                                val cache = ReflectionCache.methodCache
                                var method = cache[1074574510]
                                if (method == null) {
                                    val classArg = 50 - View.MeasureSpec.getSize(0)
                                    val convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                                    method = (ReflectionCache.loadClass(
                                        classArg,
                                        (56811 - (if (convertQuartSecToDecDegrees > 0.0) 1
                                        else if (convertQuartSecToDecDegrees == 0.0) 0 else -1)).toChar(),
                                        TextUtils.getCapsMode("", 0, 0)
                                    ) as Class<*>).getMethod("D", Int::class.javaPrimitiveType)
                                    cache[1074574510] = method
                                }
                                (method as Method).invoke(null, *args) as Byte
                            } catch (e: Throwable) {
                                throw e.cause ?: e
                            }
                            decoded[pos] = decodedByte
                            pos = 0
                            continue
                        }
                        val current = bytes[pos]
                        val decodedByte = try {
                            val args = arrayOf<Any?>(current.toInt())
                            val cache = ReflectionCache.methodCache
                            var method = cache[1074574510]
                            if (method == null) {
                                method = (ReflectionCache.loadClass(
                                    (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 50,
                                    (ImageFormat.getBitsPerPixel(0) + 56812).toChar(),
                                    -1 - KeyEvent.getModifierMetaStateMask().toByte()
                                ) as Class<*>).getMethod("D", Int::class.javaPrimitiveType)
                                cache[1074574510] = method
                            }
                            (method as Method).invoke(null, *args) as Byte
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        decoded[pos] = decodedByte
                        pos++
                    }
                    bytes = decoded
                }
                if (bytes != null) {
                    // The parity of loopState + 117 decides whether the table value is shifted
                    // right (ushr) or added to, when deriving the length.
                    val step = loopState + 117
                    loopCounter = step % 128
                    val value: Int
                    if (step % 2 == 0) {
                        val source = encodedBytes!!
                        val key = offsetKey
                        // Helper z maps the caller's offset and offsetKey to the table index that
                        // holds the encoded length.
                        val index = try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = key
                            args[0] = offset
                            val cache = ReflectionCache.methodCache
                            var method = cache[-1357865107]
                            if (method == null) {
                                val classArg = 50 - Gravity.getAbsoluteGravity(0, 0)
                                val uptimeMillis = SystemClock.uptimeMillis()
                                val target = ReflectionCache.loadClass(
                                    classArg,
                                    (56812 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1)).toChar(),
                                    KeyEvent.getDeadChar(0, 0)
                                ) as Class<*>
                                method = target.getMethod("z", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                cache[-1357865107] = method
                            }
                            (method as Method).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        value = (source[index].toLong() xor 0xfadc051b098bea7L).toInt().toByte().toInt() ushr
                                (shiftKey.toLong() xor 0xfadc051b098bea7L).toInt()
                    } else {
                        val source = encodedBytes!!
                        val key = offsetKey
                        val index = try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = key
                            args[0] = offset
                            val cache = ReflectionCache.methodCache
                            var method = cache[-1357865107]
                            if (method == null) {
                                val target = ReflectionCache.loadClass(
                                    (Process.myPid() shr 22) + 50,
                                    (TextUtils.indexOf("", "", 0, 0) + 56811).toChar(),
                                    Process.myTid() shr 22
                                ) as Class<*>
                                method = target.getMethod("z", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                cache[-1357865107] = method
                            }
                            (method as Method).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        value = (source[index].toLong() xor 0xfadc051b098bea7L).toInt().toByte() +
                                (shiftKey.toLong() xor 0xfadc051b098bea7L).toInt()
                    }
                    // Truncating to a byte and sign-extending limits length to -128..127; any
                    // result of zero or less skips decoding and leaves the builder empty.
                    length = value.toByte().toInt()
                } else {
                    length = ((encodedShorts!![offset + (offsetKey.toLong() xor 0xfadc051b098bea7L).toInt()].toLong()
                            xor 0xfadc051b098bea7L).toInt().toShort() +
                            (shiftKey.toLong() xor 0xfadc051b098bea7L).toInt()).toShort().toInt()
                }
            }
            if (length > 0) {
                // Decoding starts near the end of the string's slice in the table and walks
                // backwards, because index is post-decremented on each character read.
                state.index = offset + length - 2 + (offsetKey.toLong() xor 0xfadc051b098bea7L).toInt() + startFlag
                val format = formatKey
                // Helper F receives the state, formatArg, formatKey and the builder; its return
                // value is cast to StringBuilder and state.currentChar is appended to it, so F
                // must return a StringBuilder.
                val appended = try {
                    val args = arrayOfNulls<Any>(4)
                    args[3] = builder
                    args[2] = format
                    args[1] = formatArg
                    args[0] = state
                    val cache = ReflectionCache.methodCache
                    var method = cache[-339536359]
                    if (method == null) {
                        val target = ReflectionCache.loadClass(
                            50 - View.MeasureSpec.getSize(0),
                            (AndroidCharacter.getMirror('0').code + 56763).toChar(),
                            ViewConfiguration.getLongPressTimeout() shr 16
                        ) as Class<*>
                        method = target.getMethod(
                            "F",
                            Any::class.java,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Any::class.java
                        )
                        cache[-339536359] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                (appended as StringBuilder).append(state.currentChar)
                // previousChar seeds the running sum: each later character is built from the one
                // before it, so this first character fixes all that follow.
                state.previousChar = state.currentChar
                var bytes = encodedBytes
                if (bytes != null) {
                    val size = bytes.size
                    val decoded = ByteArray(size)
                    for (pos in 0 until size) {
                        // XORing with the Long and then calling toByte keeps only the low 8 bits,
                        // so only the constant's lowest byte affects each entry.
                        decoded[pos] = (bytes[pos].toLong() xor 0xfadc051b098bea7L).toInt().toByte()
                    }
                    bytes = decoded
                }
                val useBytes: Int
                // useBytes records which table the loop reads: 1 means encodedBytes, 0 means
                // encodedShorts.
                if (bytes != null) {
                    loopState = (loopCounter + 65) % 128
                    useBytes = 1
                } else {
                    useBytes = 0
                }
                // count starts at 1 because F already produced one character, so the loop appends
                // length - 1 more.
                state.count = 1
                while (state.count < length) {
                    loopState = (loopCounter + 111) % 128
                    if (useBytes != 0) {
                        val current = (encodedBytes!![state.index--].toLong() xor 0xfadc051b098bea7L).toInt().toByte()
                        // Each character is the previous character's code plus ((tableValue +
                        // addend), truncated, XOR xorKey); for example, previous 'A' (65) with a
                        // sum byte of 3 and xorKey 0 gives 68, 'D'.
                        state.currentChar =
                            (state.previousChar.code + ((current + addend).toByte().toInt() xor xorKey.toInt())).toChar()
                    } else {
                        // The short-table path uses the same formula, truncating to Short instead
                        // of Byte before the XOR.
                        val current = (encodedShorts!![state.index--].toLong() xor 0xfadc051b098bea7L).toInt().toShort()
                        state.currentChar =
                            (state.previousChar.code + ((current + addend).toShort().toInt() xor xorKey.toInt())).toChar()
                    }
                    builder.append(state.currentChar)
                    state.previousChar = state.currentChar
                    state.count++
                    loopState = (loopCounter + 55) % 128
                }
            }
            // The builder's contents are always stored, so callers get an empty string rather than
            // null when no characters were decoded.
            result[0] = builder.toString()
        }
    }

}
