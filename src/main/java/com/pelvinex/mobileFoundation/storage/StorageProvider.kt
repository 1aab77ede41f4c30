/*
 * StorageProvider hands out preference-backed storage: getNonSecureStorage wraps a
 * PlainPreferenceStorage and getSecureStorage an EncryptedPreferenceStorage, and each builds its
 * default file name through decode when the caller passes none. decode rebuilds a string one
 * character at a time, calling four helper methods that it finds by reflection through
 * ReflectionCache and names through readName over nameTable. Each found Method is cached in
 * ReflectionCache.methods under a fixed integer key, so the lookup runs only on a cache miss. The
 * init block must set nameTable and the key fields before any decode call, and the counter fields,
 * kept modulo 128, steer the branches in decode and the accessors.
 */
package com.pelvinex.mobileFoundation.storage

import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import com.pelvinex.mobileEnablement.displayCard.storage.EncryptedPreferenceStorage
import com.pelvinex.mobileEnablement.displayCard.storage.PlainPreferenceStorage
import com.pelvinex.mobileEnablement.displayCard.decode.CharSlot

import java.lang.reflect.Method

/**
 * * Helper class to provide a secure and not secure storage.
 */
object StorageProvider {

    // Table from which reflective method names are rebuilt.
    @JvmField
    var nameTable: ByteArray? = null

    /**
     * Set together with nameTable by initNameTable and not read by the code here.
     */
    @JvmField
    var nameTableTag: Int = 0

    /**
     * Key values set only by initKeys; decode XORs each with one 64-bit mask and folds the results
     * into every output character.
     */
    private var keyChar: Char = '\u0000'
    private var keyLong: Long = 0L
    private var keyInt: Int = 0

    // Counters that drive the branching inside the string decoder.
    private var decodeCounterA: Int = 0
    private var decodeCounterB: Int = 0

    // Counters that drive the branching of the public accessors.
    private var counterB: Int = 0
    private var counterA: Int = 0

    /**
     * initNameTable runs first so readName has a table, and counters are reset before initKeys;
     * the last step leaves counterA at (0 + 69) % 128 = 69.
     */
    init {
        initNameTable()
        decodeCounterA = 0
        decodeCounterB = 1
        counterB = 0
        counterA = 1
        initKeys()
        counterA = (counterB + 69) % 128
    }

    private fun initKeys() {
        keyLong = -4300941282717304953L
        keyInt = 2011172762
        keyChar = '\u0f9a'
    }

    private fun initNameTable() {
        nameTable = byteArrayOf()
        nameTableTag = 81
    }

    /**
     * Decodes an encoded string and stores the result in result[0].
     */
    private fun decode(offset: Int, seed: Char, tableKey: String?, rowKey: String?, data: String?, result: Array<Any?>) {
        // With decodeCounterB fixed at 1 by init and never written afterwards, this gives 14 and
        // the later check gives 88, both even, so neither throw branch runs.
        val first = decodeCounterB + 13
        decodeCounterA = first % 128
        if (first % 2 != 0) {
            throw NullPointerException()
        }
        // The !! uses below mean a null data, rowKey or tableKey ends in NullPointerException
        // rather than an empty result.
        val dataChars = data?.toCharArray()
        val rowChars: CharArray?
        if (rowKey != null) {
            val next = decodeCounterB + 87
            decodeCounterA = next % 128
            if (next % 2 != 0) {
                rowKey.toCharArray()
                throw NullPointerException()
            }
            rowChars = rowKey.toCharArray()
            decodeCounterA = (decodeCounterB + 81) % 128
        } else {
            rowChars = null
        }
        val tableChars: CharArray?
        if (tableKey != null) {
            tableChars = tableKey.toCharArray()
            decodeCounterA = (decodeCounterB + 43) % 128
        } else {
            tableChars = null
        }
        val slot = CharSlot()
        val rowLength = rowChars!!.size
        val row = CharArray(rowLength)
        val tableLength = tableChars!!.size
        val table = CharArray(tableLength)
        // row and table are copied into fresh buffers because the loop writes into them on every
        // pass.
        System.arraycopy(rowChars, 0, row, 0, rowLength)
        System.arraycopy(tableChars, 0, table, 0, tableLength)
        // Seeding row[0] with seed and table[2] with offset makes the same keys give different
        // output for different seed and offset values; table needs at least three characters.
        row[0] = (row[0].code xor seed.code).toChar()
        table[2] = (table[2].code + offset).toChar()
        val length = dataChars!!.size
        val decoded = CharArray(length)
        slot.index = 0
        // Each pass writes exactly one output character at slot.index, so the result has the same
        // length as data.
        while (slot.index < length) {
            val methods = ReflectionCache.methods
            val firstIndex = try {
                // On a cache miss the class comes from ReflectionCache.loadClass;
                // combineMeasuredStates(0, 0) is 0 and getPackedPositionForGroup(0) is 0, so the
                // arguments are 2349, the char 11642 and 48.
                var method = methods[-892401748]
                if (method == null) {
                    val classId = 2349 - View.combineMeasuredStates(0, 0)
                    val classKey = (Color.alpha(0) + 11642).toChar()
                    val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                    val targetClass = ReflectionCache.loadClass(
                        classId, classKey,
                        (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) + 48
                    ) as Class<*>
                    val zero = 0.toByte()
                    val name = arrayOfNulls<Any>(1)
                    readName(zero, zero, (zero.toInt() or 0x37).toByte().toShort(), name)
                    method = targetClass.getMethod(name[0] as String, Any::class.java)
                    methods[-892401748] = method
                }
                (method as Method).invoke(null, slot) as Int
            } catch (e: Throwable) {
                // Rethrowing the cause hands callers the helper's own exception instead of the
                // reflective wrapper.
                throw e.cause ?: e
            }
            val secondIndex = try {
                var method = methods[130614404]
                if (method == null) {
                    val classId = 2445 - (ViewConfiguration.getTouchSlop() shr 8)
                    val classKey = TextUtils.indexOf("", "", 0).toChar()
                    // PointF.length(0, 0) is 0, so the third loadClass argument is 48.
                    val pointLength = PointF.length(0.0f, 0.0f)
                    val targetClass = ReflectionCache.loadClass(
                        classId, classKey,
                        48 - (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1)
                    ) as Class<*>
                    val zero = 0.toByte()
                    val name = arrayOfNulls<Any>(1)
                    readName(zero, zero, (zero.toInt() or 0x34).toByte().toShort(), name)
                    method = targetClass.getMethod(name[0] as String, Any::class.java)
                    methods[130614404] = method
                }
                (method as Method).invoke(null, slot) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // Indexing with slot.index % 4 cycles through the first four row characters, so row
            // needs at least four.
            val rowProduct = row[slot.index % 4].code * 32718
            val tableChar = table[firstIndex]
            try {
                var method = methods[1010362593]
                if (method == null) {
                    // Color.argb(0, 0, 0, 0) is 0 and lastIndexOf on an empty string is -1, so the
                    // first and third arguments are 1594 and 46.
                    val targetClass = ReflectionCache.loadClass(
                        1594 - Color.argb(0, 0, 0, 0),
                        (Color.rgb(0, 0, 0) + 16783374).toChar(),
                        TextUtils.lastIndexOf("", '0') + 47
                    ) as Class<*>
                    val zero = 0.toByte()
                    val name = arrayOfNulls<Any>(1)
                    readName(zero, zero, (zero.toInt() or 0x35).toByte().toShort(), name)
                    method = targetClass.getMethod(
                        name[0] as String,
                        Any::class.java,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType
                    )
                    methods[1010362593] = method
                }
                (method as Method).invoke(null, slot, rowProduct, tableChar.code)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val secondProduct = row[secondIndex].code * 32718
            val secondTableChar = table[firstIndex]
            val mixed = try {
                var method = methods[-85912023]
                if (method == null) {
                    // MeasureSpec.getMode(0) and complexToFraction(0, ...) are both 0, giving 2207
                    // and the char 38037.
                    val classId = 2207 - View.MeasureSpec.getMode(0)
                    val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                    val targetClass = ReflectionCache.loadClass(
                        classId,
                        ((if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1) + 38037).toChar(),
                        48 - KeyEvent.getDeadChar(0, 0)
                    ) as Class<*>
                    val zero = 0.toByte()
                    val name = arrayOfNulls<Any>(1)
                    readName(zero, zero, zero.toShort(), name)
                    method = targetClass.getMethod(
                        name[0] as String,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType
                    )
                    methods[-85912023] = method
                }
                (method as Method).invoke(null, secondProduct, secondTableChar.code) as Char
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // Writing the mixed character into table and slot.current into row makes each later
            // character depend on every earlier pass, so the loop order cannot change.
            table[secondIndex] = mixed
            val rowChar = slot.current
            row[secondIndex] = rowChar
            val position = slot.index
            // keyInt and keyChar are narrowed to Int and Char after masking, so only their low
            // bits reach the XOR, and the final toChar keeps only the low 16 bits of the whole
            // mix.
            val mask = 0x95798e5a77e00f9aUL.toLong()
            decoded[position] = (rowChar.code.toLong() xor dataChars[position].code.toLong() xor (keyLong xor mask)
                    xor (keyInt.toLong() xor mask).toInt().toLong()
                    xor (keyChar.code.toLong() xor mask).toInt().toChar().code.toLong()).toInt().toChar()
            slot.index = position + 1
        }
        result[0] = String(decoded)
    }

    /**
     * Rebuilds a method name from the name table and stores it in result[0].
     */
    private fun readName(tableIndex: Byte, length: Byte, start: Short, result: Array<Any?>) {
        // Each output byte is the running sum of start + 65 and the table bytes read so far, so
        // the table holds the differences between consecutive bytes; the name has length * 4 + 1
        // bytes.
        var value = start + 65
        var position = tableIndex * 4 + 4
        val end = length * 4
        val table = nameTable
        val out = ByteArray(end + 1)
        var outIndex: Int
        // With no table the start position moves one step and value gains end; with length 0, as
        // in every call here, the loop writes one byte and returns without reading the table.
        if (table == null) {
            outIndex = 0
            position++
            value += end
        } else {
            outIndex = 0
        }
        while (true) {
            out[outIndex] = value.toByte()
            if (outIndex == end) {
                // ISO_8859_1 maps each byte to exactly one char, so the name length equals end +
                // 1.
                result[0] = String(out, Charsets.ISO_8859_1)
                return
            }
            outIndex++
            val step = table!![position]
            position++
            value += step
        }
    }

    /**
     * elapsedRealtime counts from boot and is positive, so seed becomes the char 0; the decoded
     * name is interned so repeated calls share one String.
     */
    private fun defaultNonSecureFileName(): String {
        counterA = (counterB + 55) % 128
        val offset = ViewConfiguration.getPressedStateDuration() shr 16
        val elapsedRealtime = SystemClock.elapsedRealtime()
        val seed = ((if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1) - 1).toChar()
        val result = arrayOfNulls<Any>(1)
        decode(offset, seed, "", "", "", result)
        val fileName = (result[0] as String).intern()
        counterB = (counterA + 35) % 128
        return fileName
    }

    /**
     * The parity of counterB + 27 picks one of two offset and seed pairs for decode; counterB is
     * then advanced for the next call.
     */
    private fun defaultSecureFileName(): String {
        val next = counterB + 27
        counterA = next % 128
        val decoded: Any?
        if (next % 2 == 0) {
            val offset = View.resolveSizeAndState(0, 0, 1)
            val seed = (329 shr TextUtils.indexOf("", 'U', 1, 0)).toChar()
            val result = arrayOfNulls<Any>(1)
            decode(offset, seed, "", "", "", result)
            decoded = result[0]
        } else {
            val offset = View.resolveSizeAndState(0, 0, 0)
            val seed = (TextUtils.indexOf("", '0', 0, 0) + 20448).toChar()
            val result = arrayOfNulls<Any>(1)
            decode(offset, seed, "", "", "", result)
            decoded = result[0]
        }
        val fileName = (decoded as String).intern()
        counterB = (counterA + 29) % 128
        return fileName
    }

    /**
     * The default argument is evaluated only when fileName is omitted, so decode runs on each such
     * call rather than once.
     */
    fun getNonSecureStorage(context: Context, fileName: String = defaultNonSecureFileName()): StorageInterface {
        val storage = PlainPreferenceStorage(context, fileName)
        counterB = (counterA + 119) % 128
        return storage
    }

    /**
     * Like getNonSecureStorage, this builds the default name through decode only when no fileName
     * is given, and it advances counterB from counterA after the storage is created.
     */
    fun getSecureStorage(context: Context, fileName: String = defaultSecureFileName()): StorageInterface {
        val storage = EncryptedPreferenceStorage(context, null, fileName)
        val next = counterA + 101
        counterB = next % 128
        if (next % 2 != 0) {
            38 / 0
        }
        return storage
    }
}
