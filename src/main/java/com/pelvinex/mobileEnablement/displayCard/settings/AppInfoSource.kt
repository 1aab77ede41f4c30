/*
 * AppInfoSource describes the device and app details a caller supplies, and its nested
 * AppInfoUtils object holds static helpers that work on any implementation. hasRequiredFields
 * reads four of the getters and reports whether all of them hold text. The read helpers return the
 * context's package name, the build manufacturer, a client's last-updated time, or a string
 * assembled by decodeString. decodeString draws its characters from charTable, and decodeBytes
 * turns tableBytes into the method names that decodeString looks up through ReflectionCache. The
 * counters phaseA, phaseB, seqSeed and seqFlag are shared by every helper in the object and are
 * rewritten mod 128 on most calls.
 */
package com.pelvinex.mobileEnablement.displayCard.settings

import android.content.Context
import android.graphics.Color
import android.media.AudioTrack
import android.os.Build
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.widget.ExpandableListView
import com.pelvinex.mobileEnablement.displayCard.decode.IntBox
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import com.pelvinex.mobileEnablement.displayCard.data.CryptoRegistry
import java.lang.reflect.Method

/**
 * Only the token, session id, device model and vendor getters are read by hasRequiredFields;
 * region, locale, isEnabled, reset and refresh are not called from AppInfoUtils.
 */
interface AppInfoSource {
    fun getDeviceModel(): String?
    fun getAppToken(): String?
    fun getVendor(): String?
    fun getTimestamp(): Long
    fun getSessionId(): String?
    fun getRegion(): String
    fun getLocale(): String
    fun getPackageName(context: Context): String
    fun isEnabled(): Boolean
    fun reset()
    fun refresh()
    /**
     * Every helper here takes the source as a parameter instead of keeping one, so any number of
     * implementations can share the object, along with its counters and tables.
     */
    object AppInfoUtils {
        var tableSize: Int = 200
        // Holds the byte steps that decodeBytes adds up, starting five positions past the offset
        // it is given.
        var tableBytes: ByteArray? = ByteArray(0)

        // These counters are object-wide state, so each call to any helper changes what the next
        // call sees.
        private var phaseA: Int = 0
        private var phaseB: Int = 1
        private var seqSeed: Int = 0
        private var seqFlag: Int = 1
        // Source characters for decodeString; each call maps the whole table before it takes a
        // slice, so the cost grows with the table's size.
        private var charTable: CharArray? = CharArray(0)

        @JvmStatic
        fun hasRequiredFields(source: AppInfoSource): Boolean {
            // Typing the value as CharSequence lets one null-and-length test cover the token and
            // each later field in the same way.
            val appToken: CharSequence? = source.getAppToken()
            if (appToken != null && appToken.length != 0) {
                val i = seqSeed + 111
                seqFlag = i % 128
                if (i % 2 == 0) {
                    source.getSessionId()
                    throw NullPointerException()
                }
                val sessionId: CharSequence? = source.getSessionId()
                if (sessionId != null && sessionId.length != 0) {
                    seqFlag = (seqSeed + 119) % 128
                    val deviceModel: CharSequence? = source.getDeviceModel()
                    if (deviceModel != null && deviceModel.length != 0) {
                        seqSeed = (seqFlag + 79) % 128
                        val vendor: CharSequence? = source.getVendor()
                        if (vendor != null) {
                            val i1 = seqFlag + 51
                            seqSeed = i1 % 128
                            if (i1 % 2 != 0) {
                                throw NullPointerException()
                            }
                            if (vendor.length != 0) {
                                seqSeed = (seqFlag + 7) % 128
                                return true
                            }
                        }
                    }
                }
            }
            return false
        }

        @JvmStatic
        fun readPackageName(source: AppInfoSource, context: Context): String {
            seqSeed = (seqFlag + 15) % 128
            val packageName = context.getPackageName()
            seqFlag = (seqSeed + 11) % 128
            return packageName
        }

        @JvmStatic
        fun readKey(source: AppInfoSource): String {
            val value: String
            val i = seqFlag + 75
            seqSeed = i % 128
            if (i % 2 != 0) {
                var arg = arrayOfNulls<Any?>(1)
                decodeString(0 != 0, IntArray(0), "", arg)
                value = arg?.get(0)!! as String
            } else {
                var arg = arrayOfNulls<Any?>(1)
                decodeString(0 != 0, IntArray(0), "", arg)
                value = arg?.get(0)!! as String
            }
            // Interning makes equal keys share one String instance in the JVM pool.
            return value.intern()
        }

        @JvmStatic
        fun readVendor(source: AppInfoSource): String {
            val i = seqFlag + 41
            seqSeed = i % 128
            return if (i % 2 != 0) {
                val manufacturer = Build.MANUFACTURER
                val quotient = 97 / 0
                manufacturer
            } else {
                Build.MANUFACTURER
            }
        }

        @JvmStatic
        fun readClockMillis(source: AppInfoSource): Long {
            seqFlag = (seqSeed + 111) % 128
            val ans = CryptoRegistry.getClient().getLastUpdated()
            seqFlag = (seqSeed + 75) % 128
            return ans
        }

        // Decodes an obfuscated string from charTable into out[0]; the per-char steps go through reflected helpers.
        private fun decodeString(reverse: Boolean, values: IntArray, source: String?, out: Array<Any?>) {
            phaseA = (phaseB + 61) % 128
            val obj = if (source != null) {
                (source as java.lang.String).getBytes("")
            } else {
                null
            }
            val box = IntBox()
            val start = values.get(0)
            val count = values.get(1)
            val subtract = values.get(2)
            val rotation = values.get(3)
            var table = charTable
            if (table != null) {
                val length = table.size
                val decodedTable = CharArray(length)
                for (i in 0 until length) {
                    val ch = table[i]
                    val charValue = try {
                        val args = arrayOf<Any?>(ch.code)
                        // A helper is looked up once per fixed cache key and then reused from
                        // ReflectionCache on every later character and call.
                        var method = ReflectionCache.methodCache[796869581]
                        if (method == null) {
                            val classBase = 1738 - ExpandableListView.getPackedPositionType(0L)
                            val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                            val owner = ReflectionCache.loadClass(
                                classBase,
                                (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1).toChar(),
                                47 - Color.green(0)
                            ) as Class<*>
                            val nameBox = arrayOfNulls<Any>(1)
                            decodeBytes(1, -1, 0, nameBox)
                            method = owner.getMethod(nameBox[0] as String, Int::class.javaPrimitiveType)
                            ReflectionCache.methodCache[796869581] = method
                        }
                        (method as Method).invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        // The reflection wrapper is unwrapped so that callers see the helper's own
                        // exception rather than the wrapper.
                        throw e.cause ?: e
                    }
                    decodedTable[i] = charValue
                }
                table = decodedTable
            }
            var cs = CharArray(count)
            // arraycopy throws if start plus count runs past the mapped table.
            System.arraycopy(table, start, cs, 0, count)
            if (obj != null) {
                val cs2 = CharArray(count)
                box.value = 0
                // ch carries the previous output character into the next helper call, so each
                // output depends on the one before it; the first character is paired with code 0.
                var ch = '\u0000'
                while (box.value < count) {
                    val position = box.value
                    // A byte of exactly 1 at the same position selects the first helper, and any
                    // other value selects the second.
                    if (obj[position].toInt() == 1) {
                        val current = cs[position]
                        cs2[position] = try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = ch.code
                            args[0] = current.code
                            var method = ReflectionCache.methodCache[-1624146591]
                            if (method == null) {
                                val classBase = 2637 - Gravity.getAbsoluteGravity(0, 0)
                                val maxVolume = AudioTrack.getMaxVolume()
                                val owner = ReflectionCache.loadClass(
                                    classBase,
                                    ((if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 15014).toChar(),
                                    Color.rgb(0, 0, 0) + 16777264
                                ) as Class<*>
                                val nameBox = arrayOfNulls<Any>(1)
                                decodeBytes(0, -1, 0, nameBox)
                                method = owner.getMethod(nameBox[0] as String, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                ReflectionCache.methodCache[-1624146591] = method
                            }
                            (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    } else {
                        val current2 = cs[position]
                        cs2[position] = try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = ch.code
                            args[0] = current2.code
                            var method = ReflectionCache.methodCache[1407696890]
                            if (method == null) {
                                val owner = ReflectionCache.loadClass(
                                    3202 - TextUtils.lastIndexOf("", '0'),
                                    Color.argb(0, 0, 0, 0).toChar(),
                                    46 - TextUtils.indexOf("", '0', 0)
                                ) as Class<*>
                                method = owner.getMethod("", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                ReflectionCache.methodCache[1407696890] = method
                            }
                            (method as Method).invoke(null, *args) as Char
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                    }
                    ch = cs2[box.value]
                    // Advances box.value.
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = box
                        args[0] = box
                        var method = ReflectionCache.methodCache[-1985212751]
                        if (method == null) {
                            val classBase = 141 - KeyEvent.getDeadChar(0, 0)
                            val maxVolume = AudioTrack.getMaxVolume()
                            method = (ReflectionCache.loadClass(
                                classBase,
                                (1 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)).toChar(),
                                TextUtils.getCapsMode("", 0, 0) + 43
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            ReflectionCache.methodCache[-1985212751] = method
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    phaseA = (phaseB + 69) % 128
                }
                cs = cs2
            }
            var position = 0
            if (rotation > 0) {
                val cs3 = CharArray(count)
                System.arraycopy(cs, 0, cs3, 0, count)
                // The first rotation characters move to the end and the rest shift to the front,
                // which is a left rotation.
                System.arraycopy(cs3, 0, cs, count - rotation, rotation)
                System.arraycopy(cs3, rotation, cs, 0, count - rotation)
            }
            if (reverse) {
                val cs4 = CharArray(count)
                while (true) {
                    box.value = position
                    position = box.value
                    if (position >= count) break
                    phaseB = (phaseA + 15) % 128
                    cs4[position] = cs[count - position - 1]
                    position++
                }
                cs = cs4
            }
            if (subtract > 0) {
                var index = 0
                while (true) {
                    box.value = index
                    index = box.value
                    if (index >= count) break
                    // values[2] is the same number as subtract, so only positive amounts are ever
                    // applied.
                    cs[index] = (cs[index].code - values.get(2)).toChar()
                    index++
                }
            }
            out[0] = String(cs)
        }

        // Builds a short string from tableBytes into out[0].
        private fun decodeBytes(base: Short, offset: Short, count: Byte, out: Array<Any?>) {
            // The output holds count*2+1 bytes; for count 1, it writes three bytes and reads
            // tableBytes at offset+5 and offset+6.
            val last = count * 2
            val bytes = tableBytes
            var idx = offset + 4
            // The first output byte is fixed by base alone, and each later byte is the running
            // value minus the next table byte.
            var interVal = 114 - base * 2
            val tmp = ByteArray(last + 1)
            var index: Int
            // With count 0 the loop returns after writing one byte, before any read from the
            // table, so a null table only works in that case.
            if (bytes == null) {
                interVal = idx + -last
                index = 0
            } else {
                index = 0
            }
            while (true) {
                tmp[index] = interVal.toByte()
                idx++
                val next = index + 1
                if (index == last) {
                    // ISO-8859-1 maps each byte to the character with the same code from 0 to 255,
                    // one character per byte.
                    out[0] = String(tmp, Charsets.ISO_8859_1)
                    return
                }
                interVal += -bytes!![idx]
                index = next
            }
        }
    }
}
