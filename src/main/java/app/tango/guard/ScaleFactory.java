/*
 * Builds a ScaleResult by chaining ChainNode.dispatch calls: each node is created from the
 * previous one, a name produced by decodeString and a value taken from the access object. Before
 * the final dispatch, the access object's getToken handler is applied to a ChainWrapper around the
 * last node. decodeString turns encoded text into a String in three stages: it subtracts a key,
 * maps character pairs through a lookup table using helper methods resolved by reflection and
 * cached in ReflectionCache.methods, and XOR-masks the result. buildDecodedString supplies the
 * reflective method names from keyTable. The static counters stateA, stateB, tokenIndex and
 * tokenStep are shared by all methods and advanced as they run, starting from the values set in
 * the static initializer.
 */
package app.tango.guard;

import app.tango.internal.ReflectionCache;
import android.graphics.Color;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;
import java.util.Map;

public final class ScaleFactory {

    /**
     * Byte deltas that buildDecodedString adds, one per output byte after the first, starting at
     * its computed offset.
     */
    private static byte[] keyTable = null;
    private static int keyOffset = 0;
    /**
     * stateA and stateB are rolling counters kept modulo 128, and their parity selects which
     * branch decodeString takes.
     */
    private static int stateA;
    private static int stateB;
    /**
     * tokenIndex and tokenStep are a second pair of modulo-128 counters, advanced by createScale,
     * applyHandler and callApplyHandler.
     */
    static int tokenIndex;
    static int tokenStep;
    /**
     * Lookup table that decodeString remaps character by character before indexing it by row and
     * column; the static initializer leaves it empty.
     */
    private static char[] encodedChars;
    /**
     * Seed character passed through the cached reflective method to yield the grid width used for
     * row and column arithmetic.
     */
    private static char seedChar;

    /**
     * Assembles the result in four dispatch steps. A root node comes first, then a first node from
     * the root, a decoded name and access.Protection, then a second node from the first, another
     * decoded name and access.BuildConfig, and finally the result dispatched from the second node.
     * Between the last two steps, access.getToken is treated as a handler and dispatched with
     * itself and a ChainWrapper around the second node. Each dispatch gets the identity hash of
     * the object it builds on as its last argument; the root uses the current time instead.
     */
    public static ScaleResult createScale(com.welrorel.protection.model.access000 access) {
        Object[] resultArgs = new Object[1];
        Object[] handlerArgs = new Object[2];
        Object[] secondArgs = new Object[3];
        Object[] firstArgs = new Object[3];
        ChainNode root = (ChainNode) ChainNode.dispatch(new Object[0],
                1401562105, -1401562097, (int) System.currentTimeMillis());
        firstArgs[0] = root;
        // getPackedPositionGroup(0L) is 0, so the first name is decoded with length 5.
        int firstLength = 5 - ExpandableListView.getPackedPositionGroup(0L);
        // The trimmed length of an empty string is 0, giving key 5.
        byte firstKey = (byte) (TextUtils.getTrimmedLength("") + 5);
        Object[] firstName = new Object[1];
        decodeString("", firstLength, firstKey, firstName);
        // Interned so equal names share one String instance.
        firstArgs[1] = ((String) firstName[0]).intern();
        firstArgs[2] = access.Protection;
        ChainNode first = (ChainNode) ChainNode.dispatch(firstArgs,
                -101322962, 101322966, System.identityHashCode(root));
        secondArgs[0] = first;
        // The pressed-state duration is far below 65536 ms, so the shift yields 0 and the length
        // is 10.
        int secondLength = (ViewConfiguration.getPressedStateDuration() >> 16) + 10;
        // makeMeasureSpec(0, 0) packs size 0 with mode 0 into 0, giving key 74.
        byte secondKey = (byte) (View.MeasureSpec.makeMeasureSpec(0, 0) + 74);
        Object[] secondName = new Object[1];
        decodeString("", secondLength, secondKey, secondName);
        secondArgs[1] = ((String) secondName[0]).intern();
        secondArgs[2] = access.BuildConfig;
        ChainNode second = (ChainNode) ChainNode.dispatch(secondArgs, -635139325,
                635139327, System.identityHashCode(first));
        // The cast throws ClassCastException if access.getToken holds any other type.
        com.welrorel.protection.functional.Maybe handler = (com.welrorel.protection.functional.Maybe) access.getToken;
        handlerArgs[0] = handler;
        // The handler receives the second node wrapped, while the final dispatch below uses the
        // unwrapped node.
        handlerArgs[1] = new ChainWrapper(second);
        resultArgs[0] = second;
        com.welrorel.protection.functional.Maybe.dispatch(handlerArgs,
                -902403344, 902403346, System.identityHashCode(handler));
        // Runs after the handler dispatch, so this step sees the second node as the handler left
        // it.
        ScaleResult result = (ScaleResult) ChainNode.dispatch(resultArgs, 1686479634, -1686479625,
                System.identityHashCode(second));
        // With tokenStep at 1 from the static initializer, step is 62 and tokenIndex becomes 62.
        int step = tokenStep + 61;
        tokenIndex = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return result;
    }

    /**
     * Applies the handler's protection value to node through the same dispatch constants used for
     * the first node in createScale, under a name decoded with length 17 and key 120. tokenStep is
     * advanced before and after, each time from tokenIndex, so the second update replaces the
     * first.
     */
    static void applyHandler(ChainNode node, com.welrorel.protection.model.addErrorHandler handler) {
        tokenStep = (tokenIndex + 73) % 128;
        long packedGroup = ExpandableListView.getPackedPositionForGroup(0);
        // getPackedPositionForGroup(0) is 0, so the sign term is 0 and the length stays 17.
        int length = 17 - (packedGroup < 0L ? -1 : packedGroup == 0L ? 0 : 1);
        // Color.red(0) extracts the red byte of 0, which is 0, giving key 120.
        byte key = (byte) (120 - Color.red(0));
        Object[] args = new Object[3];
        args[0] = node;
        Object[] name = new Object[1];
        decodeString("", length, key, name);
        args[1] = ((String) name[0]).intern();
        // Only the protection field is passed, read at the time of the call.
        args[2] = handler.protection;
        ChainNode.dispatch(args, -101322962,
                101322966, System.identityHashCode(node));
        tokenStep = (tokenIndex + 89) % 128;
    }

    // Decodes an obfuscated string into out[0] using a character grid lookup.
    private static void decodeString(String str, int length, byte key, Object[] out) {
        // The whole body runs in one try, so checked exceptions from reflection leave through
        // rethrow without a throws clause.
        try {
            Object source;
            // A null str leaves input null.
            if (str != null) {
                source = str.toCharArray();
                stateB = (stateA + 9) % 128;
            } else {
                source = str;
            }
            char[] input = (char[]) source;
            // DecodeState carries the current pair and its grid coordinates between this method
            // and the reflectively invoked helpers.
            DecodeState state = new DecodeState();
            char[] table = encodedChars;
            Throwable error;
            // Every failure breaks out of this labeled block with error set; the normal path
            // returns from inside it.
            decode: {
                // Each table character is replaced by the result of the reflective method cached
                // under -845255138, producing remapped; with an empty table the loop body never
                // runs.
                if (table != null) {
                    int tableLength = table.length;
                    char[] remapped = new char[tableLength];
                    int index = 0;
                    while (index < tableLength) {
                        int step = stateB + 19;
                        stateA = step % 128;
                        // The counter's parity chooses between two lookup branches.
                        if (step % 2 != 0) {
                            char original = table[index];
                            char mapped;
                            try {
                                Object[] args = {(int) original};
                                Map methods = ReflectionCache.methods;
                                // Methods are cached by integer key; the first lookup that misses
                                // resolves the class and method and stores them for later calls.
                                Object method = methods.get(-845255138);
                                if (method == null) {
                                    // The fading-edge length shifted right by 16 is 0, and indexOf
                                    // over an empty range returns -1, so the arguments are 0, 30
                                    // and 1285, the same as the other two lookups for this key.
                                    Class type = (Class) ReflectionCache.loadClass((char) (ViewConfiguration.getFadingEdgeLength()
                                            >> 16), 29 - TextUtils.indexOf("", '0', 0, 0),
                                            1285 - (ViewConfiguration.getFadingEdgeLength() >> 16));
                                    byte zero = (byte) 0;
                                    byte one = (byte) (zero + 1);
                                    Object[] name = new Object[1];
                                    // The method name comes from buildDecodedString with lengthKey
                                    // 0, so it is a single character.
                                    buildDecodedString(zero, one, (byte) (one - 1), name);
                                    method = type.getMethod((String) name[0], int.class);
                                    methods.put(-845255138, method);
                                }
                                // The method is static, so the receiver is null; the boxed
                                // Character result is unboxed into mapped.
                                mapped = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                error = thrown;
                                break decode;
                            }
                            remapped[index] = mapped;
                            continue;
                        }
                        char original = table[index];
                        char mapped;
                        try {
                            Object[] args = {(int) original};
                            Map methods = ReflectionCache.methods;
                            Object method = methods.get(-845255138);
                            if (method == null) {
                                // Both conversions of 0 yield 0.0, so the class arguments are
                                // again 0, 30 and 1285.
                                float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                                float complexFloat = TypedValue.complexToFloat(0);
                                Class type = (Class) ReflectionCache.loadClass((char) (fraction > 0.0F ? 1
                                        : fraction == 0.0F ? 0 : -1),
                                        30 - (complexFloat > 0.0F ? 1 : complexFloat == 0.0F ? 0 : -1),
                                        1285 - ExpandableListView.getPackedPositionType(0L));
                                byte zero = (byte) 0;
                                byte one = (byte) (zero + 1);
                                Object[] name = new Object[1];
                                buildDecodedString(zero, one, (byte) (one - 1), name);
                                method = type.getMethod((String) name[0], int.class);
                                methods.put(-845255138, method);
                            }
                            mapped = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            error = thrown;
                            break decode;
                        }
                        remapped[index] = mapped;
                        index++;
                    }
                    table = remapped;
                }
                // The seed goes through the same cached method, and its result is the grid width,
                // so row r and column c address table[r * gridSize + c].
                char seed = seedChar;
                char gridSize;
                try {
                    Object[] args = {(int) seed};
                    Map methods = ReflectionCache.methods;
                    Object method = methods.get(-845255138);
                    if (method == null) {
                        // Group position 0 packs to 0, scroll friction is positive and elapsed CPU
                        // time is positive, giving 0, 30 and 1285 once more.
                        long packedGroup = ExpandableListView.getPackedPositionForGroup(0);
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        long cpuTime = android.os.Process.getElapsedCpuTime();
                        Class type = (Class) ReflectionCache.loadClass((char) (packedGroup < 0L ? -1
                                : packedGroup == 0L ? 0 : 1),
                                (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 29,
                                (cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1) + 1284);
                        byte zero = (byte) 0;
                        byte one = (byte) (zero + 1);
                        Object[] name = new Object[1];
                        buildDecodedString(zero, one, (byte) (one - 1), name);
                        method = type.getMethod((String) name[0], int.class);
                        methods.put(-845255138, method);
                    }
                    gridSize = (Character) ((Method) method).invoke(null, args);
                } catch (Throwable thrown) {
                    error = thrown;
                    break decode;
                }
                // Decodes exactly length characters, so input must hold at least that many.
                char[] output = new char[length];
                int pairLength;
                // With an odd length the last character has no partner and is only shifted down by
                // key; for length 5, output[4] = input[4] - key and the pairs cover indices 0 to
                // 3.
                if (length % 2 != 0) {
                    pairLength = length - 1;
                    output[pairLength] = (char) (input[pairLength] - key);
                } else {
                    pairLength = length;
                }
                // Pairs are processed two characters at a time, and position advances by 2 at the
                // end of each pass.
                if (pairLength > 1) {
                    state.position = 0;
                    stateB = (stateA + 99) % 128;
                    while (true) {
                        int position = state.position;
                        if (position >= pairLength) {
                            break;
                        }
                        int step = stateA + 1;
                        stateB = step % 128;
                        // Identical characters in a pair skip the grid, and each is shifted down
                        // by key.
                        if (step % 2 == 0
                                ? (state.first = input[position]) == (state.second = input[position % 1])
                                : (state.first = input[position]) == (state.second = input[position + 1])) {
                            output[position] = (char) (state.first - key);
                            position++;
                            output[position] = (char) (state.second - key);
                        } else {
                            Map methods;
                            int column;
                            try {
                                // The helper receives state and gridSize interleaved over 13
                                // parameters. Its int result is compared with firstColumn, and the
                                // row and column fields of state are read afterwards; only the
                                // helper sees state before those reads.
                                Object[] args = new Object[13];
                                args[12] = state;
                                args[11] = (int) gridSize;
                                args[10] = state;
                                args[9] = state;
                                args[8] = (int) gridSize;
                                args[7] = state;
                                args[6] = state;
                                args[5] = (int) gridSize;
                                args[4] = state;
                                args[3] = state;
                                args[2] = (int) gridSize;
                                args[1] = state;
                                args[0] = state;
                                methods = ReflectionCache.methods;
                                Object method = methods.get(1936381109);
                                if (method == null) {
                                    // With zero inputs these platform calls contribute 0, and the
                                    // touch slop shifted right by 8 is 0, so the arguments are
                                    // 64168, 36 and 356.
                                    Class type = (Class) ReflectionCache.loadClass((char) (64168
                                            - View.combineMeasuredStates(0, 0)),
                                            (ViewConfiguration.getWindowTouchSlop() >> 8) + 36,
                                            356 - TextUtils.getOffsetBefore("", 0));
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
                                column = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                error = thrown;
                                break decode;
                            }
                            int firstColumn = state.firstColumn;
                            // Same column: the first output index comes from a second reflective
                            // helper, and the second is table at secondRow and firstColumn.
                            if (column == firstColumn) {
                                int firstIndex;
                                try {
                                    Object[] args = new Object[11];
                                    args[10] = state;
                                    args[9] = (int) gridSize;
                                    args[8] = state;
                                    args[7] = (int) gridSize;
                                    args[6] = (int) gridSize;
                                    args[5] = state;
                                    args[4] = state;
                                    args[3] = (int) gridSize;
                                    args[2] = (int) gridSize;
                                    args[1] = state;
                                    args[0] = state;
                                    // Reuses the cache map fetched for the column lookup, under
                                    // its own key.
                                    Object method = methods.get(-384608325);
                                    if (method == null) {
                                        // Color.blue(0), normalizeMetaState(0) and converting 0
                                        // quarter-seconds all give zero, so the arguments are 0,
                                        // 45 and 1766.
                                        char blue = (char) Color.blue(0);
                                        int classLength = 45 - KeyEvent.normalizeMetaState(0);
                                        double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                        Class type = (Class) ReflectionCache.loadClass(blue, classLength,
                                                (degrees > 0.0 ? 1
                                                : degrees == 0.0 ? 0 : -1) + 1766);
                                        byte zero = (byte) 0;
                                        // All three keys are 0, so this name also has length 1.
                                        byte same = (byte) zero;
                                        Object[] name = new Object[1];
                                        buildDecodedString(zero, same, (byte) same, name);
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
                                    firstIndex = (Integer) ((Method) method).invoke(null, args);
                                } catch (Throwable thrown) {
                                    error = thrown;
                                    break decode;
                                }
                                int secondIndex = state.secondRow * gridSize + state.firstColumn;
                                int target = state.position;
                                output[target] = table[firstIndex];
                                output[target + 1] = table[secondIndex];
                            } else {
                                int firstRow = state.firstRow;
                                int secondRow = state.secondRow;
                                // Same row: both columns move one place left with wraparound, and
                                // adding gridSize - 1 before the modulo keeps them non-negative;
                                // with gridSize 5, columns 0 and 3 become 4 and 2.
                                if (firstRow == secondRow) {
                                    // Advances the counter pair on this branch.
                                    int nextState = stateA = (stateB + 11) % 128;
                                    int shiftedSecond = state.secondColumn = (state.secondColumn + gridSize - 1) % gridSize;
                                    int shiftedFirst = state.firstColumn = (firstColumn
                                            + gridSize - 1) % gridSize;
                                    int target = state.position;
                                    // The first output uses the shifted second column and the
                                    // second output the shifted first column, both on the shared
                                    // row.
                                    output[target] = table[firstRow * gridSize + shiftedSecond];
                                    output[target + 1] = table[secondRow * gridSize + shiftedFirst];
                                    stateB = (nextState + 55) % 128;
                                } else {
                                    // Otherwise each output takes its own row with the column
                                    // currently held in state for that character.
                                    int secondIndex = secondRow * gridSize + state.secondColumn;
                                    int target = state.position;
                                    output[target] = table[firstRow * gridSize + firstColumn];
                                    output[target + 1] = table[secondIndex];
                                }
                            }
                        }
                        state.position += 2;
                    }
                }
                // Every decoded character, including the unpaired last one, is XORed with 0x359a
                // before the String is built.
                for (int index = 0; index < length; index++) {
                    output[index] ^= 0x359a;
                }
                out[0] = new String(output);
                return;
            }
            // Method.invoke wraps exceptions from the invoked method in InvocationTargetException,
            // so the cause is thrown when present and the error itself otherwise.
            Throwable cause = error.getCause();
            if (cause != null) {
                throw cause;
            }
            throw error;
        } catch (Throwable undeclared) {
            // rethrow never returns; writing it as a throw keeps the compiler from expecting a
            // value or a throws clause.
            throw rethrow(undeclared);
        }
    }

    // Builds a string from the key table into out[0].
    private static void buildDecodedString(byte lengthKey, short valueKey, int multiplier, Object[] out) {
        // lengthKey 0 gives a one-byte result, and each step of lengthKey changes the length by 2,
        // so it must be at most 0 for a positive length.
        int length = 1 - lengthKey * 2;
        // valueKey sets the first byte; later bytes are running sums of keyTable entries starting
        // at offset.
        int value = 109 - valueKey * 7;
        int offset = multiplier * 3 + 4;
        byte[] table = keyTable;
        byte[] bytes = new byte[length];
        int index;
        // Without a table, the start value and offset are derived from length instead.
        if (table == null) {
            value = length + offset;
            offset++;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            int next = index + 1;
            bytes[index] = (byte) value;
            // The current byte is written before the end check, so a length of 1 returns without
            // reading the table.
            if (next == length) {
                // The hibyte-0 constructor turns each byte into the char with the same low 8 bits
                // and a zero high byte.
                out[0] = new String(bytes, 0);
                return;
            }
            value += table[offset];
            offset++;
            index = next;
        }
    }

    /**
     * Installs an empty key table and sets keyOffset; the static initializer calls it, so it runs
     * before the first decode.
     */
    static void initKeyTable() {
        keyTable = new byte[]{};
        keyOffset = 178;
    }

    /**
     * Advances tokenIndex from tokenStep and delegates to applyHandler. The step's parity is taken
     * before the call, so applyHandler's own counter updates do not affect it.
     */
    static void callApplyHandler(ChainNode node, com.welrorel.protection.model.addErrorHandler handler) {
        int step = tokenStep + 45;
        tokenIndex = step % 128;
        int parity = step % 2;
        applyHandler(node, handler);
        if (parity != 0) {
            throw null;
        }
        // This second update reads the tokenStep that applyHandler wrote.
        int nextStep = tokenStep + 41;
        tokenIndex = nextStep % 128;
        if (nextStep % 2 != 0) {
            int trap = 54 / 0;
        }
    }

    // Throws any Throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so the
        // original Throwable propagates unchanged, checked or not.
        throw (T) thrown;
    }

    static {
        // Runs once at class load, before any static method; the paired counters start at 0 and 1,
        // so their first parities differ.
        initKeyTable();
        stateA = 0;
        stateB = 1;
        tokenIndex = 0;
        tokenStep = 1;
        encodedChars = new char[]{};
        // seedChar is the only input to the grid-width computation in decodeString.
        seedChar = '\u971b';
    }
}
