/*
 * Stores analytics events in a database reached through the DatabaseMigration DAOs and turns them
 * into request payloads. Client and user-property payloads are each stored once, found again by an
 * order-independent hash, and events point to them by id. loadBatch takes up to 20 READY events
 * and joins each one with its two rows. It keeps the batch within the configured byte limits,
 * groups events that share a client and user property, and writes the groups into a
 * ClientAnalyticsRequest. Several methods share a ready flag: insertEventTimed clears it, and the
 * count-based methods set it from row counts.
 */
package com.pelvinex.mobileEnablement.mepAnalytics.storages


import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import androidx.annotation.VisibleForTesting
import com.pelvinex.mobileEnablement.displayCard.decode.IntBox
import com.pelvinex.mobileEnablement.displayCard.decode.TokenState
import com.pelvinex.mobileEnablement.displayCard.analytics.ClientAnalyticsRequest
import com.pelvinex.mobileEnablement.displayCard.analytics.AnalyticsEventKey
import com.pelvinex.mobileEnablement.displayCard.analytics.MepAnalyticsRequestData
import com.pelvinex.mobileEnablement.displayCard.entity.ClientEntity
import com.pelvinex.mobileEnablement.displayCard.entity.EventEntity
import com.pelvinex.mobileEnablement.displayCard.entity.UserPropertyEntity
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import com.pelvinex.mobileEnablement.mepAnalytics.MepAnalyticsConfiguration
import com.pelvinex.mobileEnablement.mepAnalytics.database.DatabaseMigration
import com.pelvinex.mobileEnablement.mepAnalytics.database.StorageStatus
import com.pelvinex.mobileEnablement.service.JsonUtil
import com.pelvinex.mobileFoundation.storage.StorageInterface
import com.pelvinex.mobileFoundation.storage.StorageProvider

import java.lang.reflect.Method
import java.util.HashMap
import java.util.UUID

import org.json.JSONArray
import org.json.JSONObject

/**
 * Local storage for analytics events, clients and user properties.
 * Stored events are grouped into request payloads and their ids are kept
 * so that their status can be updated once they are sent.
 */
open class EventStorage2 (
        context: Context,
        private val database: DatabaseMigration,
        private val configuration: MepAnalyticsConfiguration
) : EventStorage {
    /**
     * Key-value store opened once in init under a computed name; getInstallId is the only method
     * that reads or writes it.
     */
    private val storage: StorageInterface
    private val storageKey: String
    /**
     * Shared flag returned by isReady. insertEventTimed clears it, and deleteExpiredEvents,
     * updateIdleFlag and deleteEvents recompute it from row counts.
     */
    private var ready: Boolean

    init {
        // The store name and key come from decodeString with computed shift and length arguments.
        // storage must be assigned here, before any call to getInstallId.
        val storageNameShift = (65 - (ViewConfiguration.getScrollBarSize() shr 8)).toByte()
        val quartSecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
        val storageNameLength = (if (quartSecDegrees > 0.0) 1 else if (quartSecDegrees == 0.0) 0 else -1) + 23
        storage = StorageProvider.getNonSecureStorage(context,
                decodeString(storageNameShift, "", storageNameLength).intern())
        storageKey = decodeString((45 - SystemClock.elapsedRealtime().compareTo(0L)).toByte(), "",
                TextUtils.getOffsetAfter("", 0) + 11).intern()
        // Starts true and stays true until insertEventTimed stores an event.
        ready = true
    }

    override fun isReady(): Boolean {
        return ready
    }

    /**
     * Stores a user-property payload at most once. The payload is hashed with computePayloadHash;
     * if a row with that hash exists, its id is returned and nothing is inserted. Payloads with
     * equal hashes therefore share one row. Events refer to these ids through
     * userPropertyEntityId, and joinEntries loads them back with getAliasById.
     */
    override suspend fun insertEvent(event: Map<String, Any>): Long {
        val data = JsonUtil.convertObjectToJson(event)
        val dataBytes = data.toByteArray()
        // Size counts the UTF-8 bytes of the JSON, not its characters, because joinEntries
        // compares byte totals against the configured limits.
        val size = dataBytes.size
        val hashCode = computePayloadHash(event)

        val eventFound = database.aliasDao().getAliasAt(hashCode)

        // Only one entity is passed to insertAliases, so the first returned id is the new row's
        // id.
        return eventFound?.id
                ?: database.aliasDao().insertAliases(arrayOf(UserPropertyEntity(data = data, dataHashCode = hashCode, size = size))).get(0)
    }

    /**
     * Writes one event row with READY status, the current wall-clock time and the byte size of its
     * JSON. The coreSize and extendedSize arguments are stored as the client and user-property row
     * ids.
     */
    override suspend fun insertEventTimed(event: Map<String, Any>, coreSize: Long, extendedSize: Long) {
        val data = JsonUtil.convertObjectToJson(event)
        val dataBytes = data.toByteArray()
        val size = dataBytes.size

        database.entryDao().insertEntries(arrayOf(EventEntity(
                data = data,
                status = StorageStatus.READY.name,
                createdTime = System.currentTimeMillis(),
                size = size,
                clientEntityId = coreSize,
                userPropertyEntityId = extendedSize
        )))
        // Clearing the flag records that stored events are pending. Only the count-based methods
        // set it back.
        ready = false
    }

    /**
     * Same find-or-insert pattern as insertEvent, but for client payloads through itemDao. A hash
     * match returns the existing ClientEntity id, which events store as clientEntityId.
     */
    override suspend fun insertRecord(event: Map<String, Any>): Long {
        val data = JsonUtil.convertObjectToJson(event)
        val dataBytes = data.toByteArray()
        val size = dataBytes.size
        val hashCode = computePayloadHash(event)

        val eventFound = database.itemDao().getItemAt(hashCode)

        return eventFound?.id
                ?: database.itemDao().insertItems(arrayOf(ClientEntity(data = data, dataHashCode = hashCode, size = size))).get(0)
    }

    /**
     * Keys are sorted first, so the result does not depend on map iteration order. Example: {"a"
     * to 1} gives 31*0 + 1 + 97 + 1 = 99. Adding "b" to 2 then gives 31*99 + 1 + 98 + 2 = 3170.
     * Int overflow wraps silently.
     */
    private fun computePayloadHash(payload: Map<String, Any>): Int {
        var hash = 0
        payload.toSortedMap().forEach { (key, value) ->
            hash = 31 * hash + key.length + key.hashCode() + value.hashCode()
        }
        return hash
    }

    override fun getInstallId(): String {
        // On the first call no id is stored, so a random UUID is generated and written under
        // storageKey. Later calls return that stored value.
        return storage.getString(storageKey) ?: UUID.randomUUID().toString().also {
            storage.put(storageKey, it)
        }
    }

    override suspend fun loadBatch(): ClientAnalyticsRequest? {
        // At most 20 READY events are read per batch, and joinEntries may drop some of them for
        // size.
        val entities = database.entryDao().findEntries(StorageStatus.READY.name, 20)
        // With no READY events the result is null rather than an empty request.
        if (entities.isEmpty()) {
            return null
        }
        val groups = joinEntries(entities)
        val mappedEvents = HashMap<AnalyticsEventKey, MepAnalyticsRequestData>()
        val eventsToDelete = mutableListOf<EventEntity>()
        groups.forEach { join ->
            val clientEntity = join.first
            val eventEntity = join.second
            val userPropertyEntity = join.third
            // Events with the same client id and user-property id share one key and so end up in
            // one group. This relies on equality of AnalyticsEventKey.
            val key = AnalyticsEventKey(
                    clientEntity.id,
                    userPropertyEntity.id
            )

            // The first event for a key creates the group with one-element lists; later events
            // append their id and entity to those lists.
            if (mappedEvents.containsKey(key)) {
                mappedEvents[key]?.eventIDList?.add(eventEntity.id)
                mappedEvents[key]?.eventEntityList?.add(eventEntity)
            } else {
                mappedEvents[key] = MepAnalyticsRequestData(mutableListOf(eventEntity.id),
                        mutableListOf(eventEntity),
                        clientEntity,
                        userPropertyEntity)
            }

            // The status is changed on the in-memory entity. The whole list then goes to
            // deleteEntries in one call after the loop.
            eventEntity.status = StorageStatus.SENDING.name
            eventsToDelete.add(eventEntity)
        }
        database.entryDao().deleteEntries(eventsToDelete.toTypedArray())
        // Only events that survived joinEntries appear in the payload. If it kept none,
        // buildPayload still runs on an empty list.
        return mappedEvents.values.toList().buildPayload()
    }

    /**
     * Loads each event's client and user-property rows and keeps events in input order while the
     * running byte total stays within the payload limit. Each event's total includes the sizes of
     * both joined rows.
     */
    @VisibleForTesting
    suspend fun joinEntries(entities: List<EventEntity>): List<Triple<ClientEntity, EventEntity, UserPropertyEntity>> {
        val groups = mutableListOf<Triple<ClientEntity, EventEntity, UserPropertyEntity>>()
        // 500 bytes are held back from the payload limit, so a maxPayloadByteSize of 10000 allows
        // 9500 bytes of events.
        val maxSize = configuration.maxPayloadByteSize - 500
        val maxEventSize = configuration.maxPerEventByteSize
        var count = 0

        for (eventEntity in entities) {
            val clientEntity = database.itemDao().getItemById(eventEntity.clientEntityId)
            val userPropertyEntity = database.aliasDao().getAliasById(eventEntity.userPropertyEntityId)
            val total = (clientEntity.size + eventEntity.size + userPropertyEntity.size)
            // An event whose joined total exceeds maxPerEventByteSize is skipped without being
            // added to count, so it never ends the batch.
            if (total > maxEventSize) continue
            count += total

            // With totals of 4000 each and a limit of 9500, the first two are kept (count 8000).
            // The third raises count to 12000 and stops the loop. That event is not added, and
            // later smaller events are not tried.
            if (count > maxSize) {
                break
            }

            groups.add(Triple(clientEntity, eventEntity, userPropertyEntity))
        }

        return groups
    }

    /**
     * For each UserPropertyEntity row, asks entryDao for entries using that row's id and deletes
     * the row when the list comes back empty.
     */
    override suspend fun drainEvents() {
        database.aliasDao().getAllAliases().forEach {
            val allEventsForProperties = database.entryDao().getEntriesSince(it.id)
            if(allEventsForProperties.isEmpty()) {
                database.aliasDao().deleteAlias(it.id)
            }
        }
    }

    /**
     * Issues one update per id, so an empty list changes nothing.
     */
    override suspend fun updateEventStatus(ids: List<Long>, status: StorageStatus) {
        ids.forEach {
            database.entryDao().updateEntry(it, status.name)
        }
    }

    override suspend fun deleteExpiredEvents() {
        // The cutoff is computed in Long milliseconds. For example, 24 hours gives 24 * 3,600,000
        // = 86,400,000 ms before now.
        val calendar = System.currentTimeMillis() - (configuration.expiryTimeInHours * 60L * 60 * 1000)
        val allCount = database.entryDao().countAll()
        val deleteCount = database.entryDao().countEntriesFor(calendar)
        // ready becomes true only when countEntriesFor the cutoff is at least countAll.
        ready = (allCount - deleteCount) <= 0
    }

    override suspend fun updateIdleFlag() {
        val allCount = database.entryDao().countAll()
        // ready is true only when the event table is empty.
        ready = (allCount == 0)
    }

    override suspend fun deleteEvents(ids: List<Long>) {
        // Sums countEntries over the given ids and sets ready when that sum reaches the total.
        // Example: 10 rows and 4 ids counting 1 each leave 6, so ready is false.
        val allCount = database.entryDao().countAll()
        var deleteCount = 0

        ids.forEach {
            deleteCount += database.entryDao().countEntries(it)
        }
        ready = (allCount - deleteCount) <= 0
    }

    /**
     * Serializes the groups into one ClientAnalyticsRequest. Its id list collects every group's
     * event ids in group order, and its JSON content holds one object per group under a single
     * array.
     */
    private fun List<MepAnalyticsRequestData>.buildPayload(): ClientAnalyticsRequest {
        val content = JSONObject()
        val list = ClientAnalyticsRequest(mutableListOf(), content)
        val data = JSONArray()
        forEach {
            val item = JSONObject()
            it.eventIDList.forEach { id ->
                list.eventIdList.add(id)
            }
            val events = JSONArray()
            it.eventEntityList.forEach { e ->
                val event = JSONObject(e.data)
                // If the event has a field under this computed key, its string value goes through
                // a fixed chain of replace calls and is then parsed as a JSONArray. The field is
                // therefore sent as an array rather than text. JSONArray throws JSONException if
                // the rewritten text is not a valid array.
                if(event.has(decodeText(true, intArrayOf(), "").intern())) {
                    var bc = event.getString(decodeText(true, intArrayOf(), "").intern())

                    bc = bc.replace(decodeText(false, intArrayOf(), "").intern(),
                            decodeString((ExpandableListView.getPackedPositionForGroup(0).compareTo(0L) + 18).toByte(), "",
                                    KeyEvent.keyCodeFromString("") + 2).intern())
                    bc = bc.replace(decodeString(((ViewConfiguration.getPressedStateDuration() shr 16) + 34).toByte(), "",
                                    1 - (ViewConfiguration.getKeyRepeatDelay() shr 16)).intern(),
                            decodeText(false, intArrayOf(), "").intern())
                    bc = bc.replace(decodeText(false, intArrayOf(), "").intern(),
                            decodeText(true, intArrayOf(), "").intern())
                    bc = bc.replace(decodeString((89 - (android.os.Process.myPid() shr 22)).toByte(), "",
                                    (ViewConfiguration.getFadingEdgeLength() shr 16) + 1).intern(),
                            decodeText(false, intArrayOf(), "").intern())
                    val complexFloat = TypedValue.complexToFloat(0)
                    bc = bc.replace(decodeText(false, intArrayOf(), "").intern(),
                            decodeString(((if (complexFloat > 0.0f) 1 else if (complexFloat == 0.0f) 0 else -1) + 89).toByte(), "",
                                    1 - TextUtils.indexOf("", "")).intern())
                    bc = bc.replace(decodeText(false, intArrayOf(), "").intern(),
                            decodeText(false, intArrayOf(), "").intern())

                    // The parsed array replaces the original string under the same key.
                    val valueToArray = JSONArray(bc)
                    event.remove(decodeText(true, intArrayOf(), "").intern())
                    event.put(decodeText(true, intArrayOf(), "").intern(), valueToArray)
                }
                events.put(event)
            }

            // Each group object holds the client JSON and the events array, and adds the
            // user-property JSON when it is present.
            with(item) {
                put(decodeString(((ViewConfiguration.getScrollBarSize() shr 8) + 65).toByte(), "",
                        KeyEvent.getModifierMetaStateMask().toByte() + 7).intern(), JSONObject(it.client.data))
                put(decodeText(false, intArrayOf(), "").intern(), events)
                // The user property is left out when its data is null, empty or equal to a fixed
                // computed string, so only a non-empty, distinct object is serialized.
                it.userProperty?.let { p ->
                    if (!p.data.isNullOrEmpty() && p.data != decodeString((ImageFormat.getBitsPerPixel(0) + 53).toByte(), "",
                                    3 - ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L)).intern()){
                        put(decodeText(true, intArrayOf(), "").intern(), JSONObject(p.data))
                    }
                }
            }

            data.put(item)
        }

        // The array of all group objects goes into content under one computed key. This happens
        // after content was passed to the request constructor.
        content.put(decodeString((25 - Color.green(0)).toByte(), "", View.getDefaultSize(0, 0) + 4).intern(), data)

        return list
    }

    override suspend fun flushRecords() {
        // Deletes each ClientEntity row for which getEntriesByCard returns null or an empty list,
        // so that only clients still referenced by events remain.
        database.itemDao().getAllItems().forEach {
            val events = database.entryDao().getEntriesByCard(it.id)

            if(events.isNullOrEmpty()) {
                database.itemDao().deleteItem(it.id)
            }
        }
    }

    /**
     * Helpers that build the strings used above from character and byte tables, resolving
     * character transforms through reflective calls cached by integer key.
     */
    companion object {
        /**
         * Table of byte differences read by decodeBytes. It is a mutable, Java-visible field, and
         * a null value changes the starting value in decodeBytes.
         */
        @JvmField
        var methodNameBytes: ByteArray? = byteArrayOf()
        @JvmField
        val methodNameSeed: Int = 170
        /**
         * Source table for decodeString. Each call maps every char through a reflective handle
         * into a fresh array and leaves this field unchanged; null skips the mapping.
         */
        private var stringAlphabet: CharArray? = charArrayOf()
        /**
         * Mapped through the same handle as stringAlphabet; its resulting code becomes keyCode,
         * the row width of the table lookups.
         */
        private var stringAlphabetKey: Char = '\ud311'
        /**
         * Source table for decodeText, remapped per call like stringAlphabet.
         */
        private var textAlphabet: CharArray? = charArrayOf()

        // Looks up a reflective handle once per key and invokes it statically.
        private fun cachedInvoke(key: Int, args: Array<Any?>, lookup: () -> Method): Any? {
            // Handles are cached by integer key in ReflectionCache.methodCache, so lookup runs
            // only on the first call for a key. Later calls reuse that handle whatever lookup they
            // pass. Invocation uses a null receiver, so each handle must be static. On failure the
            // cause is rethrown when present, which unwraps InvocationTargetException to the
            // target's own error.
            try {
                val cache = ReflectionCache.methodCache
                var handle = cache[key]
                if (handle == null) {
                    handle = lookup()
                    cache[key] = handle
                }
                return (handle as Method).invoke(null, *args)
            } catch (err: Throwable) {
                throw err.cause ?: err
            }
        }

        // Decodes character pairs of the source through a keyed substitution table.
        private fun decodeString(shift: Byte, source: String?, length: Int): String {
            val sourceChars = source?.toCharArray()
            val state = TokenState()
            var alphabet = stringAlphabet
            // All table characters are remapped before any pair is processed, so the row and
            // column indices below point into the mapped table.
            if (alphabet != null) {
                val size = alphabet.size
                val mapped = CharArray(size)
                var index = 0
                while (index < size) {
                    val ch = alphabet[index]
                    mapped[index] = cachedInvoke(646315708, arrayOf<Any?>(ch.code)) {
                        val positionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                        val owner = ReflectionCache.resolveClass(TextUtils.getOffsetBefore("", 0) + 372,
                                (positionForChild.compareTo(0L) + 1).toChar(),
                                53 - ((android.os.Process.getThreadPriority(0) + 20) shr 6)) as Class<*>
                        owner.getMethod(decodeBytes(0, 0x37, 0), Int::class.javaPrimitiveType)
                    } as Char
                    index++
                }
                alphabet = mapped
            }

            val keyChar = stringAlphabetKey
            val key = cachedInvoke(646315708, arrayOf<Any?>(keyChar.code)) {
                val complexFloat = TypedValue.complexToFloat(0)
                val owner = ReflectionCache.resolveClass(372 - TextUtils.getCapsMode("", 0, 0),
                        (if (complexFloat > 0.0f) 1 else if (complexFloat == 0.0f) 0 else -1).toChar(),
                        (ViewConfiguration.getWindowTouchSlop() shr 8) + 53) as Class<*>
                owner.getMethod(decodeBytes(0, 0x37, 0), Int::class.javaPrimitiveType)
            } as Char
            val keyCode = key.code

            // An odd length handles its last character alone. Length 7 gives evenLength 6: index 6
            // is the source char minus shift, and pairs start at 0, 2 and 4.
            val result = CharArray(length)
            val evenLength: Int
            if (length % 2 != 0) {
                evenLength = length - 1
                result[evenLength] = (sourceChars!![evenLength].code - shift).toChar()
            } else {
                evenLength = length
            }

            if (evenLength > 1) {
                state.start = 0
                while (state.start < evenLength) {
                    val position = state.start
                    val first = sourceChars!![position]
                    state.kind = first
                    val second = sourceChars[position + 1]
                    state.marker = second
                    // A pair of identical characters is only shifted, without a table lookup.
                    if (first == second) {
                        result[position] = (first.code - shift).toChar()
                        result[position + 1] = (second.code - shift).toChar()
                    } else {
                        // The handle fills state from the pair and returns a row value. Equality
                        // with state.flags chooses the lookup branch below.
                        val row = cachedInvoke(-1075136107, arrayOf<Any?>(state, state, keyCode, state, state, keyCode,
                                state, state, keyCode, state, state, keyCode, state)) {
                            val scrollFriction = ViewConfiguration.getScrollFriction()
                            val owner = ReflectionCache.resolveClass(
                                    2160 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1),
                                    (ViewConfiguration.getLongPressTimeout() shr 16).toChar(),
                                    KeyEvent.getModifierMetaStateMask().toByte() + 49) as Class<*>
                            val intType = Int::class.javaPrimitiveType
                            owner.getMethod(decodeBytes(0, 0, 0), Any::class.java, Any::class.java, intType,
                                    Any::class.java, Any::class.java, intType, Any::class.java, Any::class.java, intType,
                                    Any::class.java, Any::class.java, intType, Any::class.java)
                        } as Int
                        val flags = state.flags
                        if (row == flags) {
                            val column = cachedInvoke(974465790, arrayOf<Any?>(state, state, keyCode, keyCode, state, state,
                                    keyCode, keyCode, state, keyCode, state)) {
                                val nanos = SystemClock.elapsedRealtimeNanos()
                                val owner = ReflectionCache.resolveClass(3064 - nanos.compareTo(0L),
                                        (59993 - ExpandableListView.getPackedPositionType(0L)).toChar(),
                                        View.MeasureSpec.getSize(0) + 47) as Class<*>
                                val intType = Int::class.javaPrimitiveType
                                owner.getMethod("", Any::class.java, Any::class.java, intType, intType,
                                        Any::class.java, Any::class.java, intType, intType, Any::class.java, intType,
                                        Any::class.java)
                            } as Int
                            val secondIndex = state.depth * keyCode + state.flags
                            val target = state.start
                            result[target] = alphabet!![column]
                            result[target + 1] = alphabet[secondIndex]
                        } else {
                            val rowIndex = state.end
                            val columnIndex = state.depth
                            // When both characters fall in one row, each column moves back by one
                            // with wrap-around. With keyCode 5, column 0 becomes (0 + 4) % 5 = 4
                            // and column 3 becomes 2. Row 2 and column 4 then read index 2*5 + 4 =
                            // 14.
                            if (rowIndex == columnIndex) {
                                state.count = (state.count + keyCode - 1) % keyCode
                                val newCount = state.count
                                state.flags = (flags + keyCode - 1) % keyCode
                                val newFlags = state.flags
                                val target = state.start
                                result[target] = alphabet!![rowIndex * keyCode + newCount]
                                result[target + 1] = alphabet[columnIndex * keyCode + newFlags]
                            } else {
                                // Different rows and columns: each character takes the column of
                                // the other, giving indices rowIndex*keyCode + flags and
                                // columnIndex*keyCode + count.
                                val secondIndex = columnIndex * keyCode + state.count
                                val target = state.start
                                result[target] = alphabet!![rowIndex * keyCode + flags]
                                result[target + 1] = alphabet[secondIndex]
                            }
                        }
                    }

                    state.start = state.start + 2
                }
            }

            // The final XOR applies to every position, including an odd trailing character.
            var index = 0
            while (index < length) {
                result[index] = (result[index].code xor 0x359A).toChar()
                ++index
            }

            return String(result)
        }

        // Decodes a slice of the text table, optionally chained, rotated, reversed and shifted.
        private fun decodeText(reverse: Boolean, params: IntArray, source: String?): String {
            // params holds start, count, shift and rotation in that order and must have at least
            // four entries. When source is non-null, its bytes select the transform for each
            // position.
            val sourceBytes = if (source != null) (source as java.lang.String).getBytes("") else null
            val box = IntBox()
            val start = params[0]
            val count = params[1]
            val shift = params[2]
            val rotation = params[3]

            var alphabet = textAlphabet
            if (alphabet != null) {
                val size = alphabet.size
                val mapped = CharArray(size)
                var index = 0
                while (index < size) {
                    val ch = alphabet[index]
                    mapped[index] = cachedInvoke(796869581, arrayOf<Any?>(ch.code)) {
                        val owner = ReflectionCache.resolveClass(1738 - View.getDefaultSize(0, 0),
                                (-1 - TextUtils.indexOf("", '0', 0)).toChar(),
                                (android.os.Process.myTid() shr 22) + 47) as Class<*>
                        owner.getMethod(decodeBytes(0, 0x2d, 0), Int::class.javaPrimitiveType)
                    } as Char
                    index++
                }
                alphabet = mapped
            }

            // Copies count characters from index start of the mapped table; arraycopy throws
            // IndexOutOfBoundsException if that slice runs past the table.
            var chars = CharArray(count)
            System.arraycopy(alphabet, start, chars, 0, count)
            if (sourceBytes != null) {
                val decoded = CharArray(count)
                box.value = 0
                var previous = '\u0000'
                while (box.value < count) {
                    val position = box.value
                    // A byte equal to 1 selects one two-argument handle, and any other value
                    // selects the second. Both combine the current char with the previously
                    // decoded one.
                    if (sourceBytes[position].toInt() == 1) {
                        decoded[position] = cachedInvoke(-1624146591, arrayOf<Any?>(chars[position].code, previous.code)) {
                            val owner = ReflectionCache.resolveClass(2637 - View.resolveSize(0, 0),
                                    (15015 - View.MeasureSpec.getMode(0)).toChar(),
                                    (ViewConfiguration.getTapTimeout() shr 16) + 48) as Class<*>
                            val intType = Int::class.javaPrimitiveType
                            owner.getMethod(decodeBytes(0, 0x2f, 0), intType, intType)
                        } as Char
                    } else {
                        decoded[position] = cachedInvoke(1407696890, arrayOf<Any?>(chars[position].code, previous.code)) {
                            val owner = ReflectionCache.resolveClass(ExpandableListView.getPackedPositionType(0L) + 3203,
                                    View.combineMeasuredStates(0, 0).toChar(),
                                    47 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)) as Class<*>
                            val intType = Int::class.javaPrimitiveType
                            owner.getMethod("", intType, intType)
                        } as Char
                    }
                    previous = decoded[box.value]
                    // The invoked handle advances box.value.
                    cachedInvoke(-1985212751, arrayOf<Any?>(box, box)) {
                        val nanos = SystemClock.elapsedRealtimeNanos()
                        (ReflectionCache.resolveClass(141 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24),
                                (1 - nanos.compareTo(0L)).toChar(),
                                43 - View.MeasureSpec.makeMeasureSpec(0, 0)) as Class<*>)
                                .getMethod("", Any::class.java, Any::class.java)
                    }
                }

                chars = decoded
            }

            // Rotates left by rotation places. With count 5 and rotation 2, offset is 3, so abcde
            // becomes cdeab. A rotation larger than count makes offset negative, and arraycopy
            // then throws.
            if (rotation > 0) {
                val copy = CharArray(count)
                System.arraycopy(chars, 0, copy, 0, count)
                val offset = count - rotation
                System.arraycopy(copy, 0, chars, offset, rotation)
                System.arraycopy(copy, rotation, chars, 0, offset)
            }

            // Reversal runs after rotation, so the two steps do not commute. For example, abcde
            // rotated by 2 and then reversed gives baedc.
            if (reverse) {
                val reversed = CharArray(count)
                box.value = 0
                while (box.value < count) {
                    reversed[box.value] = chars[count - box.value - 1]
                    box.value = box.value + 1
                }

                chars = reversed
            }

            // Subtracts params[2] from every character code; a zero or negative shift leaves the
            // text unchanged.
            if (shift > 0) {
                box.value = 0
                while (box.value < count) {
                    chars[box.value] = (chars[box.value].code - params[2]).toChar()
                    box.value = box.value + 1
                }
            }

            return String(chars)
        }

        // Builds a method name from the running differences in methodNameBytes.
        private fun decodeBytes(base: Short, seed: Byte, length: Int): String {
            // Produces length*3 + 1 bytes. The first byte is seed + 67, and each next byte is the
            // previous value minus the next table entry, truncated to a byte. Length 2 gives 7
            // bytes, and with base 0 the table is read at indices 4 through 9.
            val last = length * 3
            val table = methodNameBytes
            // tableIndex is incremented before each read, so the first delta comes from index 4 -
            // 4*base.
            var tableIndex = 3 - base * 4
            var value = seed + 67
            val bytes = ByteArray(last + 1)
            var index = 0
            // Without a table, the start value becomes tableIndex - last. The loop then returns
            // only when last is 0, because any later step reads the table.
            if (table == null) {
                value = tableIndex + -last
            }

            while (true) {
                tableIndex++
                bytes[index] = value.toByte()
                // The last byte is written before the check, so the table is read exactly last
                // times.
                if (index == last) {
                    // ISO-8859-1 maps each byte 0 to 255 to exactly one char, so every byte
                    // becomes one character of the name.
                    return String(bytes, 0, bytes.size, Charsets.ISO_8859_1)
                }

                val delta = table!![tableIndex]
                index++
                value += -delta
            }
        }
    }
}
