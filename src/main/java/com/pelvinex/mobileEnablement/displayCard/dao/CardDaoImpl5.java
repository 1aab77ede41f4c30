/*
 * Implements CardEntryDao on a Room database for EventEntity rows. Each DAO method wraps its work
 * in a Callable and passes it, with the caller's Continuation, to CoroutinesRoom.execute. Writes
 * go through the insertion adapter, the delete adapter's handleMultiple, or one of three shared
 * statements, each inside an explicit transaction. Reads acquire a RoomSQLiteQuery, bind arguments
 * and map seven cursor columns into EventEntity objects. Query text and column names are produced
 * at run time by decodeName routines, whose helpers are found by reflection and kept in
 * ReflectionCache.cache under integer keys. The constructor must run before any DAO method,
 * because it builds the adapters and statements those methods use.
 */
package com.pelvinex.mobileEnablement.displayCard.dao;

import android.database.Cursor;
import android.graphics.Color;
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
import com.pelvinex.mobileEnablement.displayCard.decode.CharPermuter;
import com.pelvinex.mobileEnablement.displayCard.decode.CharRecord;
import com.pelvinex.mobileEnablement.displayCard.decode.DeltaState;
import com.pelvinex.mobileEnablement.displayCard.decode.IndexCursor;
import com.pelvinex.mobileEnablement.displayCard.decode.LongDecodeState;
import com.pelvinex.mobileEnablement.displayCard.decode.StreamState;
import com.pelvinex.mobileEnablement.displayCard.decode.TokenState;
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
 * Card Entries DAO
 */
public final class CardDaoImpl5 implements CardEntryDao {
    /**
     * Byte source that decodeMethodName walks one delta at a time. initKeys replaces the null
     * default during class initialisation, so the static initializer must keep calling initKeys
     * before any decode routine can read these bytes.
     */
    public static byte[] keyBytes = null;
    public static int keySeed = 0;
    /**
     * Small counters shared by every instance. Methods advance them by fixed steps modulo 128,
     * which keeps each value in 0..127, and some methods branch on the parity of the sum. Several
     * nested classes declare fields with the same names, so inside those classes these names refer
     * to the nested copies, not to these.
     */
    private static int stateA;
    private static int stateB;
    private static int stateC;
    private static int stateD;
    /**
     * Mask that decodeName XORs with a fixed constant. The combined value is applied to every long
     * the reflective helper returns, before that long is narrowed to a char. Changing either this
     * value or the constant therefore changes every query text the outer decoder produces.
     */
    private static long seedMask;
    /**
     * Room database that every Callable below runs against. It supplies the transactions, the
     * cursors and the statement compilation for all DAO methods in this class.
     */
    final RoomDatabase database;
    /**
     * Adapter whose insert binds each EventEntity through its bind method and then executes the
     * insert. insertEntries is its only caller here.
     */
    final EntityInsertionAdapter insertAdapter;
    /**
     * Adapter whose bind writes only the entity id, as argument 1.
     */
    private final EntityDeletionOrUpdateAdapter updateAdapter;
    /**
     * Adapter whose bind writes seven entity fields as arguments 1 to 7 and then the id again as
     * argument 8. deleteEntries passes it the entries to handle.
     */
    final EntityDeletionOrUpdateAdapter deleteAdapter;
    /**
     * Statements compiled once per database and reused across calls. updateEntry binds a status
     * and an id into updateStatement, countEntries binds an id into lookupStatement, and
     * countEntriesFor binds an id into countStatement. Each statement is acquired before its one
     * use and released after it.
     */
    final SharedSQLiteStatement updateStatement;
    final SharedSQLiteStatement lookupStatement;
    final SharedSQLiteStatement countStatement;

    static {
        // initKeys must run first so that keyBytes is non-null before any decode helper reads it.
        // The counters then start at fixed values: A and C at 0, B and D at 1.
        initKeys();
        stateA = 0;
        stateB = 1;
        stateC = 0;
        stateD = 1;
        seedMask = -934587781964037827L;
    }

    /**
     * Binds the status and id to the shared update statement and runs it in a transaction.
     *
     * @param id     Id bound as the second argument.
     * @param status Status bound as the first argument, may be null.
     */
    @Override
    public Object updateEntry(final long id, final String status, Continuation<? super Unit> $completion) {
        // CoroutinesRoom.execute runs the Callable and resumes $completion with its result. The
        // true flag marks the work as a write, but the Callable below still opens and closes the
        // transaction itself. The returned Object is either the result or the coroutine suspension
        // marker, and it is passed back unchanged.
        Object result = CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                return execute();
            }

            public Unit execute() {
                // acquire hands out the shared compiled statement, which this method must give
                // back through release. Every placeholder is bound on each call before the
                // statement executes.
                SupportSQLiteStatement stmnt = updateStatement.acquire();
                // bindString does not accept a null value, so a null status is written with
                // bindNull instead. Either way, the first placeholder always receives a value.
                if (status == null) {
                    stmnt.bindNull(1);
                } else {
                    stmnt.bindString(1, status);
                }
                // Argument indices follow the placeholder order in the statement text. status is
                // the first placeholder and id the second, so swapping these calls would write the
                // id into the status slot.
                stmnt.bindLong(2, id);
                // The transaction starts only after binding. executeUpdateDelete runs inside it,
                // and its count of affected rows is discarded because the method yields Unit.
                database.beginTransaction();
                try {
                    stmnt.executeUpdateDelete();
                    // Marks the transaction for commit. If executeUpdateDelete throws, this line
                    // is skipped and endTransaction rolls the change back instead.
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // endTransaction commits or rolls back first, then release returns the
                    // statement so the next acquire can reuse it. Without release, the shared
                    // statement stays taken and each later acquire compiles a new one.
                    database.endTransaction();
                    updateStatement.release(stmnt);
                }
            }
        }, $completion);
        int tlv = stateD + 117;
        stateC = tlv % 128;
        if (tlv % 2 != 0) {
            throw null;
        }
        return result;
    }

    /**
     * Adds the given card entries into the local DB.
     *
     * @param entries Event Entries to be inserted.
     */
    @Override
    public Object insertEntries(final EventEntity[] entries, Continuation<? super Unit> $completion) {
        Object result = CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                database.beginTransaction();
                try {
                    // insert walks the array, binding each entity through insertAdapter.bind and
                    // executing the insert. If one entity fails, the exception leaves this block
                    // before setTransactionSuccessful, so the whole batch rolls back together. An
                    // empty array runs no insert and commits an empty transaction.
                    insertAdapter.insert(entries);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // Always runs, so the transaction is closed on both the commit path and the
                    // failure path. The adapter acquires and releases its own statement inside
                    // insert.
                    database.endTransaction();
                }
            }
        }, $completion);
        int pkg = stateC + 53;
        stateD = pkg % 128;
        if (pkg % 2 == 0) {
            throw null;
        }
        return result;
    }

    /**
     * Passes the given card entries to the delete adapter inside a transaction.
     *
     * @param entries Event Entries to be handled.
     */
    @Override
    public Object deleteEntries(final EventEntity[] entries, Continuation<? super Unit> $completion) {
        // call delegates to delete, which does the work. The count of affected rows that
        // handleMultiple returns is dropped, and Unit is returned.
        Object result = CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            public Unit delete() {
                database.beginTransaction();
                try {
                    // handleMultiple binds each entity through deleteAdapter.bind, which writes
                    // all seven fields plus the id, and executes the adapter's statement once per
                    // entity. All entities share this one transaction, so a failure part way
                    // through leaves none of them applied.
                    deleteAdapter.handleMultiple(entries);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }

            @Override
            public Unit call() {
                return delete();
            }
        }, $completion);
        int pkg = stateD + 5;
        stateC = pkg % 128;
        if (pkg % 2 != 0) {
            throw null;
        }
        return result;
    }

    /**
     * Runs the count statement for the given cardEntityId.
     *
     * @param cardEntityId Card entity id associated with the card.
     * @return Number of rows affected by the statement.
     */
    @Override
    public Object countEntriesFor(final long cardEntityId, Continuation<? super Integer> $completion) {
        // Follows the same transaction pattern as updateEntry, using countStatement and a single
        // bound id. The Integer result reaches the caller through $completion.
        Object result = CoroutinesRoom.execute(this.database, true, new Callable<Integer>() {
            public Integer count() {
                SupportSQLiteStatement stmnt = countStatement.acquire();
                stmnt.bindLong(1, cardEntityId);
                database.beginTransaction();
                Integer affected;
                try {
                    // executeUpdateDelete returns the number of rows the statement changed, boxed
                    // into an Integer; it is not the row count of a SELECT. A statement that
                    // matches no row yields 0.
                    affected = stmnt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                    // release runs after endTransaction on both the success path and the failure
                    // path, so the statement is returned even when the update throws.
                    countStatement.release(stmnt);
                }
                // affected is read only after the finally block completes normally, so it is
                // always assigned when this line runs.
                return affected;
            }

            @Override
            public Integer call() {
                return count();
            }
        }, $completion);
        int pkg = stateC + 47;
        stateD = pkg % 128;
        if (pkg % 2 == 0) {
            int unused = 23 / 0;
        }
        return result;
    }

    /**
     * Returns the shared immutable empty list from Collections. Callers cannot add to it, and the
     * non-throwing path of this method reports no classes.
     */
    public static List<Class<?>> emptyClasses() {
        int pkg2 = stateD + 119;
        stateC = pkg2 % 128;
        if (pkg2 % 2 != 0) {
            Collections.emptyList();
            throw null;
        }
        return Collections.emptyList();
    }

    /**
     * Runs the lookup statement for the given cardEntityId.
     *
     * @param cardEntityId Card entity id associated with the card.
     * @return Number of rows affected by the statement.
     */
    @Override
    public Object countEntries(final long cardEntityId, Continuation<? super Integer> $completion) {
        // Same flow as countEntriesFor, except that it acquires and releases lookupStatement. The
        // id is the only argument, at index 1.
        Object result = CoroutinesRoom.execute(this.database, true, new Callable<Integer>() {
            public Integer count() {
                SupportSQLiteStatement stmnt = lookupStatement.acquire();
                stmnt.bindLong(1, cardEntityId);
                database.beginTransaction();
                Integer affected;
                try {
                    // Again this is the changed-row count from executeUpdateDelete, and it is 0
                    // when no row matches.
                    affected = stmnt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                    lookupStatement.release(stmnt);
                }
                return affected;
            }

            @Override
            public Integer call() {
                return count();
            }
        }, $completion);
        stateC = (stateD + 117) % 128;
        return result;
    }

    /**
     * Obtains all the locally cached entries for given cardEntityId.
     *
     * @param cardEntityId Card entity id associated with the card.
     * @return List of card Entries associated with the card.
     */
    @Override
    public Object getEntriesByCard(final long cardEntityId, Continuation<? super List<EventEntity>> $completion) {
        android.os.Process.myTid();
        // The query text comes from the outer decodeName. Its key is a platform call result plus
        // 60680. The result is interned, so repeated calls pass one shared String instance to
        // RoomSQLiteQuery.
        int sqlKey = TextUtils.lastIndexOf("", '0', 0) + 60680;
        Object[] sqlOut = new Object[1];
        decodeName("",
                sqlKey, sqlOut);
        // acquire takes a pooled RoomSQLiteQuery sized for one argument. It must later be released
        // exactly once, and readEntries does this on every exit path.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(((String) sqlOut[0]).intern(), 1);
        // The card id fills the single placeholder. Binding happens here, before the Callable is
        // handed to CoroutinesRoom.
        _statement.bindLong(1, cardEntityId);
        // The signal is handed to CoroutinesRoom.execute, so cancelling the coroutine can cancel
        // the query while it runs.
        CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // The false flag marks this as a read, so no transaction is opened. The anonymous Callable
        // reads the cursor and builds the list.
        Object result = CoroutinesRoom.execute(this.database, false, _cancellationSignal,
                new Callable<List<EventEntity>>() {
                    // These statics belong to the anonymous Callable and shadow the outer fields
                    // of the same names. stateC and stateD inside call and readEntries therefore
                    // change only these copies, and decodeText reads this class's keyBytes.
                    public static byte[] keyBytes = null;
                    public static int keySeed = 0;
                    private static int stateA;
                    private static int stateB;
                    private static int stateC;
                    private static int stateD;
                    // Table that decodeColumn converts entry by entry through a reflective helper
                    // before using it as cipher key material. It is set in the static initializer.
                    private static int[] decodeTable;

                    static {
                        // Runs once, when the Callable class is first used. initKeys installs this
                        // class's own keyBytes, then the counters reset and decodeTable is set.
                        initKeys();
                        stateA = 0;
                        stateB = 1;
                        stateC = 0;
                        stateD = 1;
                        decodeTable = new int[]{};
                    }

                    // Decodes a column name from enciphered blocks into out[0].
                    private static void decodeColumn(int[] blocks, int length, Object[] out) {
                        // Turns pairs of ints into four chars each, using a 16-round Feistel-style
                        // network. The key comes from decodeTable through a reflective int-to-int
                        // helper. In each round one half is mixed with a round key, and the plain
                        // chars are written into decoded until cipher.index passes the end of
                        // blocks. The result is then cut to length chars.
                        try {
                            BlockCipher cipher = new BlockCipher();
                            char[] chunk = new char[4];
                            // Two ints carry four 16-bit chars, so decoded reserves two chars per
                            // int. For 4 ints the buffer holds 8 chars.
                            char[] decoded = new char[blocks.length * 2];
                            // First pass: each decodeTable entry is mapped through the helper
                            // cached under 376612595 into a new array, and table then points at
                            // that array. Only its length is used further on.
                            int[] table = decodeTable;
                            if (table != null) {
                                int next = stateA + 41;
                                stateB = next % 128;
                                int tableLength;
                                int[] converted;
                                if (next % 2 == 0) {
                                    tableLength = table.length;
                                    converted = new int[tableLength];
                                } else {
                                    tableLength = table.length;
                                    converted = new int[tableLength];
                                }
                                for (int index = 0; index < tableLength; index++) {
                                    stateB = (stateA + 121) % 128;
                                    int entry = table[index];
                                    int value;
                                    try {
                                        Object[] args = {entry};
                                        Map<Integer, Object> cache = ReflectionCache.cache;
                                        // The Method is looked up once, through
                                        // ReflectionCache.lookupClass and a name from decodeText,
                                        // and stored in the shared cache under a fixed key. Every
                                        // later entry and every later call reuses it, so anything
                                        // else stored under the same key changes what this code
                                        // calls.
                                        Object method = cache.get(376612595);
                                        if (method == null) {
                                            int classKey = 1831 - (ViewConfiguration.getJumpTapTimeout() >> 16);
                                            char classSalt = (char) View.getDefaultSize(0, 0);
                                            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                            Class type = (Class) ReflectionCache.lookupClass(classKey, classSalt,
                                                    47 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1));
                                            byte seed = keyBytes[0];
                                            byte offset = (byte) (seed - 1);
                                            Object[] nameOut = new Object[1];
                                            decodeText(offset, (byte) offset, (byte) seed, nameOut);
                                            method = type.getMethod((String) nameOut[0], int.class);
                                            cache.put(376612595, method);
                                        }
                                        // invoke with a null receiver calls a static method. The
                                        // boxed result is unboxed to int, so a helper that
                                        // returned something other than an Integer would fail with
                                        // a ClassCastException.
                                        value = (Integer) ((Method) method).invoke(null, args);
                                    } catch (Throwable error) {
                                        // Method.invoke wraps anything the helper throws in an
                                        // InvocationTargetException. Rethrowing the cause lets
                                        // callers see the original exception, and failures with no
                                        // cause, such as a missing method, are rethrown as they
                                        // are.
                                        Throwable cause = error.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw error;
                                    }
                                    converted[index] = value;
                                }
                                table = converted;
                            }
                            // key gets one slot per table entry. The rounds below read key[0] to
                            // key[17], so the table must hold at least 18 entries.
                            int tableLength = table.length;
                            int[] key = new int[tableLength];
                            // Second, independent conversion of decodeTable through the same
                            // cached helper. Its result, not the first one, is what becomes the
                            // key.
                            int[] source = decodeTable;
                            if (source != null) {
                                int sourceLength = source.length;
                                int[] converted = new int[sourceLength];
                                restart: while (true) {
                                    for (int index = 0; index < sourceLength; index++) {
                                        int next = stateA + 37;
                                        stateB = next % 128;
                                        if (next % 2 == 0) {
                                            int entry = source[index];
                                            int value;
                                            try {
                                                Object[] args = {entry};
                                                Map<Integer, Object> cache = ReflectionCache.cache;
                                                Object method = cache.get(376612595);
                                                if (method == null) {
                                                    Class type = (Class) ReflectionCache.lookupClass(1831
                                                            - (ViewConfiguration.getScrollDefaultDelay() >> 16),
                                                            (char) TextUtils.indexOf("", "", 0), 46 - View.getDefaultSize(0, 0));
                                                    byte seed = keyBytes[0];
                                                    byte offset = (byte) (seed - 1);
                                                    Object[] nameOut = new Object[1];
                                                    decodeText(offset, (byte) offset, (byte) seed, nameOut);
                                                    method = type.getMethod((String) nameOut[0], int.class);
                                                    cache.put(376612595, method);
                                                }
                                                value = (Integer) ((Method) method).invoke(null, args);
                                            } catch (Throwable error) {
                                                Throwable cause = error.getCause();
                                                if (cause != null) {
                                                    throw cause;
                                                }
                                                throw error;
                                            }
                                            converted[index] = value;
                                            continue restart;
                                        }
                                        int entry = source[index];
                                        int value;
                                        try {
                                            Object[] args = {entry};
                                            Map<Integer, Object> cache = ReflectionCache.cache;
                                            Object method = cache.get(376612595);
                                            if (method == null) {
                                                Class type = (Class) ReflectionCache.lookupClass(TextUtils.lastIndexOf("",
                                                        '0', 0, 0) + 1832, (char) (MotionEvent.axisFromString("") + 1),
                                                        MotionEvent.axisFromString("") + 47);
                                                byte seed = keyBytes[0];
                                                byte offset = (byte) (seed - 1);
                                                Object[] nameOut = new Object[1];
                                                decodeText(offset, (byte) offset, (byte) seed, nameOut);
                                                method = type.getMethod((String) nameOut[0], int.class);
                                                cache.put(376612595, method);
                                            }
                                            value = (Integer) ((Method) method).invoke(null, args);
                                        } catch (Throwable error) {
                                            Throwable cause = error.getCause();
                                            if (cause != null) {
                                                throw cause;
                                            }
                                            throw error;
                                        }
                                        converted[index] = value;
                                    }
                                    source = converted;
                                    break;
                                }
                            }
                            // Copies tableLength converted entries into key. key is therefore a
                            // private array that reverseKeys can rearrange without touching the
                            // converted source.
                            System.arraycopy(source, 0, key, 0, tableLength);
                            // Block loop. cipher.index counts the ints already consumed and starts
                            // at 0. No line in the loop writes it except through the reflective
                            // call at the end of each pass.
                            cipher.index = 0;
                            while (true) {
                                int position = cipher.index;
                                if (position < blocks.length) {
                                    stateA = (stateB + 109) % 128;
                                    // Each block is split into four chars and recombined into two
                                    // 32-bit halves. For word 0x00410042, c0 is 0x0041 and c1 is
                                    // 0x0042, and (c0 << 16) + c1 gives back 0x00410042, because
                                    // chars are unsigned and c1 never carries into the high half.
                                    int word = blocks[position];
                                    char c0 = chunk[0] = (char) (word >> 16);
                                    char c1 = chunk[1] = (char) word;
                                    char c2 = chunk[2] = (char) (blocks[position + 1] >> 16);
                                    position++;
                                    char c3 = chunk[3] = (char) blocks[position];
                                    cipher.left = (c0 << 16) + c1;
                                    cipher.right = (c2 << 16) + c3;
                                    // reverseKeys runs before the rounds and again after the
                                    // block, so each block starts from the same key arrangement,
                                    // provided the operation undoes itself when applied twice.
                                    BlockCipher.reverseKeys(key);
                                    // Each round XORs the left half with the round key in place
                                    // and feeds it through BlockCipher.mix and then a reflective
                                    // helper, together with the cipher state. The old right half
                                    // then moves to the left, and the helper's result becomes the
                                    // new right half.
                                    for (int round = 0; round < 16; round++) {
                                        stateA = (stateB + 103) % 128;
                                        int mixed = BlockCipher.mix(cipher.left ^= key[round]);
                                        int value;
                                        try {
                                            Object[] args = new Object[4];
                                            args[3] = cipher;
                                            args[2] = cipher;
                                            args[1] = mixed;
                                            args[0] = cipher;
                                            Map<Integer, Object> cache = ReflectionCache.cache;
                                            Object method = cache.get(2045512679);
                                            if (method == null) {
                                                Class type = (Class) ReflectionCache.lookupClass((android.os.Process.myTid()
                                                        >> 22) + 1640, (char) (-1 - TextUtils.indexOf("", '0', 0, 0)),
                                                        51 - (ViewConfiguration.getPressedStateDuration() >> 16));
                                                byte offset = (byte) (keyBytes[0] - 1);
                                                byte same = (byte) offset;
                                                Object[] nameOut = new Object[1];
                                                decodeText(offset, same, (byte) same, nameOut);
                                                method = type.getMethod((String) nameOut[0], Object.class, int.class, Object.class,
                                                        Object.class);
                                                cache.put(2045512679, method);
                                            }
                                            value = (Integer) ((Method) method).invoke(null, args);
                                        } catch (Throwable error) {
                                            Throwable cause = error.getCause();
                                            if (cause != null) {
                                                throw cause;
                                            }
                                            throw error;
                                        }
                                        cipher.left = cipher.right;
                                        cipher.right = value;
                                    }
                                    // After the last round the halves are swapped back, then
                                    // whitened. The new right half is the old left half XOR
                                    // key[16], and the new left half is the old right half XOR
                                    // key[17].
                                    int left = cipher.left;
                                    int right = cipher.left = cipher.right;
                                    cipher.right = left;
                                    int finalRight = left ^ key[16];
                                    cipher.right = finalRight;
                                    int finalLeft = right ^ key[17];
                                    cipher.left = finalLeft;
                                    // The unsigned shift >>> keeps the top 16 bits without sign
                                    // extension, and the plain casts take the low 16 bits. The
                                    // left half yields chunk[0] and chunk[1], and the right half
                                    // yields chunk[2] and chunk[3].
                                    chunk[0] = (char) (finalLeft >>> 16);
                                    chunk[1] = (char) finalLeft;
                                    chunk[2] = (char) (finalRight >>> 16);
                                    chunk[3] = (char) finalRight;
                                    BlockCipher.reverseKeys(key);
                                    int blockIndex = cipher.index;
                                    // Four chars are written starting at blockIndex * 2. With
                                    // cipher.index at 2, they fill decoded[4] to decoded[7].
                                    decoded[blockIndex * 2] = chunk[0];
                                    decoded[blockIndex * 2 + 1] = chunk[1];
                                    decoded[blockIndex * 2 + 2] = chunk[2];
                                    decoded[blockIndex * 2 + 3] = chunk[3];
                                    // This helper receives the cipher state twice and is the only
                                    // step that can move cipher.index forward. The loop ends only
                                    // once it has pushed the index past blocks.length.
                                    try {
                                        Object[] args = new Object[2];
                                        args[1] = cipher;
                                        args[0] = cipher;
                                        Map<Integer, Object> cache = ReflectionCache.cache;
                                        Object method = cache.get(1226390995);
                                        if (method == null) {
                                            Class type = (Class) ReflectionCache.lookupClass(1547
                                                    - TextUtils.getOffsetAfter("", 0),
                                                    (char) (34598 - ExpandableListView.getPackedPositionChild(0L)),
                                                    47 - (ViewConfiguration.getJumpTapTimeout() >> 16));
                                            byte offset = (byte) (keyBytes[0] - 1);
                                            byte same = (byte) offset;
                                            Object[] nameOut = new Object[1];
                                            decodeText(offset, same, (byte) (same + 3), nameOut);
                                            method = type.getMethod((String) nameOut[0], Object.class, Object.class);
                                            cache.put(1226390995, method);
                                        }
                                        ((Method) method).invoke(null, args);
                                        continue;
                                    } catch (Throwable error) {
                                        Throwable cause = error.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw error;
                                    }
                                }
                                // Only the first length chars form the name, which drops any
                                // filler in the last block. A length above decoded.length throws
                                // StringIndexOutOfBoundsException.
                                String valueString = new String(decoded, 0, length);
                                stateB = (stateA + 81) % 128;
                                out[0] = valueString;
                                return;
                            }
                        } catch (Throwable thrown) {
                            // The inner rethrow is an instance method and cannot be called from
                            // this static context. The outer static helper is used instead, and it
                            // throws the Throwable unchanged.
                            throw CardDaoImpl5.rethrow(thrown);
                        }
                    }

                    // Decodes a method name from the key bytes into out[0].
                    private static void decodeText(short lengthKey, int start, int base, Object[] out) {
                        // Builds a byte string from running sums. The first byte is base + 75, and
                        // each next byte adds the next keyBytes entry, starting from position 4 -
                        // start * 3. The array holds 1 - 2 * lengthKey bytes, so lengthKey must be
                        // 0 or negative. With lengthKey -1 there are three bytes and two deltas
                        // are read.
                        byte[] source = keyBytes;
                        int value = base + 75;
                        int doubled = lengthKey * 2;
                        int position = 4 - start * 3;
                        byte[] result = new byte[1 - doubled];
                        int last = 0 - doubled;
                        int index = -1;
                        if (source == null) {
                            position++;
                            value += last;
                        }
                        while (true) {
                            index++;
                            result[index] = (byte) value;
                            if (index == last) {
                                // String(byte[], int hibyte) builds each char from a high byte of
                                // 0 and the low eight bits of a byte. A negative byte such as -1
                                // therefore becomes the char 0xFF, not a sign-extended value.
                                out[0] = new String(result, 0);
                                return;
                            }
                            byte delta = source[position];
                            position++;
                            value += delta;
                        }
                    }

                    // Sets this Callable's own key bytes and seed. It shadows the outer initKeys,
                    // so the decode helpers in this class read only this keyBytes.
                    static void initKeys() {
                        keyBytes = new byte[]{};
                        keySeed = 190;
                    }

                    // call forwards to readEntries, which runs the query and builds the list.
                    @Override
                    public List<EventEntity> call() {
                        int zzz = stateD + 41;
                        stateC = zzz % 128;
                        if (zzz % 2 != 0) {
                            readEntries();
                            throw null;
                        }
                        return readEntries();
                    }

                    // Runs the acquired query, resolves the seven column indices by name, then
                    // turns each row into an EventEntity. Every exit path closes the cursor and
                    // releases _statement exactly once, whether the method returns the list or
                    // rethrows.
                    public List<EventEntity> readEntries() {
                        try {
                            // maybeCopy is false, so the live cursor is read directly and must be
                            // closed by this method. The null signal means this query call itself
                            // has no cancellation hook; cancellation was wired in through execute.
                            Cursor _cursor = DBUtil.query(database, _statement, false, null);
                            int _sprIdxId;
                            int _sprIdxData;
                            int _sprIdxStatus;
                            int _sprIdxCreatedTime;
                            int _sprIdxSize;
                            int _sprIdxClientEntityId;
                            int _sprIdxUserPropertyEntityId;
                            List<EventEntity> _result;
                            Throwable failure;
                            try {
                                // Each column name is decoded from its own cipher blocks and
                                // length, interned, and then looked up. getColumnIndexOrThrow
                                // throws when the cursor lacks the column, and that lands in the
                                // catch below.
                                int[] blocks = {};
                                int col = 2 - (ViewConfiguration.getTouchSlop() >> 8);
                                Object[] colNames = new Object[1];
                                decodeColumn(blocks, col, colNames);
                                _sprIdxId = CursorUtil.getColumnIndexOrThrow(_cursor, ((String) colNames[0]).intern());
                                int[] blocks1 = {};
                                int col1 = 4 - View.resolveSizeAndState(0, 0, 0);
                                Object[] colNames1 = new Object[1];
                                decodeColumn(blocks1, col1, colNames1);
                                _sprIdxData = CursorUtil.getColumnIndexOrThrow(_cursor, ((String) colNames1[0]).intern());
                                int[] blocks2 = {};
                                int col2 = (KeyEvent.getMaxKeyCode() >> 16) + 6;
                                Object[] colNames2 = new Object[1];
                                decodeColumn(blocks2, col2, colNames2);
                                _sprIdxStatus = CursorUtil.getColumnIndexOrThrow(_cursor, ((String) colNames2[0]).intern());
                                int[] blocks3 = {};
                                int col3 = 12 - (ViewConfiguration.getScrollBarSize() >> 8);
                                Object[] colNames3 = new Object[1];
                                decodeColumn(blocks3, col3, colNames3);
                                _sprIdxCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, ((String) colNames3[0]).intern());
                                int[] blocks4 = {};
                                int col4 = 4 - TextUtils.indexOf("", "");
                                Object[] colNames4 = new Object[1];
                                decodeColumn(blocks4, col4, colNames4);
                                _sprIdxSize = CursorUtil.getColumnIndexOrThrow(_cursor, ((String) colNames4[0]).intern());
                                int[] blocks5 = {};
                                int col5 = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 16;
                                Object[] colNames5 = new Object[1];
                                decodeColumn(blocks5, col5, colNames5);
                                _sprIdxClientEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, ((String) colNames5[0]).intern());
                                int[] blocks6 = {};
                                int col6 = 23 - (ViewConfiguration.getScrollBarSize() >> 8);
                                Object[] colNames6 = new Object[1];
                                decodeColumn(blocks6, col6, colNames6);
                                _sprIdxUserPropertyEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, ((String) colNames6[0]).intern());
                                // The list is pre-sized to the cursor's row count, so it does not
                                // need to grow while rows are added.
                                _result = new ArrayList<>(_cursor.getCount());
                            } catch (Throwable error) {
                                // A failure while resolving columns closes the cursor and releases
                                // the query here before rethrowing. The row loop, which holds the
                                // other cleanup, has not started yet at this point.
                                failure = error;
                                _cursor.close();
                                _statement.release();
                                throw failure;
                            }
                            // Each pass moves to the next row. Reaching the end normally returns
                            // the list, while any read failure breaks out of the loop with failure
                            // set.
                            while (true) {
                                boolean hasNext;
                                try {
                                    hasNext = _cursor.moveToNext();
                                } catch (Throwable error) {
                                    failure = error;
                                    break;
                                }
                                // moveToNext returned false, so every row has been read: resources
                                // are released and the finished list is returned. A query with no
                                // rows returns an empty list.
                                if (!hasNext) {
                                    _cursor.close();
                                    _statement.release();
                                    return _result;
                                }
                                stateD = (stateC + 35) % 128;
                                long _tmpId;
                                String _tmpData;
                                String _tmpStatus;
                                // The labeled block lets a non-null status break out with
                                // _tmpStatus already set. Falling through means the column was
                                // null, and the null assignment after the try runs instead.
                                statusRead: {
                                    try {
                                        _tmpId = _cursor.getLong(_sprIdxId);
                                        // isNull is checked first so that getString is never
                                        // called on a null column; a missing data value becomes
                                        // null in the entity.
                                        _tmpData = _cursor.isNull(_sprIdxData) ? null : _cursor.getString(_sprIdxData);
                                        if (!_cursor.isNull(_sprIdxStatus)) {
                                            _tmpStatus = _cursor.getString(_sprIdxStatus);
                                            break statusRead;
                                        }
                                    } catch (Throwable error) {
                                        failure = error;
                                        break;
                                    }
                                    stateC = (stateD + 53) % 128;
                                    _tmpStatus = null;
                                }
                                try {
                                    long _tmpCreatedTime = _cursor.getLong(_sprIdxCreatedTime);
                                    int _tmpSize = _cursor.getInt(_sprIdxSize);
                                    long _tmpClientEntityId = _cursor.getLong(_sprIdxClientEntityId);
                                    long _tmpUserPropertyEntityId = _cursor.getLong(_sprIdxUserPropertyEntityId);
                                    // Constructor arguments are id, data, status, created time,
                                    // size, client entity id, user property entity id. The order
                                    // must match the EventEntity constructor exactly, because
                                    // swapped long arguments would still compile.
                                    _result.add(new EventEntity(_tmpId, _tmpData, _tmpStatus, _tmpCreatedTime, _tmpSize,
                                            _tmpClientEntityId, _tmpUserPropertyEntityId));
                                } catch (Throwable error) {
                                    failure = error;
                                    break;
                                }
                            }
                            // Reached only by a break after a failed row read. The cleanup mirrors
                            // the success path, and then the saved Throwable is thrown.
                            _cursor.close();
                            _statement.release();
                            throw failure;
                        } catch (Throwable undeclared) {
                            // Any Throwable, checked or not, is passed through rethrow, so this
                            // method needs no throws clause. Callers still see the original
                            // exception type.
                            throw rethrow(undeclared);
                        }
                    }

                    // T is inferred as RuntimeException at the call site, so the compiler accepts
                    // throwing any Throwable here without a checked declaration. The unchecked
                    // cast does nothing at run time because of erasure. The return type lets
                    // callers write throw rethrow(x), so the compiler treats that path as ending.
                    private <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
                        throw (T) th;
                    }
                }, $completion);
        stateC = (stateD + 35) % 128;
        return result;
    }

    /**
     * Obtains card entries for the given text argument and limit.
     *
     * @param query Text bound as the first argument, may be null.
     * @param limit Value bound as the second argument.
     * @return List of matching card entries.
     */
    @Override
    public Object findEntries(final String query, final int limit,
            Continuation<? super List<EventEntity>> $completion) {
        // The counter's parity picks one of two branches. They differ only in how the key for
        // decodeName is computed, and both acquire a two-argument query and bind query the same
        // way.
        int pkg = stateC + 87;
        stateD = pkg % 128;
        RoomSQLiteQuery _statement;
        if (pkg % 2 == 0) {
            ViewConfiguration.getScrollBarFadeDuration();
            // An int shift distance uses only its low five bits, so << 119 shifts by 119 & 31 =
            // 23.
            int sqlKey = 9833 - (ViewConfiguration.getMaximumDrawingCacheSize() << 119);
            Object[] sqlOut = new Object[1];
            decodeName("",
                    sqlKey, sqlOut);
            // The query has two placeholders: the text argument at 1 and the limit at 2.
            _statement = RoomSQLiteQuery.acquire(((String) sqlOut[0]).intern(), 2);
            // A null query is bound with bindNull. The counter update after bindString does not
            // affect the binding.
            if (query != null) {
                _statement.bindString(1, query);
                stateD = (stateC + 55) % 128;
            } else {
                _statement.bindNull(1);
            }
        } else {
            ViewConfiguration.getScrollBarFadeDuration();
            int sqlKey = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 26921;
            Object[] sqlOut = new Object[1];
            decodeName("",
                    sqlKey, sqlOut);
            _statement = RoomSQLiteQuery.acquire(((String) sqlOut[0]).intern(), 2);
            if (query != null) {
                _statement.bindString(1, query);
                stateD = (stateC + 55) % 128;
            } else {
                _statement.bindNull(1);
            }
        }
        // limit is widened to long for bindLong, and a negative value is passed through unchanged.
        _statement.bindLong(2, limit);
        CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // Returns the Object from CoroutinesRoom.execute directly. The list is built in the
        // anonymous Callable below, using the query and cancellation signal prepared above.
        return CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<List<EventEntity>>() {
            public static byte[] keyBytes = null;
            public static int keySeed = 0;
            private static int stateA;
            private static int stateB;
            private static int stateC;
            private static int stateD;
            // Grid of chars that decodeName converts through a reflective helper. The pair
            // substitution reads positions in it as row * width + column.
            private static char[] charTable;
            // Seed char whose converted value becomes the grid width used by decodeName.
            private static char charCodeBegin;

            static {
                initKeys();
                stateA = 0;
                stateB = 1;
                stateC = 0;
                stateD = 1;
                charTable = new char[]{};
                charCodeBegin = '\ud312';
            }

            // Decodes a column name with a pair substitution over the char table into out[0].
            private static void decodeName(byte shift, String text, int length, Object[] out) {
                // Decodes two chars at a time against the converted grid. Equal pairs are lowered
                // by shift, pairs in one column use a helper-supplied index, pairs in one row move
                // one column left, and any other pair swaps columns. An odd final char is lowered
                // by shift, and then every char is XORed with 0x359a.
                try {
                    char[] input = text != null ? text.toCharArray() : null;
                    TokenState permuter = new TokenState();
                    // The grid is rebuilt on every call by mapping each char through the helper
                    // cached under 646315708. The static charTable array itself is not written.
                    char[] table = charTable;
                    if (table != null) {
                        int next = stateB + 19;
                        stateA = next % 128;
                        int tableLength;
                        char[] converted;
                        if (next % 2 != 0) {
                            tableLength = table.length;
                            converted = new char[tableLength];
                        } else {
                            tableLength = table.length;
                            converted = new char[tableLength];
                        }
                        for (int index = 0; index < tableLength; index++) {
                            stateB = (stateA + 95) % 128;
                            char entry = table[index];
                            char value;
                            try {
                                Object[] args = {(int) entry};
                                Map<Integer, Object> cache = ReflectionCache.cache;
                                Object method = cache.get(646315708);
                                if (method == null) {
                                    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                                    Class type = (Class) ReflectionCache.lookupClass((currentThreadTimeMillis
                                            < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 371,
                                            (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                                            Color.green(0) + 53);
                                    byte seed = (byte) 1;
                                    byte negated = (byte) -seed;
                                    Object[] nameOut = new Object[1];
                                    decodeMethodName(seed, negated, (byte) (negated + 1), nameOut);
                                    method = type.getMethod((String) nameOut[0], int.class);
                                    cache.put(646315708, method);
                                }
                                value = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable error) {
                                Throwable cause = error.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw error;
                            }
                            converted[index] = value;
                        }
                        table = converted;
                    }
                    // The same helper maps charCodeBegin to the grid width. Positions then flatten
                    // as row * width + column, so with width 5 the cell at row 2, column 3 is
                    // index 13.
                    char keyChar = charCodeBegin;
                    char width;
                    try {
                        Object[] args = {(int) keyChar};
                        Map<Integer, Object> cache = ReflectionCache.cache;
                        Object method = cache.get(646315708);
                        if (method == null) {
                            Class type = (Class) ReflectionCache.lookupClass(Drawable.resolveOpacity(0, 0)
                                    + 372, (char) (ViewConfiguration.getPressedStateDuration() >> 16),
                                    ExpandableListView.getPackedPositionType(0L) + 53);
                            byte seed = (byte) 1;
                            byte negated = (byte) -seed;
                            Object[] nameOut = new Object[1];
                            decodeMethodName(seed, negated, (byte) (negated + 1), nameOut);
                            method = type.getMethod((String) nameOut[0], int.class);
                            cache.put(646315708, method);
                        }
                        width = (Character) ((Method) method).invoke(null, args);
                    } catch (Throwable error) {
                        Throwable cause = error.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw error;
                    }
                    // result has exactly length chars. For an odd length, the last input char is
                    // decoded alone by subtracting shift, and the pair loop stops at evenLength.
                    // With length 7, indices 0 to 5 are paired and index 6 is handled alone.
                    char[] result = new char[length];
                    int evenLength;
                    if (length % 2 != 0) {
                        evenLength = length - 1;
                        result[evenLength] = (char) (input[evenLength] - shift);
                    } else {
                        evenLength = length;
                    }
                    // permuter.index is the start of the current pair, and it advances by two at
                    // the end of each pass.
                    if (evenLength > 1) {
                        permuter.index = 0;
                        while (true) {
                            int position = permuter.index;
                            if (position >= evenLength) {
                                break;
                            }
                            int counter = stateB;
                            stateA = (counter + 91) % 128;
                            char first = input[position];
                            permuter.first = first;
                            char second = input[position + 1];
                            permuter.second = second;
                            // In the branch taken on an even counter, each char of an equal pair
                            // is simply lowered by shift.
                            if (first == second) {
                                counter += 25;
                                stateA = counter % 128;
                                if (counter % 2 != 0) {
                                    result[position] = (char) (first / shift);
                                    position--;
                                    result[position] = (char) (second >>> shift);
                                } else {
                                    result[position] = (char) (first - shift);
                                    position++;
                                    result[position] = (char) (second - shift);
                                }
                            } else {
                                // For an unequal pair, the helper cached under -1075136107 takes
                                // permuter and the width and returns a column. The code after it
                                // reads permuter's row and column fields, which no line of this
                                // method sets.
                                Map<Integer, Object> cache;
                                int column;
                                try {
                                    Object[] args = new Object[13];
                                    args[12] = permuter;
                                    args[11] = (int) width;
                                    args[10] = permuter;
                                    args[9] = permuter;
                                    args[8] = (int) width;
                                    args[7] = permuter;
                                    args[6] = permuter;
                                    args[5] = (int) width;
                                    args[4] = permuter;
                                    args[3] = permuter;
                                    args[2] = (int) width;
                                    args[1] = permuter;
                                    args[0] = permuter;
                                    cache = ReflectionCache.cache;
                                    Object method = cache.get(-1075136107);
                                    if (method == null) {
                                        int classKey = 2159 - TextUtils.getOffsetBefore("", 0);
                                        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                                        Class type = (Class) ReflectionCache.lookupClass(classKey,
                                                (char) ((currentThreadTimeMillis < -1L ? -1
                                                : currentThreadTimeMillis == -1L ? 0 : 1) - 1), 48 - Color.red(0));
                                        byte zero = (byte) 0;
                                        byte negated = (byte) (zero - 1);
                                        Object[] nameOut = new Object[1];
                                        decodeMethodName(zero, negated, (byte) (negated + 1), nameOut);
                                        String name = (String) nameOut[0];
                                        Class[] types = new Class[13];
                                        types[0] = Object.class;
                                        types[1] = Object.class;
                                        Class<Integer> intType = int.class;
                                        types[2] = intType;
                                        types[3] = Object.class;
                                        types[4] = Object.class;
                                        types[5] = intType;
                                        types[6] = Object.class;
                                        types[7] = Object.class;
                                        types[8] = intType;
                                        types[9] = Object.class;
                                        types[10] = Object.class;
                                        types[11] = intType;
                                        types[12] = Object.class;
                                        method = type.getMethod(name, types);
                                        cache.put(-1075136107, method);
                                    }
                                    column = (Integer) ((Method) method).invoke(null, args);
                                } catch (Throwable error) {
                                    Throwable cause = error.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw error;
                                }
                                int secondColumn = permuter.secondColumn;
                                // Both chars are in the same column. The first output cell comes
                                // from a second helper's index, and the second from secondRow *
                                // width + secondColumn.
                                if (column == secondColumn) {
                                    int firstIndex;
                                    try {
                                        Object[] args = new Object[11];
                                        args[10] = permuter;
                                        args[9] = (int) width;
                                        args[8] = permuter;
                                        args[7] = (int) width;
                                        args[6] = (int) width;
                                        args[5] = permuter;
                                        args[4] = permuter;
                                        args[3] = (int) width;
                                        args[2] = (int) width;
                                        args[1] = permuter;
                                        args[0] = permuter;
                                        Object method = cache.get(974465790);
                                        if (method == null) {
                                            Class type = (Class) ReflectionCache.lookupClass(TextUtils.lastIndexOf("",
                                                    '0') + 3064, (char) (android.os.Process.getGidForName("") + 59994),
                                                    46 - MotionEvent.axisFromString(""));
                                            Class[] types = new Class[11];
                                            types[0] = Object.class;
                                            types[1] = Object.class;
                                            Class<Integer> intType = int.class;
                                            types[2] = intType;
                                            types[3] = intType;
                                            types[4] = Object.class;
                                            types[5] = Object.class;
                                            types[6] = intType;
                                            types[7] = intType;
                                            types[8] = Object.class;
                                            types[9] = intType;
                                            types[10] = Object.class;
                                            method = type.getMethod("", types);
                                            cache.put(974465790, method);
                                        }
                                        firstIndex = (Integer) ((Method) method).invoke(null, args);
                                    } catch (Throwable error) {
                                        Throwable cause = error.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw error;
                                    }
                                    int secondIndex = permuter.secondRow * width + permuter.secondColumn;
                                    int pairIndex = permuter.index;
                                    result[pairIndex] = table[firstIndex];
                                    result[pairIndex + 1] = table[secondIndex];
                                } else {
                                    int firstRow = permuter.firstRow;
                                    int secondRow = permuter.secondRow;
                                    // Same row: both columns move one step left, wrapping around.
                                    // Adding width - 1 before % avoids a negative remainder. With
                                    // width 5, column 0 becomes (0 + 4) % 5 = 4 and column 3
                                    // becomes 2.
                                    if (firstRow == secondRow) {
                                        int firstColumn = permuter.firstColumn = (permuter.firstColumn + width - 1) % width;
                                        int shiftedSecondColumn = permuter.secondColumn = (secondColumn + width - 1) % width;
                                        int pairIndex = permuter.index;
                                        result[pairIndex] = table[firstRow * width + firstColumn];
                                        result[pairIndex + 1] = table[secondRow * width + shiftedSecondColumn];
                                    } else {
                                        // Different row and different column: each char keeps its
                                        // own row but takes the other char's column. With width 5,
                                        // a first char at (1, 0) and a second at (2, 3) give
                                        // table[8] and table[10].
                                        int secondIndex = secondRow * width + permuter.firstColumn;
                                        int pairIndex = permuter.index;
                                        result[pairIndex] = table[firstRow * width + secondColumn];
                                        result[pairIndex + 1] = table[secondIndex];
                                    }
                                }
                            }
                            permuter.index += 2;
                        }
                    }
                    // The XOR runs over all length chars after substitution, including an odd last
                    // char, so it is the final step for every position.
                    for (int index = 0; index < length; index++) {
                        result[index] ^= 0x359a;
                    }
                    out[0] = new String(result);
                } catch (Throwable thrown) {
                    throw CardDaoImpl5.rethrow(thrown);
                }
            }

            // Decodes a method name from the key bytes into out[0].
            private static void decodeMethodName(int seed, byte start, byte lengthKey, Object[] out) {
                // Builds bytes from running sums. The first byte is seed * 55 + 67, and each next
                // byte adds keyBytes at the next position. Because position is incremented before
                // the read, reading starts just after start + 4. The array holds 1 - 2 * lengthKey
                // bytes, so lengthKey 0 yields one byte and reads no key bytes.
                int position = start + 4;
                byte[] source = keyBytes;
                int doubled = lengthKey * 2;
                int value = seed * 55 + 67;
                byte[] result = new byte[1 - doubled];
                int last = 0 - doubled;
                int index;
                if (source == null) {
                    value += position;
                    index = 0;
                } else {
                    index = 0;
                }
                while (true) {
                    result[index] = (byte) value;
                    int nextIndex = index + 1;
                    if (index == last) {
                        out[0] = new String(result, 0);
                        return;
                    }
                    position++;
                    value = source[position] + value;
                    index = nextIndex;
                }
            }

            // This class's own key installer. decodeMethodName here reads only the keyBytes set by
            // this method.
            static void initKeys() {
                keyBytes = new byte[]{};
                keySeed = 96;
            }

            // Same cursor walk as the other readers, except that both data and status use labeled
            // blocks for their null checks. Each column name comes from decodeName with its own
            // shift and length.
            public List<EventEntity> readEntries() {
                try {
                    Cursor _cursor = DBUtil.query(database, _statement, false, null);
                    int _sprIdxId;
                    int _sprIdxData;
                    int _sprIdxStatus;
                    int _sprIdxCreatedTime;
                    int _sprIdxSize;
                    int _sprIdxClientEntityId;
                    int _sprIdxUserPropertyEntityId;
                    List<EventEntity> _result;
                    Throwable failure;
                    try {
                        // In decodeName, shift lowers equal pairs and an odd last char, and length
                        // fixes how many chars the column name has. Each of the seven columns gets
                        // its own pair of values.
                        byte shift = (byte) (117 - MotionEvent.axisFromString(""));
                        int length = Color.argb(0, 0, 0, 0) + 2;
                        Object[] strings = new Object[1];
                        decodeName(shift, "", length, strings);
                        _sprIdxId = CursorUtil.getColumnIndexOrThrow(_cursor, ((String) strings[0]).intern());
                        byte shift2 = (byte) (105 - TextUtils.indexOf("", ""));
                        int length2 = 4 - KeyEvent.keyCodeFromString("");
                        Object[] strings2 = new Object[1];
                        decodeName(shift2, "", length2, strings2);
                        _sprIdxData = CursorUtil.getColumnIndexOrThrow(_cursor, ((String) strings2[0]).intern());
                        byte shift3 = (byte) (MotionEvent.axisFromString("") + 23);
                        int length3 = View.MeasureSpec.getMode(0) + 6;
                        Object[] strings3 = new Object[1];
                        decodeName(shift3, "", length3, strings3);
                        _sprIdxStatus = CursorUtil.getColumnIndexOrThrow(_cursor, ((String) strings3[0]).intern());
                        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        byte shift4 = (byte) ((packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 51);
                        int length4 = 12 - Color.green(0);
                        Object[] strings4 = new Object[1];
                        decodeName(shift4, "", length4, strings4);
                        _sprIdxCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, ((String) strings4[0]).intern());
                        byte shift5 = (byte) (View.MeasureSpec.getMode(0) + 2);
                        int length5 = 4 - Gravity.getAbsoluteGravity(0, 0);
                        Object[] strings5 = new Object[1];
                        decodeName(shift5, "", length5, strings5);
                        _sprIdxSize = CursorUtil.getColumnIndexOrThrow(_cursor, ((String) strings5[0]).intern());
                        byte shift6 = (byte) ((ViewConfiguration.getEdgeSlop() >> 16) + 83);
                        int length6 = 16 - KeyEvent.getDeadChar(0, 0);
                        Object[] strings6 = new Object[1];
                        decodeName(shift6, "",
                                length6, strings6);
                        _sprIdxClientEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, ((String) strings6[0]).intern());
                        byte shift7 = (byte) (107 - (ViewConfiguration.getMinimumFlingVelocity() >> 16));
                        int length7 = Color.blue(0) + 23;
                        Object[] strings7 = new Object[1];
                        decodeName(shift7, "",
                                length7, strings7);
                        _sprIdxUserPropertyEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, ((String) strings7[0]).intern());
                        _result = new ArrayList<>(_cursor.getCount());
                    } catch (Throwable error) {
                        // Column lookup failures release the cursor and query here, because the
                        // row loop, which holds the other cleanup, has not started yet.
                        failure = error;
                        _cursor.close();
                        _statement.release();
                        throw failure;
                    }
                    while (true) {
                        boolean hasNext;
                        try {
                            hasNext = _cursor.moveToNext();
                        } catch (Throwable error) {
                            failure = error;
                            break;
                        }
                        if (!hasNext) {
                            _cursor.close();
                            _statement.release();
                            return _result;
                        }
                        stateC = (stateD + 77) % 128;
                        long _tmpId;
                        String _tmpData;
                        // dataRead and statusRead each exit early with the string when the column
                        // is non-null; otherwise control falls through to the null assignment. A
                        // Throwable inside either block breaks out of the row loop to the shared
                        // cleanup.
                        dataRead: {
                            try {
                                _tmpId = _cursor.getLong(_sprIdxId);
                                if (!_cursor.isNull(_sprIdxData)) {
                                    _tmpData = _cursor.getString(_sprIdxData);
                                    break dataRead;
                                }
                            } catch (Throwable error) {
                                failure = error;
                                break;
                            }
                            stateD = (stateC + 123) % 128;
                            _tmpData = null;
                        }
                        String _tmpStatus;
                        statusRead: {
                            try {
                                if (!_cursor.isNull(_sprIdxStatus)) {
                                    _tmpStatus = _cursor.getString(_sprIdxStatus);
                                    break statusRead;
                                }
                            } catch (Throwable error) {
                                failure = error;
                                break;
                            }
                            stateD = (stateC + 41) % 128;
                            _tmpStatus = null;
                        }
                        try {
                            long _tmpCreatedTime = _cursor.getLong(_sprIdxCreatedTime);
                            int _tmpSize = _cursor.getInt(_sprIdxSize);
                            long _tmpClientEntityId = _cursor.getLong(_sprIdxClientEntityId);
                            long _tmpUserPropertyEntityId = _cursor.getLong(_sprIdxUserPropertyEntityId);
                            _result.add(new EventEntity(_tmpId, _tmpData, _tmpStatus, _tmpCreatedTime, _tmpSize,
                                    _tmpClientEntityId, _tmpUserPropertyEntityId));
                        } catch (Throwable error) {
                            failure = error;
                            break;
                        }
                    }
                    // Reached only after a break from a failed read. The cursor and query are
                    // released before the saved failure is thrown.
                    _cursor.close();
                    _statement.release();
                    throw failure;
                } catch (Throwable undeclared) {
                    throw rethrow(undeclared);
                }
            }

            // call wraps readEntries between two updates to this Callable's own stateC, and
            // neither update touches the list.
            @Override
            public List<EventEntity> call() {
                stateC = (stateD + 109) % 128;
                List<EventEntity> list = readEntries();
                stateC = (stateD + 99) % 128;
                return list;
            }

            private <T extends Throwable> RuntimeException rethrow(Throwable valThrown) throws T {
                throw (T) valThrown;
            }
        }, $completion);
    }

    /**
     * Obtains the integer in the first column of the first row of the count query.
     *
     * @return The value, or null when there is no row or the value is null.
     */
    @Override
    public Object countAll(Continuation<? super Integer> continuation) {
        // countAll takes no arguments, so the decoded query is acquired with zero bindings. The
        // key for decodeName is the sign of a platform float added to 32531.
        MotionEvent.axisFromString("");
        float complexToFloat = TypedValue.complexToFloat(0);
        int sqlKey = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 32531;
        Object[] sqlOut = new Object[1];
        decodeName("",
                sqlKey, sqlOut);
        // Declared final so the anonymous Callable can capture it. The query is released inside
        // the Callable, after the cursor is closed.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(((String) sqlOut[0]).intern(), 0);
        CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        Object result = CoroutinesRoom.execute(this.database, false, cancellationSignal, new Callable<Integer>() {
            public Integer count() {
                Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    // There are three outcomes: no first row gives null, a SQL NULL in column 0
                    // gives null, and otherwise getInt reads the value.
                    return cursor.moveToFirst() && !cursor.isNull(0) ? Integer.valueOf(cursor.getInt(0)) : null;
                } finally {
                    // The finally block closes the cursor and releases the query even when
                    // moveToFirst or getInt throws, so the pooled query is always handed back.
                    cursor.close();
                    query.release();
                }
            }

            @Override
            public Integer call() {
                return count();
            }
        }, continuation);
        int pkg = stateC + 93;
        stateD = pkg % 128;
        if (pkg % 2 == 0) {
            throw null;
        }
        return result;
    }

    /**
     * Obtains the card entries for the given timestamp argument.
     *
     * @param timestamp Value bound as the query argument.
     * @return List of matching card entries.
     */
    @Override
    public Object getEntriesSince(final long timestamp, Continuation<? super List<EventEntity>> $completion) {
        // Builds the key for decodeName from the sign of a packed list position plus 4637. It then
        // acquires a one-argument query and binds timestamp as a long.
        ExpandableListView.getPackedPositionForGroup(0);
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        int sqlKey = (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 4637;
        Object[] sqlOut = new Object[1];
        decodeName("",
                sqlKey, sqlOut);
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(((String) sqlOut[0]).intern(), 1);
        _statement.bindLong(1, timestamp);
        CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        Object result = CoroutinesRoom.execute(this.database, false, _cancellationSignal, new Callable<List<EventEntity>>() {
            // Statics of this Callable, set by field initialisers rather than a static block.
            // stateB and stateD start at 1, and the other counters default to 0.
            private static int stateA;
            private static int stateB = 1;
            // Mask XORed with a constant to form the seed passed to CharPermuter.permute. It is
            // also passed unchanged to each per-char helper call.
            private static long seedMask = -1910794013474792589L;
            private static int stateC;
            private static int stateD = 1;

            // Decodes a column name into out[0].
            private static void decodeName(String text, int length, Object[] out) {
                // This decodeName has the same parameters as the outer one and shadows it, so the
                // calls in readEntries use this version. Starting at position 4, each char is
                // mixed with an earlier one, passed through a helper together with its offset and
                // the mask, and written back. The name is taken from the buffer after that.
                try {
                    int next = stateA + 115;
                    stateB = next % 128;
                    if (next % 2 == 0) {
                        throw null;
                    }
                    char[] input = text != null ? text.toCharArray() : null;
                    CharPermuter state = new CharPermuter();
                    // permute builds the working buffer from the masked seed, the input and
                    // length. Its first four chars serve as key material, and the remaining ones
                    // are decoded in place.
                    char[] buffer = CharPermuter.permute(seedMask ^ 0x115ecac6fe020ea6L, input, length);
                    state.position = 4;
                    while (true) {
                        int position = state.position;
                        if (position < buffer.length) {
                            stateA = (stateB + 15) % 128;
                            // offset is the zero-based index of the output char. Position 4 gives
                            // offset 0, position 6 gives offset 2, and position 6 mixes with
                            // buffer[6 % 4] = buffer[2].
                            int offset = state.offset = position - 4;
                            long mixed = buffer[position] ^ buffer[position % 4];
                            long offsetValue = offset;
                            long mask = seedMask;
                            Map<Integer, Object> cache;
                            char value;
                            try {
                                Object[] args = new Object[3];
                                args[2] = mask;
                                args[1] = offsetValue;
                                args[0] = mixed;
                                cache = ReflectionCache.cache;
                                Object method = cache.get(-913542136);
                                if (method == null) {
                                    int classKey = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 2922;
                                    char classSalt = (char) TextUtils.getCapsMode("", 0, 0);
                                    long elapsedRealtime = SystemClock.elapsedRealtime();
                                    Class type = (Class) ReflectionCache.lookupClass(classKey, classSalt,
                                            (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 46);
                                    Class[] types = new Class[3];
                                    Class<Long> longType = long.class;
                                    types[0] = longType;
                                    types[1] = longType;
                                    types[2] = longType;
                                    method = type.getMethod("", types);
                                    cache.put(-913542136, method);
                                }
                                // The helper receives the mixed value, its offset and the mask as
                                // longs and returns the final char, which overwrites the buffer
                                // slot in place.
                                value = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable error) {
                                Throwable cause = error.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw error;
                            }
                            buffer[position] = value;
                            // The second helper, cached under 1524650808, receives state twice and
                            // is the only step here that can advance state.position. The continue
                            // then re-checks the bound.
                            try {
                                Object[] args = new Object[2];
                                args[1] = state;
                                args[0] = state;
                                Object method = cache.get(1524650808);
                                if (method == null) {
                                    long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                                    int classKey = (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 2968;
                                    char classSalt = (char) KeyEvent.getDeadChar(0, 0);
                                    long elapsedRealtimeNanos1 = SystemClock.elapsedRealtimeNanos();
                                    method = ((Class) ReflectionCache.lookupClass(classKey, classSalt,
                                            48 - (elapsedRealtimeNanos1 < 0L ? -1 : elapsedRealtimeNanos1 == 0L ? 0 : 1)))
                                            .getMethod("", Object.class, Object.class);
                                    cache.put(1524650808, method);
                                }
                                ((Method) method).invoke(null, args);
                                continue;
                            } catch (Throwable error) {
                                Throwable cause = error.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw error;
                            }
                        }
                        // Drops the four leading key chars, so a buffer of 9 chars yields a 5-char
                        // name.
                        out[0] = new String(buffer, 4, buffer.length - 4);
                        return;
                    }
                } catch (Throwable thrown) {
                    throw CardDaoImpl5.rethrow(thrown);
                }
            }

            // call forwards to readEntries and returns its list. The counter arithmetic around it
            // uses this Callable's own fields.
            @Override
            public List<EventEntity> call() {
                int tmp = stateC + 119;
                stateD = tmp % 128;
                int parity = tmp % 2;
                List<EventEntity> list = readEntries();
                if (parity == 0) {
                    int unused = 70 / 0;
                }
                stateC = (stateD + 43) % 128;
                return list;
            }

            // Reads rows using nested labeled blocks. rowDone ends the walk when moveToNext
            // returns false, statusNull selects a null status, and a Throwable breaks out of the
            // outer while to the failure cleanup.
            public List<EventEntity> readEntries() {
                try {
                    Cursor _cursor = DBUtil.query(database, _statement, false, null);
                    int _sprIdxId;
                    int _sprIdxData;
                    int _sprIdxStatus;
                    int _sprIdxCreatedTime;
                    int _sprIdxSize;
                    int _sprIdxClientEntityId;
                    int _sprIdxUserPropertyEntityId;
                    List<EventEntity> _result;
                    Throwable failure;
                    try {
                        int length = Drawable.resolveOpacity(0, 0) + 1;
                        Object[] strings = new Object[1];
                        decodeName("", length, strings);
                        _sprIdxId = CursorUtil.getColumnIndexOrThrow(_cursor, ((String) strings[0]).intern());
                        int length2 = KeyEvent.normalizeMetaState(0) + 1;
                        Object[] strings2 = new Object[1];
                        decodeName("", length2, strings2);
                        _sprIdxData = CursorUtil.getColumnIndexOrThrow(_cursor, ((String) strings2[0]).intern());
                        int length3 = Gravity.getAbsoluteGravity(0, 0) + 1;
                        Object[] strings3 = new Object[1];
                        decodeName("", length3, strings3);
                        _sprIdxStatus = CursorUtil.getColumnIndexOrThrow(_cursor, ((String) strings3[0]).intern());
                        int length4 = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 1;
                        Object[] strings4 = new Object[1];
                        decodeName("",
                                length4, strings4);
                        _sprIdxCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, ((String) strings4[0]).intern());
                        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        int length5 = -(packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1);
                        Object[] strings5 = new Object[1];
                        decodeName("", length5, strings5);
                        _sprIdxSize = CursorUtil.getColumnIndexOrThrow(_cursor, ((String) strings5[0]).intern());
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        int length6 = elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1;
                        Object[] strings6 = new Object[1];
                        decodeName("",
                                length6, strings6);
                        _sprIdxClientEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, ((String) strings6[0]).intern());
                        int length7 = 1 - View.resolveSizeAndState(0, 0, 0);
                        Object[] strings7 = new Object[1];
                        decodeName("",
                                length7, strings7);
                        _sprIdxUserPropertyEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, ((String) strings7[0]).intern());
                        _result = new ArrayList<>(_cursor.getCount());
                    } catch (Throwable error) {
                        failure = error;
                        _cursor.close();
                        _statement.release();
                        throw failure;
                    }
                    while (true) {
                        rowDone: {
                            long _tmpId;
                            String _tmpData;
                            String _tmpStatus;
                            statusRead: {
                                statusNull: {
                                    try {
                                        // Moving the cursor sits inside the try, so a failure here
                                        // also takes the failure path. Running out of rows breaks
                                        // rowDone.
                                        if (!_cursor.moveToNext()) {
                                            break rowDone;
                                        }
                                        _tmpId = _cursor.getLong(_sprIdxId);
                                        _tmpData = _cursor.isNull(_sprIdxData) ? null : _cursor.getString(_sprIdxData);
                                        if (_cursor.isNull(_sprIdxStatus)) {
                                            break statusNull;
                                        }
                                        _tmpStatus = _cursor.getString(_sprIdxStatus);
                                    } catch (Throwable error) {
                                        failure = error;
                                        break;
                                    }
                                    // Reached only after a non-null status was read. break
                                    // statusRead then skips the null assignment.
                                    stateD = (stateC + 17) % 128;
                                    break statusRead;
                                }
                                // Reached through break statusNull when the status column was
                                // null.
                                stateC = (stateD + 69) % 128;
                                _tmpStatus = null;
                            }
                            try {
                                long _tmpCreatedTime = _cursor.getLong(_sprIdxCreatedTime);
                                int _tmpSize = _cursor.getInt(_sprIdxSize);
                                long _tmpClientEntityId = _cursor.getLong(_sprIdxClientEntityId);
                                long _tmpUserPropertyEntityId = _cursor.getLong(_sprIdxUserPropertyEntityId);
                                _result.add(new EventEntity(_tmpId, _tmpData, _tmpStatus, _tmpCreatedTime, _tmpSize,
                                        _tmpClientEntityId, _tmpUserPropertyEntityId));
                                // continue restarts the while for the next row and skips the
                                // success cleanup below.
                                continue;
                            } catch (Throwable error) {
                                failure = error;
                                break;
                            }
                        }
                        // Reached only from break rowDone, after the last row. Cleanup runs and
                        // the list is returned, and an empty result gives an empty list.
                        _cursor.close();
                        _statement.release();
                        return _result;
                    }
                    // Reached only by breaking out of the while after a Throwable. failure is
                    // always assigned on each of those paths.
                    _cursor.close();
                    _statement.release();
                    throw failure;
                } catch (Throwable undeclared) {
                    throw rethrow(undeclared);
                }
            }

            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }, $completion);
        stateC = (stateD + 65) % 128;
        return result;
    }

    /**
     * Creates the adapters and shared statements on the given database.
     *
     * @param __db Room database the statements run on.
     */
    public CardDaoImpl5(RoomDatabase __db) {
        // Every field is final and set here, so all adapters and statements exist before any DAO
        // method can use them. Each one wraps __db and gets its SQL from its own createQuery.
        this.database = __db;
        // Insertion adapter. Room calls createQuery for the SQL text, and calls bind for each
        // entity passed to insert.
        this.insertAdapter = new EntityInsertionAdapter(__db) {
            public static byte[] keyBytes = null;
            public static int keySeed = 0;
            private static int stateA;
            private static int stateB;
            private static int stateC;
            private static int stateD;
            // compareFlag and operateFlag select which input decodeName decodes. Both are true
            // after static initialisation, and no line in this class changes them.
            private static boolean compareFlag;
            private static boolean operateFlag;
            // A reflective helper turns seed into the amount subtracted from each char. alphabet
            // is the lookup table indexed by each source value, adjusted by offset.
            private static int seed;
            private static char[] alphabet;

            static {
                initKeys();
                stateA = 0;
                stateB = 1;
                stateC = 0;
                stateD = 1;
                compareFlag = true;
                operateFlag = true;
                seed = 2065774539;
                alphabet = new char[]{};
            }

            // Decodes the insert query into out[0].
            private static void decodeName(int[] indices, int offset, String text, String bytesText, Object[] out) {
                // Decodes from one of three sources: the bytes of bytesText when compareFlag is
                // set, the indices array when operateFlag is clear, and otherwise the chars of
                // text. Each output char is a table lookup minus shiftValue, and the source is
                // read from its end.
                try {
                    Object raw = bytesText;
                    if (bytesText != null) {
                        int next = stateB + 37;
                        stateA = next % 128;
                        if (next % 2 != 0) {
                            raw = bytesText.getBytes("");
                            int unused = 85 / 0;
                        } else {
                            raw = bytesText.getBytes("");
                        }
                    }
                    byte[] bytes = (byte[]) raw;
                    char[] chars = text != null ? text.toCharArray() : null;
                    IndexCursor indexCursor = new IndexCursor();
                    // The alphabet is converted afresh on every call through the helper cached
                    // under -1718008995. The static array itself is not written.
                    char[] table = alphabet;
                    if (table != null) {
                        int tableLength = table.length;
                        char[] converted = new char[tableLength];
                        for (int index = 0; index < tableLength; index++) {
                            char entry = table[index];
                            char value;
                            try {
                                Object[] args = {(int) entry};
                                Map<Integer, Object> cache = ReflectionCache.cache;
                                Object method = cache.get(-1718008995);
                                if (method == null) {
                                    method = ((Class) ReflectionCache.lookupClass(MotionEvent.axisFromString("")
                                            + 142, (char) View.MeasureSpec.getSize(0),
                                            (ViewConfiguration.getScrollBarSize() >> 8) + 43)).getMethod("", int.class);
                                    cache.put(-1718008995, method);
                                }
                                value = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable error) {
                                Throwable cause = error.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw error;
                            }
                            converted[index] = value;
                        }
                        table = converted;
                    }
                    // shiftValue comes from seed through the helper cached under -1487268428 and
                    // is subtracted from every char looked up.
                    int seedValue = seed;
                    int shiftValue;
                    try {
                        Object[] args = {seedValue};
                        Map<Integer, Object> cache = ReflectionCache.cache;
                        Object method = cache.get(-1487268428);
                        if (method == null) {
                            Class type = (Class) ReflectionCache.lookupClass(1359
                                    - (android.os.Process.myTid() >> 22),
                                    (char) (View.MeasureSpec.makeMeasureSpec(0, 0) + 57765),
                                    47 - TextUtils.getOffsetAfter("", 0));
                            byte zero = (byte) 0;
                            byte same = (byte) zero;
                            Object[] nameOut = new Object[1];
                            decodeMethodName(zero, same, (byte) same, nameOut);
                            method = type.getMethod((String) nameOut[0], int.class);
                            cache.put(-1487268428, method);
                        }
                        shiftValue = (Integer) ((Method) method).invoke(null, args);
                    } catch (Throwable error) {
                        Throwable cause = error.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw error;
                    }
                    // compareFlag is true, so this byte path runs and returns. createQuery's null
                    // indices and null text are therefore never read.
                    if (compareFlag) {
                        // indexCursor.length is set to the byte count and also sizes result, so
                        // exactly one char is produced per byte.
                        char[] result = new char[indexCursor.length = bytes.length];
                        indexCursor.index = 0;
                        stateB = (stateA + 47) % 128;
                        while (true) {
                            int index = indexCursor.index;
                            int length = indexCursor.length;
                            if (index < length) {
                                length--;
                                // length-- turns length into the last valid index, so the source
                                // is read backwards. For 3 bytes, index 0 reads bytes[2] and index
                                // 2 reads bytes[0]. The byte plus offset picks the alphabet slot,
                                // and a negative sum throws ArrayIndexOutOfBoundsException.
                                result[index] = (char) (table[bytes[length - index] + offset] - shiftValue);
                                // The helper cached under 1426998958 receives the cursor state
                                // twice and is what moves indexCursor.index on. continue then
                                // re-reads index and length.
                                try {
                                    Object[] args = new Object[2];
                                    args[1] = indexCursor;
                                    args[0] = indexCursor;
                                    Map<Integer, Object> cache = ReflectionCache.cache;
                                    Object method = cache.get(1426998958);
                                    if (method == null) {
                                        method = ((Class) ReflectionCache.lookupClass(Color.rgb(0, 0, 0)
                                                + 16777310, (char) (46449 - View.resolveSizeAndState(0, 0, 0)),
                                                (ViewConfiguration.getKeyRepeatDelay() >> 16) + 47))
                                                .getMethod("", Object.class, Object.class);
                                        cache.put(1426998958, method);
                                    }
                                    ((Method) method).invoke(null, args);
                                    continue;
                                } catch (Throwable error) {
                                    Throwable cause = error.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw error;
                                }
                            }
                            out[0] = new String(result);
                            return;
                        }
                    }
                    // Indices path. Here the loop advances its own local index instead of calling
                    // a helper, and it subtracts offset instead of adding it.
                    int index = 0;
                    if (!operateFlag) {
                        char[] result = new char[indexCursor.length = indices.length];
                        while (true) {
                            indexCursor.index = index;
                            index = indexCursor.index;
                            int length = indexCursor.length;
                            if (index >= length) {
                                break;
                            }
                            length--;
                            result[index] = (char) (table[indices[length - index] - offset] - shiftValue);
                            index++;
                        }
                        out[0] = new String(result);
                        return;
                    }
                    // Text path, reached only when compareFlag is false and operateFlag is true.
                    // It reads chars from the end, subtracts offset like the indices path, and
                    // advances through the same helper as the byte path.
                    stateA = (stateB + 15) % 128;
                    char[] result = new char[indexCursor.length = chars.length];
                    indexCursor.index = 0;
                    while (true) {
                        int position = indexCursor.index;
                        int length = indexCursor.length;
                        if (position < length) {
                            int next = stateB + 65;
                            stateA = next % 128;
                            if (next % 2 != 0) {
                                result[position] = (char) (table[chars[length << 1 >> position] >>> offset] / shiftValue);
                                try {
                                    Object[] args = new Object[2];
                                    args[1] = indexCursor;
                                    args[0] = indexCursor;
                                    Map<Integer, Object> cache = ReflectionCache.cache;
                                    Object method = cache.get(1426998958);
                                    if (method == null) {
                                        int classKey = 94 - TextUtils.indexOf("", "");
                                        float minVolume = AudioTrack.getMinVolume();
                                        method = ((Class) ReflectionCache.lookupClass(classKey,
                                                (char) (46449 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1)),
                                                (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 47))
                                                .getMethod("", Object.class, Object.class);
                                        cache.put(1426998958, method);
                                    }
                                    ((Method) method).invoke(null, args);
                                    continue;
                                } catch (Throwable error) {
                                    Throwable cause = error.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw error;
                                }
                            }
                            length--;
                            result[position] = (char) (table[chars[length - position] - offset] - shiftValue);
                            try {
                                Object[] args = new Object[2];
                                args[1] = indexCursor;
                                args[0] = indexCursor;
                                Map<Integer, Object> cache = ReflectionCache.cache;
                                Object method = cache.get(1426998958);
                                if (method == null) {
                                    method = ((Class) ReflectionCache.lookupClass(94
                                            - View.MeasureSpec.getSize(0), (char) (46448 - MotionEvent.axisFromString("")),
                                            47 - TextUtils.getOffsetAfter("", 0)))
                                            .getMethod("", Object.class, Object.class);
                                    cache.put(1426998958, method);
                                }
                                ((Method) method).invoke(null, args);
                                continue;
                            } catch (Throwable error) {
                                Throwable cause = error.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw error;
                            }
                        }
                        out[0] = new String(result);
                        return;
                    }
                } catch (Throwable thrown) {
                    throw CardDaoImpl5.rethrow(thrown);
                }
            }

            // Decodes a method name from the key bytes into out[0].
            private static void decodeMethodName(short seed, byte start, byte lengthKey, Object[] out) {
                // Builds 4 * lengthKey + 1 bytes. The first byte is 108 - 2 * seed, and each next
                // byte subtracts the next keyBytes entry, reading from position 4 - 4 * start
                // onward. lengthKey 0 yields one byte and reads no key bytes.
                int value = 108 - seed * 2;
                int position = 4 - start * 4;
                byte[] source = keyBytes;
                int last = lengthKey * 4;
                byte[] result = new byte[last + 1];
                int index;
                if (source == null) {
                    value = -value + position++;
                    index = 0;
                } else {
                    index = 0;
                }
                while (true) {
                    result[index] = (byte) value;
                    if (index == last) {
                        out[0] = new String(result, 0);
                        return;
                    }
                    index++;
                    byte delta = source[position];
                    position++;
                    value = -delta + value;
                }
            }

            // Installs this adapter's own keyBytes and seed, which shadow the outer ones for
            // decodeMethodName here.
            static void initKeys() {
                keyBytes = new byte[]{};
                keySeed = 163;
            }

            // Room calls bind once per entity. The cast throws ClassCastException for anything
            // other than an EventEntity, before any argument is bound.
            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                int i = stateC + 17;
                stateD = i % 128;
                int parity = i % 2;
                bindEntry(statement, (EventEntity) entity);
                if (parity == 0) {
                    throw null;
                }
                int after = stateD + 113;
                stateC = after % 128;
                if (after % 2 != 0) {
                    throw null;
                }
            }

            // Binds seven arguments in column order: id, data, status, created time, size, client
            // entity id, user property entity id. The numbering must match the placeholders in the
            // text returned by createQuery.
            public void bindEntry(SupportSQLiteStatement statement, EventEntity entity) {
                stateD = (stateC + 125) % 128;
                statement.bindLong(1, entity.getId());
                // Nullable strings use bindNull because bindString does not accept null. The
                // numeric fields are always bound with bindLong.
                if (entity.getData() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getData());
                    stateD = (stateC + 47) % 128;
                }
                if (entity.getStatus() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getStatus());
                }
                statement.bindLong(4, entity.getCreatedTime());
                statement.bindLong(5, entity.getSize());
                statement.bindLong(6, entity.getClientEntityId());
                statement.bindLong(7, entity.getUserPropertyEntityId());
            }

            // Room calls this when it compiles the statement. The text comes from decodeName,
            // which gets only an offset and the bytes argument with the rest null, and the result
            // is interned.
            @Override
            public String createQuery() {
                int totalL = stateC + 7;
                stateD = totalL % 128;
                Object stringVal;
                if (totalL % 2 == 0) {
                    int offset = KeyEvent.getMaxKeyCode() * 35 + 46;
                    Object[] c = new Object[1];
                    decodeName(null, offset, null,
                            "",
                            c);
                    stringVal = c[0];
                } else {
                    int offset = 127 - (KeyEvent.getMaxKeyCode() >> 16);
                    Object[] c = new Object[1];
                    decodeName(null, offset, null,
                            "",
                            c);
                    stringVal = c[0];
                }
                return ((String) stringVal).intern();
            }
        };
        // Adapter whose statement is bound with the entity id only. Its SQL comes from this
        // class's own decodeName.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter(__db) {
            public static byte[] keyBytes = null;
            public static int keySeed = 0;
            private static int stateA;
            private static int stateB;
            private static int stateC;
            private static int stateD;
            // This class's own mask. Its value differs from the outer seedMask, so the same helper
            // output decodes to different chars here.
            private static long seedMask;

            static {
                initKeys();
                stateA = 0;
                stateB = 1;
                stateC = 0;
                stateD = 1;
                seedMask = -6258939495116111847L;
            }

            // Decodes the adapter query into out[0].
            private static void decodeName(String text, int size, Object[] out) {
                // Makes two passes over the input chars. The first maps each char, along with the
                // CharRecord state, through the helper under -799094515 and masks the long result.
                // The second narrows each long to a char. CharRecord.prefix is the loop index for
                // both passes; it is reset to 0 between them and advanced only by the helper under
                // -1533575469.
                try {
                    Object raw;
                    if (text != null) {
                        raw = text.toCharArray();
                        stateA = (stateB + 33) % 128;
                    } else {
                        raw = text;
                    }
                    char[] chars = (char[]) raw;
                    CharRecord left = new CharRecord();
                    left.size = size;
                    int length = chars.length;
                    long[] valueNumberArray = new long[length];
                    left.prefix = 0;
                    stateA = (stateB + 109) % 128;
                    while (true) {
                        int position = left.prefix;
                        if (position < chars.length) {
                            char ch = chars[position];
                            Map<Integer, Object> cache;
                            long value;
                            try {
                                Object[] args = new Object[3];
                                args[2] = left;
                                args[1] = left;
                                args[0] = (int) ch;
                                cache = ReflectionCache.cache;
                                Object method = cache.get(-799094515);
                                if (method == null) {
                                    int classKey = 1165 - ExpandableListView.getPackedPositionType(0L);
                                    float complexToFloat = TypedValue.complexToFloat(0);
                                    Class type = (Class) ReflectionCache.lookupClass(classKey,
                                            (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                                            Drawable.resolveOpacity(0, 0) + 46);
                                    byte zero = (byte) 0;
                                    byte one = (byte) (zero + 1);
                                    Object[] nameOut = new Object[1];
                                    decodeMethodName(zero, one, (byte) (one - 1), nameOut);
                                    method = type.getMethod((String) nameOut[0], int.class, Object.class, Object.class);
                                    cache.put(-799094515, method);
                                }
                                value = (Long) ((Method) method).invoke(null, args);
                            } catch (Throwable error) {
                                Throwable cause = error.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw error;
                            }
                            // The long is XORed with seedMask ^ 0x3ffc07a6f935b376L. Only the low
                            // 16 bits survive the later (char) (int) cast, so the higher bits of
                            // the mask do not affect the result.
                            valueNumberArray[position] = value ^ (seedMask ^ 0x3ffc07a6f935b376L);
                            try {
                                Object[] args = new Object[2];
                                args[1] = left;
                                args[0] = left;
                                Object method = cache.get(-1533575469);
                                if (method == null) {
                                    Class type = (Class) ReflectionCache.lookupClass(1500
                                            - View.resolveSize(0, 0),
                                            (char) (32891 - (byte) KeyEvent.getModifierMetaStateMask()),
                                            (ViewConfiguration.getWindowTouchSlop() >> 8) + 47);
                                    byte zero = (byte) 0;
                                    byte same = (byte) zero;
                                    Object[] nameOut = new Object[1];
                                    decodeMethodName(zero, same, (byte) same, nameOut);
                                    method = type.getMethod((String) nameOut[0], Object.class, Object.class);
                                    cache.put(-1533575469, method);
                                }
                                ((Method) method).invoke(null, args);
                                continue;
                            } catch (Throwable error) {
                                Throwable cause = error.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw error;
                            }
                        }
                        // Narrowing pass: (int) keeps the low 32 bits and (char) keeps the low 16,
                        // so each stored long becomes one char.
                        char[] sh = new char[length];
                        left.prefix = 0;
                        while (true) {
                            int index = left.prefix;
                            if (index < chars.length) {
                                stateA = (stateB + 21) % 128;
                                sh[index] = (char) (int) valueNumberArray[index];
                                try {
                                    Object[] args = new Object[2];
                                    args[1] = left;
                                    args[0] = left;
                                    Map<Integer, Object> cache = ReflectionCache.cache;
                                    Object method = cache.get(-1533575469);
                                    if (method == null) {
                                        Class type = (Class) ReflectionCache.lookupClass(1500
                                                - ExpandableListView.getPackedPositionType(0L),
                                                (char) (AndroidCharacter.getMirror('0') + 32844),
                                                TextUtils.indexOf("", "", 0, 0) + 47);
                                        byte zero = (byte) 0;
                                        byte same = (byte) zero;
                                        Object[] nameOut = new Object[1];
                                        decodeMethodName(zero, same, (byte) same, nameOut);
                                        method = type.getMethod((String) nameOut[0], Object.class, Object.class);
                                        cache.put(-1533575469, method);
                                    }
                                    ((Method) method).invoke(null, args);
                                    continue;
                                } catch (Throwable error) {
                                    Throwable cause = error.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw error;
                                }
                            }
                            String decoded = new String(sh);
                            int next = stateB + 13;
                            stateA = next % 128;
                            if (next % 2 != 0) {
                                throw null;
                            }
                            out[0] = decoded;
                            return;
                        }
                    }
                } catch (Throwable thrown) {
                    throw CardDaoImpl5.rethrow(thrown);
                }
            }

            // Decodes a method name from the key bytes into out[0].
            private static void decodeMethodName(short start, byte seed, short lengthKey, Object[] out) {
                // Builds 1 - 3 * lengthKey bytes. The first byte is 77 - 4 * seed, and each next
                // byte adds the keyBytes entry at the next position, starting after 3 - 2 * start.
                // lengthKey 0 yields one byte.
                int position = 3 - start * 2;
                int value = 77 - seed * 4;
                byte[] source = keyBytes;
                int tripled = lengthKey * 3;
                byte[] result = new byte[1 - tripled];
                int last = 0 - tripled;
                int index;
                if (source == null) {
                    index = 0;
                    value = position + value;
                } else {
                    index = 0;
                }
                while (true) {
                    position++;
                    result[index] = (byte) value;
                    if (index == last) {
                        out[0] = new String(result, 0);
                        return;
                    }
                    index++;
                    value = source[position] + value;
                }
            }

            // This adapter's own key installer; decodeMethodName in this class reads the keyBytes
            // it sets.
            static void initKeys() {
                keyBytes = new byte[]{};
                keySeed = 7;
            }

            // Casts to EventEntity and binds only its id. This adapter ignores the other fields.
            @Override
            public void bind(SupportSQLiteStatement rv, Object o) {
                int i = stateD + 29;
                stateC = i % 128;
                int dgt = i % 2;
                bindId(rv, (EventEntity) o);
                if (dgt != 0) {
                    throw null;
                }
            }

            // The statement text is decoded with a size built from 53950 and a MotionEvent axis
            // lookup, then interned before it is returned to Room.
            @Override
            public String createQuery() {
                int dfh = stateD + 125;
                stateC = dfh % 128;
                Object dfg;
                if (dfh % 2 != 0) {
                    int dfi = 53950 / MotionEvent.axisFromString("");
                    Object[] dfj = new Object[1];
                    decodeName("",
                            dfi, dfj);
                    dfg = dfj[0];
                } else {
                    int dfk = 53950 - MotionEvent.axisFromString("");
                    Object[] dfl = new Object[1];
                    decodeName("",
                            dfk, dfl);
                    dfg = dfl[0];
                }
                String dfm = ((String) dfg).intern();
                stateD = (stateC + 101) % 128;
                return dfm;
            }

            // Binds the id as argument 1, the only placeholder this adapter fills.
            public void bindId(SupportSQLiteStatement bi, EventEntity bj) {
                stateD = (stateC + 87) % 128;
                bi.bindLong(1, bj.getId());
                stateC = (stateD + 125) % 128;
            }
        };
        // Adapter used by deleteEntries. Its bindEntry fills eight placeholders, and its text
        // comes from the long-based decoder below.
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter(__db) {
            public static byte[] keyBytes = null;
            public static int keySeed = 0;
            private static int stateA;
            private static int stateB;
            private static int stateC;
            private static int stateD;
            // Source chars that decodeName reads from start onward. Each becomes one output char
            // after two helper steps.
            private static char[] charTable;
            private static long seedMask;

            static {
                initKeys();
                stateA = 0;
                stateB = 1;
                stateC = 0;
                stateD = 1;
                charTable = new char[]{};
                seedMask = 8202468392399944182L;
            }

            // Decodes the adapter query into out[0].
            private static void decodeName(int length, int start, char salt, Object[] out) {
                // For each of length slots, the char at charTable[start + index] is converted to a
                // Long by one helper. A second helper then combines it with its position, seedMask
                // and salt. A final pass narrows the longs to chars. start + length must stay
                // within charTable.
                try {
                    LongDecodeState state = new LongDecodeState();
                    long[] values = new long[length];
                    state.index = 0;
                    stateB = (stateA + 31) % 128;
                    while (true) {
                        int index = state.index;
                        if (index < length) {
                            char entry = charTable[start + index];
                            Map<Integer, Object> cache;
                            Long converted;
                            try {
                                Object[] args = {(int) entry};
                                cache = ReflectionCache.cache;
                                Object method = cache.get(-1310419349);
                                if (method == null) {
                                    Class type = (Class) ReflectionCache.lookupClass(TextUtils.indexOf("",
                                            "") + 325, (char) (View.MeasureSpec.getMode(0) + 18589),
                                            MotionEvent.axisFromString("") + 48);
                                    byte zero = (byte) 0;
                                    byte same = (byte) zero;
                                    Object[] nameOut = new Object[1];
                                    decodeMethodName(zero, same, (byte) same, nameOut);
                                    method = type.getMethod((String) nameOut[0], int.class);
                                    cache.put(-1310419349, method);
                                }
                                converted = (Long) ((Method) method).invoke(null, args);
                                // longValue unboxes the helper's result, so a null result throws
                                // NullPointerException here; the boxed Long itself is what goes to
                                // the next helper.
                                converted.longValue();
                            } catch (Throwable error) {
                                Throwable cause = error.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw error;
                            }
                            // The position is passed as a long, alongside the mask and the salt
                            // widened to int, matching the long, long, long, int signature looked
                            // up below.
                            long position = state.index;
                            long mask = seedMask;
                            long value;
                            try {
                                Object[] args = new Object[4];
                                args[3] = (int) salt;
                                args[2] = mask;
                                args[1] = position;
                                args[0] = converted;
                                Object method = cache.get(-586668903);
                                if (method == null) {
                                    Class type = (Class) ReflectionCache.lookupClass(TextUtils.indexOf("",
                                            "", 0) + 1211, (char) ExpandableListView.getPackedPositionType(0L),
                                            (android.os.Process.getThreadPriority(0) + 20 >> 6) + 54);
                                    byte zero = (byte) 0;
                                    byte negated = (byte) -keyBytes[2];
                                    Object[] nameOut = new Object[1];
                                    decodeMethodName(zero, (byte) zero, negated, nameOut);
                                    String name = (String) nameOut[0];
                                    Class[] types = new Class[4];
                                    Class<Long> longType = long.class;
                                    types[0] = longType;
                                    types[1] = longType;
                                    types[2] = longType;
                                    types[3] = int.class;
                                    method = type.getMethod(name, types);
                                    cache.put(-586668903, method);
                                }
                                value = (Long) ((Method) method).invoke(null, args);
                            } catch (Throwable error) {
                                Throwable cause = error.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw error;
                            }
                            values[index] = value;
                            // The helper under 1912590622 receives state twice and is the only
                            // step that advances state.index. Both passes depend on it to finish.
                            try {
                                Object[] args = new Object[2];
                                args[1] = state;
                                args[0] = state;
                                Object method = cache.get(1912590622);
                                if (method == null) {
                                    long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                                    int classKey = 185 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1);
                                    char classSalt = (char) (14225 - (KeyEvent.getMaxKeyCode() >> 16));
                                    long elapsedRealtime = SystemClock.elapsedRealtime();
                                    Class type = (Class) ReflectionCache.lookupClass(classKey, classSalt,
                                            (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 46);
                                    byte zero = (byte) 0;
                                    byte same = (byte) zero;
                                    Object[] nameOut = new Object[1];
                                    decodeMethodName(zero, same, (byte) (same + 1), nameOut);
                                    method = type.getMethod((String) nameOut[0], Object.class, Object.class);
                                    cache.put(1912590622, method);
                                }
                                ((Method) method).invoke(null, args);
                                continue;
                            } catch (Throwable error) {
                                Throwable cause = error.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw error;
                            }
                        }
                        char[] result = new char[length];
                        state.index = 0;
                        while (true) {
                            int slot = state.index;
                            if (slot < length) {
                                // (int) and then (char) keep the low 16 bits of each stored long.
                                result[slot] = (char) (int) values[slot];
                                try {
                                    Object[] args = new Object[2];
                                    args[1] = state;
                                    args[0] = state;
                                    Map<Integer, Object> cache = ReflectionCache.cache;
                                    Object method = cache.get(1912590622);
                                    if (method == null) {
                                        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                                        Class type = (Class) ReflectionCache.lookupClass(184
                                                - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
                                                (char) (14224 - ExpandableListView.getPackedPositionChild(0L)),
                                                47 - (ViewConfiguration.getMinimumFlingVelocity() >> 16));
                                        byte zero = (byte) 0;
                                        byte same = (byte) zero;
                                        Object[] nameOut = new Object[1];
                                        decodeMethodName(zero, same, (byte) (same + 1), nameOut);
                                        method = type.getMethod((String) nameOut[0], Object.class, Object.class);
                                        cache.put(1912590622, method);
                                    }
                                    ((Method) method).invoke(null, args);
                                    continue;
                                } catch (Throwable error) {
                                    Throwable cause = error.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw error;
                                }
                            }
                            String decoded = new String(result);
                            stateA = (stateB + 43) % 128;
                            out[0] = decoded;
                            return;
                        }
                    }
                } catch (Throwable thrown) {
                    throw CardDaoImpl5.rethrow(thrown);
                }
            }

            // Decodes a method name from the key bytes into out[0].
            private static void decodeMethodName(short start, int lengthKey, int seed, Object[] out) {
                // Builds 4 * lengthKey + 1 bytes. It starts from seed * 2 + 107 and subtracts each
                // next keyBytes entry, reading from position 4 - 4 * start. lengthKey 1 gives five
                // bytes and reads four deltas.
                int value = seed * 2 + 107;
                byte[] source = keyBytes;
                int position = 4 - start * 4;
                int last = lengthKey * 4;
                byte[] result = new byte[last + 1];
                int index;
                if (source == null) {
                    position++;
                    value = -value + last;
                    index = 0;
                } else {
                    index = 0;
                }
                while (true) {
                    result[index] = (byte) value;
                    if (index == last) {
                        out[0] = new String(result, 0);
                        return;
                    }
                    index++;
                    byte delta = source[position];
                    position++;
                    value = -delta + value;
                }
            }

            // This adapter's own key installer, shadowing the outer one inside this class.
            static void initKeys() {
                keyBytes = new byte[]{};
                keySeed = 184;
            }

            // Casts to EventEntity and forwards to bindEntry, which fills eight arguments.
            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                int i = stateC + 99;
                stateD = i % 128;
                int parity = i % 2;
                bindEntry(statement, (EventEntity) entity);
                if (parity == 0) {
                    throw null;
                }
                int after = stateC + 121;
                stateD = after % 128;
                if (after % 2 == 0) {
                    throw null;
                }
            }

            // Arguments 1 to 7 carry the entity's fields in column order, and argument 8 repeats
            // the id. The statement text must therefore have eight placeholders, with the id last.
            public void bindEntry(SupportSQLiteStatement statement, EventEntity entity) {
                stateC = (stateD + 115) % 128;
                statement.bindLong(1, entity.getId());
                if (entity.getData() == null) {
                    int i = stateC + 19;
                    stateD = i % 128;
                    int parity = i % 2;
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getData());
                }
                if (entity.getStatus() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getStatus());
                }
                statement.bindLong(4, entity.getCreatedTime());
                statement.bindLong(5, entity.getSize());
                statement.bindLong(6, entity.getClientEntityId());
                statement.bindLong(7, entity.getUserPropertyEntityId());
                statement.bindLong(8, entity.getId());
            }

            // PointF.length(0, 0) is the length of the zero vector, which is 0, so its sign is 0
            // and size is 158 chars read from charTable. start and salt come from shifted platform
            // values.
            @Override
            public String createQuery() {
                stateC = (stateD + 89) % 128;
                float length = PointF.length(0.0F, 0.0F);
                int size = 158 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
                int start = ViewConfiguration.getKeyRepeatDelay() >> 16;
                char salt = (char) (android.os.Process.myTid() >> 22);
                Object[] out = new Object[1];
                decodeName(size, start, salt, out);
                String s = ((String) out[0]).intern();
                stateD = (stateC + 113) % 128;
                return s;
            }
        };
        // Shared statement whose text comes from the stream decoder below. updateEntry binds a
        // status at 1 and an id at 2 into it.
        this.updateStatement = new SharedSQLiteStatement(__db) {
            public static byte[] keyBytes = null;
            public static int keySeed;
            private static int stateA;
            private static int stateB;
            private static int stateC;
            private static int stateD;
            // Three fixed values, each XORed with the same long constant. Their combined low 16
            // bits are XORed into every output char of decodeName.
            private static long keyLong;
            private static int keyInt;
            private static char keyChar;

            static {
                // keySeed is zeroed here and then set by initKeys. The helper lookup in decodeName
                // later reads keySeed & 0xf.
                keySeed = 0;
                initKeys();
                stateA = 0;
                stateB = 1;
                stateC = 0;
                stateD = 1;
                keyLong = -7675947570666926182L;
                keyInt = 2011172762;
                keyChar = '\u7d63';
            }

            // Decodes the statement query into out[0].
            private static void decodeName(int adjust, char salt, String keyText, String saltText, String text,
                    Object[] out) {
                // Stream-style decoder. Private copies of the salt and key chars are first
                // adjusted by salt and adjust. For each input char, two helpers pick indices from
                // state, a third updates state, and a fourth mixes a key entry. state.value XORed
                // with the input char and the fixed masks gives the output.
                try {
                    stateB = (stateA + 49) % 128;
                    char[] input = text != null ? text.toCharArray() : null;
                    Object saltRaw;
                    if (saltText != null) {
                        stateA = (stateB + 15) % 128;
                        saltRaw = saltText.toCharArray();
                    } else {
                        saltRaw = saltText;
                    }
                    char[] saltChars = (char[]) saltRaw;
                    Object keyRaw;
                    if (keyText != null) {
                        stateA = (stateB + 119) % 128;
                        keyRaw = keyText.toCharArray();
                    } else {
                        keyRaw = keyText;
                    }
                    char[] keyChars = (char[]) keyRaw;
                    StreamState state = new StreamState();
                    int saltLength = saltChars.length;
                    char[] saltCopy = new char[saltLength];
                    int keyLength = keyChars.length;
                    char[] keyCopy = new char[keyLength];
                    // Working on copies keeps the caller's strings unchanged. saltCopy needs at
                    // least four chars for the index % 4 read, and keyCopy needs at least three
                    // for keyCopy[2].
                    System.arraycopy(saltChars, 0, saltCopy, 0, saltLength);
                    System.arraycopy(keyChars, 0, keyCopy, 0, keyLength);
                    // Only the first salt char and the third key char carry the per-call inputs,
                    // so two calls with a different salt or adjust start from different states.
                    saltCopy[0] ^= salt;
                    keyCopy[2] += (char) adjust;
                    int length = input.length;
                    char[] result = new char[length];
                    state.index = 0;
                    while (state.index < length) {
                        stateA = (stateB + 125) % 128;
                        Map<Integer, Object> cache;
                        int first;
                        try {
                            Object[] args = {state};
                            cache = ReflectionCache.cache;
                            Object method = cache.get(-892401748);
                            if (method == null) {
                                long elapsedRealtime = SystemClock.elapsedRealtime();
                                Class type = (Class) ReflectionCache.lookupClass((elapsedRealtime < 0L ? -1
                                        : elapsedRealtime == 0L ? 0 : 1) + 2348,
                                        (char) (Drawable.resolveOpacity(0, 0) + 11642),
                                        ExpandableListView.getPackedPositionType(0L) + 48);
                                byte zero = (byte) 0;
                                byte same = (byte) zero;
                                Object[] nameOut = new Object[1];
                                decodeMethodName(zero, same, (byte) (same - 1), nameOut);
                                method = type.getMethod((String) nameOut[0], Object.class);
                                cache.put(-892401748, method);
                            }
                            first = (Integer) ((Method) method).invoke(null, args);
                        } catch (Throwable error) {
                            Throwable cause = error.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw error;
                        }
                        int second;
                        try {
                            Object[] args = {state};
                            Object method = cache.get(130614404);
                            if (method == null) {
                                Class type = (Class) ReflectionCache.lookupClass((ViewConfiguration.getLongPressTimeout()
                                        >> 16) + 2445, (char) Gravity.getAbsoluteGravity(0, 0),
                                        48 - Drawable.resolveOpacity(0, 0));
                                byte three = (byte) 3;
                                byte zero = (byte) (three - 3);
                                Object[] nameOut = new Object[1];
                                decodeMethodName(three, zero, (byte) (zero - 1), nameOut);
                                method = type.getMethod((String) nameOut[0], Object.class);
                                cache.put(130614404, method);
                            }
                            second = (Integer) ((Method) method).invoke(null, args);
                        } catch (Throwable error) {
                            Throwable cause = error.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw error;
                        }
                        // Salt chars are cycled by index % 4 and scaled by 32718. The product and
                        // keyCopy[first] go to the state-update helper.
                        int saltProduct = saltCopy[state.index % 4] * 32718;
                        char keyEntry = keyCopy[first];
                        try {
                            Object[] args = new Object[3];
                            args[2] = (int) keyEntry;
                            args[1] = saltProduct;
                            args[0] = state;
                            Object method = cache.get(1010362593);
                            if (method == null) {
                                Class type = (Class) ReflectionCache.lookupClass(View.MeasureSpec.makeMeasureSpec(0,
                                        0) + 1594, (char) (6158 - TextUtils.getCapsMode("", 0, 0)),
                                        TextUtils.getOffsetBefore("", 0) + 46);
                                // keySeed is 82 after initKeys, and 82 & 0xf is 2, so masked is 2
                                // and lower is 0. The arguments to decodeMethodName come from
                                // those two values.
                                byte masked = (byte) (keySeed & 0xf);
                                byte lower = (byte) (masked - 2);
                                Object[] nameOut = new Object[1];
                                decodeMethodName(masked, lower, (byte) (lower - 1), nameOut);
                                String name = (String) nameOut[0];
                                Class[] types = new Class[3];
                                types[0] = Object.class;
                                types[2] = types[1] = int.class;
                                method = type.getMethod(name, types);
                                cache.put(1010362593, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable error) {
                            Throwable cause = error.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw error;
                        }
                        int secondProduct = saltCopy[second] * 32718;
                        char keyEntry2 = keyCopy[first];
                        char mixed;
                        try {
                            Object[] args = new Object[2];
                            args[1] = (int) keyEntry2;
                            args[0] = secondProduct;
                            Object method = cache.get(-85912023);
                            if (method == null) {
                                Class type = (Class) ReflectionCache.lookupClass(2207
                                        - (ViewConfiguration.getFadingEdgeLength() >> 16),
                                        (char) ((android.os.Process.myTid() >> 22) + 38037),
                                        47 - TextUtils.indexOf("", '0'));
                                byte zero = (byte) 0;
                                Object[] nameOut = new Object[1];
                                decodeMethodName((byte) 55, zero, (byte) (zero - 1), nameOut);
                                String name = (String) nameOut[0];
                                Class[] types = new Class[2];
                                types[1] = types[0] = int.class;
                                method = type.getMethod(name, types);
                                cache.put(-85912023, method);
                            }
                            mixed = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable error) {
                            Throwable cause = error.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw error;
                        }
                        // The state is written back here: keyCopy[second] takes the mixed char,
                        // and saltCopy[second] takes state.value, which is also the keystream char
                        // for this position.
                        keyCopy[second] = mixed;
                        char output = saltCopy[second] = state.value;
                        int position = state.index;
                        // The XORs run in long arithmetic, then (int) and (char) keep the low 16
                        // bits. The three masks are the same for every char, so only their
                        // combined low 16 bits matter.
                        result[position] = (char) (int) (output ^ input[position] ^ (keyLong ^ 0x95798e5a77e00f9aL)
                                ^ (int) (keyInt ^ 0x95798e5a77e00f9aL) ^ (char) (int) (keyChar ^ 0x95798e5a77e00f9aL));
                        // The index advances last, so state.index equals the current output
                        // position during all four helper calls.
                        state.index = position + 1;
                    }
                    out[0] = new String(result);
                } catch (Throwable thrown) {
                    throw CardDaoImpl5.rethrow(thrown);
                }
            }

            // Decodes a method name from the key bytes into out[0].
            private static void decodeMethodName(byte seed, byte lengthKey, int start, Object[] out) {
                // Builds 1 - 3 * lengthKey bytes. The first byte is 120 - seed, and each next byte
                // adds the keyBytes entry at the next position after start + 4. The loop stops
                // when the incremented index reaches the length, so lengthKey -1 gives four bytes.
                int position = start + 4;
                int length = 1 - lengthKey * 3;
                int value = 120 - seed;
                byte[] source = keyBytes;
                byte[] result = new byte[length];
                int index;
                if (source == null) {
                    index = 0;
                    value = position + length;
                } else {
                    index = 0;
                }
                while (true) {
                    result[index] = (byte) value;
                    position++;
                    if (++index == length) {
                        out[0] = new String(result, 0);
                        return;
                    }
                    value += source[position];
                }
            }

            // This statement's own key installer; it sets the keySeed that decodeName masks with
            // 0xf.
            static void initKeys() {
                keyBytes = new byte[]{};
                keySeed = 82;
            }

            // The parity of the counter selects how adjust and salt are derived. Both branches
            // call decodeName with the same text arguments, and the interned result is returned.
            @Override
            public String createQuery() {
                int i = stateC + 51;
                stateD = i % 128;
                Object sql;
                if (i % 2 == 0) {
                    android.os.Process.getGidForName("");
                    android.os.Process.getGidForName("");
                    int adjust = Drawable.resolveOpacity(1, 1);
                    char salt = (char) (43481 % (ViewConfiguration.getJumpTapTimeout() % 127));
                    Object[] out = new Object[1];
                    decodeName(adjust, salt, "", "",
                            "",
                            out);
                    sql = out[0];
                } else {
                    android.os.Process.getGidForName("");
                    android.os.Process.getGidForName("");
                    int adjust = Drawable.resolveOpacity(0, 0);
                    char salt = (char) (43481 - (ViewConfiguration.getJumpTapTimeout() >> 16));
                    Object[] out = new Object[1];
                    decodeName(adjust, salt, "", "",
                            "",
                            out);
                    sql = out[0];
                }
                String s = ((String) sql).intern();
                int after = stateC + 11;
                stateD = after % 128;
                if (after % 2 == 0) {
                    throw null;
                }
                return s;
            }
        };
        // Shared statement acquired by countEntries. Its text comes from the delta decoder below.
        this.lookupStatement = new SharedSQLiteStatement(__db) {
            public static byte[] keyBytes = null;
            public static int keySeed = 0;
            // deltaShorts and deltaBytes hold encoded steps. decodeName reads from one of them
            // backwards and adds each decoded step to the previous char.
            private static short[] deltaShorts;
            private static int stateA;
            private static int stateB;
            private static int stateC;
            private static int stateD;
            // Masks XORed with a shared long constant before use. lengthMask feeds the length
            // helper, and offsetMask shifts the starting position.
            private static int lengthMask;
            private static int offsetMask;
            private static int stepKey;
            private static byte[] deltaBytes;

            static {
                initKeys();
                stateA = 0;
                stateB = 1;
                stateC = 0;
                stateD = 1;
                lengthMask = 1846667783;
                offsetMask = 564058680;
                stepKey = 264221872;
                deltaBytes = new byte[]{};
            }

            // Decodes the statement query from delta-encoded tables into out[0].
            private static void decodeName(byte xorKey, short shift, int step, int lengthKey, int offsetKey,
                    Object[] out) {
                // Delta decoder. A helper turns lengthKey and lengthMask into a count, and a count
                // of -1 switches to reading the count from the byte table. With a positive count,
                // a helper produces the first char, then each further char is the previous one
                // plus a decoded step read backwards from the table.
                try {
                    DeltaState state = new DeltaState();
                    StringBuilder builder = new StringBuilder();
                    int mask = lengthMask;
                    int count;
                    try {
                        Object[] args = new Object[2];
                        args[1] = mask;
                        args[0] = lengthKey;
                        Map<Integer, Object> cache = ReflectionCache.cache;
                        Object method = cache.get(-1355265549);
                        if (method == null) {
                            Class type = (Class) ReflectionCache.lookupClass(2780
                                    - ExpandableListView.getPackedPositionType(0L),
                                    (char) ((ViewConfiguration.getTouchSlop() >> 8) + 42731),
                                    48 - (ViewConfiguration.getScrollBarFadeDuration() >> 16));
                            byte zero = (byte) 0;
                            byte negated = (byte) (zero - 1);
                            Object[] nameOut = new Object[1];
                            decodeMethodName(zero, negated, (byte) (negated + 1), nameOut);
                            String name = (String) nameOut[0];
                            Class[] types = new Class[2];
                            types[1] = types[0] = int.class;
                            method = type.getMethod(name, types);
                            cache.put(-1355265549, method);
                        }
                        count = (Integer) ((Method) method).invoke(null, args);
                    } catch (Throwable error) {
                        Throwable cause = error.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw error;
                    }
                    int fromBytes;
                    // A count of -1 signals that the count must be taken from deltaBytes. Any
                    // other value is used as the count directly.
                    if (count == -1) {
                        fromBytes = 1;
                    } else {
                        fromBytes = 0;
                    }
                    if (fromBytes != 0) {
                        byte[] table = deltaBytes;
                        if (table != null) {
                            int next = stateB + 15;
                            stateA = next % 128;
                            int tableLength;
                            byte[] converted;
                            int index;
                            if (next % 2 != 0) {
                                tableLength = table.length;
                                converted = new byte[tableLength];
                                index = 1;
                            } else {
                                tableLength = table.length;
                                converted = new byte[tableLength];
                                index = 0;
                            }
                            for (; index < tableLength; index++) {
                                stateB = (stateA + 107) % 128;
                                byte entry = table[index];
                                byte value;
                                try {
                                    Object[] args = {(int) entry};
                                    Map<Integer, Object> cache = ReflectionCache.cache;
                                    Object method = cache.get(675338535);
                                    if (method == null) {
                                        method = ((Class) ReflectionCache.lookupClass(TextUtils.indexOf("",
                                                '0', 0) + 2923, (char) TextUtils.indexOf("", "", 0),
                                                View.MeasureSpec.makeMeasureSpec(0, 0) + 47)).getMethod("", int.class);
                                        cache.put(675338535, method);
                                    }
                                    value = (Byte) ((Method) method).invoke(null, args);
                                } catch (Throwable error) {
                                    Throwable cause = error.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw error;
                                }
                                converted[index] = value;
                            }
                            table = converted;
                        }
                        if (table != null) {
                            byte[] original = deltaBytes;
                            int offsetValue = offsetMask;
                            int tableIndex;
                            try {
                                Object[] args = new Object[2];
                                args[1] = offsetValue;
                                args[0] = offsetKey;
                                Map<Integer, Object> cache = ReflectionCache.cache;
                                Object method = cache.get(-1355265549);
                                if (method == null) {
                                    int classKey = 2779 - TextUtils.lastIndexOf("", '0', 0, 0);
                                    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                                    Class type = (Class) ReflectionCache.lookupClass(classKey,
                                            (char) ((packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)
                                            + 42732), (ViewConfiguration.getJumpTapTimeout() >> 16) + 48);
                                    byte zero = (byte) 0;
                                    byte negated = (byte) (zero - 1);
                                    Object[] nameOut = new Object[1];
                                    decodeMethodName(zero, negated, (byte) (negated + 1), nameOut);
                                    String name = (String) nameOut[0];
                                    Class[] types = new Class[2];
                                    types[1] = types[0] = int.class;
                                    method = type.getMethod(name, types);
                                    cache.put(-1355265549, method);
                                }
                                tableIndex = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable error) {
                                Throwable cause = error.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw error;
                            }
                            // XORing with the long constant and then casting to byte keeps only
                            // the low 8 bits, and (int) on the lengthMask XOR keeps the low 32
                            // bits. The sum is cut back to a byte, so counts above 127 wrap to
                            // negative and produce an empty result.
                            count = (byte) ((byte) (int) (original[tableIndex] ^ 0xa90d95ce6e11ea52L)
                                    + (int) (lengthMask ^ 0xa90d95ce6e11ea52L));
                        } else {
                            count = (short) ((short) (int) (deltaShorts[offsetKey + (int) (offsetMask ^ 0xa90d95ce6e11ea52L)]
                                    ^ 0xa90d95ce6e11ea52L) + (int) (lengthMask ^ 0xa90d95ce6e11ea52L));
                        }
                    }
                    // A count of 0 or less skips decoding, and out[0] receives the text of the
                    // empty builder.
                    if (count > 0) {
                        // Decoding starts at the last step and walks down, from offsetKey + count
                        // - 2 plus the masked offset, one further when reading bytes. The first
                        // char is produced separately, so count chars need count - 1 steps.
                        int position = offsetKey + count - 2 + (int) (offsetMask ^ 0xa90d95ce6e11ea52L);
                        int extra;
                        if (fromBytes != 0) {
                            stateB = (stateA + 13) % 128;
                            extra = 1;
                        } else {
                            extra = 0;
                        }
                        state.position = position + extra;
                        int stepValue = stepKey;
                        Object first;
                        try {
                            Object[] args = new Object[4];
                            args[3] = builder;
                            args[2] = stepValue;
                            args[1] = step;
                            args[0] = state;
                            Map<Integer, Object> cache = ReflectionCache.cache;
                            Object method = cache.get(1003200866);
                            if (method == null) {
                                Class type = (Class) ReflectionCache.lookupClass(3250
                                        - View.MeasureSpec.getSize(0), (char) (TextUtils.indexOf("", "", 0, 0) + 20794),
                                        (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 47);
                                Class[] types = new Class[4];
                                types[0] = Object.class;
                                types[2] = types[1] = int.class;
                                types[3] = Object.class;
                                method = type.getMethod("", types);
                                cache.put(1003200866, method);
                            }
                            // The helper under 1003200866 takes state, step, stepKey and the
                            // builder, and returns the builder. state.current, as it stands after
                            // the call, is appended to that returned builder.
                            first = ((Method) method).invoke(null, args);
                        } catch (Throwable error) {
                            Throwable cause = error.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw error;
                        }
                        ((StringBuilder) first).append(state.current);
                        state.previous = state.current;
                        byte[] table = deltaBytes;
                        if (table != null) {
                            int tableLength = table.length;
                            byte[] converted = new byte[tableLength];
                            for (int index = 0; index < tableLength; index++) {
                                converted[index] = (byte) (int) (table[index] ^ 0xa90d95ce6e11ea52L);
                            }
                            table = converted;
                        }
                        int counter;
                        int useBytes;
                        // useBytes records whether deltaBytes exists. When it does, the steps are
                        // read as bytes; otherwise they are read as shorts from deltaShorts.
                        if (table != null) {
                            stateA = (stateB + 105) % 128;
                            counter = 1;
                            useBytes = 1;
                        } else {
                            counter = 1;
                            useBytes = 0;
                        }
                        // state.count runs from 1 to count - 1. Each step is XORed with the
                        // constant, narrowed, shifted by shift, narrowed again and XORed with
                        // xorKey, then added to the previous char. With count 3, two steps are
                        // read, from positions p and p - 1.
                        while (true) {
                            state.count = counter;
                            if (state.count >= count) {
                                break;
                            }
                            if (useBytes != 0) {
                                stateA = (stateB + 95) % 128;
                                byte delta = (byte) (int) (deltaBytes[state.position--] ^ 0xa90d95ce6e11ea52L);
                                state.current = (char) (state.previous + ((byte) (delta + shift) ^ xorKey));
                            } else {
                                short delta = (short) (int) (deltaShorts[state.position--] ^ 0xa90d95ce6e11ea52L);
                                state.current = (char) (state.previous + ((short) (delta + shift) ^ xorKey));
                                stateB = (stateA + 19) % 128;
                            }
                            builder.append(state.current);
                            state.previous = state.current;
                            counter = state.count + 1;
                        }
                    }
                    out[0] = builder.toString();
                } catch (Throwable thrown) {
                    throw CardDaoImpl5.rethrow(thrown);
                }
            }

            // Decodes a method name from the key bytes into out[0].
            private static void decodeMethodName(byte seed, short start, int lengthKey, Object[] out) {
                // Builds 3 * lengthKey + 1 bytes from seed * 4 + 69, adding the keyBytes entry at
                // each next position after start + 4. lengthKey 0 yields one byte.
                int position = start + 4;
                int last = lengthKey * 3;
                int value = seed * 4 + 69;
                byte[] source = keyBytes;
                byte[] result = new byte[last + 1];
                int index;
                if (source == null) {
                    index = 0;
                    value = last + value;
                } else {
                    index = 0;
                }
                while (true) {
                    position++;
                    result[index] = (byte) value;
                    if (index == last) {
                        out[0] = new String(result, 0);
                        return;
                    }
                    index++;
                    value += source[position];
                }
            }

            // This statement's own key installer, shadowing the outer one for decodeMethodName in
            // this class.
            static void initKeys() {
                keyBytes = new byte[]{};
                keySeed = 113;
            }

            // Computes xorKey, shift, step, lengthKey and offsetKey from fixed numbers adjusted by
            // platform values. It then decodes the text once per call and interns it.
            @Override
            public String createQuery() {
                stateC = (stateD + 125) % 128;
                View.combineMeasuredStates(0, 0);
                android.os.Process.myTid();
                ExpandableListView.getPackedPositionForGroup(0);
                ViewConfiguration.getPressedStateDuration();
                ViewConfiguration.getScrollDefaultDelay();
                byte xorKey = (byte) (-118 - View.resolveSize(0, 0));
                short shift = (short) (44 - (ViewConfiguration.getMinimumFlingVelocity() >> 16));
                float minVolume = AudioTrack.getMinVolume();
                int step = -1638817438 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
                int lengthKey = TextUtils.lastIndexOf("", '0') - 54;
                int offsetKey = View.resolveSizeAndState(0, 0, 0) - 1334784106;
                Object[] out = new Object[1];
                decodeName(xorKey, shift, step, lengthKey, offsetKey, out);
                String sql = ((String) out[0]).intern();
                stateC = (stateD + 11) % 128;
                return sql;
            }
        };
        // Shared statement acquired by countEntriesFor. Its text comes from the block decoder
        // below.
        this.countStatement = new SharedSQLiteStatement(__db) {
            public static byte[] keyBytes = null;
            public static int keySeed = 0;
            private static int stateA;
            private static int stateB;
            private static int stateC;
            private static int stateD;
            // Key material for decodeName. It is converted through a reflective helper on every
            // call and copied into a private key array.
            private static int[] decodeTable;

            static {
                initKeys();
                stateA = 0;
                stateB = 1;
                stateC = 0;
                stateD = 1;
                decodeTable = new int[]{};
            }

            // Decodes the statement query from enciphered blocks into out[0].
            private static void decodeName(int[] blocks, int length, Object[] out) {
                // Follows the block scheme of decodeColumn in getEntriesByCard. Two converted
                // copies of decodeTable are made and the second becomes the key. Each pair of ints
                // goes through up to 16 rounds, the halves are whitened with key[16] and key[17],
                // and the result is cut to length chars.
                try {
                    BlockCipher cipher = new BlockCipher();
                    char[] chunk = new char[4];
                    char[] decoded = new char[blocks.length * 2];
                    int[] table = decodeTable;
                    if (table != null) {
                        stateB = (stateA + 119) % 128;
                        int tableLength = table.length;
                        int[] converted = new int[tableLength];
                        for (int index = 0; index < tableLength; index++) {
                            int entry = table[index];
                            int value;
                            try {
                                Object[] args = {entry};
                                Map<Integer, Object> cache = ReflectionCache.cache;
                                Object method = cache.get(376612595);
                                if (method == null) {
                                    int classKey = 1831 - ExpandableListView.getPackedPositionGroup(0L);
                                    char classSalt = (char) TextUtils.getTrimmedLength("");
                                    float complexToFloat = TypedValue.complexToFloat(0);
                                    Class type = (Class) ReflectionCache.lookupClass(classKey, classSalt,
                                            (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 46);
                                    byte zero = (byte) 0;
                                    byte same = (byte) zero;
                                    Object[] nameOut = new Object[1];
                                    decodeMethodName(zero, same, (byte) (same + 2), nameOut);
                                    method = type.getMethod((String) nameOut[0], int.class);
                                    cache.put(376612595, method);
                                }
                                value = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable error) {
                                Throwable cause = error.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw error;
                            }
                            converted[index] = value;
                        }
                        table = converted;
                    }
                    int tableLength = table.length;
                    int[] key = new int[tableLength];
                    int[] source = decodeTable;
                    if (source != null) {
                        int sourceLength = source.length;
                        int[] converted = new int[sourceLength];
                        for (int index = 0; index < sourceLength; index++) {
                            int entry = source[index];
                            int value;
                            try {
                                Object[] args = {entry};
                                Map<Integer, Object> cache = ReflectionCache.cache;
                                Object method = cache.get(376612595);
                                if (method == null) {
                                    Class type = (Class) ReflectionCache.lookupClass(1831
                                            - View.combineMeasuredStates(0, 0), (char) (MotionEvent.axisFromString("") + 1),
                                            46 - Color.alpha(0));
                                    byte zero = (byte) 0;
                                    byte same = (byte) zero;
                                    Object[] nameOut = new Object[1];
                                    decodeMethodName(zero, same, (byte) (same + 2), nameOut);
                                    method = type.getMethod((String) nameOut[0], int.class);
                                    cache.put(376612595, method);
                                }
                                value = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable error) {
                                Throwable cause = error.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw error;
                            }
                            converted[index] = value;
                        }
                        source = converted;
                    }
                    System.arraycopy(source, 0, key, 0, tableLength);
                    cipher.index = 0;
                    while (true) {
                        int position = cipher.index;
                        if (position < blocks.length) {
                            int word = blocks[position];
                            char c0 = chunk[0] = (char) (word >> 16);
                            char c1 = chunk[1] = (char) word;
                            char c2 = chunk[2] = (char) (blocks[position + 1] >> 16);
                            position++;
                            char c3 = chunk[3] = (char) blocks[position];
                            cipher.left = (c0 << 16) + c1;
                            cipher.right = (c2 << 16) + c3;
                            BlockCipher.reverseKeys(key);
                            int round = 0;
                            // round is advanced inside the loop body. In the branch taken on an
                            // odd counter, the code XORs the round key, mixes and shifts the
                            // halves as decodeColumn does, then moves to the next round.
                            while (round < 16) {
                                int next = stateA + 53;
                                stateB = next % 128;
                                if (next % 2 == 0) {
                                    int mixed = BlockCipher.mix(cipher.left |= key[round]);
                                    int value;
                                    try {
                                        Object[] args = new Object[4];
                                        args[3] = cipher;
                                        args[2] = cipher;
                                        args[1] = mixed;
                                        args[0] = cipher;
                                        Map<Integer, Object> cache = ReflectionCache.cache;
                                        Object method = cache.get(2045512679);
                                        if (method == null) {
                                            int classKey = TextUtils.getCapsMode("", 0, 0) + 1640;
                                            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                                            Class type = (Class) ReflectionCache.lookupClass(classKey,
                                                    (char) ((zoomControlsTimeout < 0L ? -1
                                                    : zoomControlsTimeout == 0L ? 0 : 1) - 1),
                                                    51 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24));
                                            byte zero = (byte) 0;
                                            byte same = (byte) zero;
                                            Object[] nameOut = new Object[1];
                                            decodeMethodName(zero, same, (byte) (same + 3), nameOut);
                                            method = type.getMethod((String) nameOut[0], Object.class, int.class, Object.class,
                                                    Object.class);
                                            cache.put(2045512679, method);
                                        }
                                        value = (Integer) ((Method) method).invoke(null, args);
                                    } catch (Throwable error) {
                                        Throwable cause = error.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw error;
                                    }
                                    cipher.left = cipher.right;
                                    cipher.right = value;
                                    round += 11;
                                    continue;
                                }
                                int mixed = BlockCipher.mix(cipher.left ^= key[round]);
                                int value;
                                try {
                                    Object[] args = new Object[4];
                                    args[3] = cipher;
                                    args[2] = cipher;
                                    args[1] = mixed;
                                    args[0] = cipher;
                                    Map<Integer, Object> cache = ReflectionCache.cache;
                                    Object method = cache.get(2045512679);
                                    if (method == null) {
                                        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                        float minVolume = AudioTrack.getMinVolume();
                                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                                        Class type = (Class) ReflectionCache.lookupClass(1640
                                                - (convertQuartSecToDecDegrees > 0.0 ? 1
                                                : convertQuartSecToDecDegrees == 0.0 ? 0 : -1),
                                                (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                                                (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 50);
                                        byte zero = (byte) 0;
                                        byte same = (byte) zero;
                                        Object[] nameOut = new Object[1];
                                        decodeMethodName(zero, same, (byte) (same + 3), nameOut);
                                        method = type.getMethod((String) nameOut[0], Object.class, int.class, Object.class,
                                                Object.class);
                                        cache.put(2045512679, method);
                                    }
                                    value = (Integer) ((Method) method).invoke(null, args);
                                } catch (Throwable error) {
                                    Throwable cause = error.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw error;
                                }
                                cipher.left = cipher.right;
                                cipher.right = value;
                                round++;
                            }
                            int left = cipher.left;
                            int right = cipher.left = cipher.right;
                            cipher.right = left;
                            int finalRight = left ^ key[16];
                            cipher.right = finalRight;
                            int finalLeft = right ^ key[17];
                            cipher.left = finalLeft;
                            chunk[0] = (char) (finalLeft >>> 16);
                            chunk[1] = (char) finalLeft;
                            chunk[2] = (char) (finalRight >>> 16);
                            chunk[3] = (char) finalRight;
                            BlockCipher.reverseKeys(key);
                            int blockIndex = cipher.index;
                            decoded[blockIndex * 2] = chunk[0];
                            decoded[blockIndex * 2 + 1] = chunk[1];
                            decoded[blockIndex * 2 + 2] = chunk[2];
                            decoded[blockIndex * 2 + 3] = chunk[3];
                            try {
                                Object[] args = new Object[2];
                                args[1] = cipher;
                                args[0] = cipher;
                                Map<Integer, Object> cache = ReflectionCache.cache;
                                Object method = cache.get(1226390995);
                                if (method == null) {
                                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                                    long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                                    Class type = (Class) ReflectionCache.lookupClass((elapsedCpuTime < 0L
                                            ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 1546,
                                            (char) (34600
                                            - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1)),
                                            TextUtils.getOffsetBefore("", 0) + 47);
                                    byte zero = (byte) 0;
                                    byte same = (byte) zero;
                                    Object[] nameOut = new Object[1];
                                    decodeMethodName(zero, same, (byte) same, nameOut);
                                    method = type.getMethod((String) nameOut[0], Object.class, Object.class);
                                    cache.put(1226390995, method);
                                }
                                ((Method) method).invoke(null, args);
                                continue;
                            } catch (Throwable error) {
                                Throwable cause = error.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw error;
                            }
                        }
                        // Only the first length chars are kept; the rest of decoded is block
                        // filler.
                        out[0] = new String(decoded, 0, length);
                        return;
                    }
                } catch (Throwable thrown) {
                    throw CardDaoImpl5.rethrow(thrown);
                }
            }

            // Decodes a method name from the key bytes into out[0].
            private static void decodeMethodName(short lengthKey, short start, byte seed, Object[] out) {
                // Builds 4 * lengthKey + 1 bytes from 78 - seed, adding the keyBytes entry at each
                // next position, starting at start * 3 + 4. lengthKey 0 yields one byte.
                int position = start * 3 + 4;
                byte[] source = keyBytes;
                int last = lengthKey * 4;
                int value = 78 - seed;
                byte[] result = new byte[last + 1];
                int index;
                if (source == null) {
                    index = 0;
                    value = position++ + value;
                } else {
                    index = 0;
                }
                while (true) {
                    result[index] = (byte) value;
                    if (index == last) {
                        out[0] = new String(result, 0);
                        return;
                    }
                    index++;
                    byte delta = source[position];
                    position++;
                    value += delta;
                }
            }

            // This statement's own key installer; decodeMethodName in this class reads the
            // keyBytes it sets.
            static void initKeys() {
                keyBytes = new byte[]{};
                keySeed = 65;
            }

            // The counter's parity picks how length is computed. The block array and the
            // decodeName call are the same in both branches, and the result is interned.
            @Override
            public String createQuery() {
                int i = stateC + 27;
                stateD = i % 128;
                Object sql;
                if (i % 2 == 0) {
                    TypedValue.complexToFloat(1);
                    int[] blocks = {};
                    // Shift distances on an int use only the low five bits, so >> 75 is the same
                    // as >> 11.
                    int length = (ViewConfiguration.getMaximumFlingVelocity() >> 75) * 31;
                    Object[] out = new Object[1];
                    decodeName(blocks, length, out);
                    sql = out[0];
                } else {
                    TypedValue.complexToFloat(0);
                    int[] blocks = {};
                    int length = 40 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
                    Object[] out = new Object[1];
                    decodeName(blocks, length, out);
                    sql = out[0];
                }
                String s = ((String) sql).intern();
                int after = stateD + 19;
                stateC = after % 128;
                if (after % 2 != 0) {
                    throw null;
                }
                return s;
            }
        };
    }

    /**
     * Outer key installer. The outer decodeMethodName reads this keyBytes, while each nested class
     * installs its own.
     */
    static void initKeys() {
        keyBytes = new byte[]{};
        keySeed = 76;
    }

    // Decodes an SQL query string into out[0].
    private static void decodeName(String dg, int dh, Object[] di) {
        // Same two-pass scheme as updateAdapter's decodeName, but with the outer seedMask and
        // different helper-name arguments. The first pass turns each char into a masked long
        // through the helper under -799094515, and the second narrows each long to a char.
        // CharRecord.prefix is the index for both passes, and only the helper under -1533575469
        // advances it.
        try {
            stateB = (stateA + 75) % 128;
            Object dk;
            if (dg != null) {
                dk = dg.toCharArray();
                stateA = (stateB + 33) % 128;
            } else {
                dk = dg;
            }
            char[] sk = (char[]) dk;
            CharRecord left = new CharRecord();
            // dh is the key that each query method passes in. It is stored in the CharRecord that
            // both helpers receive.
            left.size = dh;
            int length = sk.length;
            long[] valueNumberArray = new long[length];
            left.prefix = 0;
            while (true) {
                int position = left.prefix;
                if (position < sk.length) {
                    char ch = sk[position];
                    Map<Integer, Object> cache;
                    long valueString;
                    try {
                        Object[] args = new Object[3];
                        args[2] = left;
                        args[1] = left;
                        args[0] = (int) ch;
                        cache = ReflectionCache.cache;
                        Object method = cache.get(-799094515);
                        if (method == null) {
                            int classKey = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 1165;
                            float scrollFriction = ViewConfiguration.getScrollFriction();
                            float maxVolume = AudioTrack.getMaxVolume();
                            Class type = (Class) ReflectionCache.lookupClass(classKey,
                                    (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 1),
                                    (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 45);
                            byte zero = (byte) 0;
                            byte same = (byte) zero;
                            Object[] nameOut = new Object[1];
                            decodeMethodName(zero, same, (byte) (same - 1), nameOut);
                            method = type.getMethod((String) nameOut[0], int.class, Object.class, Object.class);
                            cache.put(-799094515, method);
                        }
                        valueString = (Long) ((Method) method).invoke(null, args);
                    } catch (Throwable char2) {
                        Throwable cause = char2.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw char2;
                    }
                    // The mask seedMask ^ 0x3ffc07a6f935b376L is applied before narrowing, so only
                    // its low 16 bits affect the resulting char.
                    valueNumberArray[position] = valueString ^ (seedMask ^ 0x3ffc07a6f935b376L);
                    try {
                        Object[] args = new Object[2];
                        args[1] = left;
                        args[0] = left;
                        Object method = cache.get(-1533575469);
                        if (method == null) {
                            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                            Class type = (Class) ReflectionCache.lookupClass((packedPositionForChild
                                    < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 1501,
                                    (char) (32893 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)),
                                    MotionEvent.axisFromString("") + 48);
                            byte one = (byte) 1;
                            byte zero = (byte) (one - 1);
                            Object[] nameOut = new Object[1];
                            decodeMethodName(one, zero, (byte) (zero - 1), nameOut);
                            method = type.getMethod((String) nameOut[0], Object.class, Object.class);
                            cache.put(-1533575469, method);
                        }
                        ((Method) method).invoke(null, args);
                        continue;
                    } catch (Throwable cause) {
                        Throwable cause2 = cause.getCause();
                        if (cause2 != null) {
                            throw cause2;
                        }
                        throw cause;
                    }
                }
                char[] sh = new char[length];
                left.prefix = 0;
                while (true) {
                    int index = left.prefix;
                    if (index < sk.length) {
                        stateA = (stateB + 5) % 128;
                        sh[index] = (char) (int) valueNumberArray[index];
                        try {
                            Object[] args = new Object[2];
                            args[1] = left;
                            args[0] = left;
                            Map<Integer, Object> cache = ReflectionCache.cache;
                            Object method = cache.get(-1533575469);
                            if (method == null) {
                                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                                int classKey = 1501 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
                                char classSalt = (char) (MotionEvent.axisFromString("") + 32893);
                                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                                Class type = (Class) ReflectionCache.lookupClass(classKey, classSalt,
                                        (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 48);
                                byte one = (byte) 1;
                                byte zero = (byte) (one - 1);
                                Object[] nameOut = new Object[1];
                                decodeMethodName(one, zero, (byte) (zero - 1), nameOut);
                                method = type.getMethod((String) nameOut[0], Object.class, Object.class);
                                cache.put(-1533575469, method);
                            }
                            ((Method) method).invoke(null, args);
                            continue;
                        } catch (Throwable cause) {
                            Throwable cause2 = cause.getCause();
                            if (cause2 != null) {
                                throw cause2;
                            }
                            throw cause;
                        }
                    }
                    // The decoded query is written to di[0]. Callers intern it before acquiring a
                    // RoomSQLiteQuery.
                    di[0] = new String(sh);
                    return;
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Decodes a method name from the key bytes into dj[0].
    private static void decodeMethodName(byte b, byte b2, byte b3, Object[] dj) {
        // Builds 1 - 2 * b2 bytes. The first byte is 4 * b + 73, and each next byte subtracts
        // keyBytes[dn]. dn starts at b3 + 5 because it is incremented before each read. b2 0
        // yields one byte and reads no key bytes.
        int dm = b * 4 + 73;
        byte[] dq = keyBytes;
        int dn = b3 + 4;
        int doubled = b2 * 2;
        byte[] dt = new byte[1 - doubled];
        int dv = 0 - doubled;
        int du;
        if (dq == null) {
            dm += -dn;
            du = 0;
        } else {
            du = 0;
        }
        while (true) {
            dn++;
            dt[du] = (byte) dm;
            if (du == dv) {
                dj[0] = new String(dt, 0);
                return;
            }
            du++;
            dm += -dq[dn];
        }
    }

    /**
     * Throws the given Throwable unchanged for the static decode routines of this class and its
     * nested classes, which cannot call the nested instance rethrow helpers from a static context.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
