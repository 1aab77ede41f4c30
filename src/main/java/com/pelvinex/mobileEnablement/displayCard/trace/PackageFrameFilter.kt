/*
 * Rewrites a throwable's stack trace in place. Each frame whose class name contains the app's
 * package name becomes a new frame with no line number, and other frames are kept as they were.
 * For each matching frame, trimStackTrace calls decryptString three times to get the class, method
 * and file strings. decryptString turns each input character into a long through two methods. It
 * resolves them reflectively on first use, keeps them in ReflectionCache.methodCache, and gets
 * their names from decryptChunk. The counters and key sit in the companion object, so every
 * instance and call reads and advances the same values.
 */
package com.pelvinex.mobileEnablement.displayCard.trace

import android.content.Context
import android.graphics.PointF
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import com.pelvinex.mobileEnablement.displayCard.decode.Bounds
import com.pelvinex.mobileEnablement.displayCard.dispatch.ThrowableTransformer
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache

import java.lang.reflect.Method

/**
 * A [ThrowableTransformer] that replaces stack trace elements belonging to the application package.
 *
 * When handling a [Throwable], this filter scans each stack frame. If a frame's class name contains
 * the application's package name, it replaces that frame with a frame built from decoded strings.
 * Other frames are kept unchanged.
 *
 * @param context Context used to obtain the package name for filtering stack frames.
 */
class PackageFrameFilter(private val context: Context) : ThrowableTransformer {

    /**
     * All state here is static, so every PackageFrameFilter instance and every decryptString call
     * shares it across calls.
     */
    companion object {

        // State used by the string decoding below.
        var cipherBytes: ByteArray? = null
        var cipherSalt = 0
        /**
         * decryptString advances toggleA and toggleB, and the parity of sums built from them picks
         * which branch each step takes.
         */
        private var toggleA = 0

        private var toggleB = 1
        /**
         * trimStackTrace overwrites guardIndex on each call and frame. guardCount is only ever
         * assigned 1, so trimStackTrace's entry sum is always 66.
         */
        private var guardIndex = 0
        private var guardCount = 1
        /**
         * decryptString combines this with a fixed mask to turn each reflective result into a
         * character value. Only the declaration and init assign it.
         */
        private var cipherKey = 7_690_213_450_697_294_048L


        /**
         * Runs after the property initializers, so cipherBytes changes from null to an empty array
         * and the reassignments leave the other fields at their declared values.
         */
        init {
            initCipherBytes()
            toggleA = 0
            toggleB = 1
            guardIndex = 0
            guardCount = 1
            cipherKey = 7_690_213_450_697_294_048L
        }

        // Populates the byte array used by the decoding logic.
        private fun initCipherBytes() {
            // An empty array is enough for the calls in this file: each passes salt 0, so
            // decryptChunk returns after the first byte without indexing this array.
            cipherBytes = ByteArray(0)
            cipherSalt = 49
        }

        // Decodes a string through reflectively resolved methods and writes it to out[0].
        private fun decryptString(input: String?, key: Int, out: Array<Any?>) {
            // toggleB becomes (toggleA + 61) % 128. toggleA is even on every entry: it starts at
            // 0, and the first pass only stores even values in it. So the sum is odd and the check
            // passes; on the first call toggleB becomes 61.
            val start = toggleA
            val entry = start + 61
            toggleB = entry % 128
            if (entry % 2 == 0) {
                throw NullPointerException()
            }
            val data: CharArray?
            if (input != null) {
                val branch = start + 65
                toggleB = branch % 128
                if (branch % 2 == 0) {
                    data = input.toCharArray()
                    20 / 0
                } else {
                    data = input.toCharArray()
                }
            } else {
                data = null
            }
            // Both reflective methods receive xorKey on every step. high carries the key, and low
            // is the character index that both loops read.
            val xorKey = Bounds()
            xorKey.high = key
            // A null input leaves data null, so this !! throws NullPointerException; callers must
            // pass a string.
            val length = data!!.size
            val longArray = LongArray(length)
            xorKey.low = 0

            // First pass: each character becomes a long through a cached reflective call
            while (xorKey.low < data.size) {
                // Nothing in this loop increments xorKey.low, so the loop advances only if the
                // reflective calls, which receive xorKey, change it.
                val index = xorKey.low
                // toggleB is odd and not changed in this loop, so step is even on every iteration
                // and every character takes the else branch. From toggleB 61, step is 152 and
                // toggleA becomes 24.
                val step = toggleB + 91
                toggleA = step % 128
                if (step % 2 != 0) {
                    val reflectValue = try {
                        val args = arrayOfNulls<Any>(3)
                        args[2] = xorKey
                        args[1] = xorKey
                        args[0] = data[index].code
                        val cache = ReflectionCache.methodCache
                        var method = cache[-799094515]
                        if (method == null) {
                            val cls = ReflectionCache.loadClass(
                                (ViewConfiguration.getFadingEdgeLength() shr 16) + 1165,
                                View.MeasureSpec.getSize(0).toChar(),
                                TextUtils.getCapsMode("", 0, 0) + 46
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decryptChunk(0, 0, 0, name)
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
                        // Reflective invocation wraps the callee's exception. Rethrowing its cause
                        // lets callers see the original exception, and the decode stops with
                        // nothing written to out.
                        throw error.cause ?: error
                    }

                    longArray[index] = reflectValue / (cipherKey or 0x3ffc07a6f935b376L)

                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = xorKey
                        args[0] = xorKey
                        val cache = ReflectionCache.methodCache
                        var method = cache[-1533575469]
                        if (method == null) {
                            val first = TextUtils.indexOf("", "") + 1500
                            val second = (TextUtils.indexOf("", '0') + 32893).toChar()
                            val pointLength = PointF.length(0.0f, 0.0f)
                            val cls = ReflectionCache.loadClass(
                                first,
                                second,
                                (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1) + 47
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decryptChunk(0, 1, 0, name)
                            method = cls.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            cache[-1533575469] = method
                        }
                        (method as Method).invoke(null, *args)
                    } catch (error: Throwable) {
                        throw error.cause ?: error
                    }
                } else {
                    val reflectValue = try {
                        val args = arrayOfNulls<Any>(3)
                        args[2] = xorKey
                        args[1] = xorKey
                        args[0] = data[index].code
                        val cache = ReflectionCache.methodCache
                        // On a cache miss, the class comes from ReflectionCache.loadClass and the
                        // name from decryptChunk. getMethod then finds a static method taking
                        // (int, Object, Object), and it is stored so later characters and calls
                        // skip the lookup.
                        var method = cache[-799094515]
                        if (method == null) {
                            val cls = ReflectionCache.loadClass(
                                (ViewConfiguration.getJumpTapTimeout() shr 16) + 1165,
                                (ViewConfiguration.getScrollBarSize() shr 8).toChar(),
                                46 - View.MeasureSpec.getSize(0)
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decryptChunk(0, 0, 0, name)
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
                        throw error.cause ?: error
                    }

                    // cipherKey xor the mask is one combined constant, because neither operand
                    // changes during decoding.
                    longArray[index] = reflectValue xor (cipherKey xor 0x3ffc07a6f935b376L)

                    try {
                        // The second method gets xorKey in both slots, and its return value is
                        // ignored; it runs after each character's value is stored.
                        val args = arrayOfNulls<Any>(2)
                        args[1] = xorKey
                        args[0] = xorKey
                        val cache = ReflectionCache.methodCache
                        var method = cache[-1533575469]
                        if (method == null) {
                            val cls = ReflectionCache.loadClass(
                                1500 - (KeyEvent.getMaxKeyCode() shr 16),
                                ((ViewConfiguration.getDoubleTapTimeout() shr 16) + 32892).toChar(),
                                46 - TextUtils.indexOf("", '0', 0, 0)
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decryptChunk(0, 1, 0, name)
                            method = cls.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            cache[-1533575469] = method
                        }
                        (method as Method).invoke(null, *args)
                    } catch (error: Throwable) {
                        throw error.cause ?: error
                    }
                }
            }

            // The character-building pass starts again at index 0, which is why low is reset.
            val charArray = CharArray(length)
            xorKey.low = 0

            // Second pass to build final string
            while (xorKey.low < data.size) {
                val index = xorKey.low
                // toggleA is even here and unchanged in this loop, so step is odd every time and
                // execution reaches the assignment after the if. From toggleA 24, step is 125 and
                // toggleB becomes 125.
                val step = toggleA + 101
                toggleB = step % 128
                if (step % 2 == 0) {
                    charArray[index] = longArray[index].toInt().toChar()
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = xorKey
                        args[0] = xorKey
                        val cache = ReflectionCache.methodCache
                        var method = cache[-1533575469]
                        if (method == null) {
                            val cls = ReflectionCache.loadClass(
                                View.getDefaultSize(0, 0) + 1500,
                                (32892 - (ViewConfiguration.getEdgeSlop() shr 16)).toChar(),
                                46 - ExpandableListView.getPackedPositionChild(0L)
                            ) as Class<*>
                            val name = arrayOfNulls<Any>(1)
                            decryptChunk(0, 1, 0, name)
                            method = cls.getMethod(name[0] as String, Any::class.java, Any::class.java)
                            cache[-1533575469] = method
                        }
                        (method as Method).invoke(null, *args)
                    } catch (error: Throwable) {
                        throw error.cause ?: error
                    }
                    throw NullPointerException()
                }
                // toInt().toChar() keeps the low 16 bits of the long, so a value of 0x10041
                // becomes the char 0x0041.
                charArray[index] = longArray[index].toInt().toChar()
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = xorKey
                    args[0] = xorKey
                    val cache = ReflectionCache.methodCache
                    var method = cache[-1533575469]
                    if (method == null) {
                        val cls = ReflectionCache.loadClass(
                            AndroidCharacter.getMirror('0').code + 1452,
                            (32892 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)).toChar(),
                            ExpandableListView.getPackedPositionChild(0L) + 48
                        ) as Class<*>
                        val name = arrayOfNulls<Any>(1)
                        decryptChunk(0, 1, 0, name)
                        method = cls.getMethod(name[0] as String, Any::class.java, Any::class.java)
                        cache[-1533575469] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (error: Throwable) {
                    throw error.cause ?: error
                }
            }

            // The method returns nothing, so the result goes back through the caller's one-element
            // array.
            out[0] = String(charArray)
        }

        // Builds a short string from cipherBytes and writes it to output[0].
        private fun decryptChunk(salt: Int, offset: Short, stringLength: Int, output: Array<Any?>) {
            // Builds a string of 1 - 2*salt bytes. The first byte is offset*4 + 73, and each later
            // byte adds the next cipherBytes value, starting at index 4 - 2*stringLength. Every
            // call here passes salt 0, so arrayEnd is 0 and the loop stops after one byte, for
            // example 77 for offset 1.
            var mask = offset * 4 + 73
            val intLen = salt * 2
            var byteIndex = 4 - stringLength * 2

            val localByteArray = cipherBytes
            // salt must be 0 or below. Salt 1 gives a zero-length array, and the first write would
            // be out of bounds.
            val finalString = ByteArray(1 - intLen)
            val arrayEnd = 0 - intLen
            var writeIndex = -1

            // Only a null cipherBytes shifts the first byte by arrayEnd and starts reading one
            // index later. init sets it non-null, but the field is public and writable.
            if (localByteArray == null) {
                mask = arrayEnd + mask
                byteIndex++
            }

            while (true) {
                writeIndex++
                finalString[writeIndex] = mask.toByte()
                if (writeIndex == arrayEnd) {
                    // ISO-8859-1 maps each byte to the char of the same value, giving exactly one
                    // char per byte.
                    output[0] = String(finalString, Charsets.ISO_8859_1)
                    return
                }
                // mask is an Int, so sums can pass 255, and toByte() keeps only the low 8 bits
                // when the next byte is stored.
                mask += localByteArray!![byteIndex]
                byteIndex++
            }
        }
    }

    /**
     * Replaces the stack trace elements of the provided [Throwable] whose class name
     * contains the application's package name.
     *
     * @param throwable The [Throwable] whose stack trace will be processed.
     * @return The same [Throwable] object with its stack trace modified, or null if input was null.
     */
    override fun trimStackTrace(throwable: Throwable?): Throwable? {
        // guardCount is 1 on every call, so check is 66, which is even, and the method continues.
        val check = guardCount + 65
        guardIndex = check % 128
        if (check % 2 != 0) {
            throw NullPointerException()
        }

        if (throwable != null) {
            // Matching uses substring containment. With package a.b, both a.b.C and x.a.bc.D are
            // replaced.
            val packageName = context.packageName
            val stackTrace = throwable.stackTrace
            // Holds one element per input frame, in order, so the rewritten trace keeps its length
            // and frame order.
            val list = ArrayList<StackTraceElement>()

            for (element in stackTrace) {
                guardIndex = (guardCount + 121) % 128
                val className = element.className
                if (className.contains(packageName)) {
                    val hashString = arrayOfNulls<Any>(1)
                    // The three strings are decoded again for every matching frame, each with key
                    // 52609 plus a platform-derived term. If decoding throws, the throwable keeps
                    // its old trace, because the trace is only assigned at the end.
                    decryptString("", (ViewConfiguration.getPressedStateDuration() shr 16) + 52609, hashString)
                    val classString = arrayOfNulls<Any>(1)
                    decryptString("", 52609 - View.MeasureSpec.makeMeasureSpec(0, 0), classString)
                    val fileString = arrayOfNulls<Any>(1)
                    decryptString("", ExpandableListView.getPackedPositionType(0L) + 52609, fileString)
                    // A line number of -1 marks the line as unavailable. intern() makes repeated
                    // replacement frames share one String instance per value.
                    list.add(
                        StackTraceElement(
                            (hashString[0] as String).intern(),  // Class name
                            (classString[0] as String).intern(), // Method name
                            (fileString[0] as String).intern(),  // Source file
                            -1                                   // No line number
                        )
                    )
                } else {
                    list.add(element) // Keep the original element
                }
            }

            // setStackTrace stores a copy of the array and the same throwable is returned, so
            // anyone holding it sees the change. Its cause and suppressed throwables are not
            // rewritten.
            throwable.stackTrace = list.toTypedArray()
            return throwable
        }
        // A null throwable returns null without reading the context.
        return null
    }
}
