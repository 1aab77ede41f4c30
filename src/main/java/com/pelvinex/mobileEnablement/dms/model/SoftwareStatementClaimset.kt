/*
 * Holds the claims of a software statement as a Gson-mapped data class, where two string fields
 * get default text built when an instance is created without them. Each default calls defaultText,
 * which runs decrypt with a seed and key char computed from platform calls. Decrypt looks up
 * helper methods by reflection through ReflectionCache, stores them under fixed int ids, and calls
 * them once per output char on a shared CharSlot. The companion's counters decryptStep and
 * decryptPhase are shared by every call, so the branches decrypt takes depend on how many times it
 * has run before.
 */
package com.pelvinex.mobileEnablement.dms.model

import android.graphics.ImageFormat
import android.media.AudioTrack
import android.os.Process
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.google.gson.annotations.SerializedName
import com.pelvinex.mobileEnablement.displayCard.decode.CharSlot
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import java.lang.reflect.Method
import kotlin.math.sign

/**
 * Every field is nullable with a null default except softwareModeHint and oauth2Version, whose
 * defaults are recomputed from platform calls each time the constructor fills them in.
 */
data class SoftwareStatementClaimset(
    @SerializedName("software_id")
    val softwareId: String? = null,
    @SerializedName("software_version")
    val softwareVersion: String? = null,
    @SerializedName("software_mode_hint")
    val softwareModeHint: String = defaultText(
        Process.getElapsedCpuTime().sign + 1100269174,
        (53390 - TextUtils.getTrimmedLength("")).toChar()
    ),
    @SerializedName("client_kid")
    val clientKid: String? = null,
    @SerializedName("ueba_id")
    val uebaid: String? = null,
    @SerializedName("tenancy_context")
    val tenancyContext: TenancyContext? = null,
    @SerializedName("uebas")
    val uebas: List<Ueba>? = null,
    @SerializedName("oauth2_version")
    val oauth2Version: String = defaultText(
        406074846 - (Process.myTid() shr 22),
        (62181 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)).toChar()
    ),
    @SerializedName("oidc_version")
    val oidcVersion: String? = null
) {

    /**
     * Replaces the generated data-class toString by concatenating each property in declaration
     * order; null properties print as the text null.
     */
    override fun toString(): String =
        "SoftwareStatementClaimset(softwareId=" + softwareId + ", softwareVersion=" + softwareVersion +
            ", softwareModeHint=" + softwareModeHint + ", clientKid=" + clientKid + ", uebaid=" + uebaid +
            ", tenancyContext=" + tenancyContext + ", uebas=" + uebas + "" + oauth2Version +
            ", oidcVersion=" + oidcVersion + ")"

    /**
     * Holds the decoding routine and the state it shares across calls: the step counters change on
     * each decrypt, and the xor seeds are combined with KEY_MASK for every output char.
     */
    companion object {

        // Equals 0x95798E5A77E00F9A as a signed long.
        private const val KEY_MASK = -0x6A8671A5881FF066L

        /**
         * Byte deltas that methodName adds one by one after the first byte; every call in this
         * class passes count 0, which yields a one-byte name and never reads the table.
         */
        @JvmField
        val nameTable: ByteArray? = byteArrayOf()

        /**
         * Masked with 0xb to form the start of the third methodName call: 166 and 0xb is 2.
         */
        @JvmField
        val nameSeed: Int = 166

        /**
         * Rolling counter kept modulo 128; decrypt reassigns it on the data branch, the table
         * branch and in every loop round.
         */
        private var decryptStep = 0
        /**
         * Set to (decryptStep + 7) mod 128 on each entry and read by the table check and the
         * per-round update.
         */
        private var decryptPhase = 1
        /**
         * These three seeds are only read, never reassigned in this class; each is xored with
         * KEY_MASK before use.
         */
        private var xorSeedLong = -5515662747802833088L
        private var xorSeedInt = 2011172762
        private var xorSeedChar = '\u0f9a'

        /**
         * Decrypt returns its result through a one-slot array; interning makes equal results share
         * one String instance.
         */
        private fun defaultText(seed: Int, key: Char): String {
            val out = arrayOfNulls<Any>(1)
            decrypt(seed, key, "", "", "", out)
            return (out[0] as String).intern()
        }

        /**
         * Decodes dataText char by char: each round gets two indices from reflected helpers, lets
         * a third helper work on the slot, writes a fourth helper's char into tableState and the
         * slot's symbol into keyState at secondIndex, then xors that symbol with the data char and
         * seed terms. Preconditions: dataText and keyText must be non-null, keyText needs at least
         * four chars and tableText at least three.
         */
        private fun decrypt(
            seed: Int,
            key: Char,
            tableText: String?,
            keyText: String?,
            dataText: String?,
            out: Array<Any?>
        ) {
            // For example, decryptStep 0 gives entry 7 and phase 7; odd entry values pass the
            // check below.
            val entry = decryptStep + 7
            var step = entry % 128
            decryptPhase = step
            // An even entry ends the call before any input is read.
            if (entry % 2 == 0) {
                throw NullPointerException()
            }
            val data: CharArray?
            if (dataText != null) {
                // Stores (phase + 75) mod 128 as decryptStep; phase 7 gives 82.
                step += 75
                decryptStep = step % 128
                data = dataText.toCharArray()
            } else {
                data = null
            }
            val keyChars = keyText?.toCharArray()
            val table: CharArray?
            if (tableText != null) {
                // Parity of (phase + 29) picks the branch below; phase 7 gives 36, which is even.
                val check = decryptPhase + 29
                decryptStep = check % 128
                if (check % 2 != 0) {
                    table = tableText.toCharArray()
                    // Deliberately fails with ArithmeticException on this path.
                    @Suppress("DIVISION_BY_ZERO", "UNUSED_VARIABLE")
                    val trap = 87 / 0
                } else {
                    table = tableText.toCharArray()
                }
            } else {
                table = null
            }
            // Offset is the loop index; symbol is read after the helpers have run on the slot.
            val slot = CharSlot()
            val keyLength = keyChars!!.size
            // Mutable copies, because each round overwrites the entries at secondIndex.
            val keyState = CharArray(keyLength)
            val tableLength = table!!.size
            val tableState = CharArray(tableLength)
            System.arraycopy(keyChars, 0, keyState, 0, keyLength)
            System.arraycopy(table, 0, tableState, 0, tableLength)
            // Only the first key char is mixed with key, and only the third table char is offset
            // by seed.
            keyState[0] = (keyState[0].code xor key.code).toChar()
            tableState[2] = (tableState[2].code + seed).toChar()
            val dataLength = data!!.size
            val result = CharArray(dataLength)
            slot.offset = 0
            while (slot.offset < dataLength) {
                // Uses the phase set on entry, so every round stores the same value.
                decryptStep = (decryptPhase + 83) % 128
                val cache = ReflectionCache.methodCache
                val firstIndex: Int
                try {
                    // The first round finds no entry, resolves the owner class and a public method
                    // taking one Object, and caches it; later rounds reuse it.
                    var method = cache[-892401748]
                    if (method == null) {
                        val owner = ReflectionCache.loadClass(
                            View.resolveSize(0, 0) + 2349,
                            ((ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 11642).toChar(),
                            TextUtils.getTrimmedLength("") + 48
                        ) as Class<*>
                        val start: Byte = 0
                        val count: Byte = start
                        val name = arrayOfNulls<Any>(1)
                        methodName(start.toShort(), count.toShort(), count, name)
                        method = owner.getMethod(name[0] as String, Any::class.java)
                        cache[-892401748] = method
                    }
                    firstIndex = (method as Method).invoke(null, slot) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val secondIndex: Int
                try {
                    var method = cache[130614404]
                    if (method == null) {
                        val owner = ReflectionCache.loadClass(
                            (ViewConfiguration.getDoubleTapTimeout() shr 16) + 2445,
                            TextUtils.getOffsetAfter("", 0).toChar(),
                            (ViewConfiguration.getJumpTapTimeout() shr 16) + 48
                        ) as Class<*>
                        val start: Byte = 3
                        val count = (start - 3).toByte()
                        val name = arrayOfNulls<Any>(1)
                        methodName(start.toShort(), count.toShort(), count, name)
                        method = owner.getMethod(name[0] as String, Any::class.java)
                        cache[130614404] = method
                    }
                    secondIndex = (method as Method).invoke(null, slot) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Offset % 4 cycles over the first four key chars; offset 5 reads keyState[1].
                val keyProduct = keyState[slot.offset % 4].code * 32718
                val tableChar = tableState[firstIndex]
                try {
                    var method = cache[1010362593]
                    if (method == null) {
                        val maxVolume = AudioTrack.getMaxVolume()
                        val owner = ReflectionCache.loadClass(
                            (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 1593,
                            (View.getDefaultSize(0, 0) + 6158).toChar(),
                            ImageFormat.getBitsPerPixel(0) + 47
                        ) as Class<*>
                        // Gives start 2 and count 0.
                        val start = (nameSeed and 0xb).toByte()
                        val count = (start - 2).toByte()
                        val name = arrayOfNulls<Any>(1)
                        methodName(start.toShort(), count.toShort(), count, name)
                        method = owner.getMethod(
                            name[0] as String,
                            Any::class.java,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        cache[1010362593] = method
                    }
                    (method as Method).invoke(null, slot, keyProduct, tableChar.code)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val mixedProduct = keyState[secondIndex].code * 32718
                // Reads the same table entry as tableChar, at firstIndex.
                val mixedChar = tableState[firstIndex]
                val swapped: Char
                try {
                    var method = cache[-85912023]
                    if (method == null) {
                        val owner = ReflectionCache.loadClass(
                            TextUtils.indexOf("", '0', 0) + 2208,
                            (38036 - ExpandableListView.getPackedPositionChild(0L)).toChar(),
                            (Process.myTid() shr 22) + 48
                        ) as Class<*>
                        val count: Byte = 0
                        val name = arrayOfNulls<Any>(1)
                        methodName(55.toShort(), count.toShort(), count, name)
                        method = owner.getMethod(
                            name[0] as String,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        cache[-85912023] = method
                    }
                    swapped = (method as Method).invoke(null, mixedProduct, mixedChar.code) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Later rounds that land on secondIndex see these updated values.
                tableState[secondIndex] = swapped
                keyState[secondIndex] = slot.symbol
                val symbol = keyState[secondIndex]
                val index = slot.offset
                // The final toInt().toChar() keeps only the low 16 bits, so only the low 16 bits
                // of the symbol, the data char and each seed term affect the output char.
                result[index] = (symbol.code.toLong() xor data[index].code.toLong() xor
                    (xorSeedLong xor KEY_MASK) xor
                    (xorSeedInt.toLong() xor KEY_MASK).toInt().toLong() xor
                    (xorSeedChar.code.toLong() xor KEY_MASK).toInt().toChar().code.toLong()).toInt().toChar()
                slot.offset = index + 1
            }
            // The caller reads the decoded text from out[0].
            out[0] = String(result)
        }

        /**
         * Builds a name one byte at a time: the first byte is 120 - start and each later byte adds
         * the next nameTable entry, read from index 4 - end * 2 onward. The name is 1 - 2 * count
         * bytes long, so count 0 stores one byte and returns.
         */
        private fun methodName(start: Short, end: Short, count: Byte, out: Array<Any?>) {
            var position = 4 - end * 2
            var value = 120 - start
            val doubled = count * 2
            val source = nameTable
            val bytes = ByteArray(1 - doubled)
            val last = 0 - doubled
            var written = -1
            // Without a table, the first value becomes last + position, and position advances by
            // one.
            if (source == null) {
                val previous = position
                position++
                value = last + previous
            }
            while (true) {
                written++
                bytes[written] = value.toByte()
                // Stops once index last has been written, which is the final slot of bytes.
                if (written == last) {
                    // Each byte becomes one char with a zero high byte.
                    out[0] = String(CharArray(bytes.size) { (bytes[it].toInt() and 0xFF).toChar() })
                    return
                }
                val delta = source!![position]
                position++
                value += delta
            }
        }
    }
}
