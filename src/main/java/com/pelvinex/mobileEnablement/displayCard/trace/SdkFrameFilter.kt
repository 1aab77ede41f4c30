/*
 * Decides whether a throwable is kept. trimStackTrace returns it unchanged when any frame's
 * lower-cased class name contains a marker string, and returns null otherwise or for null input.
 * decryptString produces the marker by turning each input character into a long through two
 * methods. It resolves them reflectively and caches them in ReflectionCache.methodCache, and
 * decryptChunk supplies their names. All decoding state sits in the companion object, shared by
 * every instance and call.
 */
package com.pelvinex.mobileEnablement.displayCard.trace

import android.graphics.Color
import android.media.AudioTrack
import android.os.Process
import android.telephony.cdma.CdmaCellLocation
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import com.pelvinex.mobileEnablement.displayCard.decode.Bounds
import com.pelvinex.mobileEnablement.displayCard.dispatch.ThrowableTransformer
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache

import java.lang.reflect.Method
import java.util.Locale

/**
 * A [ThrowableTransformer] that keeps a [Throwable] only when one of its stack frames has a
 * lower-cased class name containing a decoded marker string.
 * Otherwise `null` is returned.
 */
class SdkFrameFilter: ThrowableTransformer  {

    /**
     * Static state: every instance shares the toggles and key, and they carry over from one call
     * to the next.
     */
    companion object {

        // State used by the string decoding below.
        var cipherBytes: ByteArray? = null
        var cipherSalt = 0

        /**
         * These drive decryptString's parity checks. toggleB starts odd and every value later
         * stored in it is odd, which keeps toggleA even.
         */
        private var toggleA = 0
        private var toggleB = 1

        /**
         * trimStackTrace writes these as it scans frames or meets a null throwable; no decoding
         * step reads them.
         */
        private var toggleD = 0
        private var toggleC = 1

        /**
         * decryptString's first phase xors each reflective result with this key combined with a
         * fixed mask.
         */
        private var cipherKey = 6_340_056_810_808_011_441L

        /**
         * Runs after the initializers: cipherBytes changes from null to an empty array, and the
         * other fields get their declared values again.
         */
        init {
            initCipherBytes()

            toggleA = 0
            toggleB = 1

            toggleD = 0
            toggleC = 1

            cipherKey = 6_340_056_810_808_011_441L
        }

        // Initializes the byte array used by the decoding logic; modifies cipherSalt
        private fun initCipherBytes() {
            // The empty array is never read, because every decryptChunk call here passes
            // messageLength 0 and returns before reading any byte.
            cipherBytes = ByteArray(0)
            cipherSalt = 137
        }

        // Decodes a string through reflectively resolved methods and writes it to outArr[0].
        private fun decryptString(encryptedData: String?, keyVal: Int, outArr: Array<Any?>) {
            // toggleB is odd on every entry, so entry is even and the check passes. On the first
            // call, toggleB 1 gives entry 50 and toggleA 50.
            val entry = toggleB + 49
            toggleA = entry % 128
            if (entry % 2 != 0) {
                throw NullPointerException()
            }
            val encryptedChars = encryptedData?.toCharArray()

            // Both reflective methods receive loopCounter. high holds keyVal and low is the index
            // both loops read. Neither loop increments low itself, so they advance only if those
            // calls change it.
            val loopCounter = Bounds()
            loopCounter.high = keyVal

            // A null encryptedData leaves encryptedChars null, and this !! throws
            // NullPointerException.
            val length = encryptedChars!!.size
            val longArray = LongArray(length)
            loopCounter.low = 0

            // First phase: each character becomes a long through a cached reflective call
            while (loopCounter.low < encryptedChars.size) {
                val index = loopCounter.low
                // On a cache miss, loadClass gives the class and decryptChunk the name. getMethod
                // then finds a static method taking (int, Object, Object), whose Long result is
                // unboxed here.
                val reflectValue = try {
                    val args = arrayOfNulls<Any>(3)
                    args[2] = loopCounter
                    args[1] = loopCounter
                    args[0] = encryptedChars[index].code
                    val cache = ReflectionCache.methodCache
                    var method = cache[-799094515]
                    if (method == null) {
                        val cls = ReflectionCache.loadClass(
                            1165 - ExpandableListView.getPackedPositionGroup(0L),
                            (ViewConfiguration.getScrollBarSize() shr 8).toChar(),
                            46 - (ViewConfiguration.getTouchSlop() shr 8)
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decryptChunk(-1, 0, 1, name)
                        method = cls.getMethod(
                            name[0] as String,
                            Int::class.javaPrimitiveType,
                            Any::class.java,
                            Any::class.java
                        )
                        cache[-799094515] = method
                    }
                    (method as Method).invoke(null, *args) as Long
                } catch (error: Throwable) {
                    // Rethrows the invoked method's own exception instead of the reflective
                    // wrapper, so the decode ends with outArr unchanged.
                    throw error.cause ?: error
                }

                // Xor is its own inverse: applying the same combined constant to the stored long
                // again gives back the reflective result.
                longArray[index] = reflectValue xor (cipherKey xor 0x3ffc07a6f935b376L)

                // The second method receives loopCounter in both slots, and its return value is
                // dropped.
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = loopCounter
                    args[0] = loopCounter
                    val cache = ReflectionCache.methodCache
                    var method = cache[-1533575469]
                    if (method == null) {
                        val first = 1500 - (ViewConfiguration.getJumpTapTimeout() shr 16)
                        val maxVolume = AudioTrack.getMaxVolume()
                        val cls = ReflectionCache.loadClass(
                            first,
                            (32893 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)).toChar(),
                            47 - Color.blue(0)
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decryptChunk(-1, 0, 0, name)
                        method = cls.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        cache[-1533575469] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (error: Throwable) {
                    throw error.cause ?: error
                }
            }

            // Build a new char array from decoded long values
            val resultChars = CharArray(length)
            loopCounter.low = 0
            toggleB = (toggleA + 113) % 128

            while (loopCounter.low < encryptedChars.size) {
                val index = loopCounter.low
                // toggleA is even and not changed in this loop, so step is odd and each iteration
                // reaches the assignment after the if. From toggleA 50, step is 59.
                val step = toggleA + 9
                toggleB = step % 128

                if (step % 2 == 0) {
                    resultChars[index] = longArray[index].toInt().toChar()
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = loopCounter
                        args[0] = loopCounter
                        val cache = ReflectionCache.methodCache
                        var method = cache[-1533575469]
                        if (method == null) {
                            val first = ((Process.getThreadPriority(0) + 20) shr 6) + 1500
                            val second = ((ViewConfiguration.getKeyRepeatDelay() shr 16) + 32892).toChar()
                            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                            val cls = ReflectionCache.loadClass(
                                first,
                                second,
                                47 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1)
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decryptChunk(-1, 0, 0, name)
                            method = cls.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            cache[-1533575469] = method
                        }
                        (method as Method).invoke(null, *args)
                    } catch (error: Throwable) {
                        throw error.cause ?: error
                    }
                    throw NullPointerException()
                }

                // The long is truncated to Int and then to Char, keeping the low 16 bits, so
                // 0x10063 yields char 0x0063.
                resultChars[index] = longArray[index].toInt().toChar()
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = loopCounter
                    args[0] = loopCounter
                    val cache = ReflectionCache.methodCache
                    var method = cache[-1533575469]
                    if (method == null) {
                        val cls = ReflectionCache.loadClass(
                            1500 - (ViewConfiguration.getTouchSlop() shr 8),
                            (32891 - ExpandableListView.getPackedPositionChild(0L)).toChar(),
                            ExpandableListView.getPackedPositionGroup(0L) + 47
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decryptChunk(-1, 0, 0, name)
                        method = cls.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        cache[-1533575469] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (error: Throwable) {
                    throw error.cause ?: error
                }
            }

            val decryptedString = String(resultChars)

            // With toggleA even, exit is odd and the string is written. The first call gives 153,
            // leaving toggleB at 25 for the next entry.
            val exit = toggleA + 103
            toggleB = exit % 128
            if (exit % 2 == 0) {
                throw NullPointerException()
            }
            outArr[0] = decryptedString
        }

        // Builds a short string from cipherBytes and writes it to target[0].
        private fun decryptChunk(index: Int, messageLength: Int, condition: Short, target: Array<Any?>) {
            // Produces messageLength*4 + 1 bytes. The first byte is 77 - condition*4, and each
            // later byte subtracts the next cipherBytes value, read from index + 5 onward. All
            // calls here pass messageLength 0, so only the first byte is built: 73 for condition 1
            // and 77 for condition 0.
            var accumulator = index + 4
            val bytes = cipherBytes
            val lastIndex = messageLength * 4
            var bytePointer = 77 - condition * 4
            val result = ByteArray(lastIndex + 1)
            var offset = -1

            // Only a null cipherBytes changes the first byte, to lastIndex minus accumulator.
            if (bytes == null) {
                offset = -1
                bytePointer = -accumulator + lastIndex
            }

            while (true) {
                offset++
                accumulator++
                result[offset] = bytePointer.toByte()

                if (offset == lastIndex) {
                    // Under ISO-8859-1, each byte becomes one char of the same value.
                    target[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                bytePointer = -bytes!![accumulator] + bytePointer
            }
        }

    }

    /**
     * Checks whether any stack frame of the given [Throwable] has a lower-cased class name
     * containing the decoded marker string.
     *
     * @param throwable The [Throwable] instance to inspect.
     * @return The original [Throwable] if such a frame is found, otherwise `null`.
     */
    override fun trimStackTrace(throwable: Throwable?): Throwable? {
        throwable?.let {
            // Frames are scanned from the top, and the first hit returns at once with the trace
            // unmodified. A throwable with no frames returns null.
            for (element in throwable.stackTrace) {
                val marker = arrayOfNulls<Any>(1)
                // Locale.ROOT makes the lower-casing independent of the device locale. The marker
                // itself is not lower-cased, so a marker containing upper-case letters could never
                // match.
                val lowered = element.className.lowercase(Locale.ROOT)
                // The marker is decoded again for each frame, with key 38611 minus a
                // platform-derived term.
                decryptString("", 38611 - ExpandableListView.getPackedPositionGroup(0L), marker)
                if (lowered.contains((marker[0] as String).intern())) {
                    return throwable
                }
                toggleD = (toggleC + 125) % 128
            }
        } ?: run {
            // A null throwable skips the scan, only updates toggleC, and then falls through to
            // return null.
            toggleC = (toggleD + 33) % 128
        }
        return null
    }
}
