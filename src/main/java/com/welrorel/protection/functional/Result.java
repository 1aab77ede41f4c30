/*
 * Holds the outcome of an operation as either a value or an exception, and lets callers transform,
 * read or iterate it. ofValue, ofError and wrap build instances. map, flatMap, ifPresent, orElse,
 * orElseGet, get and toMaybe branch on whether value is non-null, so a Result whose value is null
 * behaves as failed. flatMap, iterator, toString and the private hasValue go through the static
 * dispatch method, which picks flatMapImpl, hasValueImpl or iteratorImpl from the key and mask it
 * receives. All instances share the static counters flowState and flowIndex, which many methods
 * advance as they run, and toString builds its text with decryptString and decodeBytes, which find
 * methods by reflection and cache them in ReflectionCache.methods.
 */
package com.welrorel.protection.functional;

import app.tango.o.PassThrough;
import app.tango.internal.CipherState;
import app.tango.internal.ReflectionCache;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;


import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Immutable pair of value and error. equals and hashCode both use the two fields, and iteration
 * yields zero or one element. Through ThrowingSupplier it can also be read with get, which throws
 * the stored error when there is no value.
 */
public final class Result<T, E extends Exception> implements Iterable<T>, ThrowingSupplier<T, E> {
    /**
     * Byte source that decodeBytes reads from and whose first element decryptString uses when it
     * builds method-name arguments; initStatics sets it.
     */
    private static byte[] keyBytes;
    private static int keyBase;
    /**
     * Counters that decryptString advances modulo 128 as it runs, kept apart from the flow
     * counters.
     */
    private static int decryptCounter;
    private static int decryptIndex;
    // Counters that drive the control-flow checks spread through the methods.
    private static int flowState;
    /**
     * Second flow counter. Like flowState, it is only assigned non-negative sums reduced modulo
     * 128, starting from 0 and 1, so both stay within 0 to 127.
     */
    private static int flowIndex;
    /**
     * decryptString maps this table through a reflective call and then treats it as a grid that is
     * width characters wide; cipherKey is turned into that width through the same call.
     */
    private static char[] cipherTable;
    private static char cipherKey;
    /**
     * Success payload. Most methods use the test value != null alone to choose the value path.
     */
    private final T value;
    /**
     * Stored exception. get throws it, hasError reports it, and orElseGet hands it to its mapper.
     */
    private final E error;

    static {
        // initStatics runs first, so keyBytes and keyBase are set before the counters and cipher
        // fields below are assigned.
        initStatics();
        decryptCounter = 0;
        decryptIndex = 1;
        flowState = 0;
        flowIndex = 1;
        cipherTable = new char[]{};
        cipherKey = '\u971d';
    }

    /**
     * Backs flatMap. args[0] is the source Result and args[1] the mapper. A Result with no value
     * is returned unchanged, keeping its error. Otherwise the Result the mapper produces is
     * returned directly, without being wrapped again.
     */
    private static Object flatMapImpl(Object[] args) {
        Result result = (Result) args[0];
        Transformer mapper = (Transformer) args[1];
        int next = flowState + 13;
        int index = next % 128;
        flowIndex = index;
        if (next % 2 == 0) {
            Object current = result.value;
            int unused = 28 / 0;
            if (current == null) {
                return result;
            }
        } else if (result.value == null) {
            return result;
        }
        index += 123;
        flowState = index % 128;
        int parity = index % 2;
        // The mapper runs only after a non-null value has been found, so this path never passes it
        // null.
        Result mapped = (Result) mapper.transform(result.value);
        if (parity != 0) {
            throw null;
        }
        return mapped;
    }

    /**
     * Backs hasValue. It tells whether args[0] holds a non-null value, boxed as a Boolean because
     * dispatch returns Object, and both branches advance the flow counters before returning.
     */
    private static Object hasValueImpl(Object[] args) {
        if (((Result) args[0]).value != null) {
            int next = (flowIndex = (flowState + 101) % 128) + 81;
            flowState = next % 128;
            if (next % 2 != 0) {
                throw null;
            }
            return Boolean.TRUE;
        }
        int next = flowIndex + 125;
        flowState = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return Boolean.FALSE;
    }

    /**
     * Creates a value-bearing Result. The argument goes to PassThrough.dispatch together with the
     * current time cut to an int, and whatever that call returns becomes the stored value; error
     * stays null.
     */
    public static <T, E extends Exception> Result<T, E> ofValue(T value) {
        Result result = new Result<>(PassThrough.dispatch(new Object[]{value}, -1210415892,
                1210415892, (int) System.currentTimeMillis()), null);
        flowState = (flowIndex + 45) % 128;
        return result;
    }

    /**
     * Creates a failed Result. The PassThrough.dispatch result is cast to Exception and stored as
     * the error, with value left null, so hasError is true whenever that result is non-null.
     */
    public static <T, E extends Exception> Result<T, E> ofError(E error) {
        Result result = new Result<>(null,
                (Exception) PassThrough.dispatch(new Object[]{error}, -1210415892, 1210415892,
                (int) System.currentTimeMillis()));
        flowState = (flowIndex + 91) % 128;
        return result;
    }

    // Picks one of the static implementations from the mixed keys.
    public static Object dispatch(Object[] args, int key, int mask, int seed) {
        // The mixed terms reduce to key + mask for any seed; checking all eight bit combinations
        // of key, mask and seed gives that sum. flatMap passes 1502715813 and -1502715812, which
        // sum to 1 and reach flatMapImpl. hasValue passes -1633162168 and 1633162170, which sum to
        // 2. iterator passes -570950718 and 570950718, which sum to 0 and, like any selector other
        // than 1 or 2, reach iteratorImpl.
        int notMask = ~mask;
        int selector = key * -300 + mask * 302 + ~(key | mask | seed) * -301
                + (~(notMask | seed) | ~(~seed | key)) * -301
                + (~(~key | seed) | notMask) * 301;
        return selector != 1 ? selector != 2 ? iteratorImpl(args) : hasValueImpl(args) : flatMapImpl(args);
    }

    /**
     * Same result as ofValue, so the value gets the same PassThrough handling, but this also
     * advances the flow counters.
     */
    public static <T, E extends Exception> Result<T, E> wrap(T value) {
        int next = flowState + 83;
        flowIndex = next % 128;
        if (next % 2 == 0) {
            ofValue(value);
            throw null;
        }
        Result result = ofValue(value);
        flowIndex = (flowState + 57) % 128;
        return result;
    }

    /**
     * Returns the stored value when it is non-null and other otherwise. The error is ignored, so a
     * failed Result and one built with a null value both give other.
     */
    public final T orElse(T other) {
        int index = Result.flowIndex;
        int next = (index + 11) % 128;
        flowState = next;
        T current = value;
        if (current != null) {
            next += 109;
            Result.flowIndex = next % 128;
            return current;
        }
        index += 85;
        flowState = index % 128;
        return other;
    }

    /**
     * Applies mapper only to a non-null value and wraps its output with ofValue, so the mapped
     * value also goes through PassThrough. With no value, this same instance is returned under the
     * new type parameter and carries the original error forward.
     */
    public final <U> Result<U, E> map(Transformer<? super T, U> mapper) {
        int next = flowState + 71;
        flowIndex = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        T current = value;
        if (current != null) {
            Result mapped = ofValue(mapper.transform(current));
            int after = flowState + 17;
            flowIndex = after % 128;
            if (after % 2 == 0) {
                throw null;
            }
            return mapped;
        }
        // The unchecked cast holds at runtime because value is null here, so no T is ever read as
        // a U.
        return (Result<U, E>) this;
    }

    /**
     * Runs receiver on the value when there is one and returns this in both cases, so calls can be
     * chained. An exception thrown by receiver propagates before the counters are updated below.
     */
    public final Result<T, E> ifPresent(Receiver<? super T> receiver) {
        T current = value;
        if (current != null) {
            flowIndex = (flowState + 107) % 128;
            receiver.accept(current);
        }
        int next = flowIndex + 83;
        flowState = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return this;
    }

    /**
     * A non-null value is handed to Maybe.dispatch and the result is cast to Maybe. A missing
     * value gives Maybe.empty() whether or not an error is stored, and the error is dropped.
     */
    public final Maybe<T> toMaybe() {
        int next = flowState + 75;
        flowIndex = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        T current = value;
        if (current != null) {
            return (Maybe) Maybe.dispatch(new Object[]{current}, -1653619229,
                    1653619229, (int) System.currentTimeMillis());
        }
        Maybe<T> empty = Maybe.empty();
        int after = flowState + 109;
        flowIndex = after % 128;
        if (after % 2 == 0) {
            throw null;
        }
        return empty;
    }

    /**
     * Backs iterator. It first asks dispatch for hasValueImpl, since the key and mask sum to 2.
     * The seed, the identity hash of the Result, does not change that choice.
     */
    private static Object iteratorImpl(Object[] args) {
        Object[] checkArgs = new Object[1];
        Result result = (Result) args[0];
        checkArgs[0] = result;
        flowState = (flowIndex + 5) % 128;
        if ((Boolean) dispatch(checkArgs, -1633162168, 1633162170, System.identityHashCode(result))) {
            int next = flowState + 11;
            flowIndex = next % 128;
            int parity = next % 2;
            // Collections.singletonList gives an iterator over exactly the value. That list is
            // immutable, so remove on the iterator is unsupported.
            List list = Collections.singletonList(result.value);
            if (parity == 0) {
                list.iterator();
                throw null;
            }
            return list.iterator();
        }
        // No value gives an empty iterator, so a for-each loop over a failed Result runs zero
        // times.
        return Collections.emptyList().iterator();
    }

    /**
     * Returns the value when present. Otherwise it passes the stored error, which may be null, to
     * mapper and returns the mapper's output; mapper is never called on the value path.
     */
    public final T orElseGet(Transformer<? super E, ? extends T> mapper) {
        int index = Result.flowIndex;
        flowState = (index + 13) % 128;
        T current = value;
        if (current != null) {
            index += 99;
            flowState = index % 128;
            if (index % 2 != 0) {
                int unused = 95 / 0;
            }
            return current;
        }
        return mapper.transform(error);
    }

    /**
     * Returns the value, or throws the stored error when value is null. The catch rethrows
     * everything, including a checked E, through sneakyThrow, so get needs no throws clause.
     */
    public final T get() {
        try {
            int state = flowState;
            flowIndex = (state + 35) % 128;
            T current = value;
            if (current == null) {
                throw error;
            }
            state += 117;
            flowIndex = state % 128;
            if (state % 2 == 0) {
                throw null;
            }
            return current;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * True only when an error was stored. A Result built with both value and error null reports
     * false here and also counts as having no value.
     */
    public final boolean hasError() {
        if (error != null) {
            flowState = ((flowIndex = (flowState + 1) % 128) + 125) % 128;
            return true;
        }
        int next = flowIndex + 67;
        flowState = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return false;
    }

    /**
     * Goes to flatMapImpl through dispatch, because this key and mask sum to 1; the identity-hash
     * seed has no effect on the choice.
     */
    public final <U> Result<U, E> flatMap(Transformer<? super T, Result<U, E>> mapper) {
        return (Result) dispatch(new Object[]{this, mapper}, 1502715813, -1502715812,
                System.identityHashCode(this));
    }

    /**
     * Goes to hasValueImpl. iteratorImpl and toString pass the same key and mask to dispatch
     * directly.
     */
    private boolean hasValue() {
        return (Boolean) dispatch(new Object[]{this}, -1633162168, 1633162170, System.identityHashCode(this));
    }

    /**
     * The constructor is private, so instances come only from the factory methods in this class.
     */
    private Result(T value, E error) {
        this.value = value;
        this.error = error;
    }

    // Decodes a pair-substitution encoded string into out[0].
    private static void decryptString(String encoded, int length, byte offset, Object[] out) {
        // Works in three phases. First it maps each cipherTable character and cipherKey through
        // one cached reflective method. Then it turns pairs of input characters into pairs of
        // table characters. Finally it XORs every output character with 0x359a. An exception in
        // any reflective step leaves the labeled block and reaches the rethrow at the end, so
        // out[0] is written only when every phase succeeds.
        try {
            decryptIndex = (decryptCounter + 87) % 128;
            char[] input = encoded != null ? encoded.toCharArray() : null;
            CipherState state = new CipherState();
            char[] table = cipherTable;
            Throwable failure;
            decrypt: {
                // Each table character is replaced by the reflective result in a new array, so
                // cipherTable itself is not changed.
                if (table != null) {
                    int tableLength = table.length;
                    char[] decodedTable = new char[tableLength];
                    for (int i = 0; i < tableLength; i++) {
                        decryptCounter = (decryptIndex + 49) % 128;
                        char encodedChar = table[i];
                        char decodedChar;
                        try {
                            Object[] callArgs = {(int) encodedChar};
                            // Reflected methods are cached in ReflectionCache.methods under an int
                            // key. The class is loaded and the method name built only the first
                            // time for each key; later calls reuse the cached Method.
                            Map methods = ReflectionCache.methods;
                            Object method = methods.get(-845255138);
                            if (method == null) {
                                Class type = (Class) ReflectionCache.loadClass((char) (android.os.Process.myPid() >> 22),
                                        Gravity.getAbsoluteGravity(0, 0) + 30, 1285 - TextUtils.indexOf("", "", 0));
                                byte first = keyBytes[0];
                                byte second = (byte) first;
                                Object[] name = new Object[1];
                                decodeBytes((byte) (first - 1), second, (byte) second, name);
                                method = type.getMethod((String) name[0], int.class);
                                methods.put(-845255138, method);
                            }
                            decodedChar = (Character) ((Method) method).invoke(null, callArgs);
                        } catch (Throwable e) {
                            failure = e;
                            break decrypt;
                        }
                        decodedTable[i] = decodedChar;
                    }
                    table = decodedTable;
                }
                // The same cached method converts cipherKey into width, the number of columns used
                // when the table is indexed as row * width + column.
                char key = Result.cipherKey;
                char width;
                try {
                    Object[] callArgs = {(int) key};
                    Map methods = ReflectionCache.methods;
                    Object method = methods.get(-845255138);
                    if (method == null) {
                        Class type = (Class) ReflectionCache.loadClass((char) (ExpandableListView.getPackedPositionChild(0L)
                                + 1), 30 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
                                ImageFormat.getBitsPerPixel(0) + 1286);
                        byte first = keyBytes[0];
                        byte second = (byte) first;
                        Object[] name = new Object[1];
                        decodeBytes((byte) (first - 1), second, (byte) second, name);
                        method = type.getMethod((String) name[0], int.class);
                        methods.put(-845255138, method);
                    }
                    width = (Character) ((Method) method).invoke(null, callArgs);
                } catch (Throwable e) {
                    failure = e;
                    break decrypt;
                }
                char[] output = new char[length];
                int pairedLength;
                // An odd length leaves one character without a partner. That last character is
                // decoded alone by subtracting offset, and pairs cover the rest. For length 3,
                // pairedLength is 2, output[2] comes from input[2], and one pair fills positions 0
                // and 1.
                if (length % 2 != 0) {
                    pairedLength = length - 1;
                    output[pairedLength] = (char) (input[pairedLength] - offset);
                    decryptCounter = (decryptIndex + 125) % 128;
                } else {
                    pairedLength = length;
                }
                if (pairedLength > 1) {
                    state.position = 0;
                    while (true) {
                        int position = state.position;
                        if (position >= pairedLength) {
                            break;
                        }
                        char first = input[position];
                        state.first = first;
                        char second = input[position + 1];
                        state.second = second;
                        // A pair of two equal characters skips the table; each character only has
                        // offset subtracted.
                        if (first == second) {
                            output[position] = (char) (first - offset);
                            position++;
                            output[position] = (char) (second - offset);
                        } else {
                            Map methods;
                            int column;
                            try {
                                // The reflective call gets state several times along with width.
                                // Its Integer result is compared below with state.firstColumn to
                                // choose one of three mappings for the pair.
                                Object[] callArgs = new Object[13];
                                callArgs[12] = state;
                                callArgs[11] = (int) width;
                                callArgs[10] = state;
                                callArgs[9] = state;
                                callArgs[8] = (int) width;
                                callArgs[7] = state;
                                callArgs[6] = state;
                                callArgs[5] = (int) width;
                                callArgs[4] = state;
                                callArgs[3] = state;
                                callArgs[2] = (int) width;
                                callArgs[1] = state;
                                callArgs[0] = state;
                                methods = ReflectionCache.methods;
                                Object method = methods.get(1936381109);
                                if (method == null) {
                                    Class type = (Class) ReflectionCache.loadClass((char) (MotionEvent.axisFromString("")
                                            + 64169), 36 - View.MeasureSpec.makeMeasureSpec(0, 0),
                                            ExpandableListView.getPackedPositionType(0L) + 356);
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
                                    method = type.getMethod("", parameterTypes);
                                    methods.put(1936381109, method);
                                }
                                column = (Integer) ((Method) method).invoke(null, callArgs);
                            } catch (Throwable e) {
                                failure = e;
                                break decrypt;
                            }
                            int firstColumn = state.firstColumn;
                            // Column match: a second reflective call gives the table index for the
                            // first output, and the second output is read at secondRow and
                            // firstColumn.
                            if (column == firstColumn) {
                                int tableIndex;
                                try {
                                    Object[] callArgs = new Object[11];
                                    callArgs[10] = state;
                                    callArgs[9] = (int) width;
                                    callArgs[8] = state;
                                    callArgs[7] = (int) width;
                                    callArgs[6] = (int) width;
                                    callArgs[5] = state;
                                    callArgs[4] = state;
                                    callArgs[3] = (int) width;
                                    callArgs[2] = (int) width;
                                    callArgs[1] = state;
                                    callArgs[0] = state;
                                    Object method = methods.get(-384608325);
                                    if (method == null) {
                                        char classKey = (char) (-1 - (byte) KeyEvent.getModifierMetaStateMask());
                                        long uptimeMillis = SystemClock.uptimeMillis();
                                        Class type = (Class) ReflectionCache.loadClass(classKey,
                                                46 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1),
                                                -16775450 - Color.rgb(0, 0, 0));
                                        byte firstByte = keyBytes[0];
                                        byte start = (byte) (firstByte - 1);
                                        Object[] name = new Object[1];
                                        decodeBytes(start, (byte) -start, (byte) firstByte, name);
                                        String methodName = (String) name[0];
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
                                        method = type.getMethod(methodName, parameterTypes);
                                        methods.put(-384608325, method);
                                    }
                                    tableIndex = (Integer) ((Method) method).invoke(null, callArgs);
                                } catch (Throwable e) {
                                    failure = e;
                                    break decrypt;
                                }
                                int secondIndex = state.secondRow * width + state.firstColumn;
                                int current = state.position;
                                output[current] = table[tableIndex];
                                output[current + 1] = table[secondIndex];
                            } else {
                                int firstRow = state.firstRow;
                                int secondRow = state.secondRow;
                                // Same row: both columns move one step left with wraparound, and
                                // the new values are written back into state. The first output
                                // uses the shifted second column and the second output uses the
                                // shifted first column. With width 5, column 0 becomes (0 + 5 - 1)
                                // % 5 = 4 and column 3 becomes 2; adding width first keeps the sum
                                // from going negative.
                                if (firstRow == secondRow) {
                                    int secondColumn = state.secondColumn = (state.secondColumn + width - 1) % width;
                                    int shiftedFirstColumn = state.firstColumn = (firstColumn
                                            + width - 1) % width;
                                    int current = state.position;
                                    output[current] = table[firstRow * width + secondColumn];
                                    output[current + 1] = table[secondRow * width + shiftedFirstColumn];
                                } else {
                                    int secondIndex = secondRow * width + state.secondColumn;
                                    int current = state.position;
                                    output[current] = table[firstRow * width + firstColumn];
                                    output[current + 1] = table[secondIndex];
                                }
                            }
                        }
                        // Stepping by two keeps position on the start of each pair, and the loop
                        // stops at pairedLength, so the odd trailing character set above is not
                        // overwritten.
                        state.position += 2;
                    }
                }
                // The XOR covers the full length, including the trailing odd character and any
                // equal-character pairs.
                for (int i = 0; i < length; i++) {
                    output[i] ^= 0x359a;
                }
                out[0] = new String(output);
                return;
            }
            // Reflective invocation wraps exceptions thrown inside the called method. Rethrowing
            // the cause when there is one brings out that inner exception instead of the wrapper.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Builds a string from the key bytes into out[0].
    private static void decodeBytes(byte start, byte seed, byte count, Object[] out) {
        // Builds a string of count * 3 + 1 characters. The first character is seed * 7 + 102 cut
        // to a byte. Each later one comes from subtracting the next keyBytes entry from the
        // running value, reading from index start + 5 onward. For count 2 the string has 7
        // characters and six keyBytes entries are read.
        int index = start + 4;
        int length = count * 3 + 1;
        int current = seed * 7 + 102;
        byte[] source = keyBytes;
        byte[] decoded = new byte[length];
        int written;
        if (source == null) {
            current = index + -current;
            written = 0;
        } else {
            written = 0;
        }
        while (true) {
            index++;
            int next = written + 1;
            decoded[written] = (byte) current;
            if (next == length) {
                // The String(byte[], int) constructor with a high byte of 0 turns each byte into
                // one char from 0 to 255, with no charset decoding.
                out[0] = new String(decoded, 0);
                return;
            }
            current += -source[index];
            written = next;
        }
    }

    /**
     * Sets keyBytes and keyBase. The static initializer calls it before it assigns the other
     * static fields.
     */
    static void initStatics() {
        keyBytes = new byte[]{};
        keyBase = 19;
    }

    /**
     * Equal when other is this same instance, or is exactly a Result whose value and error each
     * match, with two nulls counting as a match. Only the same-instance path and the not-a-Result
     * path advance the flow counters; the field comparison leaves them as they are.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            flowState = (flowIndex + 115) % 128;
            return true;
        }
        if (other != null) {
            Class type = other.getClass();
            if (Result.class == type) {
                Result result = (Result) other;
                T current = value;
                if (current != null ? !current.equals(result.value) : result.value != null) {
                    return false;
                }
                E currentError = this.error;
                if (currentError != null) {
                    return currentError.equals(result.error);
                }
                return result.error == null;
            }
        }
        int next = flowIndex + 107;
        flowState = next % 128;
        if (next % 2 != 0) {
            int unused = 10 / 0;
        }
        return false;
    }

    /**
     * Computes 31 * hash(value) + hash(error), using 0 for a null field, which matches the fields
     * equals compares. For a value that hashes to 2 and no error, the result is 62.
     */
    @Override
    public final int hashCode() {
        int next = flowIndex + 33;
        flowState = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        T current = value;
        int fallback = 0;
        int hash;
        if (current != null) {
            hash = current.hashCode();
            flowState = (flowIndex + 79) % 128;
        } else {
            hash = 0;
        }
        int result = hash * 31;
        E currentError = this.error;
        return result + (currentError != null ? currentError.hashCode() : fallback);
    }

    /**
     * Goes to iteratorImpl through dispatch, since this key and mask sum to 0; it yields the value
     * once, or nothing.
     */
    @Override
    public final Iterator<T> iterator() {
        return (Iterator) dispatch(new Object[]{this}, -570950718, 570950718, System.identityHashCode(this));
    }

    /**
     * For a value-bearing Result the text is a decoded prefix, the value, then a decoded suffix;
     * otherwise it is another decoded prefix, the error and a suffix. Each decoded piece is
     * interned, and its length and offset come from platform calls made each time.
     */
    @Override
    public final String toString() {
        flowIndex = (flowState + 117) % 128;
        if ((Boolean) dispatch(new Object[]{this}, -1633162168, 1633162170, System.identityHashCode(this))) {
            StringBuilder builder = new StringBuilder();
            int prefixLength = 3 - (ViewConfiguration.getTouchSlop() >> 8);
            byte prefixOffset = (byte) (4 - Drawable.resolveOpacity(0, 0));
            Object[] prefix = new Object[1];
            // decryptString writes its result into prefix[0], which must be filled before append
            // reads that slot.
            decryptString("", prefixLength, prefixOffset, prefix);
            StringBuilder withValue = builder.append(((String) prefix[0]).intern()).append(value);
            int suffixLength = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 1;
            byte suffixOffset = (byte) ((android.os.Process.myPid() >> 22) + 71);
            Object[] suffix = new Object[1];
            decryptString("", suffixLength, suffixOffset, suffix);
            String text = withValue.append(((String) suffix[0]).intern()).toString();
            int next = flowState + 79;
            flowIndex = next % 128;
            if (next % 2 == 0) {
                int unused = 94 / 0;
            }
            return text;
        }
        StringBuilder builder = new StringBuilder();
        int prefixLength = TextUtils.getTrimmedLength("") + 4;
        long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
        byte prefixOffset = (byte) (24 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1));
        Object[] prefix = new Object[1];
        decryptString("", prefixLength, prefixOffset, prefix);
        StringBuilder withError = builder.append(((String) prefix[0]).intern()).append(error);
        float distance = PointF.length(0.0F, 0.0F);
        int suffixLength = 1 - (distance > 0.0F ? 1 : distance == 0.0F ? 0 : -1);
        byte suffixOffset = (byte) (TextUtils.lastIndexOf("", '0') + 72);
        Object[] suffix = new Object[1];
        decryptString("", suffixLength, suffixOffset, suffix);
        return withError.append(((String) suffix[0]).intern()).toString();
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throwable leaves as itself whether it is
        // checked or not. The RuntimeException return type lets callers write throw
        // sneakyThrow(...), so the compiler sees that branch end.
        throw (T) thrown;
    }
}
