/*
 * Runs two device checks by calling static methods found through reflection. Each check builds its
 * Method from a loaded class and a name from decodeString, then caches it in ReflectionCache under
 * a fixed key for later calls. The hook check uses the Int the call returns. The root check passes
 * a ContinuationProgressListener and stays suspended until that listener reports.
 */
package com.pelvinex.mobileEnablement.displayCard.root

import android.content.Context
import android.os.Process
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import com.pelvinex.mobileEnablement.displayCard.listener.ProgressListener
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import com.pelvinex.mobileFoundation.dataProvider.Logger
import java.lang.reflect.Method
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object RootDetector {

    /**
     * Returns true when hooking is detected, or when the check itself fails.
     */
    fun isHookDetected(context: Context): Boolean {
        return try {
            // Method.invoke wraps errors in InvocationTargetException, and callStaticMethod
            // rethrows its cause, so the log below shows the invoked code's own error.
            val result = callStaticMethod {
                // A cache hit skips class loading and name decoding; this key must match the one
                // used in put below.
                var method = ReflectionCache.cache[1328037897]
                if (method == null) {
                    val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                    // The cast means a result that is not a Class throws ClassCastException, which
                    // is caught below.
                    val clazz = ReflectionCache.loadClass(
                        java.lang.Long.signum(zoomControlsTimeout) + 277,
                        KeyEvent.keyCodeFromString("").toChar(),
                        TextUtils.indexOf("", '0', 0, 0) + 48
                    ) as Class<*>
                    val zero: Byte = 0
                    val out = arrayOfNulls<Any>(1)
                    decodeString(zero.toShort(), zero, zero, out)
                    // getMethod finds only a public method with one Context parameter, and it is
                    // invoked with a null receiver.
                    method = clazz.getMethod(out[0] as String, Context::class.java)
                    ReflectionCache.cache.put(1328037897, method)
                }
                (method as Method).invoke(null, context) as Int
            }
            // Any nonzero result counts as hooking detected.
            result != 0
        } catch (ex: Throwable) {
            Logger.log("RootDetector.isHookDetected exception $ex")
            true
        }
    }

    /**
     * Checks if the device is rooted. The result is a failure when the check could not be run.
     */
    suspend fun checkDeviceRooted(context: Context): Result<Boolean> = suspendCoroutine { continuation ->
        try {
            // The coroutine's Boolean result comes from the listener's first progress report.
            val listener = ContinuationProgressListener(continuation)
            // The reflective call only starts the check, so the coroutine stays suspended until
            // the listener is called.
            callStaticMethod {
                var method = ReflectionCache.cache[1395401639]
                if (method == null) {
                    val clazz = ReflectionCache.loadClass(
                        324 - TextUtils.indexOf("", '0'),
                        (Process.getGidForName("") + 18590).toChar(),
                        47 - (ViewConfiguration.getFadingEdgeLength() shr 16)
                    ) as Class<*>
                    val zero: Byte = 0
                    val one = (zero + 1).toByte()
                    val out = arrayOfNulls<Any>(1)
                    // With start one instead of zero, the first decoded byte differs from the one
                    // in the hook check.
                    decodeString(zero.toShort(), one, (one - 1).toByte(), out)
                    method = clazz.getMethod(
                        out[0] as String,
                        Context::class.java,
                        Int::class.javaPrimitiveType,
                        ProgressListener::class.java
                    )
                    ReflectionCache.cache.put(1395401639, method)
                }
                (method as Method).invoke(null, context, 999, listener)
            }
        } catch (ex: Throwable) {
            Logger.log("RootDetector.checkDeviceRooted exception $ex")
            // Ends the suspension with a failure when the check could not be started.
            continuation.resume(Result.failure(ex))
        }
    }

    private val encodedBytes: ByteArray? = byteArrayOf()

    /**
     * Decodes a method name from [encodedBytes] into out[0].
     */
    private fun decodeString(quantity: Short, start: Byte, length: Byte, out: Array<Any?>) {
        var value = 100 - start
        // The output has length*4+1 bytes, so length 0 gives one byte and length 2 gives nine.
        val lastIndex = length * 4
        // Encoded bytes are read from index 4-3*quantity, so quantity 0 starts at 4 and quantity 1
        // at 1.
        var index = 4 - quantity * 3
        val byteArray = encodedBytes
        val resultArray = ByteArray(lastIndex + 1)
        var resultIndex = -1
        if (byteArray == null) {
            value -= index
            index++
        }
        while (true) {
            resultIndex++
            resultArray[resultIndex] = value.toByte()
            // The loop stops after writing index lastIndex, so it reads lastIndex encoded entries.
            if (resultIndex == lastIndex) {
                // ISO-8859-1 maps each byte to one char, so the string has as many chars as the
                // array has bytes.
                out[0] = String(resultArray, Charsets.ISO_8859_1)
                return
            }
            // Each next byte is the running value minus the next encoded entry, cut to a byte when
            // stored.
            value -= byteArray!![index]
            index++
        }
    }

    /**
     * Runs a reflective call and rethrows the underlying cause of any failure.
     */
    private inline fun <T> callStaticMethod(block: () -> T): T {
        return try {
            block()
        } catch (e: Throwable) {
            // A Throwable with a cause is replaced by that cause, and one without a cause is
            // rethrown unchanged.
            throw e.cause ?: e
        }
    }
}
