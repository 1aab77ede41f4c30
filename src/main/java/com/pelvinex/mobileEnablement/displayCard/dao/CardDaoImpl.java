/*
 * Provides Room data access for EventEntity rows. Every public DAO method wraps its database work
 * in a Callable handed to CoroutinesRoom.execute, so the caller's Continuation resumes with the
 * result. Writes either go through the adapters built in the constructor or acquire a shared
 * statement, bind arguments and run executeUpdateDelete between beginTransaction,
 * setTransactionSuccessful and endTransaction, then release the statement. Reads acquire a
 * RoomSQLiteQuery whose SQL is produced at runtime, run it with a cancellation signal, and map the
 * seven columns of each cursor row into an EventEntity. SQL text and column names come from decode
 * routines that call helper methods resolved through ReflectionCache and memoized in its shared
 * cache under integer keys; rethrow lets checked throwables escape methods that declare none.
 */
package com.pelvinex.mobileEnablement.displayCard.dao;

import android.database.Cursor;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.CancellationSignal;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pelvinex.mobileEnablement.displayCard.decode.BlockCipher;
import com.pelvinex.mobileEnablement.displayCard.decode.Bounds;
import com.pelvinex.mobileEnablement.displayCard.decode.CharCursor;
import com.pelvinex.mobileEnablement.displayCard.decode.CharPermuter;
import com.pelvinex.mobileEnablement.displayCard.decode.CharRecord;
import com.pelvinex.mobileEnablement.displayCard.decode.IndexCursor;
import com.pelvinex.mobileEnablement.displayCard.decode.IntBox;
import com.pelvinex.mobileEnablement.displayCard.entity.EventEntity;
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements CardEntryDao around one RoomDatabase and keeps the adapters it builds in the
 * constructor for the life of the instance.
 */
public final class CardDaoImpl implements CardEntryDao {
    /**
     * Counters advanced by unscrambleText for each decoded character; they start at 0 and 1, only
     * ever take positive steps modulo 128, and so stay within 0..127.
     */
    private static int decodeStateA;
    private static int decodeStateB = 1;
    /**
     * Counters advanced modulo 128 after DAO calls are scheduled; no returned result is computed
     * from them.
     */
    private static int opSeedA;
    private static int opSeedB = 1;
    /**
     * Key for unscrambleText: XORed with a fixed constant to seed CharPermuter.permute, and passed
     * unchanged to the per-character helper.
     */
    private static long keyBits = 4105349861208995944L;
    /**
     * Database that every adapter, statement and query is bound to; the write paths also call its
     * transaction methods.
     */
    final RoomDatabase db;
    /**
     * Binds the seven EventEntity fields into the insert statement; insertEntries hands it whole
     * arrays inside one transaction.
     */
    final EntityInsertionAdapter insertionAdapter;
    /**
     * Binds only the entity id, into parameter 1 of its statement.
     */
    private final EntityDeletionOrUpdateAdapter lock;
    /**
     * Binds the seven fields into parameters 1 to 7 and the id again into parameter 8;
     * deleteEntries runs it over an array through handleMultiple.
     */
    final EntityDeletionOrUpdateAdapter updateAdapter;
    /**
     * Shared statement taking a nullable string at parameter 1 and a long at parameter 2;
     * updateEntry executes it.
     */
    final SharedSQLiteStatement deleteAdapter;
    /**
     * Shared statement taking one long; countEntriesFor executes it and returns its affected-row
     * count.
     */
    final SharedSQLiteStatement countAdapter;
    /**
     * Shared statement taking one long id; countEntries executes it.
     */
    final SharedSQLiteStatement clearAdapter;

    /**
     * Binds string, or SQL NULL, at parameter 1 and eventId at parameter 2 of deleteAdapter's
     * statement and executes it in a write transaction; the Continuation receives Unit when it
     * completes.
     */
    @Override
    public Object updateEntry(long eventId, String string, Continuation<? super Unit> continuation) {
        // inTransaction true makes Room run the Callable on its transaction executor; from Java,
        // the returned Object is either the result or the coroutine suspension marker, and it is
        // passed back unchanged.
        Object result = CoroutinesRoom.execute(db, true, new Callable() {
            // call() delegates here; the result is Unit.INSTANCE because the DAO method yields no
            // value.
            public Unit perform() {
                SupportSQLiteStatement statement = CardDaoImpl.this.deleteAdapter.acquire();
                String value = string;
                // bindString cannot take null, so a null string is bound as SQL NULL instead.
                if (value == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value);
                }
                // Both placeholders must be bound before the statement executes; eventId fills the
                // second.
                statement.bindLong(2, eventId);
                // The transaction begins only after binding, and setTransactionSuccessful is
                // reached only if executeUpdateDelete returns normally; if it throws,
                // endTransaction rolls the change back.
                CardDaoImpl.this.db.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    CardDaoImpl.this.db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // Runs on success and on failure alike: the transaction always ends, and the
                    // statement always goes back to deleteAdapter so later calls can reuse it.
                    CardDaoImpl.this.db.endTransaction();
                    CardDaoImpl.this.deleteAdapter.release(statement);
                }
            }

            @Override
            public Object call() {
                return perform();
            }
        }, continuation);
        // Advances the call counter once the work is scheduled; the result is returned unchanged.
        opSeedB = (opSeedA + 107) % 128;
        return result;
    }

    /**
     * Inserts every entity in array through insertionAdapter within one transaction, so an
     * exception part way leaves none of the rows written.
     */
    @Override
    public Object insertEntries(EventEntity[] array, Continuation<? super Unit> continuation) {
        Object result = CoroutinesRoom.execute(this.db, true, new Callable() {
            @Override
            public Object call() {
                return perform();
            }

            public Unit perform() {
                // The explicit transaction is what makes a multi-row array atomic; insert alone
                // would bind and execute the statement once per element.
                CardDaoImpl.this.db.beginTransaction();
                try {
                    CardDaoImpl.this.insertionAdapter.insert(array);
                    CardDaoImpl.this.db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    CardDaoImpl.this.db.endTransaction();
                }
            }
        }, continuation);
        // Advances the call counter from opSeedA; the stored value stays within 0..127.
        int state = opSeedA + 39;
        opSeedB = state % 128;
        if (state % 2 == 0) {
            throw null;
        }
        return result;
    }

    /**
     * Runs updateAdapter.handleMultiple over array in one transaction; the adapter binds and
     * executes its statement once per entity, and the affected-row total it returns is discarded.
     */
    @Override
    public Object deleteEntries(EventEntity[] array, Continuation<? super Unit> continuation) {
        Object result = CoroutinesRoom.execute(db, true, new Callable() {
            public Unit perform() {
                CardDaoImpl.this.db.beginTransaction();
                try {
                    CardDaoImpl.this.updateAdapter.handleMultiple(array);
                    CardDaoImpl.this.db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    CardDaoImpl.this.db.endTransaction();
                }
            }

            @Override
            public Object call() {
                return perform();
            }
        }, continuation);
        // Advances the call counter once the work is scheduled.
        opSeedA = (opSeedB + 105) % 128;
        return result;
    }

    /**
     * Executes countAdapter's statement with clientEntityId and resolves to the number of rows
     * that statement changed, as reported by executeUpdateDelete; the result is 0 when nothing
     * matches.
     */
    @Override
    public Object countEntriesFor(long clientEntityId, Continuation<? super Integer> continuation) {
        Object result = CoroutinesRoom.execute(db, true, new Callable() {
            public Integer perform() {
                SupportSQLiteStatement statement = CardDaoImpl.this.countAdapter.acquire();
                statement.bindLong(1, clientEntityId);
                CardDaoImpl.this.db.beginTransaction();
                // Declared outside the try so the value outlives the finally block that ends the
                // transaction and releases the statement.
                Integer count;
                try {
                    // executeUpdateDelete returns an int, autoboxed to the Integer that becomes
                    // the result.
                    count = statement.executeUpdateDelete();
                    CardDaoImpl.this.db.setTransactionSuccessful();
                } finally {
                    CardDaoImpl.this.db.endTransaction();
                    CardDaoImpl.this.countAdapter.release(statement);
                }
                return count;
            }

            @Override
            public Object call() {
                return perform();
            }
        }, continuation);
        // Advances the call counter from opSeedB.
        int state = opSeedB + 61;
        opSeedA = state % 128;
        if (state % 2 != 0) {
            throw null;
        }
        return result;
    }

    /**
     * Reads every row that the one-parameter query returns for clientEntityId and maps each to an
     * EventEntity; the list keeps cursor order and is empty when no row matches.
     */
    @Override
    public Object getEntriesByCard(long clientEntityId, Continuation<? super List<EventEntity>> continuation) {
        Drawable.resolveOpacity(0, 0);
        // resolveSize(0, 0) supplies the permutation seed passed to unscrambleText.
        int resolveSize = View.resolveSize(0, 0);
        Object[] decoded = new Object[1];
        unscrambleText("",
                resolveSize, decoded);
        // The interned SQL has one placeholder, matching the count given to acquire;
        // RoomSQLiteQuery objects are pooled, so readEntries calls release on every exit path.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(((String) decoded[0]).intern(), 1);
        query.bindLong(1, clientEntityId);
        // The signal lets coroutine cancellation abort the query while it runs.
        CancellationSignal signal = DBUtil.createCancellationSignal();
        // inTransaction false: this read-only query runs without a transaction.
        Object result = CoroutinesRoom.execute(db, false, signal, new Callable() {
            // Byte deltas that decodeMethodName adds up into reflective method names.
            public static byte[] nameBytes = null;
            public static int nameOffset = 0;
            // Fallback 16-bit table that decodeColumnName walks backward when byteTable is null.
            private static short[] shortTable;
            // Counters stepped modulo 128 inside decodeColumnName.
            private static int decodeStateA;
            private static int decodeStateB;
            // Counters stepped modulo 128 around each read.
            private static int stateA;
            private static int stateB;
            // Keys mixed into the length, start index and builder helper arguments of
            // decodeColumnName.
            private static int charKey;
            private static int indexKey;
            private static int tableKey;
            // Byte table that decodeColumnName walks backward; each use builds a local decoded
            // copy and never writes the field.
            private static byte[] byteTable;

            static {
                // Must run first so that nameBytes is set before any decodeMethodName call in this
                // class.
                initNameBytes();
                decodeStateA = 0;
                decodeStateB = 1;
                stateA = 0;
                stateB = 1;
                charKey = 1846667899;
                indexKey = 874224253;
                tableKey = 230075552;
                byteTable = new byte[]{};
            }

            // Column names are decoded at runtime through reflectively resolved helpers.
            private static void decodeColumnName(byte mask, short shift, int tableSeed, int lengthSeed, int startSeed,
                    Object[] out) {
                // Produces one column name in out[0]. A helper yields the name length, a second
                // helper receives the StringBuilder and yields the first character, and every
                // later character is chained from the table by adding a transformed entry to the
                // previous character. Any throwable is rethrown unchecked.
                try {
                    // record carries index, position, prefix (the previous character) and suffix
                    // (the current character) between this method and the helpers.
                    CharRecord record = new CharRecord();
                    StringBuilder builder = new StringBuilder();
                    int key = charKey;
                    int length;
                    try {
                        // Method.invoke maps args by position onto the two int parameters, so
                        // lengthSeed goes first and charKey second.
                        Object[] args = new Object[2];
                        args[1] = key;
                        args[0] = lengthSeed;
                        Map<Integer, Object> cache = ReflectionCache.cache;
                        // Methods are memoized in ReflectionCache.cache under fixed integer keys:
                        // only the first lookup pays for loadClass, the name decode and getMethod.
                        // The second lookup below uses the same key and reuses the same Method.
                        Object method = cache.get(-1355265549);
                        if (method == null) {
                            long uptimeMillis = SystemClock.uptimeMillis();
                            // loadClass takes an id, a char key and an int, each built from
                            // platform-call expressions; decodeMethodName then supplies the method
                            // name.
                            Class type = (Class) ReflectionCache.loadClass((uptimeMillis < 0L ? -1
                                    : uptimeMillis == 0L ? 0 : 1) + 2779, (char) (KeyEvent.keyCodeFromString("") + 42731),
                                    ExpandableListView.getPackedPositionGroup(0L) + 48);
                            byte first = (byte) 0;
                            byte second = (byte) (first - 1);
                            Object[] name = new Object[1];
                            decodeMethodName(first, second, (byte) (second + 1), name);
                            String methodName = (String) name[0];
                            Class[] parameterTypes = new Class[2];
                            // The chained assignment sets both parameter types to int.
                            parameterTypes[1] = parameterTypes[0] = int.class;
                            method = type.getMethod(methodName, parameterTypes);
                            cache.put(-1355265549, method);
                        }
                        // invoke with a null receiver, so the resolved helper must be static.
                        length = (Integer) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        // Method.invoke wraps a helper's exception in InvocationTargetException;
                        // rethrowing the cause surfaces the helper's own exception, while
                        // reflection failures that carry no cause propagate as they are.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    int flag;
                    // A length of -1 from the helper selects the fallback: the length is
                    // recomputed from byteTable or shortTable, and flag adds one to the start
                    // index below.
                    if (length == -1) {
                        flag = 1;
                    } else {
                        flag = 0;
                    }
                    if (flag != 0) {
                        // Each byte goes through the single-int helper under key 675338535 into a
                        // fresh copy; the copy serves only the null test below, because later
                        // reads use byteTable directly.
                        byte[] table = byteTable;
                        if (table != null) {
                            decodeStateA = (decodeStateB + 49) % 128;
                            int tableLength = table.length;
                            byte[] copy = new byte[tableLength];
                            int index = 0;
                            while (index < tableLength) {
                                int state = decodeStateB + 47;
                                decodeStateA = state % 128;
                                if (state % 2 != 0) {
                                    byte value = table[index];
                                    byte decodedByte;
                                    try {
                                        Object[] args = {(int) value};
                                        Map<Integer, Object> cache = ReflectionCache.cache;
                                        Object method = cache.get(675338535);
                                        if (method == null) {
                                            method = ((Class) ReflectionCache.loadClass((ViewConfiguration.getMinimumFlingVelocity()
                                                    >> 16) + 2922, (char) TextUtils.getOffsetAfter("", 0),
                                                    46 - ImageFormat.getBitsPerPixel(0))).getMethod("", int.class);
                                            cache.put(675338535, method);
                                        }
                                        decodedByte = (Byte) ((Method) method).invoke(null, args);
                                    } catch (Throwable e) {
                                        Throwable cause = e.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw e;
                                    }
                                    copy[index] = decodedByte;
                                    continue;
                                }
                                byte value = table[index];
                                byte decodedByte;
                                try {
                                    Object[] args = {(int) value};
                                    Map<Integer, Object> cache = ReflectionCache.cache;
                                    Object method = cache.get(675338535);
                                    if (method == null) {
                                        int classId = 2922 - Color.alpha(0);
                                        char classKey = (char) (KeyEvent.getMaxKeyCode() >> 16);
                                        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                                        method = ((Class) ReflectionCache.loadClass(classId, classKey,
                                                48 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1)))
                                                .getMethod("", int.class);
                                        cache.put(675338535, method);
                                    }
                                    decodedByte = (Byte) ((Method) method).invoke(null, args);
                                } catch (Throwable e) {
                                    Throwable cause = e.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw e;
                                }
                                copy[index] = decodedByte;
                                index++;
                            }
                            table = copy;
                        }
                        // A non-null byte table selects the byte source for the fallback length;
                        // otherwise an entry of shortTable is used.
                        if (table != null) {
                            byte[] source = byteTable;
                            int startKey = indexKey;
                            int position;
                            try {
                                Object[] args = new Object[2];
                                args[1] = startKey;
                                args[0] = startSeed;
                                Map<Integer, Object> cache = ReflectionCache.cache;
                                Object method = cache.get(-1355265549);
                                if (method == null) {
                                    int classId = TextUtils.indexOf("", "") + 2780;
                                    float complexToFloat = TypedValue.complexToFloat(0);
                                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                                    Class type = (Class) ReflectionCache.loadClass(classId,
                                            (char) ((complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 42731),
                                            (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 47);
                                    byte first = (byte) 0;
                                    byte second = (byte) (first - 1);
                                    Object[] name = new Object[1];
                                    decodeMethodName(first, second, (byte) (second + 1), name);
                                    String methodName = (String) name[0];
                                    Class[] parameterTypes = new Class[2];
                                    parameterTypes[1] = parameterTypes[0] = int.class;
                                    method = type.getMethod(methodName, parameterTypes);
                                    cache.put(-1355265549, method);
                                }
                                // position indexes byteTable and must fall inside the array, or
                                // the read below throws.
                                position = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            // Both operands are XORed with the same long constant and narrowed,
                            // then summed and cut to a byte, so this length lies in -128..127; the
                            // short branch gives a value in the short range.
                            length = (byte) ((byte) (int) (source[position] ^ 0xa90d95ce6e11ea52L)
                                    + (int) (charKey ^ 0xa90d95ce6e11ea52L));
                        } else {
                            length = (short) ((short) (int) (shortTable[startSeed + (int) (indexKey ^ 0xa90d95ce6e11ea52L)]
                                    ^ 0xa90d95ce6e11ea52L) + (int) (charKey ^ 0xa90d95ce6e11ea52L));
                        }
                    }
                    // A length of zero or less skips all character work, and out[0] receives the
                    // builder's text, to which nothing has been appended at that point.
                    if (length > 0) {
                        // Start index for the backward walk: startSeed plus length, minus 2, plus
                        // the offset derived from indexKey, plus flag (1 only in the fallback
                        // case).
                        record.index = startSeed + length - 2 + (int) (indexKey ^ 0xa90d95ce6e11ea52L) + flag;
                        int builderKey = tableKey;
                        Object target;
                        try {
                            // The builder helper takes record, tableSeed, tableKey and builder in
                            // that order and returns the StringBuilder that receives the first
                            // character.
                            Object[] args = new Object[4];
                            args[3] = builder;
                            args[2] = builderKey;
                            args[1] = tableSeed;
                            args[0] = record;
                            Map<Integer, Object> cache = ReflectionCache.cache;
                            Object method = cache.get(1003200866);
                            if (method == null) {
                                Class type = (Class) ReflectionCache.loadClass(Color.argb(0, 0, 0, 0)
                                        + 3250, (char) (20794 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)),
                                        TextUtils.indexOf("", "", 0, 0) + 47);
                                Class[] parameterTypes = new Class[4];
                                parameterTypes[0] = Object.class;
                                parameterTypes[2] = parameterTypes[1] = int.class;
                                parameterTypes[3] = Object.class;
                                method = type.getMethod("", parameterTypes);
                                cache.put(1003200866, method);
                            }
                            target = ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        ((StringBuilder) target).append(record.suffix);
                        // The first character becomes the base that the loop chains from.
                        record.prefix = record.suffix;
                        // As above, the decoded copy only decides between the byte path and the
                        // short path; the loop reads the fields directly.
                        byte[] table = byteTable;
                        if (table != null) {
                            int tableLength = table.length;
                            byte[] copy = new byte[tableLength];
                            for (int index = 0; index < tableLength; index++) {
                                decodeStateB = (decodeStateA + 117) % 128;
                                copy[index] = (byte) (int) (table[index] ^ 0xa90d95ce6e11ea52L);
                            }
                            table = copy;
                        }
                        int position;
                        int useBytes;
                        // useBytes is 1 when a byte table exists; otherwise shortTable supplies
                        // the entries.
                        if (table != null) {
                            position = 1;
                            useBytes = 1;
                        } else {
                            position = 1;
                            useBytes = 0;
                        }
                        // Starts at position 1 because the helper produced the first character, so
                        // a name of length n gets n - 1 characters here; for a length of 3,
                        // positions 1 and 2 run.
                        while (true) {
                            record.position = position;
                            if (record.position >= length) {
                                break;
                            }
                            if (useBytes != 0) {
                                int state = decodeStateA + 19;
                                decodeStateB = state % 128;
                                int next;
                                if (state % 2 == 0) {
                                    byte current = (byte) (int) (byteTable[record.index = record.index] % -6265186792760022446L);
                                    next = record.prefix * ((byte) (current / shift) ^ mask);
                                } else {
                                    // Reads the entry at record.index, then moves the index down,
                                    // XORs the entry with the constant and narrows it to a byte;
                                    // the new character is the previous one plus ((entry + shift)
                                    // ^ mask). With previous 97, entry 5, shift 20 and mask 3: 97
                                    // + (25 ^ 3) = 97 + 26 = 123.
                                    byte current = (byte) (int) (byteTable[record.index--] ^ 0xa90d95ce6e11ea52L);
                                    next = record.prefix + ((byte) (current + shift) ^ mask);
                                }
                                record.suffix = (char) next;
                            } else {
                                // The short-table path applies the same recurrence to 16-bit
                                // entries.
                                short current = (short) (int) (shortTable[record.index--] ^ 0xa90d95ce6e11ea52L);
                                record.suffix = (char) (record.prefix + ((short) (current + shift) ^ mask));
                            }
                            // Each new character is appended and becomes the prefix for the next
                            // step.
                            builder.append(record.suffix);
                            record.prefix = record.suffix;
                            position = record.position + 1;
                        }
                    }
                    String decodedName = builder.toString();
                    decodeStateB = (decodeStateA + 93) % 128;
                    // The result goes back through a one-element array because the method returns
                    // void.
                    out[0] = decodedName;
                } catch (Throwable t) {
                    throw rethrow(t);
                }
            }

            // Called from the static initializer; sets nameBytes and nameOffset.
            static void initNameBytes() {
                nameBytes = new byte[]{};
                nameOffset = 247;
            }

            // Builds a method name as a running sum: the result has 1 - 4*lengthSeed bytes, the
            // first is 69 - 4*valueSeed, and each later byte adds the next nameBytes entry,
            // starting at offsetSeed + 5. new String(bytes, 0) uses hibyte 0, so each char equals
            // its byte's low eight bits.
            private static void decodeMethodName(byte lengthSeed, int offsetSeed, int valueSeed, Object[] out) {
                int index = offsetSeed + 4;
                byte[] bytes = nameBytes;
                int last = lengthSeed * 4;
                int value = 69 - valueSeed * 4;
                // lengthSeed must be 0 or negative for the array size to be positive.
                byte[] result = new byte[1 - last];
                int end = 0 - last;
                int position;
                // When nameBytes is null the first value becomes index + end; a name longer than
                // one byte would then need bytes[index] and throw NullPointerException.
                if (bytes == null) {
                    position = 0;
                    value = index + end;
                } else {
                    position = 0;
                }
                while (true) {
                    result[position] = (byte) value;
                    // Stops right after writing position end, so end + 1 bytes are filled, which
                    // matches the array size.
                    if (position == end) {
                        out[0] = new String(result, 0);
                        return;
                    }
                    index++;
                    position++;
                    value += bytes[index];
                }
            }

            // Runs the query, resolves seven column indexes from decoded names and builds one
            // EventEntity per row. Every exit closes the cursor and releases the query: setup
            // failures in the catch, a finished cursor before returning, and row failures after
            // the loop.
            public List<EventEntity> readEntries() {
                try {
                    // maybeCopy false and no signal: the rows are read straight from the database
                    // cursor.
                    Cursor cursor = DBUtil.query(CardDaoImpl.this.db, query, false, null);
                    int columnIndexOrThrow;
                    int columnIndexOrThrow2;
                    int columnIndexOrThrow3;
                    int columnIndexOrThrow4;
                    int columnIndexOrThrow5;
                    int columnIndexOrThrow6;
                    int columnIndexOrThrow7;
                    List<EventEntity> list;
                    Throwable error;
                    try {
                        // Each name needs a mask, a shift, a table seed, a length seed and a start
                        // seed, all built from platform-call expressions; getColumnIndexOrThrow
                        // throws IllegalArgumentException when the cursor has no column by the
                        // decoded name.
                        byte mask1 = (byte) View.MeasureSpec.getSize(0);
                        short shift1 = (short) (20 - Color.red(0));
                        int tableSeed1 = -1671906953 + (ViewConfiguration.getLongPressTimeout() >> 16);
                        int lengthSeed1 = TextUtils.indexOf("", '0', 0) - 41;
                        int startSeed1 = -1510633519 - TextUtils.getOffsetBefore("", 0);
                        Object[] name1 = new Object[1];
                        decodeColumnName(mask1, shift1, tableSeed1, lengthSeed1, startSeed1, name1);
                        // Only the resolved index is used per row; the name is decoded once per
                        // query.
                        columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, ((String) name1[0]).intern());
                        byte mask2 = (byte) (ViewConfiguration.getEdgeSlop() >> 16);
                        short shift2 = (short) (-4 - (ViewConfiguration.getWindowTouchSlop() >> 8));
                        int tableSeed2 = View.resolveSize(0, 0) - 1671906958;
                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        int lengthSeed2 = -41 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                        int startSeed2 = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 1510633518;
                        Object[] name2 = new Object[1];
                        decodeColumnName(mask2, shift2, tableSeed2, lengthSeed2, startSeed2, name2);
                        columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, ((String) name2[0]).intern());
                        byte mask3 = (byte) (ViewConfiguration.getKeyRepeatDelay() >> 16);
                        short shift3 = (short) (View.resolveSizeAndState(0, 0, 0) - 101);
                        int tableSeed3 = (byte) KeyEvent.getModifierMetaStateMask() - 1671906942;
                        int lengthSeed3 = Gravity.getAbsoluteGravity(0, 0) - 42;
                        int startSeed3 = Color.blue(0) - 1510633513;
                        Object[] name3 = new Object[1];
                        decodeColumnName(mask3, shift3, tableSeed3, lengthSeed3, startSeed3, name3);
                        columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, ((String) name3[0]).intern());
                        byte mask4 = (byte) (ViewConfiguration.getFadingEdgeLength() >> 16);
                        short shift4 = (short) (TextUtils.indexOf("", "") - 1);
                        int tableSeed4 = -1671906960 - TextUtils.indexOf("", '0', 0, 0);
                        float complexToFloat = TypedValue.complexToFloat(0);
                        int lengthSeed4 = -42 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
                        int startSeed4 = -1510633508 - TextUtils.indexOf("", '0');
                        Object[] name4 = new Object[1];
                        decodeColumnName(mask4, shift4, tableSeed4, lengthSeed4, startSeed4, name4);
                        columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, ((String) name4[0]).intern());
                        float length = PointF.length(0.0F, 0.0F);
                        byte mask5 = (byte) (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
                        short shift5 = (short) (85 - (byte) KeyEvent.getModifierMetaStateMask());
                        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                        int tableSeed5 = -1671906943
                                - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
                        int lengthSeed5 = (ViewConfiguration.getLongPressTimeout() >> 16) - 42;
                        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                        int startSeed5 = -1510633494 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1);
                        Object[] name5 = new Object[1];
                        decodeColumnName(mask5, shift5, tableSeed5, lengthSeed5, startSeed5, name5);
                        columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, ((String) name5[0]).intern());
                        byte mask6 = (byte) (-1 - ExpandableListView.getPackedPositionChild(0L));
                        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        short shift6 = (short) ((packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)
                                + 59);
                        int tableSeed6 = AndroidCharacter.getMirror('0') - 1671907007;
                        int lengthSeed6 = -42 - View.getDefaultSize(0, 0);
                        int startSeed6 = -1510633491 - (ViewConfiguration.getEdgeSlop() >> 16);
                        Object[] name6 = new Object[1];
                        decodeColumnName(mask6, shift6, tableSeed6, lengthSeed6, startSeed6, name6);
                        columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, ((String) name6[0]).intern());
                        byte mask7 = (byte) (-1 - android.os.Process.getGidForName(""));
                        short shift7 = (short) (-98 - MotionEvent.axisFromString(""));
                        int tableSeed7 = Color.green(0) - 1671906941;
                        float minVolume = AudioTrack.getMinVolume();
                        int lengthSeed7 = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) - 42;
                        int startSeed7 = View.getDefaultSize(0, 0) - 1510633475;
                        Object[] name7 = new Object[1];
                        decodeColumnName(mask7, shift7, tableSeed7, lengthSeed7, startSeed7, name7);
                        columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, ((String) name7[0]).intern());
                        // Sized to the row count so appending rows does not reallocate.
                        list = new ArrayList<>(cursor.getCount());
                    } catch (Throwable t) {
                        // Setup failed before any row was read, so resources are freed here; the
                        // cleanup after the row loop is not reached on this path.
                        error = t;
                        cursor.close();
                        query.release();
                        throw error;
                    }
                    // A throwable at any row step is stored in error and breaks out, so the
                    // cleanup after the loop runs before the throwable is rethrown.
                    while (true) {
                        boolean hasNext;
                        try {
                            hasNext = cursor.moveToNext();
                        } catch (Throwable t) {
                            error = t;
                            break;
                        }
                        // Normal end: the cursor is exhausted, resources are freed and the filled
                        // list is returned.
                        if (!hasNext) {
                            cursor.close();
                            query.release();
                            return list;
                        }
                        stateB = (stateA + 11) % 128;
                        long id;
                        String status;
                        // Labeled blocks route the status read: break readStatus skips the null
                        // handling, break readNull jumps to it, and a plain break leaves the row
                        // loop with error set.
                        readStatus: {
                            readNull: {
                                try {
                                    // Entity order: id, status, data, size, createdTime, client
                                    // entity id, user property entity id.
                                    id = cursor.getLong(columnIndexOrThrow);
                                    // status is nullable; a NULL column takes the readNull branch,
                                    // which leaves status null.
                                    if (cursor.isNull(columnIndexOrThrow2)) {
                                        break readNull;
                                    }
                                    status = cursor.getString(columnIndexOrThrow2);
                                } catch (Throwable t) {
                                    error = t;
                                    break;
                                }
                                stateA = (stateB + 97) % 128;
                                break readStatus;
                            }
                            int seed = stateB;
                            int state = seed + 21;
                            stateA = state % 128;
                            if (state % 2 != 0) {
                                try {
                                    throw null;
                                } catch (Throwable t) {
                                    error = t;
                                    break;
                                }
                            }
                            seed += 105;
                            stateA = seed % 128;
                            // Reached for a NULL status column.
                            status = null;
                        }
                        try {
                            // data is nullable as well and becomes null for a NULL column.
                            String data = !cursor.isNull(columnIndexOrThrow3) ? cursor.getString(columnIndexOrThrow3) : null;
                            long size = cursor.getLong(columnIndexOrThrow4);
                            // createdTime is read as an int; the id-like columns and size are read
                            // as longs.
                            int createdTime = cursor.getInt(columnIndexOrThrow5);
                            long clientId = cursor.getLong(columnIndexOrThrow6);
                            long userPropertyId = cursor.getLong(columnIndexOrThrow7);
                            // Arguments follow the seven-parameter EventEntity constructor, in the
                            // order listed above.
                            list.add(new EventEntity(id, status, data, size, createdTime, clientId, userPropertyId));
                        } catch (Throwable t) {
                            error = t;
                            break;
                        }
                    }
                    // Reached only through a break with error set.
                    cursor.close();
                    query.release();
                    throw error;
                } catch (Throwable t) {
                    throw rethrow(t);
                }
            }

            @Override
            public Object call() {
                stateA = (stateB + 111) % 128;
                List<EventEntity> list = readEntries();
                stateB = (stateA + 31) % 128;
                return list;
            }
        }, continuation);
        // Advances the call counter once the work is scheduled.
        opSeedB = (opSeedA + 113) % 128;
        return result;
    }

    /**
     * Runs the two-parameter query with contains, or SQL NULL, at 1 and days at 2 and resolves to
     * the mapped EventEntity list. Unlike the other readers, it returns CoroutinesRoom.execute's
     * value directly, with no counter update afterward.
     */
    @Override
    public Object findEntries(String contains, int days,
            Continuation<? super List<EventEntity>> continuation) {
        opSeedB = (opSeedA + 119) % 128;
        ViewConfiguration.getPressedStateDuration();
        float scrollFriction = ViewConfiguration.getScrollFriction();
        // The seed for unscrambleText is 1 minus the sign of the scroll friction: 0, 1 or 2.
        int textSeed = 1 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
        Object[] decoded = new Object[1];
        unscrambleText("",
                textSeed, decoded);
        // Two placeholders, both bound below before the query runs.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(((String) decoded[0]).intern(), 2);
        // bindString cannot take null, so a null filter is bound as SQL NULL.
        if (contains == null) {
            int state = opSeedA + 73;
            opSeedB = state % 128;
            int parity = state % 2;
            query.bindNull(1);
        } else {
            query.bindString(1, contains);
        }
        // days widens to long for bindLong.
        query.bindLong(2, days);
        CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(db, false, signal, new Callable() {
            // Byte deltas that decodeMethodName subtracts to build method names.
            public static byte[] nameBytes = null;
            public static int nameOffset = 0;
            private static int decodeStateA;
            private static int decodeStateB;
            private static int stateA;
            private static int stateB;
            // Encoded round keys; decodeColumnName passes each entry through a helper before use
            // and never writes the field.
            private static int[] keyTable;

            static {
                // Must run first so that nameBytes is set before decodeMethodName is used.
                initNameBytes();
                decodeStateA = 0;
                decodeStateB = 1;
                stateA = 0;
                stateB = 1;
                keyTable = new int[]{};
            }

            // Column names are block-decoded with round keys resolved through reflection.
            private static void decodeColumnName(int[] encoded, int length, Object[] out) {
                // Decodes encoded two ints at a time: each pair becomes 32-bit left and right
                // halves, passes through 16 keyed rounds, is XORed with roundKeys[16] and [17],
                // and is written out as four chars. out[0] holds the first length chars, so
                // padding in the last block is dropped.
                try {
                    BlockCipher cipher = new BlockCipher();
                    char[] block = new char[4];
                    // Two chars per int, since each int yields a high and a low 16-bit char.
                    char[] chars = new char[encoded.length * 2];
                    // keys and source are both decoded from keyTable; keys only decides how many
                    // round keys are copied.
                    int[] keys = keyTable;
                    if (keys != null) {
                        decodeStateA = (decodeStateB + 29) % 128;
                        int keyCount = keys.length;
                        int[] decodedKeys = new int[keyCount];
                        int index = 0;
                        while (index < keyCount) {
                            int state = decodeStateB + 105;
                            decodeStateA = state % 128;
                            if (state % 2 != 0) {
                                int value = keys[index];
                                int decodedValue;
                                try {
                                    Object[] args = {value};
                                    Map<Integer, Object> cache = ReflectionCache.cache;
                                    Object method = cache.get(376612595);
                                    if (method == null) {
                                        Class type = (Class) ReflectionCache.loadClass(1831
                                                - (android.os.Process.getThreadPriority(0) + 20 >> 6),
                                                (char) (AndroidCharacter.getMirror('0') - 48),
                                                46 - (ViewConfiguration.getKeyRepeatDelay() >> 16));
                                        byte first = (byte) 0;
                                        byte second = (byte) (first + 2);
                                        Object[] name = new Object[1];
                                        decodeMethodName(first, second, (byte) (second - 2), name);
                                        method = type.getMethod((String) name[0], int.class);
                                        cache.put(376612595, method);
                                    }
                                    // Each key goes through the single-int helper under key
                                    // 376612595; the cache is shared, so the delete adapter's
                                    // decoder reuses the same Method.
                                    decodedValue = (Integer) ((Method) method).invoke(null, args);
                                } catch (Throwable e) {
                                    Throwable cause = e.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw e;
                                }
                                decodedKeys[index] = decodedValue;
                                continue;
                            }
                            int value = keys[index];
                            int decodedValue;
                            try {
                                Object[] args = {value};
                                Map<Integer, Object> cache = ReflectionCache.cache;
                                Object method = cache.get(376612595);
                                if (method == null) {
                                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                    float pointLength = PointF.length(0.0F, 0.0F);
                                    Class type = (Class) ReflectionCache.loadClass(1832
                                            - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1),
                                            (char) (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1),
                                            46 - (ViewConfiguration.getPressedStateDuration() >> 16));
                                    byte first = (byte) 0;
                                    byte second = (byte) (first + 2);
                                    Object[] name = new Object[1];
                                    decodeMethodName(first, second, (byte) (second - 2), name);
                                    method = type.getMethod((String) name[0], int.class);
                                    cache.put(376612595, method);
                                }
                                decodedValue = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            decodedKeys[index] = decodedValue;
                            index++;
                        }
                        keys = decodedKeys;
                    }
                    int keyCount = keys.length;
                    // keyTable must decode to at least 18 values, because indexes 16 and 17 are
                    // read after the rounds.
                    int[] roundKeys = new int[keyCount];
                    int[] source = keyTable;
                    if (source != null) {
                        int sourceLength = source.length;
                        int[] decodedSource = new int[sourceLength];
                        int index = 0;
                        while (index < sourceLength) {
                            int state = decodeStateB + 31;
                            decodeStateA = state % 128;
                            if (state % 2 != 0) {
                                int value = source[index];
                                int decodedValue;
                                try {
                                    Object[] args = {value};
                                    Map<Integer, Object> cache = ReflectionCache.cache;
                                    Object method = cache.get(376612595);
                                    if (method == null) {
                                        Class type = (Class) ReflectionCache.loadClass((ViewConfiguration.getKeyRepeatTimeout()
                                                >> 16) + 1831, (char) Color.argb(0, 0, 0, 0),
                                                (ViewConfiguration.getDoubleTapTimeout() >> 16) + 46);
                                        byte first = (byte) 0;
                                        byte second = (byte) (first + 2);
                                        Object[] name = new Object[1];
                                        decodeMethodName(first, second, (byte) (second - 2), name);
                                        method = type.getMethod((String) name[0], int.class);
                                        cache.put(376612595, method);
                                    }
                                    decodedValue = (Integer) ((Method) method).invoke(null, args);
                                } catch (Throwable e) {
                                    Throwable cause = e.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw e;
                                }
                                decodedSource[index] = decodedValue;
                            } else {
                                int value = source[index];
                                int decodedValue;
                                try {
                                    Object[] args = {value};
                                    Map<Integer, Object> cache = ReflectionCache.cache;
                                    Object method = cache.get(376612595);
                                    if (method == null) {
                                        int classId = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 1831;
                                        char classKey = (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                                        float pointLength = PointF.length(0.0F, 0.0F);
                                        Class type = (Class) ReflectionCache.loadClass(classId, classKey,
                                                46 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1));
                                        byte first = (byte) 0;
                                        byte second = (byte) (first + 2);
                                        Object[] name = new Object[1];
                                        decodeMethodName(first, second, (byte) (second - 2), name);
                                        method = type.getMethod((String) name[0], int.class);
                                        cache.put(376612595, method);
                                    }
                                    decodedValue = (Integer) ((Method) method).invoke(null, args);
                                } catch (Throwable e) {
                                    Throwable cause = e.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw e;
                                }
                                decodedSource[index] = decodedValue;
                                index++;
                            }
                        }
                        source = decodedSource;
                    }
                    // Copies keyCount decoded values into roundKeys; prepareKeys below works on
                    // this array, not on keyTable.
                    System.arraycopy(source, 0, roundKeys, 0, keyCount);
                    cipher.index = 0;
                    while (true) {
                        int position = cipher.index;
                        // The loop runs while cipher.index is inside encoded; nothing in this
                        // method changes the index, so the reflective call at the end of each
                        // block must advance it.
                        if (position < encoded.length) {
                            decodeStateB = (decodeStateA + 65) % 128;
                            int word = encoded[position];
                            // (char)(word >> 16) keeps the high half and (char)word the low half:
                            // for 0x00410042 they are 0x0041 and 0x0042, and (high << 16) + low
                            // rebuilds the same int.
                            char high1 = block[0] = (char) (word >> 16);
                            char low1 = block[1] = (char) word;
                            // The second int of the pair supplies the right half, so encoded must
                            // have an even length or encoded[position + 1] throws.
                            char high2 = block[2] = (char) (encoded[position + 1] >> 16);
                            position++;
                            char low2 = block[3] = (char) encoded[position];
                            cipher.left = (high1 << 16) + low1;
                            cipher.right = (high2 << 16) + low2;
                            // roundKeys goes through prepareKeys before the rounds and again after
                            // the block, so its state carries from one block to the next.
                            BlockCipher.prepareKeys(roundKeys);
                            for (int round = 0; round < 16; round++) {
                                // Each round XORs left with the round key, runs it through mix and
                                // feeds the result to the four-argument helper; left then takes
                                // the old right, and right takes the helper's result.
                                int mixed = BlockCipher.mix(cipher.left ^= roundKeys[round]);
                                int roundResult;
                                try {
                                    Object[] args = new Object[4];
                                    args[3] = cipher;
                                    args[2] = cipher;
                                    args[1] = mixed;
                                    args[0] = cipher;
                                    Map<Integer, Object> cache = ReflectionCache.cache;
                                    Object method = cache.get(2045512679);
                                    if (method == null) {
                                        int classId = 1640 - View.resolveSizeAndState(0, 0, 0);
                                        float scrollFriction = ViewConfiguration.getScrollFriction();
                                        Class type = (Class) ReflectionCache.loadClass(classId,
                                                (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 1),
                                                (android.os.Process.myTid() >> 22) + 51);
                                        byte first = (byte) 0;
                                        byte second = (byte) (first + 3);
                                        Object[] name = new Object[1];
                                        decodeMethodName(first, second, (byte) (second - 3), name);
                                        method = type.getMethod((String) name[0], Object.class, int.class, Object.class,
                                                Object.class);
                                        cache.put(2045512679, method);
                                    }
                                    roundResult = (Integer) ((Method) method).invoke(null, args);
                                } catch (Throwable e) {
                                    Throwable cause = e.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw e;
                                }
                                cipher.left = cipher.right;
                                cipher.right = roundResult;
                            }
                            // After 16 rounds the last swap is undone, then right is XORed with
                            // roundKeys[16] and left with roundKeys[17].
                            int left = cipher.left;
                            int right = cipher.left = cipher.right;
                            cipher.right = left;
                            int newRight = left ^ roundKeys[16];
                            cipher.right = newRight;
                            int newLeft = right ^ roundKeys[17];
                            cipher.left = newLeft;
                            // >>> 16 takes the high half without sign extension.
                            block[0] = (char) (newLeft >>> 16);
                            block[1] = (char) newLeft;
                            block[2] = (char) (newRight >>> 16);
                            block[3] = (char) newRight;
                            BlockCipher.prepareKeys(roundKeys);
                            // Writes chars[2*index] to chars[2*index + 3]; chars has 2 *
                            // encoded.length slots, so index must stay at or below encoded.length
                            // - 2 for the four writes to fit.
                            int offset = cipher.index;
                            chars[offset * 2] = block[0];
                            chars[offset * 2 + 1] = block[1];
                            chars[offset * 2 + 2] = block[2];
                            chars[offset * 2 + 3] = block[3];
                            try {
                                Object[] args = new Object[2];
                                args[1] = cipher;
                                args[0] = cipher;
                                Map<Integer, Object> cache = ReflectionCache.cache;
                                Object method = cache.get(1226390995);
                                if (method == null) {
                                    Class type = (Class) ReflectionCache.loadClass((ViewConfiguration.getTapTimeout()
                                            >> 16) + 1547, (char) (Color.red(0) + 34599),
                                            KeyEvent.keyCodeFromString("") + 47);
                                    byte first = (byte) 0;
                                    byte second = (byte) first;
                                    Object[] name = new Object[1];
                                    decodeMethodName(first, second, (byte) second, name);
                                    method = type.getMethod((String) name[0], Object.class, Object.class);
                                    cache.put(1226390995, method);
                                }
                                ((Method) method).invoke(null, args);
                                continue;
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                        }
                        // length trims the output and must not exceed chars.length.
                        out[0] = new String(chars, 0, length);
                        return;
                    }
                } catch (Throwable t) {
                    throw rethrow(t);
                }
            }

            // Running-difference variant: 2*lengthSeed + 1 bytes, starting at 78 - valueSeed,
            // where each later byte subtracts the nameBytes entry at index, which starts at 4 -
            // 4*offsetSeed.
            private static void decodeMethodName(short offsetSeed, short valueSeed, byte lengthSeed, Object[] out) {
                byte[] bytes = nameBytes;
                int last = lengthSeed * 2;
                int value = 78 - valueSeed;
                int index = 4 - offsetSeed * 4;
                byte[] result = new byte[last + 1];
                int position = -1;
                // With nameBytes null, index moves up and value drops by last; a name longer than
                // one byte would then fail on bytes[index].
                if (bytes == null) {
                    index++;
                    value += -last;
                }
                while (true) {
                    position++;
                    result[position] = (byte) value;
                    if (position == last) {
                        out[0] = new String(result, 0);
                        return;
                    }
                    byte delta = bytes[index];
                    index++;
                    value += -delta;
                }
            }

            static void initNameBytes() {
                nameBytes = new byte[]{};
                nameOffset = 62;
            }

            // Same row mapping and cleanup as getEntriesByCard's reader; only the name decoder
            // differs, taking an encoded int array and a target length.
            public List<EventEntity> readEntries() {
                try {
                    Cursor cursor = DBUtil.query(CardDaoImpl.this.db, query, false, null);
                    int columnIndexOrThrow;
                    int columnIndexOrThrow2;
                    int columnIndexOrThrow3;
                    int columnIndexOrThrow4;
                    int columnIndexOrThrow5;
                    int columnIndexOrThrow6;
                    int columnIndexOrThrow7;
                    List<EventEntity> list;
                    Throwable error;
                    try {
                        // Each name is block-decoded from its int array and cut to the given
                        // length before the column lookup.
                        int[] encoded1 = {};
                        int length1 = 2 - KeyEvent.keyCodeFromString("");
                        Object[] name1 = new Object[1];
                        decodeColumnName(encoded1, length1, name1);
                        columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, ((String) name1[0]).intern());
                        int[] encoded2 = {};
                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                        int length2 = 5 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
                        Object[] name2 = new Object[1];
                        decodeColumnName(encoded2, length2, name2);
                        columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, ((String) name2[0]).intern());
                        int[] encoded3 = {};
                        int length3 = TextUtils.indexOf("", '0') + 7;
                        Object[] name3 = new Object[1];
                        decodeColumnName(encoded3, length3, name3);
                        columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, ((String) name3[0]).intern());
                        int[] encoded4 = {};
                        int length4 = 12 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                        Object[] name4 = new Object[1];
                        decodeColumnName(encoded4, length4, name4);
                        columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, ((String) name4[0]).intern());
                        int[] encoded5 = {};
                        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        int length5 = 3 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1);
                        Object[] name5 = new Object[1];
                        decodeColumnName(encoded5, length5, name5);
                        columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, ((String) name5[0]).intern());
                        int[] encoded6 = {};
                        int length6 = 15 - TextUtils.indexOf("", '0', 0, 0);
                        Object[] name6 = new Object[1];
                        decodeColumnName(encoded6, length6, name6);
                        columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, ((String) name6[0]).intern());
                        int[] encoded7 = {};
                        long uptimeMillis = SystemClock.uptimeMillis();
                        int length7 = 24 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
                        Object[] name7 = new Object[1];
                        decodeColumnName(encoded7, length7, name7);
                        columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, ((String) name7[0]).intern());
                        // Sized to the row count so appending rows does not reallocate.
                        list = new ArrayList<>(cursor.getCount());
                    } catch (Throwable t) {
                        error = t;
                        cursor.close();
                        query.release();
                        throw error;
                    }
                    // A throwable at any row step is stored in error and breaks out to the cleanup
                    // after the loop.
                    while (true) {
                        boolean hasNext;
                        try {
                            hasNext = cursor.moveToNext();
                        } catch (Throwable t) {
                            error = t;
                            break;
                        }
                        if (!hasNext) {
                            cursor.close();
                            query.release();
                            return list;
                        }
                        int state = stateB + 49;
                        stateA = state % 128;
                        int parity = state % 2;
                        long id;
                        String status;
                        String data;
                        readData: {
                            try {
                                if (parity != 0) {
                                    cursor.getLong(columnIndexOrThrow);
                                    cursor.isNull(columnIndexOrThrow2);
                                    throw null;
                                }
                                // status and data are nullable and become null for NULL columns;
                                // the remaining five columns are read as numbers.
                                id = cursor.getLong(columnIndexOrThrow);
                                status = cursor.isNull(columnIndexOrThrow2) ? null : cursor.getString(columnIndexOrThrow2);
                                if (cursor.isNull(columnIndexOrThrow3)) {
                                    data = null;
                                    break readData;
                                }
                                data = cursor.getString(columnIndexOrThrow3);
                            } catch (Throwable t) {
                                error = t;
                                break;
                            }
                            stateA = (stateB + 27) % 128;
                        }
                        try {
                            long size = cursor.getLong(columnIndexOrThrow4);
                            int createdTime = cursor.getInt(columnIndexOrThrow5);
                            long clientId = cursor.getLong(columnIndexOrThrow6);
                            long userPropertyId = cursor.getLong(columnIndexOrThrow7);
                            list.add(new EventEntity(id, status, data, size, createdTime, clientId, userPropertyId));
                        } catch (Throwable t) {
                            error = t;
                            break;
                        }
                    }
                    // Reached only through a break with error set; frees resources before
                    // rethrowing.
                    cursor.close();
                    query.release();
                    throw error;
                } catch (Throwable t) {
                    throw rethrow(t);
                }
            }

            @Override
            public Object call() {
                int state = stateA + 61;
                stateB = state % 128;
                int parity = state % 2;
                List<EventEntity> list = readEntries();
                if (parity == 0) {
                    int failure = 84 / 0;
                }
                int next = stateB + 89;
                stateA = next % 128;
                if (next % 2 != 0) {
                    throw null;
                }
                return list;
            }
        }, continuation);
    }

    /**
     * Runs the parameterless query and resolves to the int in the first column of the first row;
     * the result is null when the query returns no row or that value is NULL.
     */
    @Override
    public Object countAll(Continuation<? super Integer> continuation) {
        ViewConfiguration.getKeyRepeatTimeout();
        // KeyEvent.keyCodeFromString of the empty string supplies the permutation seed.
        int keyCodeFromString = KeyEvent.keyCodeFromString("");
        Object[] decoded = new Object[1];
        unscrambleText("",
                keyCodeFromString, decoded);
        // The argument count is 0: the SQL has no placeholders.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(((String) decoded[0]).intern(), 0);
        CancellationSignal signal = DBUtil.createCancellationSignal();
        Object result = CoroutinesRoom.execute(db, false, signal, new Callable() {
            @Override
            public Object call() {
                return readCount();
            }

            public Integer readCount() {
                Integer integer = null;
                Cursor cursor = DBUtil.query(CardDaoImpl.this.db, query, false, null);
                try {
                    // moveToFirst returns false when there are no rows; that, or a NULL first
                    // column, yields the null Integer.
                    return cursor.moveToFirst() && !cursor.isNull(0) ? Integer.valueOf(cursor.getInt(0)) : integer;
                } finally {
                    // The cursor and the pooled query are released even when reading throws.
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
        // Advances the call counter once the work is scheduled.
        opSeedA = (opSeedB + 45) % 128;
        return result;
    }

    /**
     * Reads the rows that the one-parameter query returns with timestamp bound at 1, and maps each
     * to an EventEntity.
     */
    @Override
    public Object getEntriesSince(long timestamp, Continuation<? super List<EventEntity>> continuation) {
        TextUtils.getOffsetBefore("", 0);
        // Seed for unscrambleText, built from a TextUtils lookup plus one.
        int textSeed = TextUtils.indexOf("", '0', 0, 0) + 1;
        Object[] decoded = new Object[1];
        unscrambleText("",
                textSeed, decoded);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(((String) decoded[0]).intern(), 1);
        query.bindLong(1, timestamp);
        CancellationSignal signal = DBUtil.createCancellationSignal();
        Object result = CoroutinesRoom.execute(this.db, false, signal, new Callable() {
            // Byte deltas that decodeMethodName subtracts to build method names.
            public static byte[] nameBytes = null;
            public static int nameOffset = 0;
            private static int decodeStateA;
            private static int decodeStateB;
            private static int stateA;
            private static int stateB;
            // Path switches for decodeColumnName; only the static initializer assigns them, so
            // both stay true, and the byte path, checked first, is the one taken.
            private static boolean useBytes;
            private static boolean useChars;
            // Passed through a helper to get keyValue, which is subtracted from each table lookup.
            private static int charKey;
            // Substitution table indexed by each encoded value plus or minus offset.
            private static char[] charTable;

            static {
                initNameBytes();
                decodeStateA = 0;
                decodeStateB = 1;
                stateA = 0;
                stateB = 1;
                useBytes = true;
                useChars = true;
                charKey = 2065774527;
                charTable = new char[]{};
            }

            // Column names are looked up in a substitution table resolved through reflection.
            private static void decodeColumnName(int[] codes, int offset, String chars, String bytes, Object[] out) {
                // Maps each encoded value, taken in reverse order, to table[value ± offset] -
                // keyValue. The byte path adds offset to the bytes of the bytes string; the char
                // and int paths subtract offset from chars or codes. With useBytes true, the byte
                // path returns first.
                try {
                    decodeStateA = (decodeStateB + 37) % 128;
                    // The bytes string is converted with the named charset; a null bytes string
                    // leaves encodedBytes null.
                    byte[] encodedBytes = bytes != null ? bytes.getBytes("") : null;
                    Object charsValue;
                    if (chars != null) {
                        int state = decodeStateB + 15;
                        decodeStateA = state % 128;
                        if (state % 2 != 0) {
                            chars.toCharArray();
                            throw null;
                        }
                        charsValue = chars.toCharArray();
                    } else {
                        charsValue = chars;
                    }
                    char[] encodedChars = (char[]) charsValue;
                    Bounds bounds = new Bounds();
                    char[] table = charTable;
                    // The table is decoded entry by entry through the helper under key -1718008995
                    // into a copy, and the copy, not charTable, is indexed below.
                    if (table != null) {
                        int state = decodeStateA + 83;
                        decodeStateB = state % 128;
                        int tableLength;
                        char[] decodedTable;
                        int index;
                        if (state % 2 == 0) {
                            tableLength = table.length;
                            decodedTable = new char[tableLength];
                            index = 1;
                        } else {
                            tableLength = table.length;
                            decodedTable = new char[tableLength];
                            index = 0;
                        }
                        while (index < tableLength) {
                            decodeStateB = (decodeStateA + 115) % 128;
                            char value = table[index];
                            char decodedChar;
                            try {
                                Object[] args = {(int) value};
                                Map<Integer, Object> cache = ReflectionCache.cache;
                                Object method = cache.get(-1718008995);
                                if (method == null) {
                                    method = ((Class) ReflectionCache.loadClass(141
                                            - TextUtils.getTrimmedLength(""),
                                            (char) (ViewConfiguration.getTapTimeout() >> 16),
                                            TextUtils.getCapsMode("", 0, 0) + 43)).getMethod("", int.class);
                                    cache.put(-1718008995, method);
                                }
                                decodedChar = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            decodedTable[index] = decodedChar;
                            index++;
                            decodeStateB = (decodeStateA + 45) % 128;
                        }
                        table = decodedTable;
                    }
                    int key = charKey;
                    int keyValue;
                    try {
                        Object[] args = {key};
                        Map<Integer, Object> cache = ReflectionCache.cache;
                        Object method = cache.get(-1487268428);
                        if (method == null) {
                            Class type = (Class) ReflectionCache.loadClass((ViewConfiguration.getMaximumFlingVelocity()
                                    >> 16) + 1359, (char) (57765 - KeyEvent.normalizeMetaState(0)),
                                    46 - ExpandableListView.getPackedPositionChild(0L));
                            byte first = (byte) 0;
                            byte second = (byte) first;
                            Object[] name = new Object[1];
                            decodeMethodName(first, second, (byte) second, name);
                            method = type.getMethod((String) name[0], int.class);
                            cache.put(-1487268428, method);
                        }
                        // keyValue is computed once per call and applied to every character.
                        keyValue = (Integer) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    if (useBytes) {
                        int state = decodeStateA + 1;
                        decodeStateB = state % 128;
                        char[] result;
                        if (state % 2 == 0) {
                            // The output has one char per encoded byte.
                            result = new char[bounds.length = encodedBytes.length];
                        } else {
                            result = new char[bounds.length = encodedBytes.length];
                        }
                        // bounds carries index and length into the advance helper under key
                        // 1426998958; the loop never steps bounds.index itself.
                        bounds.index = 0;
                        while (true) {
                            int position = bounds.index;
                            int end = bounds.length;
                            if (position < end) {
                                int next = decodeStateB + 19;
                                decodeStateA = next % 128;
                                if (next % 2 != 0) {
                                    result[position] = (char) (table[encodedBytes[end * position] + offset] * keyValue);
                                    try {
                                        Object[] args = new Object[2];
                                        args[1] = bounds;
                                        args[0] = bounds;
                                        Map<Integer, Object> cache = ReflectionCache.cache;
                                        Object method = cache.get(1426998958);
                                        if (method == null) {
                                            int classId = 94 - KeyEvent.getDeadChar(0, 0);
                                            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                                            method = ((Class) ReflectionCache.loadClass(classId,
                                                    (char) (46450
                                                    - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)),
                                                    (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 47))
                                                    .getMethod("", Object.class, Object.class);
                                            cache.put(1426998958, method);
                                        }
                                        ((Method) method).invoke(null, args);
                                        continue;
                                    } catch (Throwable e) {
                                        Throwable cause = e.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw e;
                                    }
                                }
                                // With end lowered by one, end - position reverses the order: for
                                // three bytes, position 0 reads byte 2 and position 2 reads byte
                                // 0. Bytes are signed, so byte + offset spans offset - 128 to
                                // offset + 127, and every such index must fall inside the table.
                                end--;
                                result[position] = (char) (table[encodedBytes[end - position] + offset] - keyValue);
                                try {
                                    Object[] args = new Object[2];
                                    args[1] = bounds;
                                    args[0] = bounds;
                                    Map<Integer, Object> cache = ReflectionCache.cache;
                                    Object method = cache.get(1426998958);
                                    if (method == null) {
                                        method = ((Class) ReflectionCache.loadClass(TextUtils.indexOf("",
                                                '0', 0, 0) + 95,
                                                (char) (46449 - (ViewConfiguration.getScrollDefaultDelay() >> 16)),
                                                TextUtils.indexOf("", "", 0, 0) + 47))
                                                .getMethod("", Object.class, Object.class);
                                        cache.put(1426998958, method);
                                    }
                                    ((Method) method).invoke(null, args);
                                    continue;
                                } catch (Throwable e) {
                                    Throwable cause = e.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw e;
                                }
                            }
                            out[0] = new String(result);
                            return;
                        }
                    }
                    // Char path, reached only when useBytes is false.
                    int position = 0;
                    if (useChars) {
                        char[] result = new char[bounds.length = encodedChars.length];
                        bounds.index = 0;
                        while (true) {
                            int index = bounds.index;
                            int end = bounds.length;
                            if (index < end) {
                                end--;
                                // Same reversal, with offset subtracted from each char.
                                result[index] = (char) (table[encodedChars[end - index] - offset] - keyValue);
                                try {
                                    Object[] args = new Object[2];
                                    args[1] = bounds;
                                    args[0] = bounds;
                                    Map<Integer, Object> cache = ReflectionCache.cache;
                                    Object method = cache.get(1426998958);
                                    if (method == null) {
                                        int classId = TextUtils.indexOf("", "", 0, 0) + 94;
                                        char classKey = (char) (46449 - (ViewConfiguration.getKeyRepeatDelay() >> 16));
                                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                                        method = ((Class) ReflectionCache.loadClass(classId, classKey,
                                                (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 46))
                                                .getMethod("", Object.class, Object.class);
                                        cache.put(1426998958, method);
                                    }
                                    ((Method) method).invoke(null, args);
                                    continue;
                                } catch (Throwable e) {
                                    Throwable cause = e.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw e;
                                }
                            }
                            String decodedName = new String(result);
                            int state = decodeStateA + 67;
                            decodeStateB = state % 128;
                            if (state % 2 == 0) {
                                throw null;
                            }
                            out[0] = decodedName;
                            return;
                        }
                    }
                    // Int-code path, reached only when both switches are false; it steps position
                    // itself instead of calling the helper.
                    char[] result = new char[bounds.length = codes.length];
                    while (true) {
                        bounds.index = position;
                        position = bounds.index;
                        int end = bounds.length;
                        if (position >= end) {
                            break;
                        }
                        end--;
                        // Same reversed lookup over codes.
                        result[position] = (char) (table[codes[end - position] - offset] - keyValue);
                        position++;
                    }
                    out[0] = new String(result);
                } catch (Throwable t) {
                    throw rethrow(t);
                }
            }

            // Difference variant: 4*lengthSeed + 1 bytes, starting at 4*valueSeed + 108, where
            // each later byte subtracts the nameBytes entry at index, which starts at 4*offsetSeed
            // + 4.
            private static void decodeMethodName(short lengthSeed, short valueSeed, short offsetSeed, Object[] out) {
                int last = lengthSeed * 4;
                int value = valueSeed * 4 + 108;
                int index = offsetSeed * 4 + 4;
                byte[] bytes = nameBytes;
                byte[] result = new byte[last + 1];
                int position;
                if (bytes == null) {
                    value = -value + last;
                    index++;
                    position = 0;
                } else {
                    position = 0;
                }
                while (true) {
                    result[position] = (byte) value;
                    if (position == last) {
                        out[0] = new String(result, 0);
                        return;
                    }
                    byte delta = bytes[index];
                    position++;
                    value = -delta + value;
                    index++;
                }
            }

            static void initNameBytes() {
                nameBytes = new byte[]{};
                nameOffset = 250;
            }

            // Same mapping and cleanup as the other readers. The names come from decodeColumnName
            // with no codes and no chars, so only the bytes string and the offset feed the
            // decoding.
            public List<EventEntity> readEntries() {
                try {
                    Cursor cursor = DBUtil.query(CardDaoImpl.this.db, query, false, null);
                    int columnIndexOrThrow;
                    int columnIndexOrThrow2;
                    int columnIndexOrThrow3;
                    int columnIndexOrThrow4;
                    int columnIndexOrThrow5;
                    int columnIndexOrThrow6;
                    int columnIndexOrThrow7;
                    List<EventEntity> list;
                    Throwable error;
                    try {
                        float minVolume = AudioTrack.getMinVolume();
                        // The offset is 127 adjusted by the sign of the minimum track volume.
                        int offset1 = 127 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
                        Object[] name1 = new Object[1];
                        decodeColumnName(null, offset1, null, "", name1);
                        columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, ((String) name1[0]).intern());
                        int offset2 = (android.os.Process.myTid() >> 22) + 127;
                        Object[] name2 = new Object[1];
                        decodeColumnName(null, offset2, null, "", name2);
                        columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, ((String) name2[0]).intern());
                        int offset3 = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 127;
                        Object[] name3 = new Object[1];
                        decodeColumnName(null, offset3, null, "", name3);
                        columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, ((String) name3[0]).intern());
                        int offset4 = Color.argb(0, 0, 0, 0) + 127;
                        Object[] name4 = new Object[1];
                        decodeColumnName(null, offset4, null, "",
                                name4);
                        columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, ((String) name4[0]).intern());
                        float complexToFloat = TypedValue.complexToFloat(0);
                        int offset5 = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 127;
                        Object[] name5 = new Object[1];
                        decodeColumnName(null, offset5, null, "", name5);
                        columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, ((String) name5[0]).intern());
                        int offset6 = TextUtils.indexOf("", "", 0) + 127;
                        Object[] name6 = new Object[1];
                        decodeColumnName(null, offset6, null,
                                "",
                                name6);
                        columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, ((String) name6[0]).intern());
                        int offset7 = Color.argb(0, 0, 0, 0) + 127;
                        Object[] name7 = new Object[1];
                        decodeColumnName(null, offset7, null,
                                "",
                                name7);
                        columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, ((String) name7[0]).intern());
                        list = new ArrayList<>(cursor.getCount());
                    } catch (Throwable t) {
                        error = t;
                        cursor.close();
                        query.release();
                        throw error;
                    }
                    while (true) {
                        boolean hasNext;
                        try {
                            hasNext = cursor.moveToNext();
                        } catch (Throwable t) {
                            error = t;
                            break;
                        }
                        if (!hasNext) {
                            cursor.close();
                            query.release();
                            // Counter update on the normal exit; the list is returned unchanged.
                            stateB = (stateA + 3) % 128;
                            return list;
                        }
                        int state = stateA + 31;
                        stateB = state % 128;
                        int parity = state % 2;
                        long id;
                        String status;
                        readStatus: {
                            try {
                                if (parity == 0) {
                                    cursor.getLong(columnIndexOrThrow);
                                    cursor.isNull(columnIndexOrThrow2);
                                    throw null;
                                }
                                // Normal path: the id first, then status, which becomes null for a
                                // NULL column.
                                id = cursor.getLong(columnIndexOrThrow);
                                if (cursor.isNull(columnIndexOrThrow2)) {
                                    status = null;
                                    break readStatus;
                                }
                                status = cursor.getString(columnIndexOrThrow2);
                            } catch (Throwable t) {
                                error = t;
                                break;
                            }
                            stateB = (stateA + 107) % 128;
                        }
                        try {
                            // data is nullable; the other four columns are read as numbers, in the
                            // constructor's order.
                            String data = cursor.isNull(columnIndexOrThrow3) ? null : cursor.getString(columnIndexOrThrow3);
                            long size = cursor.getLong(columnIndexOrThrow4);
                            int createdTime = cursor.getInt(columnIndexOrThrow5);
                            long clientId = cursor.getLong(columnIndexOrThrow6);
                            long userPropertyId = cursor.getLong(columnIndexOrThrow7);
                            list.add(new EventEntity(id, status, data, size, createdTime, clientId, userPropertyId));
                        } catch (Throwable t) {
                            error = t;
                            break;
                        }
                    }
                    // Reached only through a break with error set.
                    cursor.close();
                    query.release();
                    throw error;
                } catch (Throwable t) {
                    throw rethrow(t);
                }
            }

            @Override
            public Object call() {
                int state = stateB + 107;
                stateA = state % 128;
                if (state % 2 != 0) {
                    readEntries();
                    throw null;
                }
                List<EventEntity> list = readEntries();
                int next = stateA + 19;
                stateB = next % 128;
                if (next % 2 == 0) {
                    throw null;
                }
                return list;
            }
        }, continuation);
        // Advances the call counter once the work is scheduled.
        opSeedB = (opSeedA + 105) % 128;
        return result;
    }

    /**
     * Builds every adapter and shared statement against db once. Each SQL string is decoded by
     * that object's createQuery, which Room calls when it creates the statement.
     */
    public CardDaoImpl(RoomDatabase db) {
        this.db = db;
        this.insertionAdapter = new EntityInsertionAdapter(db) {
            // Byte deltas that decodeMethodName adds up into method names.
            public static byte[] nameBytes = null;
            public static int nameOffset = 0;
            private static int decodeStateA;
            private static int decodeStateB;
            private static int stateA;
            private static int stateB;
            // Mixed into each decoded long before the long is narrowed to a char.
            private static long valueKey;

            static {
                // Must run before decodeMethodName so that nameBytes is set.
                initNameBytes();
                decodeStateA = 0;
                decodeStateB = 1;
                stateA = 0;
                stateB = 1;
                valueKey = 1410153970426644465L;
            }

            // The insert statement text is decoded at runtime.
            private static void decodeQuery(String encoded, int key, Object[] out) {
                // Decodes encoded in two passes. The first turns each char into a long through the
                // helper under key -799094515 and XORs it with a mask derived from valueKey; the
                // second narrows each long to a char. A null encoded fails at chars.length and is
                // rethrown unchecked.
                try {
                    int state = decodeStateA + 13;
                    decodeStateB = state % 128;
                    if (state % 2 == 0) {
                        throw null;
                    }
                    char[] chars = encoded != null ? encoded.toCharArray() : null;
                    // The cursor carries key and index into both helpers; the advance helper under
                    // key -1533575469 must step cursor.index, because these loops never do.
                    IndexCursor cursor = new IndexCursor();
                    cursor.key = key;
                    int length = chars.length;
                    // One long per input char, filled by the first pass and read by the second.
                    long[] values = new long[length];
                    cursor.index = 0;
                    while (true) {
                        int index = cursor.index;
                        if (index < chars.length) {
                            int next = decodeStateA + 71;
                            decodeStateB = next % 128;
                            if (next % 2 == 0) {
                                char value = chars[index];
                                Map<Integer, Object> cache;
                                long decodedValue;
                                try {
                                    Object[] args = new Object[3];
                                    args[2] = cursor;
                                    args[1] = cursor;
                                    args[0] = (int) value;
                                    cache = ReflectionCache.cache;
                                    Object method = cache.get(-799094515);
                                    if (method == null) {
                                        int classId = 1165 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
                                        long elapsedRealtime = SystemClock.elapsedRealtime();
                                        Class type = (Class) ReflectionCache.loadClass(classId,
                                                (char) (1 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)),
                                                (ViewConfiguration.getLongPressTimeout() >> 16) + 46);
                                        byte first = (byte) 0;
                                        byte second = (byte) (first - 1);
                                        Object[] name = new Object[1];
                                        decodeMethodName(first, second, (byte) -second, name);
                                        method = type.getMethod((String) name[0], int.class, Object.class, Object.class);
                                        cache.put(-799094515, method);
                                    }
                                    decodedValue = (Long) ((Method) method).invoke(null, args);
                                } catch (Throwable e) {
                                    Throwable cause = e.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw e;
                                }
                                values[index] = decodedValue ^ valueKey % 4610568532247556982L;
                                try {
                                    Object[] args = new Object[2];
                                    args[1] = cursor;
                                    args[0] = cursor;
                                    Object method = cache.get(-1533575469);
                                    if (method == null) {
                                        Class type = (Class) ReflectionCache.loadClass(View.MeasureSpec.getMode(0)
                                                + 1500, (char) (32892 - (ViewConfiguration.getTouchSlop() >> 8)),
                                                TextUtils.indexOf("", "") + 47);
                                        byte first = (byte) 0;
                                        byte second = (byte) (first - 1);
                                        Object[] name = new Object[1];
                                        decodeMethodName(first, second, (byte) (second + 1), name);
                                        method = type.getMethod((String) name[0], Object.class, Object.class);
                                        cache.put(-1533575469, method);
                                    }
                                    ((Method) method).invoke(null, args);
                                    continue;
                                } catch (Throwable e) {
                                    Throwable cause = e.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw e;
                                }
                            }
                            char value = chars[index];
                            Map<Integer, Object> cache;
                            long decodedValue;
                            try {
                                Object[] args = new Object[3];
                                args[2] = cursor;
                                args[1] = cursor;
                                args[0] = (int) value;
                                cache = ReflectionCache.cache;
                                Object method = cache.get(-799094515);
                                if (method == null) {
                                    Class type = (Class) ReflectionCache.loadClass(1164
                                            - TextUtils.lastIndexOf("", '0', 0), (char) (Color.rgb(0, 0, 0) + 16777216),
                                            46 - KeyEvent.keyCodeFromString(""));
                                    byte first = (byte) 0;
                                    byte second = (byte) (first - 1);
                                    Object[] name = new Object[1];
                                    decodeMethodName(first, second, (byte) -second, name);
                                    method = type.getMethod((String) name[0], int.class, Object.class, Object.class);
                                    cache.put(-799094515, method);
                                }
                                decodedValue = (Long) ((Method) method).invoke(null, args);
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            values[index] = decodedValue ^ (valueKey ^ 0x3ffc07a6f935b376L);
                            try {
                                Object[] args = new Object[2];
                                args[1] = cursor;
                                args[0] = cursor;
                                Object method = cache.get(-1533575469);
                                if (method == null) {
                                    Class type = (Class) ReflectionCache.loadClass(1500
                                            - (ViewConfiguration.getTapTimeout() >> 16),
                                            (char) (32892 - Drawable.resolveOpacity(0, 0)),
                                            (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 47);
                                    byte first = (byte) 0;
                                    byte second = (byte) (first - 1);
                                    Object[] name = new Object[1];
                                    decodeMethodName(first, second, (byte) (second + 1), name);
                                    method = type.getMethod((String) name[0], Object.class, Object.class);
                                    cache.put(-1533575469, method);
                                }
                                ((Method) method).invoke(null, args);
                                continue;
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                        }
                        // The second pass produces output of the same length as the input.
                        char[] result = new char[length];
                        cursor.index = 0;
                        while (true) {
                            int position = cursor.index;
                            if (position < chars.length) {
                                int next = decodeStateB + 89;
                                decodeStateA = next % 128;
                                if (next % 2 != 0) {
                                    result[position] = (char) (int) values[position];
                                    try {
                                        Object[] args = new Object[2];
                                        args[1] = cursor;
                                        args[0] = cursor;
                                        Map<Integer, Object> cache = ReflectionCache.cache;
                                        Object method = cache.get(-1533575469);
                                        if (method == null) {
                                            int classId = View.resolveSizeAndState(0, 0, 0) + 1500;
                                            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                                            Class type = (Class) ReflectionCache.loadClass(classId,
                                                    (char) ((zoomControlsTimeout < 0L ? -1
                                                    : zoomControlsTimeout == 0L ? 0 : 1) + 32891),
                                                    KeyEvent.getDeadChar(0, 0) + 47);
                                            byte first = (byte) 0;
                                            byte second = (byte) (first - 1);
                                            Object[] name = new Object[1];
                                            decodeMethodName(first, second, (byte) (second + 1), name);
                                            method = type.getMethod((String) name[0], Object.class, Object.class);
                                            cache.put(-1533575469, method);
                                        }
                                        ((Method) method).invoke(null, args);
                                    } catch (Throwable e) {
                                        Throwable cause = e.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw e;
                                    }
                                    int failure = 4 / 0;
                                    continue;
                                }
                                // (char)(int) keeps only the low 16 bits of each long, so the
                                // mask's upper bits never reach the output.
                                result[position] = (char) (int) values[position];
                                try {
                                    Object[] args = new Object[2];
                                    args[1] = cursor;
                                    args[0] = cursor;
                                    Map<Integer, Object> cache = ReflectionCache.cache;
                                    Object method = cache.get(-1533575469);
                                    if (method == null) {
                                        int classId = View.getDefaultSize(0, 0) + 1500;
                                        float scrollFriction = ViewConfiguration.getScrollFriction();
                                        Class type = (Class) ReflectionCache.loadClass(classId,
                                                (char) (32893
                                                - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)),
                                                47 - TextUtils.getTrimmedLength(""));
                                        byte first = (byte) 0;
                                        byte second = (byte) (first - 1);
                                        Object[] name = new Object[1];
                                        decodeMethodName(first, second, (byte) (second + 1), name);
                                        method = type.getMethod((String) name[0], Object.class, Object.class);
                                        cache.put(-1533575469, method);
                                    }
                                    ((Method) method).invoke(null, args);
                                    continue;
                                } catch (Throwable e) {
                                    Throwable cause = e.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw e;
                                }
                            }
                            // out[0] receives the narrowed chars as the insert SQL.
                            out[0] = new String(result);
                            return;
                        }
                    }
                } catch (Throwable t) {
                    throw rethrow(t);
                }
            }

            // Running-sum variant: 3*lengthSeed + 1 bytes, starting at 77 - 4*valueSeed, where
            // each later byte adds the nameBytes entry after index, which starts at offsetSeed +
            // 4.
            private static void decodeMethodName(short lengthSeed, int offsetSeed, short valueSeed, Object[] out) {
                int last = lengthSeed * 3;
                byte[] bytes = nameBytes;
                int value = 77 - valueSeed * 4;
                int index = offsetSeed + 4;
                byte[] result = new byte[last + 1];
                int position = -1;
                if (bytes == null) {
                    value = index + value;
                }
                while (true) {
                    position++;
                    result[position] = (byte) value;
                    if (position == last) {
                        out[0] = new String(result, 0);
                        return;
                    }
                    index++;
                    value += bytes[index];
                }
            }

            static void initNameBytes() {
                nameBytes = new byte[]{};
                nameOffset = 217;
            }

            // Room calls bind once per entity; the cast requires that only EventEntity objects
            // reach this adapter.
            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                int state = stateA + 7;
                stateB = state % 128;
                int parity = state % 2;
                bindEntity(statement, (EventEntity) entity);
                if (parity == 0) {
                    int failure = 15 / 0;
                }
            }

            // convertQuartSecToDecDegrees(0) is 0, so its sign adds nothing and the key is 45119.
            @Override
            public String createQuery() {
                stateB = (stateA + 83) % 128;
                double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                int key = (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 45119;
                Object[] decoded = new Object[1];
                decodeQuery("",
                        key, decoded);
                String query = ((String) decoded[0]).intern();
                stateA = (stateB + 121) % 128;
                return query;
            }

            // Binds parameters 1 to 7 in column order; nullable status and data become SQL NULL,
            // and the id, size, createdTime and both foreign ids go through bindLong.
            public void bindEntity(SupportSQLiteStatement statement, EventEntity entity) {
                statement.bindLong(1, entity.getId());
                if (entity.getStatus() == null) {
                    stateB = (stateA + 55) % 128;
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getStatus());
                }
                // state only feeds the counter update and has no effect on what is bound.
                int state;
                if (entity.getData() == null) {
                    stateB = (stateA + 19) % 128;
                    statement.bindNull(3);
                    state = stateB + 37;
                } else {
                    statement.bindString(3, entity.getData());
                    state = stateB + 47;
                }
                stateA = state % 128;
                statement.bindLong(4, entity.getSize());
                statement.bindLong(5, entity.getCreatedTime());
                statement.bindLong(6, entity.getClientEntityId());
                statement.bindLong(7, entity.getUserPropertyEntityId());
            }
        };
        // Adapter whose bind writes only the id; its SQL is decoded with the same two-int,
        // 16-round scheme as findEntries' column decoder.
        this.lock = new EntityDeletionOrUpdateAdapter(db) {
            public static byte[] nameBytes = null;
            public static int nameOffset = 0;
            private static int decodeStateA;
            private static int decodeStateB;
            private static int stateA;
            private static int stateB;
            // Encoded round keys, passed through the shared helper under key 376612595 before use.
            private static int[] keyTable;

            static {
                // Must run before decodeMethodName so that nameBytes is set.
                initNameBytes();
                decodeStateA = 0;
                decodeStateB = 1;
                stateA = 0;
                stateB = 1;
                keyTable = new int[]{};
            }

            // The delete statement text is block-decoded with round keys resolved through reflection.
            private static void decodeQuery(int[] encoded, int length, Object[] out) {
                // Same block scheme as the column decoder in findEntries: int pairs become halves,
                // pass through 16 helper rounds, are XORed with roundKeys[16] and [17], and yield
                // four chars per block; the output is cut to length.
                try {
                    BlockCipher cipher = new BlockCipher();
                    char[] block = new char[4];
                    char[] chars = new char[encoded.length * 2];
                    int[] keys = keyTable;
                    if (keys != null) {
                        int state = decodeStateB + 97;
                        decodeStateA = state % 128;
                        int keyCount;
                        int[] decodedKeys;
                        int index;
                        if (state % 2 != 0) {
                            keyCount = keys.length;
                            decodedKeys = new int[keyCount];
                            index = 1;
                        } else {
                            keyCount = keys.length;
                            decodedKeys = new int[keyCount];
                            index = 0;
                        }
                        // Each key is decoded by the helper under key 376612595, which is shared
                        // through the cache with findEntries' decoder.
                        for (; index < keyCount; index++) {
                            int value = keys[index];
                            int decodedValue;
                            try {
                                Object[] args = {value};
                                Map<Integer, Object> cache = ReflectionCache.cache;
                                Object method = cache.get(376612595);
                                if (method == null) {
                                    int classId = 1831 - TextUtils.indexOf("", "", 0, 0);
                                    char classKey = (char) View.resolveSize(0, 0);
                                    float maxVolume = AudioTrack.getMaxVolume();
                                    Class type = (Class) ReflectionCache.loadClass(classId, classKey,
                                            47 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1));
                                    byte first = (byte) 0;
                                    byte second = (byte) nameBytes[1];
                                    Object[] name = new Object[1];
                                    decodeMethodName(first, (byte) first, second, name);
                                    method = type.getMethod((String) name[0], int.class);
                                    cache.put(376612595, method);
                                }
                                decodedValue = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            decodedKeys[index] = decodedValue;
                        }
                        keys = decodedKeys;
                    }
                    // keyTable must decode to at least 18 values, because indexes 16 and 17 are
                    // read after the rounds.
                    int keyCount = keys.length;
                    int[] roundKeys = new int[keyCount];
                    int[] source = keyTable;
                    if (source != null) {
                        int sourceLength = source.length;
                        int[] decodedSource = new int[sourceLength];
                        for (int index = 0; index < sourceLength; index++) {
                            int value = source[index];
                            int decodedValue;
                            try {
                                Object[] args = {value};
                                Map<Integer, Object> cache = ReflectionCache.cache;
                                Object method = cache.get(376612595);
                                if (method == null) {
                                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                                    Class type = (Class) ReflectionCache.loadClass(1832
                                            - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1),
                                            (char) View.resolveSize(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0) + 46);
                                    byte first = (byte) 0;
                                    byte second = (byte) nameBytes[1];
                                    Object[] name = new Object[1];
                                    decodeMethodName(first, (byte) first, second, name);
                                    method = type.getMethod((String) name[0], int.class);
                                    cache.put(376612595, method);
                                }
                                decodedValue = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            decodedSource[index] = decodedValue;
                        }
                        source = decodedSource;
                    }
                    // Copies the decoded values into roundKeys, which prepareKeys then transforms
                    // before and after every block.
                    System.arraycopy(source, 0, roundKeys, 0, keyCount);
                    cipher.index = 0;
                    while (true) {
                        int position = cipher.index;
                        // Nothing in this method changes cipher.index, so the helper under key
                        // 1226390995 must advance it for the loop to end.
                        if (position < encoded.length) {
                            decodeStateB = (decodeStateA + 3) % 128;
                            int word = encoded[position];
                            char high1 = block[0] = (char) (word >> 16);
                            char low1 = block[1] = (char) word;
                            char high2 = block[2] = (char) (encoded[position + 1] >> 16);
                            position++;
                            char low2 = block[3] = (char) encoded[position];
                            // (high << 16) + low rebuilds each int exactly, because char is
                            // unsigned.
                            cipher.left = (high1 << 16) + low1;
                            cipher.right = (high2 << 16) + low2;
                            BlockCipher.prepareKeys(roundKeys);
                            for (int round = 0; round < 16; round++) {
                                int mixed = BlockCipher.mix(cipher.left ^= roundKeys[round]);
                                int roundResult;
                                try {
                                    Object[] args = new Object[4];
                                    args[3] = cipher;
                                    args[2] = cipher;
                                    args[1] = mixed;
                                    args[0] = cipher;
                                    Map<Integer, Object> cache = ReflectionCache.cache;
                                    Object method = cache.get(2045512679);
                                    if (method == null) {
                                        float complexToFloat = TypedValue.complexToFloat(0);
                                        Class type = (Class) ReflectionCache.loadClass(1640
                                                - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                                                (char) TextUtils.getOffsetAfter("", 0),
                                                TextUtils.lastIndexOf("", '0', 0, 0) + 52);
                                        byte first = (byte) 0;
                                        byte second = (byte) first;
                                        Object[] name = new Object[1];
                                        decodeMethodName(first, second, (byte) (second + 3), name);
                                        method = type.getMethod((String) name[0], Object.class, int.class, Object.class,
                                                Object.class);
                                        cache.put(2045512679, method);
                                    }
                                    roundResult = (Integer) ((Method) method).invoke(null, args);
                                } catch (Throwable e) {
                                    Throwable cause = e.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw e;
                                }
                                cipher.left = cipher.right;
                                cipher.right = roundResult;
                            }
                            int left = cipher.left;
                            int right = cipher.left = cipher.right;
                            cipher.right = left;
                            // Undoes the final swap and whitens the halves with the last two round
                            // keys.
                            int newRight = left ^ roundKeys[16];
                            cipher.right = newRight;
                            int newLeft = right ^ roundKeys[17];
                            cipher.left = newLeft;
                            block[0] = (char) (newLeft >>> 16);
                            block[1] = (char) newLeft;
                            block[2] = (char) (newRight >>> 16);
                            block[3] = (char) newRight;
                            BlockCipher.prepareKeys(roundKeys);
                            int offset = cipher.index;
                            chars[offset * 2] = block[0];
                            chars[offset * 2 + 1] = block[1];
                            chars[offset * 2 + 2] = block[2];
                            chars[offset * 2 + 3] = block[3];
                            try {
                                Object[] args = new Object[2];
                                args[1] = cipher;
                                args[0] = cipher;
                                Map<Integer, Object> cache = ReflectionCache.cache;
                                Object method = cache.get(1226390995);
                                if (method == null) {
                                    Class type = (Class) ReflectionCache.loadClass(1546
                                            - TextUtils.indexOf("", '0'),
                                            (char) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 34599),
                                            Color.rgb(0, 0, 0) + 16777263);
                                    byte first = (byte) 0;
                                    byte second = (byte) first;
                                    Object[] name = new Object[1];
                                    decodeMethodName(first, second, (byte) second, name);
                                    method = type.getMethod((String) name[0], Object.class, Object.class);
                                    cache.put(1226390995, method);
                                }
                                ((Method) method).invoke(null, args);
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            decodeStateA = (decodeStateB + 83) % 128;
                            continue;
                        }
                        // length trims the output and must not exceed chars.length.
                        out[0] = new String(chars, 0, length);
                        return;
                    }
                } catch (Throwable t) {
                    throw rethrow(t);
                }
            }

            // Running-sum variant: 1 - 2*lengthSeed bytes, starting at 78 - valueSeed, where each
            // later byte adds the nameBytes entry after index, which starts at 3 - 4*offsetSeed;
            // lengthSeed must be 0 or less.
            private static void decodeMethodName(byte offsetSeed, byte lengthSeed, byte valueSeed, Object[] out) {
                int length = 1 - lengthSeed * 2;
                int value = 78 - valueSeed;
                int index = 3 - offsetSeed * 4;
                byte[] bytes = nameBytes;
                byte[] result = new byte[length];
                int position;
                if (bytes == null) {
                    position = 0;
                    value = index + length;
                } else {
                    position = 0;
                }
                while (true) {
                    index++;
                    result[position] = (byte) value;
                    if (++position == length) {
                        out[0] = new String(result, 0);
                        return;
                    }
                    value += bytes[index];
                }
            }

            static void initNameBytes() {
                nameBytes = new byte[]{};
                nameOffset = 246;
            }

            // Delegates to bindEntity with the entity cast to EventEntity.
            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                stateA = (stateB + 97) % 128;
                bindEntity(statement, (EventEntity) entity);
                stateA = (stateB + 35) % 128;
            }

            // The length passed to decodeQuery is 35 minus the sign of uptimeMillis, which is 34
            // whenever uptime is positive.
            @Override
            public String createQuery() {
                stateA = (stateB + 31) % 128;
                int[] encoded = {};
                long uptimeMillis = SystemClock.uptimeMillis();
                int length = 35 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
                Object[] decoded = new Object[1];
                decodeQuery(encoded, length, decoded);
                String query = ((String) decoded[0]).intern();
                int state = stateB + 39;
                stateA = state % 128;
                if (state % 2 != 0) {
                    throw null;
                }
                return query;
            }

            // Binds only parameter 1, with the entity id.
            public void bindEntity(SupportSQLiteStatement statement, EventEntity entity) {
                stateB = (stateA + 109) % 128;
                statement.bindLong(1, entity.getId());
                int state = stateB + 39;
                stateA = state % 128;
                if (state % 2 != 0) {
                    int failure = 56 / 0;
                }
            }
        };
        // Adapter that binds all seven fields plus the id as parameter 8; deleteEntries runs it
        // for each entity.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter(db) {
            private static int decodeStateA;
            private static int decodeStateB = 1;
            // XORed with a fixed constant to seed permute, and passed unchanged to the
            // per-character helper.
            private static long queryKey = 4138595067098963335L;
            private static int stateB = 1;
            private static int stateA;

            // The update statement text is decoded at runtime.
            private static void decodeQuery(String encoded, int seed, Object[] out) {
                // Permutes encoded with a key derived from queryKey and seed, then decodes from
                // index 4 on. Each char is XORed with the char at position % 4, and the helper
                // under key -913542136 turns that value, the offset position - 4 and queryKey into
                // the output char. The first four permuted chars act only as this mask, so the
                // result is permuted.length - 4 chars long.
                try {
                    int state = decodeStateA + 47;
                    decodeStateB = state % 128;
                    if (state % 2 == 0) {
                        throw null;
                    }
                    char[] chars = encoded != null ? encoded.toCharArray() : null;
                    CharPermuter permuter = new CharPermuter();
                    char[] permuted = CharPermuter.permute(queryKey ^ 0x115ecac6fe020ea6L, chars, seed);
                    permuter.position = 4;
                    while (true) {
                        int position = permuter.position;
                        if (position < permuted.length) {
                            // cursor is the output index: at position 9 it is 5, and the mask char
                            // is permuted[1].
                            int cursor = permuter.cursor = position - 4;
                            long mixed = permuted[position] ^ permuted[position % 4];
                            long cursorValue = cursor;
                            long key = queryKey;
                            Map<Integer, Object> cache;
                            char decodedChar;
                            try {
                                Object[] args = new Object[3];
                                args[2] = key;
                                args[1] = cursorValue;
                                args[0] = mixed;
                                cache = ReflectionCache.cache;
                                Object method = cache.get(-913542136);
                                if (method == null) {
                                    Class type = (Class) ReflectionCache.loadClass(2922
                                            - (ViewConfiguration.getKeyRepeatDelay() >> 16),
                                            (char) (android.os.Process.myTid() >> 22),
                                            (byte) KeyEvent.getModifierMetaStateMask() + 48);
                                    Class[] parameterTypes = new Class[3];
                                    Class<Long> longType = long.class;
                                    parameterTypes[0] = longType;
                                    parameterTypes[1] = longType;
                                    parameterTypes[2] = longType;
                                    method = type.getMethod("", parameterTypes);
                                    cache.put(-913542136, method);
                                }
                                decodedChar = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            // Decoded chars overwrite the permuted array in place; positions 0 to
                            // 3 are never written, so the mask stays fixed for the whole loop.
                            permuted[position] = decodedChar;
                            try {
                                Object[] args = new Object[2];
                                args[1] = permuter;
                                args[0] = permuter;
                                Object method = cache.get(1524650808);
                                if (method == null) {
                                    method = ((Class) ReflectionCache.loadClass(2969
                                            - (ViewConfiguration.getJumpTapTimeout() >> 16),
                                            (char) TextUtils.getOffsetAfter("", 0), 47 - TextUtils.indexOf("", "", 0)))
                                            .getMethod("", Object.class, Object.class);
                                    cache.put(1524650808, method);
                                }
                                ((Method) method).invoke(null, args);
                                // The helper under key 1524650808 must advance permuter.position;
                                // the loop does not step it otherwise.
                                continue;
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                        }
                        // Skips the four mask chars.
                        String decoded = new String(permuted, 4, permuted.length - 4);
                        int next = decodeStateA + 87;
                        decodeStateB = next % 128;
                        if (next % 2 == 0) {
                            int failure = 36 / 0;
                            out[0] = decoded;
                            return;
                        }
                        out[0] = decoded;
                        return;
                    }
                } catch (Throwable t) {
                    throw rethrow(t);
                }
            }

            // For an entity with both status and data set, the bindings are 1 id, 2 status, 3
            // data, 4 size, 5 createdTime, 6 client entity id, 7 user property entity id, 8 id.
            public void bindEntity(SupportSQLiteStatement statement, EventEntity entity) {
                int state = stateA + 65;
                stateB = state % 128;
                bindStatus: {
                    if (state % 2 == 0) {
                        statement.bindLong(1, entity.getId());
                        if (entity.getStatus() != null) {
                            statement.bindString(2, entity.getStatus());
                            break bindStatus;
                        }
                    } else {
                        statement.bindLong(1, entity.getId());
                        if (entity.getStatus() != null) {
                            statement.bindString(2, entity.getStatus());
                            break bindStatus;
                        }
                    }
                    int next = stateB + 63;
                    stateA = next % 128;
                    if (next % 2 != 0) {
                        statement.bindNull(4);
                    } else {
                        statement.bindNull(2);
                    }
                }
                if (entity.getData() == null) {
                    int next = stateB + 69;
                    stateA = next % 128;
                    if (next % 2 != 0) {
                        statement.bindNull(2);
                    } else {
                        statement.bindNull(3);
                    }
                    stateB = (stateA + 69) % 128;
                } else {
                    statement.bindString(3, entity.getData());
                }
                statement.bindLong(4, entity.getSize());
                statement.bindLong(5, entity.getCreatedTime());
                statement.bindLong(6, entity.getClientEntityId());
                statement.bindLong(7, entity.getUserPropertyEntityId());
                // The id is bound a second time at 8, after the seven column values.
                statement.bindLong(8, entity.getId());
            }

            // Delegates to bindEntity with the entity cast to EventEntity.
            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                stateB = (stateA + 57) % 128;
                bindEntity(statement, (EventEntity) entity);
                int state = stateB + 29;
                stateA = state % 128;
                if (state % 2 != 0) {
                    int failure = 40 / 0;
                }
            }

            // Decodes the update SQL from the permuted text with a seed built from a TextUtils
            // lookup.
            @Override
            public String createQuery() {
                stateB = (stateA + 57) % 128;
                int seed = 1 - TextUtils.indexOf("", "");
                Object[] decoded = new Object[1];
                decodeQuery("",
                        seed, decoded);
                String query = ((String) decoded[0]).intern();
                stateB = (stateA + 7) % 128;
                return query;
            }
        };
        // Shared statement whose SQL comes from a pairwise 16-round routine; updateEntry acquires
        // it.
        this.deleteAdapter = new SharedSQLiteStatement(db) {
            public static byte[] nameBytes = null;
            public static int nameOffset = 0;
            private static int decodeStateA;
            private static int decodeStateB;
            private static int stateA;
            private static int stateB;
            // Round key chars: B and D are XORed with a constant and narrowed into the mixing
            // terms, while A and C go to the helper unchanged.
            private static char roundKeyA;
            private static char roundKeyB;
            private static char roundKeyC;
            private static char roundKeyD;

            static {
                // Must run before decodeMethodName so that nameBytes is set.
                initNameBytes();
                decodeStateA = 0;
                decodeStateB = 1;
                stateA = 0;
                stateB = 1;
                roundKeyA = '\u37cc';
                roundKeyB = '\u3fb5';
                roundKeyC = '\ua615';
                roundKeyD = '\udce9';
            }

            // The statement text is decoded pairwise in 16 rounds through reflectively resolved helpers.
            private static void decodeQuery(String encoded, int length, Object[] out) {
                // Decodes chars two at a time in 16 rounds with a running sum that starts at 58224
                // and drops by 40503 per round, ending at 58224 - 16 * 40503 = -589824. Each round
                // updates the second char from the first through the helper, then the first from
                // the new second. The output is the first length chars.
                try {
                    Object charsValue;
                    if (encoded != null) {
                        int state = decodeStateA + 103;
                        decodeStateB = state % 128;
                        if (state % 2 == 0) {
                            encoded.toCharArray();
                            throw null;
                        }
                        charsValue = encoded.toCharArray();
                    } else {
                        charsValue = encoded;
                    }
                    char[] chars = (char[]) charsValue;
                    CharCursor cursor = new CharCursor();
                    // The output array has the input's length and is trimmed to length at the end.
                    char[] result = new char[chars.length];
                    cursor.position = 0;
                    char[] pair = new char[2];
                    while (true) {
                        int position = cursor.position;
                        if (position < chars.length) {
                            pair[0] = chars[position];
                            position++;
                            // Reads chars[position + 1], so encoded must have an even length.
                            pair[1] = chars[position];
                            int sum = 58224;
                            for (int round = 0; round < 16; round++) {
                                decodeStateB = (decodeStateA + 125) % 128;
                                char second = pair[1];
                                char first = pair[0];
                                // + binds tighter than ^, so this is (first + sum) ^ ((first << 4)
                                // + key); first >>> 5 travels to the helper as a separate
                                // argument.
                                int mixed = first + sum ^ (first << 4) + (char) (int) (roundKeyB ^ 0x18cba1724e5d0bccL);
                                int shifted = first >>> 5;
                                char key = roundKeyC;
                                Map<Integer, Object> cache;
                                char decodedChar;
                                try {
                                    Object[] args = new Object[4];
                                    args[3] = (int) key;
                                    args[2] = shifted;
                                    args[1] = mixed;
                                    args[0] = (int) second;
                                    cache = ReflectionCache.cache;
                                    Object method = cache.get(-1828562413);
                                    if (method == null) {
                                        int classId = 2018 - View.MeasureSpec.makeMeasureSpec(0, 0);
                                        char classKey = (char) (TextUtils.lastIndexOf("", '0', 0) + 21724);
                                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                                        Class type = (Class) ReflectionCache.loadClass(classId, classKey,
                                                48 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1));
                                        byte firstSeed = (byte) 0;
                                        byte secondSeed = (byte) firstSeed;
                                        Object[] name = new Object[1];
                                        decodeMethodName(firstSeed, secondSeed, (byte) secondSeed, name);
                                        String methodName = (String) name[0];
                                        Class[] parameterTypes = new Class[4];
                                        Class<Integer> intType = int.class;
                                        parameterTypes[0] = intType;
                                        parameterTypes[1] = intType;
                                        parameterTypes[2] = intType;
                                        parameterTypes[3] = intType;
                                        method = type.getMethod(methodName, parameterTypes);
                                        cache.put(-1828562413, method);
                                    }
                                    decodedChar = (Character) ((Method) method).invoke(null, args);
                                } catch (Throwable e) {
                                    Throwable cause = e.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw e;
                                }
                                // The new second char feeds the update of the first char in the
                                // same round, so the order of these two halves matters.
                                pair[1] = decodedChar;
                                char other = pair[0];
                                int otherMixed = decodedChar + sum ^ (decodedChar << 4) + (char) (int) (roundKeyD ^ 0x18cba1724e5d0bccL);
                                int otherShifted = decodedChar >>> 5;
                                char otherKey = roundKeyA;
                                char otherDecodedChar;
                                try {
                                    Object[] args = new Object[4];
                                    args[3] = (int) otherKey;
                                    args[2] = otherShifted;
                                    args[1] = otherMixed;
                                    args[0] = (int) other;
                                    Object method = cache.get(-1828562413);
                                    if (method == null) {
                                        int classId = TextUtils.getOffsetAfter("", 0) + 2018;
                                        char classKey = (char) (21723 - Color.alpha(0));
                                        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                                        Class type = (Class) ReflectionCache.loadClass(classId, classKey,
                                                (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1)
                                                + 46);
                                        byte firstSeed = (byte) 0;
                                        byte secondSeed = (byte) firstSeed;
                                        Object[] name = new Object[1];
                                        decodeMethodName(firstSeed, secondSeed, (byte) secondSeed, name);
                                        String methodName = (String) name[0];
                                        Class[] parameterTypes = new Class[4];
                                        Class<Integer> intType = int.class;
                                        parameterTypes[0] = intType;
                                        parameterTypes[1] = intType;
                                        parameterTypes[2] = intType;
                                        parameterTypes[3] = intType;
                                        method = type.getMethod(methodName, parameterTypes);
                                        cache.put(-1828562413, method);
                                    }
                                    otherDecodedChar = (Character) ((Method) method).invoke(null, args);
                                } catch (Throwable e) {
                                    Throwable cause = e.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw e;
                                }
                                pair[0] = otherDecodedChar;
                                // The sum changes once per round, after both chars have been
                                // updated.
                                sum -= 40503;
                            }
                            int offset = cursor.position;
                            // The finished pair goes into the output at the same offset it was
                            // read from.
                            result[offset] = pair[0];
                            result[offset + 1] = pair[1];
                            try {
                                Object[] args = new Object[2];
                                args[1] = cursor;
                                args[0] = cursor;
                                Map<Integer, Object> cache = ReflectionCache.cache;
                                Object method = cache.get(472835468);
                                if (method == null) {
                                    int classId = ExpandableListView.getPackedPositionType(0L) + 3016;
                                    char classKey = (char) (32784 - ImageFormat.getBitsPerPixel(0));
                                    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                                    method = ((Class) ReflectionCache.loadClass(classId, classKey,
                                            48
                                            - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1)))
                                            .getMethod("", Object.class, Object.class);
                                    cache.put(472835468, method);
                                }
                                ((Method) method).invoke(null, args);
                                // The helper under key 472835468 must advance cursor.position; the
                                // loop does not step it otherwise.
                                continue;
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                        }
                        out[0] = new String(result, 0, length);
                        return;
                    }
                } catch (Throwable t) {
                    throw rethrow(t);
                }
            }

            // Running-sum variant: 1 - 4*lengthSeed bytes, starting at 3*valueSeed + 74, where
            // each later byte adds the nameBytes entry after index, which starts at 3 -
            // 4*offsetSeed.
            private static void decodeMethodName(short lengthSeed, short offsetSeed, byte valueSeed, Object[] out) {
                int value = valueSeed * 3 + 74;
                int index = 3 - offsetSeed * 4;
                int last = lengthSeed * 4;
                byte[] bytes = nameBytes;
                byte[] result = new byte[1 - last];
                int end = 0 - last;
                int position;
                if (bytes == null) {
                    value = end + value;
                    position = 0;
                } else {
                    position = 0;
                }
                while (true) {
                    index++;
                    result[position] = (byte) value;
                    int next = position + 1;
                    if (position == end) {
                        out[0] = new String(result, 0);
                        return;
                    }
                    value += bytes[index];
                    position = next;
                }
            }

            static void initNameBytes() {
                nameBytes = new byte[]{};
                nameOffset = 185;
            }

            // The length is 40 plus the scroll-bar fade duration shifted right by 16.
            @Override
            public String createQuery() {
                stateA = (stateB + 53) % 128;
                ViewConfiguration.getPressedStateDuration();
                int length = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 40;
                Object[] decoded = new Object[1];
                decodeQuery("",
                        length, decoded);
                String query = ((String) decoded[0]).intern();
                stateB = (stateA + 13) % 128;
                return query;
            }
        };
        // Shared statement whose SQL comes from the permute scheme with its own queryKey;
        // countEntriesFor acquires it.
        this.countAdapter = new SharedSQLiteStatement(db) {
            private static int decodeStateA;
            private static int decodeStateB = 1;
            private static int stateA;
            private static long queryKey = 7995142391224587912L;
            private static int stateB = 1;

            // The statement text is decoded at runtime.
            private static void decodeQuery(String encoded, int seed, Object[] out) {
                // Same permute-and-mask decoding as updateAdapter's decodeQuery, keyed by this
                // class's queryKey; the helpers are shared through the cache keys -913542136 and
                // 1524650808.
                try {
                    char[] chars = encoded != null ? encoded.toCharArray() : null;
                    CharPermuter permuter = new CharPermuter();
                    char[] permuted = CharPermuter.permute(queryKey ^ 0x115ecac6fe020ea6L, chars, seed);
                    permuter.position = 4;
                    while (true) {
                        int position = permuter.position;
                        if (position < permuted.length) {
                            decodeStateB = (decodeStateA + 1) % 128;
                            int cursor = permuter.cursor = position - 4;
                            long mixed = permuted[position] ^ permuted[position % 4];
                            long cursorValue = cursor;
                            long key = queryKey;
                            Map<Integer, Object> cache;
                            char decodedChar;
                            try {
                                Object[] args = new Object[3];
                                args[2] = key;
                                args[1] = cursorValue;
                                args[0] = mixed;
                                cache = ReflectionCache.cache;
                                Object method = cache.get(-913542136);
                                if (method == null) {
                                    Class type = (Class) ReflectionCache.loadClass(TextUtils.lastIndexOf("",
                                            '0', 0, 0) + 2923, (char) (-1 - TextUtils.indexOf("", '0')),
                                            -16777169 - Color.rgb(0, 0, 0));
                                    Class[] parameterTypes = new Class[3];
                                    Class<Long> longType = long.class;
                                    parameterTypes[0] = longType;
                                    parameterTypes[1] = longType;
                                    parameterTypes[2] = longType;
                                    method = type.getMethod("", parameterTypes);
                                    cache.put(-913542136, method);
                                }
                                decodedChar = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            permuted[position] = decodedChar;
                            try {
                                Object[] args = new Object[2];
                                args[1] = permuter;
                                args[0] = permuter;
                                Object method = cache.get(1524650808);
                                if (method == null) {
                                    double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                    method = ((Class) ReflectionCache.loadClass(2969
                                            - (convertQuartSecToDecDegrees > 0.0 ? 1
                                            : convertQuartSecToDecDegrees == 0.0 ? 0 : -1),
                                            (char) (android.os.Process.myPid() >> 22),
                                            android.os.Process.getGidForName("") + 48))
                                            .getMethod("", Object.class, Object.class);
                                    cache.put(1524650808, method);
                                }
                                ((Method) method).invoke(null, args);
                                continue;
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                        }
                        // Skips the four mask chars, as in the other permute decoders.
                        String decoded = new String(permuted, 4, permuted.length - 4);
                        decodeStateA = (decodeStateB + 59) % 128;
                        out[0] = decoded;
                        return;
                    }
                } catch (Throwable t) {
                    throw rethrow(t);
                }
            }

            // Both branches make the same call; Color.blue(0) is 0, so the seed is 0.
            @Override
            public String createQuery() {
                int state = stateA + 109;
                stateB = state % 128;
                Object decoded;
                if (state % 2 == 0) {
                    ViewConfiguration.getScrollDefaultDelay();
                    int blue = Color.blue(0);
                    Object[] out = new Object[1];
                    decodeQuery("",
                            blue, out);
                    decoded = out[0];
                } else {
                    ViewConfiguration.getScrollDefaultDelay();
                    int blue = Color.blue(0);
                    Object[] out = new Object[1];
                    decodeQuery("",
                            blue, out);
                    decoded = out[0];
                }
                String query = ((String) decoded).intern();
                stateA = (stateB + 91) % 128;
                return query;
            }
        };
        // Shared statement whose SQL is taken from a slice of charTable; countEntries acquires it.
        this.clearAdapter = new SharedSQLiteStatement(db) {
            public static byte[] nameBytes = null;
            public static int nameOffset;
            private static int decodeStateA;
            private static int decodeStateB;
            private static int stateA;
            private static int stateB;
            // Source table; decodeQuery decodes it into a copy and takes a slice of that copy.
            private static char[] charTable;

            static {
                // nameOffset is zeroed here and then set again by initNameBytes.
                nameOffset = 0;
                initNameBytes();
                decodeStateA = 0;
                decodeStateB = 1;
                stateA = 0;
                stateB = 1;
                charTable = new char[]{};
            }

            // params holds start, length, shift and rotation; flags select which characters get chained.
            private static void decodeQuery(boolean reverse, int[] params, String flags, Object[] out) {
                // Runs these steps in order: decode charTable into a copy, take length chars from
                // start, optionally transform each char with a helper chosen by its flag byte,
                // rotate left by rotation, reverse if requested, then subtract shift from every
                // char. Each step works on the output of the step before.
                try {
                    decodeStateB = (decodeStateA + 87) % 128;
                    byte[] flagBytes = flags != null ? flags.getBytes("") : null;
                    IntBox box = new IntBox();
                    int start = params[0];
                    int length = params[1];
                    int shift = params[2];
                    // params must hold at least four ints.
                    int rotation = params[3];
                    char[] table = charTable;
                    if (table != null) {
                        int tableLength = table.length;
                        char[] decodedTable = new char[tableLength];
                        int index = 0;
                        while (index < tableLength) {
                            int state = decodeStateB + 91;
                            decodeStateA = state % 128;
                            if (state % 2 != 0) {
                                char value = table[index];
                                char decodedChar;
                                try {
                                    Object[] args = {(int) value};
                                    Map<Integer, Object> cache = ReflectionCache.cache;
                                    Object method = cache.get(796869581);
                                    if (method == null) {
                                        Class type = (Class) ReflectionCache.loadClass(1738
                                                - Color.green(0), (char) (android.os.Process.myPid() >> 22),
                                                47 - (android.os.Process.getThreadPriority(0) + 20 >> 6));
                                        byte first = (byte) 0;
                                        byte second = (byte) first;
                                        Object[] name = new Object[1];
                                        decodeMethodName(first, second, (byte) second, name);
                                        method = type.getMethod((String) name[0], int.class);
                                        cache.put(796869581, method);
                                    }
                                    decodedChar = (Character) ((Method) method).invoke(null, args);
                                } catch (Throwable e) {
                                    Throwable cause = e.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw e;
                                }
                                decodedTable[index] = decodedChar;
                            } else {
                                char value = table[index];
                                char decodedChar;
                                try {
                                    Object[] args = {(int) value};
                                    Map<Integer, Object> cache = ReflectionCache.cache;
                                    Object method = cache.get(796869581);
                                    if (method == null) {
                                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                                        Class type = (Class) ReflectionCache.loadClass(1739
                                                - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1),
                                                (char) TextUtils.indexOf("", ""), TextUtils.lastIndexOf("", '0', 0) + 48);
                                        byte first = (byte) 0;
                                        byte second = (byte) first;
                                        Object[] name = new Object[1];
                                        decodeMethodName(first, second, (byte) second, name);
                                        method = type.getMethod((String) name[0], int.class);
                                        cache.put(796869581, method);
                                    }
                                    decodedChar = (Character) ((Method) method).invoke(null, args);
                                } catch (Throwable e) {
                                    Throwable cause = e.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw e;
                                }
                                decodedTable[index] = decodedChar;
                                index++;
                            }
                        }
                        table = decodedTable;
                    }
                    char[] chars = new char[length];
                    // start + length must not exceed the table length, or arraycopy throws.
                    System.arraycopy(table, start, chars, 0, length);
                    if (flagBytes != null) {
                        char[] decoded = new char[length];
                        box.value = 0;
                        char previous = '\0';
                        while (true) {
                            int index = box.value;
                            if (index < length) {
                                // Flag 1 selects the helper under key -1624146591 and any other
                                // value the one under 1407696890; both also receive the previous
                                // output char, so each char depends on the one before it, and the
                                // first sees the null char.
                                if (flagBytes[index] == 1) {
                                    char value = chars[index];
                                    char decodedChar;
                                    try {
                                        Object[] args = new Object[2];
                                        args[1] = (int) previous;
                                        args[0] = (int) value;
                                        Map<Integer, Object> cache = ReflectionCache.cache;
                                        Object method = cache.get(-1624146591);
                                        if (method == null) {
                                            int classId = (ViewConfiguration.getTapTimeout() >> 16) + 2637;
                                            long elapsedRealtime = SystemClock.elapsedRealtime();
                                            Class type = (Class) ReflectionCache.loadClass(classId,
                                                    (char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)
                                                    + 15014), 48 - (ViewConfiguration.getMaximumFlingVelocity() >> 16));
                                            byte first = (byte) (nameOffset & 5);
                                            byte second = (byte) (first - 1);
                                            Object[] name = new Object[1];
                                            decodeMethodName(first, second, (byte) second, name);
                                            String methodName = (String) name[0];
                                            Class[] parameterTypes = new Class[2];
                                            parameterTypes[1] = parameterTypes[0] = int.class;
                                            method = type.getMethod(methodName, parameterTypes);
                                            cache.put(-1624146591, method);
                                        }
                                        decodedChar = (Character) ((Method) method).invoke(null, args);
                                    } catch (Throwable e) {
                                        Throwable cause = e.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw e;
                                    }
                                    decoded[index] = decodedChar;
                                } else {
                                    char value = chars[index];
                                    char decodedChar;
                                    try {
                                        Object[] args = new Object[2];
                                        args[1] = (int) previous;
                                        args[0] = (int) value;
                                        Map<Integer, Object> cache = ReflectionCache.cache;
                                        Object method = cache.get(1407696890);
                                        if (method == null) {
                                            Class type = (Class) ReflectionCache.loadClass(View.MeasureSpec.getMode(0)
                                                    + 3203, (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                                                    KeyEvent.getDeadChar(0, 0) + 47);
                                            Class[] parameterTypes = new Class[2];
                                            parameterTypes[1] = parameterTypes[0] = int.class;
                                            method = type.getMethod("", parameterTypes);
                                            cache.put(1407696890, method);
                                        }
                                        decodedChar = (Character) ((Method) method).invoke(null, args);
                                    } catch (Throwable e) {
                                        Throwable cause = e.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw e;
                                    }
                                    decoded[index] = decodedChar;
                                }
                                // The char just produced becomes the chaining input for the next
                                // index.
                                previous = decoded[box.value];
                                try {
                                    Object[] args = new Object[2];
                                    args[1] = box;
                                    args[0] = box;
                                    Map<Integer, Object> cache = ReflectionCache.cache;
                                    Object method = cache.get(-1985212751);
                                    if (method == null) {
                                        int classId = TextUtils.getTrimmedLength("") + 141;
                                        char classKey = (char) KeyEvent.getDeadChar(0, 0);
                                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                                        method = ((Class) ReflectionCache.loadClass(classId, classKey,
                                                44 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)))
                                                .getMethod("", Object.class, Object.class);
                                        cache.put(-1985212751, method);
                                    }
                                    ((Method) method).invoke(null, args);
                                } catch (Throwable e) {
                                    Throwable cause = e.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw e;
                                }
                                // The helper under key -1985212751 must advance box.value; the
                                // loop does not step it otherwise.
                                decodeStateA = (decodeStateB + 97) % 128;
                                continue;
                            }
                            chars = decoded;
                            break;
                        }
                    }
                    if (rotation > 0) {
                        char[] copy = new char[length];
                        System.arraycopy(chars, 0, copy, 0, length);
                        // Left rotation: for abcde with rotation 2, the first two chars move to
                        // positions 3 and 4 and the rest shift down, giving cdeab. rotation must
                        // be at most length, or split goes negative.
                        int split = length - rotation;
                        System.arraycopy(copy, 0, chars, split, rotation);
                        System.arraycopy(copy, rotation, chars, 0, split);
                    }
                    if (reverse) {
                        int state = decodeStateB + 15;
                        decodeStateA = state % 128;
                        char[] reversed;
                        int index;
                        if (state % 2 != 0) {
                            reversed = new char[length];
                            index = 0;
                        } else {
                            index = 0;
                            reversed = new char[length];
                        }
                        while (true) {
                            box.value = index;
                            index = box.value;
                            if (index >= length) {
                                break;
                            }
                            decodeStateA = (decodeStateB + 29) % 128;
                            // Position i takes the char at length - i - 1.
                            reversed[index] = chars[length - index - 1];
                            index++;
                        }
                        chars = reversed;
                    }
                    if (shift > 0) {
                        decodeStateB = (decodeStateA + 93) % 128;
                        int index = 0;
                        while (true) {
                            box.value = index;
                            index = box.value;
                            if (index >= length) {
                                break;
                            }
                            // Subtracts params[2], the same value as shift: with a shift of 3, 'd'
                            // becomes 'a'.
                            chars[index] -= params[2];
                            index++;
                        }
                    }
                    out[0] = new String(chars);
                } catch (Throwable t) {
                    throw rethrow(t);
                }
            }

            // Running-sum variant: 3*lengthSeed + 1 bytes, starting at 2*valueSeed + 112, where
            // each later byte adds the nameBytes entry at index, which starts at 4 - 3*offsetSeed.
            private static void decodeMethodName(short valueSeed, short offsetSeed, short lengthSeed, Object[] out) {
                int index = 4 - offsetSeed * 3;
                int value = valueSeed * 2 + 112;
                int length = lengthSeed * 3 + 1;
                byte[] bytes = nameBytes;
                byte[] result = new byte[length];
                int position;
                if (bytes == null) {
                    value = index + length;
                    index++;
                    position = 0;
                } else {
                    position = 0;
                }
                while (true) {
                    int next = position + 1;
                    result[position] = (byte) value;
                    if (next == length) {
                        out[0] = new String(result, 0);
                        return;
                    }
                    value += bytes[index];
                    index++;
                    position = next;
                }
            }

            static void initNameBytes() {
                nameBytes = new byte[]{};
                nameOffset = 35;
            }

            // stateB is assigned only in the static initializer, so state is 1 + 37 = 38, which is
            // even, and the call with reverse true is the one made; the two calls differ only in
            // that flag.
            @Override
            public String createQuery() {
                int state = stateB + 37;
                stateA = state % 128;
                Object decoded;
                if (state % 2 != 0) {
                    int[] params = {};
                    Object[] out = new Object[1];
                    decodeQuery(false, params,
                            "",
                            out);
                    decoded = out[0];
                } else {
                    int[] params = {};
                    Object[] out = new Object[1];
                    decodeQuery(true, params,
                            "",
                            out);
                    decoded = out[0];
                }
                return ((String) decoded).intern();
            }
        };
    }

    /**
     * Returns Collections.emptyList(), an immutable shared empty list; the counter steps around it
     * leave it unchanged.
     */
    public static List<Class<?>> emptyClassList() {
        opSeedA = (opSeedB + 51) % 128;
        List<Class<?>> classes = Collections.emptyList();
        opSeedB = (opSeedA + 85) % 128;
        return classes;
    }

    // Query texts are permuted and then decoded character by character through reflectively resolved helpers.
    private static void unscrambleText(String scrambledText, int seed, Object[] result) {
        // Uses the same permute-and-mask scheme as the adapters' decoders, keyed by keyBits. Each
        // public reader passes its encoded SQL and a seed here and uses out[0] as the query text.
        try {
            char[] textChars = scrambledText != null ? scrambledText.toCharArray() : null;
            CharPermuter permuter = new CharPermuter();
            char[] permuted = CharPermuter.permute(CardDaoImpl.keyBits ^ 0x115ecac6fe020ea6L, textChars, seed);
            permuter.position = 4;
            while (true) {
                int position = permuter.position;
                if (position < permuted.length) {
                    decodeStateA = (decodeStateB + 75) % 128;
                    // cursor is the output index, position - 4, and is passed to the helper
                    // together with the masked char and keyBits.
                    int cursor = permuter.cursor = position - 4;
                    long mixed = permuted[position] ^ permuted[position % 4];
                    long cursorValue = cursor;
                    long key = CardDaoImpl.keyBits;
                    Map<Integer, Object> cache;
                    char decodedChar;
                    try {
                        Object[] args = new Object[3];
                        args[2] = key;
                        args[1] = cursorValue;
                        args[0] = mixed;
                        cache = ReflectionCache.cache;
                        // Key -913542136 is shared with the updateAdapter and countAdapter
                        // decoders, so all three reuse one cached Method.
                        Object method = cache.get(-913542136);
                        if (method == null) {
                            Class type = (Class) ReflectionCache.loadClass(2921
                                    - TextUtils.indexOf("", '0', 0),
                                    (char) ((byte) KeyEvent.getModifierMetaStateMask() + 1),
                                    46 - TextUtils.lastIndexOf("", '0', 0));
                            Class[] parameterTypes = new Class[3];
                            Class<Long> longType = long.class;
                            parameterTypes[0] = longType;
                            parameterTypes[1] = longType;
                            parameterTypes[2] = longType;
                            method = type.getMethod("", parameterTypes);
                            cache.put(-913542136, method);
                        }
                        decodedChar = (Character) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // Overwrites in place; positions 0 to 3 stay untouched and keep serving as the
                    // mask.
                    permuted[position] = decodedChar;
                    try {
                        Object[] args = new Object[2];
                        args[1] = permuter;
                        args[0] = permuter;
                        Object method = cache.get(1524650808);
                        if (method == null) {
                            long uptimeMillis = SystemClock.uptimeMillis();
                            method = ((Class) ReflectionCache.loadClass((uptimeMillis < 0L ? -1
                                    : uptimeMillis == 0L ? 0 : 1) + 2968,
                                    (char) (ExpandableListView.getPackedPositionChild(0L) + 1),
                                    95 - AndroidCharacter.getMirror('0'))).getMethod("", Object.class, Object.class);
                            cache.put(1524650808, method);
                        }
                        ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    decodeStateA = (decodeStateB + 85) % 128;
                    // The helper under key 1524650808 must advance permuter.position for the loop
                    // to end.
                    continue;
                }
                // Skips the four mask chars.
                result[0] = new String(permuted, 4, permuted.length - 4);
                return;
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Executes clearAdapter's statement with id bound at 1 in a write transaction, and resolves to
     * the affected-row count from executeUpdateDelete.
     */
    @Override
    public Object countEntries(long id, Continuation<? super Integer> continuation) {
        Object result = CoroutinesRoom.execute(db, true, new Callable() {
            public Integer perform() {
                SupportSQLiteStatement statement = CardDaoImpl.this.clearAdapter.acquire();
                statement.bindLong(1, id);
                CardDaoImpl.this.db.beginTransaction();
                // Declared outside the try so the count outlives the finally block that ends the
                // transaction and releases the statement.
                Integer count;
                try {
                    count = statement.executeUpdateDelete();
                    CardDaoImpl.this.db.setTransactionSuccessful();
                } finally {
                    CardDaoImpl.this.db.endTransaction();
                    CardDaoImpl.this.clearAdapter.release(statement);
                }
                return count;
            }

            @Override
            public Object call() {
                return perform();
            }
        }, continuation);
        int state = opSeedB + 19;
        opSeedA = state % 128;
        if (state % 2 != 0) {
            int failure = 41 / 0;
        }
        return result;
    }

    /**
     * Throws x unchanged, without wrapping. The cast to T is unchecked and erased, and T is
     * inferred as RuntimeException at call sites, so the compiler accepts checked throwables. The
     * RuntimeException return type lets callers write throw rethrow(t), marking the path as
     * ending, although the method never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T {
        throw (T) x;
    }
}
