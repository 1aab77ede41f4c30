/*
 * Implements the Room database behind MepCrashlyticsDatabase. It lazily creates three DAO objects,
 * builds the open helper whose delegate creates, drops, opens and validates the schema, creates
 * the invalidation tracker, and runs the table-clearing statements. Every SQL statement, table
 * name, column name, column type and identity hash is rebuilt at run time by one of three
 * decoders: decodeText, decodeChars, or the delegate's decodeSegment. These read private static
 * tables and seeds and call methods that are resolved reflectively once and then cached in
 * ReflectionCache.cache. The delegate reaches the callback list, the mDatabase field and
 * invalidation tracker setup through static helpers that take the database instance explicitly.
 * Static counters kept in 0..127 are advanced along the way.
 */
package com.pelvinex.mobileEnablement.mepAnalytics.database;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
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

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import com.pelvinex.mobileEnablement.displayCard.dao.CardAliasDao;
import com.pelvinex.mobileEnablement.displayCard.dao.CardDaoImpl3;
import com.pelvinex.mobileEnablement.displayCard.dao.CardDaoImpl5;
import com.pelvinex.mobileEnablement.displayCard.dao.CardEntryDao;
import com.pelvinex.mobileEnablement.displayCard.dao.CardDaoImpl2;
import com.pelvinex.mobileEnablement.displayCard.dao.CardItemDao;
import com.pelvinex.mobileEnablement.displayCard.decode.DecodeState2;
import com.pelvinex.mobileEnablement.displayCard.decode.IndexCursor;
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MepCrashlyticsDatabase_Impl extends MepCrashlyticsDatabase {
    /**
     * Source bytes for decodeBytes. Set by initKey from the static initializer before any decoder
     * runs; decodeChars also uses its length as an argument when it first resolves one of its
     * reflective methods.
     */
    public static byte[] keyBytes = null;
    /**
     * Set alongside keyBytes by initKey; nothing else in this class reads it.
     */
    public static int keyOffset = 0;
    /**
     * Counter pair used by decodeText and decodeChars. Every write has the form (other + constant)
     * % 128 with a positive constant, so starting from 0 and 1 both values stay within 0..127.
     */
    private static int cipherStateA;
    private static int cipherStateB;
    /**
     * Counter pair advanced by the callback helpers and the overridden Room methods. It uses the
     * same (value + constant) % 128 pattern, so it stays in 0..127, and decodeText and decodeChars
     * do not touch it.
     */
    private static int callStateA;
    private static int callStateB;
    /**
     * Encoded source for decodeChars. Each call reads the slice charTable[start, start + count),
     * so callers must keep start + count within the array or an ArrayIndexOutOfBoundsException
     * ends the decode.
     */
    private static char[] charTable;
    /**
     * Seed passed unchanged as the third argument to the four-argument reflective method in
     * decodeChars, once for each character decoded.
     */
    private static long charSeed;
    private static boolean decodeFromBytes;
    /**
     * Together with decodeFromBytes, chooses which source decodeText reads. The byte path is tried
     * first, then the char path, and the int array is used only when both flags are false.
     */
    private static boolean decodeFromChars;
    /**
     * Input to the reflective int-to-int method in decodeText. That method's result is subtracted
     * from every character decodeText produces.
     */
    private static int textKeySeed;
    /**
     * Lookup table for decodeText. When it is non-null, it is first passed element by element
     * through a reflective char-mapping method, and the mapped copy is then indexed by each source
     * value plus or minus the offset.
     */
    private static char[] substitutionTable;
    /**
     * Lazily created DAO instances. They are volatile so that an instance published inside the
     * synchronized block is seen fully built by threads that take the lock-free fast path in the
     * getters.
     */
    private volatile CardEntryDao eventDao;
    private volatile CardAliasDao helperDao;
    private volatile CardItemDao settingsDao;

    static {
        // Must run first so that keyBytes and keyOffset are in place before any static method in
        // this class decodes a name.
        initKey();
        cipherStateA = 0;
        cipherStateB = 1;
        callStateA = 0;
        callStateB = 1;
        charTable = new char[]{};
        charSeed = -835783659886126335L;
        decodeFromBytes = true;
        decodeFromChars = true;
        textKeySeed = 2065774513;
        substitutionTable = new char[]{};
    }

    // 供内部 Delegate 访问回调列表与数据库字段的辅助方法。
    static List callbacksForDropItem(MepCrashlyticsDatabase_Impl impl) {
        // Returns impl.mCallbacks, the Room callback list the delegate walks in dropAllTables, and
        // advances the callStateA/callStateB pair with fixed offsets mod 128.
        int state = callStateA = (callStateB + 91) % 128;
        List mCallbacks = impl.mCallbacks;
        int next = state + 111;
        callStateB = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return mCallbacks;
    }

    /**
     * Stores the opened database in impl.mDatabase and returns the same reference. onOpen calls it
     * before it sets up the invalidation tracker, so RoomDatabase sees the connection first.
     */
    static SupportSQLiteDatabase setDatabase(MepCrashlyticsDatabase_Impl impl, SupportSQLiteDatabase mDatabase) {
        int state = callStateA + 33;
        callStateB = state % 128;
        int parity = state % 2;
        impl.mDatabase = mDatabase;
        if (parity == 0) {
            int trap = 5 / 0;
        }
        // Advances the counter after the assignment; the stored database is unaffected.
        callStateB = (callStateA + 49) % 128;
        return mDatabase;
    }

    /**
     * Returns impl.mCallbacks for the null check that guards the destructive-migration loop in
     * dropAllTables, and advances the shared counters.
     */
    static List callbacksForDropCheck(MepCrashlyticsDatabase_Impl impl) {
        int state = callStateA = (callStateB + 9) % 128;
        List mCallbacks = impl.mCallbacks;
        int next = state + 49;
        callStateB = next % 128;
        if (next % 2 == 0) {
            int trap = 0 / 0;
        }
        return mCallbacks;
    }

    /**
     * Returns impl.mCallbacks for the null check in onCreate. It reads callStateA once into a
     * local and derives both counter updates from that one snapshot.
     */
    static List callbacksForCreateCheck(MepCrashlyticsDatabase_Impl impl) {
        int stateA = MepCrashlyticsDatabase_Impl.callStateA;
        int next = stateA + 49;
        callStateB = next % 128;
        int parity = next % 2;
        List mCallbacks = impl.mCallbacks;
        if (parity == 0) {
            throw null;
        }
        stateA += 87;
        callStateB = stateA % 128;
        if (stateA % 2 == 0) {
            int trap = 66 / 0;
        }
        return mCallbacks;
    }

    /**
     * Returns impl.mCallbacks so that dropAllTables can read its size before looping; the size is
     * taken once, so the loop bound does not change while callbacks run.
     */
    static List callbacksForDropSize(MepCrashlyticsDatabase_Impl impl) {
        int state = callStateA = (callStateB + 25) % 128;
        List mCallbacks = impl.mCallbacks;
        int next = state + 43;
        callStateB = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return mCallbacks;
    }

    /**
     * Delegates to RoomDatabase.internalInitInvalidationTracker for the given database, which lets
     * the open-callback path start table invalidation tracking on the live connection.
     */
    static void initInvalidationTracker(MepCrashlyticsDatabase_Impl impl, SupportSQLiteDatabase db) {
        int state = callStateB + 21;
        callStateA = state % 128;
        int parity = state % 2;
        impl.internalInitInvalidationTracker(db);
        if (parity != 0) {
            int trap = 28 / 0;
        }
    }

    /**
     * Double-checked lazy creation: a non-null volatile field is returned without locking;
     * otherwise the field is re-checked under the instance lock, so concurrent first calls build
     * exactly one CardDaoImpl3 bound to this database.
     */
    @Override
    public CardAliasDao getHelperDao() {
        CardAliasDao cardAliasDao;
        if (this.helperDao != null) {
            return this.helperDao;
        }
        synchronized (this) {
            // The second null check is needed because another thread may have created the DAO
            // between the unlocked check and acquiring the lock.
            if (this.helperDao == null) {
                this.helperDao = new CardDaoImpl3(this);
            }
            cardAliasDao = this.helperDao;
        }
        return cardAliasDao;
    }

    /**
     * Same double-checked pattern as getHelperDao, creating one CardDaoImpl2 for this database on
     * first use.
     */
    @Override
    public CardItemDao getSettingsDao() {
        CardItemDao cardItemDao;
        if (this.settingsDao != null) {
            return this.settingsDao;
        }
        synchronized (this) {
            if (this.settingsDao == null) {
                this.settingsDao = new CardDaoImpl2(this);
            }
            cardItemDao = this.settingsDao;
        }
        return cardItemDao;
    }

    /**
     * Same double-checked pattern, creating one CardDaoImpl5 for this database on first use.
     */
    @Override
    public CardEntryDao getEventDao() {
        CardEntryDao cardEntryDao;
        if (this.eventDao != null) {
            return this.eventDao;
        }
        synchronized (this) {
            if (this.eventDao == null) {
                this.eventDao = new CardDaoImpl5(this);
            }
            cardEntryDao = this.eventDao;
        }
        return cardEntryDao;
    }

    /**
     * Returns impl.mCallbacks for the size read in onCreate. It has no branch: it only advances
     * callStateB from callStateA and then callStateA from the new callStateB.
     */
    static List callbacksForCreateSize(MepCrashlyticsDatabase_Impl impl) {
        int state = callStateB = (callStateA + 113) % 128;
        List mCallbacks = impl.mCallbacks;
        callStateA = (state + 17) % 128;
        return mCallbacks;
    }

    /**
     * Returns impl.mCallbacks for each element fetch in onCreate. The list is fetched anew on each
     * iteration rather than cached by the caller.
     */
    static List callbacksForCreateItem(MepCrashlyticsDatabase_Impl impl) {
        int stateB = MepCrashlyticsDatabase_Impl.callStateB;
        int next = stateB + 97;
        callStateA = next % 128;
        int parity = next % 2;
        List mCallbacks = impl.mCallbacks;
        if (parity != 0) {
            int trap = 15 / 0;
        }
        stateB += 87;
        callStateA = stateB % 128;
        if (stateB % 2 != 0) {
            throw null;
        }
        return mCallbacks;
    }

    /**
     * Returns impl.mCallbacks for the null check in onOpen.
     */
    static List callbacksForOpenCheck(MepCrashlyticsDatabase_Impl impl) {
        int state = callStateB = (callStateA + 99) % 128;
        List mCallbacks = impl.mCallbacks;
        int next = state + 95;
        callStateA = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return mCallbacks;
    }

    /**
     * Returns impl.mCallbacks for each element fetch in the onOpen loop. It writes callStateB
     * twice from the same callStateA snapshot, so only the second value is kept.
     */
    static List callbacksForOpenItem(MepCrashlyticsDatabase_Impl impl) {
        int stateA = MepCrashlyticsDatabase_Impl.callStateA;
        callStateB = (stateA + 123) % 128;
        List mCallbacks = impl.mCallbacks;
        int next = stateA + 63;
        callStateB = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return mCallbacks;
    }

    /**
     * Returns impl.mCallbacks for the size read in onOpen, with two writes to callStateB of which
     * the second is kept.
     */
    static List callbacksForOpenSize(MepCrashlyticsDatabase_Impl impl) {
        int stateA = MepCrashlyticsDatabase_Impl.callStateA;
        callStateB = (stateA + 111) % 128;
        List mCallbacks = impl.mCallbacks;
        callStateB = (stateA + 35) % 128;
        return mCallbacks;
    }

    /**
     * Fills keyBytes and keyOffset. It is package-visible and static, so calling it again resets
     * both fields.
     */
    static void initKey() {
        keyBytes = new byte[]{};
        keyOffset = 172;
    }

    /**
     * 将密钥字节数组解码为字符串。
     */
    private static void decodeBytes(short type, byte length, byte offset, Object[] result) {
        // Builds a string one byte at a time. The first byte is length + 107, and each following
        // byte is the previous one minus keyBytes at a cursor that starts at offset + 4 and moves
        // forward one step before each read.
        byte[] source = keyBytes;
        int value = length + 107;
        // The output holds type * 3 + 1 bytes, so type 0 yields one character and type 2 yields
        // seven. The bytes read from source are last in number, one fewer than written, at cursor
        // positions offset + 5 through offset + 4 + last.
        int last = type * 3;
        int index = offset + 4;
        byte[] out = new byte[last + 1];
        int position;
        if (source == null) {
            value = last + -index;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            // Only the low 8 bits of the running value survive the byte cast, so the subtraction
            // wraps modulo 256.
            out[position] = (byte) value;
            index++;
            if (position == last) {
                // The String(byte[], int hibyte) constructor with hibyte 0 turns each byte into
                // the char with that unsigned value, so no charset is involved and every byte maps
                // to a character in 0..255.
                result[0] = new String(out, 0);
                return;
            }
            position++;
            // The cursor was advanced before this read, so the first subtracted byte is at offset
            // + 5, not offset + 4.
            value += -source[index];
        }
    }

    // 按标志位选择字节、字符或整型数组作为来源，经替换表还原字符串。
    private static void decodeText(int[] charArray, int offset, String prefix, String suffix, Object[] result) {
        try {
            // The optional suffix supplies the byte source and the optional prefix the char
            // source; either may be null, and the int array is the third source. Only one of them
            // is read, as chosen by the flags below.
            byte[] bytes = (byte[]) (suffix != null ? suffix.getBytes("") : suffix);
            Object chars;
            if (prefix != null) {
                int step = cipherStateB + 29;
                cipherStateA = step % 128;
                if (step % 2 != 0) {
                    chars = prefix.toCharArray();
                    int trap = 62 / 0;
                } else {
                    chars = prefix.toCharArray();
                }
            } else {
                chars = prefix;
            }
            char[] prefixChars = (char[]) chars;
            IndexCursor indexCursor = new IndexCursor();
            // When substitutionTable is set, a mapped copy replaces it in the local only; the
            // static table itself is never modified here.
            char[] table = substitutionTable;
            if (table != null) {
                int length = table.length;
                char[] mapped = new char[length];
                for (int index = 0; index < length; index++) {
                    char entry = table[index];
                    char charValue;
                    try {
                        // Each table entry goes through a cached reflective int-to-Character
                        // method. On a cache miss the Method is resolved once via
                        // ReflectionCache.findClass and getMethod and stored under the same
                        // integer key, so later entries and calls skip the lookup.
                        Object[] args = {(int) entry};
                        Map<Integer, Object> cache = ReflectionCache.cache;
                        Object method = cache.get(-1718008995);
                        if (method == null) {
                            int classId = 140 - MotionEvent.axisFromString("");
                            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                            method = ((Class) ReflectionCache.findClass(classId,
                                    (char) (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
                                    TextUtils.getOffsetBefore("", 0) + 43)).getMethod("", int.class);
                            cache.put(-1718008995, method);
                        }
                        charValue = (Character) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    mapped[index] = charValue;
                }
                table = mapped;
            }
            // The per-character subtrahend is the result of a cached reflective int-to-int method
            // applied to textKeySeed, computed once per call before any character is decoded.
            int keySeed = MepCrashlyticsDatabase_Impl.textKeySeed;
            int secA;
            try {
                Object[] args = {keySeed};
                Map<Integer, Object> cache = ReflectionCache.cache;
                Object method = cache.get(-1487268428);
                if (method == null) {
                    Class target = (Class) ReflectionCache.findClass(1359
                            - Gravity.getAbsoluteGravity(0, 0), (char) (View.MeasureSpec.getMode(0) + 57765),
                            (ViewConfiguration.getTouchSlop() >> 8) + 47);
                    byte first = (byte) 0;
                    byte second = (byte) (first + 1);
                    Object[] name = new Object[1];
                    // The Method name comes from decodeBytes with type 0, so it is a single
                    // character; the Method is cached afterwards, so this decode happens only on
                    // the first cache miss.
                    decodeBytes(first, second, (byte) -second, name);
                    method = target.getMethod((String) name[0], int.class);
                    cache.put(-1487268428, method);
                }
                secA = (Integer) ((Method) method).invoke(null, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // Byte path. It is taken whenever decodeFromBytes is set, and it returns directly, so
            // the later paths never run in that case.
            if (decodeFromBytes) {
                int step = cipherStateA + 1;
                cipherStateB = step % 128;
                int parity = step % 2;
                // The cursor length and the output size are both set to the source length, so an
                // empty source produces an empty string without entering the loop body.
                char[] decoded = new char[indexCursor.length = bytes.length];
                indexCursor.index = 0;
                while (true) {
                    int index = indexCursor.index;
                    int length = indexCursor.length;
                    if (index < length) {
                        cipherStateA = (cipherStateB + 113) % 128;
                        length--;
                        // Reads the source back to front: with length 3, index 0 reads bytes[2],
                        // index 1 reads bytes[1] and index 2 reads bytes[0]. Each value plus
                        // offset indexes the table, and the character is the table entry minus
                        // secA.
                        decoded[index] = (char) (table[bytes[length - index] + offset] - secA);
                        try {
                            Object[] args = new Object[2];
                            // The cursor is passed as both arguments to a cached reflective
                            // method. Nothing else in this loop writes indexCursor.index, so
                            // termination depends on that method moving the index forward.
                            args[1] = indexCursor;
                            args[0] = indexCursor;
                            Map<Integer, Object> cache = ReflectionCache.cache;
                            Object method = cache.get(1426998958);
                            if (method == null) {
                                int classId = 94 - (ViewConfiguration.getTapTimeout() >> 16);
                                char classKey = (char) (TextUtils.indexOf("", '0', 0, 0) + 46450);
                                float minVolume = AudioTrack.getMinVolume();
                                method = ((Class) ReflectionCache.findClass(classId, classKey,
                                        47 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1)))
                                        .getMethod("", Object.class, Object.class);
                                cache.put(1426998958, method);
                            }
                            ((Method) method).invoke(null, args);
                            // Jumps back to re-read the cursor after it has been advanced
                            // reflectively; the loop exits only when index reaches length.
                            continue;
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                    }
                    // The result is returned through the one-element array, as with every decoder
                    // in this class.
                    result[0] = new String(decoded);
                    return;
                }
            }
            // Char path. It is reached only when decodeFromBytes is false and mirrors the byte
            // path, except that it subtracts the offset from each prefix character before the
            // table lookup.
            if (decodeFromChars) {
                char[] decoded = new char[indexCursor.length = prefixChars.length];
                indexCursor.index = 0;
                while (true) {
                    int index = indexCursor.index;
                    int length = indexCursor.length;
                    if (index < length) {
                        cipherStateB = (cipherStateA + 3) % 128;
                        length--;
                        // Same reversed traversal as the byte path, but the offset is subtracted
                        // rather than added before indexing the table.
                        decoded[index] = (char) (table[prefixChars[length - index] - offset] - secA);
                        try {
                            Object[] args = new Object[2];
                            args[1] = indexCursor;
                            args[0] = indexCursor;
                            Map<Integer, Object> cache = ReflectionCache.cache;
                            Object method = cache.get(1426998958);
                            if (method == null) {
                                method = ((Class) ReflectionCache.findClass(142
                                        - AndroidCharacter.getMirror('0'),
                                        (char) (46448 - android.os.Process.getGidForName("")),
                                        (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 47))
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
                    result[0] = new String(decoded);
                    return;
                }
            }
            // Int array path. It is used when both flags are false and, unlike the other two
            // paths, advances the index itself instead of through a reflective call.
            char[] decoded = new char[indexCursor.length = charArray.length];
            indexCursor.index = 0;
            while (true) {
                int index = indexCursor.index;
                int length = indexCursor.length;
                if (index >= length) {
                    break;
                }
                int step = cipherStateA + 111;
                cipherStateB = step % 128;
                if (step % 2 == 0) {
                    length--;
                    decoded[index] = (char) (table[charArray[length / index] >>> offset] >>> secA);
                    index %= 0;
                } else {
                    length--;
                    // Same reversed lookup with subtracted offset as the char path, applied to the
                    // int array.
                    decoded[index] = (char) (table[charArray[length - index] - offset] - secA);
                    index++;
                }
                // Writes the local index back to the cursor so that the next iteration reads the
                // advanced value.
                indexCursor.index = index;
            }
            result[0] = new String(decoded);
        } catch (Throwable thrown) {
            // Rethrows whatever the decode raised without wrapping; sneakyThrow's return type only
            // lets the compiler treat this path as ending.
            throw sneakyThrow(thrown);
        }
    }

    // 通过反射缓存逐字符解码 charTable 中的一段。
    private static void decodeChars(int count, int start, char key, Object[] result) {
        try {
            // Two-pass decode. The first pass turns each encoded char into a long through two
            // cached reflective methods. The second pass narrows each long to a char.
            // DecodeState2.position is the shared cursor for both passes.
            DecodeState2 decodeState2 = new DecodeState2();
            // One long per output character; a count of zero skips both loops and yields an empty
            // string.
            long[] values = new long[count];
            decodeState2.position = 0;
            while (true) {
                int position = decodeState2.position;
                if (position < count) {
                    // The read position is start plus the cursor, so the segment is
                    // charTable[start, start + count).
                    char encoded = charTable[start + position];
                    Map<Integer, Object> cache;
                    Long mixed;
                    try {
                        Object[] args = {(int) encoded};
                        cache = ReflectionCache.cache;
                        // First transform: a cached reflective int-to-Long method applied to the
                        // encoded char. Its result feeds the mixing call below together with the
                        // position, charSeed and key.
                        Object method = cache.get(-1310419349);
                        if (method == null) {
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            Class target = (Class) ReflectionCache.findClass((elapsedRealtime < 0L ? -1
                                    : elapsedRealtime == 0L ? 0 : 1) + 324,
                                    (char) (18589 - View.MeasureSpec.makeMeasureSpec(0, 0)),
                                    (KeyEvent.getMaxKeyCode() >> 16) + 47);
                            byte first = (byte) 0;
                            byte second = (byte) first;
                            Object[] name = new Object[1];
                            decodeBytes(first, second, (byte) (second - 1), name);
                            method = target.getMethod((String) name[0], int.class);
                            cache.put(-1310419349, method);
                        }
                        // The unboxing result is discarded, but the call still fails with a
                        // NullPointerException if the reflective method returned null.
                        mixed = (Long) ((Method) method).invoke(null, args);
                        mixed.longValue();
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // The position is widened to long because the mixing method is looked up with
                    // three long parameters and one int parameter.
                    long index = decodeState2.position;
                    long seed = charSeed;
                    long longValue;
                    try {
                        Object[] args = new Object[4];
                        args[3] = (int) key;
                        args[2] = seed;
                        args[1] = index;
                        args[0] = mixed;
                        // The mixing method is resolved once under its own key. Its name is
                        // decoded by decodeBytes using keyBytes.length as the length argument, so
                        // the name depends on the size of keyBytes at first use.
                        Object method = cache.get(-586668903);
                        if (method == null) {
                            Class target = (Class) ReflectionCache.findClass(1211 - Color.blue(0),
                                    (char) TextUtils.indexOf("", "", 0, 0),
                                    53 - (byte) KeyEvent.getModifierMetaStateMask());
                            // keyBytes.length is narrowed to a byte; for lengths above 127 it
                            // wraps to a negative span before reaching decodeBytes.
                            byte span = (byte) keyBytes.length;
                            Object[] name = new Object[1];
                            decodeBytes((byte) 0, span, (byte) (span - 5), name);
                            String methodName = (String) name[0];
                            Class[] types = new Class[4];
                            Class<Long> longType = long.class;
                            types[0] = longType;
                            types[1] = longType;
                            types[2] = longType;
                            types[3] = int.class;
                            method = target.getMethod(methodName, types);
                            cache.put(-586668903, method);
                        }
                        longValue = (Long) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // Keeps the full long; only the low 16 bits survive when the second pass
                    // narrows it to a char.
                    values[position] = longValue;
                    // Advances the cursor through a cached reflective method that receives the
                    // state object twice. No other statement in this loop changes
                    // decodeState2.position.
                    try {
                        Object[] args = new Object[2];
                        args[1] = decodeState2;
                        args[0] = decodeState2;
                        Object method = cache.get(1912590622);
                        if (method == null) {
                            Class target = (Class) ReflectionCache.findClass((ViewConfiguration.getMaximumDrawingCacheSize()
                                    >> 24) + 184, (char) (14225 - (ViewConfiguration.getPressedStateDuration() >> 16)),
                                    46 - android.os.Process.getGidForName(""));
                            byte first = (byte) 0;
                            byte second = (byte) (first + 2);
                            Object[] name = new Object[1];
                            decodeBytes(first, second, (byte) (second - 3), name);
                            method = target.getMethod((String) name[0], Object.class, Object.class);
                            cache.put(1912590622, method);
                        }
                        ((Method) method).invoke(null, args);
                        // Returns to the loop head so that the next position is read from the
                        // advanced cursor.
                        continue;
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                }
                // Second pass. The cursor is reset to 0 so that the same reflective advance drives
                // the copy from values into chars.
                char[] chars = new char[count];
                decodeState2.position = 0;
                cipherStateA = (cipherStateB + 117) % 128;
                while (true) {
                    int current = decodeState2.position;
                    if (current < count) {
                        // Narrowing long to char keeps the low 16 bits; for example 65601
                        // (0x10041) becomes 0x0041.
                        chars[current] = (char) (int) values[current];
                        try {
                            Object[] args = new Object[2];
                            args[1] = decodeState2;
                            args[0] = decodeState2;
                            Map<Integer, Object> cache = ReflectionCache.cache;
                            Object method = cache.get(1912590622);
                            if (method == null) {
                                int classId = 184 - View.MeasureSpec.getSize(0);
                                float complexToFloat = TypedValue.complexToFloat(0);
                                float pointLength = PointF.length(0.0F, 0.0F);
                                Class target = (Class) ReflectionCache.findClass(classId,
                                        (char) ((complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 14225),
                                        (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 47);
                                byte first = (byte) 0;
                                byte second = (byte) (first + 2);
                                Object[] name = new Object[1];
                                decodeBytes(first, second, (byte) (second - 3), name);
                                method = target.getMethod((String) name[0], Object.class, Object.class);
                                cache.put(1912590622, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        cipherStateA = (cipherStateB + 27) % 128;
                        continue;
                    }
                    // Produces the string from all count characters; the caller interns it before
                    // use.
                    result[0] = new String(chars);
                    return;
                }
            }
        } catch (Throwable thrown) {
            // Unchecked rethrow of any failure, including reflective resolution errors, so callers
            // see the original exception type.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Runs three table-clearing statements in one transaction, then a query whose cursor is closed
     * at once, then, only outside any transaction, one more statement. The success path and the
     * failure path end the transaction the same way, and the failure path then rethrows.
     */
    @Override
    public void clearAllTables() {
        callStateA = (callStateB + 113) % 128;
        // RoomDatabase rejects this call on the main thread, because the statements below block on
        // disk I/O.
        super.assertNotMainThread();
        // The writable connection is fetched once and reused both inside and after the
        // transaction.
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            // Starting the transaction before the statements means that a failure part-way through
            // rolls all three back, since endTransaction without setTransactionSuccessful does not
            // commit.
            super.beginTransaction();
            int firstShift = TextUtils.indexOf("", '0') + 128;
            Object[] firstSql = new Object[1];
            // Each statement is decoded just before it runs; its length, start and key are fixed
            // constants adjusted by platform calls on empty or zero inputs or by the sign of a
            // clock reading.
            decodeText(null, firstShift, null,
                    "",
                    firstSql);
            // Interning is optional for execSQL, but it makes repeated calls share one String
            // instance.
            writableDatabase.execSQL(((String) firstSql[0]).intern());
            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
            int secondLength = (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 21;
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            int secondStart = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 75;
            char secondKey = (char) (31741 - MotionEvent.axisFromString(""));
            Object[] secondSql = new Object[1];
            // The second statement comes from charTable through decodeChars, unlike the first,
            // which comes from decodeText.
            decodeChars(secondLength, secondStart, secondKey, secondSql);
            writableDatabase.execSQL(((String) secondSql[0]).intern());
            int thirdLength = (android.os.Process.myTid() >> 22) + 26;
            long cpuTimeForThird = android.os.Process.getElapsedCpuTime();
            int thirdStart = 97 - (cpuTimeForThird < 0L ? -1 : cpuTimeForThird == 0L ? 0 : 1);
            double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
            char thirdKey = (char) (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1);
            Object[] thirdSql = new Object[1];
            decodeChars(thirdLength, thirdStart, thirdKey, thirdSql);
            writableDatabase.execSQL(((String) thirdSql[0]).intern());
            // Marks the transaction for commit; the commit itself happens in endTransaction after
            // the try block.
            super.setTransactionSuccessful();
        } catch (Throwable e) {
            // Failure path: ends the transaction without the success mark, so everything run
            // inside it is rolled back before the same trailing query and statement are attempted.
            super.endTransaction();
            float maxVolume = AudioTrack.getMaxVolume();
            int queryLength = 28 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
            int queryStart = (ViewConfiguration.getWindowTouchSlop() >> 8) + 122;
            char queryKey = (char) (-1 - TextUtils.lastIndexOf("", '0', 0));
            Object[] querySql = new Object[1];
            // The query is run only for its effect; its cursor is closed immediately and no row is
            // read.
            decodeChars(queryLength, queryStart, queryKey, querySql);
            writableDatabase.query(((String) querySql[0]).intern()).close();
            // The follow-up statement is skipped while a transaction is still open on this
            // connection, for example when this call is nested inside an outer transaction.
            if (!writableDatabase.inTransaction()) {
                int followUpLength = (ViewConfiguration.getWindowTouchSlop() >> 8) + 6;
                int followUpStart = ExpandableListView.getPackedPositionChild(0L) + 150;
                char followUpKey = (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                Object[] followUpSql = new Object[1];
                decodeChars(followUpLength, followUpStart, followUpKey, followUpSql);
                writableDatabase.execSQL(((String) followUpSql[0]).intern());
                callStateB = (callStateA + 31) % 128;
            }
            // Rethrows the original failure after the cleanup statements, so callers still see why
            // the clear failed.
            throw e;
        }
        // Success path: commits the transaction before the trailing query and the inTransaction
        // check.
        super.endTransaction();
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        int queryLength = (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 26;
        int queryStart = 122 - TextUtils.getOffsetBefore("", 0);
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        char queryKey = (char) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 1);
        Object[] querySql = new Object[1];
        decodeChars(queryLength, queryStart, queryKey, querySql);
        // Same trailing query as the failure path; it runs after the commit, and its cursor is
        // closed without reading rows.
        writableDatabase.query(((String) querySql[0]).intern()).close();
        // As on the failure path, the follow-up runs only when no transaction is active on the
        // connection.
        if (!writableDatabase.inTransaction()) {
            int step = callStateB + 65;
            callStateA = step % 128;
            Object followUp;
            // Two branches compute the follow-up segment's length, start and key from different
            // expressions; only one is decoded, and the chosen string is then executed once.
            if (step % 2 != 0) {
                int followUpLength = 16 << View.resolveSize(0, 0);
                int followUpStart = 26500 >> TextUtils.indexOf("", '\u0010', 0, 1);
                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 1);
                char followUpKey = (char) (-1 >> (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1));
                Object[] followUpSql = new Object[1];
                decodeChars(followUpLength, followUpStart, followUpKey, followUpSql);
                followUp = followUpSql[0];
            } else {
                int followUpLength = 6 - View.resolveSize(0, 0);
                int followUpStart = 148 - TextUtils.indexOf("", '0', 0, 0);
                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                char followUpKey = (char) (-1 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1));
                Object[] followUpSql = new Object[1];
                decodeChars(followUpLength, followUpStart, followUpKey, followUpSql);
                followUp = followUpSql[0];
            }
            // Runs the follow-up statement chosen by whichever branch was taken.
            writableDatabase.execSQL(((String) followUp).intern());
        }
    }

    /**
     * 创建 Crashlytics 数据库的失效追踪器。
     */
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The tracker gets empty shadow-table and view maps, so it observes only the three base
        // tables named below.
        HashMap shadowTablesMap = new HashMap<>(0);
        HashMap viewTables = new HashMap<>(0);
        int firstShift = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 127;
        // Three table names: two from decodeText and the third from charTable through decodeChars,
        // interned before use.
        String[] tableNames = new String[3];
        Object[] firstName = new Object[1];
        decodeText(null, firstShift, null, "", firstName);
        tableNames[0] = ((String) firstName[0]).intern();
        int secondShift = 127 - Gravity.getAbsoluteGravity(0, 0);
        Object[] secondName = new Object[1];
        decodeText(null, secondShift, null, "", secondName);
        tableNames[1] = ((String) secondName[0]).intern();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        int thirdLength = 13 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
        int thirdStart = AndroidCharacter.getMirror('0') + 16;
        char thirdKey = (char) (36346 - Color.argb(0, 0, 0, 0));
        Object[] thirdName = new Object[1];
        decodeChars(thirdLength, thirdStart, thirdKey, thirdName);
        tableNames[2] = ((String) thirdName[0]).intern();
        // InvalidationTracker watches these tables so that observers and live queries are notified
        // when they change; the names must match the tables that createAllTables creates.
        InvalidationTracker tracker = new InvalidationTracker(this, shadowTablesMap, viewTables, tableNames);
        callStateA = (callStateB + 59) % 128;
        return tracker;
    }

    /**
     * 创建数据库打开助手。
     * <p>
     * 此方法配置 Room 数据库的初始化和模式验证。
     */
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Captured so that the delegate's methods can pass this database to the static helpers
        // that read mCallbacks and set mDatabase.
        MepCrashlyticsDatabase_Impl outer = this;

        // The delegate is built with schema version 2. RoomOpenHelper calls its methods to create,
        // drop, open, migrate and validate the schema, and each statement and name it uses is
        // decoded from the delegate's own char table.
        RoomOpenHelper.Delegate delegate = new RoomOpenHelper.Delegate(2) {
            // The delegate's own key bytes for decodeRawBytes. They are set by the delegate's
            // initKey in its static initializer, separately from the outer keyBytes.
            public static byte[] delegateKeyBytes = null;
            public static int delegateKeyOffset = 0;
            // Counters kept in 0..127, like those of the outer class. delegateStateA/B drive
            // decodeSegment, and counterA/B are advanced by the lifecycle methods.
            private static int delegateStateA;
            private static int delegateStateB;
            private static int counterA;
            private static int counterB;
            // Encoded source for decodeSegment: 1290 chars read from a byte buffer, and every
            // segment used by the delegate must lie within it.
            private static char[] delegateCharTable;
            private static long delegateSeed;

            static {
                // Runs before the table is filled, so delegateKeyBytes is set before any
                // decodeRawBytes call.
                initKey();
                // 初始化静态字段
                delegateStateA = 0;
                delegateStateB = 1;
                counterA = 0;
                counterB = 1;
                // The table size is fixed at 1290 chars; the largest start used by the delegate is
                // within it.
                char[] chars = new char[1290];
                try {
                    // asCharBuffer reads pairs of bytes big-endian, ByteBuffer's default order, so
                    // 1290 chars need at least 2580 source bytes; a shorter source makes get throw
                    // BufferUnderflowException.
                    ByteBuffer.wrap(""
                            .getBytes("")).asCharBuffer().get(chars, 0, 1290);
                } catch (UnsupportedEncodingException ex) {
                    throw sneakyThrow(ex);
                }
                // Only assigned after the full read succeeds, so decodeSegment never sees a partly
                // filled table.
                delegateCharTable = chars;
                // Seed passed unchanged to the mixing method for every character decodeSegment
                // produces.
                delegateSeed = -1610391044197232620L;
            }

            // 通过反射缓存逐字符解码 delegateCharTable 中的一段。
            private static void decodeSegment(int count, int offset, char salt, Object[] result) {
                try {
                    // Same two-pass scheme as the outer decodeChars: a reflective transform, then
                    // a four-argument mix of value, position, delegateSeed and salt, then
                    // narrowing to char. The difference is that method names are decoded by
                    // decodeRawBytes from delegateKeyBytes.
                    DecodeState2 decodeState2 = new DecodeState2();
                    long[] values = new long[count];
                    decodeState2.position = 0;
                    delegateStateB = (delegateStateA + 105) % 128;
                    while (true) {
                        int position = decodeState2.position;
                        if (position < count) {
                            // Reads delegateCharTable[offset, offset + count); callers must keep
                            // offset + count within 1290.
                            char encoded = delegateCharTable[offset + position];
                            Map<Integer, Object> cache;
                            Long mixed;
                            try {
                                Object[] args = {(int) encoded};
                                cache = ReflectionCache.cache;
                                // Shares the same cache keys as the outer decodeChars. Whichever
                                // decoder resolves a Method first stores it, and the other reuses
                                // that Method without decoding its own name.
                                Object method = cache.get(-1310419349);
                                if (method == null) {
                                    int classId = (ViewConfiguration.getWindowTouchSlop() >> 8) + 325;
                                    double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                    Class target = (Class) ReflectionCache.findClass(classId,
                                            (char) ((convertQuartSecToDecDegrees > 0.0 ? 1
                                            : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 18589),
                                            View.MeasureSpec.getMode(0) + 47);
                                    byte first = (byte) 0;
                                    byte second = (byte) first;
                                    Object[] name = new Object[1];
                                    decodeRawBytes(first, second, (byte) second, name);
                                    method = target.getMethod((String) name[0], int.class);
                                    cache.put(-1310419349, method);
                                }
                                // The transform result must be a non-null Long; unboxing a null
                                // would throw here.
                                mixed = (Long) ((Method) method).invoke(null, args);
                                mixed.longValue();
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            long index = decodeState2.position;
                            long seed = delegateSeed;
                            long longValue;
                            try {
                                Object[] args = new Object[4];
                                args[3] = (int) salt;
                                args[2] = seed;
                                args[1] = index;
                                // Argument order matches the lookup signature (long, long, long,
                                // int): transformed value, position, seed, salt.
                                args[0] = mixed;
                                Object method = cache.get(-586668903);
                                if (method == null) {
                                    Class target = (Class) ReflectionCache.findClass((ViewConfiguration.getScrollDefaultDelay()
                                            >> 16) + 1211, (char) TextUtils.getOffsetBefore("", 0),
                                            KeyEvent.getDeadChar(0, 0) + 54);
                                    byte first = (byte) 0;
                                    byte second = (byte) (first + 2);
                                    Object[] name = new Object[1];
                                    decodeRawBytes(first, second, (byte) (second - 2), name);
                                    String methodName = (String) name[0];
                                    Class[] types = new Class[4];
                                    Class<Long> longType = long.class;
                                    types[0] = longType;
                                    types[1] = longType;
                                    types[2] = longType;
                                    types[3] = int.class;
                                    method = target.getMethod(methodName, types);
                                    cache.put(-586668903, method);
                                }
                                longValue = (Long) ((Method) method).invoke(null, args);
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            // Stores the mixed value; the second pass narrows it to the char that
                            // ends up in the result.
                            values[position] = longValue;
                            try {
                                Object[] args = new Object[2];
                                args[1] = decodeState2;
                                args[0] = decodeState2;
                                Object method = cache.get(1912590622);
                                if (method == null) {
                                    double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                    int classId = 184 - (convertQuartSecToDecDegrees > 0.0 ? 1
                                            : convertQuartSecToDecDegrees == 0.0 ? 0 : -1);
                                    char classKey = (char) (14225 - View.combineMeasuredStates(0, 0));
                                    long elapsedRealtime = SystemClock.elapsedRealtime();
                                    Class target = (Class) ReflectionCache.findClass(classId, classKey,
                                            (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 46);
                                    byte first = (byte) 0;
                                    byte second = (byte) (first + 1);
                                    Object[] name = new Object[1];
                                    decodeRawBytes(first, second, (byte) (second - 1), name);
                                    method = target.getMethod((String) name[0], Object.class, Object.class);
                                    cache.put(1912590622, method);
                                }
                                ((Method) method).invoke(null, args);
                                // Loops back to read the cursor after the reflective advance;
                                // nothing else in this loop moves the position.
                                continue;
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                        }
                        // Second pass: the cursor is reset and driven by the same reflective
                        // advance while each stored long is copied into the output.
                        char[] charData = new char[count];
                        decodeState2.position = 0;
                        delegateStateB = (delegateStateA + 47) % 128;
                        while (true) {
                            int currentPosition = decodeState2.position;
                            if (currentPosition < count) {
                                int step = delegateStateA + 27;
                                delegateStateB = step % 128;
                                if (step % 2 == 0) {
                                    charData[currentPosition] = (char) (int) values[currentPosition];
                                    try {
                                        Object[] args = new Object[2];
                                        args[1] = decodeState2;
                                        args[0] = decodeState2;
                                        Map<Integer, Object> cache = ReflectionCache.cache;
                                        Object method = cache.get(1912590622);
                                        if (method == null) {
                                            int classId = (byte) KeyEvent.getModifierMetaStateMask() + 185;
                                            char classKey = (char) (14225 - Color.red(0));
                                            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                                            Class target = (Class) ReflectionCache.findClass(classId, classKey,
                                                    (currentThreadTimeMillis < -1L ? -1
                                                    : currentThreadTimeMillis == -1L ? 0 : 1) + 46);
                                            byte first = (byte) 0;
                                            byte second = (byte) (first + 1);
                                            Object[] name = new Object[1];
                                            decodeRawBytes(first, second, (byte) (second - 1), name);
                                            method = target.getMethod((String) name[0], Object.class, Object.class);
                                            cache.put(1912590622, method);
                                        }
                                        ((Method) method).invoke(null, args);
                                    } catch (Throwable e) {
                                        Throwable cause = e.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw e;
                                    }
                                    throw null;
                                }
                                // Keeps the low 16 bits of the mixed value as the output character
                                // at this position.
                                charData[currentPosition] = (char) (int) values[currentPosition];
                                try {
                                    Object[] args = new Object[2];
                                    args[1] = decodeState2;
                                    args[0] = decodeState2;
                                    Map<Integer, Object> cache = ReflectionCache.cache;
                                    Object method = cache.get(1912590622);
                                    if (method == null) {
                                        Class target = (Class) ReflectionCache.findClass(KeyEvent.getDeadChar(0,
                                                0) + 184, (char) (TextUtils.indexOf("", "") + 14225),
                                                46 - MotionEvent.axisFromString(""));
                                        byte first = (byte) 0;
                                        byte second = (byte) (first + 1);
                                        Object[] name = new Object[1];
                                        decodeRawBytes(first, second, (byte) (second - 1), name);
                                        method = target.getMethod((String) name[0], Object.class, Object.class);
                                        cache.put(1912590622, method);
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
                            // 将 char[] 转换为 String 并存储结果
                            result[0] = new String(charData);
                            return;
                        }
                    }
                } catch (Throwable t) {
                    // Unchecked rethrow, so schema creation and validation fail with the decoder's
                    // original exception.
                    throw sneakyThrow(t);
                }
            }

            // Builds size = 1 - step * 3 bytes, starting from the value index * 2 + 107. Each
            // later byte adds delegateKeyBytes at a cursor that starts at 3 - shift * 4 and moves
            // forward before each read. For example, step -1 gives four bytes, and with shift 0
            // the reads come from positions 4, 5 and 6.
            private static void decodeRawBytes(short shift, int index, short step, Object[] output) {
                int value = index * 2 + 107;
                // Unlike decodeBytes, this decoder adds the source byte instead of subtracting it,
                // and it takes its length from step rather than from type.
                int position = 3 - shift * 4;
                int size = 1 - step * 3;
                byte[] source = delegateKeyBytes;
                byte[] bytes = new byte[size];
                int written;
                if (source == null) {
                    written = 0;
                    value += size;
                } else {
                    written = 0;
                }
                while (true) {
                    // The byte cast keeps the low 8 bits, so the running sum wraps modulo 256.
                    bytes[written] = (byte) value;
                    written++;
                    position++;
                    if (written == size) {
                        // hibyte 0 maps each byte to the char with that unsigned value, as in the
                        // outer decodeBytes.
                        output[0] = new String(bytes, 0);
                        return;
                    }
                    // The cursor was incremented before this read, so the first added byte is at
                    // the starting position plus one.
                    value += source[position];
                }
            }

            // Sets the delegate's key fields; its own static initializer calls it first.
            static void initKey() {
                delegateKeyBytes = new byte[]{};
                delegateKeyOffset = 159;
            }

            // Runs five decoded statements in order on a freshly created database. Each is decoded
            // immediately before it runs, and nothing is cached between calls.
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                counterB = (counterA + 25) % 128;
                int firstLength = 268 - ImageFormat.getBitsPerPixel(0);
                int firstStart = View.MeasureSpec.getSize(0);
                char firstSalt = (char) (63602 - (ViewConfiguration.getKeyRepeatDelay() >> 16));
                Object[] firstSql = new Object[1];
                // The first segment starts at offset 0 of the delegate table, and each later
                // statement reads from a higher start.
                decodeSegment(firstLength, firstStart, firstSalt, firstSql);
                db.execSQL(((String) firstSql[0]).intern());
                int secondLength = (byte) KeyEvent.getModifierMetaStateMask() + 167;
                float maxVolume = AudioTrack.getMaxVolume();
                int secondStart = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 268;
                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                char secondSalt = (char) ((currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 48253);
                Object[] secondSql = new Object[1];
                decodeSegment(secondLength, secondStart, secondSalt, secondSql);
                db.execSQL(((String) secondSql[0]).intern());
                int thirdLength = 172 - View.resolveSizeAndState(0, 0, 0);
                float scrollFriction = ViewConfiguration.getScrollFriction();
                int thirdStart = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 434;
                char thirdSalt = (char) (TextUtils.indexOf("", "") + 46290);
                Object[] thirdSql = new Object[1];
                decodeSegment(thirdLength, thirdStart, thirdSalt, thirdSql);
                db.execSQL(((String) thirdSql[0]).intern());
                int fourthLength = 136 - AndroidCharacter.getMirror('0');
                int fourthStart = (android.os.Process.myTid() >> 22) + 607;
                char fourthSalt = (char) (ViewConfiguration.getScrollBarSize() >> 8);
                Object[] fourthSql = new Object[1];
                decodeSegment(fourthLength, fourthStart, fourthSalt, fourthSql);
                db.execSQL(((String) fourthSql[0]).intern());
                double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                int fifthLength = 106 - (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1);
                int fifthStart = 695 - (KeyEvent.getMaxKeyCode() >> 16);
                char fifthSalt = (char) (TextUtils.indexOf("", "") + 60589);
                Object[] fifthSql = new Object[1];
                decodeSegment(fifthLength, fifthStart, fifthSalt, fifthSql);
                db.execSQL(((String) fifthSql[0]).intern());
                // Counter update only; table creation is complete at this point.
                counterB = (counterA + 107) % 128;
            }

            // Runs three decoded statements, then gives every registered callback
            // onDestructiveMigration, so callbacks see the database after the drops.
            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                counterB = (counterA + 21) % 128;
                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                int firstLength = (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 27;
                // Loop index for the callback walk, declared before the drops so that the loop
                // below can use it.
                int index = 0;
                int firstStart = 801 - View.combineMeasuredStates(0, 0);
                char firstSalt = (char) KeyEvent.keyCodeFromString("");
                Object[] firstSql = new Object[1];
                decodeSegment(firstLength, firstStart, firstSalt, firstSql);
                // Each drop statement is decoded right before it runs, from fixed starts in the
                // delegate table.
                db.execSQL(((String) firstSql[0]).intern());
                int secondLength = (ViewConfiguration.getTouchSlop() >> 8) + 29;
                int secondStart = View.MeasureSpec.getMode(0) + 829;
                char secondSalt = (char) (18981 - TextUtils.getTrimmedLength(""));
                Object[] secondSql = new Object[1];
                decodeSegment(secondLength, secondStart, secondSalt, secondSql);
                db.execSQL(((String) secondSql[0]).intern());
                int thirdLength = android.os.Process.getGidForName("") + 36;
                int thirdStart = 858 - ExpandableListView.getPackedPositionGroup(0L);
                float minVolume = AudioTrack.getMinVolume();
                char thirdSalt = (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
                Object[] thirdSql = new Object[1];
                decodeSegment(thirdLength, thirdStart, thirdSalt, thirdSql);
                db.execSQL(((String) thirdSql[0]).intern());
                // Callbacks are optional; a null list skips notification entirely.
                if (MepCrashlyticsDatabase_Impl.callbacksForDropCheck(outer) != null) {
                    int step = counterB + 81;
                    counterA = step % 128;
                    int parity = step % 2;
                    // The size is read once before the loop, so callbacks added during
                    // notification are not visited in this pass.
                    int size = MepCrashlyticsDatabase_Impl.callbacksForDropSize(outer).size();
                    while (index < size) {
                        int loopStep = counterB + 41;
                        counterA = loopStep % 128;
                        if (loopStep % 2 != 0) {
                            ((RoomDatabase.Callback) MepCrashlyticsDatabase_Impl.callbacksForDropItem(outer).get(index)).onDestructiveMigration(db);
                            index += 86;
                            continue;
                        }
                        ((RoomDatabase.Callback) MepCrashlyticsDatabase_Impl.callbacksForDropItem(outer).get(index)).onDestructiveMigration(db);
                        // The normal step visits each callback in list order.
                        index++;
                    }
                }
            }

            // Notifies every registered callback that the database was just created. With a null
            // callback list nothing happens.
            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                if (MepCrashlyticsDatabase_Impl.callbacksForCreateCheck(outer) != null) {
                    int step = counterA + 123;
                    counterB = step % 128;
                    int parity = step % 2;
                    // The size is fixed before the loop; each element is fetched through
                    // callbacksForCreateItem.
                    int size = MepCrashlyticsDatabase_Impl.callbacksForCreateSize(outer).size();
                    int index = 0;
                    while (index < size) {
                        int loopStep = counterA + 115;
                        counterB = loopStep % 128;
                        if (loopStep % 2 == 0) {
                            ((RoomDatabase.Callback) MepCrashlyticsDatabase_Impl.callbacksForCreateItem(outer).get(index)).onCreate(db);
                            index += 87;
                            continue;
                        }
                        ((RoomDatabase.Callback) MepCrashlyticsDatabase_Impl.callbacksForCreateItem(outer).get(index)).onCreate(db);
                        index++;
                    }
                }
            }

            // Attaches the opened connection to the database, starts invalidation tracking on it,
            // and only then tells callbacks it is open, so callbacks can already use the database
            // and its tracker.
            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                counterA = (counterB + 85) % 128;
                // Must come before the tracker setup and the callbacks, because both work on the
                // attached mDatabase.
                MepCrashlyticsDatabase_Impl.setDatabase(outer, db);
                // Starts invalidation tracking on the live connection before any callback runs
                // queries.
                MepCrashlyticsDatabase_Impl.initInvalidationTracker(outer, db);
                // Callbacks are optional; the size is read once from callbacksForOpenSize before
                // the loop.
                if (MepCrashlyticsDatabase_Impl.callbacksForOpenCheck(outer) != null) {
                    int size = MepCrashlyticsDatabase_Impl.callbacksForOpenSize(outer).size();
                    counterA = (counterB + 47) % 128;
                    int index = 0;
                    while (index < size) {
                        int loopStep = counterA + 39;
                        counterB = loopStep % 128;
                        if (loopStep % 2 == 0) {
                            ((RoomDatabase.Callback) MepCrashlyticsDatabase_Impl.callbacksForOpenItem(outer).get(index)).onOpen(db);
                            index += 59;
                            continue;
                        }
                        ((RoomDatabase.Callback) MepCrashlyticsDatabase_Impl.callbacksForOpenItem(outer).get(index)).onOpen(db);
                        index++;
                    }
                }
            }

            // No work after migration besides a counter update.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
                counterA = (counterB + 125) % 128;
            }

            // Before migration, Room's DBUtil.dropFtsSyncTriggers removes the triggers Room uses
            // to keep FTS tables in sync, so that migrations can alter tables without those
            // triggers firing.
            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                int step = counterB + 77;
                counterA = step % 128;
                int parity = step % 2;
                // Removes the FTS sync triggers on this database; the counter updates above do not
                // affect it.
                DBUtil.dropFtsSyncTriggers(db);
                if (parity != 0) {
                    int trap = 52 / 0;
                }
            }

            /**
             * 验证 Crashlytics 数据库的模式。
             * <p>
             * 此方法验证所有必需的表和列是否存在且具有正确的模式。
             */
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Decodes the names and types shared by the three tables. commonType is the type
                // of most columns, and keyColumn is the primary key at position 1 in all three
                // tables.
                int typeLength = 7 - (ViewConfiguration.getScrollBarSize() >> 8);
                int typeStart = 895 - Color.red(0);
                char typeSalt = (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16);
                Object[] typeOut = new Object[1];
                decodeSegment(typeLength, typeStart, typeSalt, typeOut);
                // Reused for most columns in all three tables, so this segment is decoded once per
                // validation.
                String commonType = ((String) typeOut[0]).intern();
                int keyColumnLength = 2 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                int keyColumnStart = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 893;
                char keyColumnSalt = (char) (43619 - Drawable.resolveOpacity(0, 0));
                Object[] keyColumnOut = new Object[1];
                decodeSegment(keyColumnLength, keyColumnStart, keyColumnSalt, keyColumnOut);
                // The primary key column name, used as both map key and column name in every
                // table.
                String keyColumn = ((String) keyColumnOut[0]).intern();
                float minVolume = AudioTrack.getMinVolume();
                int secondColumnLength = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 4;
                int secondColumnStart = 902 - View.MeasureSpec.getMode(0);
                char secondColumnSalt = (char) (34581 - (byte) KeyEvent.getModifierMetaStateMask());
                Object[] secondColumnOut = new Object[1];
                decodeSegment(secondColumnLength, secondColumnStart, secondColumnSalt, secondColumnOut);
                String secondColumn = ((String) secondColumnOut[0]).intern();
                int sharedColumnLength = 4 - View.MeasureSpec.getMode(0);
                float sharedMinVolume = AudioTrack.getMinVolume();
                int sharedColumnStart = 928 - (sharedMinVolume > 0.0F ? 1 : sharedMinVolume == 0.0F ? 0 : -1);
                char sharedColumnSalt = (char) ((android.os.Process.myPid() >> 22) + 25846);
                Object[] sharedColumnOut = new Object[1];
                decodeSegment(sharedColumnLength, sharedColumnStart, sharedColumnSalt, sharedColumnOut);
                // A column present in all three tables with commonType, not null and not part of
                // the key.
                String sharedColumn = ((String) sharedColumnOut[0]).intern();
                // Capacity 7 matches the seven columns put below: keyColumn, secondColumn,
                // thirdEntry, fourthEntry, sharedColumn, fifthEntry and sixthEntry.
                HashMap columns = new HashMap<>(7);
                // TableInfo.Column arguments: name, type, not-null flag, primary key position (1
                // for the key, 0 otherwise), default value (none), and created-from 1, Room's
                // constant for columns declared by an entity.
                columns.put(keyColumn, new TableInfo.Column(keyColumn, commonType, true, 1, null, 1));
                int secondTypeLength = 4 - TextUtils.getCapsMode("", 0, 0);
                int secondTypeStart = 906 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
                char secondTypeSalt = (char) (715 - ImageFormat.getBitsPerPixel(0));
                Object[] secondTypeOut = new Object[1];
                decodeSegment(secondTypeLength, secondTypeStart, secondTypeSalt, secondTypeOut);
                String secondType = ((String) secondTypeOut[0]).intern();
                // secondColumn uses its own decoded type rather than commonType.
                columns.put(secondColumn, new TableInfo.Column(secondColumn, secondType, true, 0, null, 1));
                int thirdEntryLength = View.MeasureSpec.getSize(0) + 6;
                int thirdEntryStart = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 910;
                char thirdEntrySalt = (char) ((ViewConfiguration.getScrollDefaultDelay() >> 16) + 7850);
                Object[] thirdEntryOut = new Object[1];
                decodeSegment(thirdEntryLength, thirdEntryStart, thirdEntrySalt, thirdEntryOut);
                String thirdEntry = ((String) thirdEntryOut[0]).intern();
                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                int thirdColumnLength = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 5;
                int thirdColumnStart = KeyEvent.keyCodeFromString("") + 910;
                char thirdColumnSalt = (char) (KeyEvent.getDeadChar(0, 0) + 7850);
                Object[] thirdColumnOut = new Object[1];
                decodeSegment(thirdColumnLength, thirdColumnStart, thirdColumnSalt, thirdColumnOut);
                String thirdColumn = ((String) thirdColumnOut[0]).intern();
                int thirdTypeLength = 4 - Color.green(0);
                int thirdTypeStart = KeyEvent.keyCodeFromString("") + 906;
                char thirdTypeSalt = (char) (716 - KeyEvent.normalizeMetaState(0));
                Object[] thirdTypeOut = new Object[1];
                decodeSegment(thirdTypeLength, thirdTypeStart, thirdTypeSalt, thirdTypeOut);
                String thirdType = ((String) thirdTypeOut[0]).intern();
                // The map key and the column name are decoded from separate segments with the same
                // start, so a change to one must be matched in the other for equals to succeed.
                columns.put(thirdEntry, new TableInfo.Column(thirdColumn, thirdType, true, 0, null, 1));
                int fourthEntryLength = 11 - ImageFormat.getBitsPerPixel(0);
                double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                int fourthEntryStart = (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 916;
                char fourthEntrySalt = (char) (6783 - View.resolveSize(0, 0));
                Object[] fourthEntryOut = new Object[1];
                decodeSegment(fourthEntryLength, fourthEntryStart, fourthEntrySalt, fourthEntryOut);
                String fourthEntry = ((String) fourthEntryOut[0]).intern();
                int fourthColumnLength = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 12;
                int fourthColumnStart = Color.green(0) + 916;
                char fourthColumnSalt = (char) (6782 - TextUtils.lastIndexOf("", '0', 0, 0));
                Object[] fourthColumnOut = new Object[1];
                decodeSegment(fourthColumnLength, fourthColumnStart, fourthColumnSalt, fourthColumnOut);
                String fourthColumn = ((String) fourthColumnOut[0]).intern();
                // As with thirdEntry, the map key and column name come from two segments with the
                // same start.
                columns.put(fourthEntry, new TableInfo.Column(fourthColumn, commonType, true, 0, null, 1));
                columns.put(sharedColumn, new TableInfo.Column(sharedColumn, commonType, true, 0, null, 1));
                int fifthEntryLength = KeyEvent.getDeadChar(0, 0) + 16;
                int fifthEntryStart = 931 - android.os.Process.getGidForName("");
                char fifthEntrySalt = (char) (ExpandableListView.getPackedPositionChild(0L) + 1);
                Object[] fifthEntryOut = new Object[1];
                decodeSegment(fifthEntryLength, fifthEntryStart, fifthEntrySalt, fifthEntryOut);
                String fifthEntry = ((String) fifthEntryOut[0]).intern();
                int fifthColumnLength = 16 - Color.blue(0);
                int fifthColumnStart = 932 - ExpandableListView.getPackedPositionType(0L);
                char fifthColumnSalt = (char) (android.os.Process.getGidForName("") + 1);
                Object[] fifthColumnOut = new Object[1];
                decodeSegment(fifthColumnLength, fifthColumnStart, fifthColumnSalt, fifthColumnOut);
                String fifthColumn = ((String) fifthColumnOut[0]).intern();
                columns.put(fifthEntry, new TableInfo.Column(fifthColumn, commonType, true, 0, null, 1));
                int sixthEntryLength = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 23;
                int sixthEntryStart = Color.alpha(0) + 948;
                char sixthEntrySalt = (char) ((ViewConfiguration.getLongPressTimeout() >> 16) + 7527);
                Object[] sixthEntryOut = new Object[1];
                decodeSegment(sixthEntryLength, sixthEntryStart, sixthEntrySalt, sixthEntryOut);
                String sixthEntry = ((String) sixthEntryOut[0]).intern();
                int sixthColumnLength = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 23;
                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                int sixthColumnStart = (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 948;
                char sixthColumnSalt = (char) (7527 - View.getDefaultSize(0, 0));
                Object[] sixthColumnOut = new Object[1];
                decodeSegment(sixthColumnLength, sixthColumnStart, sixthColumnSalt, sixthColumnOut);
                String sixthColumn = ((String) sixthColumnOut[0]).intern();
                columns.put(sixthEntry, new TableInfo.Column(sixthColumn, commonType, true, 0, null, 1));
                // No foreign keys or indices are expected, so the schema matches only if the
                // database table has none either.
                HashSet foreignKeys = new HashSet<>(0);
                HashSet indices = new HashSet<>(0);
                int firstTableLength = (android.os.Process.myTid() >> 22) + 5;
                int firstTableStart = 971 - (android.os.Process.myPid() >> 22);
                char firstTableSalt = (char) (ViewConfiguration.getFadingEdgeLength() >> 16);
                Object[] firstTableOut = new Object[1];
                decodeSegment(firstTableLength, firstTableStart, firstTableSalt, firstTableOut);
                String firstTableName = ((String) firstTableOut[0]).intern();
                // Expected description of the first table, compared with what the database
                // actually holds.
                TableInfo tableInfo = new TableInfo(firstTableName, columns, foreignKeys, indices);
                int readFirstLength = 5 - View.getDefaultSize(0, 0);
                int readFirstStart = TextUtils.getTrimmedLength("") + 971;
                char readFirstSalt = (char) (android.os.Process.myPid() >> 22);
                Object[] readFirstOut = new Object[1];
                decodeSegment(readFirstLength, readFirstStart, readFirstSalt, readFirstOut);
                // TableInfo.read inspects the named table in db. The name is decoded separately
                // from firstTableName, from the same start, so both must resolve to the same table
                // for the check to be meaningful.
                TableInfo read = TableInfo.read(db, ((String) readFirstOut[0]).intern());
                // On a mismatch validation stops at once and later tables are not checked.
                if (!tableInfo.equals(read)) {
                    int messageLength = TextUtils.indexOf("", "") + 86;
                    int messageStart = 975 - (byte) KeyEvent.getModifierMetaStateMask();
                    char messageSalt = (char) (ViewConfiguration.getScrollBarSize() >> 8);
                    Object[] messageOut = new Object[1];
                    decodeSegment(messageLength, messageStart, messageSalt, messageOut);
                    String message = ((String) messageOut[0]).intern();
                    String expectedText = String.valueOf(tableInfo);
                    int separatorLength = 9 - Gravity.getAbsoluteGravity(0, 0);
                    long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                    int separatorStart = (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 1061;
                    char separatorSalt = (char) ((ViewConfiguration.getScrollBarSize() >> 8) + 42079);
                    Object[] separatorOut = new Object[1];
                    decodeSegment(separatorLength, separatorStart, separatorSalt, separatorOut);
                    // The message is built as decoded prefix, expected TableInfo, decoded
                    // separator, then the TableInfo found, so both sides appear in the failure
                    // text.
                    String mismatch = message + expectedText + ((String) separatorOut[0]).intern() + read;
                    // A false result reports a schema mismatch through this message.
                    return new RoomOpenHelper.ValidationResult(false, mismatch);
                }

                // The second table has four columns: the shared key, secondColumn with its own
                // type, twoEntry and sharedColumn.
                HashMap columnsTwo = new HashMap<>(4);
                columnsTwo.put(keyColumn, new TableInfo.Column(keyColumn, commonType, true, 1, null, 1));
                int twoTypeLength = 4 - (ViewConfiguration.getTapTimeout() >> 16);
                int twoTypeStart = TextUtils.getOffsetBefore("", 0) + 906;
                float scrollFriction = ViewConfiguration.getScrollFriction();
                char twoTypeSalt = (char) (717 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1));
                Object[] twoTypeOut = new Object[1];
                decodeSegment(twoTypeLength, twoTypeStart, twoTypeSalt, twoTypeOut);
                String twoType = ((String) twoTypeOut[0]).intern();
                columnsTwo.put(secondColumn, new TableInfo.Column(secondColumn, twoType, true, 0, null, 1));
                int twoEntryLength = 13 - View.combineMeasuredStates(0, 0);
                int twoEntryStart = View.MeasureSpec.getSize(0) + 1071;
                char twoEntrySalt = (char) ((ViewConfiguration.getFadingEdgeLength() >> 16) + 48817);
                Object[] twoEntryOut = new Object[1];
                decodeSegment(twoEntryLength, twoEntryStart, twoEntrySalt, twoEntryOut);
                String twoEntry = ((String) twoEntryOut[0]).intern();
                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                int twoColumnLength = 12 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1);
                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                int twoColumnStart = 1071 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
                char twoColumnSalt = (char) (48817 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24));
                Object[] twoColumnOut = new Object[1];
                decodeSegment(twoColumnLength, twoColumnStart, twoColumnSalt, twoColumnOut);
                String twoColumn = ((String) twoColumnOut[0]).intern();
                columnsTwo.put(twoEntry, new TableInfo.Column(twoColumn, commonType, true, 0, null, 1));
                columnsTwo.put(sharedColumn, new TableInfo.Column(sharedColumn, commonType, true, 0, null, 1));
                HashSet foreignKeysTwo = new HashSet<>(0);
                HashSet indicesTwo = new HashSet<>(0);
                int secondTableLength = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 6;
                int secondTableStart = KeyEvent.getDeadChar(0, 0) + 1084;
                char secondTableSalt = (char) (TextUtils.lastIndexOf("", '0') + 1);
                Object[] secondTableOut = new Object[1];
                decodeSegment(secondTableLength, secondTableStart, secondTableSalt, secondTableOut);
                String secondTableName = ((String) secondTableOut[0]).intern();
                // Expected description of the second table, again with no foreign keys or indices.
                TableInfo tableInfo2 = new TableInfo(secondTableName, columnsTwo, foreignKeysTwo, indicesTwo);
                int readSecondLength = 5 - TextUtils.indexOf("", '0', 0);
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                int readSecondStart = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 1083;
                float readMinVolume = AudioTrack.getMinVolume();
                char readSecondSalt = (char) (readMinVolume > 0.0F ? 1 : readMinVolume == 0.0F ? 0 : -1);
                Object[] readSecondOut = new Object[1];
                decodeSegment(readSecondLength, readSecondStart, readSecondSalt, readSecondOut);
                // Reads the live second table by a name decoded separately from secondTableName.
                TableInfo read2 = TableInfo.read(db, ((String) readSecondOut[0]).intern());
                // Mismatch on the second table returns its own decoded message with expected and
                // found descriptions.
                if (!tableInfo2.equals(read2)) {
                    int messageLength = 88 - View.resolveSizeAndState(0, 0, 0);
                    int messageStart = 1090 - TextUtils.getCapsMode("", 0, 0);
                    char messageSalt = (char) (ViewConfiguration.getKeyRepeatDelay() >> 16);
                    Object[] messageOut = new Object[1];
                    decodeSegment(messageLength, messageStart, messageSalt, messageOut);
                    String message = ((String) messageOut[0]).intern();
                    String expectedText = String.valueOf(tableInfo2);
                    int separatorLength = 9 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
                    int separatorStart = 1062 - TextUtils.getOffsetBefore("", 0);
                    char separatorSalt = (char) ((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 42079);
                    Object[] separatorOut = new Object[1];
                    decodeSegment(separatorLength, separatorStart, separatorSalt, separatorOut);
                    // Same message layout as for the first table: prefix, expected, separator,
                    // found.
                    String mismatch = message + expectedText + ((String) separatorOut[0]).intern() + read2;
                    RoomOpenHelper.ValidationResult validationResult7 = new RoomOpenHelper.ValidationResult(false, mismatch);
                    int step = counterB + 85;
                    counterA = step % 128;
                    if (step % 2 != 0) {
                        int trap = 39 / 0;
                    }
                    return validationResult7;
                }

                // The third table mirrors the second: key, secondColumn with threeType, threeEntry
                // and sharedColumn.
                HashMap columnsThree = new HashMap<>(4);
                columnsThree.put(keyColumn, new TableInfo.Column(keyColumn, commonType, true, 1, null, 1));
                float threeComplexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                int threeTypeLength = 4 - (threeComplexToFraction > 0.0F ? 1 : threeComplexToFraction == 0.0F ? 0 : -1);
                int threeTypeStart = Color.green(0) + 906;
                char threeTypeSalt = (char) (716 - Color.blue(0));
                Object[] threeTypeOut = new Object[1];
                decodeSegment(threeTypeLength, threeTypeStart, threeTypeSalt, threeTypeOut);
                String threeType = ((String) threeTypeOut[0]).intern();
                columnsThree.put(secondColumn, new TableInfo.Column(secondColumn, threeType, true, 0, null, 1));
                int threeEntryLength = 13 - Color.green(0);
                float pointLength = PointF.length(0.0F, 0.0F);
                int threeEntryStart = (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 1071;
                float complexToFloat = TypedValue.complexToFloat(0);
                char threeEntrySalt = (char) (48817 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1));
                Object[] threeEntryOut = new Object[1];
                decodeSegment(threeEntryLength, threeEntryStart, threeEntrySalt, threeEntryOut);
                String threeEntry = ((String) threeEntryOut[0]).intern();
                int threeColumnLength = 12 - TextUtils.indexOf("", '0');
                int threeColumnStart = AndroidCharacter.getMirror('0') + 1023;
                float columnPointLength = PointF.length(0.0F, 0.0F);
                char threeColumnSalt = (char) (48817 - (columnPointLength > 0.0F ? 1 : columnPointLength == 0.0F ? 0 : -1));
                Object[] threeColumnOut = new Object[1];
                decodeSegment(threeColumnLength, threeColumnStart, threeColumnSalt, threeColumnOut);
                String threeColumn = ((String) threeColumnOut[0]).intern();
                columnsThree.put(threeEntry, new TableInfo.Column(threeColumn, commonType, true, 0, null, 1));
                columnsThree.put(sharedColumn, new TableInfo.Column(sharedColumn, commonType, true, 0, null, 1));
                HashSet foreignKeysThree = new HashSet<>(0);
                HashSet indicesThree = new HashSet<>(0);
                int thirdTableLength = 12 - TextUtils.getOffsetBefore("", 0);
                float tableComplexToFloat = TypedValue.complexToFloat(0);
                int thirdTableStart = (tableComplexToFloat > 0.0F ? 1 : tableComplexToFloat == 0.0F ? 0 : -1) + 1178;
                char thirdTableSalt = (char) (MotionEvent.axisFromString("") + 22464);
                Object[] thirdTableOut = new Object[1];
                decodeSegment(thirdTableLength, thirdTableStart, thirdTableSalt, thirdTableOut);
                String thirdTableName = ((String) thirdTableOut[0]).intern();
                // Expected description of the third table.
                TableInfo tableInfo6 = new TableInfo(thirdTableName, columnsThree, foreignKeysThree, indicesThree);
                int readThirdLength = (byte) KeyEvent.getModifierMetaStateMask() + 13;
                int readThirdStart = 1178 - Color.green(0);
                char readThirdSalt = (char) (22463 - TextUtils.getOffsetBefore("", 0));
                Object[] readThirdOut = new Object[1];
                decodeSegment(readThirdLength, readThirdStart, readThirdSalt, readThirdOut);
                // Live third table read by a separately decoded name with the same start as
                // thirdTableName.
                TableInfo read6 = TableInfo.read(db, ((String) readThirdOut[0]).intern());
                if (!tableInfo6.equals(read6)) {
                    int messageLength = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 100;
                    int messageStart = TextUtils.getTrimmedLength("") + 1190;
                    char messageSalt = (char) (6170 - (ViewConfiguration.getScrollBarSize() >> 8));
                    Object[] messageOut = new Object[1];
                    decodeSegment(messageLength, messageStart, messageSalt, messageOut);
                    String message = ((String) messageOut[0]).intern();
                    String expectedText = String.valueOf(tableInfo6);
                    int separatorLength = TextUtils.lastIndexOf("", '0', 0, 0) + 10;
                    int separatorStart = 1062 - KeyEvent.normalizeMetaState(0);
                    char separatorSalt = (char) (42079 - (ViewConfiguration.getEdgeSlop() >> 16));
                    Object[] separatorOut = new Object[1];
                    decodeSegment(separatorLength, separatorStart, separatorSalt, separatorOut);
                    // Same message layout, with the third table's own decoded prefix.
                    String mismatch = message + expectedText + ((String) separatorOut[0]).intern() + read6;
                    RoomOpenHelper.ValidationResult validationResult17 = new RoomOpenHelper.ValidationResult(false, mismatch);
                    counterB = (counterA + 73) % 128;
                    return validationResult17;
                }
                // Reached only when all three tables match their expected descriptions.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        };
        // Both hashes are 32-character segments decoded from charTable. RoomOpenHelper compares
        // the hash stored in the database with identityHash and falls back to legacyHash.
        int identityLength = 32 - View.resolveSize(0, 0);
        int identityStart = TextUtils.lastIndexOf("", '0', 0) + 1;
        char identityKey = (char) View.resolveSize(0, 0);
        Object[] identityOut = new Object[1];
        decodeChars(identityLength, identityStart, identityKey, identityOut);
        String identityHash = ((String) identityOut[0]).intern();
        int legacyLength = 32 - View.MeasureSpec.getSize(0);
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        int legacyStart = 31 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1);
        char legacyKey = (char) View.resolveSizeAndState(0, 0, 0);
        Object[] legacyOut = new Object[1];
        decodeChars(legacyLength, legacyStart, legacyKey, legacyOut);
        String legacyHash = ((String) legacyOut[0]).intern();
        // Wraps the delegate with schema identity checking. This RoomOpenHelper is the callback
        // through which the SQLite helper reaches create, upgrade and open handling.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, delegate, identityHash, legacyHash);
        // The helper configuration takes the context and database name from Room's configuration
        // and routes lifecycle events to openHelper.
        SupportSQLiteOpenHelper.Configuration helperConfiguration = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name).callback(openHelper).build();
        // The factory from Room's configuration builds the actual SQLite helper, so the choice of
        // SQLite implementation stays with whoever configured the database.
        SupportSQLiteOpenHelper helper = configuration.sqliteOpenHelperFactory.create(helperConfiguration);
        int step = callStateB + 3;
        callStateA = step % 128;
        if (step % 2 != 0) {
            int trap = 95 / 0;
        }
        // Returned to RoomDatabase, which opens connections through this helper.
        return helper;
    }

    /**
     * No auto-migrations: the returned list is a fixed-size, empty Arrays.asList view, so callers
     * cannot add to it.
     */
    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        callStateB = (callStateA + 41) % 128;
        List<Migration> list = Arrays.asList(new Migration[0]);
        int step = callStateB + 111;
        callStateA = step % 128;
        if (step % 2 != 0) {
            int trap = 27 / 0;
        }
        return list;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto-migration spec classes are required; a new empty mutable set is created on each
        // call.
        HashSet<Class<? extends AutoMigrationSpec>> hashSet = new HashSet<>();
        int step = callStateB + 45;
        callStateA = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return hashSet;
    }

    /**
     * Maps each DAO interface to the type-converter class list that its implementation class
     * supplies, so that Room can check that required converters are provided.
     */
    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashtable = new HashMap<>();
        hashtable.put(CardEntryDao.class, CardDaoImpl5.emptyClasses());
        hashtable.put(CardItemDao.class, CardDaoImpl2.getDependencyClasses());
        hashtable.put(CardAliasDao.class, CardDaoImpl3.getRequiredConverters());
        callStateA = (callStateB + 3) % 128;
        return hashtable;
    }

    /**
     * Rethrows any Throwable without declaring it: the generic cast is erased at run time, so
     * checked exceptions pass through the decoders' signatures unwrapped.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
