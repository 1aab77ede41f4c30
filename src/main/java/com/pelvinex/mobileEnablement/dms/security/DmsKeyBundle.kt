/*
 * Splits a 160-byte key block into five 32-byte keys, each exposed as its own array, and rejects
 * any other length at construction. The init block runs validateLength before the property
 * initializers. A block of the wrong size therefore fails with an Exception whose message comes
 * from decodeString, not with an index error from copyOfRange. decodeString, in the companion,
 * rebuilds a string one character at a time through two static methods that are resolved by
 * reflection and kept in ReflectionCache.methodCache. toString reports only key sizes.
 */
package com.pelvinex.mobileEnablement.dms.security

import android.media.AudioTrack
import android.util.TypedValue
import android.view.ViewConfiguration
import com.pelvinex.mobileEnablement.displayCard.decode.CharPermuter
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import java.lang.reflect.Method

class  DmsKeyBundle(
    private val rawKeyBlock: ByteArray
) {
    /**
     * This block must stay above the key properties. Kotlin runs init blocks and property
     * initializers in declaration order, so moving it lower would let copyOfRange throw first on a
     * short block.
     */
    init {
        validateLength()
    }

    /**
     * This key takes bytes 0 until 32. Each key below takes the next 32-byte slice, ending at 160
     * for extraKey.
     */
    val payloadKey: ByteArray = rawKeyBlock.copyOfRange(0, 32)

    val authenticityKey: ByteArray = rawKeyBlock.copyOfRange(32, 64)

    val fieldKey: ByteArray = rawKeyBlock.copyOfRange(64, 96)

    val identityKey: ByteArray = rawKeyBlock.copyOfRange(96, 128)

    val extraKey: ByteArray = rawKeyBlock.copyOfRange(128, 160)

    fun validateLength() {
        if (rawKeyBlock.size != 160) {
            val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
            // Reduces the complexToFraction result to its sign, 1, 0 or -1, and passes that sign
            // to decodeString as the key.
            val key = if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1
            throw Exception(decodeString("", key).intern())
        }
    }

    /**
     * Prints only the array lengths, so printing a bundle shows no key bytes. extraKey is not
     * included in the output.
     */
    override fun toString(): String {
        return "Payload Confidentiality Key ::" + payloadKey.size + " bytes" +
                "\nAuthenticity Key ::" + authenticityKey.size + " bytes" +
                "\nField Confiedntiality Key ::" + fieldKey.size + " bytes" +
                "\nIdentity Key ::" + identityKey.size + " bytes"

    }

    companion object {
        private const val SEED = -693219996428483020L

        // Decodes an obfuscated string, resolving the per-character helpers reflectively and caching them.
        private fun decodeString(encoded: String?, key: Int): String {
            val source = encoded?.toCharArray()
            val state = CharPermuter()
            // Builds the working char array from the input, the seed xored with a constant, and
            // the key. The loop below then rewrites this array in place, starting at index 4.
            val chars = CharPermuter.permute(SEED xor 0x115ecac6fe020ea6L, source, key)
            state.index = 4
            while (state.index < chars.size) {
                val position = state.index
                val offset = position - 4
                state.offset = offset
                // Each character from index 4 on is xored with one of the first four characters,
                // cycling by position % 4. offset counts from 0 at index 4, so index 5 gives
                // offset 1.
                val mixed = (chars[position].code xor chars[position % 4].code).toLong()
                val cache = ReflectionCache.methodCache
                val charValue = try {
                    // The resolved Method is cached under a fixed integer key, so the class load
                    // and getMethod run only while that cache entry is empty.
                    var method = cache[-913542136]
                    if (method == null) {
                        val complexToFloat = TypedValue.complexToFloat(0)
                        val classId = 2922 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1)
                        val owner = ReflectionCache.loadClass(
                            classId,
                            (ViewConfiguration.getScrollDefaultDelay() shr 16).toChar(),
                            47 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)
                        ) as Class<*>
                        val longType = Long::class.javaPrimitiveType
                        method = owner.getMethod("", longType, longType, longType)
                        cache[-913542136] = method
                    }
                    (method as Method).invoke(null, mixed, offset.toLong(), SEED) as Char
                } catch (e: Throwable) {
                    // Method.invoke wraps failures in InvocationTargetException. Rethrowing the
                    // cause surfaces the invoked method's own exception; the wrapper is rethrown
                    // only when it has no cause.
                    throw e.cause ?: e
                }
                chars[position] = charValue
                try {
                    // A second helper, cached under its own key, is invoked with the CharPermuter
                    // state after each character is written back.
                    var method = cache[1524650808]
                    if (method == null) {
                        val classId = (ViewConfiguration.getTapTimeout() shr 16) + 2969
                        val marker = (ViewConfiguration.getPressedStateDuration() shr 16).toChar()
                        val maxVolume = AudioTrack.getMaxVolume()
                        val version = 48 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)
                        method = (ReflectionCache.loadClass(classId, marker, version) as Class<*>)
                            .getMethod("", Any::class.java, Any::class.java)
                        cache[1524650808] = method
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // The first four characters serve only as the xor prefix and are dropped from the
            // returned string.
            return String(chars, 4, chars.size - 4)
        }
    }
}
