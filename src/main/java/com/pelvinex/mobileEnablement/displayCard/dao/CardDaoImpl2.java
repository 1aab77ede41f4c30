/*
 * Room data access for ClientEntity rows: it fetches one row by id or by position, fetches all
 * rows, inserts a batch and deletes by id, and each of these hands a Callable to
 * CoroutinesRoom.execute over the shared RoomDatabase. A read acquires a RoomSQLiteQuery and binds
 * its argument at slot 1. Its Callable then queries a cursor, resolves four columns by name and
 * builds entities from a long, a nullable string and two ints, closing the cursor and releasing
 * the query on every path. Inserts and deletes run inside explicit transactions, through an
 * EntityInsertionAdapter and a SharedSQLiteStatement built in the constructor. SQL text and column
 * names are decoded at run time by static routines in each class; these call static helpers found
 * by reflection and cached in ReflectionCache.methodCache under fixed keys, some of which are
 * shared across classes. Each class also keeps static counters, advanced modulo 128, whose parity
 * picks branches.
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
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pelvinex.mobileEnablement.displayCard.decode.BlockCipher;
import com.pelvinex.mobileEnablement.displayCard.decode.DecodePosition;
import com.pelvinex.mobileEnablement.displayCard.decode.IndexCursor;
import com.pelvinex.mobileEnablement.displayCard.decode.IntBox;
import com.pelvinex.mobileEnablement.displayCard.entity.ClientEntity;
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
 * Implements CardItemDao. Every DAO method hands work to CoroutinesRoom.execute and returns what
 * that call returns, which is either the result or the coroutine suspension marker. The outer
 * class and each anonymous helper class keep their own static counters and decoding tables, so
 * that state is per class and is shared by all instances of it.
 */
@SuppressWarnings("all")
public final class CardDaoImpl2 implements CardItemDao {
    /**
     * Delta table read by decodeName for every byte after the first. initDecodeKey fills it during
     * class initialization, before any decoding can run.
     */
    public static byte[] decodeKeyBytes = null;
    public static int decodeKeyShift = 0;
    // Counters that drive the opaque branch selection.
    private static int decoderFlowA;
    private static int decoderFlowB;
    /**
     * flowA and flowB form the DAO-level pair. Each DAO method rewrites one of them from the other
     * plus a constant, modulo 128, so both always stay in the range 0 to 127.
     */
    private static int flowA;
    private static int flowB;
    /**
     * Source table for the query-string decoder. decodeString reads entries from it starting at
     * its offset argument, so offset plus length must stay within the table's size.
     */
    private static char[] encodedChars;
    /**
     * Passed unchanged as the third argument of the per-character long transform in decodeString,
     * for every character of every query string this class decodes.
     */
    private static long charKey;
    /**
     * Set once in the constructor. Every read, insert and delete runs against it, and the
     * anonymous helpers reach it through the captured dao reference.
     */
    final RoomDatabase database;
    /**
     * Room adapter whose createQuery supplies the insert statement and whose bind fills that
     * statement's four placeholders. It is used only by insertItems.
     */
    final EntityInsertionAdapter insertionAdapter;
    /**
     * Shared delete statement. deleteItem acquires it, binds the id to placeholder 1 and releases
     * it after the transaction has ended.
     */
    final SharedSQLiteStatement deleteAdapter;

    static {
        // Runs before the counters are assigned, so decodeKeyBytes is filled before any static
        // decoding code in this class can read it.
        initDecodeKey();
        // The decoder pair starts at 0 and 1, and so does the flow pair. The first parity checks
        // in each method are computed from these starting values.
        decoderFlowA = 0;
        decoderFlowB = 1;
        flowA = 0;
        flowB = 1;
        encodedChars = new char[]{};
        charKey = -4308483334247881549L;
    }

    /**
     * Looks up one entity by id. The query text is decoded into a one-element array and acquired
     * as a RoomSQLiteQuery with one argument slot, and the id is bound to slot 1.
     * CoroutinesRoom.execute then runs the read with a fresh cancellation signal, and the Callable
     * closes the cursor and releases the query itself. The result is the entity, null when no row
     * matches, or the suspension marker.
     */
    @Override
    public Object getItemById(long id, Continuation<? super ClientEntity> continuation) {
        TextUtils.indexOf("", '0', 0, 0);
        ViewConfiguration.getWindowTouchSlop();
        ExpandableListView.getPackedPositionGroup(0L);
        int length = 32 - TextUtils.indexOf("", '0', 0);
        int offset = ViewConfiguration.getTouchSlop() >> 8;
        char seed = (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
        // decodeString writes its result into decoded[0] instead of returning it, and the caller
        // casts that slot to String.
        Object[] decoded = new Object[1];
        decodeString(length, offset, seed, decoded);
        // The decoded text is interned, and acquire is given 1 so the query holds exactly one bind
        // slot. acquire takes the object from Room's shared pool, so it has to be released once
        // the read ends, which loadItem does on every path.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(((String) decoded[0]).intern(), 1);
        // Room's bind indexes start at 1, so this fills the single placeholder.
        query.bindLong(1, id);
        // The signal lets CoroutinesRoom cancel the running query when the calling coroutine is
        // cancelled.
        CancellationSignal signal = DBUtil.createCancellationSignal();
        CardDaoImpl2 dao = this;
        // The false flag means the Callable runs on Room's query dispatcher rather than its
        // transaction dispatcher. CoroutinesRoom resumes the continuation with whatever call
        // returns.
        Object result = CoroutinesRoom.execute(database, false, signal, new Callable() {
            public static byte[] decodeKeyBytes = null;
            public static int decodeKeyShift = 0;
            private static int decoderFlowA;
            private static int decoderFlowB;
            private static int flowA;
            private static int flowB;
            // Word table that feeds both the key schedule and the round keys in decodeString. Each
            // entry passes through the same reflective int transform before it is used.
            private static int[] encodedWords;

            static {
                // Calls this class's own initDecodeKey, which hides the outer one with the same
                // signature, so the outer table is left alone.
                initDecodeKey();
                decoderFlowA = 0;
                decoderFlowB = 1;
                flowA = 0;
                flowB = 1;
                encodedWords = new int[]{};
            }

            // Decodes an obfuscated string from the given words into out[0].
            private static void decodeString(int[] words, int length, Object[] out) {
                try {
                    // The cipher object carries the working halves left and right and the block
                    // index pos. Reflective helpers receive it and advance pos, so it is the
                    // shared state of the block loop.
                    BlockCipher cipher = new BlockCipher();
                    char[] block = new char[4];
                    // Each int word yields two chars, so result holds twice as many chars as there
                    // are words. Only the first length of them become the returned string.
                    char[] result = new char[words.length * 2];
                    int[] keyWords = encodedWords;
                    if (keyWords != null) {
                        // The parity of decoderFlowB plus 71 picks the first index to map. With
                        // decoderFlowB at its initial 1 the sum is 72, which is even, so mapping
                        // starts at index 0 and decoderFlowA becomes 72.
                        int flow = decoderFlowB + 71;
                        int nextFlow = flow % 128;
                        decoderFlowA = nextFlow;
                        int count;
                        int[] mapped;
                        int start;
                        if (flow % 2 != 0) {
                            count = keyWords.length;
                            mapped = new int[count];
                            start = 1;
                        } else {
                            count = keyWords.length;
                            mapped = new int[count];
                            start = 0;
                        }
                        // decoderFlowB becomes the previous sum plus 103, modulo 128. Following
                        // the example above, 72 plus 103 is 175, and 175 mod 128 is 47.
                        nextFlow += 103;
                        decoderFlowB = nextFlow % 128;
                        for (; start < count; start++) {
                            // Every key word passes through a static int-to-int helper that is
                            // found by reflection and kept in the shared methodCache under a fixed
                            // key. The lookup cost is therefore paid only on the first miss.
                            int word = keyWords[start];
                            int intValue;
                            try {
                                Object[] args = {word};
                                Map<Integer, Object> cache = ReflectionCache.methodCache;
                                Object method = cache.get(376612595);
                                if (method == null) {
                                    // On a cache miss, the class is resolved from three computed
                                    // arguments, decodeName builds the method name, and the Method
                                    // is stored. Every later call in any class that uses the same
                                    // key then reuses it.
                                    Class type = (Class) ReflectionCache.lookupClass(View.getDefaultSize(0,
                                            0) + 1831, (char) ((byte) KeyEvent.getModifierMetaStateMask() + 1),
                                            94 - AndroidCharacter.getMirror('0'));
                                    byte nameStart = (byte) 0;
                                    byte nameOffset = (byte) (nameStart - 1);
                                    Object[] name = new Object[1];
                                    decodeName(nameStart, nameOffset, (byte) (nameOffset + 3), name);
                                    method = type.getMethod((String) name[0], int.class);
                                    cache.put(376612595, method);
                                }
                                // A null receiver is passed because the helper is static. The
                                // returned Integer is unboxed into intValue.
                                intValue = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                // Method.invoke wraps the helper's own exception in
                                // InvocationTargetException. Rethrowing the cause lets the
                                // helper's exception reach the outer catch as it was thrown. A
                                // reflective failure that has no cause, such as a missing method,
                                // is rethrown unchanged.
                                Throwable cause = thrown.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw thrown;
                            }
                            mapped[start] = intValue;
                        }
                        // From here on the mapped copy is used. The static encodedWords array
                        // itself is never overwritten, so every call maps it again.
                        keyWords = mapped;
                    }
                    // roundKeys is sized from the mapped key table and filled from the separately
                    // mapped source words. Both come from encodedWords, so the copy below moves
                    // exactly the number of entries that was allocated.
                    int keyLength = keyWords.length;
                    int[] roundKeys = new int[keyLength];
                    int[] sourceWords = encodedWords;
                    if (sourceWords != null) {
                        int count = sourceWords.length;
                        int[] mapped = new int[count];
                        for (int k = 0; k < count; k++) {
                            decoderFlowB = (decoderFlowA + 87) % 128;
                            int word = sourceWords[k];
                            int intValue;
                            try {
                                Object[] args = {word};
                                Map<Integer, Object> cache = ReflectionCache.methodCache;
                                Object method = cache.get(376612595);
                                if (method == null) {
                                    float scrollFriction = ViewConfiguration.getScrollFriction();
                                    Class type = (Class) ReflectionCache.lookupClass((scrollFriction > 0.0F
                                            ? 1 : scrollFriction == 0.0F ? 0 : -1) + 1830,
                                            (char) (KeyEvent.getMaxKeyCode() >> 16), 46 - KeyEvent.normalizeMetaState(0));
                                    byte nameStart = (byte) 0;
                                    byte nameOffset = (byte) (nameStart - 1);
                                    Object[] name = new Object[1];
                                    decodeName(nameStart, nameOffset, (byte) (nameOffset + 3), name);
                                    method = type.getMethod((String) name[0], int.class);
                                    cache.put(376612595, method);
                                }
                                intValue = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                Throwable cause = thrown.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw thrown;
                            }
                            mapped[k] = intValue;
                        }
                        sourceWords = mapped;
                    }
                    // The rounds read roundKeys[0] to roundKeys[15], and the final whitening reads
                    // roundKeys[16] and roundKeys[17], so this table needs at least eighteen
                    // entries.
                    System.arraycopy(sourceWords, 0, roundKeys, 0, keyLength);
                    // pos counts words, not chars. The loop ends when pos reaches words.length,
                    // and the output slots are derived from it.
                    cipher.pos = 0;
                    while (true) {
                        int pos = cipher.pos;
                        if (pos < words.length) {
                            int word = words[pos];
                            // Each block is two consecutive words split into four 16-bit chars.
                            // For the word 0x00010002, the high char is 1 and the low char is 2.
                            char leftHigh = block[0] = (char) (word >> 16);
                            char leftLow = block[1] = (char) word;
                            // words[pos + 1] is read here, so words must hold an even number of
                            // entries or the last block reads past the end.
                            char rightHigh = block[2] = (char) (words[pos + 1] >> 16);
                            pos++;
                            char rightLow = block[3] = (char) words[pos];
                            // Rebuilding from the unsigned chars gives back the original word.
                            // With the example above, 1 shifted left by 16 plus 2 is 65538, which
                            // is 0x00010002.
                            cipher.left = (leftHigh << 16) + leftLow;
                            cipher.right = (rightHigh << 16) + rightLow;
                            // expandKey is applied to the same roundKeys array before the rounds
                            // of every block and again after the block is written.
                            BlockCipher.expandKey(roundKeys);
                            // Sixteen Feistel rounds. In each round, left is xored with the round
                            // key and passed through roundFunction. A reflective helper then
                            // receives the cipher and that mixed value, and its int result becomes
                            // the new right half.
                            for (int round = 0; round < 16; round++) {
                                decoderFlowA = (decoderFlowB + 83) % 128;
                                int mixed = BlockCipher.roundFunction(cipher.left ^= roundKeys[round]);
                                int intValue;
                                try {
                                    Object[] args = new Object[4];
                                    args[3] = cipher;
                                    args[2] = cipher;
                                    args[1] = mixed;
                                    args[0] = cipher;
                                    Map<Integer, Object> cache = ReflectionCache.methodCache;
                                    Object method = cache.get(2045512679);
                                    if (method == null) {
                                        Class type = (Class) ReflectionCache.lookupClass(TextUtils.lastIndexOf("",
                                                '0') + 1641, (char) (android.os.Process.myPid() >> 22),
                                                (ViewConfiguration.getEdgeSlop() >> 16) + 51);
                                        byte nameStart = (byte) 0;
                                        byte nameOffset = (byte) (nameStart - 1);
                                        Object[] name = new Object[1];
                                        decodeName(nameStart, nameOffset, (byte) (nameOffset + 4), name);
                                        method = type.getMethod((String) name[0], Object.class, int.class, Object.class,
                                                Object.class);
                                        cache.put(2045512679, method);
                                    }
                                    intValue = (Integer) ((Method) method).invoke(null, args);
                                } catch (Throwable thrown) {
                                    Throwable cause = thrown.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw thrown;
                                }
                                // The swap: the old right half becomes left, and the helper's
                                // value becomes right for the next round.
                                cipher.left = cipher.right;
                                cipher.right = intValue;
                            }
                            // After the last round, the final swap is undone by exchanging the
                            // halves once more. Then right is xored with roundKeys[16] and left
                            // with roundKeys[17].
                            int left = cipher.left;
                            int right = cipher.left = cipher.right;
                            cipher.right = left;
                            int newRight = left ^ roundKeys[16];
                            cipher.right = newRight;
                            int newLeft = right ^ roundKeys[17];
                            cipher.left = newLeft;
                            // Unsigned shifts split each half back into two chars, so the high
                            // char never picks up copied sign bits.
                            block[0] = (char) (newLeft >>> 16);
                            block[1] = (char) newLeft;
                            block[2] = (char) (newRight >>> 16);
                            block[3] = (char) newRight;
                            BlockCipher.expandKey(roundKeys);
                            // The block that starts at word index pos fills char slots pos*2 to
                            // pos*2+3. pos 0 fills slots 0 to 3, and pos 2 fills slots 4 to 7,
                            // which matches two words per block.
                            int outPos = cipher.pos;
                            result[outPos * 2] = block[0];
                            result[outPos * 2 + 1] = block[1];
                            result[outPos * 2 + 2] = block[2];
                            result[outPos * 2 + 3] = block[3];
                            // Inside the block loop, pos is changed only by this helper call. The
                            // loop therefore ends only once the helper moves pos to words.length
                            // or beyond.
                            try {
                                Object[] args = new Object[2];
                                args[1] = cipher;
                                args[0] = cipher;
                                Map<Integer, Object> cache = ReflectionCache.methodCache;
                                Object method = cache.get(1226390995);
                                if (method == null) {
                                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                                    float minVolume = AudioTrack.getMinVolume();
                                    Class type = (Class) ReflectionCache.lookupClass(1548
                                            - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1),
                                            (char) (34599 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1)),
                                            47 - View.getDefaultSize(0, 0));
                                    byte nameStart = (byte) 0;
                                    byte nameOffset = (byte) (nameStart - 1);
                                    Object[] name = new Object[1];
                                    decodeName(nameStart, nameOffset, (byte) (nameOffset + 1), name);
                                    method = type.getMethod((String) name[0], Object.class, Object.class);
                                    cache.put(1226390995, method);
                                }
                                ((Method) method).invoke(null, args);
                                // continue returns to the top of the loop, where the new pos is
                                // compared with words.length again.
                                continue;
                            } catch (Throwable thrown) {
                                Throwable cause = thrown.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw thrown;
                            }
                        }
                        // Only the first length chars are kept, so any extra chars in the last
                        // block are dropped. length must not exceed twice words.length.
                        out[0] = new String(result, 0, length);
                        return;
                    }
                } catch (Throwable thrown) {
                    // Any failure, checked or not, is rethrown unchanged through sneakyThrow,
                    // because this method declares no exceptions.
                    throw sneakyThrow(thrown);
                }
            }

            // Builds a reflective method name from the decode key bytes.
            private static void decodeName(short length, short offset, byte seed, Object[] out) {
                // last is four times length, and the loop writes last plus one bytes. Every call
                // in this class passes 0 for length, so one byte is written and the loop returns
                // before it reads the key table.
                int last = length * 4;
                int position = offset + 4;
                int value = 78 - seed;
                byte[] key = decodeKeyBytes;
                byte[] bytes = new byte[last + 1];
                int index;
                // When the delta table is absent, the starting value is moved by position instead.
                // In both cases index starts at 0.
                if (key == null) {
                    value = position + value;
                    index = 0;
                } else {
                    index = 0;
                }
                while (true) {
                    // position moves before each write, so the first delta added is key[offset +
                    // 5]. With offset -1, that is key[4].
                    position++;
                    bytes[index] = (byte) value;
                    int next = index + 1;
                    if (index == last) {
                        // String(byte[], int) places the given high byte, here 0, above each byte.
                        // Every byte therefore becomes one char from 0 to 255, and negative bytes
                        // count as 128 to 255.
                        out[0] = new String(bytes, 0);
                        return;
                    }
                    value += key[position];
                    index = next;
                }
            }

            // Fills this class's delta table and shift. It is called from the static block before
            // any counter is set.
            static void initDecodeKey() {
                decodeKeyBytes = new byte[]{};
                decodeKeyShift = 230;
            }

            // Runs the bound query once and maps the first row, if there is one, into a
            // ClientEntity; any later rows are ignored. The four column indexes are looked up by
            // decoded name with getColumnIndexOrThrow, so a missing column aborts with
            // IllegalArgumentException. Every path releases the query back to Room's pool, so this
            // Callable can run only once per acquired query.
            public ClientEntity loadItem() {
                try {
                    flowB = (flowA + 95) % 128;
                    RoomDatabase roomDatabase = dao.database;
                    RoomSQLiteQuery sqlQuery = query;
                    String data = null;
                    ClientEntity entity = null;
                    // maybeCopy is false, so the cursor is read as it is, and no cancellation
                    // signal is passed at this level.
                    Cursor cursor = DBUtil.query(roomDatabase, sqlQuery, false, null);
                    // Normal exits leave the done block with break and fall through to the single
                    // close and release at its end. Error paths close and release on their own
                    // before rethrowing.
                    done: {
                        int idColumn;
                        int dataColumn;
                        int hashColumn;
                        int sizeColumn;
                        Throwable error;
                        try {
                            int[] idWords = {};
                            // Color.argb(0, 0, 0, 0) is 0, so idLength is 2.
                            int idLength = 2 - Color.argb(0, 0, 0, 0);
                            Object[] idName = new Object[1];
                            // This calls the Callable's own word-based decodeString, not the outer
                            // query decoder. The column name arrives in idName[0].
                            decodeString(idWords, idLength, idName);
                            // Names are interned before the lookup. getColumnIndexOrThrow turns a
                            // missing column into an exception instead of returning -1.
                            idColumn = CursorUtil.getColumnIndexOrThrow(cursor, ((String) idName[0]).intern());
                            int[] dataWords = {};
                            int dataLength = TextUtils.indexOf("", '0', 0, 0) + 5;
                            Object[] dataName = new Object[1];
                            decodeString(dataWords, dataLength, dataName);
                            dataColumn = CursorUtil.getColumnIndexOrThrow(cursor, ((String) dataName[0]).intern());
                            int[] hashWords = {};
                            // AndroidCharacter.getMirror('0') returns '0', code 48, because digits
                            // have no mirrored form, so hashLength is 13.
                            int hashLength = AndroidCharacter.getMirror('0') - 35;
                            Object[] hashName = new Object[1];
                            decodeString(hashWords, hashLength, hashName);
                            hashColumn = CursorUtil.getColumnIndexOrThrow(cursor, ((String) hashName[0]).intern());
                            int[] sizeWords = {};
                            // Gravity.getAbsoluteGravity(0, 0) returns 0 because no relative flags
                            // are set, so sizeLength is 4.
                            int sizeLength = Gravity.getAbsoluteGravity(0, 0) + 4;
                            Object[] sizeName = new Object[1];
                            decodeString(sizeWords, sizeLength, sizeName);
                            sizeColumn = CursorUtil.getColumnIndexOrThrow(cursor, ((String) sizeName[0]).intern());
                            // When the result set is empty, entity stays null, and that null is
                            // what the method returns.
                            if (!cursor.moveToFirst()) {
                                break done;
                            }
                        } catch (Throwable thrown) {
                            // A failure during the column lookup or the first move still closes
                            // the cursor and releases the query before the exception moves on.
                            error = thrown;
                            cursor.close();
                            sqlQuery.release();
                            throw error;
                        }
                        // On the first call, flowB is 95 at this point, set by the first line of
                        // loadItem from flowA 0. The sum is 216, flowA becomes 88, and the even
                        // branch does the read.
                        int flow = flowB + 121;
                        flowA = flow % 128;
                        int parity = flow % 2;
                        long itemId;
                        read: {
                            try {
                                if (parity != 0) {
                                    itemId = cursor.getLong(idColumn);
                                    boolean dataIsNull = cursor.isNull(dataColumn);
                                    int trap = 15 / 0;
                                    if (!dataIsNull) {
                                        data = cursor.getString(dataColumn);
                                        break read;
                                    }
                                } else {
                                    // The id is read first. data is read only when its column is
                                    // not SQL NULL; otherwise data keeps its null initial value.
                                    itemId = cursor.getLong(idColumn);
                                    if (!cursor.isNull(dataColumn)) {
                                        data = cursor.getString(dataColumn);
                                        break read;
                                    }
                                }
                            } catch (Throwable thrown) {
                                error = thrown;
                                cursor.close();
                                sqlQuery.release();
                                throw error;
                            }
                            flowA = (flowB + 39) % 128;
                        }
                        // Hash and size are read as ints. Together with the id and data, they
                        // become the entity's four constructor arguments in that order, and break
                        // done then reaches the shared close and release.
                        try {
                            int hash = cursor.getInt(hashColumn);
                            int size = cursor.getInt(sizeColumn);
                            entity = new ClientEntity(itemId, data, hash, size);
                            break done;
                        } catch (Throwable thrown) {
                            error = thrown;
                        }
                        // Reached only when reading hash or size, or building the entity, has
                        // failed.
                        cursor.close();
                        sqlQuery.release();
                        throw error;
                    }
                    // The cursor is closed before the query is released, both on success and on an
                    // empty result.
                    cursor.close();
                    sqlQuery.release();
                    return entity;
                } catch (Throwable undeclared) {
                    throw sneakyThrow(undeclared);
                }
            }

            // Entry point used by CoroutinesRoom. flowA plus 41, modulo 128, becomes flowB. With
            // flowA at its initial 0 the sum is 41, which is odd, so the entity from loadItem is
            // returned. The counters are static, so later calls start from whatever earlier calls
            // left behind.
            @Override
            public Object call() {
                int flow = flowA + 41;
                flowB = flow % 128;
                if (flow % 2 == 0) {
                    loadItem();
                    throw null;
                }
                ClientEntity entity = loadItem();
                flowA = (flowB + 11) % 128;
                return entity;
            }
        }, continuation);
        // flowA is recomputed from the outer flowB plus 13, modulo 128. With flowB at its initial
        // 1 the sum is 14, flowA becomes 14, and the even sum returns result directly.
        int flow = flowB + 13;
        flowA = flow % 128;
        if (flow % 2 != 0) {
            int trap = 51 / 0;
        }
        return result;
    }

    /**
     * Inserts every entity in one transaction and returns their row ids through the continuation.
     * The true flag sends the Callable to Room's transaction dispatcher, and insertAll opens the
     * transaction itself.
     */
    @Override
    public Object insertItems(ClientEntity[] entities, Continuation<? super List<Long>> continuation) {
        CardDaoImpl2 dao = this;
        Object result = CoroutinesRoom.execute(database, true, new Callable() {
            // beginTransaction comes before the try, so the endTransaction in finally always pairs
            // with a transaction that was started. setTransactionSuccessful runs only when every
            // insert has succeeded, so any failure rolls back the whole batch and propagates. An
            // empty array inserts nothing and gives an empty list.
            public List<Long> insertAll() {
                dao.database.beginTransaction();
                List<Long> list;
                try {
                    // insertAndReturnIdsList binds each entity through the adapter's bind in turn
                    // and collects the new row id of each insert, in array order.
                    list = dao.insertionAdapter.insertAndReturnIdsList(entities);
                    dao.database.setTransactionSuccessful();
                } finally {
                    dao.database.endTransaction();
                }
                return list;
            }

            @Override
            public Object call() {
                return insertAll();
            }
        }, continuation);
        // Counter bookkeeping after the call; it does not touch result.
        flowB = (flowA + 109) % 128;
        return result;
    }

    /**
     * Same flow as getItemById, but with a different decoded query and the int position widened to
     * long for slot 1. The result is the first matching entity, null when there is none, or the
     * suspension marker.
     */
    @Override
    public Object getItemAt(int position, Continuation<? super ClientEntity> continuation) {
        ExpandableListView.getPackedPositionChild(0L);
        Color.rgb(0, 0, 0);
        View.combineMeasuredStates(0, 0);
        int length = 44 - TextUtils.getOffsetBefore("", 0);
        // getPackedPositionChild(0L) returns -1, because a packed value of 0 carries the group
        // type, so offset is 53.
        int offset = 52 - ExpandableListView.getPackedPositionChild(0L);
        // For any thread id below 4194304, the shift gives 0 and the seed stays at 61961.
        char seed = (char) (61961 - (android.os.Process.myTid() >> 22));
        Object[] decoded = new Object[1];
        decodeString(length, offset, seed, decoded);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(((String) decoded[0]).intern(), 1);
        // position is an int, and bindLong widens it without changing its value.
        query.bindLong(1, position);
        CancellationSignal signal = DBUtil.createCancellationSignal();
        CardDaoImpl2 dao = this;
        Object result = CoroutinesRoom.execute(database, false, signal, new Callable() {
            public static byte[] decodeKeyBytes = null;
            public static int decodeKeyShift = 0;
            private static int decoderFlowA;
            private static int decoderFlowB;
            private static int flowA;
            private static int flowB;
            // useBytes and useChars choose the input that decodeString reads. The static block
            // sets both to true, and nothing else in this class changes them.
            private static boolean useBytes;
            private static boolean useChars;
            private static int charShiftKey;
            private static char[] encodedChars;

            static {
                // Calls this class's own initDecodeKey, so only this class's delta table is set.
                initDecodeKey();
                decoderFlowA = 0;
                decoderFlowB = 1;
                flowA = 0;
                flowB = 1;
                useBytes = true;
                useChars = true;
                charShiftKey = 2065774535;
                encodedChars = new char[]{};
            }

            // Decodes an obfuscated string from bytes, chars or words into out[0].
            private static void decodeString(int[] words, int offset, String charText, String byteText, Object[] out) {
                try {
                    // byteText is encoded as ISO-8859-1, which gives one byte per char for chars
                    // up to 255. A null byteText leaves bytes null.
                    byte[] bytes = (byte[]) (byteText != null ? byteText.getBytes("ISO-8859-1") : byteText);
                    Object charSource;
                    if (charText != null) {
                        charSource = charText.toCharArray();
                        decoderFlowA = (decoderFlowB + 99) % 128;
                    } else {
                        charSource = charText;
                    }
                    char[] chars = (char[]) charSource;
                    // IndexCursor holds the loop index and length. In the byte and char loops, the
                    // helper under 1426998958 is the only step that moves index, so each of those
                    // loops ends only when that helper brings index up to length.
                    IndexCursor indexCursor = new IndexCursor();
                    char[] table = encodedChars;
                    // Every table entry passes through the char helper under -1718008995 to build
                    // a mapped copy. encodedChars itself is never changed.
                    if (table != null) {
                        int flow = decoderFlowA + 3;
                        decoderFlowB = flow % 128;
                        int count;
                        char[] mapped;
                        int start;
                        if (flow % 2 == 0) {
                            count = table.length;
                            mapped = new char[count];
                            start = 1;
                        } else {
                            count = table.length;
                            mapped = new char[count];
                            start = 0;
                        }
                        for (; start < count; start++) {
                            char encoded = table[start];
                            char charValue;
                            try {
                                Object[] args = {(int) encoded};
                                Map<Integer, Object> cache = ReflectionCache.methodCache;
                                Object method = cache.get(-1718008995);
                                if (method == null) {
                                    method = ((Class) ReflectionCache.lookupClass(Color.blue(0) + 141,
                                            (char) (ViewConfiguration.getJumpTapTimeout() >> 16),
                                            (ViewConfiguration.getTapTimeout() >> 16) + 43)).getMethod("", int.class);
                                    cache.put(-1718008995, method);
                                }
                                charValue = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                Throwable cause = thrown.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw thrown;
                            }
                            mapped[start] = charValue;
                        }
                        table = mapped;
                    }
                    // The per-class charShiftKey goes through the helper under -1487268428. The
                    // int it returns is subtracted from every output char.
                    int key = charShiftKey;
                    int shift;
                    try {
                        Object[] args = {key};
                        Map<Integer, Object> cache = ReflectionCache.methodCache;
                        Object method = cache.get(-1487268428);
                        if (method == null) {
                            Class type = (Class) ReflectionCache.lookupClass(TextUtils.getTrimmedLength("")
                                    + 1359, (char) ((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 57765),
                                    (ViewConfiguration.getPressedStateDuration() >> 16) + 47);
                            byte nameStart = (byte) 0;
                            byte nameOffset = (byte) (nameStart - 1);
                            Object[] name = new Object[1];
                            decodeName(nameStart, nameOffset, (byte) (nameOffset + 1), name);
                            method = type.getMethod((String) name[0], int.class);
                            cache.put(-1487268428, method);
                        }
                        shift = (Integer) ((Method) method).invoke(null, args);
                    } catch (Throwable thrown) {
                        Throwable cause = thrown.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw thrown;
                    }
                    // useBytes is true, so control skips both inner paths and decodes from the
                    // bytes further down.
                    if (!useBytes) {
                        if (useChars) {
                            int flow = decoderFlowA + 13;
                            decoderFlowB = flow % 128;
                            int parity = flow % 2;
                            char[] result = new char[indexCursor.length = chars.length];
                            indexCursor.index = 0;
                            while (true) {
                                int index = indexCursor.index;
                                int end = indexCursor.length;
                                if (index < end) {
                                    end--;
                                    result[index] = (char) (table[chars[end - index] - offset] - shift);
                                    try {
                                        Object[] args = new Object[2];
                                        args[1] = indexCursor;
                                        args[0] = indexCursor;
                                        Map<Integer, Object> cache = ReflectionCache.methodCache;
                                        Object method = cache.get(1426998958);
                                        if (method == null) {
                                            float maxVolume = AudioTrack.getMaxVolume();
                                            method = ((Class) ReflectionCache.lookupClass(95
                                                    - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                                                    (char) (46449 - TextUtils.getCapsMode("", 0, 0)),
                                                    47 - TextUtils.getOffsetAfter("", 0)))
                                                    .getMethod("", Object.class, Object.class);
                                            cache.put(1426998958, method);
                                        }
                                        ((Method) method).invoke(null, args);
                                        continue;
                                    } catch (Throwable thrown) {
                                        Throwable cause = thrown.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw thrown;
                                    }
                                }
                                out[0] = new String(result);
                                return;
                            }
                        }
                        char[] result = new char[indexCursor.length = words.length];
                        indexCursor.index = 0;
                        while (true) {
                            int index = indexCursor.index;
                            int end = indexCursor.length;
                            if (index >= end) {
                                break;
                            }
                            decoderFlowA = (decoderFlowB + 45) % 128;
                            end--;
                            // Words are read from the end. For three words, index 0 reads words[2]
                            // and index 2 reads words[0], and each value minus offset selects the
                            // table entry.
                            result[index] = (char) (table[words[end - index] - offset] - shift);
                            index++;
                            indexCursor.index = index;
                        }
                        String decoded = new String(result);
                        int flow = decoderFlowB + 29;
                        decoderFlowA = flow % 128;
                        if (flow % 2 != 0) {
                            throw null;
                        }
                        out[0] = decoded;
                        return;
                    }
                    // This is the byte path, the one taken in this class.
                    int flow = decoderFlowB + 99;
                    decoderFlowA = flow % 128;
                    int parity = flow % 2;
                    char[] result = new char[indexCursor.length = bytes.length];
                    indexCursor.index = 0;
                    while (true) {
                        int index = indexCursor.index;
                        int end = indexCursor.length;
                        if (index < end) {
                            decoderFlowB = (decoderFlowA + 61) % 128;
                            end--;
                            // Bytes are read from last to first and are signed, so a byte from 128
                            // to 255 counts as negative. offset moves that range into the table: a
                            // byte of -5 with offset 127 reads table[122], and then the shift is
                            // subtracted.
                            result[index] = (char) (table[bytes[end - index] + offset] - shift);
                            try {
                                Object[] args = new Object[2];
                                args[1] = indexCursor;
                                args[0] = indexCursor;
                                Map<Integer, Object> cache = ReflectionCache.methodCache;
                                Object method = cache.get(1426998958);
                                if (method == null) {
                                    int base = ExpandableListView.getPackedPositionType(0L) + 94;
                                    float scrollFriction = ViewConfiguration.getScrollFriction();
                                    method = ((Class) ReflectionCache.lookupClass(base,
                                            (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 46448),
                                            KeyEvent.keyCodeFromString("") + 47)).getMethod("", Object.class, Object.class);
                                    cache.put(1426998958, method);
                                }
                                ((Method) method).invoke(null, args);
                                continue;
                            } catch (Throwable thrown) {
                                Throwable cause = thrown.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw thrown;
                            }
                        }
                        // The string has one char per input byte.
                        out[0] = new String(result);
                        return;
                    }
                } catch (Throwable thrown) {
                    // Any failure inside the decoder leaves through sneakyThrow unchanged.
                    throw sneakyThrow(thrown);
                }
            }

            // Builds a reflective method name from the decode key bytes.
            private static void decodeName(int seed, short offset, short count, Object[] out) {
                byte[] key = decodeKeyBytes;
                // span is three times count, and the name is one minus span bytes long. The only
                // call here passes count 0, which gives a one-byte name without reading the key. A
                // count of -2 would give span -6, end 6 and seven bytes.
                int value = seed * 3 + 108;
                int span = count * 3;
                int position = offset + 4;
                byte[] bytes = new byte[1 - span];
                int end = 0 - span;
                int index;
                if (key == null) {
                    index = 0;
                    value += -end;
                } else {
                    index = 0;
                }
                while (true) {
                    bytes[index] = (byte) value;
                    if (index == end) {
                        out[0] = new String(bytes, 0);
                        return;
                    }
                    // This variant writes first, then advances position and subtracts
                    // key[position]. The first delta therefore comes from key[offset + 5].
                    position++;
                    index++;
                    value += -key[position];
                }
            }

            static void initDecodeKey() {
                decodeKeyBytes = new byte[]{};
                decodeKeyShift = 35;
            }

            // Same single-row read as the id lookup. It maps the first row into a ClientEntity,
            // returns null when the cursor is empty, and closes the cursor and releases the query
            // on every path.
            public ClientEntity loadItem() {
                try {
                    RoomDatabase roomDatabase = dao.database;
                    RoomSQLiteQuery sqlQuery = query;
                    String data = null;
                    ClientEntity entity = null;
                    Cursor cursor = DBUtil.query(roomDatabase, sqlQuery, false, null);
                    done: {
                        int idColumn;
                        int dataColumn;
                        int hashColumn;
                        int sizeColumn;
                        Throwable error;
                        try {
                            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                            // getPackedPositionForChild(0, 0) sets the child-type top bit, so the
                            // value is negative. Its sign is -1, and idOffset becomes 127.
                            int idOffset = 126 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1);
                            Object[] idName = new Object[1];
                            decodeString(null, idOffset, null, "", idName);
                            idColumn = CursorUtil.getColumnIndexOrThrow(cursor, ((String) idName[0]).intern());
                            float maxVolume = AudioTrack.getMaxVolume();
                            // AudioTrack.getMaxVolume() returns 1.0, which is positive, so
                            // dataOffset is 127.
                            int dataOffset = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 126;
                            Object[] dataName = new Object[1];
                            decodeString(null, dataOffset, null, "", dataName);
                            dataColumn = CursorUtil.getColumnIndexOrThrow(cursor, ((String) dataName[0]).intern());
                            // Color.blue(0) is 0, so hashOffset is 127.
                            int hashOffset = 127 - Color.blue(0);
                            Object[] hashName = new Object[1];
                            decodeString(null, hashOffset, null,
                                    "",
                                    hashName);
                            hashColumn = CursorUtil.getColumnIndexOrThrow(cursor, ((String) hashName[0]).intern());
                            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                            // getPackedPositionForGroup(0) is 0, so its sign is 0 and sizeOffset
                            // is 127.
                            int sizeOffset = (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 127;
                            Object[] sizeName = new Object[1];
                            decodeString(null, sizeOffset, null, "", sizeName);
                            sizeColumn = CursorUtil.getColumnIndexOrThrow(cursor, ((String) sizeName[0]).intern());
                            // An empty cursor leaves entity null, and the method returns that
                            // null.
                            if (!cursor.moveToFirst()) {
                                break done;
                            }
                        } catch (Throwable thrown) {
                            error = thrown;
                            cursor.close();
                            sqlQuery.release();
                            throw error;
                        }
                        flowA = (flowB + 109) % 128;
                        long itemId;
                        read: {
                            try {
                                // The id is read first. data is filled only when its column is not
                                // SQL NULL, and otherwise keeps its null initial value.
                                itemId = cursor.getLong(idColumn);
                                if (!cursor.isNull(dataColumn)) {
                                    data = cursor.getString(dataColumn);
                                    break read;
                                }
                            } catch (Throwable thrown) {
                                error = thrown;
                                cursor.close();
                                sqlQuery.release();
                                throw error;
                            }
                            int flow = flowB + 95;
                            flowA = flow % 128;
                            int parity = flow % 2;
                            try {
                                if (parity != 0) {
                                    throw null;
                                }
                            } catch (Throwable thrown) {
                                error = thrown;
                                cursor.close();
                                sqlQuery.release();
                                throw error;
                            }
                        }
                        try {
                            int hash = cursor.getInt(hashColumn);
                            int size = cursor.getInt(sizeColumn);
                            // Builds the entity from id, data, hash and size in constructor order,
                            // then leaves the block for the shared close and release.
                            entity = new ClientEntity(itemId, data, hash, size);
                            break done;
                        } catch (Throwable thrown) {
                            error = thrown;
                        }
                        cursor.close();
                        sqlQuery.release();
                        throw error;
                    }
                    // The normal exit closes the cursor and then releases the query, for a found
                    // row and for an empty result alike.
                    cursor.close();
                    sqlQuery.release();
                    flowA = (flowB + 57) % 128;
                    return entity;
                } catch (Throwable undeclared) {
                    throw sneakyThrow(undeclared);
                }
            }

            // Entry point used by CoroutinesRoom. flowB plus 91, modulo 128, becomes flowA. With
            // flowB at its initial 1 the sum is 92, which is even, so the entity from loadItem is
            // returned.
            @Override
            public Object call() {
                int flow = flowB + 91;
                flowA = flow % 128;
                if (flow % 2 != 0) {
                    loadItem();
                    throw null;
                }
                return loadItem();
            }
        }, continuation);
        // With the outer flowB at its initial 1 the sum is 88, which is even, so result is
        // returned as CoroutinesRoom produced it.
        int flow = flowB + 87;
        flowA = flow % 128;
        if (flow % 2 != 0) {
            throw null;
        }
        return result;
    }

    /**
     * Returns the immutable list from Collections.emptyList, so no dependency classes are
     * reported. The counter updates around it do not affect the result.
     */
    public static List<Class<?>> getDependencyClasses() {
        flowA = (flowB + 91) % 128;
        List<Class<?>> emptyList = Collections.emptyList();
        flowA = (flowB + 59) % 128;
        return emptyList;
    }

    /**
     * Stores the database and builds the two statement adapters over it. Both adapters are created
     * here, but they compile their SQL only when Room first asks for a statement through
     * createQuery.
     */
    public CardDaoImpl2(RoomDatabase database) {
        this.database = database;
        // Room calls createQuery when it compiles the insert statement, and calls bind once per
        // entity to fill that statement.
        insertionAdapter = new EntityInsertionAdapter(database) {
            public static byte[] decodeKeyBytes = null;
            public static int decodeKeyShift = 0;
            private static int decoderFlowA;
            private static int decoderFlowB;
            private static int flowA;
            private static int flowB;
            // Char table that decodeString maps through a helper and then slices using the start
            // and count parameters.
            private static char[] encodedChars;

            static {
                // Sets this adapter's own delta table, which its decodeName reads.
                initDecodeKey();
                decoderFlowA = 0;
                decoderFlowB = 1;
                flowA = 0;
                flowB = 1;
                encodedChars = new char[]{};
            }

            // Decodes an obfuscated string described by params (start, count, shift, rotation) into out[0].
            private static void decodeString(boolean reverse, int[] params, String byteText, Object[] out) {
                try {
                    // fallback preserves the null case: when byteText is null, bytes stays null
                    // and the mixing pass is skipped.
                    Object fallback = byteText;
                    // With decoderFlowB at its initial 1 the sum is 54, which is even, so decoding
                    // carries on to the byte conversion.
                    int flow = decoderFlowB + 53;
                    decoderFlowA = flow % 128;
                    if (flow % 2 != 0) {
                        throw null;
                    }
                    byte[] bytes = (byte[]) (byteText != null ? byteText.getBytes("ISO-8859-1") : fallback);
                    // box.value is the loop index of the mixing pass. Inside that pass, the helper
                    // under -1985212751 is the only step that moves it, so the pass ends only when
                    // that helper brings it up to count.
                    IntBox box = new IntBox();
                    // params must hold four ints in the order start, count, shift, rotation. start
                    // and count select the slice of the mapped table to decode, so start plus
                    // count must fit within that table.
                    int start = params[0];
                    int count = params[1];
                    int shift = params[2];
                    int rotation = params[3];
                    char[] table = encodedChars;
                    if (table != null) {
                        decoderFlowA = (decoderFlowB + 57) % 128;
                        int length = table.length;
                        char[] mapped = new char[length];
                        // Each table char is mapped through the helper under 796869581 into a
                        // fresh array. The static table keeps its stored form.
                        for (int k = 0; k < length; k++) {
                            char encoded = table[k];
                            char charValue;
                            try {
                                Object[] args = {(int) encoded};
                                Map<Integer, Object> cache = ReflectionCache.methodCache;
                                Object method = cache.get(796869581);
                                if (method == null) {
                                    Class type = (Class) ReflectionCache.lookupClass(1738
                                            - View.MeasureSpec.getMode(0),
                                            (char) (ViewConfiguration.getLongPressTimeout() >> 16),
                                            47 - TextUtils.indexOf("", "", 0));
                                    byte nameStart = (byte) -1;
                                    byte nameOffset = (byte) (nameStart + 1);
                                    Object[] name = new Object[1];
                                    decodeName(nameStart, nameOffset, (byte) nameOffset, name);
                                    method = type.getMethod((String) name[0], int.class);
                                    cache.put(796869581, method);
                                }
                                charValue = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                Throwable cause = thrown.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw thrown;
                            }
                            mapped[k] = charValue;
                        }
                        table = mapped;
                    }
                    char[] chars = new char[count];
                    // The slice is copied, so later steps change chars without touching the mapped
                    // table.
                    System.arraycopy(table, start, chars, 0, count);
                    // Mixing pass: each char is combined with the previously produced char by one
                    // of two static helpers. The helper is chosen by whether the byte at the same
                    // index is 1, and the first char is combined with the zero char. bytes must be
                    // at least count long.
                    if (bytes != null) {
                        char[] mixed = new char[count];
                        box.value = 0;
                        char previous = '\0';
                        while (true) {
                            int index = box.value;
                            if (index < count) {
                                if (bytes[index] == 1) {
                                    decoderFlowB = (decoderFlowA + 13) % 128;
                                    char current = chars[index];
                                    char charValue;
                                    try {
                                        Object[] args = new Object[2];
                                        args[1] = (int) previous;
                                        args[0] = (int) current;
                                        Map<Integer, Object> cache = ReflectionCache.methodCache;
                                        Object method = cache.get(-1624146591);
                                        if (method == null) {
                                            float scrollFriction = ViewConfiguration.getScrollFriction();
                                            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                            float maxVolume = AudioTrack.getMaxVolume();
                                            Class type = (Class) ReflectionCache.lookupClass((scrollFriction
                                                    > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 2636,
                                                    (char) (15016 - (globalActionKeyTimeout < 0L ? -1
                                                    : globalActionKeyTimeout == 0L ? 0 : 1)),
                                                    (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 47);
                                            byte nameStart = (byte) -1;
                                            byte nameOffset = (byte) -nameStart;
                                            Object[] name = new Object[1];
                                            decodeName(nameStart, nameOffset, (byte) (nameOffset - 1), name);
                                            String methodName = (String) name[0];
                                            Class[] parameterTypes = new Class[2];
                                            parameterTypes[1] = parameterTypes[0] = int.class;
                                            method = type.getMethod(methodName, parameterTypes);
                                            cache.put(-1624146591, method);
                                        }
                                        charValue = (Character) ((Method) method).invoke(null, args);
                                    } catch (Throwable thrown) {
                                        Throwable cause = thrown.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw thrown;
                                    }
                                    mixed[index] = charValue;
                                } else {
                                    char current = chars[index];
                                    char charValue;
                                    try {
                                        Object[] args = new Object[2];
                                        args[1] = (int) previous;
                                        args[0] = (int) current;
                                        Map<Integer, Object> cache = ReflectionCache.methodCache;
                                        Object method = cache.get(1407696890);
                                        if (method == null) {
                                            int base = 3203 - TextUtils.indexOf("", "", 0, 0);
                                            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                                            Class type = (Class) ReflectionCache.lookupClass(base,
                                                    (char) (packedPositionForGroup < 0L ? -1
                                                    : packedPositionForGroup == 0L ? 0 : 1), -16777169 - Color.rgb(0, 0, 0));
                                            Class[] parameterTypes = new Class[2];
                                            parameterTypes[1] = parameterTypes[0] = int.class;
                                            method = type.getMethod("", parameterTypes);
                                            cache.put(1407696890, method);
                                        }
                                        charValue = (Character) ((Method) method).invoke(null, args);
                                    } catch (Throwable thrown) {
                                        Throwable cause = thrown.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw thrown;
                                    }
                                    mixed[index] = charValue;
                                }
                                // The char just produced becomes previous, so each output feeds
                                // the next step.
                                previous = mixed[box.value];
                                try {
                                    Object[] args = new Object[2];
                                    args[1] = box;
                                    args[0] = box;
                                    Map<Integer, Object> cache = ReflectionCache.methodCache;
                                    Object method = cache.get(-1985212751);
                                    if (method == null) {
                                        method = ((Class) ReflectionCache.lookupClass(ExpandableListView.getPackedPositionChild(0L)
                                                + 142, (char) (ViewConfiguration.getPressedStateDuration() >> 16),
                                                43 - (ViewConfiguration.getPressedStateDuration() >> 16)))
                                                .getMethod("", Object.class, Object.class);
                                        cache.put(-1985212751, method);
                                    }
                                    ((Method) method).invoke(null, args);
                                    continue;
                                } catch (Throwable thrown) {
                                    Throwable cause = thrown.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw thrown;
                                }
                            }
                            // The mixed array replaces chars only after the whole pass has
                            // finished.
                            chars = mixed;
                            break;
                        }
                    }
                    int index;
                    // A positive rotation moves the first rotation chars to the end. With count 5
                    // and rotation 2, "abcde" becomes "cdeab". Zero or a negative value leaves the
                    // order unchanged.
                    if (rotation > 0) {
                        char[] copy = new char[count];
                        index = 0;
                        System.arraycopy(chars, 0, copy, 0, count);
                        int split = count - rotation;
                        System.arraycopy(copy, 0, chars, split, rotation);
                        System.arraycopy(copy, rotation, chars, 0, split);
                    } else {
                        index = 0;
                    }
                    // When reverse is set, the chars are reversed, so "abcd" becomes "dcba".
                    // box.value only mirrors index here.
                    if (reverse) {
                        char[] reversed = new char[count];
                        while (true) {
                            box.value = index;
                            index = box.value;
                            if (index >= count) {
                                break;
                            }
                            reversed[index] = chars[count - index - 1];
                            index++;
                        }
                        decoderFlowA = (decoderFlowB + 73) % 128;
                        chars = reversed;
                    }
                    // A positive shift is subtracted from every char, reading params[2] again each
                    // time. With a shift of 3, a 'd' becomes 'a'. A shift of 0 or less leaves the
                    // chars unchanged.
                    if (shift > 0) {
                        int k = 0;
                        while (true) {
                            box.value = k;
                            k = box.value;
                            if (k >= count) {
                                break;
                            }
                            decoderFlowA = (decoderFlowB + 105) % 128;
                            chars[k] -= params[2];
                            k++;
                        }
                    }
                    // The final string holds exactly count chars.
                    out[0] = new String(chars);
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }

            // Builds a reflective method name from the decode key bytes.
            private static void decodeName(short start, short offset, byte seed, Object[] out) {
                // value starts at twice offset plus 112, and the name is one minus twice seed
                // bytes long. Both calls here pass seed 0, so one byte is written and the key is
                // never read.
                int value = offset * 2 + 112;
                int span = seed * 2;
                int position = start + 4;
                byte[] key = decodeKeyBytes;
                byte[] bytes = new byte[1 - span];
                int end = 0 - span;
                int index;
                if (key == null) {
                    value = end + value;
                    index = 0;
                } else {
                    index = 0;
                }
                while (true) {
                    // position moves before each write, so the first delta added is key[start +
                    // 5].
                    position++;
                    bytes[index] = (byte) value;
                    int next = index + 1;
                    if (index == end) {
                        out[0] = new String(bytes, 0);
                        return;
                    }
                    value += key[position];
                    index = next;
                }
            }

            static void initDecodeKey() {
                decodeKeyBytes = new byte[]{};
                decodeKeyShift = 242;
            }

            // Room's entry point for each entity. It casts to ClientEntity, so any other type
            // fails with ClassCastException. flowA plus 49, modulo 128, is stored in flowB. With
            // flowA at its initial 0 the sum is 49, which is odd, so bind returns after the entity
            // is bound.
            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                int flow = flowA + 49;
                flowB = flow % 128;
                int parity = flow % 2;
                bindEntity(statement, (ClientEntity) entity);
                if (parity == 0) {
                    throw null;
                }
            }

            // Fills the four placeholders in order: 1 the id, 2 the data text or SQL NULL, 3 the
            // data hash code, and 4 the size, with the last two widened to long. The order has to
            // match the placeholders in the statement that createQuery returns.
            public void bindEntity(SupportSQLiteStatement statement, ClientEntity entity) {
                statement.bindLong(1, entity.getId());
                // bindString does not accept null, so a null data value is bound with bindNull
                // instead.
                if (entity.getData() == null) {
                    flowA = (flowB + 71) % 128;
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getData());
                }
                statement.bindLong(3, entity.getDataHashCode());
                statement.bindLong(4, entity.getSize());
                int flow = flowA + 29;
                flowB = flow % 128;
                if (flow % 2 == 0) {
                    int trap = 0 / 0;
                }
            }

            // Room calls this when it compiles a new insert statement. The text is decoded with
            // reverse off and interned before it is returned.
            @Override
            public String createQuery() {
                flowA = (flowB + 23) % 128;
                int[] params = {};
                Object[] decoded = new Object[1];
                decodeString(false, params,
                        "",
                        decoded);
                String query = ((String) decoded[0]).intern();
                flowA = (flowB + 109) % 128;
                return query;
            }
        };
        // Holds the delete statement. SharedSQLiteStatement reuses one compiled statement across
        // deleteItem calls whenever that statement is not already in use.
        deleteAdapter = new SharedSQLiteStatement(database) {
            public static byte[] decodeKeyBytes = null;
            public static int decodeKeyShift = 0;
            private static int decoderFlowA;
            private static int decoderFlowB;
            private static int flowA;
            private static int flowB;
            private static boolean useBytes;
            private static boolean useChars;
            private static int charShiftKey;
            private static char[] encodedChars;

            static {
                // Sets this statement class's own delta table before its counters.
                initDecodeKey();
                decoderFlowA = 0;
                decoderFlowB = 1;
                flowA = 0;
                flowB = 1;
                // Both input flags start true. decodeString tests useBytes first, so the byte path
                // is the one taken.
                useBytes = true;
                useChars = true;
                charShiftKey = 2065774429;
                encodedChars = new char[]{};
            }

            // Decodes an obfuscated string from bytes, chars or words into out[0].
            private static void decodeString(int[] words, int offset, String charText, String byteText, Object[] out) {
                try {
                    decoderFlowA = (decoderFlowB + 75) % 128;
                    // ISO-8859-1 gives one byte per char up to 255, and a null byteText leaves
                    // bytes null.
                    byte[] bytes = (byte[]) (byteText != null ? byteText.getBytes("ISO-8859-1") : byteText);
                    Object charSource;
                    if (charText != null) {
                        int flow = decoderFlowB + 19;
                        decoderFlowA = flow % 128;
                        if (flow % 2 != 0) {
                            charSource = charText.toCharArray();
                            int trap = 22 / 0;
                        } else {
                            charSource = charText.toCharArray();
                        }
                    } else {
                        charSource = charText;
                    }
                    char[] chars = (char[]) charSource;
                    IndexCursor indexCursor = new IndexCursor();
                    char[] table = encodedChars;
                    // The table is mapped entry by entry through the char helper under
                    // -1718008995. That key is the same one used by the read Callables, so
                    // whichever class resolves it first supplies the Method for all of them.
                    if (table != null) {
                        int count = table.length;
                        char[] mapped = new char[count];
                        decoderFlowA = (decoderFlowB + 113) % 128;
                        for (int k = 0; k < count; k++) {
                            char encoded = table[k];
                            char charValue;
                            try {
                                Object[] args = {(int) encoded};
                                Map<Integer, Object> cache = ReflectionCache.methodCache;
                                Object method = cache.get(-1718008995);
                                if (method == null) {
                                    int base = 141 - (android.os.Process.myTid() >> 22);
                                    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                                    method = ((Class) ReflectionCache.lookupClass(base,
                                            (char) (-1
                                            - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)),
                                            43 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1)))
                                            .getMethod("", int.class);
                                    cache.put(-1718008995, method);
                                }
                                charValue = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                Throwable cause = thrown.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw thrown;
                            }
                            mapped[k] = charValue;
                        }
                        table = mapped;
                    }
                    // charShiftKey is turned into the shift through the helper under -1487268428.
                    // That key is also shared with the read Callables' decoders.
                    int key = charShiftKey;
                    int shift;
                    try {
                        Object[] args = {key};
                        Map<Integer, Object> cache = ReflectionCache.methodCache;
                        Object method = cache.get(-1487268428);
                        if (method == null) {
                            Class type = (Class) ReflectionCache.lookupClass((ViewConfiguration.getMaximumFlingVelocity()
                                    >> 16) + 1359, (char) (ExpandableListView.getPackedPositionChild(0L) + 57766),
                                    (ViewConfiguration.getJumpTapTimeout() >> 16) + 47);
                            byte nameStart = (byte) -1;
                            byte nameOffset = (byte) (nameStart + 1);
                            Object[] name = new Object[1];
                            decodeName(nameStart, nameOffset, (byte) nameOffset, name);
                            method = type.getMethod((String) name[0], int.class);
                            cache.put(-1487268428, method);
                        }
                        shift = (Integer) ((Method) method).invoke(null, args);
                    } catch (Throwable thrown) {
                        Throwable cause = thrown.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw thrown;
                    }
                    // useBytes is true, so this byte path runs and returns, and the char and word
                    // paths after it are not reached.
                    if (useBytes) {
                        char[] result = new char[indexCursor.length = bytes.length];
                        indexCursor.index = 0;
                        while (true) {
                            int index = indexCursor.index;
                            int end = indexCursor.length;
                            if (index < end) {
                                end--;
                                // Bytes are read from last to first. For three bytes, index 0
                                // reads bytes[2]; each signed byte plus offset selects a table
                                // entry, and the shift is subtracted from it.
                                result[index] = (char) (table[bytes[end - index] + offset] - shift);
                                try {
                                    Object[] args = new Object[2];
                                    args[1] = indexCursor;
                                    args[0] = indexCursor;
                                    Map<Integer, Object> cache = ReflectionCache.methodCache;
                                    Object method = cache.get(1426998958);
                                    if (method == null) {
                                        int base = Color.green(0) + 94;
                                        long uptimeMillis = SystemClock.uptimeMillis();
                                        method = ((Class) ReflectionCache.lookupClass(base,
                                                (char) (46450 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1)),
                                                (ViewConfiguration.getEdgeSlop() >> 16) + 47))
                                                .getMethod("", Object.class, Object.class);
                                        cache.put(1426998958, method);
                                    }
                                    ((Method) method).invoke(null, args);
                                    continue;
                                } catch (Throwable thrown) {
                                    Throwable cause = thrown.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw thrown;
                                }
                            }
                            // One output char per input byte.
                            out[0] = new String(result);
                            return;
                        }
                    }
                    if (useChars) {
                        decoderFlowB = (decoderFlowA + 47) % 128;
                        char[] result = new char[indexCursor.length = chars.length];
                        indexCursor.index = 0;
                        while (true) {
                            int index = indexCursor.index;
                            int end = indexCursor.length;
                            if (index < end) {
                                end--;
                                result[index] = (char) (table[chars[end - index] - offset] - shift);
                                try {
                                    Object[] args = new Object[2];
                                    args[1] = indexCursor;
                                    args[0] = indexCursor;
                                    Map<Integer, Object> cache = ReflectionCache.methodCache;
                                    Object method = cache.get(1426998958);
                                    if (method == null) {
                                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                                        method = ((Class) ReflectionCache.lookupClass(95
                                                - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1),
                                                (char) (46449 - TextUtils.indexOf("", "")),
                                                47 - TextUtils.indexOf("", "", 0, 0)))
                                                .getMethod("", Object.class, Object.class);
                                        cache.put(1426998958, method);
                                    }
                                    ((Method) method).invoke(null, args);
                                    continue;
                                } catch (Throwable thrown) {
                                    Throwable cause = thrown.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw thrown;
                                }
                            }
                            out[0] = new String(result);
                            return;
                        }
                    }
                    char[] result = new char[indexCursor.length = words.length];
                    indexCursor.index = 0;
                    while (true) {
                        int index = indexCursor.index;
                        int end = indexCursor.length;
                        if (index >= end) {
                            break;
                        }
                        end--;
                        result[index] = (char) (table[words[end - index] - offset] - shift);
                        index++;
                        indexCursor.index = index;
                    }
                    out[0] = new String(result);
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }

            // Builds a reflective method name from the decode key bytes.
            private static void decodeName(short offset, short count, byte seed, Object[] out) {
                // value starts at 108 minus twice seed, and the name is one minus three times
                // count bytes long. The only call passes count 0, so one byte is written and the
                // key is never read.
                int value = 108 - seed * 2;
                int span = count * 3;
                int position = offset + 4;
                byte[] key = decodeKeyBytes;
                byte[] bytes = new byte[1 - span];
                int end = 0 - span;
                int index;
                if (key == null) {
                    index = 0;
                    value = position + -value;
                } else {
                    index = 0;
                }
                while (true) {
                    bytes[index] = (byte) value;
                    if (index == end) {
                        out[0] = new String(bytes, 0);
                        return;
                    }
                    // The write comes first, then position advances, so the first delta subtracted
                    // is key[offset + 5].
                    position++;
                    index++;
                    value += -key[position];
                }
            }

            // Fills this class's delta table and shift; it is called from the static block.
            static void initDecodeKey() {
                decodeKeyBytes = new byte[]{};
                decodeKeyShift = 109;
            }

            // flowB plus 5, modulo 128, is stored in flowA, and its parity picks the offset. With
            // flowB at its initial 1 the sum is 6, which is even, so the offset is 127 minus
            // combineMeasuredStates(0, 0), which is 0, giving 127. The odd path uses 108 minus 1,
            // which is 107. The decoded text is interned for Room to compile.
            @Override
            public String createQuery() {
                int flow = flowB + 5;
                flowA = flow % 128;
                Object decoded;
                if (flow % 2 != 0) {
                    Gravity.getAbsoluteGravity(0, 1);
                    int offset = 108 - View.combineMeasuredStates(1, 0);
                    Object[] out = new Object[1];
                    decodeString(null, offset, null,
                            "",
                            out);
                    decoded = out[0];
                } else {
                    Gravity.getAbsoluteGravity(0, 0);
                    int offset = 127 - View.combineMeasuredStates(0, 0);
                    Object[] out = new Object[1];
                    decodeString(null, offset, null,
                            "",
                            out);
                    decoded = out[0];
                }
                return ((String) decoded).intern();
            }
        };
    }

    // Decodes an obfuscated query string into out[0].
    private static void decodeString(int length, int offset, char seed, Object[] out) {
        // Two passes. The first turns each table entry into a long through two static helpers and
        // stores it in decoded, and the second narrows each long to a char. DecodePosition carries
        // the index, and in the first pass the helper under 1912590622 is the only step that moves
        // it on.
        try {
            DecodePosition counter = new DecodePosition();
            long[] decoded = new long[length];
            counter.index = 0;
            // On the first call decoderFlowB becomes 111 here. The first loop test then adds 27 to
            // get 138, stores 10 in decoderFlowA, and the even sum sends the char through the
            // lower path, which reads consecutive entries.
            decoderFlowB = (decoderFlowA + 111) % 128;
            while (true) {
                int index = counter.index;
                if (index < length) {
                    int flow = decoderFlowB + 27;
                    decoderFlowA = flow % 128;
                    if (flow % 2 != 0) {
                        char encoded = encodedChars[offset >> index];
                        Map<Integer, Object> cache;
                        Long value;
                        try {
                            Object[] args = {(int) encoded};
                            cache = ReflectionCache.methodCache;
                            Object method = cache.get(-1310419349);
                            if (method == null) {
                                Class type = (Class) ReflectionCache.lookupClass(KeyEvent.getDeadChar(0,
                                        0) + 325, (char) (18589 - (android.os.Process.myPid() >> 22)),
                                        (ViewConfiguration.getFadingEdgeLength() >> 16) + 47);
                                byte nameStart = (byte) 0;
                                byte nameOffset = (byte) nameStart;
                                Object[] name = new Object[1];
                                decodeName(nameStart, nameOffset, (byte) nameOffset, name);
                                method = type.getMethod((String) name[0], int.class);
                                cache.put(-1310419349, method);
                            }
                            value = (Long) ((Method) method).invoke(null, args);
                            value.longValue();
                        } catch (Throwable thrown) {
                            Throwable cause = thrown.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw thrown;
                        }
                        long position = counter.index;
                        long key = charKey;
                        long longValue;
                        try {
                            Object[] args = new Object[4];
                            args[3] = (int) seed;
                            args[2] = key;
                            args[1] = position;
                            args[0] = value;
                            Object method = cache.get(-586668903);
                            if (method == null) {
                                int base = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 1211;
                                char typeSeed = (char) (android.os.Process.myPid() >> 22);
                                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                                Class type = (Class) ReflectionCache.lookupClass(base, typeSeed,
                                        (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 54);
                                byte nameStart = (byte) 0;
                                byte nameOffset = (byte) nameStart;
                                Object[] name = new Object[1];
                                decodeName(nameStart, nameOffset, (byte) (nameOffset + 2), name);
                                String methodName = (String) name[0];
                                Class[] parameterTypes = new Class[4];
                                Class<Long> longType = long.class;
                                parameterTypes[0] = longType;
                                parameterTypes[1] = longType;
                                parameterTypes[2] = longType;
                                parameterTypes[3] = int.class;
                                method = type.getMethod(methodName, parameterTypes);
                                cache.put(-586668903, method);
                            }
                            longValue = (Long) ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            Throwable cause = thrown.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw thrown;
                        }
                        decoded[index] = longValue;
                        try {
                            Object[] args = new Object[2];
                            args[1] = counter;
                            args[0] = counter;
                            Object method = cache.get(1912590622);
                            if (method == null) {
                                Class type = (Class) ReflectionCache.lookupClass((ViewConfiguration.getMaximumDrawingCacheSize()
                                        >> 24) + 184, (char) (14225 - (ViewConfiguration.getScrollBarSize() >> 8)),
                                        KeyEvent.keyCodeFromString("") + 47);
                                byte nameStart = (byte) 0;
                                byte nameOffset = (byte) nameStart;
                                Object[] name = new Object[1];
                                decodeName(nameStart, nameOffset, (byte) (nameOffset + 1), name);
                                method = type.getMethod((String) name[0], Object.class, Object.class);
                                cache.put(1912590622, method);
                            }
                            ((Method) method).invoke(null, args);
                            continue;
                        } catch (Throwable thrown) {
                            Throwable cause = thrown.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw thrown;
                        }
                    }
                    // Reads consecutive entries: index 0 reads encodedChars[offset] and index 1
                    // reads encodedChars[offset + 1]. offset plus length must therefore not exceed
                    // the table size.
                    char encoded = encodedChars[offset + index];
                    Map<Integer, Object> cache;
                    Long value;
                    try {
                        Object[] args = {(int) encoded};
                        cache = ReflectionCache.methodCache;
                        Object method = cache.get(-1310419349);
                        if (method == null) {
                            Class type = (Class) ReflectionCache.lookupClass(325
                                    - TextUtils.indexOf("", "", 0, 0), (char) (TextUtils.getOffsetAfter("", 0) + 18589),
                                    View.MeasureSpec.makeMeasureSpec(0, 0) + 47);
                            byte nameStart = (byte) 0;
                            byte nameOffset = (byte) nameStart;
                            Object[] name = new Object[1];
                            decodeName(nameStart, nameOffset, (byte) nameOffset, name);
                            method = type.getMethod((String) name[0], int.class);
                            cache.put(-1310419349, method);
                        }
                        // The first helper maps the char to a Long, and that value becomes the
                        // first argument of the second helper.
                        value = (Long) ((Method) method).invoke(null, args);
                        value.longValue();
                    } catch (Throwable thrown) {
                        Throwable cause = thrown.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw thrown;
                    }
                    // The second helper takes the mapped value, the current index as a long,
                    // charKey, and the seed as an int. Its long result is stored at the same
                    // index.
                    long position = counter.index;
                    long key = charKey;
                    long longValue;
                    try {
                        Object[] args = new Object[4];
                        args[3] = (int) seed;
                        args[2] = key;
                        args[1] = position;
                        args[0] = value;
                        Object method = cache.get(-586668903);
                        if (method == null) {
                            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                            Class type = (Class) ReflectionCache.lookupClass(1211
                                    - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                                    (char) (-1
                                    - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)),
                                    TextUtils.indexOf("", '0', 0, 0) + 55);
                            byte nameStart = (byte) 0;
                            byte nameOffset = (byte) nameStart;
                            Object[] name = new Object[1];
                            decodeName(nameStart, nameOffset, (byte) (nameOffset + 2), name);
                            String methodName = (String) name[0];
                            Class[] parameterTypes = new Class[4];
                            Class<Long> longType = long.class;
                            parameterTypes[0] = longType;
                            parameterTypes[1] = longType;
                            parameterTypes[2] = longType;
                            parameterTypes[3] = int.class;
                            method = type.getMethod(methodName, parameterTypes);
                            cache.put(-586668903, method);
                        }
                        longValue = (Long) ((Method) method).invoke(null, args);
                    } catch (Throwable thrown) {
                        Throwable cause = thrown.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw thrown;
                    }
                    decoded[index] = longValue;
                    // Advances counter.index through the shared helper. continue then tests it
                    // against length again.
                    try {
                        Object[] args = new Object[2];
                        args[1] = counter;
                        args[0] = counter;
                        Object method = cache.get(1912590622);
                        if (method == null) {
                            Class type = (Class) ReflectionCache.lookupClass(View.resolveSize(0, 0)
                                    + 184, (char) (14225 - Color.green(0)),
                                    47 - (ViewConfiguration.getMinimumFlingVelocity() >> 16));
                            byte nameStart = (byte) 0;
                            byte nameOffset = (byte) nameStart;
                            Object[] name = new Object[1];
                            decodeName(nameStart, nameOffset, (byte) (nameOffset + 1), name);
                            method = type.getMethod((String) name[0], Object.class, Object.class);
                            cache.put(1912590622, method);
                        }
                        ((Method) method).invoke(null, args);
                        continue;
                    } catch (Throwable thrown) {
                        Throwable cause = thrown.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw thrown;
                    }
                }
                // Narrowing keeps only the low 16 bits of each stored long. A stored 65601 becomes
                // the int 65601 and then the char 65.
                char[] result = new char[length];
                counter.index = 0;
                while (true) {
                    int charIndex = counter.index;
                    if (charIndex < length) {
                        // The parity of decoderFlowB plus 67 chooses the path for each char. Both
                        // paths store the same narrowed value at charIndex.
                        int flow = decoderFlowB + 67;
                        decoderFlowA = flow % 128;
                        if (flow % 2 != 0) {
                            result[charIndex] = (char) (int) decoded[charIndex];
                            try {
                                Object[] args = new Object[2];
                                args[1] = counter;
                                args[0] = counter;
                                Map<Integer, Object> cache = ReflectionCache.methodCache;
                                Object method = cache.get(1912590622);
                                if (method == null) {
                                    Class type = (Class) ReflectionCache.lookupClass(183
                                            - TextUtils.lastIndexOf("", '0'),
                                            (char) (14225 - (KeyEvent.getMaxKeyCode() >> 16)),
                                            Drawable.resolveOpacity(0, 0) + 47);
                                    byte nameStart = (byte) 0;
                                    byte nameOffset = (byte) nameStart;
                                    Object[] name = new Object[1];
                                    decodeName(nameStart, nameOffset, (byte) (nameOffset + 1), name);
                                    method = type.getMethod((String) name[0], Object.class, Object.class);
                                    cache.put(1912590622, method);
                                }
                                ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                Throwable cause = thrown.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw thrown;
                            }
                            int trap = 59 / 0;
                            continue;
                        }
                        result[charIndex] = (char) (int) decoded[charIndex];
                        try {
                            Object[] args = new Object[2];
                            args[1] = counter;
                            args[0] = counter;
                            Map<Integer, Object> cache = ReflectionCache.methodCache;
                            Object method = cache.get(1912590622);
                            if (method == null) {
                                int base = 184 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                                char typeSeed = (char) (14224 - ImageFormat.getBitsPerPixel(0));
                                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                                Class type = (Class) ReflectionCache.lookupClass(base, typeSeed,
                                        47 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1));
                                byte nameStart = (byte) 0;
                                byte nameOffset = (byte) nameStart;
                                Object[] name = new Object[1];
                                decodeName(nameStart, nameOffset, (byte) (nameOffset + 1), name);
                                method = type.getMethod((String) name[0], Object.class, Object.class);
                                cache.put(1912590622, method);
                            }
                            ((Method) method).invoke(null, args);
                            continue;
                        } catch (Throwable thrown) {
                            Throwable cause = thrown.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw thrown;
                        }
                    }
                    // The string holds exactly length chars, one for each table entry read.
                    out[0] = new String(result);
                    return;
                }
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Builds a reflective method name from the decode key bytes.
    private static void decodeName(byte count, int offset, short seed, Object[] out) {
        // position starts at 3 minus twice offset, and value at twice seed plus 107. The name is
        // four times count plus one bytes long. Every call in this class passes count 0, so the
        // loop writes one byte and returns before reading the key.
        int position = 3 - offset * 2;
        int value = seed * 2 + 107;
        int last = count * 4;
        byte[] key = decodeKeyBytes;
        byte[] bytes = new byte[last + 1];
        // index starts at -1 because it is incremented before each write. The check after the
        // write stops at index last.
        int index = -1;
        if (key == null) {
            index = -1;
            value = -position + last;
        }
        while (true) {
            index++;
            bytes[index] = (byte) value;
            position++;
            if (index == last) {
                out[0] = new String(bytes, 0);
                return;
            }
            // position advances right after each write, so each delta comes from the entry after
            // the previous one. With offset 0, the first delta subtracted is key[4].
            value = -key[position] + value;
        }
    }

    /**
     * Fills the outer class's delta table; it runs first in the static block.
     */
    static void initDecodeKey() {
        decodeKeyBytes = new byte[]{};
        decodeKeyShift = 167;
    }

    /**
     * Reads every row into a list. The query is acquired with 0 argument slots because nothing is
     * bound. The Callable maps the rows in cursor order and releases the query when it is done,
     * whether it ends normally or with an exception.
     */
    @Override
    public Object getAllItems(Continuation<? super List<ClientEntity>> continuation) {
        TypedValue.complexToFraction(0, 0.0F, 0.0F);
        KeyEvent.getDeadChar(0, 0);
        ViewConfiguration.getZoomControlsTimeout();
        float pointLength = PointF.length(0.0F, 0.0F);
        // PointF.length(0, 0) is 0, so its sign is 0 and length is 20.
        int length = (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 20;
        // For an edge slop below 65536 the shift gives 0, so offset is 33.
        int offset = 33 - (ViewConfiguration.getEdgeSlop() >> 16);
        char seed = (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
        Object[] decoded = new Object[1];
        decodeString(length, offset, seed, decoded);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(((String) decoded[0]).intern(), 0);
        CancellationSignal signal = DBUtil.createCancellationSignal();
        CardDaoImpl2 dao = this;
        // Uses this.database directly, and the Callable reaches the same database through dao.
        Object result = CoroutinesRoom.execute(this.database, false, signal, new Callable() {
            public static byte[] decodeKeyBytes = null;
            public static int decodeKeyShift = 0;
            private static int decoderFlowA;
            private static int decoderFlowB;
            private static int flowA;
            private static int flowB;
            private static boolean useBytes;
            private static boolean useChars;
            private static int charShiftKey;
            private static char[] encodedChars;

            static {
                initDecodeKey();
                decoderFlowA = 0;
                decoderFlowB = 1;
                flowA = 0;
                flowB = 1;
                useBytes = true;
                useChars = true;
                charShiftKey = 2065774396;
                encodedChars = new char[]{};
            }

            // Decodes an obfuscated string from bytes, chars or words into out[0].
            private static void decodeString(int[] words, int offset, String charText, String byteText, Object[] out) {
                try {
                    // With decoderFlowA at its initial 0 the sum is 115, which is odd, so the else
                    // branch encodes byteText and decoderFlowB becomes 115.
                    Object byteSource = byteText;
                    if (byteText != null) {
                        int flow = decoderFlowA + 115;
                        decoderFlowB = flow % 128;
                        if (flow % 2 == 0) {
                            byteSource = byteText.getBytes("ISO-8859-1");
                            int trap = 73 / 0;
                        } else {
                            byteSource = byteText.getBytes("ISO-8859-1");
                        }
                    }
                    byte[] bytes = (byte[]) byteSource;
                    // A null charText leaves chars null. The char path would read it, but it is
                    // not reached while useBytes is true.
                    char[] chars = (char[]) (charText != null ? charText.toCharArray() : charText);
                    IndexCursor indexCursor = new IndexCursor();
                    char[] table = encodedChars;
                    if (table != null) {
                        int count = table.length;
                        char[] mapped = new char[count];
                        for (int k = 0; k < count; k++) {
                            char encoded = table[k];
                            char charValue;
                            try {
                                Object[] args = {(int) encoded};
                                Map<Integer, Object> cache = ReflectionCache.methodCache;
                                Object method = cache.get(-1718008995);
                                if (method == null) {
                                    int base = (android.os.Process.myTid() >> 22) + 141;
                                    char typeSeed = (char) (ViewConfiguration.getWindowTouchSlop() >> 8);
                                    float complexToFloat = TypedValue.complexToFloat(0);
                                    method = ((Class) ReflectionCache.lookupClass(base, typeSeed,
                                            (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 43))
                                            .getMethod("", int.class);
                                    cache.put(-1718008995, method);
                                }
                                charValue = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                Throwable cause = thrown.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw thrown;
                            }
                            mapped[k] = charValue;
                        }
                        table = mapped;
                    }
                    int key = charShiftKey;
                    int shift;
                    try {
                        Object[] args = {key};
                        Map<Integer, Object> cache = ReflectionCache.methodCache;
                        Object method = cache.get(-1487268428);
                        if (method == null) {
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            Class type = (Class) ReflectionCache.lookupClass(1360
                                    - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1),
                                    (char) (57765 - KeyEvent.normalizeMetaState(0)),
                                    47 - (ViewConfiguration.getJumpTapTimeout() >> 16));
                            byte nameStart = (byte) 0;
                            byte nameOffset = (byte) nameStart;
                            Object[] name = new Object[1];
                            decodeName(nameStart, nameOffset, (byte) nameOffset, name);
                            method = type.getMethod((String) name[0], int.class);
                            cache.put(-1487268428, method);
                        }
                        shift = (Integer) ((Method) method).invoke(null, args);
                    } catch (Throwable thrown) {
                        Throwable cause = thrown.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw thrown;
                    }
                    // useBytes is true, as the static block sets it, so the byte path runs and
                    // returns, and the char and word paths are not reached.
                    if (useBytes) {
                        char[] result = new char[indexCursor.length = bytes.length];
                        indexCursor.index = 0;
                        while (true) {
                            int index = indexCursor.index;
                            int end = indexCursor.length;
                            if (index < end) {
                                // On the first call decoderFlowB is 115 from the step above, so
                                // the sum is 126, which is even, and the char comes from the
                                // reverse-order lookup below.
                                int flow = decoderFlowB + 11;
                                decoderFlowA = flow % 128;
                                if (flow % 2 != 0) {
                                    result[index] = (char) (table[bytes[end + index] << offset] << shift);
                                    try {
                                        Object[] args = new Object[2];
                                        args[1] = indexCursor;
                                        args[0] = indexCursor;
                                        Map<Integer, Object> cache = ReflectionCache.methodCache;
                                        Object method = cache.get(1426998958);
                                        if (method == null) {
                                            int base = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 94;
                                            char typeSeed = (char) (Color.argb(0, 0, 0, 0) + 46449);
                                            float complexToFloat = TypedValue.complexToFloat(0);
                                            method = ((Class) ReflectionCache.lookupClass(base, typeSeed,
                                                    47 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1)))
                                                    .getMethod("", Object.class, Object.class);
                                            cache.put(1426998958, method);
                                        }
                                        ((Method) method).invoke(null, args);
                                        continue;
                                    } catch (Throwable thrown) {
                                        Throwable cause = thrown.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw thrown;
                                    }
                                }
                                end--;
                                // For four bytes, index 0 reads bytes[3] and index 3 reads
                                // bytes[0]. Each signed byte plus offset selects a table entry,
                                // and the shift is subtracted from it.
                                result[index] = (char) (table[bytes[end - index] + offset] - shift);
                                try {
                                    Object[] args = new Object[2];
                                    args[1] = indexCursor;
                                    args[0] = indexCursor;
                                    Map<Integer, Object> cache = ReflectionCache.methodCache;
                                    Object method = cache.get(1426998958);
                                    if (method == null) {
                                        method = ((Class) ReflectionCache.lookupClass(Color.red(0) + 94,
                                                (char) (46449 - TextUtils.getOffsetAfter("", 0)),
                                                (byte) KeyEvent.getModifierMetaStateMask() + 48))
                                                .getMethod("", Object.class, Object.class);
                                        cache.put(1426998958, method);
                                    }
                                    ((Method) method).invoke(null, args);
                                    continue;
                                } catch (Throwable thrown) {
                                    Throwable cause = thrown.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw thrown;
                                }
                            }
                            // One output char per input byte.
                            out[0] = new String(result);
                            return;
                        }
                    }
                    if (useChars) {
                        char[] result = new char[indexCursor.length = chars.length];
                        indexCursor.index = 0;
                        while (true) {
                            int index = indexCursor.index;
                            int end = indexCursor.length;
                            if (index < end) {
                                int flow = decoderFlowA + 69;
                                decoderFlowB = flow % 128;
                                if (flow % 2 == 0) {
                                    result[index] = (char) (table[chars[end % 1 >>> index] + offset] / shift);
                                    try {
                                        Object[] args = new Object[2];
                                        args[1] = indexCursor;
                                        args[0] = indexCursor;
                                        Map<Integer, Object> cache = ReflectionCache.methodCache;
                                        Object method = cache.get(1426998958);
                                        if (method == null) {
                                            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                                            method = ((Class) ReflectionCache.lookupClass((packedPositionForChild
                                                    < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 95,
                                                    (char) ((ViewConfiguration.getScrollDefaultDelay() >> 16) + 46449),
                                                    47 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)))
                                                    .getMethod("", Object.class, Object.class);
                                            cache.put(1426998958, method);
                                        }
                                        ((Method) method).invoke(null, args);
                                        continue;
                                    } catch (Throwable thrown) {
                                        Throwable cause = thrown.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw thrown;
                                    }
                                }
                                end--;
                                result[index] = (char) (table[chars[end - index] - offset] - shift);
                                try {
                                    Object[] args = new Object[2];
                                    args[1] = indexCursor;
                                    args[0] = indexCursor;
                                    Map<Integer, Object> cache = ReflectionCache.methodCache;
                                    Object method = cache.get(1426998958);
                                    if (method == null) {
                                        int base = 94 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                                        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                                        method = ((Class) ReflectionCache.lookupClass(base,
                                                (char) ((packedPositionForGroup < 0L ? -1
                                                : packedPositionForGroup == 0L ? 0 : 1) + 46449),
                                                47 - Gravity.getAbsoluteGravity(0, 0)))
                                                .getMethod("", Object.class, Object.class);
                                        cache.put(1426998958, method);
                                    }
                                    ((Method) method).invoke(null, args);
                                    continue;
                                } catch (Throwable thrown) {
                                    Throwable cause = thrown.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw thrown;
                                }
                            }
                            out[0] = new String(result);
                            return;
                        }
                    }
                    char[] result = new char[indexCursor.length = words.length];
                    indexCursor.index = 0;
                    decoderFlowB = (decoderFlowA + 69) % 128;
                    while (true) {
                        int index = indexCursor.index;
                        int end = indexCursor.length;
                        if (index >= end) {
                            break;
                        }
                        end--;
                        result[index] = (char) (table[words[end - index] - offset] - shift);
                        index++;
                        indexCursor.index = index;
                    }
                    out[0] = new String(result);
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }

            // Builds a reflective method name from the decode key bytes.
            private static void decodeName(byte count, byte offset, byte seed, Object[] out) {
                // The name is one minus twice count bytes long, and the loop stops when the next
                // index equals that size. The only call passes count 0, which gives one byte
                // without reading the key.
                byte[] key = decodeKeyBytes;
                int value = seed * 2 + 108;
                int size = 1 - count * 2;
                int position = offset * 2 + 4;
                byte[] bytes = new byte[size];
                int index;
                if (key == null) {
                    int nextPosition = position;
                    nextPosition++;
                    index = 0;
                    value = -position + size;
                    position = nextPosition;
                } else {
                    index = 0;
                }
                while (true) {
                    int next = index + 1;
                    bytes[index] = (byte) value;
                    if (next == size) {
                        out[0] = new String(bytes, 0);
                        return;
                    }
                    // Each delta is read before position advances, so the first one comes from
                    // key[offset * 2 + 4].
                    byte delta = key[position];
                    position++;
                    index = next;
                    value = -delta + value;
                }
            }

            static void initDecodeKey() {
                decodeKeyBytes = new byte[]{};
                decodeKeyShift = 173;
            }

            // Maps every row of the cursor to a ClientEntity, in cursor order. The list is
            // presized with cursor.getCount(), and an empty result gives an empty list, not null.
            // Any failure inside the loop breaks out to the code after it, which closes the
            // cursor, releases the query and rethrows.
            public List<ClientEntity> loadAll() {
                try {
                    // No cancellation signal is passed at this level. query is the object acquired
                    // in getAllItems and captured by this Callable.
                    Cursor cursor = DBUtil.query(dao.database, query, false, null);
                    int idColumn;
                    int dataColumn;
                    int hashColumn;
                    int sizeColumn;
                    List<ClientEntity> list;
                    Throwable error;
                    try {
                        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        // TypedValue.complexToFraction(0, 0, 0) is 0, so its sign is 0 and
                        // idOffset is 127.
                        int idOffset = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 127;
                        Object[] idName = new Object[1];
                        decodeString(null, idOffset, null, "", idName);
                        idColumn = CursorUtil.getColumnIndexOrThrow(cursor, ((String) idName[0]).intern());
                        int dataOffset = 127 - (ViewConfiguration.getJumpTapTimeout() >> 16);
                        Object[] dataName = new Object[1];
                        decodeString(null, dataOffset, null, "", dataName);
                        dataColumn = CursorUtil.getColumnIndexOrThrow(cursor, ((String) dataName[0]).intern());
                        int hashOffset = TextUtils.lastIndexOf("", '0', 0) + 128;
                        Object[] hashName = new Object[1];
                        decodeString(null, hashOffset, null,
                                "", hashName);
                        hashColumn = CursorUtil.getColumnIndexOrThrow(cursor, ((String) hashName[0]).intern());
                        // For any process id below 4194304 the shift gives 0, so sizeOffset is
                        // 127.
                        int sizeOffset = (android.os.Process.myPid() >> 22) + 127;
                        Object[] sizeName = new Object[1];
                        decodeString(null, sizeOffset, null, "", sizeName);
                        sizeColumn = CursorUtil.getColumnIndexOrThrow(cursor, ((String) sizeName[0]).intern());
                        // The list is created only after all four columns resolve. A failed lookup
                        // therefore closes and releases before any row is read.
                        list = new ArrayList<>(cursor.getCount());
                    } catch (Throwable thrown) {
                        error = thrown;
                        cursor.close();
                        query.release();
                        throw error;
                    }
                    // Each pass handles one row. When moveToNext returns false, control leaves the
                    // finished block, closes the cursor, releases the query and returns the list.
                    // Only the catch blocks break out of the loop itself, and that break leads to
                    // the rethrow after the loop.
                    while (true) {
                        finished: {
                            long itemId;
                            String data;
                            read: {
                                try {
                                    if (!cursor.moveToNext()) {
                                        break finished;
                                    }
                                    // The id is read first. data is read only when its column is
                                    // not SQL NULL; a NULL column takes the path below, which sets
                                    // data to null.
                                    itemId = cursor.getLong(idColumn);
                                    if (!cursor.isNull(dataColumn)) {
                                        data = cursor.getString(dataColumn);
                                        break read;
                                    }
                                } catch (Throwable thrown) {
                                    error = thrown;
                                    break;
                                }
                                int flow = flowB + 99;
                                flowA = flow % 128;
                                int parity = flow % 2;
                                try {
                                    if (parity != 0) {
                                        throw null;
                                    }
                                    data = null;
                                } catch (Throwable thrown) {
                                    error = thrown;
                                    break;
                                }
                            }
                            try {
                                int hash = cursor.getInt(hashColumn);
                                int size = cursor.getInt(sizeColumn);
                                // Each row becomes its own entity, so the list keeps one entry per
                                // row, duplicates included.
                                list.add(new ClientEntity(itemId, data, hash, size));
                            } catch (Throwable thrown) {
                                error = thrown;
                                break;
                            }
                            flowA = (flowB + 55) % 128;
                            continue;
                        }
                        cursor.close();
                        query.release();
                        return list;
                    }
                    // Reached only through a break in a catch block, with error set. The cursor
                    // and query are closed and released before the exception moves on.
                    cursor.close();
                    query.release();
                    throw error;
                } catch (Throwable undeclared) {
                    throw sneakyThrow(undeclared);
                }
            }

            // Returns the list from loadAll. The counter updates around the call do not change the
            // list.
            @Override
            public Object call() {
                flowA = (flowB + 75) % 128;
                List<ClientEntity> list = loadAll();
                flowA = (flowB + 17) % 128;
                return list;
            }
        }, continuation);
        flowB = (flowA + 11) % 128;
        return result;
    }

    /**
     * Deletes the row with the given id in one transaction and completes with Unit. The true flag
     * sends the Callable to Room's transaction dispatcher.
     */
    @Override
    public Object deleteItem(long id, Continuation<? super Unit> continuation) {
        CardDaoImpl2 dao = this;
        Object result = CoroutinesRoom.execute(database, true, new Callable() {
            // The shared statement is acquired and bound before beginTransaction. The finally
            // block ends the transaction first and then hands the statement back, even when the
            // delete throws. setTransactionSuccessful runs only after executeUpdateDelete returns,
            // so a failure rolls back. The count of deleted rows is discarded, so an id with no
            // row completes the same way.
            public Unit delete() {
                SupportSQLiteStatement statement = dao.deleteAdapter.acquire();
                statement.bindLong(1, id);
                dao.database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    dao.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    dao.database.endTransaction();
                    dao.deleteAdapter.release(statement);
                }
            }

            @Override
            public Object call() {
                return delete();
            }
        }, continuation);
        // Counter bookkeeping after the call; result is returned unchanged.
        flowA = (flowB + 47) % 128;
        return result;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable, checked or not, leaves
        // as it is. The method never returns; its RuntimeException return type only lets callers
        // write throw sneakyThrow(...) so that the compiler sees the path end.
        throw (T) thrown;
    }
}
