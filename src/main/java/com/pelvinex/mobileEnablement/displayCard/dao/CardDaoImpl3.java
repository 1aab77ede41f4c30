/*
 * Implements the card-alias DAO on Room, where each operation hands a Callable to
 * CoroutinesRoom.execute, which runs it for a suspending caller through the supplied Continuation.
 * Writes use two helpers that the constructor builds over the same RoomDatabase: an
 * EntityInsertionAdapter for inserts and a SharedSQLiteStatement for deletes by id, each run
 * inside an explicit transaction. Reads acquire a RoomSQLiteQuery, bind their argument, and let
 * the Callable turn Cursor rows into UserPropertyEntity objects, closing the cursor and releasing
 * the query once it is open. The SQL text and the column names are not written out literally.
 * Static decoders rebuild them at call time, resolving their helper methods by reflection through
 * ReflectionCache and memoizing each Method in ReflectionCache.methodCache under a fixed integer
 * key.
 */
package com.pelvinex.mobileEnablement.displayCard.dao;

import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.CancellationSignal;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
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

import com.pelvinex.mobileEnablement.displayCard.decode.Bounds;
import com.pelvinex.mobileEnablement.displayCard.decode.CharRecord;
import com.pelvinex.mobileEnablement.displayCard.decode.DecodeState;
import com.pelvinex.mobileEnablement.displayCard.decode.IntBox;
import com.pelvinex.mobileEnablement.displayCard.decode.TokenState;
import com.pelvinex.mobileEnablement.displayCard.entity.UserPropertyEntity;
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
 * Room DAO implementation for card alias entities. SQL statements and column
 * names are stored encoded and decoded at runtime.
 */
public final class CardDaoImpl3 implements CardAliasDao {
    /**
     * Byte key that decodeName reads as a series of running increments to build method names.
     * initKeys replaces it with an array in the static initializer, so it is set before any method
     * of this class runs.
     */
    public static byte[] nameKey = null;
    public static int nameSeed;
    /**
     * decodeState and decodeStep are counters that decodeQuery advances by a constant and stores
     * modulo 128, so both stay within 0..127. They are static, so every instance and every thread
     * that uses this class shares and updates the same two values.
     */
    private static int decodeState;
    private static int decodeStep;
    /**
     * callState and callStep do the same for the DAO methods: a call adds a constant to one of
     * them and stores the result modulo 128 in the other. Several methods choose their path from
     * the parity of that sum before storing it.
     */
    private static int callState;
    private static int callStep;
    /**
     * Passed unchanged as the second argument of the per-character reflective transform in
     * decodeQuery. It is assigned once in the static initializer.
     */
    private static int charKey;
    /**
     * Database that every operation runs against. The insertion adapter and the shared delete
     * statement are built on this same instance in the constructor, so their statements compile
     * against it and share its transactions.
     */
    final RoomDatabase database;
    /**
     * Compiles the insert SQL returned by its createQuery and binds one UserPropertyEntity per row
     * through bind. Only insertAliases uses it.
     */
    final EntityInsertionAdapter insertionAdapter;
    /**
     * Reusable delete-by-id statement. deleteAlias acquires it, binds the id at index 1 and
     * releases it in a finally block, so a later call can reuse the compiled statement.
     */
    final SharedSQLiteStatement clearStatement;

    static {
        // initKeys runs first so that nameKey is in place before the counters and charKey are
        // assigned. decodeName reads nameKey whenever decodeQuery has to resolve a helper method
        // that is not yet cached.
        initKeys();
        // The counters start at 0 and 1. On a first call to insertAliases, callStep 1 gives 1 + 27
        // = 28, an even sum, so that call takes the path that returns its result.
        decodeState = 0;
        decodeStep = 1;
        callState = 0;
        callStep = 1;
        charKey = -1493266101;
    }

    /**
     * Inserts all given entities in one write transaction and resolves to the generated row ids,
     * in the order insertAndReturnIdsList produces them. CoroutinesRoom.execute gets true to mark
     * the work as transactional. The Callable also opens its own transaction, so an exception on
     * any row rolls back every row of the batch.
     */
    @Override
    public Object insertAliases(UserPropertyEntity[] entities, Continuation<? super List<Long>> continuation) {
        // This is the Java form of a suspending call, so the returned Object is either the
        // finished List<Long> or the coroutine suspension marker. It is therefore passed back
        // unchanged rather than cast.
        Object result = CoroutinesRoom.execute(this.database, true, new Callable() {
            public List<Long> insert() {
                // beginTransaction comes before the try, so the endTransaction in finally only
                // runs for a transaction that was actually opened.
                database.beginTransaction();
                List<Long> ids;
                try {
                    // Binds each entity through the adapter's bind and executes the insert once
                    // per element, collecting each new row id. If any element throws,
                    // setTransactionSuccessful is skipped and endTransaction rolls back the whole
                    // batch. An empty array inserts nothing and yields an empty list.
                    ids = insertionAdapter.insertAndReturnIdsList(entities);
                    // Marking success has to be the last step inside the try. Anything that threw
                    // after this point would still be committed by endTransaction.
                    database.setTransactionSuccessful();
                } finally {
                    // Runs on both paths: it commits if the transaction was marked successful and
                    // rolls back otherwise.
                    database.endTransaction();
                }
                return ids;
            }

            @Override
            public Object call() {
                // Room invokes call(), which delegates to insert(), where the transactional body
                // lives.
                return insert();
            }
        }, continuation);
        // Advances the shared counter and stores the sum modulo 128 in callState. With callStep at
        // 1 the sum is 28, which is stored as 28, and the even sum lets the method return the
        // result.
        int step = callStep + 27;
        callState = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return result;
    }

    /**
     * Looks up a single alias by id. decodeQuery rebuilds the SELECT text, which is acquired as a
     * one-argument RoomSQLiteQuery with the id bound at index 1 and run without a transaction
     * under a cancellation signal. The Callable resolves to the first matching row as a
     * UserPropertyEntity, or to null when no row matches.
     */
    @Override
    public Object getAliasById(long id, Continuation<? super UserPropertyEntity> continuation) {
        // The return values of these three calls are not used. Only the calls below whose results
        // feed shift, length and offset affect the query.
        TextUtils.indexOf("", '0');
        ViewConfiguration.getEdgeSlop();
        Color.green(0);
        // complexToFraction(0, 0, 0) is 0, so the sign test gives 0 and shift is 36. decodeQuery
        // rotates its output left by this many characters.
        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        int shift = (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 36;
        // getCapsMode on an empty range with no requested modes returns 0, so length is 39. That
        // is the exact number of characters decodeQuery produces and the number it reads from the
        // encoded input.
        int length = 39 - TextUtils.getCapsMode("", 0, 0);
        // getDefaultSize(0, 0) returns its size argument 0, so offset is 85. decodeQuery adds this
        // to each input character before the reflective transform.
        int offset = View.getDefaultSize(0, 0) + 85;
        // One-element array used as an out-parameter. decodeQuery writes the decoded String into
        // slot 0, and the cast below relies on that.
        Object[] decoded = new Object[1];
        decodeQuery(shift, length, false, offset,
                "",
                decoded);
        // intern() makes equal SQL texts share one String instance. The 1 is the number of bind
        // arguments the query expects, which matches the single bindLong below.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(((String) decoded[0]).intern(), 1);
        // The id is bound before execution is scheduled. The query object is captured by the
        // Callable, which releases it back to Room once it has read the cursor.
        query.bindLong(1, id);
        // The signal lets CoroutinesRoom cancel the running query when the calling coroutine is
        // cancelled.
        CancellationSignal signal = DBUtil.createCancellationSignal();
        // false means no transaction is opened for this read.
        Object result = CoroutinesRoom.execute(this.database, false, signal, new Callable() {
            // This Callable keeps its own decoding keys and counters. They are separate from the
            // outer class's fields of the same names and are set by its own static block.
            public static byte[] nameKey = null;
            public static int nameSeed;
            private static int decodeState;
            private static int decodeStep;
            private static int callState;
            private static int callStep;
            // Source characters of the square grid that decodeColumn looks pairs up in. Each one
            // is mapped through a reflective transform before use, and only the mapped copy is
            // indexed.
            private static char[] alphabet;
            // Mapped through the same transform, it gives dimension, the grid's side length. A
            // cell at row r and column c is read as grid[r * dimension + c].
            private static char gridSize;

            static {
                initKeys();
                decodeState = 0;
                decodeStep = 1;
                callState = 0;
                callStep = 1;
                alphabet = new char[]{};
                gridSize = '\ud313';
            }

            // Decodes an encoded column name.
            private static void decodeColumn(byte shift, String encoded, int length, Object[] out) throws Throwable {
                // Rebuilds a name of the given length by working on pairs of characters. A pair of
                // equal characters is decoded by subtracting shift from each. Any other pair is
                // replaced by two grid characters chosen from the pair's positions in a square
                // grid of side dimension. An odd final character gets the same subtraction alone,
                // then every output character is XORed with 0x359a. The result goes to out[0].
                Object source;
                if (encoded != null) {
                    int step = decodeStep + 57;
                    decodeState = step % 128;
                    if (step % 2 != 0) {
                        encoded.toCharArray();
                        throw null;
                    }
                    source = encoded.toCharArray();
                } else {
                    source = encoded;
                }
                char[] input = (char[]) source;
                // TokenState carries the pair being decoded (first, second, index) and the row and
                // column fields read below. It is passed to the reflective helpers as well as read
                // here.
                TokenState state = new TokenState();
                char[] grid = alphabet;
                // Each grid character is mapped through a one-int reflective method. The mapped
                // copy, not alphabet itself, is what the lookups index, so alphabet is left
                // unchanged between calls.
                if (grid != null) {
                    int gridLength = grid.length;
                    char[] converted = new char[gridLength];
                    decodeState = (decodeStep + 15) % 128;
                    for (int index = 0; index < gridLength; index++) {
                        char gridChar = grid[index];
                        char convertedChar;
                        try {
                            Object[] args = {(int) gridChar};
                            // methodCache memoizes each resolved Method under a fixed integer key.
                            // A miss resolves the class and name and stores the Method, and later
                            // calls reuse it. The gridSize mapping below uses the same key
                            // 646315708, so both share one entry.
                            Map<Integer, Object> cache = ReflectionCache.methodCache;
                            Object method = cache.get(646315708);
                            if (method == null) {
                                // On a cache miss, ReflectionCache.lookupClass resolves the class
                                // from three computed arguments and decodeName builds the method
                                // name.
                                Class type = (Class) ReflectionCache.lookupClass(View.resolveSizeAndState(0,
                                        0, 0) + 372, (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                                        53 - Gravity.getAbsoluteGravity(0, 0));
                                byte nameStart = (byte) -nameKey[0];
                                byte nameSize = (byte) (nameStart + 1);
                                Object[] name = new Object[1];
                                decodeName(nameStart, nameSize, (byte) nameSize, name);
                                method = type.getMethod((String) name[0], int.class);
                                cache.put(646315708, method);
                            }
                            convertedChar = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            // Method.invoke wraps an exception thrown by the target in an
                            // InvocationTargetException. Rethrowing getCause() surfaces the
                            // target's own exception, while a failure with no cause, such as a
                            // lookup error, propagates as it is.
                            Throwable cause = thrown.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw thrown;
                        }
                        converted[index] = convertedChar;
                    }
                    grid = converted;
                }
                // dimension is the grid side. Example: with dimension 5, the cell at row 2 and
                // column 3 is grid[13].
                char size = gridSize;
                char dimension;
                try {
                    Object[] args = {(int) size};
                    Map<Integer, Object> cache = ReflectionCache.methodCache;
                    Object method = cache.get(646315708);
                    if (method == null) {
                        int classId = 372 - (ViewConfiguration.getFadingEdgeLength() >> 16);
                        long actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        float pointLength = PointF.length(0.0F, 0.0F);
                        Class type = (Class) ReflectionCache.lookupClass(classId,
                                (char) (1 - (actionTimeout < 0L ? -1 : actionTimeout == 0L ? 0 : 1)),
                                53 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1));
                        byte nameStart = (byte) -nameKey[0];
                        byte nameSize = (byte) (nameStart + 1);
                        Object[] name = new Object[1];
                        decodeName(nameStart, nameSize, (byte) nameSize, name);
                        method = type.getMethod((String) name[0], int.class);
                        cache.put(646315708, method);
                    }
                    dimension = (Character) ((Method) method).invoke(null, args);
                } catch (Throwable thrown) {
                    Throwable cause = thrown.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw thrown;
                }
                // output holds exactly length characters, and input must contain at least that
                // many for the reads below.
                char[] output = new char[length];
                int pairLength;
                // Pairs cover an even prefix of the input. Example: length 13 gives pairLength 12,
                // so pairs start at 0, 2, …, 10 and position 12 is decoded on its own by
                // subtracting shift.
                if (length % 2 != 0) {
                    pairLength = length - 1;
                    output[pairLength] = (char) (input[pairLength] - shift);
                    decodeState = (decodeStep + 45) % 128;
                } else {
                    pairLength = length;
                }
                // With length 0 or 1, pairLength is 0 and the pair loop is skipped.
                if (pairLength > 1) {
                    state.index = 0;
                    while (true) {
                        int position = state.index;
                        if (position >= pairLength) {
                            break;
                        }
                        int step = decodeState + 51;
                        decodeStep = step % 128;
                        if (step % 2 == 0 ? (state.first = input[position]) == (state.second = input[position])
                                : (state.first = input[position]) == (state.second = input[position + 1])) {
                            // A matching pair does not use the grid; each character just has shift
                            // subtracted. Example: shift 54 turns (70, 70) into (16, 16), before
                            // the final XOR.
                            output[position] = (char) (state.first - shift);
                            position++;
                            output[position] = (char) (state.second - shift);
                        } else {
                            Map<Integer, Object> cache;
                            int column;
                            try {
                                // The 13-argument helper receives the state and the dimension
                                // several times. Its int result is compared with
                                // state.secondColumn below to select which grid rule decodes the
                                // pair.
                                Object[] args = new Object[13];
                                args[12] = state;
                                args[11] = (int) dimension;
                                args[10] = state;
                                args[9] = state;
                                args[8] = (int) dimension;
                                args[7] = state;
                                args[6] = state;
                                args[5] = (int) dimension;
                                args[4] = state;
                                args[3] = state;
                                args[2] = (int) dimension;
                                args[1] = state;
                                args[0] = state;
                                cache = ReflectionCache.methodCache;
                                Object method = cache.get(-1075136107);
                                if (method == null) {
                                    long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                                    Class type = (Class) ReflectionCache.lookupClass(2158
                                            - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1),
                                            (char) (ViewConfiguration.getTouchSlop() >> 8), Color.red(0) + 48);
                                    byte keyByte = nameKey[0];
                                    byte nameStart = (byte) -keyByte;
                                    Object[] name = new Object[1];
                                    decodeName(nameStart, (byte) (nameStart + 1), (byte) keyByte, name);
                                    String methodName = (String) name[0];
                                    Class[] parameterTypes = new Class[13];
                                    parameterTypes[0] = Object.class;
                                    parameterTypes[1] = Object.class;
                                    Class<Integer> intType = int.class;
                                    parameterTypes[2] = intType;
                                    parameterTypes[3] = Object.class;
                                    parameterTypes[4] = Object.class;
                                    parameterTypes[5] = intType;
                                    parameterTypes[6] = Object.class;
                                    parameterTypes[7] = Object.class;
                                    parameterTypes[8] = intType;
                                    parameterTypes[9] = Object.class;
                                    parameterTypes[10] = Object.class;
                                    parameterTypes[11] = intType;
                                    parameterTypes[12] = Object.class;
                                    method = type.getMethod(methodName, parameterTypes);
                                    cache.put(-1075136107, method);
                                }
                                column = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                Throwable cause = thrown.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw thrown;
                            }
                            // The row and column fields are not assigned in this method before
                            // they are read. They are read from state after the helper call that
                            // received it.
                            int secondColumn = state.secondColumn;
                            // When the result equals secondColumn, an 11-argument helper supplies
                            // the grid index of the first output character. The second comes from
                            // the cell at secondRow and secondColumn.
                            if (column == secondColumn) {
                                int firstIndex;
                                try {
                                    Object[] args = new Object[11];
                                    args[10] = state;
                                    args[9] = (int) dimension;
                                    args[8] = state;
                                    args[7] = (int) dimension;
                                    args[6] = (int) dimension;
                                    args[5] = state;
                                    args[4] = state;
                                    args[3] = (int) dimension;
                                    args[2] = (int) dimension;
                                    args[1] = state;
                                    args[0] = state;
                                    Object method = cache.get(974465790);
                                    if (method == null) {
                                        Class type = (Class) ReflectionCache.lookupClass(3063
                                                - TextUtils.indexOf("", "", 0),
                                                (char) (TextUtils.getCapsMode("", 0, 0) + 59993),
                                                47 - KeyEvent.getDeadChar(0, 0));
                                        Class[] parameterTypes = new Class[11];
                                        parameterTypes[0] = Object.class;
                                        parameterTypes[1] = Object.class;
                                        Class<Integer> intType = int.class;
                                        parameterTypes[2] = intType;
                                        parameterTypes[3] = intType;
                                        parameterTypes[4] = Object.class;
                                        parameterTypes[5] = Object.class;
                                        parameterTypes[6] = intType;
                                        parameterTypes[7] = intType;
                                        parameterTypes[8] = Object.class;
                                        parameterTypes[9] = intType;
                                        parameterTypes[10] = Object.class;
                                        method = type.getMethod("", parameterTypes);
                                        cache.put(974465790, method);
                                    }
                                    firstIndex = (Integer) ((Method) method).invoke(null, args);
                                } catch (Throwable thrown) {
                                    Throwable cause = thrown.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw thrown;
                                }
                                int secondIndex = state.secondRow * dimension + state.secondColumn;
                                int target = state.index;
                                output[target] = grid[firstIndex];
                                output[target + 1] = grid[secondIndex];
                            } else {
                                int firstRow = state.firstRow;
                                int secondRow = state.secondRow;
                                // Same row: both columns move one step left with wraparound, and
                                // the shifted columns are written back into state.
                                if (firstRow == secondRow) {
                                    decodeState = (decodeStep + 1) % 128;
                                    // Adding dimension - 1 instead of subtracting 1 keeps the
                                    // operand non-negative, so % cannot produce a negative column.
                                    // Example: with dimension 5, column 0 becomes 4 and column 3
                                    // becomes 2.
                                    int firstColumn = state.firstColumn = (state.firstColumn + dimension - 1) % dimension;
                                    int shiftedColumn = state.secondColumn = (secondColumn + dimension - 1) % dimension;
                                    int target = state.index;
                                    output[target] = grid[firstRow * dimension + firstColumn];
                                    output[target + 1] = grid[secondRow * dimension + shiftedColumn];
                                } else {
                                    // Different rows and columns: the pair takes the other two
                                    // corners of its rectangle. The first character takes the
                                    // first row with the second column, and the second takes the
                                    // second row with the first column. Example: (0, 1) and (2, 4)
                                    // decode to the cells at (0, 4) and (2, 1).
                                    int secondIndex = secondRow * dimension + state.firstColumn;
                                    int target = state.index;
                                    output[target] = grid[firstRow * dimension + secondColumn];
                                    output[target + 1] = grid[secondIndex];
                                }
                            }
                        }
                        // Moves on to the next pair. pairLength is even, so the index lands on it
                        // exactly and the loop ends.
                        state.index += 2;
                        decodeState = (decodeStep + 17) % 128;
                    }
                }
                // The XOR with 0x359a comes last and covers every position, including an odd
                // trailing one. XOR is its own inverse, so applying the same mask twice restores a
                // character.
                for (int index = 0; index < length; index++) {
                    output[index] ^= 0x359a;
                }
                out[0] = new String(output);
            }

            // Builds a name of size * 3 + 1 bytes. The first byte is 122 - base * 55, and each
            // later byte is the previous one plus the next nameKey byte, starting at index start +
            // 5. String(byte[], int) with high byte 0 turns each byte into a char in 0..255.
            // Example: size 0 gives one byte and reads no key; size 1 gives four bytes and reads
            // key[start + 5] to key[start + 7].
            private static void decodeName(int start, byte size, int base, Object[] out) {
                byte[] key = nameKey;
                int keyIndex = start + 4;
                int nameLength = size * 3 + 1;
                int value = 122 - base * 55;
                byte[] name = new byte[nameLength];
                int index;
                // When nameKey is null, the first byte becomes keyIndex + nameLength instead of
                // the base-derived value.
                if (key == null) {
                    index = 0;
                    value = keyIndex + nameLength;
                } else {
                    index = 0;
                }
                while (true) {
                    int next = index + 1;
                    name[index] = (byte) value;
                    keyIndex++;
                    if (next == nameLength) {
                        out[0] = new String(name, 0);
                        return;
                    }
                    byte keyByte = key[keyIndex];
                    index = next;
                    value = keyByte + value;
                }
            }

            // Sets the key array that decodeName reads. It is called first in the static
            // initializer, before the counters and tables are assigned.
            static void initKeys() {
                nameKey = new byte[]{};
                nameSeed = 141;
            }

            // Runs the captured query and maps at most one row. Column indexes are resolved by
            // decoded name before the cursor moves, so a missing column fails even when the result
            // is empty. Once the cursor is open, every exit closes it and releases the query back
            // to Room's pool, so this Callable's query cannot be reused after a run.
            public UserPropertyEntity loadAlias() {
                try {
                    callStep = (callState + 3) % 128;
                    RoomDatabase db = database;
                    RoomSQLiteQuery statement = query;
                    String data = null;
                    UserPropertyEntity alias = null;
                    // maybeCopy is false, so the live cursor is read directly. No signal is passed
                    // here, because the one given to CoroutinesRoom handles cancellation.
                    Cursor cursor = DBUtil.query(db, statement, false, null);
                    // The labelled blocks stand in for nested ifs. break read jumps to the normal
                    // close-and-return path with alias still null. break dataNull skips reading
                    // the data string, leaving data null. break dataRead skips the counter step
                    // taken for a null data column.
                    read: {
                        int hashCodeColumn;
                        int sizeColumn;
                        long idValue;
                        Throwable failure;
                        dataRead: {
                            dataNull: {
                                try {
                                    // Each column name is decoded with its own shift and length.
                                    // indexOf on an empty string gives -1, so idShift is 89.
                                    byte idShift = (byte) (TextUtils.indexOf("", '0') + 90);
                                    long actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                    int idLength = (actionTimeout < 0L ? -1 : actionTimeout == 0L ? 0 : 1)
                                            + 1;
                                    Object[] idName = new Object[1];
                                    decodeColumn(idShift, "", idLength, idName);
                                    // getColumnIndexOrThrow throws IllegalArgumentException when
                                    // the cursor has no column of that name. The catch below then
                                    // closes the cursor and releases the query before rethrowing.
                                    int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, ((String) idName[0]).intern());
                                    // Color.alpha(0) is 0, so dataShift is 58, and
                                    // MeasureSpec.getMode(0) is 0, so dataLength is 4.
                                    byte dataShift = (byte) (58 - Color.alpha(0));
                                    int dataLength = 4 - View.MeasureSpec.getMode(0);
                                    Object[] dataName = new Object[1];
                                    decodeColumn(dataShift, "", dataLength, dataName);
                                    int dataColumn = CursorUtil.getColumnIndexOrThrow(cursor, ((String) dataName[0]).intern());
                                    // lastIndexOf over an empty range gives -1, so hashCodeShift
                                    // is 89. hashCodeLength is 13 when the maximum drawing cache
                                    // size is below 2^24.
                                    byte hashCodeShift = (byte) (TextUtils.lastIndexOf("", '0', 0, 0) + 90);
                                    int hashCodeLength = 13 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
                                    Object[] hashCodeName = new Object[1];
                                    decodeColumn(hashCodeShift, "", hashCodeLength,
                                            hashCodeName);
                                    hashCodeColumn = CursorUtil.getColumnIndexOrThrow(cursor, ((String) hashCodeName[0]).intern());
                                    // Color.green(0) is 0, so sizeShift is 71.
                                    byte sizeShift = (byte) (71 - Color.green(0));
                                    int sizeLength = android.os.Process.getGidForName("") + 5;
                                    Object[] sizeName = new Object[1];
                                    decodeColumn(sizeShift, "", sizeLength, sizeName);
                                    sizeColumn = CursorUtil.getColumnIndexOrThrow(cursor, ((String) sizeName[0]).intern());
                                    // No row: alias stays null and the normal exit path returns
                                    // null to the caller.
                                    if (!cursor.moveToFirst()) {
                                        break read;
                                    }
                                    idValue = cursor.getLong(idColumn);
                                    // A NULL data column leaves data at its initial null, which is
                                    // passed to the entity constructor as is.
                                    if (cursor.isNull(dataColumn)) {
                                        break dataNull;
                                    }
                                    data = cursor.getString(dataColumn);
                                } catch (Throwable thrown) {
                                    // A failure while resolving columns or reading the first
                                    // values closes the cursor and releases the query before the
                                    // failure is rethrown, so the pooled query is not leaked.
                                    failure = thrown;
                                    cursor.close();
                                    statement.release();
                                    throw failure;
                                }
                                callState = (callStep + 3) % 128;
                                break dataRead;
                            }
                            callStep = (callState + 111) % 128;
                        }
                        try {
                            int hashCode = cursor.getInt(hashCodeColumn);
                            int size = cursor.getInt(sizeColumn);
                            alias = new UserPropertyEntity(idValue, data, hashCode, size);
                            break read;
                        } catch (Throwable thrown) {
                            failure = thrown;
                        }
                        // Reached only from the catch just above. Cleanup happens before the saved
                        // failure is rethrown.
                        cursor.close();
                        statement.release();
                        throw failure;
                    }
                    // Normal exit for both the found and the not-found cases.
                    cursor.close();
                    statement.release();
                    return alias;
                } catch (Throwable undeclared) {
                    // rethrow lets checked exceptions from this body leave loadAlias without a
                    // throws clause. They then propagate out of call() to the awaiting coroutine.
                    throw rethrow(undeclared);
                }
            }

            @Override
            public Object call() {
                int step = callStep + 33;
                callState = step % 128;
                if (step % 2 != 0) {
                    loadAlias();
                    throw null;
                }
                return loadAlias();
            }

            // The cast to the type variable T is unchecked and erased at runtime, so the Throwable
            // is thrown unchanged while callers treat it as unchecked. The RuntimeException return
            // type only exists so that callers can write throw rethrow(...).
            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }, continuation);
        callStep = (callState + 17) % 128;
        return result;
    }

    /**
     * Deletes the alias row with the given id inside a write transaction and resolves to Unit. The
     * statement is the shared one built in the constructor. acquire hands out that compiled
     * instance when it is free, and the finally block returns it even when the delete throws.
     */
    @Override
    public Object deleteAlias(long id, Continuation<? super Unit> continuation) {
        Object result = CoroutinesRoom.execute(this.database, true, new Callable() {
            public Unit delete() {
                SupportSQLiteStatement statement = clearStatement.acquire();
                // Index 1 is the statement's single placeholder; SQLite bind indexes start at 1.
                statement.bindLong(1, id);
                database.beginTransaction();
                try {
                    // The affected-row count is ignored, so deleting an id that has no row still
                    // completes normally.
                    statement.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // Inside finally, the transaction ends first and the statement is given back
                    // afterwards.
                    database.endTransaction();
                    clearStatement.release(statement);
                }
            }

            @Override
            public Object call() {
                return delete();
            }
        }, continuation);
        int step = callStep + 23;
        callState = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return result;
    }

    /**
     * Loads every alias row into a list. The SELECT takes no bind arguments (count 0 at acquire)
     * and, like the single-row reads, runs without a transaction under a cancellation signal. A
     * table with no rows gives an empty list.
     */
    @Override
    public Object getAllAliases(Continuation<? super List<UserPropertyEntity>> continuation) {
        KeyEvent.getDeadChar(0, 0);
        SystemClock.elapsedRealtime();
        SystemClock.uptimeMillis();
        // reverse is true here, so decodeQuery reverses its result after the left rotation by
        // shift.
        int shift = (ViewConfiguration.getLongPressTimeout() >> 16) + 6;
        // getThreadPriority returns a value in -20..19, so priority + 20 lies in 0..39 and >> 6
        // makes it 0. length is therefore 26.
        int length = 26 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
        int offset = 91 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
        Object[] decoded = new Object[1];
        decodeQuery(shift, length, true, offset,
                "",
                decoded);
        // 0 bind arguments, because this SELECT has no placeholders.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(((String) decoded[0]).intern(), 0);
        CancellationSignal signal = DBUtil.createCancellationSignal();
        Object result = CoroutinesRoom.execute(this.database, false, signal, new Callable() {
            // This Callable has its own static key, counters and alphabet, independent of the
            // outer class and of the other Callables.
            public static byte[] nameKey = null;
            public static int nameSeed;
            private static int decodeState;
            private static int decodeStep;
            private static int callState;
            private static int callStep;
            // Characters that decodeColumn slices names from. Each one is mapped through a
            // reflective transform before slicing.
            private static char[] alphabet;

            static {
                initKeys();
                decodeState = 0;
                decodeStep = 1;
                callState = 0;
                callStep = 1;
                alphabet = new char[]{};
            }

            // Decodes an encoded column name.
            private static void decodeColumn(boolean reverse, int[] params, String encoded, Object[] out) throws Throwable {
                // Produces params[1] characters. It takes the slice of the mapped alphabet that
                // starts at params[0], transforms it character by character under a byte mask, and
                // rotates it left by params[3]. It then reverses it when reverse is set and
                // subtracts params[2] from every character when that is positive. params must hold
                // at least four entries.
                byte[] mask = (byte[]) (encoded != null ? encoded.getBytes("") : encoded);
                // IntBox holds the running position so that the reflective stepping helper can be
                // given it.
                IntBox position = new IntBox();
                int start = params[0];
                int length = params[1];
                int delta = params[2];
                int rotation = params[3];
                char[] source = alphabet;
                if (source != null) {
                    int sourceLength = source.length;
                    char[] converted = new char[sourceLength];
                    for (int index = 0; index < sourceLength; index++) {
                        char sourceChar = source[index];
                        char convertedChar;
                        try {
                            Object[] args = {(int) sourceChar};
                            Map<Integer, Object> cache = ReflectionCache.methodCache;
                            Object method = cache.get(796869581);
                            if (method == null) {
                                int classId = TextUtils.indexOf("", '0') + 1739;
                                long actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                Class type = (Class) ReflectionCache.lookupClass(classId,
                                        (char) ((actionTimeout < 0L ? -1 : actionTimeout == 0L ? 0 : 1)
                                        - 1), TextUtils.getOffsetBefore("", 0) + 47);
                                byte nameBase = (byte) 0;
                                byte nameStart = (byte) nameBase;
                                Object[] name = new Object[1];
                                decodeName(nameBase, nameStart, (byte) nameStart, name);
                                method = type.getMethod((String) name[0], int.class);
                                cache.put(796869581, method);
                            }
                            convertedChar = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            Throwable cause = thrown.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw thrown;
                        }
                        converted[index] = convertedChar;
                    }
                    source = converted;
                }
                char[] chars = new char[length];
                // arraycopy throws IndexOutOfBoundsException if params[0] + params[1] runs past
                // the end of the mapped alphabet.
                System.arraycopy(source, start, chars, 0, length);
                if (mask != null) {
                    decodeState = (decodeStep + 93) % 128;
                    char[] decodedChars = new char[length];
                    position.index = 0;
                    // previous carries the last decoded character into the next transform, so each
                    // output depends on the one before it. It starts as character 0 for the first
                    // position.
                    char previous = '\0';
                    while (true) {
                        int index = position.index;
                        if (index < length) {
                            if (mask[index] == 1) {
                                char current = chars[index];
                                char convertedChar;
                                try {
                                    Object[] args = new Object[2];
                                    args[1] = (int) previous;
                                    args[0] = (int) current;
                                    Map<Integer, Object> cache = ReflectionCache.methodCache;
                                    Object method = cache.get(-1624146591);
                                    if (method == null) {
                                        double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                        Class type = (Class) ReflectionCache.lookupClass(2637
                                                - (degrees > 0.0 ? 1
                                                : degrees == 0.0 ? 0 : -1),
                                                (char) (View.MeasureSpec.getSize(0) + 15015),
                                                48 - View.resolveSizeAndState(0, 0, 0));
                                        byte nameBase = (byte) 1;
                                        byte nameStart = (byte) (nameBase - 1);
                                        Object[] name = new Object[1];
                                        decodeName(nameBase, nameStart, (byte) nameStart, name);
                                        String methodName = (String) name[0];
                                        Class[] parameterTypes = new Class[2];
                                        parameterTypes[1] = parameterTypes[0] = int.class;
                                        method = type.getMethod(methodName, parameterTypes);
                                        cache.put(-1624146591, method);
                                    }
                                    convertedChar = (Character) ((Method) method).invoke(null, args);
                                } catch (Throwable thrown) {
                                    Throwable cause = thrown.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw thrown;
                                }
                                decodedChars[index] = convertedChar;
                                decodeStep = (decodeState + 11) % 128;
                            } else {
                                char current = chars[index];
                                char convertedChar;
                                try {
                                    Object[] args = new Object[2];
                                    args[1] = (int) previous;
                                    args[0] = (int) current;
                                    Map<Integer, Object> cache = ReflectionCache.methodCache;
                                    Object method = cache.get(1407696890);
                                    if (method == null) {
                                        Class type = (Class) ReflectionCache.lookupClass(KeyEvent.keyCodeFromString("")
                                                + 3203, (char) (ViewConfiguration.getFadingEdgeLength() >> 16),
                                                TextUtils.lastIndexOf("", '0') + 48);
                                        Class[] parameterTypes = new Class[2];
                                        parameterTypes[1] = parameterTypes[0] = int.class;
                                        method = type.getMethod("", parameterTypes);
                                        cache.put(1407696890, method);
                                    }
                                    convertedChar = (Character) ((Method) method).invoke(null, args);
                                } catch (Throwable thrown) {
                                    Throwable cause = thrown.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw thrown;
                                }
                                decodedChars[index] = convertedChar;
                                decodeState = (decodeStep + 123) % 128;
                            }
                            // previous is taken from the decoded output, not from the slice, which
                            // chains the transform forward along the string.
                            previous = decodedChars[position.index];
                            try {
                                // Nothing in this loop increments position.index. The two-argument
                                // helper that receives position runs before continue and is what
                                // moves the loop on.
                                Object[] args = new Object[2];
                                args[1] = position;
                                args[0] = position;
                                Map<Integer, Object> cache = ReflectionCache.methodCache;
                                Object method = cache.get(-1985212751);
                                if (method == null) {
                                    method = ((Class) ReflectionCache.lookupClass(TextUtils.indexOf("",
                                            '0', 0) + 142, (char) (-1 - (byte) KeyEvent.getModifierMetaStateMask()),
                                            (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 43))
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
                        // The decoded array replaces the slice only after the whole mask pass has
                        // finished.
                        chars = decodedChars;
                        break;
                    }
                }
                int index;
                // A left rotation by rotation moves the first rotation characters to the end.
                // Example: length 4 and rotation 1 turn abcd into bcda. A rotation of 0 or less
                // leaves chars unchanged.
                if (rotation > 0) {
                    char[] copy = new char[length];
                    index = 0;
                    System.arraycopy(chars, 0, copy, 0, length);
                    int split = length - rotation;
                    System.arraycopy(copy, 0, chars, split, rotation);
                    System.arraycopy(copy, rotation, chars, 0, split);
                } else {
                    index = 0;
                }
                // Reversal comes after rotation, and the order matters. Rotating abcd by 1 and
                // then reversing gives adcb, while reversing first and then rotating gives cbad.
                if (reverse) {
                    char[] reversed = new char[length];
                    while (true) {
                        position.index = index;
                        index = position.index;
                        if (index >= length) {
                            break;
                        }
                        reversed[index] = chars[length - index - 1];
                        index++;
                    }
                    chars = reversed;
                }
                // Subtracts params[2] from every character as the last step. Example: delta 3
                // turns d into a.
                if (delta > 0) {
                    int current = 0;
                    while (true) {
                        position.index = current;
                        current = position.index;
                        if (current >= length) {
                            break;
                        }
                        chars[current] -= params[2];
                        current++;
                    }
                }
                out[0] = new String(chars);
            }

            // Writes a name of 1 - size * 2 bytes. The first byte is base * 2 + 112, and each
            // later byte adds the next nameKey byte, starting at index 4 - start * 3. Example:
            // size 0 writes one byte and reads no key; size -1 writes three bytes and reads key[4
            // - start * 3] and key[5 - start * 3].
            private static void decodeName(short base, int start, byte size, Object[] out) {
                byte[] key = nameKey;
                int value = base * 2 + 112;
                int nameLength = 1 - size * 2;
                int keyIndex = 3 - start * 3;
                byte[] name = new byte[nameLength];
                int index;
                // Without a key, the first byte becomes keyIndex + nameLength instead.
                if (key == null) {
                    index = 0;
                    value = keyIndex + nameLength;
                } else {
                    index = 0;
                }
                while (true) {
                    keyIndex++;
                    name[index] = (byte) value;
                    if (++index == nameLength) {
                        out[0] = new String(name, 0);
                        return;
                    }
                    value += key[keyIndex];
                }
            }

            static void initKeys() {
                nameKey = new byte[]{};
                nameSeed = 216;
            }

            // Resolves the four column indexes by decoded name and presizes the list from
            // getCount(). It then appends one entity per row while moveToNext() succeeds. A
            // failure inside the loop breaks out to a single cleanup that closes the cursor and
            // releases the query before rethrowing, and the success path does the same cleanup
            // before returning.
            public List<UserPropertyEntity> loadAliases() {
                try {
                    Cursor cursor = DBUtil.query(database, query, false, null);
                    int idColumn;
                    int dataColumn;
                    int hashCodeColumn;
                    int sizeColumn;
                    List<UserPropertyEntity> aliases;
                    Throwable failure;
                    try {
                        // Each column name is decoded from its own parameter array, from which
                        // decodeColumn reads start, length, delta and rotation.
                        int[] idParams = {};
                        Object[] idName = new Object[1];
                        decodeColumn(false, idParams, "", idName);
                        idColumn = CursorUtil.getColumnIndexOrThrow(cursor, ((String) idName[0]).intern());
                        int[] dataParams = {};
                        Object[] dataName = new Object[1];
                        decodeColumn(false, dataParams, "", dataName);
                        dataColumn = CursorUtil.getColumnIndexOrThrow(cursor, ((String) dataName[0]).intern());
                        int[] hashCodeParams = {};
                        Object[] hashCodeName = new Object[1];
                        decodeColumn(false, hashCodeParams, "", hashCodeName);
                        hashCodeColumn = CursorUtil.getColumnIndexOrThrow(cursor, ((String) hashCodeName[0]).intern());
                        int[] sizeParams = {};
                        Object[] sizeName = new Object[1];
                        decodeColumn(false, sizeParams, "", sizeName);
                        sizeColumn = CursorUtil.getColumnIndexOrThrow(cursor, ((String) sizeName[0]).intern());
                        // getCount() sizes the list once before iterating, so appends do not have
                        // to grow it.
                        aliases = new ArrayList<>(cursor.getCount());
                    } catch (Throwable thrown) {
                        failure = thrown;
                        cursor.close();
                        query.release();
                        throw failure;
                    }
                    while (true) {
                        boolean hasNext;
                        try {
                            // moveToNext() returns false after the last row, and on the first call
                            // when there are no rows, which gives the empty list.
                            hasNext = cursor.moveToNext();
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break;
                        }
                        if (!hasNext) {
                            cursor.close();
                            query.release();
                            return aliases;
                        }
                        callState = (callStep + 23) % 128;
                        long idValue;
                        String data;
                        dataRead: {
                            try {
                                idValue = cursor.getLong(idColumn);
                                // A NULL data column falls through to the step below, where data
                                // is set to null.
                                if (!cursor.isNull(dataColumn)) {
                                    data = cursor.getString(dataColumn);
                                    break dataRead;
                                }
                            } catch (Throwable thrown) {
                                failure = thrown;
                                break;
                            }
                            int step = callStep + 1;
                            callState = step % 128;
                            int parity = step % 2;
                            try {
                                if (parity != 0) {
                                    throw null;
                                }
                                data = null;
                            } catch (Throwable thrown) {
                                failure = thrown;
                                break;
                            }
                        }
                        try {
                            int hashCode = cursor.getInt(hashCodeColumn);
                            int size = cursor.getInt(sizeColumn);
                            // Entities are added in cursor order.
                            aliases.add(new UserPropertyEntity(idValue, data, hashCode, size));
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break;
                        }
                    }
                    // Reached only through a break from one of the catches, so failure has been
                    // assigned.
                    cursor.close();
                    query.release();
                    throw failure;
                } catch (Throwable undeclared) {
                    throw rethrow(undeclared);
                }
            }

            @Override
            public Object call() {
                callState = (callStep + 41) % 128;
                List<UserPropertyEntity> aliases = loadAliases();
                callStep = (callState + 117) % 128;
                return aliases;
            }

            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }, continuation);
        callStep = (callState + 125) % 128;
        return result;
    }

    /**
     * Reports the TypeConverter classes this DAO needs. The result is Collections.emptyList(), an
     * immutable shared list, so no converters are required.
     */
    public static List<Class<?>> getRequiredConverters() {
        int step = callStep + 93;
        callState = step % 128;
        if (step % 2 != 0) {
            Collections.emptyList();
            throw null;
        }
        List list = Collections.emptyList();
        callStep = (callState + 81) % 128;
        return list;
    }

    /**
     * Builds both write helpers over the given database. Each is an anonymous subclass whose
     * createQuery decodes its SQL at the moment Room compiles the statement.
     */
    public CardDaoImpl3(RoomDatabase database) {
        this.database = database;
        // Each anonymous helper below has its own static key, counters and decoders, set up by its
        // own static block when the class is first used.
        insertionAdapter = new EntityInsertionAdapter(database) {
            public static byte[] nameKey = null;
            public static int nameSeed;
            private static int decodeState;
            private static int decodeStep;
            private static int callState;
            private static int callStep;
            // Mixed into each decoded value as value ^ (longKey ^ constant). Only the low 16 bits
            // survive the later (char) (int) narrowing.
            private static long longKey;

            static {
                initKeys();
                decodeState = 0;
                decodeStep = 1;
                callState = 0;
                callStep = 1;
                longKey = -838365186990613301L;
            }

            // Decodes the encoded insert statement.
            private static void decodeQuery(String encoded, int key, Object[] out) throws Throwable {
                // Makes two passes over encoded. The first pass maps each character, together with
                // the Bounds state, through a reflective helper to a long and XORs it with a fixed
                // mask. The second pass narrows each long to a char. The output has as many
                // characters as encoded, and the result is written to out[0].
                Object source;
                if (encoded != null) {
                    decodeState = (decodeStep + 67) % 128;
                    source = encoded.toCharArray();
                } else {
                    source = encoded;
                }
                char[] input = (char[]) source;
                // Bounds carries the key and the running index and is given to every reflective
                // helper. This method only resets index to 0, so those helpers are what advance
                // it.
                Bounds state = new Bounds();
                state.key = key;
                int length = input.length;
                long[] values = new long[length];
                state.index = 0;
                while (true) {
                    int index = state.index;
                    if (index < input.length) {
                        char inputChar = input[index];
                        Map<Integer, Object> cache;
                        long value;
                        try {
                            Object[] args = new Object[3];
                            args[2] = state;
                            args[1] = state;
                            args[0] = (int) inputChar;
                            cache = ReflectionCache.methodCache;
                            Object method = cache.get(-799094515);
                            if (method == null) {
                                Class type = (Class) ReflectionCache.lookupClass(View.resolveSizeAndState(0,
                                        0, 0) + 1165, (char) (-1 - (byte) KeyEvent.getModifierMetaStateMask()),
                                        (android.os.Process.getThreadPriority(0) + 20 >> 6) + 46);
                                byte nameStart = (byte) -1;
                                byte nameSize = (byte) (nameStart + 1);
                                Object[] name = new Object[1];
                                decodeName(nameStart, nameSize, (byte) (nameSize + 1), name);
                                method = type.getMethod((String) name[0], int.class, Object.class, Object.class);
                                cache.put(-799094515, method);
                            }
                            value = (Long) ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            Throwable cause = thrown.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw thrown;
                        }
                        // Example of the later narrowing: if the XOR gives 0x10041, the (char)
                        // (int) cast keeps 0x0041.
                        values[index] = value ^ (longKey ^ 0x3ffc07a6f935b376L);
                        try {
                            Object[] args = new Object[2];
                            args[1] = state;
                            args[0] = state;
                            Object method = cache.get(-1533575469);
                            if (method == null) {
                                Class type = (Class) ReflectionCache.lookupClass(1500
                                        - (ViewConfiguration.getTouchSlop() >> 8),
                                        (char) (32892 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)),
                                        (ViewConfiguration.getWindowTouchSlop() >> 8) + 47);
                                byte nameStart = (byte) -1;
                                byte nameSize = (byte) (nameStart + 1);
                                Object[] name = new Object[1];
                                decodeName(nameStart, nameSize, (byte) nameSize, name);
                                method = type.getMethod((String) name[0], Object.class, Object.class);
                                cache.put(-1533575469, method);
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
                    // The second pass starts again from index 0 and is stepped by the same helper,
                    // keyed -1533575469, that stepped the first pass.
                    char[] output = new char[length];
                    state.index = 0;
                    decodeStep = (decodeState + 63) % 128;
                    while (true) {
                        int position = state.index;
                        if (position < input.length) {
                            int step = decodeStep + 39;
                            decodeState = step % 128;
                            if (step % 2 != 0) {
                                output[position] = (char) (int) values[position];
                                try {
                                    Object[] args = new Object[2];
                                    args[1] = state;
                                    args[0] = state;
                                    Map<Integer, Object> cache = ReflectionCache.methodCache;
                                    Object method = cache.get(-1533575469);
                                    if (method == null) {
                                        int classId = -16775716 - Color.rgb(0, 0, 0);
                                        long elapsedRealtime = SystemClock.elapsedRealtime();
                                        Class type = (Class) ReflectionCache.lookupClass(classId,
                                                (char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)
                                                + 32891), TextUtils.indexOf("", '0') + 48);
                                        byte nameStart = (byte) -1;
                                        byte nameSize = (byte) (nameStart + 1);
                                        Object[] name = new Object[1];
                                        decodeName(nameStart, nameSize, (byte) nameSize, name);
                                        method = type.getMethod((String) name[0], Object.class, Object.class);
                                        cache.put(-1533575469, method);
                                    }
                                    ((Method) method).invoke(null, args);
                                } catch (Throwable thrown) {
                                    Throwable cause = thrown.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw thrown;
                                }
                                int trap = 20 / 0;
                                continue;
                            }
                            output[position] = (char) (int) values[position];
                            try {
                                Object[] args = new Object[2];
                                args[1] = state;
                                args[0] = state;
                                Map<Integer, Object> cache = ReflectionCache.methodCache;
                                Object method = cache.get(-1533575469);
                                if (method == null) {
                                    Class type = (Class) ReflectionCache.lookupClass(1500
                                            - (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                                            (char) (ExpandableListView.getPackedPositionType(0L) + 32892),
                                            (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 47);
                                    byte nameStart = (byte) -1;
                                    byte nameSize = (byte) (nameStart + 1);
                                    Object[] name = new Object[1];
                                    decodeName(nameStart, nameSize, (byte) nameSize, name);
                                    method = type.getMethod((String) name[0], Object.class, Object.class);
                                    cache.put(-1533575469, method);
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
                        out[0] = new String(output);
                        return;
                    }
                }
            }

            // Produces size * 4 + 1 bytes. The first is 77 - base * 4, and each later byte is the
            // previous one minus the next nameKey byte, starting at index start + 5. Example: size
            // 0 gives one byte and reads no key.
            private static void decodeName(byte start, short size, short base, Object[] out) {
                int value = 77 - base * 4;
                byte[] key = nameKey;
                int lastIndex = size * 4;
                int keyIndex = start + 4;
                byte[] name = new byte[lastIndex + 1];
                int index;
                // Without a key, the first byte becomes keyIndex minus the base-derived value.
                if (key == null) {
                    index = 0;
                    value = keyIndex + -value;
                } else {
                    index = 0;
                }
                while (true) {
                    name[index] = (byte) value;
                    int next = index + 1;
                    if (index == lastIndex) {
                        out[0] = new String(name, 0);
                        return;
                    }
                    keyIndex++;
                    byte keyByte = key[keyIndex];
                    index = next;
                    value += -keyByte;
                }
            }

            static void initKeys() {
                nameKey = new byte[]{};
                nameSeed = 68;
            }

            // Room calls bind once per entity before executing the insert. The entity must be a
            // UserPropertyEntity, or the cast throws ClassCastException.
            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                callState = (callStep + 73) % 128;
                bindEntity(statement, (UserPropertyEntity) entity);
                int step = callState + 5;
                callStep = step % 128;
                if (step % 2 == 0) {
                    throw null;
                }
            }

            // Returns the insert SQL that Room compiles for this adapter. createQuery cannot
            // declare checked exceptions, so decoding failures are rethrown unchecked through
            // rethrow.
            @Override
            public String createQuery() {
                try {
                    callStep = (callState + 75) % 128;
                    // Thread priority lies in -20..19, so (priority + 20) >> 6 is 0 and key is
                    // 13063.
                    int key = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 13063;
                    Object[] decoded = new Object[1];
                    decodeQuery("",
                            key, decoded);
                    String query = ((String) decoded[0]).intern();
                    callStep = (callState + 69) % 128;
                    return query;
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            // Binds the placeholders by position: id at 1, data at 2 (SQL NULL when the entity has
            // none), dataHashCode at 3 and size at 4. The insert SQL has to list its parameters in
            // this order.
            public void bindEntity(SupportSQLiteStatement statement, UserPropertyEntity entity) {
                callState = (callStep + 33) % 128;
                statement.bindLong(1, entity.getId());
                // A null string is bound explicitly with bindNull.
                if (entity.getData() == null) {
                    int step = callStep + 59;
                    callState = step % 128;
                    if (step % 2 != 0) {
                        statement.bindNull(5);
                    } else {
                        statement.bindNull(2);
                    }
                } else {
                    statement.bindString(2, entity.getData());
                }
                statement.bindLong(3, entity.getDataHashCode());
                statement.bindLong(4, entity.getSize());
                int step = callState + 85;
                callStep = step % 128;
                if (step % 2 == 0) {
                    int trap = 11 / 0;
                }
            }
        };
        // Shared delete statement. Its SQL comes from createQuery below and is compiled when the
        // statement is acquired without a cached instance.
        clearStatement = new SharedSQLiteStatement(database) {
            public static byte[] nameKey = null;
            public static int nameSeed;
            // shortTable and byteTable are the two possible sources of encoded characters.
            // decodeQuery reads byteTable when it is non-null and shortTable otherwise.
            private static short[] shortTable;
            private static int decodeState;
            private static int decodeStep;
            private static int callState;
            private static int callStep;
            // baseKey, offsetKey and charKey are fixed integers mixed into the length, the start
            // position and the first character that decodeQuery computes.
            private static int baseKey;
            private static int offsetKey;
            private static int charKey;
            private static byte[] byteTable;

            static {
                initKeys();
                decodeState = 0;
                decodeStep = 1;
                callState = 0;
                callStep = 1;
                baseKey = 1846667804;
                offsetKey = 1104197467;
                charKey = -1240203050;
                byteTable = new byte[]{};
            }

            // Decodes the encoded delete statement.
            private static void decodeQuery(byte mask, short delta, int seed, int lengthKey, int startKey, Object[] out)
                    throws Throwable {
                // Builds the statement one character at a time into builder. A reflective two-int
                // helper combines lengthKey with baseKey into the length, where -1 means the
                // length must be read from a table. A four-argument helper supplies the first
                // character, and each later one is the previous character plus ((entry + delta) ^
                // mask). For a length of 0 or less nothing is appended.
                CharRecord record = new CharRecord();
                StringBuilder builder = new StringBuilder();
                int base = baseKey;
                int length;
                try {
                    Object[] args = new Object[2];
                    args[1] = base;
                    args[0] = lengthKey;
                    Map<Integer, Object> cache = ReflectionCache.methodCache;
                    Object method = cache.get(-1355265549);
                    if (method == null) {
                        Class type = (Class) ReflectionCache.lookupClass(View.MeasureSpec.getMode(0)
                                + 2780, (char) (42730 - ExpandableListView.getPackedPositionChild(0L)),
                                48 - KeyEvent.keyCodeFromString(""));
                        byte nameBase = (byte) 0;
                        byte nameStart = (byte) nameBase;
                        Object[] name = new Object[1];
                        decodeName(nameBase, nameStart, (byte) nameStart, name);
                        String methodName = (String) name[0];
                        Class[] parameterTypes = new Class[2];
                        parameterTypes[1] = parameterTypes[0] = int.class;
                        method = type.getMethod(methodName, parameterTypes);
                        cache.put(-1355265549, method);
                    }
                    length = (Integer) ((Method) method).invoke(null, args);
                } catch (Throwable thrown) {
                    Throwable cause = thrown.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw thrown;
                }
                int usesTable;
                // -1 from the helper selects the table-driven length. usesTable also adds one to
                // the start position further down.
                if (length == -1) {
                    decodeState = (decodeStep + 115) % 128;
                    usesTable = 1;
                } else {
                    usesTable = 0;
                }
                if (usesTable != 0) {
                    int step = decodeState + 41;
                    decodeStep = step % 128;
                    byte[] table;
                    tableCopy: {
                        if (step % 2 == 0) {
                            table = byteTable;
                            int trap = 40 / 0;
                            if (table == null) {
                                break tableCopy;
                            }
                        } else {
                            table = byteTable;
                            if (table == null) {
                                break tableCopy;
                            }
                        }
                        // A non-null byte table is mapped byte by byte through a one-int
                        // reflective helper. The mapped copy is kept only in the local table and
                        // serves the null check below; the length read uses byteTable directly.
                        int tableLength = table.length;
                        byte[] converted = new byte[tableLength];
                        int index = 0;
                        while (true) {
                            if (index < tableLength) {
                                byte tableByte = table[index];
                                byte convertedByte;
                                try {
                                    Object[] args = {(int) tableByte};
                                    Map<Integer, Object> cache = ReflectionCache.methodCache;
                                    Object method = cache.get(675338535);
                                    if (method == null) {
                                        method = ((Class) ReflectionCache.lookupClass(2922
                                                - (ViewConfiguration.getScrollDefaultDelay() >> 16),
                                                (char) Color.alpha(0),
                                                (ViewConfiguration.getKeyRepeatDelay() >> 16) + 47))
                                                .getMethod("", int.class);
                                        cache.put(675338535, method);
                                    }
                                    convertedByte = (Byte) ((Method) method).invoke(null, args);
                                } catch (Throwable thrown) {
                                    Throwable cause = thrown.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw thrown;
                                }
                                converted[index] = convertedByte;
                                index++;
                                continue;
                            }
                            table = converted;
                            break;
                        }
                    }
                    // With a table, the length is read from byteTable at an index that a helper
                    // computes from startKey and offsetKey. Without one, it is read from
                    // shortTable at an index based on startKey and offsetKey.
                    if (table != null) {
                        int tableStep = decodeState + 111;
                        decodeStep = tableStep % 128;
                        int decodedLength;
                        if (tableStep % 2 == 0) {
                            byte[] source = byteTable;
                            int offset = offsetKey;
                            int tableIndex;
                            try {
                                Object[] args = new Object[2];
                                args[1] = offset;
                                args[0] = startKey;
                                Map<Integer, Object> cache = ReflectionCache.methodCache;
                                Object method = cache.get(-1355265549);
                                if (method == null) {
                                    Class type = (Class) ReflectionCache.lookupClass(TextUtils.getCapsMode("",
                                            0, 0) + 2780,
                                            (char) (ExpandableListView.getPackedPositionGroup(0L) + 42731),
                                            View.MeasureSpec.makeMeasureSpec(0, 0) + 48);
                                    byte nameBase = (byte) 0;
                                    byte nameStart = (byte) nameBase;
                                    Object[] name = new Object[1];
                                    decodeName(nameBase, nameStart, (byte) nameStart, name);
                                    String methodName = (String) name[0];
                                    Class[] parameterTypes = new Class[2];
                                    parameterTypes[1] = parameterTypes[0] = int.class;
                                    method = type.getMethod(methodName, parameterTypes);
                                    cache.put(-1355265549, method);
                                }
                                tableIndex = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                Throwable cause = thrown.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw thrown;
                            }
                            decodedLength = (byte) (int) (source[tableIndex] % -6265186792760022446L)
                                    >>> (int) (baseKey / -6265186792760022446L);
                        } else {
                            byte[] source = byteTable;
                            int offset = offsetKey;
                            int tableIndex;
                            try {
                                Object[] args = new Object[2];
                                args[1] = offset;
                                args[0] = startKey;
                                Map<Integer, Object> cache = ReflectionCache.methodCache;
                                Object method = cache.get(-1355265549);
                                if (method == null) {
                                    double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                    Class type = (Class) ReflectionCache.lookupClass(2780
                                            - (degrees > 0.0 ? 1
                                            : degrees == 0.0 ? 0 : -1),
                                            (char) (KeyEvent.keyCodeFromString("") + 42731),
                                            48 - (ViewConfiguration.getKeyRepeatTimeout() >> 16));
                                    byte nameBase = (byte) 0;
                                    byte nameStart = (byte) nameBase;
                                    Object[] name = new Object[1];
                                    decodeName(nameBase, nameStart, (byte) nameStart, name);
                                    String methodName = (String) name[0];
                                    Class[] parameterTypes = new Class[2];
                                    parameterTypes[1] = parameterTypes[0] = int.class;
                                    method = type.getMethod(methodName, parameterTypes);
                                    cache.put(-1355265549, method);
                                }
                                tableIndex = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                Throwable cause = thrown.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw thrown;
                            }
                            decodedLength = (byte) (int) (source[tableIndex] ^ 0xa90d95ce6e11ea52L) + (int) (baseKey ^ 0xa90d95ce6e11ea52L);
                        }
                        // Narrowed to a byte, so a length taken from the byte table is at most
                        // 127.
                        length = (byte) decodedLength;
                    } else {
                        length = (short) ((short) (int) (shortTable[startKey + (int) (offsetKey ^ 0xa90d95ce6e11ea52L)] ^ 0xa90d95ce6e11ea52L)
                                + (int) (baseKey ^ 0xa90d95ce6e11ea52L));
                    }
                }
                if (length > 0) {
                    int step = decodeStep + 11;
                    decodeState = step % 128;
                    int position;
                    int extra;
                    if (step % 2 != 0) {
                        position = (startKey - length) * 4 >>> (int) (offsetKey + -6265186792760022446L);
                        if (usesTable == 0) {
                            extra = 0;
                        } else {
                            extra = 1;
                        }
                    } else {
                        position = startKey + length - 2 + (int) (offsetKey ^ 0xa90d95ce6e11ea52L);
                        if (usesTable == 0) {
                            extra = 0;
                        } else {
                            extra = 1;
                        }
                    }
                    // The start position is one higher when the length came from a table (extra 1)
                    // than when it came directly from the helper.
                    record.position = position + extra;
                    int charSeed = charKey;
                    Object first;
                    try {
                        Object[] args = new Object[4];
                        args[3] = builder;
                        args[2] = charSeed;
                        args[1] = seed;
                        args[0] = record;
                        Map<Integer, Object> cache = ReflectionCache.methodCache;
                        Object method = cache.get(1003200866);
                        if (method == null) {
                            Class type = (Class) ReflectionCache.lookupClass(3250
                                    - Color.argb(0, 0, 0, 0), (char) ((android.os.Process.myTid() >> 22) + 20794),
                                    ExpandableListView.getPackedPositionType(0L) + 47);
                            Class[] parameterTypes = new Class[4];
                            parameterTypes[0] = Object.class;
                            parameterTypes[2] = parameterTypes[1] = int.class;
                            parameterTypes[3] = Object.class;
                            method = type.getMethod("", parameterTypes);
                            cache.put(1003200866, method);
                        }
                        // The helper receives the record, seed, charKey and builder. The cast
                        // requires it to return a StringBuilder, and record.current is appended to
                        // that builder as the first character.
                        first = ((Method) method).invoke(null, args);
                    } catch (Throwable thrown) {
                        Throwable cause = thrown.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw thrown;
                    }
                    ((StringBuilder) first).append(record.current);
                    record.previous = record.current;
                    byte[] table = byteTable;
                    if (table != null) {
                        int tableLength = table.length;
                        byte[] converted = new byte[tableLength];
                        for (int index = 0; index < tableLength; index++) {
                            // This local converted copy only decides tableMode; the loop below
                            // reads byteTable and shortTable directly.
                            converted[index] = (byte) (int) (table[index] ^ 0xa90d95ce6e11ea52L);
                        }
                        table = converted;
                    }
                    int tableMode = table != null ? 1 : 0;
                    record.count = 1;
                    // count starts at 1 because the first character is already appended, so the
                    // loop adds length - 1 more. Example: previous 100, entry 3 after its XOR,
                    // delta 2 and mask 0 give 100 + (5 ^ 0) = 105 as the next character.
                    while (record.count < length) {
                        decodeState = (decodeStep + 51) % 128;
                        if (tableMode != 1) {
                            // position-- reads the current entry and then moves down one, so the
                            // table is consumed from higher indexes to lower ones.
                            short value = (short) (int) (shortTable[record.position--] ^ 0xa90d95ce6e11ea52L);
                            record.current = (char) (record.previous + ((short) (value + delta) ^ mask));
                        } else {
                            byte value = (byte) (int) (byteTable[record.position--] ^ 0xa90d95ce6e11ea52L);
                            record.current = (char) (record.previous + ((byte) (value + delta) ^ mask));
                        }
                        builder.append(record.current);
                        record.previous = record.current;
                        record.count++;
                    }
                }
                out[0] = builder.toString();
            }

            static void initKeys() {
                nameKey = new byte[]{};
                nameSeed = 215;
            }

            // Produces 1 - size * 4 bytes. The first is 69 - base * 3, and each later byte adds
            // the next nameKey byte, starting at index 4 - start * 2. Example: size 0 writes one
            // byte and reads no key.
            private static void decodeName(byte base, byte start, byte size, Object[] out) {
                int scaled = size * 4;
                int keyIndex = 3 - start * 2;
                int value = 69 - base * 3;
                byte[] key = nameKey;
                byte[] name = new byte[1 - scaled];
                int lastIndex = 0 - scaled;
                int index;
                if (key == null) {
                    index = 0;
                    value += lastIndex;
                } else {
                    index = 0;
                }
                while (true) {
                    keyIndex++;
                    name[index] = (byte) value;
                    if (index == lastIndex) {
                        out[0] = new String(name, 0);
                        return;
                    }
                    index++;
                    value += key[keyIndex];
                }
            }

            // Returns the delete SQL by passing five computed keys to decodeQuery. Checked
            // exceptions from the decoder are rethrown unchecked, because createQuery cannot
            // declare them.
            @Override
            public String createQuery() {
                try {
                    callStep = (callState + 55) % 128;
                    View.MeasureSpec.makeMeasureSpec(0, 0);
                    TextUtils.indexOf("", '0');
                    ExpandableListView.getPackedPositionForChild(0, 0);
                    ViewConfiguration.getScrollFriction();
                    ViewConfiguration.getZoomControlsTimeout();
                    // getKeyRepeatDelay() >> 16 is 0 for any delay below 65536, which makes mask
                    // 0.
                    byte mask = (byte) (ViewConfiguration.getKeyRepeatDelay() >> 16);
                    float complexValue = TypedValue.complexToFloat(0);
                    // complexToFloat(0) is 0, so delta is -92.
                    short delta = (short) (-92 - (complexValue > 0.0F ? 1 : complexValue == 0.0F ? 0 : -1));
                    // resolveOpacity returns its argument when both are equal, here 0, so seed is
                    // 670700992.
                    int seed = Drawable.resolveOpacity(0, 0) + 670700992;
                    // lengthKey is -79 whenever the key repeat timeout is below 65536.
                    int lengthKey = (ViewConfiguration.getKeyRepeatTimeout() >> 16) - 79;
                    // Color.green(0) is 0, so startKey is -801201417.
                    int startKey = -801201417 - Color.green(0);
                    Object[] decoded = new Object[1];
                    decodeQuery(mask, delta, seed, lengthKey, startKey, decoded);
                    String query = ((String) decoded[0]).intern();
                    int step = callState + 75;
                    callStep = step % 128;
                    if (step % 2 == 0) {
                        int trap = 53 / 0;
                    }
                    return query;
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }
        };
    }

    // Decodes an encoded SQL query.
    private static void decodeQuery(int shift, int length, boolean reverse, int offset, String encoded, Object[] out) {
        // For each of the first length characters, adds offset to the input character, passes that
        // sum with charKey through a reflective two-int helper, and stores the returned char. The
        // array is then rotated left by shift when shift is positive, reversed when reverse is
        // set, and written to out[0]. Checked exceptions leave through rethrow.
        try {
            Object source;
            if (encoded != null) {
                int step = decodeState + 79;
                decodeStep = step % 128;
                if (step % 2 == 0) {
                    encoded.toCharArray();
                    throw null;
                }
                source = encoded.toCharArray();
            } else {
                source = encoded;
            }
            char[] input = (char[]) source;
            // DecodeState holds index, the current input character and shift, so the reflective
            // stepping helper can be handed it. This method only resets index to 0 and never
            // increments it, so that helper advances it.
            DecodeState state = new DecodeState();
            char[] output = new char[length];
            state.index = 0;
            while (true) {
                int index = state.index;
                if (index < length) {
                    decodeState = (decodeStep + 69) % 128;
                    // offset is added before the helper call. Example: offset 85 and input
                    // character 10 pass 95 to the helper.
                    char shifted = output[index] = (char) (offset + (state.current = input[index]));
                    int key = charKey;
                    Map<Integer, Object> cache;
                    char convertedChar;
                    try {
                        Object[] args = new Object[2];
                        args[1] = key;
                        args[0] = (int) shifted;
                        cache = ReflectionCache.methodCache;
                        Object method = cache.get(-7365674);
                        if (method == null) {
                            long actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                            int classId = 2302 - (actionTimeout < 0L ? -1 : actionTimeout == 0L ? 0 : 1);
                            char classKey = (char) ((ViewConfiguration.getScrollBarSize() >> 8) + 5199);
                            float scrollFriction = ViewConfiguration.getScrollFriction();
                            Class type = (Class) ReflectionCache.lookupClass(classId, classKey,
                                    (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 47);
                            byte nameBase = (byte) 1;
                            byte nameStart = (byte) (nameBase - 1);
                            Object[] name = new Object[1];
                            decodeName(nameBase, nameStart, (byte) nameStart, name);
                            String methodName = (String) name[0];
                            Class[] parameterTypes = new Class[2];
                            parameterTypes[1] = parameterTypes[0] = int.class;
                            method = type.getMethod(methodName, parameterTypes);
                            cache.put(-7365674, method);
                        }
                        convertedChar = (Character) ((Method) method).invoke(null, args);
                    } catch (Throwable thrown) {
                        Throwable cause = thrown.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw thrown;
                    }
                    output[index] = convertedChar;
                    // The two-argument helper receives state twice. It runs before continue and
                    // moves the loop to the next index.
                    try {
                        Object[] args = new Object[2];
                        args[1] = state;
                        args[0] = state;
                        Object method = cache.get(1162980517);
                        if (method == null) {
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                            Class type = (Class) ReflectionCache.lookupClass(849
                                    - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1),
                                    (char) (degrees > 0.0 ? 1
                                    : degrees == 0.0 ? 0 : -1),
                                    47 - (ViewConfiguration.getPressedStateDuration() >> 16));
                            byte nameBase = (byte) 0;
                            byte nameStart = (byte) nameBase;
                            Object[] name = new Object[1];
                            decodeName(nameBase, nameStart, (byte) nameStart, name);
                            method = type.getMethod((String) name[0], Object.class, Object.class);
                            cache.put(1162980517, method);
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
                // Left rotation by shift. Example: length 5 and shift 2 turn abcde into cdeab.
                // shift must not exceed length, or the copy lengths become negative and arraycopy
                // throws.
                if (shift > 0) {
                    state.shift = shift;
                    char[] copy = new char[length];
                    System.arraycopy(output, 0, copy, 0, length);
                    int tailShift = state.shift;
                    System.arraycopy(copy, 0, output, length - tailShift, tailShift);
                    int headShift = state.shift;
                    System.arraycopy(copy, headShift, output, 0, length - headShift);
                }
                // Reversal runs after rotation, one index at a time, using the same stepping
                // helper as the first loop to advance state.index.
                if (reverse) {
                    char[] reversed = new char[length];
                    state.index = 0;
                    while (true) {
                        int position = state.index;
                        if (position < length) {
                            decodeStep = (decodeState + 41) % 128;
                            reversed[position] = output[length - position - 1];
                            try {
                                Object[] args = new Object[2];
                                args[1] = state;
                                args[0] = state;
                                Map<Integer, Object> cache = ReflectionCache.methodCache;
                                Object method = cache.get(1162980517);
                                if (method == null) {
                                    Class type = (Class) ReflectionCache.lookupClass(848 - Color.alpha(0),
                                            (char) (ViewConfiguration.getPressedStateDuration() >> 16),
                                            View.resolveSize(0, 0) + 47);
                                    byte nameBase = (byte) 0;
                                    byte nameStart = (byte) nameBase;
                                    Object[] name = new Object[1];
                                    decodeName(nameBase, nameStart, (byte) nameStart, name);
                                    method = type.getMethod((String) name[0], Object.class, Object.class);
                                    cache.put(1162980517, method);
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
                        output = reversed;
                        break;
                    }
                }
                out[0] = new String(output);
                return;
            }
        } catch (Throwable undeclared) {
            // Passes any Throwable out unchecked, since this method declares no exceptions.
            throw rethrow(undeclared);
        }
    }

    /**
     * Produces 1 - size * 2 bytes. The first is 116 - base, and each later byte adds the next
     * nameKey byte, starting at index 4 - start * 2; the bytes map to chars 0..255. Example: size
     * -1 gives three bytes and reads key[4 - start * 2] and key[5 - start * 2].
     */
    private static void decodeName(short base, byte start, byte size, Object[] out) {
        int value = 116 - base;
        int keyIndex = 3 - start * 2;
        byte[] key = nameKey;
        int scaled = size * 2;
        byte[] name = new byte[1 - scaled];
        int lastIndex = 0 - scaled;
        int index = -1;
        // Without a key, lastIndex is added to the first byte.
        if (key == null) {
            value = lastIndex + value;
        }
        while (true) {
            index++;
            name[index] = (byte) value;
            if (index == lastIndex) {
                out[0] = new String(name, 0);
                return;
            }
            keyIndex++;
            value += key[keyIndex];
        }
    }

    /**
     * Called first in the static initializer, so nameKey is an array before decodeName can read
     * it.
     */
    static void initKeys() {
        nameKey = new byte[]{};
        nameSeed = 122;
    }

    /**
     * The same single-row read as getAliasById, but keyed by an int that bindLong widens to long.
     * Resolves to the first matching entity or null.
     */
    @Override
    public Object getAliasAt(int key, Continuation<? super UserPropertyEntity> continuation) {
        ViewConfiguration.getDoubleTapTimeout();
        TextUtils.lastIndexOf("", '0', 0);
        TextUtils.indexOf("", '0', 0);
        // The packed position 0 is a group position, so getPackedPositionType gives 0 and shift is
        // 36. getPackedPositionGroup also gives 0, so length is 50.
        int shift = ExpandableListView.getPackedPositionType(0L) + 36;
        int length = 50 - ExpandableListView.getPackedPositionGroup(0L);
        // indexOf on an empty string gives -1, so offset is 90. reverse is false for this query.
        int offset = TextUtils.indexOf("", '0', 0) + 91;
        Object[] decoded = new Object[1];
        decodeQuery(shift, length, false, offset,
                "",
                decoded);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(((String) decoded[0]).intern(), 1);
        query.bindLong(1, key);
        CancellationSignal signal = DBUtil.createCancellationSignal();
        Object result = CoroutinesRoom.execute(database, false, signal, new Callable() {
            public static byte[] nameKey = null;
            public static int nameSeed;
            private static int decodeState;
            private static int decodeStep;
            private static int callState;
            private static int callStep;
            private static char[] alphabet;
            // Grid side source, mapped through the same transform as the alphabet characters to
            // give dimension.
            private static char gridSize;

            static {
                initKeys();
                decodeState = 0;
                decodeStep = 1;
                callState = 0;
                callStep = 1;
                alphabet = new char[]{};
                gridSize = '\ud313';
            }

            // Decodes an encoded column name.
            private static void decodeColumn(byte shift, String encoded, int length, Object[] out) throws Throwable {
                // Follows the same pair rules as the grid decoder in getAliasById's Callable:
                // equal characters are shifted down, other pairs are resolved on the grid, an odd
                // tail is shifted alone, and everything is XORed with 0x359a. The output is stored
                // in out[0] only when the final counter sum is even.
                Object source;
                if (encoded != null) {
                    decodeStep = (decodeState + 87) % 128;
                    source = encoded.toCharArray();
                } else {
                    source = encoded;
                }
                char[] input = (char[]) source;
                TokenState state = new TokenState();
                char[] grid = alphabet;
                if (grid != null) {
                    int gridLength = grid.length;
                    char[] converted = new char[gridLength];
                    decodeState = (decodeStep + 57) % 128;
                    for (int index = 0; index < gridLength; index++) {
                        char gridChar = grid[index];
                        char convertedChar;
                        try {
                            Object[] args = {(int) gridChar};
                            Map<Integer, Object> cache = ReflectionCache.methodCache;
                            Object method = cache.get(646315708);
                            if (method == null) {
                                Class type = (Class) ReflectionCache.lookupClass(372
                                        - TextUtils.getTrimmedLength(""),
                                        (char) (TextUtils.lastIndexOf("", '0', 0) + 1),
                                        53 - View.MeasureSpec.getMode(0));
                                byte nameSize = (byte) 0;
                                byte nameStart = (byte) (nameSize - 1);
                                Object[] name = new Object[1];
                                decodeName(nameSize, nameStart, (byte) -nameStart, name);
                                method = type.getMethod((String) name[0], int.class);
                                cache.put(646315708, method);
                            }
                            convertedChar = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            Throwable cause = thrown.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw thrown;
                        }
                        converted[index] = convertedChar;
                    }
                    grid = converted;
                }
                char size = gridSize;
                char dimension;
                try {
                    Object[] args = {(int) size};
                    Map<Integer, Object> cache = ReflectionCache.methodCache;
                    Object method = cache.get(646315708);
                    if (method == null) {
                        int classId = TextUtils.getTrimmedLength("") + 372;
                        char classKey = (char) ExpandableListView.getPackedPositionType(0L);
                        float pointLength = PointF.length(0.0F, 0.0F);
                        Class type = (Class) ReflectionCache.lookupClass(classId, classKey,
                                53 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1));
                        byte nameSize = (byte) 0;
                        byte nameStart = (byte) (nameSize - 1);
                        Object[] name = new Object[1];
                        decodeName(nameSize, nameStart, (byte) -nameStart, name);
                        method = type.getMethod((String) name[0], int.class);
                        cache.put(646315708, method);
                    }
                    dimension = (Character) ((Method) method).invoke(null, args);
                } catch (Throwable thrown) {
                    Throwable cause = thrown.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw thrown;
                }
                char[] output = new char[length];
                int pairLength;
                if (length % 2 != 0) {
                    pairLength = length - 1;
                    output[pairLength] = (char) (input[pairLength] - shift);
                } else {
                    pairLength = length;
                }
                if (pairLength > 1) {
                    decodeStep = (decodeState + 103) % 128;
                    state.index = 0;
                    while (true) {
                        int position = state.index;
                        if (position >= pairLength) {
                            break;
                        }
                        // Each pair is read as input[position] and input[position + 1] and stored
                        // in state before the comparison.
                        char first = input[position];
                        state.first = first;
                        char second = input[position + 1];
                        state.second = second;
                        if (first == second) {
                            output[position] = (char) (first - shift);
                            position++;
                            output[position] = (char) (second - shift);
                        } else {
                            Map<Integer, Object> cache;
                            int column;
                            try {
                                Object[] args = new Object[13];
                                args[12] = state;
                                args[11] = (int) dimension;
                                args[10] = state;
                                args[9] = state;
                                args[8] = (int) dimension;
                                args[7] = state;
                                args[6] = state;
                                args[5] = (int) dimension;
                                args[4] = state;
                                args[3] = state;
                                args[2] = (int) dimension;
                                args[1] = state;
                                args[0] = state;
                                cache = ReflectionCache.methodCache;
                                Object method = cache.get(-1075136107);
                                if (method == null) {
                                    Class type = (Class) ReflectionCache.lookupClass((ViewConfiguration.getScrollDefaultDelay()
                                            >> 16) + 2159, (char) (ViewConfiguration.getLongPressTimeout() >> 16),
                                            48 - Gravity.getAbsoluteGravity(0, 0));
                                    byte nameSize = (byte) 0;
                                    byte nameStart = (byte) (nameSize - 1);
                                    Object[] name = new Object[1];
                                    decodeName(nameSize, nameStart, (byte) (nameStart + 1), name);
                                    String methodName = (String) name[0];
                                    Class[] parameterTypes = new Class[13];
                                    parameterTypes[0] = Object.class;
                                    parameterTypes[1] = Object.class;
                                    Class<Integer> intType = int.class;
                                    parameterTypes[2] = intType;
                                    parameterTypes[3] = Object.class;
                                    parameterTypes[4] = Object.class;
                                    parameterTypes[5] = intType;
                                    parameterTypes[6] = Object.class;
                                    parameterTypes[7] = Object.class;
                                    parameterTypes[8] = intType;
                                    parameterTypes[9] = Object.class;
                                    parameterTypes[10] = Object.class;
                                    parameterTypes[11] = intType;
                                    parameterTypes[12] = Object.class;
                                    method = type.getMethod(methodName, parameterTypes);
                                    cache.put(-1075136107, method);
                                }
                                column = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                Throwable cause = thrown.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw thrown;
                            }
                            int secondColumn = state.secondColumn;
                            if (column == secondColumn) {
                                decodeState = (decodeStep + 61) % 128;
                                int firstIndex;
                                try {
                                    Object[] args = new Object[11];
                                    args[10] = state;
                                    args[9] = (int) dimension;
                                    args[8] = state;
                                    args[7] = (int) dimension;
                                    args[6] = (int) dimension;
                                    args[5] = state;
                                    args[4] = state;
                                    args[3] = (int) dimension;
                                    args[2] = (int) dimension;
                                    args[1] = state;
                                    args[0] = state;
                                    Object method = cache.get(974465790);
                                    if (method == null) {
                                        int classId = 3063 - TextUtils.indexOf("", "");
                                        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                                        long elapsedRealtime = SystemClock.elapsedRealtime();
                                        Class type = (Class) ReflectionCache.lookupClass(classId,
                                                (char) ((fraction > 0.0F ? 1
                                                : fraction == 0.0F ? 0 : -1) + 59993),
                                                48 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1));
                                        Class[] parameterTypes = new Class[11];
                                        parameterTypes[0] = Object.class;
                                        parameterTypes[1] = Object.class;
                                        Class<Integer> intType = int.class;
                                        parameterTypes[2] = intType;
                                        parameterTypes[3] = intType;
                                        parameterTypes[4] = Object.class;
                                        parameterTypes[5] = Object.class;
                                        parameterTypes[6] = intType;
                                        parameterTypes[7] = intType;
                                        parameterTypes[8] = Object.class;
                                        parameterTypes[9] = intType;
                                        parameterTypes[10] = Object.class;
                                        method = type.getMethod("", parameterTypes);
                                        cache.put(974465790, method);
                                    }
                                    firstIndex = (Integer) ((Method) method).invoke(null, args);
                                } catch (Throwable thrown) {
                                    Throwable cause = thrown.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw thrown;
                                }
                                int secondIndex = state.secondRow * dimension + state.secondColumn;
                                int target = state.index;
                                output[target] = grid[firstIndex];
                                output[target + 1] = grid[secondIndex];
                            } else {
                                int firstRow = state.firstRow;
                                int secondRow = state.secondRow;
                                if (firstRow == secondRow) {
                                    decodeStep = (decodeState + 49) % 128;
                                    int firstColumn = state.firstColumn = (state.firstColumn + dimension - 1) % dimension;
                                    int shiftedColumn = state.secondColumn = (secondColumn + dimension - 1) % dimension;
                                    int target = state.index;
                                    output[target] = grid[firstRow * dimension + firstColumn];
                                    output[target + 1] = grid[secondRow * dimension + shiftedColumn];
                                } else {
                                    int secondIndex = secondRow * dimension + state.firstColumn;
                                    int target = state.index;
                                    output[target] = grid[firstRow * dimension + secondColumn];
                                    output[target + 1] = grid[secondIndex];
                                }
                            }
                        }
                        state.index += 2;
                    }
                }
                for (int index = 0; index < length; index++) {
                    output[index] ^= 0x359a;
                }
                String decodedName = new String(output);
                int step = decodeStep + 35;
                decodeState = step % 128;
                if (step % 2 != 0) {
                    throw null;
                }
                out[0] = decodedName;
            }

            // Produces size * 3 + 1 bytes. The first is base * 55 + 67, and each later byte
            // subtracts the next nameKey byte, starting at index start + 5.
            private static void decodeName(short size, int start, int base, Object[] out) {
                int value = base * 55 + 67;
                int keyIndex = start + 4;
                int nameLength = size * 3 + 1;
                byte[] key = nameKey;
                byte[] name = new byte[nameLength];
                int index;
                if (key == null) {
                    index = 0;
                    value = keyIndex + -value;
                } else {
                    index = 0;
                }
                while (true) {
                    keyIndex++;
                    int next = index + 1;
                    name[index] = (byte) value;
                    if (next == nameLength) {
                        out[0] = new String(name, 0);
                        return;
                    }
                    byte keyByte = key[keyIndex];
                    index = next;
                    value += -keyByte;
                }
            }

            static void initKeys() {
                nameKey = new byte[]{};
                nameSeed = 85;
            }

            @Override
            public Object call() {
                callState = (callStep + 13) % 128;
                UserPropertyEntity alias = loadAlias();
                callState = (callStep + 57) % 128;
                return alias;
            }

            // Maps at most one row, in the same order as the other single-row loader: column
            // lookups, then moveToFirst, then id, nullable data, hashCode and size. Once the
            // cursor is open it is closed and the query released on every path, including when no
            // row exists and alias stays null.
            public UserPropertyEntity loadAlias() {
                try {
                    RoomDatabase db = database;
                    RoomSQLiteQuery statement = query;
                    String data = null;
                    UserPropertyEntity alias = null;
                    Cursor cursor = DBUtil.query(db, statement, false, null);
                    read: {
                        int idColumn;
                        int dataColumn;
                        int hashCodeColumn;
                        int sizeColumn;
                        Throwable failure;
                        try {
                            // getTrimmedLength("") is 0, so idShift is 54. Thread priority + 20
                            // lies in 0..39, so idLength is 2.
                            byte idShift = (byte) (54 - TextUtils.getTrimmedLength(""));
                            int idLength = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 2;
                            Object[] idName = new Object[1];
                            decodeColumn(idShift, "", idLength, idName);
                            idColumn = CursorUtil.getColumnIndexOrThrow(cursor, ((String) idName[0]).intern());
                            // getPackedPositionChild(0L) returns -1 because 0 is a group position,
                            // so dataShift is 28 and dataLength is 4.
                            byte dataShift = (byte) (27 - ExpandableListView.getPackedPositionChild(0L));
                            int dataLength = 3 - ExpandableListView.getPackedPositionChild(0L);
                            Object[] dataName = new Object[1];
                            decodeColumn(dataShift, "", dataLength, dataName);
                            dataColumn = CursorUtil.getColumnIndexOrThrow(cursor, ((String) dataName[0]).intern());
                            // hashCodeShift is 22 when the maximum drawing cache size is below
                            // 2^24. getDefaultSize(0, 0) is 0, so hashCodeLength is 13.
                            byte hashCodeShift = (byte) ((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 22);
                            int hashCodeLength = 13 - View.getDefaultSize(0, 0);
                            Object[] hashCodeName = new Object[1];
                            decodeColumn(hashCodeShift, "", hashCodeLength, hashCodeName);
                            hashCodeColumn = CursorUtil.getColumnIndexOrThrow(cursor, ((String) hashCodeName[0]).intern());
                            // getMode(0) and resolveSizeAndState(0, 0, 0) are both 0, so sizeShift
                            // is 73 and sizeLength is 4.
                            byte sizeShift = (byte) (View.MeasureSpec.getMode(0) + 73);
                            int sizeLength = View.resolveSizeAndState(0, 0, 0) + 4;
                            Object[] sizeName = new Object[1];
                            decodeColumn(sizeShift, "", sizeLength, sizeName);
                            sizeColumn = CursorUtil.getColumnIndexOrThrow(cursor, ((String) sizeName[0]).intern());
                            // No row: alias stays null and the normal exit path returns it.
                            if (!cursor.moveToFirst()) {
                                break read;
                            }
                        } catch (Throwable thrown) {
                            failure = thrown;
                            cursor.close();
                            statement.release();
                            throw failure;
                        }
                        callStep = (callState + 39) % 128;
                        long idValue;
                        dataRead: {
                            try {
                                idValue = cursor.getLong(idColumn);
                                if (!cursor.isNull(dataColumn)) {
                                    data = cursor.getString(dataColumn);
                                    break dataRead;
                                }
                            } catch (Throwable thrown) {
                                failure = thrown;
                                cursor.close();
                                statement.release();
                                throw failure;
                            }
                            int step = callStep + 103;
                            callState = step % 128;
                            int parity = step % 2;
                            try {
                                if (parity != 0) {
                                    throw null;
                                }
                            } catch (Throwable thrown) {
                                failure = thrown;
                                cursor.close();
                                statement.release();
                                throw failure;
                            }
                        }
                        try {
                            int hashCode = cursor.getInt(hashCodeColumn);
                            int size = cursor.getInt(sizeColumn);
                            alias = new UserPropertyEntity(idValue, data, hashCode, size);
                            break read;
                        } catch (Throwable thrown) {
                            failure = thrown;
                        }
                        cursor.close();
                        statement.release();
                        throw failure;
                    }
                    cursor.close();
                    statement.release();
                    return alias;
                } catch (Throwable undeclared) {
                    throw rethrow(undeclared);
                }
            }

            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }, continuation);
        int step = callStep + 5;
        callState = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return result;
    }

    /**
     * Outer counterpart of the Callables' rethrow, used by decodeQuery. It never returns normally,
     * so its RuntimeException type only exists for throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
