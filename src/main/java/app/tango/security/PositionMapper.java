/*
 * PositionMapper turns a PositionInput into a SerializedPosition: transform passes the input to
 * buildPosition, which reads a metrics object and a labels object from it through dispatch calls
 * and fills a fresh PayloadBuilder. Four entries go in, two label strings, an int count and a
 * boolean flag, each under a key string made by decodeString, and the toString of the finished
 * Payload becomes the result. decodeString converts a static character table and a marker through
 * reflectively found methods cached in ReflectionCache.methods, rebuilds text two characters at a
 * time from row and column positions held in a CipherState, then XORs every character with 0x359a.
 * decodeName builds the method names for those reflective lookups from keyBytes. All fields are
 * static, so every call shares the same table and counters.
 */
package app.tango.security;

import app.tango.internal.CipherState;
import app.tango.internal.ReflectionCache;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.lang.reflect.Method;
import java.util.Map;

public final class PositionMapper implements com.welrorel.protection.functional.Transformer {

    /**
     * Step table that decodeName subtracts from, one byte per output character after the first;
     * assigned by initialize, which the static block runs before the other fields.
     */
    private static byte[] keyBytes = null;
    private static int keyOffset;
    /**
     * stateA and stateB are static counters kept in 0..127 by their % 128 updates in decodeString;
     * the parity of stateA + 45 picks the branch for a pair of equal characters.
     */
    private static int stateA;
    private static int stateB;
    /**
     * currentState and nextState are counters in 0..127 updated by transform and buildPosition;
     * they do not feed into the built payload.
     */
    private static int currentState;
    private static int nextState;
    /**
     * Table that decodeString converts before use and indexes as row * width + column, where width
     * comes from markerChar.
     */
    private static char[] alphabet;
    /**
     * Converted by the same reflective method as the table to give width, the row length of the
     * table.
     */
    private static char markerChar;

    static {
        // Runs first, so keyBytes is already assigned before the remaining fields are set below.
        initialize();
        stateA = 0;
        stateB = 1;
        currentState = 0;
        nextState = 1;
        alphabet = new char[]{};
        markerChar = '\u971b';
    }

    static void initialize() {
        keyBytes = new byte[]{};
        keyOffset = 214;
    }

    @Override
    public final Object transform(Object o) {
        currentState = (nextState + 125) % 128;
        // The cast throws ClassCastException for anything other than a PositionInput.
        SerializedPosition position = buildPosition((PositionInput) o);
        nextState = (currentState + 77) % 128;
        return position;
    }

    /**
     * Each value is added through a three-slot entry array (builder, key, value), and every add
     * passes the original builder in slot 0 rather than the value the previous add returned.
     */
    public static SerializedPosition buildPosition(PositionInput input) {
        Object[] flagEntry = new Object[3];
        Object[] flagArgs = new Object[1];
        Object[] countEntry = new Object[3];
        Object[] countArgs = new Object[1];
        // Metrics come first because the count and the flag are both read from them; the input's
        // identity hash is passed as the last dispatch argument.
        InputMetrics metrics = (InputMetrics) PositionInput.dispatch(new Object[]{input},
                -1423733940, 1423733942, System.identityHashCode(input));
        countArgs[0] = metrics;
        Object[] secondLabelEntry = new Object[3];
        Object[] secondLabelArgs = new Object[1];
        Object[] firstLabelEntry = new Object[3];
        Object[] firstLabelArgs = new Object[1];
        InputLabels labels = (InputLabels) PositionInput.dispatch(new Object[]{input},
                1442592810, -1442592809, System.identityHashCode(input));
        firstLabelArgs[0] = labels;
        // The last argument is the current time in milliseconds, truncated to an int.
        PayloadBuilder builder = (PayloadBuilder) PayloadBuilder.dispatch(new Object[0],
                1401562105, -1401562097, (int) System.currentTimeMillis());
        // MeasureSpec.getSize(0) is 0, so the shift is 55; the key is built into a one-slot holder
        // array, as decodeString returns nothing.
        int firstKeyLength = TextUtils.indexOf("", "", 0, 0) + 10;
        byte firstKeyShift = (byte) (55 - View.MeasureSpec.getSize(0));
        Object[] firstKeyHolder = new Object[1];
        decodeString("", firstKeyLength, firstKeyShift, firstKeyHolder);
        // Interning lets repeated calls share one instance of each key string.
        String firstKey = ((String) firstKeyHolder[0]).intern();
        firstLabelEntry[0] = builder;
        firstLabelEntry[1] = firstKey;
        firstLabelEntry[2] = (String) InputLabels.dispatch(firstLabelArgs, -510372002, 510372003, System.identityHashCode(labels));
        secondLabelArgs[0] = labels;
        // Slot 2 already holds the first label read from the labels object, so the builder call
        // receives key and value together.
        PayloadBuilder withFirstLabel = (PayloadBuilder) PayloadBuilder.dispatch(firstLabelEntry, -101322962,
                101322966, System.identityHashCode(builder));
        int secondKeyLength = TextUtils.indexOf("", '0') + 10;
        // MeasureSpec.makeMeasureSpec(0, 0) is 0, so this shift is 112.
        byte secondKeyShift = (byte) (112 - View.MeasureSpec.makeMeasureSpec(0, 0));
        Object[] secondKeyHolder = new Object[1];
        decodeString("", secondKeyLength, secondKeyShift, secondKeyHolder);
        String secondKey = ((String) secondKeyHolder[0]).intern();
        secondLabelEntry[0] = builder;
        secondLabelEntry[1] = secondKey;
        secondLabelEntry[2] = (String) InputLabels.dispatch(secondLabelArgs, -1285038720, 1285038722, System.identityHashCode(labels));
        PayloadBuilder withSecondLabel = (PayloadBuilder) PayloadBuilder.dispatch(secondLabelEntry, -101322962,
                101322966, System.identityHashCode(builder));
        // The jump tap timeout is a small millisecond value, so shifting it right by 16 gives 0
        // and the length is 13; a thread id below 4194304 likewise makes the shift 113.
        int countKeyLength = (ViewConfiguration.getJumpTapTimeout() >> 16) + 13;
        byte countKeyShift = (byte) (113 - (android.os.Process.myTid() >> 22));
        Object[] countKeyHolder = new Object[1];
        decodeString("", countKeyLength, countKeyShift, countKeyHolder);
        String countKey = ((String) countKeyHolder[0]).intern();
        countEntry[0] = builder;
        countEntry[1] = countKey;
        // The Integer from dispatch is unboxed and boxed again into slot 2; a null result throws
        // NullPointerException here.
        countEntry[2] = ((Integer) InputMetrics.dispatch(countArgs, -1603289519, 1603289520,
                System.identityHashCode(metrics))).intValue();
        flagArgs[0] = metrics;
        PayloadBuilder withCount = (PayloadBuilder) PayloadBuilder.dispatch(countEntry, -635139325,
                635139327, System.identityHashCode(builder));
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        // The sign of the elapsed-realtime clock is added to 10, giving 11 while the clock is
        // positive.
        int flagKeyLength = (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 10;
        // MeasureSpec.getMode(0) is 0, so the shift is 123.
        byte flagKeyShift = (byte) (View.MeasureSpec.getMode(0) + 123);
        Object[] flagKeyHolder = new Object[1];
        decodeString("", flagKeyLength, flagKeyShift, flagKeyHolder);
        String flagKey = ((String) flagKeyHolder[0]).intern();
        flagEntry[0] = builder;
        flagEntry[1] = flagKey;
        Boolean flag = (Boolean) InputMetrics.dispatch(flagArgs, -1441059062, 1441059062,
                System.identityHashCode(metrics));
        flagEntry[2] = flag;
        // The unboxed value is discarded; the call only makes a null flag fail with
        // NullPointerException before the builder sees it.
        flag.booleanValue();
        PayloadBuilder withFlag = (PayloadBuilder) PayloadBuilder.dispatch(flagEntry, -1852991997,
                1852992000, System.identityHashCode(builder));
        // The last dispatch on the builder yields the Payload, and its toString text is the
        // serialized form.
        SerializedPosition position = new SerializedPosition(((Payload) PayloadBuilder.dispatch(new Object[]{builder},
                1686479634, -1686479625, System.identityHashCode(builder))).toString());
        // transform replaces this value with its own update once buildPosition returns.
        nextState = (currentState + 91) % 128;
        return position;
    }

    /**
     * Decodes an obfuscated string by substituting character pairs through the
     * character table; the result is stored in {@code result[0]}.
     */
    private static void decodeString(String source, int length, byte shift, Object[] result) {
        try {
            // A null source leaves input null.
            char[] input = (char[]) (source != null ? source.toCharArray() : source);
            CipherState state = new CipherState();
            char[] table = PositionMapper.alphabet;
            Throwable failure;
            decode: {
                // The static table is left as it is; a converted copy replaces the local reference
                // once every entry has been mapped.
                if (table != null) {
                    int tableLength = table.length;
                    char[] mapped = new char[tableLength];
                    for (int index = 0; index < tableLength; index++) {
                        char entry = table[index];
                        char converted;
                        try {
                            Object[] arguments = {(int) entry};
                            Map cache = ReflectionCache.methods;
                            // Both conversion lookups share cache key -845255138, so the first to
                            // miss loads the class, builds the method name with decodeName, and
                            // stores the Method for the other.
                            Object method = cache.get(-845255138);
                            if (method == null) {
                                Class type = (Class) ReflectionCache.loadClass((char) TextUtils.getOffsetAfter("", 0),
                                        Color.argb(0, 0, 0, 0) + 30, View.resolveSize(0, 0) + 1285);
                                byte zero = (byte) 0;
                                byte zeroCopy = (byte) zero;
                                Object[] nameHolder = new Object[1];
                                decodeName(zero, zeroCopy, (byte) zeroCopy, nameHolder);
                                method = type.getMethod((String) nameHolder[0], int.class);
                                cache.put(-845255138, method);
                            }
                            // The method is static, so the receiver is null; the result is unboxed
                            // as a Character.
                            converted = (Character) ((Method) method).invoke(null, arguments);
                        } catch (Throwable error) {
                            // Any failure leaves the labelled block, skipping all later decoding,
                            // and is rethrown at the end.
                            failure = error;
                            break decode;
                        }
                        mapped[index] = converted;
                    }
                    table = mapped;
                }
                // The converted marker becomes width, the row length used in every row * width +
                // column index below.
                char marker = markerChar;
                char width;
                try {
                    Object[] arguments = {(int) marker};
                    Map cache = ReflectionCache.methods;
                    Object method = cache.get(-845255138);
                    if (method == null) {
                        char typeKey = (char) (android.os.Process.getGidForName("") + 1);
                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                        Class type = (Class) ReflectionCache.loadClass(typeKey,
                                (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 29,
                                1285 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24));
                        byte zero = (byte) 0;
                        byte zeroCopy = (byte) zero;
                        Object[] nameHolder = new Object[1];
                        decodeName(zero, zeroCopy, (byte) zeroCopy, nameHolder);
                        method = type.getMethod((String) nameHolder[0], int.class);
                        cache.put(-845255138, method);
                    }
                    width = (Character) ((Method) method).invoke(null, arguments);
                } catch (Throwable error) {
                    failure = error;
                    break decode;
                }
                // With an odd length the last character has no partner and is only shifted: for
                // length 11, pairedLength is 10 and output[10] = input[10] - shift.
                char[] output = new char[length];
                int pairedLength;
                if (length % 2 != 0) {
                    pairedLength = length - 1;
                    output[pairedLength] = (char) (input[pairedLength] - shift);
                } else {
                    pairedLength = length;
                }
                if (pairedLength > 1) {
                    // state.index holds the position of the current pair and moves by 2 per round,
                    // so the loop stops once it reaches pairedLength.
                    state.index = 0;
                    while (true) {
                        int position = state.index;
                        if (position >= pairedLength) {
                            break;
                        }
                        char first = input[position];
                        state.first = first;
                        char second = input[position + 1];
                        state.second = second;
                        // When both characters of a pair are equal and stateA + 45 is odd, each is
                        // shifted down by shift on its own, with no table lookup.
                        if (first == second) {
                            int counter = stateA + 45;
                            stateB = counter % 128;
                            if (counter % 2 == 0) {
                                output[position] = (char) (first / shift);
                                output[position / 0] = (char) (second >>> shift);
                            } else {
                                output[position] = (char) (first - shift);
                                position++;
                                output[position] = (char) (second - shift);
                            }
                        } else {
                            // For unequal pairs the CipherState is passed to the reflective calls,
                            // and the firstRow, firstColumn, secondRow and secondColumn fields
                            // read after them decide which rule applies.
                            Map cache;
                            int column;
                            try {
                                Object[] arguments = new Object[13];
                                arguments[12] = state;
                                arguments[11] = (int) width;
                                arguments[10] = state;
                                arguments[9] = state;
                                arguments[8] = (int) width;
                                arguments[7] = state;
                                arguments[6] = state;
                                arguments[5] = (int) width;
                                arguments[4] = state;
                                arguments[3] = state;
                                arguments[2] = (int) width;
                                arguments[1] = state;
                                arguments[0] = state;
                                cache = ReflectionCache.methods;
                                // The Method is cached under key 1936381109, so the class load and
                                // getMethod happen only on the first unequal pair after the cache
                                // is empty.
                                Object method = cache.get(1936381109);
                                if (method == null) {
                                    Class type = (Class) ReflectionCache.loadClass((char) (TextUtils.indexOf("", "", 0)
                                            + 64168), 36 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
                                            Color.red(0) + 356);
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
                                    cache.put(1936381109, method);
                                }
                                column = (Integer) ((Method) method).invoke(null, arguments);
                            } catch (Throwable error) {
                                failure = error;
                                break decode;
                            }
                            int secondColumn = state.secondColumn;
                            // When the returned column matches the second character's column, a
                            // second reflective call gives the first table index and the second is
                            // computed directly.
                            if (column == secondColumn) {
                                int firstIndex;
                                try {
                                    Object[] arguments = new Object[11];
                                    arguments[10] = state;
                                    arguments[9] = (int) width;
                                    arguments[8] = state;
                                    arguments[7] = (int) width;
                                    arguments[6] = (int) width;
                                    arguments[5] = state;
                                    arguments[4] = state;
                                    arguments[3] = (int) width;
                                    arguments[2] = (int) width;
                                    arguments[1] = state;
                                    arguments[0] = state;
                                    Object method = cache.get(-384608325);
                                    if (method == null) {
                                        char typeKey = (char) TextUtils.getCapsMode("", 0, 0);
                                        long elapsedRealtime = SystemClock.elapsedRealtime();
                                        Class type = (Class) ReflectionCache.loadClass(typeKey,
                                                (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 44,
                                                KeyEvent.keyCodeFromString("") + 1766);
                                        byte zero = (byte) 0;
                                        byte zeroCopy = (byte) zero;
                                        Object[] nameHolder = new Object[1];
                                        decodeName(zero, zeroCopy, (byte) (zeroCopy + 1), nameHolder);
                                        String methodName = (String) nameHolder[0];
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
                                        cache.put(-384608325, method);
                                    }
                                    firstIndex = (Integer) ((Method) method).invoke(null, arguments);
                                } catch (Throwable error) {
                                    failure = error;
                                    break decode;
                                }
                                // Example: width 5, secondRow 2 and secondColumn 3 give index 2 *
                                // 5 + 3 = 13.
                                int secondIndex = state.secondRow * width + state.secondColumn;
                                int target = state.index;
                                output[target] = table[firstIndex];
                                output[target + 1] = table[secondIndex];
                            } else {
                                int firstRow = state.firstRow;
                                int secondRow = state.secondRow;
                                // Same row: each column moves one step left with wrap-around, (c +
                                // width - 1) % width; with width 5, column 0 becomes 4 and column
                                // 3 becomes 2, and the moved columns are written back into state.
                                if (firstRow == secondRow) {
                                    stateA = (stateB + 109) % 128;
                                    int firstColumn = state.firstColumn = (state.firstColumn + width - 1) % width;
                                    int shiftedSecondColumn = state.secondColumn = (secondColumn
                                            + width - 1) % width;
                                    int target = state.index;
                                    output[target] = table[firstRow * width + firstColumn];
                                    output[target + 1] = table[secondRow * width + shiftedSecondColumn];
                                } else {
                                    // Different rows and columns: each character keeps its own row
                                    // and takes the other's column; with width 5, firstRow 1,
                                    // firstColumn 4, secondRow 3 and secondColumn 0 the outputs
                                    // are table[5] and table[19].
                                    int secondIndex = secondRow * width + state.firstColumn;
                                    int target = state.index;
                                    output[target] = table[firstRow * width + secondColumn];
                                    output[target + 1] = table[secondIndex];
                                }
                            }
                        }
                        // Moves to the next pair in every branch, including the equal-character
                        // case.
                        state.index += 2;
                        stateA = (stateB + 47) % 128;
                    }
                }
                // The XOR runs after all pairs are done and covers the unpaired last character
                // too, so every output character gets it exactly once.
                for (int index = 0; index < length; index++) {
                    output[index] ^= 0x359a;
                }
                result[0] = new String(output);
                return;
            }
            // Reflection reports a failure inside the invoked method as an exception whose cause
            // is the real error, so the cause is thrown when present and the failure itself
            // otherwise.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            // Checked throwables leave through sneakyThrow, so the method needs no throws clause.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Builds a method name from {@link #keyBytes}; the result is stored in {@code result[0]}.
     */
    private static void decodeName(int count, byte offset, int base, Object[] result) {
        // Output starts from base * 7 + 102, read position offset * 4 + 4 in the key, and length
        // count * 2 + 1 bytes.
        int keyIndex = offset * 4 + 4;
        int value = base * 7 + 102;
        int last = count * 2;
        byte[] key = keyBytes;
        byte[] bytes = new byte[last + 1];
        int position;
        // With no key the start value drops by the key position and that position moves on by one;
        // with count 0 the loop returns after one byte without reading the key.
        if (key == null) {
            int nextKeyIndex = keyIndex;
            nextKeyIndex++;
            position = 0;
            value = -keyIndex + value;
            keyIndex = nextKeyIndex;
        } else {
            position = 0;
        }
        while (true) {
            bytes[position] = (byte) value;
            int nextPosition = position + 1;
            if (position == last) {
                // This String constructor takes each byte as the low 8 bits of a char with a high
                // byte of 0, so bytes map to chars 0 to 255.
                result[0] = new String(bytes, 0);
                return;
            }
            // Every byte after the first is the previous value minus the next key byte, with the
            // key read forward one entry per byte.
            byte step = key[keyIndex];
            keyIndex++;
            position = nextPosition;
            value = -step + value;
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets T be inferred as an unchecked type at the call site, so no
        // throws clause is needed, and the declared RuntimeException return lets callers write
        // throw sneakyThrow(e).
        throw (T) thrown;
    }
}
