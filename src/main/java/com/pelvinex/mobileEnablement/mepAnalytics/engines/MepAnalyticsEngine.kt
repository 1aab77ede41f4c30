/*
 * Collects analytics events per EventType into EventStorage instances and posts them in batches
 * through a JsonPostService each time a scheduler fires. sendEvents must run first: it stores the
 * configuration and storages, prepares each storage, sets finished, replays the events held by
 * AnalyticsMemoryStorageManager and resumes the timer. Before that, trackEvent only queues events
 * in memory; afterwards it writes them to storage on an IO coroutine and starts the timer. Each
 * timer tick calls hasPendingEvents, which starts a device session, waits for one, or sends one
 * batch and then deletes or re-marks its events by HTTP outcome. Private helpers build log text
 * and the platform name at run time, calling static methods found by reflection and cached in
 * ReflectionCache.
 */
package com.pelvinex.mobileEnablement.mepAnalytics.engines

import android.graphics.Color
import android.media.AudioTrack
import android.os.Build
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.pelvinex.mobileEnablement.displayCard.decode.BlockCipher
import com.pelvinex.mobileEnablement.displayCard.decode.DecodeState
import com.pelvinex.mobileEnablement.displayCard.scheduler.CardStateHandler
import com.pelvinex.mobileEnablement.displayCard.analytics.AnalyticsConfigBundle
import com.pelvinex.mobileEnablement.displayCard.analytics.ClientIdentifiers
import com.pelvinex.mobileEnablement.displayCard.analytics.MemoryCachedEvent
import com.pelvinex.mobileEnablement.displayCard.analytics.ClientAnalyticsRequest
import com.pelvinex.mobileEnablement.displayCard.analytics.MepAnalyticsClient
import com.pelvinex.mobileEnablement.displayCard.config.DeviceInfoProvider
import com.pelvinex.mobileEnablement.displayCard.network2.JsonPostService
import com.pelvinex.mobileEnablement.displayCard.scheduler.AnalyticsScheduler
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import com.pelvinex.mobileEnablement.mepAnalytics.EventType
import com.pelvinex.mobileEnablement.mepAnalytics.database.StorageStatus
import com.pelvinex.mobileEnablement.mepAnalytics.session.DeviceSessionManager
import com.pelvinex.mobileEnablement.mepAnalytics.session.SessionCallback
import com.pelvinex.mobileEnablement.mepAnalytics.storages.AnalyticsMemoryStorageManager
import com.pelvinex.mobileEnablement.mepAnalytics.storages.EventStorage
import com.pelvinex.mobileEnablement.mepAnalytics.utils.sanitizeParams
import com.pelvinex.mobileFoundation.dataProvider.Logger
import com.pelvinex.mobileFoundation.dataProvider.NetworkResult
import com.pelvinex.mobileFoundation.dataProvider.getStatusCode
import java.lang.reflect.Method
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Analytics engine that stores tracked events and sends them in batches.
 */
internal object MepAnalyticsEngine {

    /**
     * Created by sendEvents only when a config is given; while it stays null, every start and stop
     * call is skipped through the safe call.
     */
    internal var timer: CardStateHandler? = null
    /**
     * Pairs the sender that transforms event maps with the storage for each event type; null until
     * sendEvents runs, and trackEvent drops events whose type has no entry.
     */
    private var storages: Map<EventType, Pair<EventSender, EventStorage>>? = null
    /**
     * Set by SessionListener once a session is created; until then trackEvent stores an empty map
     * as the device record.
     */
    private var deviceContext: MepAnalyticsClient? = null
    /**
     * Separates memory queuing from storage writes; only sendEvents sets it and nothing here
     * resets it, so a second sendEvents call returns at once.
     */
    var finished = false

    // Captured at initialize time so startSession() can create a session later.
    private var sessionConfig: AnalyticsConfigBundle? = null
    /**
     * Needed by startSession; while it is null no session is ever started.
     */
    private var deviceInfoSource: DeviceInfoProvider? = null
    /**
     * Supplies the identifiers copied into the device context; each missing value becomes an empty
     * string.
     */
    private var deviceIdentifiers: ClientIdentifiers? = null

    /**
     * Initializes the engine with its storages and configuration; does nothing once finished.
     */
    internal suspend fun sendEvents(
        storages: Map<EventType, Pair<EventSender, EventStorage>>?,
        config: AnalyticsConfigBundle?,
        deviceInfoProvider: DeviceInfoProvider?,
        clientIdentifiers: ClientIdentifiers?
    ) {
        //check once. if completed, return
        if (finished) {
            // Returning before any field is assigned keeps the first configuration; later calls
            // cannot replace it.
            return
        }
        this.sessionConfig = config
        this.storages = storages
        this.deviceInfoSource = deviceInfoProvider
        this.deviceIdentifiers = clientIdentifiers

        // The interval is configured in seconds, so a value of 30 gives 30000 ms. The task runs
        // hasPendingEvents and stops the timer when it returns false, so the timer halts itself
        // once the engine is not ready or nothing is left to send.
        if (config != null) {
            timer = AnalyticsScheduler(
                config.mepAnalyticsConfig.getTimerIntervalInSecond() * 1000L,
                { hasPendingEvents().also { if (!it) timer?.stop() } },
                { }
            )
        }

        // Prepare every storage before events may be sent
        storages?.forEach { (_, storageData) ->
            val (_, eventStorage) = storageData
            // Every storage gets these four calls in this order before finished becomes true;
            // until then trackEvent only writes to memory, so no storage write can interleave with
            // them.
            eventStorage.updateIdleFlag()
            eventStorage.flushRecords()
            eventStorage.deleteExpiredEvents()
            eventStorage.drainEvents()
        }

        // At this time all the existing data should be initialized to the logic database
        finished = true

        // Flush memory storage events that were tracked during initialization
        flushMemoryStorage()

        // Starts the timer only if some storage reports not ready. Events replayed by
        // flushMemoryStorage are written on IO coroutines that call startTimer themselves, so they
        // do not depend on this check.
        resumeTimers()
    }

    /**
     * Starts a device session with the configuration captured by sendEvents().
     */
    private suspend fun startSession() {
        // Both sessionConfig and deviceInfoSource are required; if either is missing this call
        // does nothing, and hasPendingEvents calls it again on a later tick that finds no active
        // job.
        val config = sessionConfig
        if (config == null) {
            return
        }
        val deviceInfoProvider = deviceInfoSource ?: return

        // The SessionListener receives the new session id and builds deviceContext; events stored
        // before that carry an empty device record.
        DeviceSessionManager.initializeSession(
            config.environmentConfig,
            config.httpConfig,
            deviceInfoProvider,
            SessionListener()
        )
    }

    /**
     * Tracks an event. Until initialization has finished the event is kept in memory.
     */
    fun trackEvent(
        storageKey: Map<String, Any?>,
        storageValue: Map<String, Any?>,
        details: Map<String, Any?>,
        eventType: EventType
    ) {
        // Until sendEvents has finished, null values are dropped from all three maps and the event
        // is queued in memory; flushMemoryStorage later replays it through this same method.
        if (!finished) {
            Logger.log(decodeString(intArrayOf(), ExpandableListView.getPackedPositionChild(0L) + 41).intern())
            AnalyticsMemoryStorageManager.addEvent(
                MemoryCachedEvent(
                    eventData = storageValue.filterValues { it != null }.mapValues { it.value!! },
                    generalProperty = details.filterValues { it != null }.mapValues { it.value!! },
                    userProperty = storageKey.filterValues { it != null }.mapValues { it.value!! },
                    eventType = eventType
                )
            )
            return
        }
        Logger.log(
            decodeString(intArrayOf(), 30 - CdmaCellLocation.convertQuartSecToDecDegrees(0).compareTo(0.0)).intern()
        )
        // Only the event data goes through sanitizeParams. In details + sanitizedExtra the
        // right-hand map wins on duplicate keys, so a sanitized data key overrides a general
        // property with the same name.
        val sanitizedExtra = sanitizeParams(storageValue.filterValues { it != null }.mapValues { it.value!! })
        // Each call launches its own IO coroutine and returns at once, so this code does not fix
        // the order of storage writes between concurrent calls.
        CoroutineScope(Dispatchers.IO).launch {
            // An event whose type has no storage, or any event before storages is set, is dropped
            // here without a log.
            val (sender, eventStorage) = storages?.get(eventType) ?: return@launch
            // Kotlin evaluates the arguments left to right: the transformed merged properties,
            // then the result of inserting the device record, then the result of inserting the
            // user-property map.
            eventStorage.insertEventTimed(
                sender.transformMap(details + sanitizedExtra).filterValues { it != null }.mapValues { it.value!! },
                eventStorage.insertRecord(deviceContext?.toMap() ?: emptyMap()),
                eventStorage.insertEvent(storageKey.filterValues { it != null }.mapValues { it.value!! })
            )
            // Starts the timer after every write, but startTimer does nothing while sending is
            // disabled.
            startTimer()
        }
    }

    /**
     * Enables or disables sending; disabling stops the timer.
     */
    fun setEnabled(enabled: Boolean) {
        // Disabling stops the timer, and startTimer refuses to restart it until this is called
        // with true. Enabling goes through resumeTimers, so the timer restarts only if some
        // storage still has data.
        Logger.log("" + enabled)
        this.enabled = enabled
        if (enabled) {
            resumeTimers()
            return
        }
        timer?.stop()
    }

    /**
     * Sends the next stored batch of events. Returns false when the engine is not ready
     * or nothing is waiting to be sent.
     */
    internal suspend fun hasPendingEvents(): Boolean {
        // Returning false here makes the scheduler task stop the timer; a later trackEvent or
        // resumeTimers starts it again.
        if (!finished || null == sessionConfig) {
            Logger.log(decodeString(intArrayOf(), 21 - TextUtils.lastIndexOf("", '0', 0, 0)).intern())
            return false
        }
        val pending = DeviceSessionManager
        when {
            // When isSessionActive reports true nothing is sent on this tick; returning true keeps
            // the timer running for another try.
            pending.isSessionActive() -> {
                Logger.log(
                    decodeChars(
                        10 - TypedValue.complexToFloat(0).compareTo(0f),
                        31 - View.combineMeasuredStates(0, 0),
                        true,
                        104 - TypedValue.complexToFraction(0, 0f, 0f).compareTo(0f),
                        ""
                    ).intern()
                )
                return true
            }
            // With no active job a session is started and true is returned, so a later tick can
            // reach the sending branch.
            !pending.hasActiveJob() -> {
                Logger.log(
                    decodeChars(
                        SystemClock.uptimeMillis().compareTo(0L) + 11,
                        57 - ViewConfiguration.getScrollFriction().compareTo(0f),
                        false,
                        TextUtils.indexOf("", "", 0, 0) + 104,
                        ""
                    ).intern()
                )
                startSession()
                return true
            }
            else -> {
                // Reached only when isSessionActive is false and hasActiveJob is true.
                val storages = storages ?: return false
                val analyticsRequest = sessionConfig ?: return false

                var payload: ClientAnalyticsRequest? = null
                var eventStorage: EventStorage? = null

                // Storages are tried in the map's iteration order, and only the first one with a
                // non-null batch is sent on each tick; the others wait for later ticks.
                for (pair in storages.values) {
                    val storage = pair.second
                    val pendingPayload = storage.loadBatch()

                    if (pendingPayload == null) {
                        continue
                    }

                    payload = pendingPayload
                    eventStorage = storage
                    break
                }

                // No batch in any storage returns false, which stops the timer.
                if (payload == null || eventStorage == null) {
                    return false
                }

                val service = JsonPostService(
                    analyticsRequest.environmentConfig,
                    analyticsRequest.httpConfig
                )

                Logger.log("" + payload.json)
                // The body posted is payload.content, while the log line above shows payload.json.
                val result = service.postJson(payload.content)
                if (result is NetworkResult.Success) {
                    result.statusCode
                    result.headers
                    result.result
                    // On success the events of the batch are deleted from the storage that
                    // produced it.
                    eventStorage.deleteEvents(payload.eventIds)
                }
                // Every result that is not a Failure, Success included, ends the tick with true.
                if (result !is NetworkResult.Failure) {
                    return true
                }
                // Status 400, 413 or 422 deletes the batch so it is never posted again; any other
                // failure sets its events back to READY, so they stay in storage for later ticks.
                when (result.error.getStatusCode()) {
                    400, 413, 422 -> eventStorage.deleteEvents(payload.eventIds)
                    else -> eventStorage.updateEventStatus(payload.eventIds, StorageStatus.READY)
                }
                return true
            }
        }
    }

    /**
     * Called once for each created session. Build.MODEL, Build.VERSION.RELEASE and the default
     * locale's country are read at call time, so a locale change shows up only with the next
     * session.
     */
    private fun createDeviceContext(sessionId: String): MepAnalyticsClient {
        val applicationId = deviceIdentifiers?.primaryKey ?: ""
        val applicationVersion = deviceIdentifiers?.secondaryKey ?: ""
        val sdkVersion = deviceIdentifiers?.optionalToken ?: ""
        val clientId = deviceIdentifiers?.optionalLabel ?: ""
        return MepAnalyticsClient(
            sessionId,
            applicationId,
            applicationVersion,
            sdkVersion,
            clientId,
            Build.MODEL,
            osVersion = Build.VERSION.RELEASE,
            country = Locale.getDefault().country,
            platform = decodeString(
                intArrayOf(),
                ExpandableListView.getPackedPositionForGroup(0).compareTo(0L) + 5
            ).intern()
        )
    }

    private fun flushMemoryStorage() {
        Logger.log(
            decodeChars(
                18 - AudioTrack.getMinVolume().compareTo(0f),
                (ViewConfiguration.getTapTimeout() shr 16) + 40,
                false,
                108 - (ViewConfiguration.getTouchSlop() shr 8),
                ""
            ).intern()
        )

        // Runs right after finished becomes true, so each trackEvent call here takes the storage
        // path instead of queuing the event in memory again.
        val pendingEvents = AnalyticsMemoryStorageManager.getEvents()
        for (event in pendingEvents) {
            trackEvent(
                storageKey = event.userProperty,
                storageValue = event.eventData,
                details = event.generalProperty,
                eventType = event.eventType
            )
        }

        // Clear memory storage after processing
        AnalyticsMemoryStorageManager.clearEvents()
    }

    /**
     * Resume timer functionality, only if there are pending data in storage
     */
    private fun resumeTimers() {
        // True when any storage's isReady() returns false; a null storages map gives false, so the
        // timer is not started.
        val hasPendingData = storages?.values?.any { !it.second.isReady() } == true

        // Only resume timer if there are events to send
        if (hasPendingData) {
            Logger.log(
                decodeChars(
                    30 - (android.os.Process.myPid() shr 22),
                    (ViewConfiguration.getPressedStateDuration() shr 16) + 41,
                    false,
                    110 - KeyEvent.getDeadChar(0, 0),
                    ""
                ).intern()
            )
            // Goes through startTimer, so nothing starts while sending is disabled.
            startTimer()
        } else {
            Logger.log(
                decodeString(intArrayOf(), 39 - ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L)).intern()
            )
        }
    }
    /**
     * Byte deltas that decodeName adds to its first value to build every later character.
     */
    private val blob = byteArrayOf()
    private val blobSize = 85
    /**
     * Key words that decodeString turns into round keys; the rounds read indices 0 to 17, so any
     * non-empty input needs at least 18 entries.
     */
    private var keyData = IntArray(0)
    /**
     * Passed as the second argument of the per-character reflective call in decodeChars.
     */
    private var seedKey = -1493266103
    /**
     * Read only by startTimer and written only by setEnabled; starts out true.
     */
    private var enabled = true

    /**
     * Returns silently while disabled, which covers every timer start in this object.
     */
    private fun startTimer() {
        if (!enabled) return
        Logger.log(
            decodeChars(
                8 - Color.green(0),
                40 - CdmaCellLocation.convertQuartSecToDecDegrees(0).compareTo(0.0),
                false,
                (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 113,
                ""
            ).intern()
        )
        timer?.start()
    }

    // Decodes a string by shifting, optionally rotating and reversing its characters.
    private fun decodeChars(rotation: Int, length: Int, reverse: Boolean, offset: Int, encoded: String?): String {
        // Each output character is offset plus the source code point, then replaced by a
        // reflective call given that value and seedKey. The loop never increments state.index
        // itself; it relies on the second reflective call to advance it. A length of 0 returns an
        // empty string.
        val source = encoded?.toCharArray()
        val state = DecodeState()
        var chars = CharArray(length)
        state.index = 0
        while (state.index < length) {
            val position = state.index
            // encoded must be non-null and at least length characters long whenever length is
            // above 0, or this throws.
            state.current = source!![position]
            chars[position] = (offset + state.current.code).toChar()
            try {
                // The Method is resolved on first use and stored in ReflectionCache.methodCache
                // under a fixed key; later calls skip loadClass and getMethod.
                var method = ReflectionCache.methodCache[-7365674]
                if (method == null) {
                    val owner = ReflectionCache.loadClass(
                        2301 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24),
                        (View.MeasureSpec.makeMeasureSpec(0, 0) + 5199).toChar(),
                        48 - TypedValue.complexToFloat(0).compareTo(0f)
                    ) as Class<*>
                    method = owner.getMethod(
                        decodeName(0, 0, 0x28),
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType
                    )
                    ReflectionCache.methodCache[-7365674] = method
                }
                chars[position] = (method as Method).invoke(null, chars[position].code, seedKey) as Char
            } catch (e: Throwable) {
                // Rethrowing the cause unwraps the InvocationTargetException from Method.invoke,
                // so callers see the exception the target threw.
                throw e.cause ?: e
            }
            try {
                var method = ReflectionCache.methodCache[1162980517]
                if (method == null) {
                    val owner = ReflectionCache.loadClass(
                        848 - Color.argb(0, 0, 0, 0),
                        ((android.os.Process.getThreadPriority(0) + 20) shr 6).toChar(),
                        47 - (ViewConfiguration.getKeyRepeatDelay() shr 16)
                    ) as Class<*>
                    method = owner.getMethod(decodeName(0, 0, 0x29), Any::class.java, Any::class.java)
                    ReflectionCache.methodCache[1162980517] = method
                }
                (method as Method).invoke(null, state, state)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
        // Rotates left by rotation, which must not exceed length. Example: "abcde" with rotation 2
        // copies "ab" to positions 3 and 4 and "cde" to positions 0 to 2, giving "cdeab".
        if (rotation > 0) {
            state.rotation = rotation
            val copy = CharArray(length)
            System.arraycopy(chars, 0, copy, 0, length)
            System.arraycopy(copy, 0, chars, length - state.rotation, state.rotation)
            System.arraycopy(copy, state.rotation, chars, 0, length - state.rotation)
        }
        // Builds the mirror image, where reversed[i] takes chars[length - 1 - i]; the index again
        // advances only through the reflective call.
        if (reverse) {
            val reversed = CharArray(length)
            state.index = 0
            while (state.index < length) {
                val position = state.index
                reversed[position] = chars[length - position - 1]
                try {
                    var method = ReflectionCache.methodCache[1162980517]
                    if (method == null) {
                        val owner = ReflectionCache.loadClass(
                            (ViewConfiguration.getEdgeSlop() shr 16) + 848,
                            (KeyEvent.getMaxKeyCode() shr 16).toChar(),
                            47 - View.MeasureSpec.getMode(0)
                        ) as Class<*>
                        method = owner.getMethod(decodeName(0, 0, 0x29), Any::class.java, Any::class.java)
                        ReflectionCache.methodCache[1162980517] = method
                    }
                    (method as Method).invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            chars = reversed
        }
        return String(chars)
    }

    // Decodes a string from pairs of ints with a 16-round block cipher keyed by keyData.
    private fun decodeString(encoded: IntArray, length: Int): String {
        // Every pair of ints is one 64-bit block split into four 16-bit chars and run through 16
        // rounds, writing four output chars per pair. The result keeps the first length chars, so
        // length must not exceed twice the number of input ints.
        val cipher = BlockCipher()
        val block = CharArray(4)
        val chars = CharArray(encoded.size * 2)
        val keys = keyData
        // Every keyData entry goes through the same reflective int-to-int method, once into
        // firstKeys and once into secondKeys; roundKeys receives secondKeys, and firstKeys only
        // sets the copy length.
        val firstKeys = IntArray(keys.size)
        for (index in keys.indices) {
            firstKeys[index] = try {
                var method = ReflectionCache.methodCache[376612595]
                if (method == null) {
                    val owner = ReflectionCache.loadClass(
                        1831 - (android.os.Process.myPid() shr 22),
                        (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar(),
                        TypedValue.complexToFraction(0, 0f, 0f).compareTo(0f) + 46
                    ) as Class<*>
                    method = owner.getMethod(decodeName(0, 0, 1), Int::class.javaPrimitiveType)
                    ReflectionCache.methodCache[376612595] = method
                }
                (method as Method).invoke(null, keys[index]) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
        val roundKeys = IntArray(firstKeys.size)
        val sourceKeys = keyData
        val secondKeys = IntArray(sourceKeys.size)
        for (index in sourceKeys.indices) {
            secondKeys[index] = try {
                var method = ReflectionCache.methodCache[376612595]
                if (method == null) {
                    val owner = ReflectionCache.loadClass(
                        1831 - (ViewConfiguration.getScrollBarFadeDuration() shr 16),
                        TextUtils.indexOf("", "", 0).toChar(),
                        (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 46
                    ) as Class<*>
                    method = owner.getMethod(decodeName(0, 0, 1), Int::class.javaPrimitiveType)
                    ReflectionCache.methodCache[376612595] = method
                }
                (method as Method).invoke(null, sourceKeys[index]) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
        System.arraycopy(secondKeys, 0, roundKeys, 0, firstKeys.size)
        cipher.index = 0
        while (cipher.index < encoded.size) {
            val position = cipher.index
            val first = encoded[position]
            block[0] = (first shr 16).toChar()
            block[1] = first.toChar()
            block[2] = (encoded[position + 1] shr 16).toChar()
            block[3] = encoded[position + 1].toChar()
            cipher.left = (block[0].code shl 16) + block[1].code
            cipher.right = (block[2].code shl 16) + block[3].code
            // Called on the same array once before the rounds and once after them, for every
            // block.
            BlockCipher.reverseKeys(roundKeys)
            for (round in 0 until 16) {
                // Each round xors the left half with its round key, mixes it, and lets the
                // reflective call compute the new right half from the cipher state; then the
                // halves move along.
                cipher.left = cipher.left xor roundKeys[round]
                val mixed = BlockCipher.mix(cipher.left)
                val next = try {
                    var method = ReflectionCache.methodCache[2045512679]
                    if (method == null) {
                        val owner = ReflectionCache.loadClass(
                            1640 - (ViewConfiguration.getJumpTapTimeout() shr 16),
                            (-1 - android.os.Process.getGidForName("")).toChar(),
                            android.os.Process.getGidForName("") + 52
                        ) as Class<*>
                        method = owner.getMethod(
                            decodeName(0, 0, 0),
                            Any::class.java,
                            Int::class.javaPrimitiveType,
                            Any::class.java,
                            Any::class.java
                        )
                        ReflectionCache.methodCache[2045512679] = method
                    }
                    (method as Method).invoke(null, cipher, mixed, cipher, cipher) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                cipher.left = cipher.right
                cipher.right = next
            }
            // After the 16 rounds the halves are swapped back, and keys 16 and 17 are xored into
            // the right and left halves.
            val left = cipher.left
            cipher.left = cipher.right
            cipher.right = left
            cipher.right = left xor roundKeys[16]
            cipher.left = cipher.left xor roundKeys[17]
            block[0] = (cipher.left ushr 16).toChar()
            block[1] = cipher.left.toChar()
            block[2] = (cipher.right ushr 16).toChar()
            block[3] = cipher.right.toChar()
            BlockCipher.reverseKeys(roundKeys)
            val at = cipher.index
            chars[at * 2] = block[0]
            chars[at * 2 + 1] = block[1]
            chars[at * 2 + 2] = block[2]
            chars[at * 2 + 3] = block[3]
            // The loop has no increment; this reflective call must advance cipher.index for the
            // next block.
            try {
                var method = ReflectionCache.methodCache[1226390995]
                if (method == null) {
                    val owner = ReflectionCache.loadClass(
                        1546 - TextUtils.indexOf("", '0', 0, 0),
                        (34600 - SystemClock.uptimeMillis().compareTo(0L)).toChar(),
                        (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 47
                    ) as Class<*>
                    method = owner.getMethod(decodeName(0, 0, 3), Any::class.java, Any::class.java)
                    ReflectionCache.methodCache[1226390995] = method
                }
                (method as Method).invoke(null, cipher, cipher)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
        return String(chars, 0, length)
    }

    // Builds a short method name from blob, starting at the given base value.
    private fun decodeName(offsetIndex: Int, start: Short, base: Byte): String {
        // With offsetIndex 0 the size is 1, so the result is the single character base + 75 and
        // blob is never read. Any offsetIndex above 0 makes size negative, and ByteArray throws.
        val size = 1 - offsetIndex * 2
        var value = base + 75
        val data = blob
        var position = start * 3 + 4
        val bytes = ByteArray(size)
        var index = 0
        while (true) {
            // For larger sizes each later byte adds the next blob delta, reading from start * 3 +
            // 4 onwards.
            val next = index + 1
            bytes[index] = value.toByte()
            if (next == size) {
                // Masking with 0xff keeps bytes 128 to 255 as char codes 128 to 255 instead of
                // negative values.
                return String(CharArray(size) { (bytes[it].toInt() and 0xff).toChar() })
            }
            val delta = data[position]
            position++
            index = next
            value += delta
        }
    }

    // Stores the device context once the device session has been created.
    private class SessionListener : SessionCallback {
        /**
         * Each new session replaces deviceContext, so trackEvent calls from then on record the
         * newest device context.
         */
        override fun onSessionCreated(sessionId: String) {
            deviceContext = createDeviceContext(sessionId)
        }
    }
}
