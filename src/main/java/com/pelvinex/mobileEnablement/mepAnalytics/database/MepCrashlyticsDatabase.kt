/*
 * Provides a Room database for CrashDetails rows at schema version 2, shared as one instance per
 * process through getDatabase, with a migration from version 1 that runs three SQL statements.
 * Neither the database file name nor the migration SQL appears as a literal: decryptText rebuilds
 * the name and decryptSql rebuilds each statement at runtime. Both decoders combine arithmetic on
 * Android framework call results with static methods located through ReflectionCache and cached
 * under integer keys. The companion objects hold mutable static counters, keys and tables that the
 * decoders read and update without synchronization. buildDatabase decodes the name before passing
 * it to Room.databaseBuilder.
 */
package com.pelvinex.mobileEnablement.mepAnalytics.database

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.pelvinex.mobileEnablement.displayCard.dao.CardAliasDao
import com.pelvinex.mobileEnablement.displayCard.dao.CardEntryDao
import com.pelvinex.mobileEnablement.displayCard.dao.CardItemDao
import com.pelvinex.mobileEnablement.displayCard.decode.CharRecord
import com.pelvinex.mobileEnablement.displayCard.decode.DecodeState
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache
import java.lang.reflect.Method

/**
 * Room generates the concrete class from this annotation. Version 2 must equal MigrationOneToTwo's
 * end version so that Room runs the migration when it opens an existing version-1 file.
 */
@Database(entities = [CrashDetails::class],
    version = 2,)
/**
 * Room supplies the three abstract DAO getters. The DatabaseMigration overrides below forward to
 * them, so callers holding only the interface reach the Room-generated DAOs.
 */
abstract class MepCrashlyticsDatabase: RoomDatabase(), DatabaseMigration {
    abstract fun getHelperDao(): CardAliasDao
    abstract fun getSettingsDao(): CardItemDao
    abstract fun getEventDao(): CardEntryDao

    /**
     * Each override is a one-line delegation, so renaming a Room getter requires changing only its
     * matching forwarder.
     */
    override fun aliasDao(): CardAliasDao = getHelperDao()
    override fun itemDao(): CardItemDao = getSettingsDao()
    override fun entryDao(): CardEntryDao = getEventDao()

    /*
    set migration logic for room database that will be run when application is run with new database version
     */
    class MigrationOneToTwo : Migration(1, 2){
        // Decodes three SQL statements and executes each one as soon as it is decoded, so they
        // reach the database strictly in this order. Room calls this while upgrading a version-1
        // file to version 2. Any exception thrown here aborts the upgrade.
        override fun migrate(database: SupportSQLiteDatabase) {
            // stateG and stateI are reduced modulo 128, which keeps them in 0..127. Neither value
            // is passed to decryptSql.
            stateI = (stateG + 119) % 128
            // Each argument is a constant adjusted by a framework result. A small positive value
            // shifted right by 16 or 24 becomes 0, and compareTo(0L) on a positive elapsedRealtime
            // gives 1, so firstSeed becomes 1632135030 - 1 = 1632135029.
            val firstKey = (ViewConfiguration.getDoubleTapTimeout() shr 16).toByte()
            val firstAddend = (101 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)).toShort()
            val elapsedRealtime = SystemClock.elapsedRealtime()
            val firstSeed = 1632135030 - elapsedRealtime.compareTo(0L)
            // Color.rgb(0, 0, 0) is opaque black, -16777216, so firstLength = -16777216 -
            // 259134277 = -275911493.
            val firstLength = Color.rgb(0, 0, 0) - 259134277
            // lastIndexOf on an empty string finds nothing and returns -1, so firstStart =
            // -816526251 + 1 = -816526250.
            val firstStart = -816526251 - TextUtils.lastIndexOf("", '0', 0)
            val firstResult = arrayOfNulls<Any>(1)
            decryptSql(firstKey, firstAddend, firstSeed, firstLength, firstStart, firstResult)
            // The cast relies on decryptSql, which writes result[0] on every path that completes;
            // interning places the statement in the JVM string pool.
            database.execSQL((firstResult[0] as String).intern())
            // The second and third statements use the same parameter pattern with different
            // constants. Color channel getters on 0 return 0, so secondAddend is 14.
            val secondKey = Color.blue(0).toByte()
            val secondAddend = (Color.green(0) + 14).toShort()
            val secondSeed = 1632135035 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)
            val secondLength = -275911588 - Color.red(0)
            val secondStart = -816526079 - (ViewConfiguration.getScrollBarSize() shr 8)
            val secondResult = arrayOfNulls<Any>(1)
            decryptSql(secondKey, secondAddend, secondSeed, secondLength, secondStart, secondResult)
            database.execSQL((secondResult[0] as String).intern())
            val thirdKey = (ViewConfiguration.getMaximumFlingVelocity() shr 16).toByte()
            // resolveOpacity returns its first argument when both arguments are equal, so
            // thirdAddend is 78 - 0 = 78.
            val thirdAddend = (78 - Drawable.resolveOpacity(0, 0)).toShort()
            val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
            val thirdSeed = 1632135026 - packedPositionForChild.compareTo(0L)
            val thirdLength = (ViewConfiguration.getJumpTapTimeout() shr 16) - 275911586
            val thirdStart = TextUtils.lastIndexOf("", '0') - 816526002
            val thirdResult = arrayOfNulls<Any>(1)
            decryptSql(thirdKey, thirdAddend, thirdSeed, thirdLength, thirdStart, thirdResult)
            database.execSQL((thirdResult[0] as String).intern())
            val counter = stateI + 21
            stateG = counter % 128
            if (counter % 2 != 0) {
                val unused = 3 / 0
            }
        }

        companion object {
            /**
             * Read by lookupName. initData assigns an empty array and seed 81 when the companion
             * initializes.
             */
            var nameTable: ByteArray? = null
            var nameSeed = 0
            private var shortTable: ShortArray? = null
            /**
             * rotA and rotB are bookkeeping counters kept in 0..127. The parity of rotB + 95
             * decides the flag in decryptSql, so changing them changes which branch runs.
             */
            private var rotA = 0
            private var rotB = 1
            private var stateG = 0
            private var stateI = 1
            /**
             * The three keys are passed as second arguments to the reflective calls, or XORed with
             * XOR_MASK, before they adjust lengths and indices.
             */
            private var keyC = 2120481187
            private var keyB = 1589303800
            private var keyA = -257527140
            private var byteTable: ByteArray? = byteArrayOf()

            /**
             * The unsigned literal is stored as its two's-complement Long. After .toInt() only the
             * low 32 bits matter, and after .toByte() only the low 8 bits.
             */
            private val XOR_MASK = 0xa90d95ce6e11ea52uL.toLong()

            /**
             * Runs once, on first access to this companion. It therefore fills nameTable and
             * nameSeed before any decryptSql call reads them.
             */
            init {
                initData()
            }

            private fun initData() {
                nameTable = byteArrayOf()
                nameSeed = 81
            }

            // Decodes an obfuscated SQL statement into result[0]
            private fun decryptSql(
                xorKey: Byte,
                addend: Short,
                seed: Int,
                lengthSeed: Int,
                start: Int,
                result: Array<Any?>
            ) {
                // Decodes a string from a length, a starting cursor and a first character, all
                // produced by reflective helpers. Each later character is the previous character's
                // code plus ((tableValue + addend), truncated, XOR xorKey). A length of zero or
                // less yields the empty string.
                val record = CharRecord()
                val stringBuilder = StringBuilder()
                val keyCValue = keyC
                var intValue: Int = try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = keyCValue
                    args[0] = lengthSeed
                    val cache = ReflectionCache.cache
                    var method = cache[-1355265549]
                    if (method == null) {
                        val type = ReflectionCache.resolveClass(
                            2780 - (ViewConfiguration.getKeyRepeatTimeout() shr 16),
                            (Color.argb(0, 0, 0, 0) + 42731).toChar(),
                            47 - MotionEvent.axisFromString("")
                        ) as Class<*>
                        val nameHolder = arrayOfNulls<Any>(1)
                        lookupName(0, 0, 0, nameHolder)
                        method = type.getMethod(nameHolder[0] as String, Int::class.java, Int::class.java)
                        cache[-1355265549] = method
                    }
                    (method as Method).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                val flag: Int
                // flag is 1 only when the helper returned -1 and rotB + 95 is even; for example,
                // rotB = 1 gives 96, so flag = 1. The flag later adds one to the starting cursor.
                if (intValue == -1) {
                    val counter = rotB + 95
                    rotA = counter % 128
                    flag = if (counter % 2 == 0) 1 else 0
                } else {
                    flag = 0
                }
                if (flag != 0) {
                    rotA = (rotB + 97) % 128
                    // Maps every byte of byteTable through a cached reflective helper into a new
                    // array. byteTable itself is never reassigned, so later reads still use the
                    // unmapped bytes.
                    var table = byteTable
                    if (table != null) {
                        val length = table.size
                        val bArr = ByteArray(length)
                        for (i in 0 until length) {
                            val b = table[i]
                            val byteValue = try {
                                val args = arrayOf<Any?>(b.toInt())
                                val cache = ReflectionCache.cache
                                var method = cache[675338535]
                                if (method == null) {
                                    val elapsedRealtime = SystemClock.elapsedRealtime()
                                    method = (ReflectionCache.resolveClass(
                                        elapsedRealtime.compareTo(0L) + 2921,
                                        (-1 - TextUtils.lastIndexOf("", '0', 0, 0)).toChar(),
                                        -16777169 - Color.rgb(0, 0, 0)
                                    ) as Class<*>).getMethod("", Int::class.java)
                                    cache[675338535] = method
                                }
                                (method as Method).invoke(null, *args) as Byte
                            } catch (e: Throwable) {
                                val cause = e.cause
                                if (cause != null) {
                                    throw cause
                                }
                                throw e
                            }
                            bArr[i] = byteValue
                        }
                        table = bArr
                    }
                    // A non-null table means the length is read from byteTable; otherwise it is
                    // read from shortTable at start plus the decoded keyB.
                    if (table != null) {
                        rotB = (rotA + 1) % 128
                        val original = byteTable
                        val keyBValue = keyB
                        val index = try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = keyBValue
                            args[0] = start
                            val cache = ReflectionCache.cache
                            var method = cache[-1355265549]
                            if (method == null) {
                                val type = ReflectionCache.resolveClass(
                                    2780 - TextUtils.indexOf("", "", 0),
                                    (42731 - View.MeasureSpec.makeMeasureSpec(0, 0)).toChar(),
                                    48 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)
                                ) as Class<*>
                                val nameHolder = arrayOfNulls<Any>(1)
                                lookupName(0, 0, 0, nameHolder)
                                method = type.getMethod(nameHolder[0] as String, Int::class.java, Int::class.java)
                                cache[-1355265549] = method
                            }
                            (method as Method).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            val cause = e.cause
                            if (cause != null) {
                                throw cause
                            }
                            throw e
                        }
                        // The table byte XORed with the mask is truncated to a byte, then the low
                        // 32 bits of keyC XOR mask are added. Truncating the sum to a byte keeps
                        // the length in -128..127.
                        intValue = ((original!![index].toLong() xor XOR_MASK).toInt().toByte() +
                                (keyC.toLong() xor XOR_MASK).toInt()).toByte().toInt()
                    } else {
                        intValue = ((shortTable!![start + (keyB.toLong() xor XOR_MASK).toInt()].toLong() xor XOR_MASK)
                            .toInt().toShort() + (keyC.toLong() xor XOR_MASK).toInt()).toShort().toInt()
                        rotB = (rotA + 81) % 128
                    }
                }
                // For a non-positive length the loop is skipped and result[0] becomes the empty
                // string.
                if (intValue > 0) {
                    record.size = start + intValue - 2 + (keyB.toLong() xor XOR_MASK).toInt() + flag
                    val keyAValue = keyA
                    // Passes record, seed, keyA and the builder to a cached helper. The code then
                    // appends record.suffix as the first character, so this call must leave the
                    // first character in record.suffix.
                    val appended = try {
                        val args = arrayOfNulls<Any>(4)
                        args[3] = stringBuilder
                        args[2] = keyAValue
                        args[1] = seed
                        args[0] = record
                        val cache = ReflectionCache.cache
                        var method = cache[1003200866]
                        if (method == null) {
                            val classId = AndroidCharacter.getMirror('0').code + 3202
                            val classKey = (TextUtils.getOffsetAfter("", 0) + 20794).toChar()
                            val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                            val type = ReflectionCache.resolveClass(
                                classId,
                                classKey,
                                packedPositionForGroup.compareTo(0L) + 47
                            ) as Class<*>
                            method = type.getMethod(
                                "", Any::class.java, Int::class.java, Int::class.java, Any::class.java
                            )
                            cache[1003200866] = method
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    (appended as StringBuilder).append(record.suffix)
                    // prefix always holds the last emitted character, because each new character
                    // is computed relative to it.
                    record.prefix = record.suffix
                    // z2 is 1 whenever byteTable is non-null and selects the byteTable branch in
                    // the loop. The XORed copy is built only for this null test.
                    var table = byteTable
                    if (table != null) {
                        val length2 = table.size
                        val bArr3 = ByteArray(length2)
                        for (intVar in 0 until length2) {
                            rotA = (rotB + 109) % 128
                            bArr3[intVar] = (table[intVar].toLong() xor XOR_MASK).toInt().toByte()
                        }
                        table = bArr3
                    }
                    val z2: Int
                    if (table != null) {
                        rotA = (rotB + 113) % 128
                        z2 = 1
                    } else {
                        z2 = 0
                    }
                    record.position = 1
                    // position starts at 1 because the first character is already appended, so the
                    // output has exactly intValue characters. For example, a length of 3 gives the
                    // first character plus positions 1 and 2.
                    while (record.position < intValue) {
                        // With z2 = 1, z2 xor 1 is 0, so byteTable is read; with z2 = 0 the
                        // shortTable branch runs.
                        if ((z2 xor 1) != 1) {
                            val baValue = (byteTable!![record.size--].toLong() xor XOR_MASK).toInt().toByte()
                            // Example: prefix 'A' (65), a table value of 2, addend 14 and xorKey 0
                            // give 65 + 16 = 81, which is 'Q'.
                            record.suffix = (record.prefix.code +
                                    ((baValue + addend).toByte().toInt() xor xorKey.toInt())).toChar()
                        } else {
                            val saValue = (shortTable!![record.size--].toLong() xor XOR_MASK).toInt().toShort()
                            record.suffix = (record.prefix.code +
                                    ((saValue + addend).toShort().toInt() xor xorKey.toInt())).toChar()
                        }
                        stringBuilder.append(record.suffix)
                        record.prefix = record.suffix
                        record.position++
                    }
                }
                // Written on every completed path, so callers can cast result[0] without a null
                // check.
                result[0] = stringBuilder.toString()
            }

            // Builds the name of a reflectively called method into result[0]
            private fun lookupName(first: Int, second: Int, third: Short, result: Array<Any?>) {
                // Produces a string of 1 - 4 * first bytes, decoded as ISO-8859-1. Every call here
                // passes first = 0, which gives one byte, and the loop returns before it reads
                // nameTable.
                var index = second * 4 + 4
                val table = nameTable
                val shift = first * 4
                var value = third * 4 + 69
                val bytes = ByteArray(1 - shift)
                val last = 0 - shift
                var position: Int
                // When nameTable is null, the start value moves by last and index advances. If
                // last is 0, the loop still returns before the !! dereference.
                if (table == null) {
                    position = 0
                    value = last + value
                    index++
                } else {
                    position = 0
                }
                while (true) {
                    bytes[position] = value.toByte()
                    if (position == last) {
                        result[0] = String(bytes, Charsets.ISO_8859_1)
                        return
                    }
                    position++
                    value += table!![index]
                    index++
                }
            }
        }
    }

    companion object {
        /**
         * Read by resolveName. initTextData assigns an empty array and seed 107 when the outer
         * companion initializes.
         */
        var textTable: ByteArray? = null
        var textSeed = 0
        /**
         * textRotA and textRotB are counters kept modulo 128 by decryptText and do not alter the
         * decoded text.
         */
        private var textRotA = 0
        private var textRotB = 1
        private var buildCounter = 0
        private var buildTurn = 1
        /**
         * Passed as the second argument to the per-character helper in decryptText.
         */
        private var textKey = -1493266089

        init {
            initTextData()
        }

        private fun initTextData() {
            textTable = byteArrayOf()
            textSeed = 107
        }

        /**
         * Monitor used only by getDatabase to serialize the first build.
         */
        private val lock = Object()
        /**
         * A single migration instance is shared by every build.
         */
        private val migration1To2 = MigrationOneToTwo()

        /**
         * Volatile makes an instance assigned inside the synchronized block visible to threads
         * taking the unsynchronized fast path in getDatabase.
         */
        @Volatile
        private var instance: MepCrashlyticsDatabase? = null

        /**
         * Double-checked locking. The first caller builds and stores the database, and every later
         * caller receives that same instance. The context is used only on the first build;
         * contexts passed later are ignored.
         */
        fun getDatabase(context: Context): MepCrashlyticsDatabase {
            return instance ?: synchronized(lock) {
                instance ?: buildDatabase(context).also {
                    instance = it
                }
            }
        }

        /**
         * Decodes the database file name and builds the Room database. Room reads the name from
         * disk, so changing the decoded name points the app at a different file and leaves
         * existing rows behind.
         */
        private fun buildDatabase(context: Context): MepCrashlyticsDatabase {
            buildTurn = (buildCounter + 9) % 128
            // lastIndexOf on an empty string returns -1, so shift = 8; resolveOpacity(0, 0)
            // returns 0, so count = 24. A positive zoom timeout compares as 1, so offset = 121.
            val shift = TextUtils.lastIndexOf("", '0') + 9
            val count = Drawable.resolveOpacity(0, 0) + 24
            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
            val offset = zoomControlsTimeout.compareTo(0L) + 120
            val nameHolder = arrayOfNulls<Any>(1)
            decryptText(shift, count, true, offset, "", nameHolder)
            val dataBase =
                Room.databaseBuilder(context, MepCrashlyticsDatabase::class.java, (nameHolder[0] as String).intern())
                    .addMigrations(migration1To2)
                    .build()
            val counter = buildTurn + 111
            buildCounter = counter % 128
            if (counter % 2 != 0) {
                throw NullPointerException()
            }
            return dataBase
        }

        // Decodes an obfuscated text into result[0]
        private fun decryptText(
            shift: Int,
            count: Int,
            reverse: Boolean,
            offset: Int,
            source: String?,
            result: Array<Any?>
        ) {
            // Decodes count characters: each source character is shifted by offset, passed through
            // a reflective helper with textKey, and then the state helper runs. The array is then
            // rotated left by shift and, when reverse is true, reversed.
            val sourceChars = source?.toCharArray()
            val state = DecodeState()
            var chars = CharArray(count)
            state.position = 0
            while (state.position < count) {
                val index = state.position
                // Requires a non-null source with at least count characters; otherwise !! or the
                // array index throws.
                state.current = sourceChars!![index]
                val shifted = (offset + state.current.code).toChar()
                chars[index] = shifted
                val key = textKey
                val decoded = try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = key
                    args[0] = shifted.code
                    val cache = ReflectionCache.cache
                    var method = cache[-7365674]
                    if (method == null) {
                        val type = ReflectionCache.resolveClass(
                            (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 2301,
                            (5199 - View.MeasureSpec.getSize(0)).toChar(),
                            48 - KeyEvent.getDeadChar(0, 0)
                        ) as Class<*>
                        val nameHolder = arrayOfNulls<Any>(1)
                        resolveName(0, 0, 1, nameHolder)
                        method = type.getMethod(nameHolder[0] as String, Int::class.java, Int::class.java)
                        cache[-7365674] = method
                    }
                    (method as Method).invoke(null, *args) as Char
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                chars[index] = decoded
                try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = state
                    args[0] = state
                    val cache = ReflectionCache.cache
                    var method = cache[1162980517]
                    if (method == null) {
                        val classId = -16776368 - Color.rgb(0, 0, 0)
                        val classKey = Color.blue(0).toChar()
                        val convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                        val type = ReflectionCache.resolveClass(
                            classId,
                            classKey,
                            47 - (if (convertQuartSecToDecDegrees > 0.0) 1
                            else if (convertQuartSecToDecDegrees == 0.0) 0 else -1)
                        ) as Class<*>
                        val nameHolder = arrayOfNulls<Any>(1)
                        resolveName(0, 0, 0, nameHolder)
                        method = type.getMethod(nameHolder[0] as String, Any::class.java, Any::class.java)
                        cache[1162980517] = method
                    }
                    (method as Method).invoke(null, *args)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
            }
            // shift must be at most count, or arraycopy throws. Example: count 5 and shift 2 turn
            // "abcde" into "cdeab" by copying the head into the tail and the rest to the front.
            if (shift > 0) {
                textRotA = (textRotB + 101) % 128
                state.offset = shift
                val copy = CharArray(count)
                System.arraycopy(chars, 0, copy, 0, count)
                val tail = state.offset
                System.arraycopy(copy, 0, chars, count - tail, tail)
                val head = state.offset
                System.arraycopy(copy, head, chars, 0, count - head)
            }
            // Example: "cdeab" reversed becomes "baedc".
            if (reverse) {
                val counter = textRotA + 57
                textRotB = counter % 128
                val parity = counter % 2
                val reversed = CharArray(count)
                state.position = 0
                // As in the first loop, this loop relies on the cached state helper to advance
                // state.position.
                while (state.position < count) {
                    val index = state.position
                    reversed[index] = chars[count - index - 1]
                    try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = state
                        args[0] = state
                        val cache = ReflectionCache.cache
                        var method = cache[1162980517]
                        if (method == null) {
                            val type = ReflectionCache.resolveClass(
                                TextUtils.indexOf("", '0') + 849,
                                (ViewConfiguration.getFadingEdgeLength() shr 16).toChar(),
                                47 - (Process.myTid() shr 22)
                            ) as Class<*>
                            val nameHolder = arrayOfNulls<Any>(1)
                            resolveName(0, 0, 0, nameHolder)
                            method = type.getMethod(nameHolder[0] as String, Any::class.java, Any::class.java)
                            cache[1162980517] = method
                        }
                        (method as Method).invoke(null, *args)
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                }
                chars = reversed
            }
            // Always assigned after the loops, so buildDatabase can cast result[0] directly.
            result[0] = String(chars)
        }

        // Builds the name of a reflectively called method into result[0]
        private fun resolveName(first: Byte, second: Short, third: Byte, result: Array<Any?>) {
            // Builds second * 4 + 1 bytes as ISO-8859-1. Every call here passes second = 0, which
            // yields one byte computed from third, and the loop returns before it reads textTable.
            var index = first * 2 + 4
            val table = textTable
            val last = second * 4
            var value = 116 - third
            val bytes = ByteArray(last + 1)
            var position: Int
            // When textTable is null, value is reduced by the start index and index advances. The
            // early return still happens before the !! dereference when last is 0.
            if (table == null) {
                var next = index
                next++
                position = 0
                value = -index + value
                index = next
            } else {
                position = 0
            }
            while (true) {
                bytes[position] = value.toByte()
                val next = position + 1
                if (position == last) {
                    result[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                val current = table!![index]
                index++
                position = next
                value = -current + value
            }
        }
    }
}
