/*
 * Cleans analytics parameter maps before use: sanitizeParams rewrites every key through
 * normalizeKey and either keeps each value, cut to 100 characters, or swaps it for a fallback
 * string, while transformValues only trims keys to 24 and values to 36 characters. Every marker
 * and replacement string comes from decodeString, which moves a shared Bounds state through two
 * helpers loaded by reflection and cached under fixed keys in ReflectionCache.methodCache. Both
 * public transforms build a LinkedHashMap, so output order follows input order.
 */
@file:JvmName("ParamSanitizer")

package com.pelvinex.mobileEnablement.mepAnalytics.utils

import android.graphics.Color
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import com.pelvinex.mobileEnablement.displayCard.decode.Bounds
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache

import java.lang.reflect.Method

/**
 * Byte table that decodeName reads from, starting at index offset * 2 + 4.
 */
@JvmField
val nameTable: ByteArray? = byteArrayOf()

@JvmField
val nameTableTag: Int = 26

/**
 * Combined with a second constant in decodeString to form the XOR mask applied to every helper
 * result.
 */
private val cipherKey = -2693968411030676724L

/**
 * Replaces each occurrence of one decoded string with another, then runs the result through
 * ensureLetterPrefix and keeps at most its first 40 characters.
 */
fun normalizeKey(s: String): String {
    val target = arrayOfNulls<Any>(1)
    decodeString("", KeyEvent.normalizeMetaState(0) + 25913, target)
    val oldValue = (target[0] as String).intern()
    val replacement = arrayOfNulls<Any>(1)
    decodeString("", 19661 - TextUtils.getOffsetAfter("", 0), replacement)
    return ensureLetterPrefix(s.replace(oldValue, (replacement[0] as String).intern())).take(40)
}

/**
 * Keys that become equal after trimming collapse into one entry, and the later entry wins; two
 * 30-character keys sharing their first 24 characters give a single entry.
 */
fun transformValues(map: Map<String, Any>): Map<String, Any> {
    val map2 = LinkedHashMap<String, Any>()
    for (entry in map.entries) {
        val key = entry.key.take(24)
        val value = entry.value.toString()
        map2[key] = value.take(36)
    }
    return map2
}

fun sanitizeParams(map: Map<String, Any>): Map<String, Any> {
    val map2 = LinkedHashMap<String, Any>()
    for (entry in map.entries) {
        // Distinct input keys can normalize to the same key, and then the later entry overwrites
        // the earlier one at the put below.
        val key = normalizeKey(entry.key)
        val keyMarker = arrayOfNulls<Any>(1)
        decodeString("", 13001 - TextUtils.getOffsetAfter("", 0), keyMarker)
        val value: String
        // The raw key, not the normalized one, is compared with the marker, and the matching
        // entry's value is normalized with the same rules as a key.
        if (entry.key == (keyMarker[0] as String).intern()) {
            value = normalizeKey(entry.value.toString())
        } else {
            var keepValue = false
            if (entry.value.toString().isNotEmpty()) {
                val excluded = arrayOfNulls<Any>(1)
                decodeString("", (ViewConfiguration.getTouchSlop() shr 8) + 5683, excluded)
                // This compares the raw value object with a String, so a value that is not a
                // String is never treated as the excluded one.
                keepValue = entry.value != (excluded[0] as String).intern()
            }
            value = if (keepValue) {
                entry.value.toString().take(100)
            } else {
                val fallback = arrayOfNulls<Any>(1)
                decodeString("", 53831 - TextUtils.indexOf("", "", 0), fallback)
                (fallback[0] as String).intern()
            }
        }
        map2[key] = value
    }
    return map2
}

/**
 * Adds the prefix when the string starts with the decoded marker
 * or with a character that is not a letter; otherwise returns it unchanged.
 */
private fun ensureLetterPrefix(s: String): String {
    val marker = arrayOfNulls<Any>(1)
    decodeString("", (ViewConfiguration.getPressedStateDuration() shr 16) + 19661, marker)
    if (s.startsWith((marker[0] as String).intern())) {
        return "" + s
    }
    if (!Character.isLetter(s[0])) {
        return "" + s
    }
    return s
}

// Decodes a string constant; the per-character steps run through reflectively resolved helpers.
private fun decodeString(encoded: String, seed: Int, out: Array<Any?>) {
    val chars = encoded.toCharArray()
    // Bounds carries the seed and the current position that both helpers read and update.
    val state = Bounds()
    state.seed = seed
    val length = chars.size
    val scrambled = LongArray(length)
    state.position = 0
    // The loop never advances position itself; it relies on the helper cached under -1533575469 to
    // move state.position forward.
    while (state.position < chars.size) {
        val index = state.position
        val current = chars[index]
        val cache = ReflectionCache.methodCache
        val value = try {
            val args = arrayOf<Any?>(current.code, state, state)
            // The Method is resolved once, from a class given by loadClass and a name built by
            // decodeName, and later lookups reuse the cached entry.
            var method = cache[-799094515]
            if (method == null) {
                val owner = ReflectionCache.loadClass(
                    ExpandableListView.getPackedPositionChild(0L) + 1166,
                    ExpandableListView.getPackedPositionType(0L).toChar(),
                    Process.getGidForName("") + 47
                ) as Class<*>
                val first: Byte = 0
                val second = (first + 1).toByte()
                val name = arrayOfNulls<Any>(1)
                decodeName(first.toInt(), second.toInt(), (second - 1).toByte().toInt(), name)
                method = owner.getMethod(name[0] as String, Int::class.javaPrimitiveType, Any::class.java, Any::class.java)
                cache[-799094515] = method
            }
            (method as Method).invoke(null, *args) as Long
        } catch (e: Throwable) {
            // Reflection wraps the helper's own exception, so its cause is rethrown when one
            // exists.
            throw e.cause ?: e
        }
        scrambled[index] = value xor (cipherKey xor 0x3ffc07a6f935b376L)
        try {
            val args = arrayOf<Any?>(state, state)
            var method = cache[-1533575469]
            if (method == null) {
                val owner = ReflectionCache.loadClass(
                    Color.green(0) + 1500,
                    (32891 - MotionEvent.axisFromString("")).toChar(),
                    SystemClock.elapsedRealtimeNanos().compareTo(0L) + 46
                ) as Class<*>
                val first: Byte = 0
                val second = first
                val name = arrayOfNulls<Any>(1)
                decodeName(first.toInt(), second.toInt(), second.toInt(), name)
                method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                cache[-1533575469] = method
            }
            (method as Method).invoke(null, *args)
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
    }
    val result = CharArray(length)
    // The position is reset so the second pass walks the same indexes again, with the same helper
    // advancing it.
    state.position = 0
    while (state.position < chars.size) {
        val index = state.position
        // Only the low 16 bits of each unmasked long survive the narrowing to Char.
        result[index] = scrambled[index].toInt().toChar()
        try {
            val args = arrayOf<Any?>(state, state)
            val cache = ReflectionCache.methodCache
            var method = cache[-1533575469]
            if (method == null) {
                val owner = ReflectionCache.loadClass(
                    1499 - MotionEvent.axisFromString(""),
                    (32892 - ((Process.getThreadPriority(0) + 20) shr 6)).toChar(),
                    View.MeasureSpec.makeMeasureSpec(0, 0) + 47
                ) as Class<*>
                val first: Byte = 0
                val second = first
                val name = arrayOfNulls<Any>(1)
                decodeName(first.toInt(), second.toInt(), second.toInt(), name)
                method = owner.getMethod(name[0] as String, Any::class.java, Any::class.java)
                cache[-1533575469] = method
            }
            (method as Method).invoke(null, *args)
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
    }
    out[0] = String(result)
}

// Builds a helper method name from the name table.
private fun decodeName(offset: Int, shift: Int, count: Int, out: Array<Any?>) {
    var value = 77 - shift * 4
    val table = nameTable
    var position = offset * 2 + 4
    val span = count * 4
    // The output holds 1 - 4 * count bytes, so count 0 produces a one-byte name.
    val bytes = ByteArray(1 - span)
    val last = 0 - span
    var index = -1
    if (table == null) {
        val next = position + 1
        index = -1
        // When the table is null, the start position is subtracted from the running value and the
        // read position moves forward by one.
        value = -position + value
        position = next
    }
    while (true) {
        index++
        bytes[index] = value.toByte()
        if (index == last) {
            // The String(bytes, hibyte) constructor turns each byte into one char whose high byte
            // is zero.
            out[0] = java.lang.String(bytes, 0).toString()
            return
        }
        val b = table!![position]
        position++
        value = -b + value
    }
}
