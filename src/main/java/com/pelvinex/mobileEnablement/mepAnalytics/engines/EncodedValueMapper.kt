/*
 * Copies an analytics parameter map without its null entries through sanitizeParams. When the
 * entry under a key rebuilt at run time holds a String, it also adds that string's UTF-8 bytes as
 * Base64 under a second rebuilt key. Both keys come from decodeString, which takes five arguments
 * computed from platform calls and reads its length, start position and characters from the
 * companion's salts and tables. decodeString looks up its helper methods through ReflectionCache
 * under fixed cache IDs, and methodName builds one helper's name. All instances share the
 * companion state.
 */
package com.pelvinex.mobileEnablement.mepAnalytics.engines

import android.media.AudioTrack
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.pelvinex.mobileEnablement.displayCard.decode.CharRecord
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import com.pelvinex.mobileEnablement.mepAnalytics.utils.sanitizeParams
import com.pelvinex.mobileEnablement.service.utils.encodeToBase64String
import java.lang.reflect.Method
import kotlin.math.sign
import kotlin.text.Charsets

class EncodedValueMapper : EventSender {

    override fun transformMap(
        params: Map<String, Any?>
    ): Map<String, Any?> {

        // These five values feed decodeString as mask, offset, step key, length key and index key,
        // in that order.
        val quartSecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
        var keyName = (106 - ((android.os.Process.getThreadPriority(0) + 20) shr 6)).toByte()
        var keyValue = (ExpandableListView.getPackedPositionChild(0L) + 1).toShort()
        var keyData = 242777423 - (ViewConfiguration.getTouchSlop() shr 8)
        // The sign of the converted value becomes 1, 0 or -1 and is subtracted, so a zero result
        // leaves keyMeta at -88.
        var keyMeta = -88 - (if (quartSecDegrees > 0.0) 1 else if (quartSecDegrees == 0.0) 0 else -1)
        var mappedValue = -1919946560 - TextUtils.indexOf("", '0', 0, 0)

        val valueKey = decodeString(keyName, keyValue, keyData, keyMeta, mappedValue)
        // intern() returns the canonical String instance, but the map lookup still compares keys
        // by equals.
        val rawValue = params[valueKey.intern()]

        val transformedParams = mutableMapOf<String, Any?>().apply {
            // Every non-null entry is copied first, so the encoded entry put below overwrites any
            // existing entry with the same key.
            putAll(sanitizeParams(params.filterValues { it != null }.mapValues { it.value!! }))
            // A missing key, a null value or any non-String value adds nothing further.
            if (rawValue is String) {
                val maxVolume = AudioTrack.getMaxVolume()
                // The second key is rebuilt by reassigning the same five variables, each again
                // taken from the sign or index result of a platform call.
                keyName = ((if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 105).toByte()
                keyValue = (-1 - TextUtils.indexOf("", '0', 0)).toShort()
                keyData = 242777423 - TextUtils.indexOf("", "")
                val complexValue = TypedValue.complexToFloat(0)
                keyMeta = (if (complexValue > 0.0f) 1 else if (complexValue == 0.0f) 0 else -1) - 88
                mappedValue = -1919946559 - (ViewConfiguration.getTouchSlop() shr 8)
                val encodedKey = decodeString(keyName, keyValue, keyData, keyMeta, mappedValue).intern()
                // The string is turned into UTF-8 bytes before Base64 so that non-ASCII characters
                // are kept.
                val bytes = rawValue.toByteArray(Charsets.UTF_8)
                put(
                    encodedKey,
                    encodeToBase64String(bytes)
                )
            }
        }

        return transformedParams
    }

    companion object {

        @JvmField
        var nameTable: ByteArray? = byteArrayOf()

        @JvmField
        var nameSeed = 27

        /**
         * decodeString reads lengths and characters from here only when tableBytes is null.
         */
        private var shortTable: ShortArray? = null

        /**
         * The salts are XORed with XOR_KEY before use, except where one is passed raw to a
         * reflected helper.
         */
        private var lengthSalt = 1846667824

        private var indexSalt = 476177773

        private var stepSalt = -1617532554

        private var tableBytes: ByteArray? = byteArrayOf()

        /**
         * Values are widened to Long, XORed and truncated with toInt, so only the low 32 bits of
         * this key matter, and only the low 8 bits for bytes.
         */
        private val XOR_KEY = 0xa90d95ce6e11ea52uL.toLong()

        /**
         * Rebuilds an obfuscated string, resolving its length and characters
         * through methods looked up reflectively and cached in [ReflectionCache].
         */
        private fun decodeString(mask: Byte, offset: Short, stepKey: Int, lengthKey: Int, indexKey: Int): String {
            // record carries position, counter and the current and previous characters between the
            // reflected helper and the loop below.
            val record = CharRecord()
            val builder = StringBuilder()
            val salt = lengthSalt
            // The length comes from a static method taking two Ints, resolved on first use and
            // cached; it receives lengthKey and the raw lengthSalt.
            var length: Int = try {
                val cache = ReflectionCache.methodCache
                var method = cache[-1355265549]
                if (method == null) {
                    val cls = ReflectionCache.loadClass(
                        2780 - KeyEvent.normalizeMetaState(0),
                        (42731 - (ViewConfiguration.getTouchSlop() shr 8)).toChar(),
                        48 - ExpandableListView.getPackedPositionType(0L)
                    ) as Class<*>
                    val name = methodName(0, 0.toByte(), (0 - 1).toByte())
                    method = cls.getMethod(name, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                    cache.put(-1355265549, method)
                }
                (method as Method).invoke(null, lengthKey, salt) as Int
            } catch (t: Throwable) {
                // Reflection wraps a helper's exception in InvocationTargetException, so the cause
                // is rethrown to surface the original error.
                throw t.cause ?: t
            }
            // A result of -1 makes the length be read from tableBytes or shortTable instead.
            val useTable = length == -1
            if (useTable) {
                // Each byte passes through a one-Int helper into a new array that is assigned only
                // to the local, so tableBytes itself stays unchanged.
                var table = tableBytes
                if (table != null) {
                    val size = table.size
                    val decoded = ByteArray(size)
                    for (index in 0 until size) {
                        val raw = table[index]
                        val value = try {
                            val cache = ReflectionCache.methodCache
                            var method = cache[675338535]
                            if (method == null) {
                                method = (ReflectionCache.loadClass(
                                    2922 - TextUtils.indexOf("", "", 0),
                                    (ViewConfiguration.getPressedStateDuration() shr 16).toChar(),
                                    47 - (ViewConfiguration.getEdgeSlop() shr 16)
                                ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                                cache.put(675338535, method)
                            }
                            (method as Method).invoke(null, raw.toInt()) as Byte
                        } catch (t: Throwable) {
                            throw t.cause ?: t
                        }
                        decoded[index] = value
                    }
                    table = decoded
                }
                // The byte path reads the length at an index returned by the same two-Int helper,
                // given indexKey and the raw indexSalt.
                if (table != null) {
                    val source = tableBytes
                    val currentIndexSalt = indexSalt
                    val tableIndex: Int = try {
                        val cache = ReflectionCache.methodCache
                        var method = cache[-1355265549]
                        if (method == null) {
                            val cls = ReflectionCache.loadClass(
                                android.os.Process.getGidForName("") + 2781,
                                (42731 - TextUtils.getOffsetBefore("", 0)).toChar(),
                                (ViewConfiguration.getDoubleTapTimeout() shr 16) + 48
                            ) as Class<*>
                            val name = methodName(0, 0.toByte(), (0 - 1).toByte())
                            method = cls.getMethod(name, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                            cache.put(-1355265549, method)
                        }
                        (method as Method).invoke(null, indexKey, currentIndexSalt) as Int
                    } catch (t: Throwable) {
                        throw t.cause ?: t
                    }
                    // The stored byte and lengthSalt are each XORed, summed and truncated to a
                    // signed byte, so this length lies in -128..127.
                    length = ((source!![tableIndex].toLong() xor XOR_KEY).toInt().toByte()
                            + (lengthSalt.toLong() xor XOR_KEY).toInt()).toByte().toInt()
                } else {
                    // Without tableBytes, the length is read from shortTable at indexKey plus the
                    // XORed indexSalt and truncated to a signed 16-bit value.
                    length = ((shortTable!![indexKey + (indexSalt.toLong() xor XOR_KEY).toInt()].toLong()
                            xor XOR_KEY).toInt().toShort() + (lengthSalt.toLong() xor XOR_KEY).toInt()).toShort().toInt()
                }
            }
            // A length of zero or less returns an empty string.
            if (length > 0) {
                // Characters are read backward from here. For example, length 3 with indexKey plus
                // the XORed indexSalt equal to 10 starts at 11 on the shortTable path, reading 11
                // then 10.
                record.position = indexKey + length - 2 + (indexSalt.toLong() xor XOR_KEY).toInt() +
                        (if (useTable) 1 else 0)
                val step = stepSalt
                // The first character comes from a four-argument helper given record, stepKey, the
                // raw stepSalt and builder; its return value is cast to StringBuilder and
                // record.current is appended to it.
                val appended = try {
                    val cache = ReflectionCache.methodCache
                    var method = cache[1003200866]
                    if (method == null) {
                        val nanos = SystemClock.elapsedRealtimeNanos()
                        val cls = ReflectionCache.loadClass(
                            3251 - nanos.sign,
                            (20794 - TextUtils.getOffsetBefore("", 0)).toChar(),
                            (ViewConfiguration.getEdgeSlop() shr 16) + 47
                        ) as Class<*>
                        method = cls.getMethod(
                            "",
                            Any::class.java,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Any::class.java
                        )
                        cache.put(1003200866, method)
                    }
                    (method as Method).invoke(null, record, stepKey, step, builder)
                } catch (t: Throwable) {
                    throw t.cause ?: t
                }
                (appended as StringBuilder).append(record.current)
                record.previous = record.current
                // This copy only decides useBytes; the loop still indexes tableBytes directly and
                // XORs each byte itself.
                var table = tableBytes
                if (table != null) {
                    val size = table.size
                    val decoded = ByteArray(size)
                    for (index in 0 until size) {
                        decoded[index] = (table[index].toLong() xor XOR_KEY).toInt().toByte()
                    }
                    table = decoded
                }
                val useBytes = table != null
                record.counter = 1
                // counter starts at 1 because the first character is already appended, so the loop
                // adds length - 1 more.
                while (record.counter < length) {
                    if (useBytes) {
                        val raw = (tableBytes!![record.position--].toLong() xor XOR_KEY).toInt().toByte()
                        // Each character is the previous one plus the stored value after adding
                        // offset, truncating to the element width and XORing with the
                        // sign-extended mask; for example, previous 97, sum 2 and mask 0 give 99.
                        record.current = record.previous + ((raw + offset).toByte().toInt() xor mask.toInt())
                    } else {
                        val raw = (shortTable!![record.position--].toLong() xor XOR_KEY).toInt().toShort()
                        record.current = record.previous + ((raw + offset).toShort().toInt() xor mask.toInt())
                    }
                    builder.append(record.current)
                    record.previous = record.current
                    record.counter = record.counter + 1
                }
            }
            return builder.toString()
        }

        /**
         * Builds a Latin-1 string of lengthKey * 2 + 1 bytes. The first byte is seed * 4 + 69, and
         * each later byte adds the next nameTable entry, starting at offsetKey + 5, to the running
         * value. With lengthKey 0, as decodeString passes, the result is one byte and nameTable is
         * never indexed.
         */
        private fun methodName(seed: Int, lengthKey: Byte, offsetKey: Byte): String {
            var position = offsetKey + 4
            val size = lengthKey * 2 + 1
            var value = seed * 4 + 69
            val source = nameTable
            val outputBytes = ByteArray(size)
            // With no table the start value shifts by position; any size above one then throws at
            // the non-null assertion on source.
            if (source == null) {
                value += position
            }
            var index = 0
            while (true) {
                position++
                val next = index + 1
                outputBytes[index] = value.toByte()
                if (next == size) {
                    // ISO_8859_1 maps each byte to one char, so the result has exactly size
                    // characters.
                    return String(outputBytes, Charsets.ISO_8859_1)
                }
                value += source!![position]
                index = next
            }
        }
    }

}
