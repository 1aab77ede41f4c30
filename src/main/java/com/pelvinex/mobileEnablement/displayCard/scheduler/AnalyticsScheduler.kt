/*
 * Runs a suspend block repeatedly on its own background HandlerThread, with delayMs between runs,
 * and enters an idle state after a run of false results. Control moves only through messages.
 * start creates the thread and handler and posts PROCESS. handleMessage runs the block and then
 * reposts PROCESS or posts IDLE, and RESTART and resume post PROCESS again. idleCount is the
 * shared state: it is 0 after a true result, it counts false results, and -1 marks the idle state
 * that start and stop check. Log texts are rebuilt at runtime from encoded tables by two decoding
 * routines, whose reflected helpers are found and cached by invokeCached.
 */
package com.pelvinex.mobileEnablement.displayCard.scheduler

import android.graphics.Color
import android.media.AudioTrack
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.pelvinex.mobileEnablement.displayCard.decode.CharRecord
import com.pelvinex.mobileEnablement.displayCard.decode.DecodeState2
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache as ClassResolver
import com.pelvinex.mobileFoundation.dataProvider.Logger
import java.lang.reflect.Method
import kotlin.math.sign
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * block's Boolean result decides whether the failure count resets (true) or grows (false), and
 * onTimeout runs each time an IDLE message is handled.
 */
class AnalyticsScheduler(
    private val delayMs: Long,
    private val block: suspend () -> Boolean,
    private val onTimeout: () -> Unit
) : Handler.Callback, CardStateHandler {

    /**
     * Built in init but started only in start, so its Thread.State shows whether start has already
     * run.
     */
    private val thread: HandlerThread

    /**
     * Null until start runs and again after release; every send goes through ?., so such calls
     * made before start or after release post nothing.
     */
    private var handler: Handler? = null
    /**
     * Counts consecutive false results from block; the value -1 is set only by IDLE and means the
     * scheduler is idle.
     */
    private var idleCount = 0
    init {
        // The thread runs at background priority, and its name is decoded once per instance.
        thread = HandlerThread(
            decodeText(
                ExpandableListView.getPackedPositionForChild(0, 0).sign + 24,
                SystemClock.elapsedRealtimeNanos().sign - 1,
                (ViewConfiguration.getFadingEdgeLength() shr 16).toChar()
            ).intern(),
            Process.THREAD_PRIORITY_BACKGROUND
        )
    }

    /**
     * Only the first call builds the thread and handler; later calls can only restart an idle
     * scheduler.
     */
    override fun start() {
        synchronized(thread) {
            // A HandlerThread can be started once, and starting it again throws
            // IllegalThreadStateException, so the NEW state guards that call.
            var isThreadNew = thread.state == Thread.State.NEW
            if(isThreadNew) {
                Logger.log(
                    decodeText(
                        ExpandableListView.getPackedPositionChild(0L) + 29,
                        (ViewConfiguration.getPressedStateDuration() shr 16) + 23,
                        ((ViewConfiguration.getScrollDefaultDelay() shr 16) + 26114).toChar()
                    ).intern()
                )

                // The thread must start before thread.looper is read; getLooper waits until the
                // looper is prepared, so the Handler below always gets a live looper.
                thread.start()
                handler = Handler(thread.looper, this)
                // The first run is posted with no delay.
                handler?.sendEmptyMessage(SchedulerMessages.PROCESS)
            } else {
                run {
                    // A repeated start does something only when the thread is running and idle; in
                    // every other case it returns without posting.
                    val alive: Boolean = isThreadAlive();
                    if (alive && isCancelled()) {
                        handler?.sendEmptyMessage(SchedulerMessages.RESTART);
                        return@synchronized;
                    }

                    return@synchronized;
                }
            }
        }
    }


    private fun isThreadAlive(): Boolean {
        return thread.isAlive
    }

    private fun isCancelled(): Boolean {
        // -1 is never reached by counting up, because counting starts at 0 and only increments.
        return idleCount == -1
    }

    /**
     * Messages run on the scheduler thread in order, so PROCESS, IDLE and RESTART never interleave
     * with one another there.
     */
    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            SchedulerMessages.PROCESS -> {
                // Drops any queued PROCESS, so a run posted by resume or RESTART does not leave a
                // second delayed run waiting.
                handler?.removeMessages(SchedulerMessages.PROCESS)
                // Unconfined starts block on this thread, but after its first suspension the rest
                // runs on whichever thread resumed it, and the rest includes the idleCount updates
                // and reposts below. handleMessage itself returns as soon as block first suspends.
                CoroutineScope(Dispatchers.Unconfined).launch {
                    if (block()) {
                        // A success clears the count, so IDLE needs idleTimeoutCount false results
                        // in a row.
                        idleCount = 0
                        handler?.sendEmptyMessageDelayed(SchedulerMessages.PROCESS, delayMs)
                        Logger.log(
                            SchedulerLoop.decodeMessage(
                                View.combineMeasuredStates(0, 0).toByte(),
                                AudioTrack.getMinVolume().sign.toInt().toShort(),
                                -845587891 - SystemClock.elapsedRealtimeNanos().sign,
                                -53 - (ViewConfiguration.getTapTimeout() shr 16),
                                635835627 - TextUtils.indexOf("", "")
                            ).intern()
                        )
                    } else {
                        // With idleTimeoutCount 6, false results 1 to 5 each schedule another run
                        // after delayMs. The sixth makes idleCount 6, which fails 6 < 6, so IDLE
                        // is posted instead.
                        idleCount++
                        if (idleCount < idleTimeoutCount) {
                            handler?.sendEmptyMessageDelayed(SchedulerMessages.PROCESS, delayMs)
                            Logger.log("mepAnalytics scheduler idle $idleCount")
                        } else {
                            handler?.sendEmptyMessage(SchedulerMessages.IDLE)
                            Logger.log(
                                SchedulerLoop.decodeMessage(
                                    KeyEvent.normalizeMetaState(0).toByte(),
                                    ExpandableListView.getPackedPositionForGroup(0).sign.toShort(),
                                    -845587893 - ExpandableListView.getPackedPositionChild(0L),
                                    View.MeasureSpec.makeMeasureSpec(0, 0) - 53,
                                    (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 635835593
                                ).intern()
                            )
                        }
                    }
                }
            }
            // Removes pending runs before marking idle, so no queued PROCESS runs block again
            // after onTimeout.
            SchedulerMessages.IDLE -> {
                handler?.removeMessages(SchedulerMessages.PROCESS)
                // The idle marker lets start post RESTART and keeps stop from posting IDLE a
                // second time.
                idleCount = -1
                onTimeout()
                Logger.log(
                    decodeText(
                        KeyEvent.getDeadChar(0, 0) + 29,
                        114 - SystemClock.elapsedRealtime().sign,
                        (SystemClock.elapsedRealtimeNanos().sign + 703).toChar()
                    ).intern()
                )
            }
            // Clears both pending IDLE and PROCESS before posting one fresh PROCESS, so exactly
            // one immediate run is queued and the count starts from 0.
            SchedulerMessages.RESTART -> {
                Logger.log(
                    decodeText(
                        29 - KeyEvent.getDeadChar(0, 0),
                        TextUtils.getOffsetBefore("", 0) + 142,
                        (2887 - Color.green(0)).toChar()
                    ).intern()
                )
                idleCount = 0
                handler?.removeMessages(SchedulerMessages.IDLE)
                handler?.removeMessages(SchedulerMessages.PROCESS)
                handler?.sendEmptyMessage(SchedulerMessages.PROCESS)
            }
        }
        // Every message is reported as handled, including unknown codes, which are ignored.
        return true
    }

    /**
     * Posts IDLE only while the thread runs and the scheduler is not already idle; onTimeout then
     * runs on the scheduler thread, not the caller's.
     */
    override fun stop() {
        if (isThreadAlive() && !isCancelled()) {
            Logger.log(
                decodeText(
                    27 - KeyEvent.keyCodeFromString(""),
                    (ViewConfiguration.getJumpTapTimeout() shr 16) + 86,
                    (Process.myPid() shr 22).toChar()
                ).intern()
            )

            handler?.sendEmptyMessage(SchedulerMessages.IDLE)
        }
    }

    /**
     * Posts PROCESS without resetting idleCount. From idle (-1), a false result makes it 0, which
     * is below 6, so the loop continues and gets one more false result than after RESTART.
     */
    override fun resume() {
        Logger.log(
            decodeText(
                35 - TypedValue.complexToFraction(0, 0.0f, 0.0f).sign.toInt(),
                TextUtils.lastIndexOf("", '0') + 52,
                (Color.rgb(0, 0, 0) + 16777216).toChar()
            ).intern()
        )

        handler?.sendEmptyMessage(SchedulerMessages.PROCESS)
    }

    /** Ends the scheduler: pending work is dropped and its thread stops. */
    override fun release() {
        // Removing everything first and then nulling the handler means a block still running
        // cannot repost, because its handler?. calls find null.
        handler?.removeCallbacksAndMessages(null)
        handler = null
        thread.quitSafely()
    }

    // Message codes handled by this scheduler's thread.
    private object SchedulerMessages {
        /**
         * Message codes must be distinct, because removeMessages matches by code alone.
         */
        const val PROCESS = 1
        const val IDLE = 2
        const val RESTART = 3
    }

    companion object {
        /**
         * Number of consecutive false results from block that switches the scheduler to idle.
         */
        private val idleTimeoutCount = 6

        /**
         * Read by nameFromBytes as a table of byte steps; if it is null, only one-byte names can
         * be built.
         */
        @JvmField
        var nameBytes: ByteArray? = byteArrayOf()

        /**
         * Only its low three bits are used, in decodeText's first helper lookup.
         */
        @JvmField
        var nameSeed: Int = 250

        /**
         * Indexed from offset to offset + count - 1 by decodeText; any index outside the array
         * throws.
         */
        private var encodedChars: CharArray = charArrayOf()

        /**
         * Passed unchanged to the second helper for every character.
         */
        private var seed: Long = 6282758964267903827L

        // Decodes an obfuscated text from the encoded table with the help of reflected helpers.
        private fun decodeText(count: Int, offset: Int, key: Char): String {
            // Works in two passes: first it turns each encoded char into a Long through three
            // reflected helpers, then it narrows each Long to a char.
            val state = CharRecord()
            val values = LongArray(count)
            state.index = 0
            // The loop body never changes state.index itself; it moves on, and the loop ends, only
            // through the helper that is passed state at the end of each step.
            while (state.index < count) {
                val position = state.index
                // position is read before the helpers run, because the index-advancing helper
                // changes state.index.
                val encoded = encodedChars[offset + position]
                val mixed = invokeCached(-1310419349, arrayOf(encoded.code)) {
                    val type = ClassResolver.resolveClass(
                        326 - AudioTrack.getMaxVolume().sign.toInt(),
                        (TextUtils.getOffsetBefore("", 0) + 18589).toChar(),
                        (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 47
                    ) as Class<*>
                    // With nameSeed 250, and 7 gives 2 and second becomes 0, so the name has
                    // length 1.
                    val first = (nameSeed and 7).toByte()
                    val second = (first - 2).toByte()
                    type.getMethod(nameFromBytes(first.toInt(), second.toInt(), second.toInt()), Int::class.javaPrimitiveType)
                } as Long
                // Combines the first helper's result with the character position, seed and the
                // key's code.
                val scrambled = invokeCached(-586668903, arrayOf(mixed, state.index.toLong(), seed, key.code)) {
                    val type = ClassResolver.resolveClass(
                        TextUtils.indexOf("", "", 0) + 1211,
                        View.resolveSize(0, 0).toChar(),
                        Color.alpha(0) + 54
                    ) as Class<*>
                    type.getMethod(
                        nameFromBytes(0, 0, 0),
                        Long::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType
                    )
                } as Long
                // Stored under position, the index taken before this step's advance.
                values[position] = scrambled
                invokeCached(1912590622, arrayOf(state, state)) {
                    val type = ClassResolver.resolveClass(
                        184 - TextUtils.getOffsetBefore("", 0),
                        (14225 - View.resolveSizeAndState(0, 0, 0)).toChar(),
                        TextUtils.lastIndexOf("", '0', 0, 0) + 48
                    ) as Class<*>
                    type.getMethod(nameFromBytes(1, 0, 0), Any::class.java, Any::class.java)
                }
            }
            // Second pass: it resets the index and advances it through the same cached helper.
            val chars = CharArray(count)
            state.index = 0
            while (state.index < count) {
                val position = state.index
                // Keeps only the low 16 bits of each Long, going through Int to Char.
                chars[position] = values[position].toInt().toChar()
                invokeCached(1912590622, arrayOf(state, state)) {
                    val type = ClassResolver.resolveClass(
                        SystemClock.elapsedRealtime().sign + 183,
                        (14225 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)).toChar(),
                        46 - TextUtils.indexOf("", '0', 0)
                    ) as Class<*>
                    type.getMethod(nameFromBytes(1, 0, 0), Any::class.java, Any::class.java)
                }
            }
            return String(chars)
        }

        // Builds a reflected member name from the name table.
        private fun nameFromBytes(first: Int, second: Int, third: Int): String {
            // The name has third * 2 + 1 bytes. The first byte is 111 - first * 2, and each later
            // byte adds nameBytes[index] to the one before, with index starting at second * 3 + 4.
            var index = second * 3 + 4
            val length = third * 2 + 1
            var value = 111 - first * 2
            val source = nameBytes
            val result = ByteArray(length)
            var position = 0
            // With a null table the start shifts, but any name longer than one byte then throws at
            // source!!.
            if (source == null) {
                value += index
                index++
            }
            while (true) {
                val next = position + 1
                result[position] = value.toByte()
                if (next == length) {
                    // ISO_8859_1 maps each byte to the char of the same unsigned value, so the
                    // name is exactly the summed bytes.
                    return String(result, Charsets.ISO_8859_1)
                }
                value += source!![index]
                index++
                position = next
            }
        }
    }


    private object SchedulerLoop {
        /**
         * After each xor, only the low 8, 16 or 32 bits are kept by the following narrowing to
         * Byte, Short or Int.
         */
        private const val XOR_KEY: Long = -0x56f26a3191ee15aeL

        private var nameTable: ByteArray? = byteArrayOf()

        private var encodedShorts: ShortArray? = null

        private var encodedBytes: ByteArray? = byteArrayOf()

        /**
         * The three salts take effect only after being xored with XOR_KEY or passed to the length
         * helper.
         */
        private var lengthSalt = 1846667878
        private var offsetSalt = -1274543771
        private var stepSalt = 1551322227

        // Decodes an obfuscated log text from the encoded tables with the help of reflected helpers.
        fun decodeMessage(key: Byte, shift: Short, mode: Int, lengthSeed: Int, offset: Int): String {
            // The length comes from a reflected helper; -1 means it is read from the encoded
            // tables instead. Each later char is the previous char plus a decoded step, so the
            // text is built as a running sum.
            val state = DecodeState2()
            val builder = StringBuilder()
            var length = invokeCached(-1355265549, arrayOf(lengthSeed, lengthSalt)) {
                val type = ClassResolver.resolveClass(
                    (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 2780,
                    (CdmaCellLocation.convertQuartSecToDecDegrees(0).sign.toInt() + 42731).toChar(),
                    TextUtils.getCapsMode("", 0, 0) + 48
                ) as Class<*>
                val first = (nameTable!![3] - 1).toByte()
                type.getMethod(
                    lookupName(first.toInt(), first.toInt(), first.toInt()),
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType
                )
            } as Int
            // Also decides whether the start position is shifted by one below.
            val fromTable = length == -1
            if (fromTable) {
                var table = encodedBytes
                if (table != null) {
                    val converted = ByteArray(table.size)
                    for (index in table.indices) {
                        // Each byte is passed through the cached helper; a non-null table selects
                        // the byte path below.
                        converted[index] = invokeCached(675338535, arrayOf(table[index].toInt())) {
                            (ClassResolver.resolveClass(
                                ExpandableListView.getPackedPositionForGroup(0).sign + 2922,
                                KeyEvent.keyCodeFromString("").toChar(),
                                47 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)
                            ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                        } as Byte
                    }
                    table = converted
                }
                if (table != null) {
                    val bytes = encodedBytes
                    // The same helper and key as the first length lookup, applied here to offset.
                    val tableIndex = invokeCached(-1355265549, arrayOf(offset, offsetSalt)) {
                        val type = ClassResolver.resolveClass(
                            2780 - View.MeasureSpec.makeMeasureSpec(0, 0),
                            (ExpandableListView.getPackedPositionChild(0L) + 42732).toChar(),
                            (ViewConfiguration.getWindowTouchSlop() shr 8) + 48
                        ) as Class<*>
                        val first = (nameTable!![3] - 1).toByte()
                        type.getMethod(
                            lookupName(first.toInt(), first.toInt(), first.toInt()),
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                    } as Int
                    // The sum is narrowed to a Byte, so the length falls in -128..127, and a
                    // non-positive result gives an empty string.
                    length = ((bytes!![tableIndex].toLong() xor XOR_KEY).toInt().toByte()
                            + (lengthSalt.toLong() xor XOR_KEY).toInt()).toByte().toInt()
                } else {
                    // The Short path keeps the length in the Short range, with the same narrowing
                    // rule.
                    length = ((encodedShorts!![offset + (offsetSalt.toLong() xor XOR_KEY).toInt()].toLong() xor XOR_KEY)
                        .toInt().toShort() + (lengthSalt.toLong() xor XOR_KEY).toInt()).toShort().toInt()
                }
            }
            // A length of 0 or less skips decoding entirely.
            if (length > 0) {
                // Reading starts here and moves backward, because each step below uses position--.
                val start = offset + length - 2 + (offsetSalt.toLong() xor XOR_KEY).toInt()
                state.position = start + if (fromTable) 1 else 0
                // The helper sets state.current to the first char and returns the builder, which
                // gets that char appended.
                val result = invokeCached(1003200866, arrayOf(state, mode, stepSalt, builder)) {
                    val type = ClassResolver.resolveClass(
                        Color.argb(0, 0, 0, 0) + 3250,
                        (ViewConfiguration.getScrollFriction().sign.toInt() + 20793).toChar(),
                        47 - TextUtils.getCapsMode("", 0, 0)
                    ) as Class<*>
                    type.getMethod(
                        "",
                        Any::class.java,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Any::class.java
                    )
                }
                (result as StringBuilder).append(state.current)
                state.previous = state.current
                var table = encodedBytes
                if (table != null) {
                    val converted = ByteArray(table.size)
                    for (index in table.indices) {
                        converted[index] = (table[index].toLong() xor XOR_KEY).toInt().toByte()
                    }
                    table = converted
                }
                // The byte or short table is chosen only by whether encodedBytes is non-null.
                val useBytes = table != null
                state.counter = 1
                while (state.counter < length) {
                    if (useBytes) {
                        val value = (encodedBytes!![state.position--].toLong() xor XOR_KEY).toInt().toByte()
                        // For example, with previous code 100, a narrowed value + shift of 5 and
                        // key 0, the next char code is 105.
                        state.current = (state.previous.code + ((value + shift).toByte().toInt() xor key.toInt())).toChar()
                    } else {
                        val value = (encodedShorts!![state.position--].toLong() xor XOR_KEY).toInt().toShort()
                        state.current = (state.previous.code + ((value + shift).toShort().toInt() xor key.toInt())).toChar()
                    }
                    builder.append(state.current)
                    state.previous = state.current
                    // length chars are produced in total: one from the helper and length - 1 from
                    // this loop.
                    state.counter = state.counter + 1
                }
            }
            return builder.toString()
        }

        // Builds a reflected member name from the name table.
        private fun lookupName(first: Int, second: Int, third: Int): String {
            // The name has second * 3 + 1 bytes. The first byte is first * 4 + 69, and later bytes
            // add nameTable[index], starting at 4 - third * 2; callers pass the same argument
            // three times.
            var index = 4 - third * 2
            var value = first * 4 + 69
            val length = second * 3 + 1
            val source = nameTable
            val result = ByteArray(length)
            var position = 0
            if (source == null) {
                value += index
                index++
            }
            while (true) {
                val next = position + 1
                result[position] = value.toByte()
                if (next == length) {
                    return String(result, Charsets.ISO_8859_1)
                }
                value += source!![index]
                index++
                position = next
            }
        }
    }

}

// Resolves a reflected helper once, caches it and invokes it, rethrowing the helper's own failure.
private fun invokeCached(key: Int, args: Array<Any?>, lookup: () -> Method): Any? {
    try {
        val cache = ClassResolver.methodCache
        // Entries are keyed only by key, so each key must always mean the same method; 1912590622
        // is looked up twice, both times with the same signature.
        var method: Any? = cache[key]
        if (method == null) {
            method = lookup()
            cache[key] = method
        }
        // A null receiver means only static methods can be called here.
        return (method as Method).invoke(null, *args)
    } catch (e: Throwable) {
        // InvocationTargetException is replaced by its cause; any other throwable, including one
        // from lookup, is also replaced by its cause if it has one.
        throw e.cause ?: e
    }
}
