/*
 * Provides a base view model for provisioning screens that holds an event LiveData, a single-event
 * Unit stream and a paused flag, requires runFlow from subclasses and offers overridable
 * advanceState and handleResult hooks. Each of these accessors and hooks also rewrites
 * stateCounter and flowCounter, which sit in the companion object and so are shared by all
 * instances. Some accessors throw depending on a counter's parity, so a read can fail because of
 * earlier calls made in any instance.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.samsungPay

import android.app.Application
import android.content.Intent
import android.graphics.Color
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.RangeState
import com.pelvinex.mobileEnablement.pushProvisioning.livedata.SingleEventLiveData
import java.lang.reflect.Method

abstract class BaseProvisioningViewModel(
    application: Application,
) : AndroidViewModel(application) {

    private val events = MutableLiveData<Any>()

    val liveEvents: MutableLiveData<Any>
        get() {
            // Throws NullPointerException when flowCounter is odd, after stateCounter is already
            // set. Example: flowCounter 0 gives step 11 and stateCounter 11, so events is
            // returned; flowCounter 1 gives 12, so it throws.
            val step = flowCounter + 11
            stateCounter = step % 128
            if (step % 2 == 0) {
                throw NullPointerException()
            }
            return events
        }

    abstract fun runFlow()

    open fun advanceState() {
        // With the initial stateCounter of 1 this gives (1 + 73) % 128 = 74. Overrides that skip
        // super leave the counters untouched.
        flowCounter = (stateCounter + 73) % 128
    }

    open fun handleResult(requestCode: Int, resultCode: Int, data: Intent?, fromResumed: Boolean = false) {
        // The default ignores every argument and only updates stateCounter, e.g. flowCounter 74
        // gives (74 + 91) % 128 = 37.
        stateCounter = (flowCounter + 91) % 128
    }

    private var paused = false

    protected val isPaused: Boolean
        get() {
            var counter = flowCounter
            val step = counter + 1
            stateCounter = step % 128
            val parity = step % 2
            val value = paused
            // When flowCounter is odd, step is even and the division by zero throws
            // ArithmeticException, so paused is returned only while flowCounter is even.
            if (parity == 0) {
                val quotient = 55 / 0
            }
            counter += 113
            stateCounter = counter % 128
            return value
        }

    protected fun setPaused(value: Boolean) {
        // flowCounter moves by 21 + 25 = 46 overall, an even step, so its parity, and with it
        // whether isPaused and liveEvents throw, is kept; e.g. flowCounter 0 gives stateCounter 21
        // and flowCounter 46.
        val step = (flowCounter + 21) % 128
        stateCounter = step
        paused = value
        flowCounter = (step + 25) % 128
    }

    private val unitEvents = SingleEventLiveData<Unit>()

    fun getUnitEvents(): SingleEventLiveData<Unit> {
        // next has the same parity as stateCounter, so this throws NullPointerException when
        // stateCounter is even, after both counters have changed. Example: stateCounter 1 gives
        // flowCounter 20 and next 87, so unitEvents is returned and stateCounter becomes 87.
        val step = (stateCounter + 19) % 128
        flowCounter = step
        val value = unitEvents
        val next = step + 67
        stateCounter = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        return value
    }

    private companion object {
        // Counters whose parity decides whether some calls throw.
        @JvmStatic
        private var cursorA: Int = 0

        @JvmStatic
        private var cursorB: Int = 1

        /**
         * Being companion members, these are read and written by every instance; each update above
         * takes % 128 of a non-negative sum, keeping them in 0..127.
         */
        @JvmStatic
        private var stateCounter: Int = 1

        @JvmStatic
        private var flowCounter: Int = 0

        /**
         * flagA set makes decrypt read bytes; otherwise flagB cleared makes it read codes, and in
         * any other case it reads chars.
         */
        @JvmStatic
        private var flagA: Boolean = true

        @JvmStatic
        private var flagB: Boolean = true

        /**
         * When non-null, each char is remapped through a reflective helper and the remapped copy
         * becomes the lookup table.
         */
        @JvmStatic
        private val keyTable: CharArray? = charArrayOf()

        @JvmStatic
        private var seedKey: Int = 1821380548

        // Decodes an encoded string through reflectively loaded helpers and stores it in out[0].
        @JvmStatic
        private fun decrypt(offset: Int, codes: IntArray?, chars: String?, bytes: String?, out: Array<Any?>) {
            // Throws NullPointerException before any work when cursorB is even; the initial
            // cursorB of 1 gives start 12, so the call proceeds.
            val start = cursorB + 11
            cursorA = start % 128
            if (start % 2 != 0) {
                throw NullPointerException()
            }
            val raw = bytes?.toByteArray(Charsets.ISO_8859_1)
            val text = if (chars != null) {
                cursorA = (cursorB + 123) % 128
                chars.toCharArray()
            } else {
                null
            }
            val range = RangeState()
            var table = keyTable
            if (table != null) {
                cursorA = (cursorB + 29) % 128
                val mapped = CharArray(table.size)
                for (index in table.indices) {
                    cursorA = (cursorB + 83) % 128
                    val code = table[index]
                    val value = try {
                        // The method is resolved only on the first cache miss and then stored
                        // under the same key.
                        var method = ReflectionCache.cache[1075944896]
                        if (method == null) {
                            method = (ReflectionCache.resolveClass(
                                50 - KeyEvent.keyCodeFromString(""),
                                (56810 - ExpandableListView.getPackedPositionChild(0L)).toChar(),
                                View.resolveSizeAndState(0, 0, 0),
                            ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                            ReflectionCache.cache[1075944896] = method
                        }
                        (method as Method).invoke(null, code.code) as Char
                    } catch (error: Throwable) {
                        // Rethrows the cause when there is one, so an exception raised inside the
                        // invoked helper surfaces instead of its reflection wrapper.
                        throw error.cause ?: error
                    }
                    mapped[index] = value
                }
                cursorA = (cursorB + 65) % 128
                table = mapped
            }
            val seed = seedKey
            // The helper's result for seedKey is subtracted from every decoded char.
            val mask = try {
                var method = ReflectionCache.cache[1075974687]
                if (method == null) {
                    method = (ReflectionCache.resolveClass(
                        Color.green(0) + 50,
                        (56811 - (ViewConfiguration.getEdgeSlop() shr 16)).toChar(),
                        ViewConfiguration.getScrollBarFadeDuration() shr 16,
                    ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                    ReflectionCache.cache[1075974687] = method
                }
                (method as Method).invoke(null, seed) as Int
            } catch (error: Throwable) {
                throw error.cause ?: error
            }

            // Output index i reads input index length - 1 - i, so the input is read back to front;
            // for three bytes, result[0] comes from raw[2]. Each byte plus offset indexes table.
            if (flagA) {
                val result = CharArray(raw!!.size)
                range.lower = raw.size
                range.upper = 0
                while (range.upper < range.lower) {
                    val position = range.upper
                    result[position] = (table!![raw[range.lower - 1 - position] + offset].code - mask).toChar()
                    try {
                        // The loop never increments range.upper itself; it only advances through
                        // this helper, which gets range, and ends once upper reaches lower.
                        var method = ReflectionCache.cache[132438052]
                        if (method == null) {
                            val uptimeMillis = SystemClock.uptimeMillis()
                            method = (ReflectionCache.resolveClass(
                                ((Process.getThreadPriority(0) + 20) shr 6) + 50,
                                (TextUtils.indexOf("", "") + 56811).toChar(),
                                1 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1),
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            ReflectionCache.cache[132438052] = method
                        }
                        (method as Method).invoke(null, range, range)
                    } catch (error: Throwable) {
                        throw error.cause ?: error
                    }
                }

                out[0] = String(result)
                return
            }

            // codes are read back to front with offset subtracted, and this loop advances
            // range.upper itself.
            if (!flagB) {
                val result = CharArray(codes!!.size)
                range.lower = codes.size
                range.upper = 0
                while (range.upper < range.lower) {
                    val position = range.upper
                    result[position] = (table!![codes[range.lower - 1 - position] - offset].code - mask).toChar()
                    range.upper = position + 1
                }
                val decoded = String(result)
                cursorB = (cursorA + 1) % 128
                out[0] = decoded
                return
            }

            val step = cursorA + 113
            cursorB = step % 128
            val result = CharArray(text!!.size)
            range.lower = text.size
            // When cursorA + 113 is even the loop starts at index 1, so result[0] keeps the char
            // value zero.
            range.upper = if (step % 2 == 0) 1 else 0
            while (range.upper < range.lower) {
                cursorA = (cursorB + 85) % 128
                val position = range.upper
                result[position] = (table!![text[range.lower - 1 - position].code - offset].code - mask).toChar()
                try {
                    var method = ReflectionCache.cache[132438052]
                    if (method == null) {
                        val elapsedCpuTime = Process.getElapsedCpuTime()
                        method = (ReflectionCache.resolveClass(
                            (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1) + 49,
                            (View.resolveSizeAndState(0, 0, 0) + 56811).toChar(),
                            TextUtils.indexOf("", "", 0),
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        ReflectionCache.cache[132438052] = method
                    }
                    (method as Method).invoke(null, range, range)
                } catch (error: Throwable) {
                    throw error.cause ?: error
                }
            }

            out[0] = String(result)
        }
    }
}
