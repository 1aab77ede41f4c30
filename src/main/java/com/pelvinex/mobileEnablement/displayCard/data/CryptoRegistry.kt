/*
 * Keeps a map from client id strings to CardDataProvider instances and hands them back on request.
 * registerClient stores a provider, and getClient looks it up and throws if nothing is registered
 * under the id. When no id is given, getClient falls back to an id built by decode. decode maps a
 * character table through a reflectively resolved method, resolves an integer key the same way,
 * then walks its input from last element to first, subtracting the key from each table entry.
 * Resolved Method objects are stored in ReflectionCache.cache under fixed integer keys, so later
 * calls reuse them instead of loading the class again.
 */
package com.pelvinex.mobileEnablement.displayCard.data

import android.graphics.Color
import android.graphics.ImageFormat
import android.os.Process
import android.os.SystemClock
import android.view.Gravity
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.pelvinex.mobileEnablement.displayCard.decode.IndexCursor
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import java.lang.reflect.Method
import kotlin.math.sign

object CryptoRegistry {
    private val nameTable: ByteArray = byteArrayOf()
    private val useByteInput = true
    private val useCharInput = true
    private val charKey = 2065774567
    private val charTable: CharArray = charArrayOf()

    /**
     * Plain HashMap keyed by client id with no synchronization; registering again under the same
     * id replaces the earlier provider, and nothing removes entries.
     */
    private val clients: HashMap<String, CardDataProvider> = HashMap()

    fun registerClient(client: CardDataProvider, cryptoClientId: String) {
        clients[cryptoClientId] = client
    }

    /**
     * The default argument is evaluated on each call that omits the id, so decode runs again every
     * time; an unknown id raises a plain Exception that names the id.
     */
    fun getClient(cryptoClientId: String = defaultClientId()): CardDataProvider {
        return clients[cryptoClientId]
            ?: throw Exception("no cryptoClient registered for cryptoClientId : $cryptoClientId")
    }

    private fun defaultClientId(): String {
        val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
        val out = arrayOfNulls<Any>(1)
        decode(null, packedPositionForChild.sign + 128, null, "", out)
        // The decoded text is read back from out[0] and interned, so equal results share one
        // String instance.
        return (out[0] as String).intern()
    }

    // Decodes an obfuscated string literal through the character table and a key resolved by reflection.
    private fun decode(codes: IntArray?, offset: Int, chars: String?, bytes: String?, out: Array<Any?>) {
        // ISO-8859-1 turns each character in the range 0 to 255 into exactly one byte, so the byte
        // count matches the character count.
        val byteInput = bytes?.toByteArray(charset("ISO-8859-1"))
        val charInput = chars?.toCharArray()
        val cursor = IndexCursor()

        // mapped is rebuilt on every decode call: each charTable entry is passed as an Int code to
        // a cached static method, and its Char result fills the same index.
        val mapped = CharArray(charTable.size)
        for (k in charTable.indices) {
            val charValue: Char
            try {
                val cache = ReflectionCache.cache
                var method = cache[-1718008995]
                if (method == null) {
                    method = (ReflectionCache.loadClass(
                        141 - Gravity.getAbsoluteGravity(0, 0),
                        Color.blue(0).toChar(),
                        Color.green(0) + 43
                    ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                    cache[-1718008995] = method
                }
                charValue = (method as Method).invoke(null, charTable[k].code) as Char
            } catch (e: Throwable) {
                // Unwraps the reflective wrapper so callers see the invoked method's own
                // exception; a failure with no cause is rethrown unchanged.
                throw e.cause ?: e
            }
            mapped[k] = charValue
        }
        val table = mapped

        val key: Int
        try {
            val cache = ReflectionCache.cache
            var method = cache[-1487268428]
            if (method == null) {
                val holder = ReflectionCache.loadClass(
                    1358 - ImageFormat.getBitsPerPixel(0),
                    ((Process.myPid() shr 22) + 57765).toChar(),
                    47 - View.getDefaultSize(0, 0)
                ) as Class<*>
                // The name length and the start position passed to decodeName both come from the
                // first nameTable entry minus one.
                val count = (nameTable[0] - 1).toByte()
                val start = count
                val name = arrayOfNulls<Any>(1)
                decodeName(count.toShort(), start.toShort(), start.toInt(), name)
                method = holder.getMethod(name[0] as String, Int::class.javaPrimitiveType)
                cache[-1487268428] = method
            }
            // The key is resolved on every decode call by invoking the cached method on charKey.
            key = (method as Method).invoke(null, charKey) as Int
        } catch (e: Throwable) {
            throw e.cause ?: e
        }

        if (useByteInput) {
            cursor.limit = byteInput!!.size
            val result = CharArray(cursor.limit)
            cursor.index = 0
            // Inside this loop cursor.index changes only through the reflective call below, so the
            // loop ends only if that call advances the index.
            while (cursor.index < cursor.limit) {
                val position = cursor.index
                val end = cursor.limit - 1
                // Input is read back to front: with 3 bytes, result[0], result[1] and result[2]
                // come from bytes 2, 1 and 0. Bytes are signed, so a byte above 127 adds a
                // negative value before offset.
                result[position] = table[byteInput[end - position] + offset] - key
                try {
                    val cache = ReflectionCache.cache
                    var method = cache[1426998958]
                    if (method == null) {
                        val classId = (ViewConfiguration.getScrollBarSize() shr 8) + 94
                        val elapsedCpuTime = Process.getElapsedCpuTime()
                        method = (ReflectionCache.loadClass(
                            classId,
                            (elapsedCpuTime.sign + 46448).toChar(),
                            (ViewConfiguration.getJumpTapTimeout() shr 16) + 47
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        cache[1426998958] = method
                    }
                    (method as Method).invoke(null, cursor, cursor)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            out[0] = String(result)
            return
        }

        if (useCharInput) {
            cursor.limit = charInput!!.size
            val result = CharArray(cursor.limit)
            cursor.index = 0
            while (cursor.index < cursor.limit) {
                val position = cursor.index
                val end = cursor.limit - 1
                // Unlike the byte branch, offset is subtracted from the character code here rather
                // than added.
                result[position] = table[charInput[end - position].code - offset] - key
                try {
                    val cache = ReflectionCache.cache
                    var method = cache[1426998958]
                    if (method == null) {
                        val classId = 94 - (ViewConfiguration.getWindowTouchSlop() shr 8)
                        val classChar = ((ViewConfiguration.getTapTimeout() shr 16) + 46449).toChar()
                        val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                        method = (ReflectionCache.loadClass(
                            classId,
                            classChar,
                            48 - elapsedRealtimeNanos.sign
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        cache[1426998958] = method
                    }
                    (method as Method).invoke(null, cursor, cursor)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            out[0] = String(result)
            return
        }

        cursor.limit = codes!!.size
        val result = CharArray(cursor.limit)
        cursor.index = 0
        while (cursor.index < cursor.limit) {
            val position = cursor.index
            val end = cursor.limit - 1
            result[position] = table[codes[end - position] - offset] - key
            // This branch advances the index itself instead of relying on a reflective call.
            cursor.index = position + 1
        }
        out[0] = String(result)
    }

    // Builds a method name from the running sums of the name table.
    private fun decodeName(count: Short, start: Short, offset: Int, out: Array<Any?>) {
        // Example: count, start and offset all 2 give a first byte of 104, reads starting at
        // nameTable index 12, and a name 5 characters long.
        var value = 108 - start * 2
        var index = offset * 4 + 4
        val size = count * 2 + 1
        val table = nameTable
        val bytes = ByteArray(size)
        var position = 0
        while (true) {
            val next = position + 1
            bytes[position] = value.toByte()
            if (next == size) {
                // Each byte is masked to 0 to 255 before it becomes a Char, so a running sum past
                // a byte's range wraps modulo 256.
                out[0] = String(CharArray(size) { (bytes[it].toInt() and 0xff).toChar() })
                return
            }
            // value keeps accumulating as an Int; only the copy stored into bytes is truncated.
            value += table[index]
            index++
            position = next
        }
    }
}
