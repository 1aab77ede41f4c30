/*
 * Builds EnvironmentConfiguration values whose string fields are rebuilt at run time from a large
 * character table instead of being written in source. Object initialization loads the table from a
 * classpath resource, then calls decodeString five times to fill private string fields. Each
 * public getter calls decodeString once per field it needs, interns the results and passes them to
 * the EnvironmentConfiguration constructor by position. decodeString turns a (length, offset, key
 * char) triple into a string through three static methods found by reflection, named via
 * decodeBytes and kept in ReflectionCache.methodCache under fixed integer keys. All functions
 * share charTable, seed, stringBytes and four counters held in 0 to 127, and loadCharTable must
 * finish before any decoding.
 */
package com.pelvinex.mobileEnablement.service

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import com.pelvinex.mobileEnablement.displayCard.decode.DecodeState2

import java.lang.reflect.Method
import java.nio.ByteBuffer
import java.nio.channels.Channels
import java.nio.channels.ReadableByteChannel

/**
 * As a Kotlin object, its init block runs once, on first use of any member, so the table is loaded
 * and the five private strings are decoded before any getter body runs. If that block throws, the
 * JVM reports ExceptionInInitializerError, and later accesses fail with NoClassDefFoundError.
 */
object environments{
/**
 * decodeBytes reads stringBytes as a sequence of signed differences, and its first element
 * supplies the start arguments for every reflective method-name lookup in decodeString. It is
 * lateinit, so reading it before initStringData runs throws UninitializedPropertyAccessException.
 */
var stringKey: Int = 0; lateinit var stringBytes: ByteArray
/**
 * Holds the 136164 chars read by loadCharTable. Every string comes from the slice charTable[offset
 * until offset + length], so the two numbers given to decodeString must satisfy offset + length <=
 * 136164, or indexing throws ArrayIndexOutOfBoundsException.
 */
private lateinit var charTable: CharArray
/**
 * Mixed into the second transform for every char, so a different value changes every decoded
 * string even with the same table and triples. It stays 0 until loadCharTable completes.
 */
private var seed: Long = 0
/**
 * The counters change only as x = (y + constant) % 128 with y never negative, so each stays in 0
 * to 127. decodeString advances counterA and counterB; the getters advance counterC and counterD.
 */
private var counterA: Int = 0; private var counterB: Int = 0
private var counterC: Int = 0; private var counterD: Int = 0

/**
 * Each of these five vals is assigned exactly once in init from decodeString output. This holds on
 * every path, because a decoding failure throws instead of returning.
 */
private val appVersion: String
private val keyAuthenticityJson: String
private val keyAgreementJson: String
private val externalAppId: String
private val packageName: String

/**
 * The order here is required. initStringData must run before decodeString, whose reflective
 * lookups read stringBytes, and loadCharTable must run before decodeString indexes charTable.
 */
init {
    initStringData()

    // These are the starting values the first decodeString call reads. With counterB = 1, the
    // first character sets counterA to (1 + 109) % 128 = 110, and the end of that call sets
    // counterB to (110 + 61) % 128 = 43.
    counterA = 0; counterB = 1
    counterC = 0; counterD = 1

    loadCharTable()

    // The first value is the string length, the second the start index into charTable, and the
    // third the key char given to the second transform. The platform calls only feed this
    // arithmetic: x shr 16 is 0 for any x in 0 until 65536, for example 300 shr 16 = 0, so
    // changing any term moves the slice that is read.
    val v0 = 16 - (KeyEvent.getMaxKeyCode() shr 16)
    val v1 = (ViewConfiguration.getDoubleTapTimeout() shr 16) + 80418
    // Long.compareTo returns -1, 0 or 1, so a term like this shifts its argument by at most one.
    val v2 = (47248 - ExpandableListView.getPackedPositionForGroup(0).compareTo(0L)).toChar()
    // This one-slot array is an out parameter. decodeString writes its String into index 0 only
    // after both passes succeed and throws otherwise, so the cast below never sees an unset slot.
    val out0 = arrayOfNulls<Any?>(1)
    decodeString(v0, v1, v2, out0)
    // intern returns the pooled String instance with the same contents, so repeated decodes of
    // equal text share one object.
    appVersion = (out0[0] as String).intern()

    // Each decodeString call advances counterA and counterB, so adding, removing or reordering a
    // call here changes the counter values seen by every later call and getter.
    val v3 = 166 - Color.green(0)
    val v4 = 39305 - TextUtils.indexOf("", '0')
    val v5 = (KeyEvent.getMaxKeyCode() shr 16).toChar()
    val out1 = arrayOfNulls<Any?>(1)
    decodeString(v3, v4, v5, out1)
    keyAuthenticityJson = (out1[0] as String).intern()

    val v6 = (ViewConfiguration.getFadingEdgeLength() shr 16) + 166
    val v7 = 39140 - (ViewConfiguration.getKeyRepeatDelay() shr 16)
    val v8 = (ViewConfiguration.getPressedStateDuration() shr 16).toChar()
    val out2 = arrayOfNulls<Any?>(1)
    decodeString(v6, v7, v8, out2)
    keyAgreementJson = (out2[0] as String).intern()

    val v9 = TextUtils.indexOf("", '0') + 37
    val v10 = 13976 - (ViewConfiguration.getPressedStateDuration() shr 16)
    val v11 = (28111 - (Process.myTid() shr 22)).toChar()
    val out3 = arrayOfNulls<Any?>(1)
    decodeString(v9, v10, v11, out3)
    externalAppId = (out3[0] as String).intern()

    val v12 = 12 - Color.red(0)
    val v13 = 126 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)
    // Int.toChar() keeps only the low 16 bits, so a negative intermediate such as -1 becomes the
    // char 0xFFFF rather than failing.
    val v14 = (-1 - TextUtils.lastIndexOf("", '0', 0, 0)).toChar()
    val out4 = arrayOfNulls<Any?>(1)
    decodeString(v12, v13, v14, out4)
    packageName = (out4[0] as String).intern()

    // counterC is still 0 here because only getters write it, so counterD becomes (0 + 17) % 128 =
    // 17.
    val raw3 = counterC + 0x11
    counterD = raw3 % 0x80
}

/**
 * Reads the whole resource into a 272328-byte buffer and views it as 272328 / 2 = 136164 chars.
 * ByteBuffer's default big-endian order means each char is formed from the high byte followed by
 * the low byte.
 */
private fun loadCharTable() {
    try {
        // The path begins with a slash, so it is resolved from the class loader root rather than
        // relative to this class's package.
        val res = environments::class.java.getResourceAsStream("/com/pelvinex/mobileEnablement/service/a-")
        val stream: ReadableByteChannel = Channels.newChannel(res)
        val buf = ByteBuffer.allocate(272328)
        // A single read may fill only part of the buffer, so the loop repeats until all 272328
        // bytes are present.
        while (buf.hasRemaining()) stream.read(buf)
        stream.close()
        // After filling, the position equals the limit. Without rewinding, asCharBuffer would see
        // zero remaining bytes and the get below would throw BufferUnderflowException.
        buf.rewind()
        val cb = buf.asCharBuffer()
        val table = CharArray(136164)
        // Copies exactly table.size chars and throws BufferUnderflowException if the view holds
        // fewer.
        cb.get(table)
        charTable = table
        // Assigned only after the table is in place, so a failed load leaves seed at 0 and
        // charTable uninitialized.
        seed = -1250750454171094565L
    } catch (t: Throwable) {
        // rethrow throws t itself, so the original throwable, checked or not, leaves this function
        // unchanged. The outer throw exists only to give the expression a type.
        throw rethrow(t)
    }
}

// Rebuilds a string of the given length from the character table, transforming each char through
// methods that are looked up reflectively and cached in ReflectionCache.
private fun decodeString(length: Int, offset: Int, keyXor: Char, outThrottled: Array<Any?>) {
    // Works in two passes over positions 0 until length. The first pass stores one long per
    // position from two reflective transforms; the second narrows each long to a char. Nothing in
    // this function increments decodeState2.len after zeroing it, so both loops rely on the third
    // reflective call, which receives decodeState2, to move len forward.
    try {
        val decodeState2 = DecodeState2()
        // Holds one slot per output char. A length of 0 skips both loops and yields an empty
        // string, and a negative length throws NegativeArraySizeException here.
        val result = LongArray(length)
        decodeState2.len = 0

        while (decodeState2.len < length) {
            // Captured before the third call changes len, so the same position is used for the
            // table read, the second transform and the store into result.
            val idx = decodeState2.len
            val ch = charTable[offset + idx]

            // The first transform is a static method taking one int. It is applied to the table
            // char's code and must return a Long; any other return type fails the cast with
            // ClassCastException.
            val decodedObj: Long = try {
                val methodCache = ReflectionCache.methodCache
                // The method is looked up once per key and then reused by every later decodeString
                // call, across all getters. The key is a fixed integer shared with no other
                // lookup.
                var cached = methodCache[-1310419349]
                if (cached == null) {
                    val clazz = ReflectionCache.resolveClass(324 - ImageFormat.getBitsPerPixel(0),
                            (Color.rgb(0, 0, 0) + 16795805).toChar(), TextUtils.indexOf("", '0', 0) + 48) as Class<*>
                    val key = stringBytes[0]
                    val out5 = arrayOfNulls<Any?>(1)
                    // For this lookup, decodeBytes takes the first byte of stringBytes as its
                    // first two arguments and that byte plus 2 as the third; the other two lookups
                    // use the byte itself and the byte plus 1. The third argument sets the first
                    // output char at 111 minus twice its value, so the three names always differ
                    // in their first character.
                    decodeBytes(key.toShort(), key, (key + 2).toByte().toShort(), out5)
                    // getMethod finds only public methods with exactly this parameter list. The
                    // invoke(null, ...) below works only for a static method, since a null
                    // receiver on an instance method throws NullPointerException.
                    cached = clazz.getMethod(out5[0] as String, Int::class.javaPrimitiveType)
                    methodCache[-1310419349] = cached
                }
                (cached as Method).invoke(null, ch.code) as Long
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) throw cause
                throw e
            }

            // The second transform combines the first-pass value with the position, the seed and
            // the key char code. As a result, equal table chars at different positions, or with
            // different key chars, can produce different output.
            val finalCharTime: Long = try {
                val methodCache = ReflectionCache.methodCache
                var method0 = methodCache[-586668903]
                if (method0 == null) {
                    val clazz0 = ReflectionCache.resolveClass((ViewConfiguration.getTouchSlop() shr 8) + 1211,
                            Color.red(0).toChar(), Process.getGidForName("") + 55) as Class<*>
                    val stringBytes0 = stringBytes[0]
                    val out5 = arrayOfNulls<Any?>(1)
                    decodeBytes(stringBytes0.toShort(), stringBytes0, stringBytes0.toShort(), out5)
                    val longType = Long::class.javaPrimitiveType
                    // The parameter list must match exactly: three primitive longs followed by a
                    // primitive int. A lookup with boxed Long would not find the method.
                    method0 = clazz0.getMethod(out5[0] as String, longType, longType, longType, Int::class.javaPrimitiveType)
                    methodCache[-586668903] = method0
                }
                (method0 as Method).invoke(null, decodedObj, idx.toLong(), seed, keyXor.code) as Long
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) throw cause
                throw e
            }
            // Stored by the captured index, not by len, which the next call changes.
            result[idx] = finalCharTime

            // The third call is a static method taking two Object parameters, given the same
            // decodeState2 for both. Its return value is ignored, so its only effect here is on
            // decodeState2, including the len that ends the loop.
            try {
                val methodCache = ReflectionCache.methodCache
                var method = methodCache[1912590622]
                if (method == null) {
                    val clazz = ReflectionCache.resolveClass(183 - TextUtils.indexOf("", '0', 0, 0),
                            (TextUtils.getOffsetAfter("", 0) + 14225).toChar(),
                            47 - Gravity.getAbsoluteGravity(0, 0)) as Class<*>
                    val code0 = stringBytes[0]
                    val strArr5 = arrayOfNulls<Any?>(1)
                    decodeBytes(code0.toShort(), code0, (code0 + 1).toByte().toShort(), strArr5)
                    method = clazz.getMethod(strArr5[0] as String, Any::class.java, Any::class.java)
                    methodCache[1912590622] = method
                }
                (method as Method).invoke(null, decodeState2, decodeState2)
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) throw cause
                throw e
            }
            // Recomputed for every character from counterB, so after a non-empty string it equals
            // (counterB + 109) % 128 whatever the length is.
            counterA = (counterB + 109) % 128
        }

        val strBytes = CharArray(length)
        // Reset so the second loop walks the same positions 0 until length, again advanced by the
        // third reflective call.
        decodeState2.len = 0

        while (decodeState2.len < length) {
            // toInt().toChar() keeps only the low 16 bits of each long. For example, 0x10041L
            // becomes 65601, and 65601 and 0xFFFF = 65, the char 'A'.
            strBytes[decodeState2.len] = result[decodeState2.len].toInt().toChar()
            try {
                val methodCache = ReflectionCache.methodCache
                // This uses the same cache key as the first loop, so after any non-empty first
                // pass the method is already stored under that key and this lookup branch is
                // skipped.
                var method = methodCache[1912590622]
                if (method == null) {
                    val clazz = ReflectionCache.resolveClass(184 - TextUtils.getCapsMode("", 0, 0),
                            (14225 - PointF.length(0.0f, 0.0f).compareTo(0.0f)).toChar(),
                            Color.red(0) + 47) as Class<*>
                    val code0 = stringBytes[0]
                    val strArr5 = arrayOfNulls<Any?>(1)
                    decodeBytes(code0.toShort(), code0, (code0 + 1).toByte().toShort(), strArr5)
                    method = clazz.getMethod(strArr5[0] as String, Any::class.java, Any::class.java)
                    methodCache[1912590622] = method
                }
                (method as Method).invoke(null, decodeState2, decodeState2)
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) throw cause
                throw e
            }
        }

        // String(CharArray) copies the chars, so the local buffer is not shared with the result.
        val decoded = String(strBytes)
        // Uses the final counterA; for example, 110 gives (110 + 61) % 128 = 43, and the next call
        // then starts from counterB = 43.
        counterB = (counterA + 61) % 128
        // Written only after both passes succeed. If anything throws, out keeps its previous
        // content, which is null for a fresh array.
        outThrottled[0] = decoded
    } catch (t: Throwable) {
        // Any failure, including causes unwrapped from the reflective calls, propagates unchanged
        // through rethrow.
        throw rethrow(t)
    }
}

// Builds a method name from stringBytes; each byte is a difference applied to the running value.
private fun decodeBytes(shortA: Short, byteA: Byte, shortB: Short, out: Array<Any?>) {
    // The output length is 1 - 2 * shortA, so shortA must be 0 or negative; 0 gives one char, and
    // a positive value throws NegativeArraySizeException. The first char is 111 - 2 * shortB, and
    // reading starts at stringBytes index 3 * byteA + 4. For example, shortA = -1, shortB = -2 and
    // byteA = 0 give a 3-byte result starting at 115, and deltas 5 and -3 at indices 4 and 5 yield
    // 115, 110, 113.
    var current = 111 - shortB * 2
    val doubled = shortA * 2
    var position = byteA * 3 + 4
    val source: ByteArray? = stringBytes
    // The array holds last + 1 bytes, so the loop below stops on the final slot without reading
    // past it.
    val ret = ByteArray(1 - doubled)
    val last = 0 - doubled
    var i = 0
    if (source == null) {
        val next = position + 1
        current = position + -current
        position = next
    }
    while (true) {
        // toByte keeps the low 8 bits, so a running value of 300 is stored as 44. The bytes are
        // decoded as ISO-8859-1, which maps each byte to the char with the same unsigned code, so
        // negative bytes become chars 128 to 255.
        ret[i] = current.toByte()
        // The check comes after the store, so the final char is written but no delta is read for
        // it. Exactly last deltas are consumed, from index position through position + last - 1.
        if (i == last) {
            out[0] = String(ret, Charsets.ISO_8859_1)
            return
        }
        // The byte is subtracted as a signed value, so entries 0x80 to 0xFF raise the running
        // value. For example, 0xFD is -3 and adds 3.
        val delta = source!![position]
        i++
        position++
        current += -delta
    }
}

/**
 * Must run before anything reads stringBytes, which is why init calls it first.
 */
private fun initStringData() {
    stringBytes = byteArrayOf()
    stringKey = 0x4A
}

/**
 * Declared to return RuntimeException but never returns, because it throws t directly. Callers
 * write throw rethrow(t) so the compiler treats the call site as terminating while the original
 * throwable passes through.
 */
private fun rethrow(t: Throwable): RuntimeException {
    throw t
}

/**
 * Decodes eight strings and passes them positionally as all eight constructor arguments, then
 * derives counterC from counterD. The strings are decoded again on every call, because nothing
 * here keeps the returned configuration.
 */
fun getAacertEnvConfig() : EnvironmentConfiguration{
    // Each block follows the same pattern as init: a length, a table offset and a key char,
    // followed by an interned result.
    val v0 = (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 35
    val v1 = 122104 - TextUtils.indexOf("", "")
    val v2 = ((ViewConfiguration.getTouchSlop() shr 8) + 5842).toChar()
    val out0 = arrayOfNulls<Any?>(1)
    decodeString(v0, v1, v2, out0)
    val s0 = (out0[0] as String).intern()

    val v3 = 15 - MotionEvent.axisFromString("")
    val v4 = 80417 - ExpandableListView.getPackedPositionChild(0L)
    val v5 = (47249 - Process.getElapsedCpuTime().compareTo(0L)).toChar()
    val out1 = arrayOfNulls<Any?>(1)
    decodeString(v3, v4, v5, out1)
    val s1 = (out1[0] as String).intern()

    val v6 = 36 - View.MeasureSpec.makeMeasureSpec(0, 0)
    val v7 = 122139 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)
    val v8 = (3321 - (Process.myTid() shr 22)).toChar()
    val out2 = arrayOfNulls<Any?>(1)
    decodeString(v6, v7, v8, out2)
    val s2 = (out2[0] as String).intern()

    val v9 = 36 - View.MeasureSpec.getMode(0)
    val v10 = SystemClock.uptimeMillis().compareTo(0L) + 13975
    val v11 = (TextUtils.indexOf("", '0') + 28112).toChar()
    val out3 = arrayOfNulls<Any?>(1)
    decodeString(v9, v10, v11, out3)
    val s3 = (out3[0] as String).intern()

    val v12 = 12 - ExpandableListView.getPackedPositionForGroup(0).compareTo(0L)
    val v13 = 127 - SystemClock.elapsedRealtime().compareTo(0L)
    val v14 = (Process.getGidForName("") + 1).toChar()
    val out4 = arrayOfNulls<Any?>(1)
    decodeString(v12, v13, v14, out4)
    val s4 = (out4[0] as String).intern()

    val v15 = 13793 - (ViewConfiguration.getJumpTapTimeout() shr 16)
    val v16 = 122176 - ViewConfiguration.getZoomControlsTimeout().compareTo(0L)
    val v17 = Color.blue(0).toChar()
    val out5 = arrayOfNulls<Any?>(1)
    decodeString(v15, v16, v17, out5)
    val s5 = (out5[0] as String).intern()

    val v18 = SystemClock.elapsedRealtimeNanos().compareTo(0L) + 165
    val v19 = (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 39140
    val v20 = PointF.length(0.0f, 0.0f).compareTo(0.0f).toChar()
    val out6 = arrayOfNulls<Any?>(1)
    decodeString(v18, v19, v20, out6)
    val s6 = (out6[0] as String).intern()

    val v21 = ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L) + 167
    val v22 = TextUtils.getTrimmedLength("") + 39306
    val v23 = (1 - ViewConfiguration.getScrollFriction().compareTo(0.0f)).toChar()
    val out7 = arrayOfNulls<Any?>(1)
    decodeString(v21, v22, v23, out7)
    val s7 = (out7[0] as String).intern()

    // The arguments are positional, so reordering these blocks without reordering this call would
    // silently swap fields.
    val ret = EnvironmentConfiguration(s0, s1, s2, s3, s4, s5, s6, s7)
    // With counterD at 17 after init, this gives (17 + 111) % 128 = 0.
    counterC = (counterD + 111) % 128
    return ret
}

/**
 * Decodes six strings and fills the last two constructor positions with empty strings instead of
 * decoded values.
 */
fun getAcsSbxEnvConfig(): EnvironmentConfiguration {
    val v0 = 38 - TypedValue.complexToFloat(0).compareTo(0.0f)
    val v1 = SystemClock.elapsedRealtime().compareTo(0L) - 1
    val v2 = (ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar()
    val out0 = arrayOfNulls<Any?>(1)
    decodeString(v0, v1, v2, out0)
    val s0 = (out0[0] as String).intern()

    val v3 = 16 - (ViewConfiguration.getScrollBarSize() shr 8)
    val v4 = 38 - View.combineMeasuredStates(0, 0)
    val v5 = (37250 - TextUtils.indexOf("", "", 0)).toChar()
    val out1 = arrayOfNulls<Any?>(1)
    decodeString(v3, v4, v5, out1)
    val s1 = (out1[0] as String).intern()

    val v6 = 36 - (ViewConfiguration.getFadingEdgeLength() shr 16)
    val v7 = View.MeasureSpec.getSize(0) + 54
    val v8 = (50846 - KeyEvent.normalizeMetaState(0)).toChar()
    val out2 = arrayOfNulls<Any?>(1)
    decodeString(v6, v7, v8, out2)
    val s2 = (out2[0] as String).intern()

    val v9 = 37 - ViewConfiguration.getScrollFriction().compareTo(0.0f)
    val v10 = 90 - ExpandableListView.getPackedPositionType(0L)
    val v11 = (TextUtils.lastIndexOf("", '0', 0, 0) + 47688).toChar()
    val out3 = arrayOfNulls<Any?>(1)
    decodeString(v9, v10, v11, out3)
    val s3 = (out3[0] as String).intern()

    val v12 = 12 - (ViewConfiguration.getJumpTapTimeout() shr 16)
    val v13 = 126 - Gravity.getAbsoluteGravity(0, 0)
    val v14 = ((Process.getThreadPriority(0) + 20) shr 6).toChar()
    val out4 = arrayOfNulls<Any?>(1)
    decodeString(v12, v13, v14, out4)
    val s4 = (out4[0] as String).intern()

    val v15 = (ViewConfiguration.getScrollBarSize() shr 8) + 13749
    val v16 = 137 - KeyEvent.getModifierMetaStateMask().toByte()
    val v17 = (ImageFormat.getBitsPerPixel(0) + 1).toChar()
    val out5 = arrayOfNulls<Any?>(1)
    decodeString(v15, v16, v17, out5)
    val s5 = (out5[0] as String).intern()

    // The seventh and eighth arguments are literal empty strings, so no table slice is read for
    // them.
    val ret = EnvironmentConfiguration(s0, s1, s2, s3, s4, s5, "", "")

    val raw3 = counterC + 0x1F
    // counterD is derived from counterC here; for example, counterC = 0 gives (0 + 31) % 128 = 31.
    counterD = raw3 % 0x80
    if (raw3 % 2 == 0) {
        val trap = 78 / 0
    }
    return ret
}

/**
 * Every parameter has a default, so callers may omit any of them. Kotlin evaluates omitted
 * defaults left to right at each call, so the mockoonUrl and port blocks decode on every call that
 * omits them and never when the caller supplies a value.
 */
fun getMockoonConfig(fromEmulator: Boolean? = false,
                     mockoonUrl: String? = run {
                         // The default host text is decoded from the table only when mockoonUrl is
                         // omitted.
                         val v0 = 10 - SystemClock.currentThreadTimeMillis().compareTo(-1L)
                         val v1 = ViewConfiguration.getZoomControlsTimeout().compareTo(0L) + 108121
                         val v2 = (35220 - SystemClock.elapsedRealtimeNanos().compareTo(0L)).toChar()
                         val out0 = arrayOfNulls<Any?>(1)
                         decodeString(v0, v1, v2, out0)
                         (out0[0] as String).intern()
                     },
                     port: String? = run {
                         // The port default stores raw % 128 in counterD, then picks one of two
                         // decode triples by the parity of counterC + 109. For example, counterC =
                         // 0 gives 109, which is odd, so the else branch runs.
                         val raw = counterC + 109
                         counterD = raw % 128
                         val out0 = arrayOfNulls<Any?>(1)
                         if (raw % 2 == 0) {
                             val v0 = 2 shr ViewConfiguration.getScrollFriction().compareTo(0.0f)
                             val v1 = 108139 shl TypedValue.complexToFloat(1).compareTo(0.0f)
                             val v2 = View.resolveSize(1, 0).toChar()
                             decodeString(v0, v1, v2, out0)
                         } else {
                             val v0 = ViewConfiguration.getScrollFriction().compareTo(0.0f) + 3
                             val v1 = 108139 - TypedValue.complexToFloat(0).compareTo(0.0f)
                             val v2 = View.resolveSize(0, 0).toChar()
                             decodeString(v0, v1, v2, out0)
                         }
                         (out0[0] as String).intern()
                     }): EnvironmentConfiguration {

    // s0 is the text compared against mockoonUrl below; when the default host was used, the two
    // are compared by content.
    val v0 = SystemClock.uptimeMillis().compareTo(0L) + 8
    val v1 = View.getDefaultSize(0, 0) + 108122
    val v2 = (View.getDefaultSize(0, 0) + 35219).toChar()
    val out0 = arrayOfNulls<Any?>(1)
    decodeString(v0, v1, v2, out0)
    val s0 = (out0[0] as String).intern()

    var url = mockoonUrl
    // Kotlin == on strings compares contents, so any string equal to s0 matches, not only the
    // default. A null mockoonUrl never matches.
    if (mockoonUrl == s0) {
        counterC = (counterD + 7) % 128
        // fromEmulator == true treats both null and false as not set, so the host is replaced only
        // when the flag is explicitly true.
        if (fromEmulator == true) {
            val v3 = 7 - TextUtils.indexOf("", '0')
            val v4 = View.getDefaultSize(0, 0) + 108131
            val v5 = (Drawable.resolveOpacity(0, 0) + 47298).toChar()
            val out1 = arrayOfNulls<Any?>(1)
            decodeString(v3, v4, v5, out1)
            url = (out1[0] as String).intern()
            // On a match, counterC is written once on entry and again when the replacement host is
            // taken, so the final value depends on which path ran.
            counterC = (counterD + 123) % 128
        }
    }
    // Host and port are joined into one URL with an https scheme. This is the only value in the
    // object built by string concatenation rather than decoding.
    val baseUrl = "https://$url:$port"

    val v6 = (ViewConfiguration.getFadingEdgeLength() shr 16) + 16
    val v7 = Color.rgb(0, 0, 0) + 16857634
    val v8 = (ExpandableListView.getPackedPositionForGroup(0).compareTo(0L) + 47248).toChar()
    val out2 = arrayOfNulls<Any?>(1)
    decodeString(v6, v7, v8, out2)
    val s2 = (out2[0] as String).intern()

    val v9 = 36 - (Process.myPid() shr 22)
    val v10 = 94287 - TextUtils.getCapsMode("", 0, 0)
    val v11 = (-1 - TextUtils.indexOf("", '0', 0, 0)).toChar()
    val out3 = arrayOfNulls<Any?>(1)
    decodeString(v9, v10, v11, out3)
    val s3 = (out3[0] as String).intern()

    val v12 = 36 - TextUtils.getOffsetAfter("", 0)
    val v13 = 13975 - TextUtils.indexOf("", '0')
    val v14 = (SystemClock.currentThreadTimeMillis().compareTo(-1L) + 28110).toChar()
    val out4 = arrayOfNulls<Any?>(1)
    decodeString(v12, v13, v14, out4)
    val s4 = (out4[0] as String).intern()

    val v15 = 12 - (Process.myPid() shr 22)
    val v16 = 125 - TextUtils.indexOf("", '0', 0, 0)
    val v17 = (KeyEvent.getMaxKeyCode() shr 16).toChar()
    val out5 = arrayOfNulls<Any?>(1)
    decodeString(v15, v16, v17, out5)
    val s5 = (out5[0] as String).intern()

    val v18 = 166 - Color.alpha(0)
    val v19 = ExpandableListView.getPackedPositionType(0L) + 39140
    val v20 = (ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L) - 1).toChar()
    val out6 = arrayOfNulls<Any?>(1)
    decodeString(v18, v19, v20, out6)
    val s6 = (out6[0] as String).intern()

    val v21 = 166 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)
    val v22 = 39307 - SystemClock.uptimeMillis().compareTo(0L)
    val v23 = (SystemClock.elapsedRealtime().compareTo(0L) - 1).toChar()
    val out7 = arrayOfNulls<Any?>(1)
    decodeString(v21, v22, v23, out7)
    val s7 = (out7[0] as String).intern()

    // baseUrl takes the first position, the sixth position is an empty string, and s6 and s7 fill
    // the last two, so s1 is never decoded here.
    return EnvironmentConfiguration(baseUrl, s2, s3, s4, s5, "", s6, s7)
}

/**
 * Decodes seven strings and passes an empty string in the sixth constructor position, between s4
 * and s5.
 */
fun getRemoteCardDashboardMockoonConfig(): EnvironmentConfiguration {
    val v0 = 28 - TextUtils.indexOf("", '0', 0, 0)
    val v1 = (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 108143
    val v2 = (22982 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)).toChar()
    val out0 = arrayOfNulls<Any?>(1)
    decodeString(v0, v1, v2, out0)
    val s0 = (out0[0] as String).intern()

    val v3 = Color.alpha(0) + 16
    val v4 = 80418 - (ViewConfiguration.getScrollBarSize() shr 8)
    val v5 = ((ViewConfiguration.getFadingEdgeLength() shr 16) + 47248).toChar()
    val out1 = arrayOfNulls<Any?>(1)
    decodeString(v3, v4, v5, out1)
    val s1 = (out1[0] as String).intern()

    val v6 = (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 36
    val v7 = 94288 - Process.getElapsedCpuTime().compareTo(0L)
    val v8 = (ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar()
    val out2 = arrayOfNulls<Any?>(1)
    decodeString(v6, v7, v8, out2)
    val s2 = (out2[0] as String).intern()

    val v9 = Gravity.getAbsoluteGravity(0, 0) + 36
    val v10 = 13976 - View.resolveSizeAndState(0, 0, 0)
    val v11 = (28112 - SystemClock.uptimeMillis().compareTo(0L)).toChar()
    val out3 = arrayOfNulls<Any?>(1)
    decodeString(v9, v10, v11, out3)
    val s3 = (out3[0] as String).intern()

    val v12 = 12 - (ViewConfiguration.getWindowTouchSlop() shr 8)
    val v13 = 127 - SystemClock.elapsedRealtimeNanos().compareTo(0L)
    val v14 = (ViewConfiguration.getZoomControlsTimeout().compareTo(0L) - 1).toChar()
    val out4 = arrayOfNulls<Any?>(1)
    decodeString(v12, v13, v14, out4)
    val s4 = (out4[0] as String).intern()

    val v15 = TextUtils.indexOf("", '0', 0, 0) + 167
    val v16 = ExpandableListView.getPackedPositionGroup(0L) + 39140
    val v17 = View.MeasureSpec.makeMeasureSpec(0, 0).toChar()
    val out5 = arrayOfNulls<Any?>(1)
    decodeString(v15, v16, v17, out5)
    val s5 = (out5[0] as String).intern()

    val v18 = (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 166
    val v19 = TextUtils.getOffsetBefore("", 0) + 39306
    val v20 = (ViewConfiguration.getPressedStateDuration() shr 16).toChar()
    val out6 = arrayOfNulls<Any?>(1)
    decodeString(v18, v19, v20, out6)
    val s6 = (out6[0] as String).intern()

    // The empty sixth argument shifts s5 and s6 into the seventh and eighth positions.
    val ret = EnvironmentConfiguration(s0, s1, s2, s3, s4, "", s5, s6)
    // For example, counterC = 7 gives (7 + 121) % 128 = 0.
    counterD = (counterC + 121) % 128
    return ret
}

/**
 * Same layout as getRemoteCardDashboardMockoonConfig, with seven decoded strings and an empty
 * sixth argument; only the triples and the closing counter constant differ.
 */
fun getRemoteEnrollMockoonConfig():EnvironmentConfiguration{
    val v0 = TypedValue.complexToFraction(0, 0.0f, 0.0f).compareTo(0.0f) + 29
    val v1 = 108201 - TextUtils.indexOf("", "")
    val v2 = (19270 - CdmaCellLocation.convertQuartSecToDecDegrees(0).compareTo(0.0)).toChar()
    val out0 = arrayOfNulls<Any?>(1)
    decodeString(v0, v1, v2, out0)
    val s0 = (out0[0] as String).intern()

    val v3 = 16 - (ViewConfiguration.getEdgeSlop() shr 16)
    val v4 = ExpandableListView.getPackedPositionChild(0L) + 80419
    val v5 = (CdmaCellLocation.convertQuartSecToDecDegrees(0).compareTo(0.0) + 47248).toChar()
    val out1 = arrayOfNulls<Any?>(1)
    decodeString(v3, v4, v5, out1)
    val s1 = (out1[0] as String).intern()

    val v6 = 35 - TextUtils.lastIndexOf("", '0')
    val v7 = 39573 - ExpandableListView.getPackedPositionForGroup(0).compareTo(0L)
    val v8 = ExpandableListView.getPackedPositionType(0L).toChar()
    val out2 = arrayOfNulls<Any?>(1)
    decodeString(v6, v7, v8, out2)
    val s2 = (out2[0] as String).intern()

    val v9 = Color.green(0) + 36
    val v10 = MotionEvent.axisFromString("") + 13977
    val v11 = (28111 - View.combineMeasuredStates(0, 0)).toChar()
    val out3 = arrayOfNulls<Any?>(1)
    decodeString(v9, v10, v11, out3)
    val s3 = (out3[0] as String).intern()

    val v12 = (Process.myPid() shr 22) + 12
    val v13 = 125 - TextUtils.indexOf("", '0')
    val v14 = (ViewConfiguration.getScrollBarSize() shr 8).toChar()
    val out4 = arrayOfNulls<Any?>(1)
    decodeString(v12, v13, v14, out4)
    val s4 = (out4[0] as String).intern()

    val v15 = Drawable.resolveOpacity(0, 0) + 166
    val v16 = KeyEvent.keyCodeFromString("") + 39140
    val v17 = (ViewConfiguration.getJumpTapTimeout() shr 16).toChar()
    val out5 = arrayOfNulls<Any?>(1)
    decodeString(v15, v16, v17, out5)
    val s5 = (out5[0] as String).intern()

    // Color.rgb(0, 0, 0) packs opaque black as the int -16777216, so this length is -16777050 +
    // 16777216 = 166.
    val v18 = -16777050 - Color.rgb(0, 0, 0)
    val v19 = (ViewConfiguration.getTouchSlop() shr 8) + 39306
    val v20 = TextUtils.getTrimmedLength("").toChar()
    val out6 = arrayOfNulls<Any?>(1)
    decodeString(v18, v19, v20, out6)
    val s6 = (out6[0] as String).intern()

    val ret = EnvironmentConfiguration(s0, s1, s2, s3, s4, "", s5, s6)
    // For example, counterC = 100 gives (100 + 39) % 128 = 11.
    counterD = (counterC + 39) % 128
    return ret
}


/**
 * Same seven-plus-empty layout as the other two remote getters, with its own triples.
 */
fun getRemoteSignInMockoonConfig(): EnvironmentConfiguration{
    val v0 = TextUtils.indexOf("", "", 0, 0) + 29
    val v1 = 108172 - Color.alpha(0)
    val v2 = (28843 - (ViewConfiguration.getPressedStateDuration() shr 16)).toChar()
    val out0 = arrayOfNulls<Any?>(1)
    decodeString(v0, v1, v2, out0)
    val s0 = (out0[0] as String).intern()

    val v3 = 16 - Gravity.getAbsoluteGravity(0, 0)
    val v4 = 80418 - (ViewConfiguration.getJumpTapTimeout() shr 16)
    val v5 = (47249 - Process.getElapsedCpuTime().compareTo(0L)).toChar()
    val out1 = arrayOfNulls<Any?>(1)
    decodeString(v3, v4, v5, out1)
    val s1 = (out1[0] as String).intern()

    val v6 = SystemClock.elapsedRealtime().compareTo(0L) + 35
    val v7 = (ViewConfiguration.getEdgeSlop() shr 16) + 94287
    val v8 = TypedValue.complexToFraction(0, 0.0f, 0.0f).compareTo(0.0f).toChar()
    val out2 = arrayOfNulls<Any?>(1)
    decodeString(v6, v7, v8, out2)
    val s2 = (out2[0] as String).intern()

    val v9 = 35 - MotionEvent.axisFromString("")
    val v10 = 13976 - View.combineMeasuredStates(0, 0)
    val v11 = (28111 - View.getDefaultSize(0, 0)).toChar()
    val out3 = arrayOfNulls<Any?>(1)
    decodeString(v9, v10, v11, out3)
    val s3 = (out3[0] as String).intern()

    val v12 = 12 - ExpandableListView.getPackedPositionForGroup(0).compareTo(0L)
    val v13 = 126 - TextUtils.getCapsMode("", 0, 0)
    val v14 = (1 - SystemClock.uptimeMillis().compareTo(0L)).toChar()
    val out4 = arrayOfNulls<Any?>(1)
    decodeString(v12, v13, v14, out4)
    val s4 = (out4[0] as String).intern()

    val v15 = 165 - Process.getGidForName("")
    val v16 = 39140 - View.MeasureSpec.makeMeasureSpec(0, 0)
    val v17 = (ExpandableListView.getPackedPositionChild(0L) + 1).toChar()
    val out5 = arrayOfNulls<Any?>(1)
    decodeString(v15, v16, v17, out5)
    val s5 = (out5[0] as String).intern()

    val v18 = View.MeasureSpec.getSize(0) + 166
    val v19 = Color.green(0) + 39306
    val v20 = PointF.length(0.0f, 0.0f).compareTo(0.0f).toChar()
    val out6 = arrayOfNulls<Any?>(1)
    decodeString(v18, v19, v20, out6)
    val s6 = (out6[0] as String).intern()

    // The empty string again fills the sixth position.
    val ret = EnvironmentConfiguration(s0, s1, s2, s3, s4, "", s5, s6)
    val raw = counterC + 73
    counterD = raw % 128
    if (raw % 2 == 0) { throw NullPointerException() }
    return ret
}


/**
 * Decodes eight strings that fill every constructor position.
 */
fun getVbox10EnvConfig(): EnvironmentConfiguration{
    val v0 = View.MeasureSpec.makeMeasureSpec(0, 0) + 31
    val v1 = TextUtils.indexOf("", '0', 0) + 13888
    val v2 = TextUtils.indexOf("", "", 0).toChar()
    val out0 = arrayOfNulls<Any?>(1)
    decodeString(v0, v1, v2, out0)
    val s0 = (out0[0] as String).intern()

    val v3 = Color.green(0) + 22
    val v4 = 13918 - CdmaCellLocation.convertQuartSecToDecDegrees(0).compareTo(0.0)
    val v5 = (-1 - TextUtils.indexOf("", '0')).toChar()
    val out1 = arrayOfNulls<Any?>(1)
    decodeString(v3, v4, v5, out1)
    val s1 = (out1[0] as String).intern()

    val v6 = Drawable.resolveOpacity(0, 0) + 36
    val v7 = KeyEvent.getDeadChar(0, 0) + 13940
    val v8 = (29127 - ExpandableListView.getPackedPositionChild(0L)).toChar()
    val out2 = arrayOfNulls<Any?>(1)
    decodeString(v6, v7, v8, out2)
    val s2 = (out2[0] as String).intern()

    val v9 = (KeyEvent.getMaxKeyCode() shr 16) + 36
    val v10 = 13977 - SystemClock.uptimeMillis().compareTo(0L)
    val v11 = ((Process.myTid() shr 22) + 28111).toChar()
    val out3 = arrayOfNulls<Any?>(1)
    decodeString(v9, v10, v11, out3)
    val s3 = (out3[0] as String).intern()

    val v12 = (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 12
    val v13 = TextUtils.indexOf("", "", 0) + 126
    val v14 = View.combineMeasuredStates(0, 0).toChar()
    val out4 = arrayOfNulls<Any?>(1)
    decodeString(v12, v13, v14, out4)
    val s4 = (out4[0] as String).intern()

    val v15 = 25128 - (ViewConfiguration.getLongPressTimeout() shr 16)
    val v16 = 14011 - TextUtils.lastIndexOf("", '0', 0)
    val v17 = (Drawable.resolveOpacity(0, 0) + 39322).toChar()
    val out5 = arrayOfNulls<Any?>(1)
    decodeString(v15, v16, v17, out5)
    val s5 = (out5[0] as String).intern()

    val v18 = TextUtils.lastIndexOf("", '0') + 167
    val v19 = (Process.myPid() shr 22) + 39140
    val v20 = (ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toChar()
    val out6 = arrayOfNulls<Any?>(1)
    decodeString(v18, v19, v20, out6)
    val s6 = (out6[0] as String).intern()

    val v21 = 166 - TextUtils.indexOf("", "")
    val v22 = ((Process.getThreadPriority(0) + 20) shr 6) + 39306
    val v23 = TextUtils.getOffsetBefore("", 0).toChar()
    val out7 = arrayOfNulls<Any?>(1)
    decodeString(v21, v22, v23, out7)
    val s7 = (out7[0] as String).intern()

    val ret = EnvironmentConfiguration(s0, s1, s2, s3, s4, s5, s6, s7)
    // For example, counterD = 29 gives (29 + 99) % 128 = 0.
    counterC = (counterD + 0x63) % 0x80
    return ret
}

/**
 * Decodes eight strings into all eight positions; the result is built before counterC is derived
 * from counterD + 101.
 */
fun getVbox460EnvConfig(): EnvironmentConfiguration{
    val v0 = 32 - Gravity.getAbsoluteGravity(0, 0)
    val v1 = ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L) + 39693
    val v2 = (KeyEvent.keyCodeFromString("") + 20332).toChar()
    val out0 = arrayOfNulls<Any?>(1)
    decodeString(v0, v1, v2, out0)
    val s0 = (out0[0] as String).intern()

    val v3 = (ViewConfiguration.getScrollDefaultDelay() shr 16) + 22
    val v4 = Process.getElapsedCpuTime().compareTo(0L) + 39640
    val v5 = (18967 - (ViewConfiguration.getJumpTapTimeout() shr 16)).toChar()
    val out1 = arrayOfNulls<Any?>(1)
    decodeString(v3, v4, v5, out1)
    val s1 = (out1[0] as String).intern()

    val v6 = Color.alpha(0) + 36
    val v7 = 39724 - ExpandableListView.getPackedPositionGroup(0L)
    val v8 = (992 - View.MeasureSpec.makeMeasureSpec(0, 0)).toChar()
    val out2 = arrayOfNulls<Any?>(1)
    decodeString(v6, v7, v8, out2)
    val s2 = (out2[0] as String).intern()

    val v9 = 36 - (ViewConfiguration.getDoubleTapTimeout() shr 16)
    val v10 = 13976 - (Process.myPid() shr 22)
    val v11 = (28111 - View.resolveSize(0, 0)).toChar()
    val out3 = arrayOfNulls<Any?>(1)
    decodeString(v9, v10, v11, out3)
    val s3 = (out3[0] as String).intern()

    val v12 = 12 - View.resolveSize(0, 0)
    val v13 = 126 - TextUtils.indexOf("", "")
    val v14 = TextUtils.getCapsMode("", 0, 0).toChar()
    val out4 = arrayOfNulls<Any?>(1)
    decodeString(v12, v13, v14, out4)
    val s4 = (out4[0] as String).intern()

    val v15 = 15399 - ExpandableListView.getPackedPositionChild(0L)
    val v16 = 39759 - MotionEvent.axisFromString("")
    val v17 = (TextUtils.indexOf("", '0', 0, 0) + 38749).toChar()
    val out5 = arrayOfNulls<Any?>(1)
    decodeString(v15, v16, v17, out5)
    val s5 = (out5[0] as String).intern()

    val v18 = (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 166
    val v19 = AudioTrack.getMinVolume().compareTo(0.0f) + 39140
    val v20 = Color.red(0).toChar()
    val out6 = arrayOfNulls<Any?>(1)
    decodeString(v18, v19, v20, out6)
    val s6 = (out6[0] as String).intern()

    val v21 = 167 - SystemClock.elapsedRealtime().compareTo(0L)
    val v22 = SystemClock.elapsedRealtimeNanos().compareTo(0L) + 39305
    val v23 = TextUtils.indexOf("", "", 0, 0).toChar()
    val out7 = arrayOfNulls<Any?>(1)
    decodeString(v21, v22, v23, out7)
    val s7 = (out7[0] as String).intern()

    val ret = EnvironmentConfiguration(s0, s1, s2, s3, s4, s5, s6, s7)
    val raw = counterD + 101
    counterC = raw % 128
    if (raw % 2 != 0) { throw NullPointerException() }
    return ret
}

/**
 * Decodes eight strings into all eight positions; counterC is then derived from counterD + 43.
 */
fun getVbox538EnvConfig(): EnvironmentConfiguration{
    val v0 = 32 - (ViewConfiguration.getTapTimeout() shr 16)
    val v1 = AudioTrack.getMinVolume().compareTo(0.0f) + 39609
    val v2 = (21689 - ExpandableListView.getPackedPositionType(0L)).toChar()
    val out0 = arrayOfNulls<Any?>(1)
    decodeString(v0, v1, v2, out0)
    val s0 = (out0[0] as String).intern()

    val v3 = 22 - TextUtils.indexOf("", "")
    val v4 = (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 39641
    val v5 = (Color.blue(0) + 18967).toChar()
    val out1 = arrayOfNulls<Any?>(1)
    decodeString(v3, v4, v5, out1)
    val s1 = (out1[0] as String).intern()

    val v6 = 36 - View.MeasureSpec.makeMeasureSpec(0, 0)
    val v7 = (ViewConfiguration.getTouchSlop() shr 8) + 39573
    val v8 = Color.blue(0).toChar()
    val out2 = arrayOfNulls<Any?>(1)
    decodeString(v6, v7, v8, out2)
    val s2 = (out2[0] as String).intern()

    val v9 = (ViewConfiguration.getScrollDefaultDelay() shr 16) + 36
    val v10 = 13976 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)
    val v11 = ((ViewConfiguration.getScrollDefaultDelay() shr 16) + 28111).toChar()
    val out3 = arrayOfNulls<Any?>(1)
    decodeString(v9, v10, v11, out3)
    val s3 = (out3[0] as String).intern()

    val v12 = KeyEvent.getDeadChar(0, 0) + 12
    val v13 = 126 - (ViewConfiguration.getLongPressTimeout() shr 16)
    val v14 = (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar()
    val out4 = arrayOfNulls<Any?>(1)
    decodeString(v12, v13, v14, out4)
    val s4 = (out4[0] as String).intern()

    val v15 = Gravity.getAbsoluteGravity(0, 0) + 25128
    val v16 = 14012 - ExpandableListView.getPackedPositionForGroup(0).compareTo(0L)
    val v17 = (39322 - TextUtils.getOffsetBefore("", 0)).toChar()
    val out5 = arrayOfNulls<Any?>(1)
    decodeString(v15, v16, v17, out5)
    val s5 = (out5[0] as String).intern()

    val v18 = 165 - Process.getGidForName("")
    val v19 = View.MeasureSpec.getSize(0) + 39140
    val v20 = (Color.rgb(0, 0, 0) + 16777216).toChar()
    val out6 = arrayOfNulls<Any?>(1)
    decodeString(v18, v19, v20, out6)
    val s6 = (out6[0] as String).intern()

    val v21 = SystemClock.elapsedRealtime().compareTo(0L) + 165
    val v22 = (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 39306
    val v23 = (ViewConfiguration.getScrollBarFadeDuration() shr 16).toChar()
    val out7 = arrayOfNulls<Any?>(1)
    decodeString(v21, v22, v23, out7)
    val s7 = (out7[0] as String).intern()

    val ret = EnvironmentConfiguration(s0, s1, s2, s3, s4, s5, s6, s7)
    val raw = counterD + 0x2b
    counterC = raw % 0x80
    if (raw % 2 != 0) {
        val trap = 40 / 0
    }
    return ret
}

/**
 * Decodes eight strings into all eight positions; counterD is then derived from counterC + 57.
 */
fun getVdcaCert1EnvConfig(): EnvironmentConfiguration{
    val v0 = 30 - (ViewConfiguration.getTapTimeout() shr 16)
    val v1 = 94257 - CdmaCellLocation.convertQuartSecToDecDegrees(0).compareTo(0.0)
    val v2 = (6678 - Color.red(0)).toChar()
    val out0 = arrayOfNulls<Any?>(1)
    decodeString(v0, v1, v2, out0)
    val s0 = (out0[0] as String).intern()

    val v3 = (ViewConfiguration.getScrollBarSize() shr 8) + 16
    val v4 = 80419 - ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L)
    val v5 = ((ViewConfiguration.getScrollBarSize() shr 8) + 47248).toChar()
    val out1 = arrayOfNulls<Any?>(1)
    decodeString(v3, v4, v5, out1)
    val s1 = (out1[0] as String).intern()

    val v6 = 37 - Process.getElapsedCpuTime().compareTo(0L)
    val v7 = (ViewConfiguration.getFadingEdgeLength() shr 16) + 94287
    val v8 = Color.green(0).toChar()
    val out2 = arrayOfNulls<Any?>(1)
    decodeString(v6, v7, v8, out2)
    val s2 = (out2[0] as String).intern()

    val v9 = 36 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)
    val v10 = 13977 - SystemClock.currentThreadTimeMillis().compareTo(-1L)
    val v11 = (28111 - (KeyEvent.getMaxKeyCode() shr 16)).toChar()
    val out3 = arrayOfNulls<Any?>(1)
    decodeString(v9, v10, v11, out3)
    val s3 = (out3[0] as String).intern()

    val v12 = (ViewConfiguration.getFadingEdgeLength() shr 16) + 12
    val v13 = 125 - ImageFormat.getBitsPerPixel(0)
    val v14 = (ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L) - 1).toChar()
    val out4 = arrayOfNulls<Any?>(1)
    decodeString(v12, v13, v14, out4)
    val s4 = (out4[0] as String).intern()

    val v15 = 13798 - ExpandableListView.getPackedPositionChild(0L)
    val v16 = 94323 - (ViewConfiguration.getScrollDefaultDelay() shr 16)
    val v17 = (18567 - (ViewConfiguration.getEdgeSlop() shr 16)).toChar()
    val out5 = arrayOfNulls<Any?>(1)
    decodeString(v15, v16, v17, out5)
    val s5 = (out5[0] as String).intern()

    val v18 = 166 - TextUtils.getOffsetAfter("", 0)
    val v19 = TextUtils.indexOf("", '0', 0) + 39141
    val v20 = (Process.myPid() shr 22).toChar()
    val out6 = arrayOfNulls<Any?>(1)
    decodeString(v18, v19, v20, out6)
    val s6 = (out6[0] as String).intern()

    val v21 = 166 - KeyEvent.getDeadChar(0, 0)
    val v22 = ExpandableListView.getPackedPositionType(0L) + 39306
    val v23 = TypedValue.complexToFloat(0).compareTo(0.0f).toChar()
    val out7 = arrayOfNulls<Any?>(1)
    decodeString(v21, v22, v23, out7)
    val s7 = (out7[0] as String).intern()

    val ret = EnvironmentConfiguration(s0, s1, s2, s3, s4, s5, s6, s7)
    val raw = counterC + 0x39
    counterD = raw % 0x80
    if (raw % 2 == 0) { throw NullPointerException() }
    return ret
}

/**
 * Decodes eight strings into all eight positions; afterwards counterD becomes (counterC + 75) %
 * 128.
 */
fun getVdcaDev3EnvConfig(): EnvironmentConfiguration{
    val v0 = 29 - View.getDefaultSize(0, 0)
    val v1 = 55161 - ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L)
    val v2 = Color.alpha(0).toChar()
    val out0 = arrayOfNulls<Any?>(1)
    decodeString(v0, v1, v2, out0)
    val s0 = (out0[0] as String).intern()

    val v3 = 22 - Gravity.getAbsoluteGravity(0, 0)
    val v4 = 39642 - Process.getElapsedCpuTime().compareTo(0L)
    val v5 = (19015 - AndroidCharacter.getMirror('0').code).toChar()
    val out1 = arrayOfNulls<Any?>(1)
    decodeString(v3, v4, v5, out1)
    val s1 = (out1[0] as String).intern()

    val v6 = 36 - (ViewConfiguration.getJumpTapTimeout() shr 16)
    val v7 = 39724 - TextUtils.indexOf("", "", 0, 0)
    val v8 = (992 - (ViewConfiguration.getScrollDefaultDelay() shr 16)).toChar()
    val out2 = arrayOfNulls<Any?>(1)
    decodeString(v6, v7, v8, out2)
    val s2 = (out2[0] as String).intern()

    val v9 = 37 - Process.getElapsedCpuTime().compareTo(0L)
    val v10 = 13976 - (Process.myTid() shr 22)
    val v11 = (28111 - (Process.myPid() shr 22)).toChar()
    val out3 = arrayOfNulls<Any?>(1)
    decodeString(v9, v10, v11, out3)
    val s3 = (out3[0] as String).intern()

    val v12 = ViewConfiguration.getScrollFriction().compareTo(0.0f) + 11
    val v13 = 127 - Process.getElapsedCpuTime().compareTo(0L)
    val v14 = PointF.length(0.0f, 0.0f).compareTo(0.0f).toChar()
    val out4 = arrayOfNulls<Any?>(1)
    decodeString(v12, v13, v14, out4)
    val s4 = (out4[0] as String).intern()

    val v15 = 15401 - ViewConfiguration.getScrollFriction().compareTo(0.0f)
    val v16 = View.resolveSize(0, 0) + 39760
    val v17 = (38747 - KeyEvent.getModifierMetaStateMask().toByte()).toChar()
    val out5 = arrayOfNulls<Any?>(1)
    decodeString(v15, v16, v17, out5)
    val s5 = (out5[0] as String).intern()

    val v18 = 166 - (ViewConfiguration.getFadingEdgeLength() shr 16)
    val v19 = 39140 - (KeyEvent.getMaxKeyCode() shr 16)
    val v20 = (ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar()
    val out6 = arrayOfNulls<Any?>(1)
    decodeString(v18, v19, v20, out6)
    val s6 = (out6[0] as String).intern()

    val v21 = TextUtils.getTrimmedLength("") + 166
    val v22 = 39306 - PointF.length(0.0f, 0.0f).compareTo(0.0f)
    val v23 = (-1 - TextUtils.indexOf("", '0', 0)).toChar()
    val out7 = arrayOfNulls<Any?>(1)
    decodeString(v21, v22, v23, out7)
    val s7 = (out7[0] as String).intern()

    val ret = EnvironmentConfiguration(s0, s1, s2, s3, s4, s5, s6, s7)
    // For example, counterC = 53 gives (53 + 75) % 128 = 0.
    counterD = (counterC + 75) % 0x80
    return ret
}

/**
 * Decodes eight strings into all eight positions; afterwards counterC becomes (counterD + 95) %
 * 128.
 */
fun getVdcaDev4EnvConfig(): EnvironmentConfiguration{
    val v0 = (ViewConfiguration.getKeyRepeatDelay() shr 16) + 29
    val v1 = SystemClock.elapsedRealtimeNanos().compareTo(0L) + 39662
    val v2 = ExpandableListView.getPackedPositionForGroup(0).compareTo(0L).toChar()
    val out0 = arrayOfNulls<Any?>(1)
    decodeString(v0, v1, v2, out0)
    val s0 = (out0[0] as String).intern()

    val v3 = KeyEvent.getModifierMetaStateMask().toByte() + 23
    val v4 = 39641 - View.getDefaultSize(0, 0)
    val v5 = (ImageFormat.getBitsPerPixel(0) + 18968).toChar()
    val out1 = arrayOfNulls<Any?>(1)
    decodeString(v3, v4, v5, out1)
    val s1 = (out1[0] as String).intern()

    val v6 = ViewConfiguration.getZoomControlsTimeout().compareTo(0L) + 35
    val v7 = Color.red(0) + 39573
    val v8 = ExpandableListView.getPackedPositionGroup(0L).toChar()
    val out2 = arrayOfNulls<Any?>(1)
    decodeString(v6, v7, v8, out2)
    val s2 = (out2[0] as String).intern()

    val v9 = Process.getGidForName("") + 37
    val v10 = Color.green(0) + 13976
    val v11 = (ExpandableListView.getPackedPositionChild(0L) + 28112).toChar()
    val out3 = arrayOfNulls<Any?>(1)
    decodeString(v9, v10, v11, out3)
    val s3 = (out3[0] as String).intern()

    val v12 = KeyEvent.normalizeMetaState(0) + 12
    val v13 = 125 - ExpandableListView.getPackedPositionChild(0L)
    val v14 = (1 - SystemClock.elapsedRealtime().compareTo(0L)).toChar()
    val out4 = arrayOfNulls<Any?>(1)
    decodeString(v12, v13, v14, out4)
    val s4 = (out4[0] as String).intern()

    val v15 = 25176 - AndroidCharacter.getMirror('0').code
    val v16 = 14012 - (Process.myTid() shr 22)
    val v17 = (((Process.getThreadPriority(0) + 20) shr 6) + 39322).toChar()
    val out5 = arrayOfNulls<Any?>(1)
    decodeString(v15, v16, v17, out5)
    val s5 = (out5[0] as String).intern()

    val v18 = 166 - View.MeasureSpec.makeMeasureSpec(0, 0)
    val v19 = 39140 - TextUtils.getOffsetBefore("", 0)
    val v20 = Drawable.resolveOpacity(0, 0).toChar()
    val out6 = arrayOfNulls<Any?>(1)
    decodeString(v18, v19, v20, out6)
    val s6 = (out6[0] as String).intern()

    val v21 = AudioTrack.getMaxVolume().compareTo(0.0f) + 165
    val v22 = 39306 - (ViewConfiguration.getKeyRepeatDelay() shr 16)
    // SystemClock.elapsedRealtimeNanos().compareTo(0L) is -1, 0 or 1, so this key char is one of
    // 0xFFFE, 0xFFFF or 0 after the 16-bit narrowing.
    val v23 = (SystemClock.elapsedRealtimeNanos().compareTo(0L) - 1).toChar()
    val out7 = arrayOfNulls<Any?>(1)
    decodeString(v21, v22, v23, out7)
    val s7 = (out7[0] as String).intern()

    val ret = EnvironmentConfiguration(s0, s1, s2, s3, s4, s5, s6, s7)
    counterC = (counterD + 0x5f) % 0x80
    return ret
}

/**
 * Decodes eight strings into all eight positions; counterC is then derived from counterD + 113.
 */
fun getVdcaDev4VpnEnvConfig(): EnvironmentConfiguration{
    val v0 = (ViewConfiguration.getKeyRepeatDelay() shr 16) + 65
    val v1 = (ViewConfiguration.getScrollDefaultDelay() shr 16) + 39500
    val v2 = (Gravity.getAbsoluteGravity(0, 0) + 47049).toChar()
    val out0 = arrayOfNulls<Any?>(1)
    decodeString(v0, v1, v2, out0)
    val s0 = (out0[0] as String).intern()

    val v3 = 8 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)
    val v4 = MotionEvent.axisFromString("") + 39566
    val v5 = ((ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 48517).toChar()
    val out1 = arrayOfNulls<Any?>(1)
    decodeString(v3, v4, v5, out1)
    val s1 = (out1[0] as String).intern()

    val v6 = TextUtils.indexOf("", "", 0) + 36
    val v7 = 39621 - AndroidCharacter.getMirror('0').code
    val v8 = (1 - ViewConfiguration.getZoomControlsTimeout().compareTo(0L)).toChar()
    val out2 = arrayOfNulls<Any?>(1)
    decodeString(v6, v7, v8, out2)
    val s2 = (out2[0] as String).intern()

    val v9 = ExpandableListView.getPackedPositionChild(0L) + 37
    val v10 = 13975 - TextUtils.indexOf("", '0')
    val v11 = (28112 - SystemClock.uptimeMillis().compareTo(0L)).toChar()
    val out3 = arrayOfNulls<Any?>(1)
    decodeString(v9, v10, v11, out3)
    val s3 = (out3[0] as String).intern()

    val v12 = (KeyEvent.getMaxKeyCode() shr 16) + 12
    val v13 = ExpandableListView.getPackedPositionChild(0L) + 127
    val v14 = View.MeasureSpec.makeMeasureSpec(0, 0).toChar()
    val out4 = arrayOfNulls<Any?>(1)
    decodeString(v12, v13, v14, out4)
    val s4 = (out4[0] as String).intern()

    val v15 = KeyEvent.normalizeMetaState(0) + 25128
    val v16 = 14013 - AudioTrack.getMaxVolume().compareTo(0.0f)
    val v17 = (Color.alpha(0) + 39322).toChar()
    val out5 = arrayOfNulls<Any?>(1)
    decodeString(v15, v16, v17, out5)
    val s5 = (out5[0] as String).intern()

    val v18 = 167 - AudioTrack.getMaxVolume().compareTo(0.0f)
    val v19 = 39140 - TypedValue.complexToFloat(0).compareTo(0.0f)
    val v20 = (ExpandableListView.getPackedPositionChild(0L) + 1).toChar()
    val out6 = arrayOfNulls<Any?>(1)
    decodeString(v18, v19, v20, out6)
    val s6 = (out6[0] as String).intern()

    val v21 = View.MeasureSpec.getSize(0) + 166
    val v22 = Color.red(0) + 39306
    val v23 = (AndroidCharacter.getMirror('0').code - 48).toChar()
    val out7 = arrayOfNulls<Any?>(1)
    decodeString(v21, v22, v23, out7)
    val s7 = (out7[0] as String).intern()

    val ret = EnvironmentConfiguration(s0, s1, s2, s3, s4, s5, s6, s7)
    val raw = counterD + 0x71
    counterC = raw % 0x80
    if (raw % 2 != 0) { val divideByZeroException = 54 / 0 }
    return ret
}

/**
 * Decodes seven positional strings plus one passed by name, with an empty string in the sixth
 * position.
 */
fun getVdcaDev5SIMEnvConfig(): EnvironmentConfiguration{
    val v0 = (ViewConfiguration.getScrollDefaultDelay() shr 16) + 29
    val v1 = (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 135968
    val v2 = ExpandableListView.getPackedPositionForGroup(0).compareTo(0L).toChar()
    val out0 = arrayOfNulls<Any?>(1)
    decodeString(v0, v1, v2, out0)
    val s0 = (out0[0] as String).intern()

    val v3 = 7 - ExpandableListView.getPackedPositionChild(0L)
    val v4 = (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 135997
    val v5 = (ViewConfiguration.getWindowTouchSlop() shr 8).toChar()
    val out1 = arrayOfNulls<Any?>(1)
    decodeString(v3, v4, v5, out1)
    val s1 = (out1[0] as String).intern()

    val v6 = ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L) + 35
    val v7 = Process.getGidForName("") + 136006
    val v8 = (56400 - TextUtils.indexOf("", '0', 0)).toChar()
    val out2 = arrayOfNulls<Any?>(1)
    decodeString(v6, v7, v8, out2)
    val s2 = (out2[0] as String).intern()

    val v9 = (Process.myPid() shr 22) + 36
    val v10 = (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 136041
    val v11 = (KeyEvent.getMaxKeyCode() shr 16).toChar()
    val out3 = arrayOfNulls<Any?>(1)
    decodeString(v9, v10, v11, out3)
    val s3 = (out3[0] as String).intern()

    val v12 = 12 - Color.green(0)
    val v13 = Process.getElapsedCpuTime().compareTo(0L) + 125
    val v14 = TextUtils.getOffsetAfter("", 0).toChar()
    val out4 = arrayOfNulls<Any?>(1)
    decodeString(v12, v13, v14, out4)
    val s4 = (out4[0] as String).intern()

    val v15 = View.MeasureSpec.getMode(0) + 166
    val v16 = 39140 - TypedValue.complexToFloat(0).compareTo(0.0f)
    val v17 = (Process.myTid() shr 22).toChar()
    val out5 = arrayOfNulls<Any?>(1)
    decodeString(v15, v16, v17, out5)
    val s5 = (out5[0] as String).intern()

    val v18 = View.MeasureSpec.makeMeasureSpec(0, 0) + 166
    val v19 = 39306 - (ViewConfiguration.getScrollDefaultDelay() shr 16)
    val v20 = ExpandableListView.getPackedPositionForGroup(0).compareTo(0L).toChar()
    val out6 = arrayOfNulls<Any?>(1)
    decodeString(v18, v19, v20, out6)
    val s6 = (out6[0] as String).intern()

    val v21 = 15 - TextUtils.getCapsMode("", 0, 0)
    val v22 = 136077 - (ViewConfiguration.getLongPressTimeout() shr 16)
    val v23 = (ViewConfiguration.getJumpTapTimeout() shr 16).toChar()
    val out7 = arrayOfNulls<Any?>(1)
    decodeString(v21, v22, v23, out7)
    val s7 = (out7[0] as String).intern()

    // apiAuthPath is passed by name. Because the eight-argument calls elsewhere compile without
    // it, that parameter must have a default, and in this object only the two SIM getters set it.
    val ret = EnvironmentConfiguration(s0, s1, s2, s3, s4, "", s5, s6, apiAuthPath = s7)
    // For example, counterD = 123 gives (123 + 5) % 128 = 0.
    counterC = (counterD + 5) % 0x80
    return ret
}

/**
 * Same layout as getVdcaDev5SIMEnvConfig, including the named apiAuthPath and the empty sixth
 * argument, but with different triples and 0x47 (71) as the closing constant.
 */
public fun getVdcaDev5SIMFlow3EnvConfig(): EnvironmentConfiguration{
    val v0 = 29 - Gravity.getAbsoluteGravity(0, 0)
    val v1 = CdmaCellLocation.convertQuartSecToDecDegrees(0).compareTo(0.0) + 135968
    val v2 = (ViewConfiguration.getJumpTapTimeout() shr 16).toChar()
    val out0 = arrayOfNulls<Any?>(1)
    decodeString(v0, v1, v2, out0)
    val s0 = (out0[0] as String).intern()

    val v3 = 8 - PointF.length(0.0f, 0.0f).compareTo(0.0f)
    val v4 = 135997 - View.MeasureSpec.makeMeasureSpec(0, 0)
    val v5 = (ViewConfiguration.getKeyRepeatTimeout() shr 16).toChar()
    val out1 = arrayOfNulls<Any?>(1)
    decodeString(v3, v4, v5, out1)
    val s1 = (out1[0] as String).intern()

    val v6 = ExpandableListView.getPackedPositionForGroup(0).compareTo(0L) + 36
    val v7 = 136092 - Color.red(0)
    val v8 = (ViewConfiguration.getLongPressTimeout() shr 16).toChar()
    val out2 = arrayOfNulls<Any?>(1)
    decodeString(v6, v7, v8, out2)
    val s2 = (out2[0] as String).intern()

    val v9 = 36 - TextUtils.indexOf("", "", 0, 0)
    val v10 = (ViewConfiguration.getScrollDefaultDelay() shr 16) + 136128
    val v11 = (SystemClock.uptimeMillis().compareTo(0L) - 1).toChar()
    val out3 = arrayOfNulls<Any?>(1)
    decodeString(v9, v10, v11, out3)
    val s3 = (out3[0] as String).intern()

    val v12 = Color.alpha(0) + 12
    val v13 = View.MeasureSpec.makeMeasureSpec(0, 0) + 126
    val v14 = (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar()
    val out4 = arrayOfNulls<Any?>(1)
    decodeString(v12, v13, v14, out4)
    val s4 = (out4[0] as String).intern()

    val v15 = View.resolveSizeAndState(0, 0, 0) + 166
    val v16 = 39140 - View.combineMeasuredStates(0, 0)
    val v17 = (AndroidCharacter.getMirror('0').code - 48).toChar()
    val out5 = arrayOfNulls<Any?>(1)
    decodeString(v15, v16, v17, out5)
    val s5 = (out5[0] as String).intern()

    val v18 = 165 - TextUtils.lastIndexOf("", '0', 0)
    val v19 = Gravity.getAbsoluteGravity(0, 0) + 39306
    val v20 = Color.red(0).toChar()
    val out6 = arrayOfNulls<Any?>(1)
    decodeString(v18, v19, v20, out6)
    val s6 = (out6[0] as String).intern()

    val v21 = 15 - View.MeasureSpec.getSize(0)
    val v22 = Process.getElapsedCpuTime().compareTo(0L) + 136076
    val v23 = CdmaCellLocation.convertQuartSecToDecDegrees(0).compareTo(0.0).toChar()
    val out7 = arrayOfNulls<Any?>(1)
    decodeString(v21, v22, v23, out7)
    val s7 = (out7[0] as String).intern()

    val ret = EnvironmentConfiguration(s0, s1, s2, s3, s4, "", s5, s6, apiAuthPath = s7)
    counterC = (counterD + 0x47) % 0x80
    return ret
}

/**
 * Decodes eight strings into all eight positions; counterD is then derived with 0x11, the same
 * constant init uses for its final update.
 */
fun getVdcaDevEnvConfig(): EnvironmentConfiguration{
    val v0 = TextUtils.getCapsMode("", 0, 0) + 28
    val v1 = Color.rgb(0, 0, 0) + 16816688
    val v2 = (Process.getElapsedCpuTime().compareTo(0L) + 16526).toChar()
    val out0 = arrayOfNulls<Any?>(1)
    decodeString(v0, v1, v2, out0)
    val s0 = (out0[0] as String).intern()

    val v3 = 22 - (ViewConfiguration.getEdgeSlop() shr 16)
    val v4 = 13918 - TextUtils.getCapsMode("", 0, 0)
    val v5 = TextUtils.getCapsMode("", 0, 0).toChar()
    val out1 = arrayOfNulls<Any?>(1)
    decodeString(v3, v4, v5, out1)
    val s1 = (out1[0] as String).intern()

    val v6 = 35 - MotionEvent.axisFromString("")
    val v7 = (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 13940
    val v8 = (29128 - View.combineMeasuredStates(0, 0)).toChar()
    val out2 = arrayOfNulls<Any?>(1)
    decodeString(v6, v7, v8, out2)
    val s2 = (out2[0] as String).intern()

    val v9 = Color.rgb(0, 0, 0) + 16777252
    val v10 = KeyEvent.normalizeMetaState(0) + 13976
    val v11 = ((ViewConfiguration.getScrollDefaultDelay() shr 16) + 28111).toChar()
    val out3 = arrayOfNulls<Any?>(1)
    decodeString(v9, v10, v11, out3)
    val s3 = (out3[0] as String).intern()

    val v12 = 12 - TextUtils.getCapsMode("", 0, 0)
    val v13 = (KeyEvent.getMaxKeyCode() shr 16) + 126
    val v14 = (ViewConfiguration.getScrollFriction().compareTo(0.0f) - 1).toChar()
    val out4 = arrayOfNulls<Any?>(1)
    decodeString(v12, v13, v14, out4)
    val s4 = (out4[0] as String).intern()

    val v15 = 25128 - (ViewConfiguration.getTapTimeout() shr 16)
    val v16 = 14011 - TextUtils.lastIndexOf("", '0', 0)
    val v17 = ((ViewConfiguration.getTapTimeout() shr 16) + 39322).toChar()
    val out5 = arrayOfNulls<Any?>(1)
    decodeString(v15, v16, v17, out5)
    val s5 = (out5[0] as String).intern()

    val v18 = 166 - View.resolveSize(0, 0)
    val v19 = 39139 - ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L)
    val v20 = (ViewConfiguration.getEdgeSlop() shr 16).toChar()
    val out6 = arrayOfNulls<Any?>(1)
    decodeString(v18, v19, v20, out6)
    val s6 = (out6[0] as String).intern()

    val v21 = 165 - TextUtils.indexOf("", '0', 0, 0)
    val v22 = 39305 - ImageFormat.getBitsPerPixel(0)
    val v23 = (1 - ViewConfiguration.getZoomControlsTimeout().compareTo(0L)).toChar()
    val out7 = arrayOfNulls<Any?>(1)
    decodeString(v21, v22, v23, out7)
    val s7 = (out7[0] as String).intern()

    val ret = EnvironmentConfiguration(s0, s1, s2, s3, s4, s5, s6, s7)
    counterD = (counterC + 0x11) % 0x80
    return ret
}

/**
 * Decodes eight strings into all eight positions; counterC is then derived from counterD + 0x6D
 * (109).
 */
public fun getVdcaQaEnvConfig(): EnvironmentConfiguration{
    val v0 = 27 - (ViewConfiguration.getKeyRepeatDelay() shr 16)
    val v1 = (ViewConfiguration.getScrollDefaultDelay() shr 16) + 55189
    val v2 = (2459 - ExpandableListView.getPackedPositionChild(0L)).toChar()
    val out0 = arrayOfNulls<Any?>(1)
    decodeString(v0, v1, v2, out0)
    val s0 = (out0[0] as String).intern()

    val v3 = TypedValue.complexToFraction(0, 0.0f, 0.0f).compareTo(0.0f) + 8
    val v4 = (ViewConfiguration.getWindowTouchSlop() shr 8) + 55216
    val v5 = (ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar()
    val out1 = arrayOfNulls<Any?>(1)
    decodeString(v3, v4, v5, out1)
    val s1 = (out1[0] as String).intern()

    val v6 = KeyEvent.normalizeMetaState(0) + 36
    val v7 = 55224 - TextUtils.indexOf("", "", 0)
    val v8 = (ViewConfiguration.getScrollFriction().compareTo(0.0f) - 1).toChar()
    val out2 = arrayOfNulls<Any?>(1)
    decodeString(v6, v7, v8, out2)
    val s2 = (out2[0] as String).intern()

    val v9 = Process.getGidForName("") + 37
    val v10 = ExpandableListView.getPackedPositionType(0L) + 13976
    val v11 = (28111 - TypedValue.complexToFloat(0).compareTo(0.0f)).toChar()
    val out3 = arrayOfNulls<Any?>(1)
    decodeString(v9, v10, v11, out3)
    val s3 = (out3[0] as String).intern()

    val v12 = Process.getElapsedCpuTime().compareTo(0L) + 11
    val v13 = TextUtils.indexOf("", "", 0, 0) + 126
    val v14 = (ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar()
    val out4 = arrayOfNulls<Any?>(1)
    decodeString(v12, v13, v14, out4)
    val s4 = (out4[0] as String).intern()

    val v15 = 25128 - SystemClock.currentThreadTimeMillis().compareTo(-1L)
    val v16 = Color.green(0) + 55260
    val v17 = (1950 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)).toChar()
    val out5 = arrayOfNulls<Any?>(1)
    decodeString(v15, v16, v17, out5)
    val s5 = (out5[0] as String).intern()

    val v18 = Process.getGidForName("") + 167
    val v19 = 39140 - (ViewConfiguration.getJumpTapTimeout() shr 16)
    val v20 = Color.red(0).toChar()
    val out6 = arrayOfNulls<Any?>(1)
    decodeString(v18, v19, v20, out6)
    val s6 = (out6[0] as String).intern()

    val v21 = 166 - (Process.myTid() shr 22)
    val v22 = 39305 - TextUtils.indexOf("", '0', 0, 0)
    val v23 = (ViewConfiguration.getFadingEdgeLength() shr 16).toChar()
    val out7 = arrayOfNulls<Any?>(1)
    decodeString(v21, v22, v23, out7)
    val s7 = (out7[0] as String).intern()

    val ret = EnvironmentConfiguration(s0, s1, s2, s3, s4, s5, s6, s7)
    // For example, counterD = 19 gives (19 + 109) % 128 = 0.
    counterC = (counterD + 0x6D) % 0x80

    return ret
}



/**
 * Decodes eight strings into all eight positions; counterC is then derived from counterD + 0x77
 * (119).
 */
public fun getVdcaQaIntEnvConfig(): EnvironmentConfiguration{

    val v0 = TextUtils.getCapsMode("", 0, 0) + 31
    val v1 = 80386 - Process.getGidForName("")
    val v2 = (TextUtils.lastIndexOf("", '0', 0, 0) + 1).toChar()
    val out0 = arrayOfNulls<Any?>(1)
    decodeString(v0, v1, v2, out0)
    val s0 = (out0[0] as String).intern()

    val v3 = 17 - SystemClock.elapsedRealtimeNanos().compareTo(0L)
    val v4 = 80418 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)
    val v5 = ((Process.myTid() shr 22) + 47248).toChar()
    val out1 = arrayOfNulls<Any?>(1)
    decodeString(v3, v4, v5, out1)
    val s1 = (out1[0] as String).intern()

    val v6 = TextUtils.indexOf("", '0', 0, 0) + 37
    val v7 = (Process.myPid() shr 22) + 80434
    val v8 = (18322 - SystemClock.elapsedRealtime().compareTo(0L)).toChar()
    val out2 = arrayOfNulls<Any?>(1)
    decodeString(v6, v7, v8, out2)
    val s2 = (out2[0] as String).intern()

    val v9 = 35 - TextUtils.indexOf("", '0')
    val v10 = 14024 - AndroidCharacter.getMirror('0').code
    val v11 = (ViewConfiguration.getZoomControlsTimeout().compareTo(0L) + 28110).toChar()
    val out3 = arrayOfNulls<Any?>(1)
    decodeString(v9, v10, v11, out3)
    val s3 = (out3[0] as String).intern()

    val v12 = 12 - TypedValue.complexToFloat(0).compareTo(0.0f)
    val v13 = (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 126
    val v14 = PointF.length(0.0f, 0.0f).compareTo(0.0f).toChar()
    val out4 = arrayOfNulls<Any?>(1)
    decodeString(v12, v13, v14, out4)
    val s4 = (out4[0] as String).intern()

    val v15 = 13787 - KeyEvent.getDeadChar(0, 0)
    val v16 = 80471 - AudioTrack.getMaxVolume().compareTo(0.0f)
    val v17 = (ViewConfiguration.getScrollBarSize() shr 8).toChar()
    val out5 = arrayOfNulls<Any?>(1)
    decodeString(v15, v16, v17, out5)
    val s5 = (out5[0] as String).intern()

    val v18 = 166 - Color.red(0)
    val v19 = ExpandableListView.getPackedPositionGroup(0L) + 39140
    val v20 = (Process.myPid() shr 22).toChar()
    val out6 = arrayOfNulls<Any?>(1)
    decodeString(v18, v19, v20, out6)
    val s6 = (out6[0] as String).intern()

    val v21 = TextUtils.getOffsetBefore("", 0) + 166
    val v22 = 39306 - (ViewConfiguration.getWindowTouchSlop() shr 8)
    val v23 = (ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L) - 1).toChar()
    val out7 = arrayOfNulls<Any?>(1)
    decodeString(v21, v22, v23, out7)
    val s7 = (out7[0] as String).intern()

    val ret = EnvironmentConfiguration(s0, s1, s2, s3, s4, s5, s6, s7)
    val raw = counterD + 0x77
    counterC = raw % 0x80
    if (raw % 2 != 0) { throw NullPointerException() }
    return ret
}

/**
 * Decodes eight strings into all eight positions; counterC is then derived with 0x1F, the constant
 * getAcsSbxEnvConfig adds in the other direction.
 */
public fun getVdcaSandboxEnvConfig():EnvironmentConfiguration{
    val v0 = 38 - (Process.myPid() shr 22)
    val v1 = 108230 - Gravity.getAbsoluteGravity(0, 0)
    val v2 = (1706 - SystemClock.elapsedRealtime().compareTo(0L)).toChar()
    val out0 = arrayOfNulls<Any?>(1)
    decodeString(v0, v1, v2, out0)
    val s0 = (out0[0] as String).intern()

    val v3 = 15 - TextUtils.indexOf("", '0', 0)
    val v4 = SystemClock.elapsedRealtime().compareTo(0L) + 80417
    val v5 = (Drawable.resolveOpacity(0, 0) + 47248).toChar()
    val out1 = arrayOfNulls<Any?>(1)
    decodeString(v3, v4, v5, out1)
    val s1 = (out1[0] as String).intern()

    val v6 = 35 - TextUtils.lastIndexOf("", '0')
    val v7 = Color.argb(0, 0, 0, 0) + 108268
    val v8 = (ViewConfiguration.getTapTimeout() shr 16).toChar()
    val out2 = arrayOfNulls<Any?>(1)
    decodeString(v6, v7, v8, out2)
    val s2 = (out2[0] as String).intern()

    val v9 = ViewConfiguration.getZoomControlsTimeout().compareTo(0L) + 35
    val v10 = 108305 - SystemClock.uptimeMillis().compareTo(0L)
    val v11 = (TextUtils.indexOf("", '0') + 1).toChar()
    val out3 = arrayOfNulls<Any?>(1)
    decodeString(v9, v10, v11, out3)
    val s3 = (out3[0] as String).intern()

    val v12 = ViewConfiguration.getScrollFriction().compareTo(0.0f) + 11
    val v13 = TypedValue.complexToFloat(0).compareTo(0.0f) + 126
    val v14 = AudioTrack.getMinVolume().compareTo(0.0f).toChar()
    val out4 = arrayOfNulls<Any?>(1)
    decodeString(v12, v13, v14, out4)
    val s4 = (out4[0] as String).intern()

    val v15 = 13764 - (Process.myPid() shr 22)
    val v16 = 108340 - (ViewConfiguration.getScrollBarSize() shr 8)
    val v17 = TextUtils.indexOf("", "", 0).toChar()
    val out5 = arrayOfNulls<Any?>(1)
    decodeString(v15, v16, v17, out5)
    val s5 = (out5[0] as String).intern()

    val v18 = 166 - CdmaCellLocation.convertQuartSecToDecDegrees(0).compareTo(0.0)
    val v19 = TextUtils.lastIndexOf("", '0', 0) + 39141
    val v20 = Gravity.getAbsoluteGravity(0, 0).toChar()
    val out6 = arrayOfNulls<Any?>(1)
    decodeString(v18, v19, v20, out6)
    val s6 = (out6[0] as String).intern()

    val v21 = 166 - View.resolveSize(0, 0)
    val v22 = TypedValue.complexToFraction(0, 0.0f, 0.0f).compareTo(0.0f) + 39306
    val v23 = ((Process.getThreadPriority(0) + 20) shr 6).toChar()
    val out7 = arrayOfNulls<Any?>(1)
    decodeString(v21, v22, v23, out7)
    val s7 = (out7[0] as String).intern()

    val ret = EnvironmentConfiguration(s0, s1, s2, s3, s4, s5, s6, s7)
    // For example, counterD = 97 gives (97 + 31) % 128 = 0.
    counterC = (counterD + 0x1F) % 0x80
    return ret
}
}
