/*
 * Defines the JSON request body for enrolling a device, with Gson mapping each property to a
 * snake_case field; note that manufacturerModel is written as "subject_preferred_name". The
 * companion object computes two string constants when the class loads, by running string literals
 * through decodeString. decodeString maps each input character through a key table and subtracts
 * an offset taken from seed. It also calls helper methods found by reflection, which are cached in
 * ReflectionCache.methodCache under fixed integer keys. The init block must set encodedData, the
 * counters and the decoder state before decodeString runs, because decodeString and
 * buildMethodName read all of them.
 */
package com.pelvinex.mobileEnablement.dms.model

import android.graphics.Color
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.google.gson.annotations.SerializedName
import com.pelvinex.mobileEnablement.displayCard.decode.IndexCursor
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import java.io.Serializable
import java.lang.reflect.Method

/**
 * Implements Serializable, so instances can go through Java serialization as well as Gson.
 * productCode, subjectAlias, subjectEntity, manufacturerModel and subjectKeys are required. The
 * other properties default to null, and Gson leaves null fields out of the JSON unless it is
 * configured to serialize nulls.
 */
data class DeviceEnrollRequest(
    @SerializedName("product_code")
    val productCode: String,
    @SerializedName("app_id")
    val appId: String? = null,
    @SerializedName("subject_alias")
    val subjectAlias: String,
    @SerializedName("subject_type")
    val subjectType: String? = null,
    @SerializedName("subject_entity")
    val subjectEntity: String,
    @SerializedName("subject_auth_names")
    val subjectAuthNames: List<SubjectAuthName>? = null,
    @SerializedName("subject_auth_tokens")
    val subjectAuthTokens: List<SubjectAuthToken>? = null,
    @SerializedName("subject_preferred_name")
    val manufacturerModel: String,
    @SerializedName("subject_keys")
    val subjectKeys: List<SubjectKey>,
    @SerializedName("service_provider_keys")
    val serviceProviderKeys: List<ServiceProviderKeys>? = null,
    @SerializedName("client_id")
    val clientId: String? = null
) : Serializable {

    companion object {
        /**
         * Has no initializer; it is assigned exactly once, in the init block, after the decoder
         * state is ready.
         */
        @JvmField
        val SUBJECT_ENTITY_APP_INSTANCE: String
        @JvmField
        val PRODUCT_CODE_DPS: String

        /**
         * Together with plainMode, picks the branch in decodeString. plainMode true uses the byte
         * path. plainMode false with legacyMode true uses the reversed chars path. Both false use
         * the ints path.
         */
        private var legacyMode = false
        private var plainMode = false
        private var seed = 0
        /**
         * When null, decodeString skips the key mapping step and indexes this array as it is.
         */
        private var keyChars: CharArray? = null

        /**
         * Supplies the per-step byte deltas that buildMethodName adds to its running value.
         */
        @JvmField
        var encodedData: ByteArray? = null

        @JvmField
        var encodedKey = 0

        // Counters updated while decoding.
        private var rngState1: Int = 0
        /**
         * Every decodeString call rewrites rngState2 from rngState1 modulo 128, so for
         * non-negative inputs the counters stay in 0..127.
         */
        private var rngState2: Int = 1
        private var rngPhase: Int = 0
        private var rngPhaseSupply: Int = 1

        /**
         * initEncodedData runs first so that encodedData is non-null before any decoding.
         * initDecoderState runs before the two decodeString calls because they read plainMode,
         * seed and keyChars.
         */
        init {
            initEncodedData()
            rngState1 = 0
            rngState2 = 1
            rngPhase = 0
            rngPhaseSupply = 1
            initDecoderState()
            // Passes only text, with chars and ints null. This works because initDecoderState set
            // plainMode to true, so the byte path is the one taken.
            SUBJECT_ENTITY_APP_INSTANCE =
                decodeString(null, (ViewConfiguration.getFadingEdgeLength() shr 16) + 127, null, "").intern()
            // Color.alpha(0) returns 0, so the offset passed here is exactly 127.
            PRODUCT_CODE_DPS = decodeString(null, 127 - Color.alpha(0), null, "").intern()
            // Runs after both decodes. The modulo keeps rngPhaseSupply in 0..127.
            rngPhaseSupply = (rngPhase + 89) % 128
        }

        /**
         * Sets both branch flags to true, so decodeString takes its byte path.
         */
        private fun initDecoderState() {
            plainMode = true
            legacyMode = true
            seed = 2065774431
            keyChars = CharArray("".length)
        }

        // Decodes an obfuscated string constant using the key table.
        private fun decodeString(ints: IntArray?, offset: Int, chars: String?, text: String?): String {
            // Example: with rngState1 at 0, rngState2 becomes (0 + 87) % 128 = 87.
            var counter = rngState1
            rngState2 = (counter + 87) % 128
            val bytes: ByteArray?
            if (text != null) {
                counter += 75
                rngState2 = counter % 128
                if (counter % 2 == 0) {
                    text.toByteArray(Charsets.ISO_8859_1)
                    throw NullPointerException()
                }
                // ISO_8859_1 encodes each char up to U+00FF as one byte, so bytes lines up index
                // for index with text.
                bytes = text.toByteArray(Charsets.ISO_8859_1)
            } else {
                bytes = null
            }
            val charArr: CharArray? = chars?.toCharArray()

            // Carries index and count through the loops below. The per-character helper receives
            // this same cursor as both of its arguments.
            val cursor = IndexCursor()

            // Each key char is passed as an int to a static method found by reflection, and the
            // Char it returns replaces that entry. The Method is looked up once and then reused
            // from the cache.
            var key = keyChars
            if (key != null) {
                val length = key.size
                val mapped = CharArray(length)
                rngState1 = (rngState2 + 49) % 128
                for (j in 0 until length) {
                    val source = key[j]
                    mapped[j] = try {
                        val args = arrayOf<Any?>(source.code)
                        val cache = ReflectionCache.methodCache
                        var method = cache[-1718008995]
                        if (method == null) {
                            val classId = TextUtils.lastIndexOf("", '0') + 142
                            val classKey = Color.blue(0).toChar()
                            val threadTime = SystemClock.currentThreadTimeMillis()
                            method = (ReflectionCache.resolveClass(
                                classId,
                                classKey,
                                44 - (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1)
                            ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                            cache.put(-1718008995, method)
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // Unwraps the InvocationTargetException thrown by Method.invoke, so the
                        // caller sees the original exception. If there is no cause, e itself is
                        // rethrown.
                        throw e.cause ?: e
                    }
                }
                key = mapped
            }

            // keyOffset is whatever the reflectively resolved static method returns for seed. It
            // is subtracted from every decoded character.
            val seedValue = seed
            val keyOffset = try {
                val args = arrayOf<Any?>(seedValue)
                val cache = ReflectionCache.methodCache
                var method = cache[-1487268428]
                if (method == null) {
                    val classId = 1359 - TextUtils.indexOf("", "", 0, 0)
                    val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                    val holder = ReflectionCache.resolveClass(
                        classId,
                        ((if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 57765).toChar(),
                        47 - View.MeasureSpec.makeMeasureSpec(0, 0)
                    ) as Class<*>
                    // All three arguments are 0, so buildMethodName returns a single-byte name
                    // without ever reading encodedData.
                    val first: Byte = 0
                    val second = first
                    method = holder.getMethod(
                        buildMethodName(first.toInt(), second, second.toShort()),
                        Int::class.javaPrimitiveType
                    )
                    cache.put(-1487268428, method)
                }
                (method as Method).invoke(null, *args) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }

            if (!plainMode) {
                if (legacyMode) {
                    val step = rngState1 + 73
                    rngState2 = step % 128
                    // The loop only moves cursor.index through the helper call below, since
                    // nothing else in the loop changes it. Each output char comes from the input
                    // in reverse order, minus offset, then through key.
                    val res = CharArray(charArr!!.size.also { cursor.count = it })
                    cursor.index = 0
                    while (cursor.index < cursor.count) {
                        val position = cursor.index
                        val end = cursor.count - 1
                        // Example: with count 3, position 0 reads charArr[2] and position 2 reads
                        // charArr[0]. The resulting index must fall inside key, or an
                        // ArrayIndexOutOfBoundsException is thrown.
                        res[position] = (key!![charArr[end - position].code - offset].code - keyOffset).toChar()
                        try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = cursor
                            args[0] = cursor
                            val cache = ReflectionCache.methodCache
                            var method = cache[1426998958]
                            if (method == null) {
                                method = (ReflectionCache.resolveClass(
                                    93 - TextUtils.indexOf("", '0', 0),
                                    (46449 - (ViewConfiguration.getLongPressTimeout() shr 16)).toChar(),
                                    46 - KeyEvent.getModifierMetaStateMask().toByte()
                                ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                                cache.put(1426998958, method)
                            }
                            (method as Method).invoke(null, *args)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                    return String(res)
                }
                // Unlike the other paths, this loop advances position itself and uses cursor only
                // to hold index and count.
                var position = 0
                val res = CharArray(ints!!.size.also { cursor.count = it })
                while (true) {
                    cursor.index = position
                    position = cursor.index
                    val end = cursor.count
                    if (position >= end) {
                        break
                    }
                    // Reads ints from the end backwards. Example: with 4 entries, position 0 uses
                    // ints[3].
                    res[position] = (key!![ints[end - 1 - position] - offset].code - keyOffset).toChar()
                    position++
                }
                return String(res)
            }
            // Input bytes are signed, so offset is added rather than subtracted. Example: byte -1
            // with offset 127 indexes key[126].
            val res = CharArray(bytes!!.size.also { cursor.count = it })
            cursor.index = 0
            while (cursor.index < cursor.count) {
                val position = cursor.index
                val end = cursor.count - 1
                res[position] = (key!![bytes[end - position] + offset].code - keyOffset).toChar()
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = cursor
                    args[0] = cursor
                    val cache = ReflectionCache.methodCache
                    var method = cache[1426998958]
                    if (method == null) {
                        method = (ReflectionCache.resolveClass(
                            View.MeasureSpec.getSize(0) + 94,
                            (46449 - Gravity.getAbsoluteGravity(0, 0)).toChar(),
                            47 - ExpandableListView.getPackedPositionType(0L)
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        cache.put(1426998958, method)
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            return String(res)
        }

        // Builds a method name for reflective lookup from encodedData.
        private fun buildMethodName(count: Int, base: Byte, start: Short): String {
            // The output holds count * 4 + 1 bytes. The first byte is base * 3 + 108, and each
            // later byte adds the next encodedData delta to the running value.
            var value = base * 3 + 108
            val data = encodedData
            val last = count * 4
            var index = 4 - start * 4
            val out = ByteArray(last + 1)
            var position = 0
            // With data null, value and index are reset. With count 0 the loop still returns after
            // the first byte, before data!! is reached.
            if (data == null) {
                value = last + index
                index++
            }
            while (true) {
                out[position] = value.toByte()
                val next = position + 1
                // Returns once the byte at index last has been written, which is why out was sized
                // last + 1.
                if (position == last) {
                    return String(out, Charsets.ISO_8859_1)
                }
                value += data!![index]
                index++
                position = next
            }
        }

        /**
         * Runs first in init, so the encodedData read in buildMethodName is non-null.
         */
        private fun initEncodedData() {
            encodedData = ByteArray("".length)
            encodedKey = 149
        }
    }
}
