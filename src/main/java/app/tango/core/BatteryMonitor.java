/*
 * Builds a BatteryState snapshot from a BatteryManager integer property and an int extra of the
 * sticky intent returned by registering a null receiver. The constructor resolves the
 * system-service name and the intent action through decodeString. decodeString rebuilds characters
 * from its input, a substitution table and a grid size by invoking static methods that it looks up
 * reflectively and caches in ReflectionCache.methods, and decodeName supplies the names of those
 * methods from nameBytes. Each getBatteryState call re-reads the sticky intent, so the status
 * reflects the latest broadcast. The static counters are shared by every instance and call, and
 * their parity steers which branch the loops take.
 */
package app.tango.core;

import app.tango.internal.CipherState;
import app.tango.internal.ReflectionCache;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * Reports the battery capacity together with a status flag read from the sticky intent on each query.
 */
public final class BatteryMonitor {
    /**
     * Byte source that decodeName walks, subtracting one byte per output byte; assigned by
     * initStatics from the static block.
     */
    private static byte[] nameBytes = null;
    private static int nameSeed = 0;
    /**
     * Rolling counters kept modulo 128; decodeString reads decodeRound and rewrites decodeToggle,
     * and the parity of values derived from them picks a branch.
     */
    private static int decodeRound;
    private static int decodeToggle;
    /**
     * Counters updated alternately by getBatteryState and readBatteryState, each reduced modulo
     * 128.
     */
    private static int readRound;
    private static int readToggle;
    /**
     * Substitution table; decodeString passes each entry through the reflective char method and
     * then addresses the decoded copy as a grid at row * gridSize + column.
     */
    private static char[] encodedKeyTable;
    /**
     * Passed through the same reflective method to give the grid side length, used both as modulus
     * and as row stride.
     */
    private static char encodedGridSize;
    private final BatteryManager batteryManager;
    private final Context context;
    private final IntentFilter batteryFilter;

    static {
        // Runs before the counters are set, so nameBytes is in place before any decodeName call.
        initStatics();
        decodeRound = 0;
        decodeToggle = 1;
        readRound = 0;
        readToggle = 1;
        encodedKeyTable = new char[]{};
        encodedGridSize = '\u9718';
    }

    public BatteryMonitor(Context context) {
        // Any touch slop below 256 shifts to 0, giving a length of 14.
        int serviceLength = (ViewConfiguration.getTouchSlop() >> 8) + 14;
        float length = PointF.length(0.0F, 0.0F);
        // PointF.length(0, 0) is 0, so the sign term is 0 and the key is 92.
        byte serviceKey = (byte) (92 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1));
        Object[] serviceName = new Object[1];
        decodeString("", serviceLength, serviceKey, serviceName);
        // The cast relies on decodeString having filled out[0], which happens on its only normal
        // return path.
        batteryManager = (BatteryManager) context.getSystemService(((String) serviceName[0]).intern());
        // A default delay below 65536 shifts to 0, giving 37.
        int actionLength = 37 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
        // Any max key code below 65536 shifts to 0, giving a key of 66.
        byte actionKey = (byte) ((KeyEvent.getMaxKeyCode() >> 16) + 66);
        Object[] actionName = new Object[1];
        decodeString("", actionLength, actionKey, actionName);
        String action = ((String) actionName[0]).intern();
        this.context = context;
        // The filter holds the single decoded action, and every readBatteryState call reuses it.
        batteryFilter = new IntentFilter(action);
    }

    // Decodes an obfuscated string with a grid substitution cipher; the result is stored in out[0].
    private static void decodeString(String input, int length, byte key, Object[] out) {
        // The outer catch passes any Throwable, checked or not, through rethrow, so the method
        // declares no exceptions.
        try {
            // Characters of input are indexed up to length - 1 below; pairs read source[position]
            // together with a neighbour.
            char[] source = (char[]) (input != null ? input.toCharArray() : input);
            // Carries the current position, the two characters of the pair and their rows and
            // columns between reflective calls.
            CipherState state = new CipherState();
            char[] table = encodedKeyTable;
            Throwable failure;
            // Any reflective failure breaks out of this block to the code after it, which unwraps
            // and throws the cause.
            decode: {
                if (table != null) {
                    int tableLength = table.length;
                    char[] decodedTable = new char[tableLength];
                    // Set once before the loop; for example a decodeToggle of 1 gives 12, so round
                    // is the same on every iteration.
                    decodeRound = (decodeToggle + 11) % 128;
                    for (int index = 0; index < tableLength; index++) {
                        int round = decodeRound + 1;
                        decodeToggle = round % 128;
                        // Both branches fetch the method under cache key -845255138 and differ
                        // only in how the loadClass arguments are computed.
                        if (round % 2 == 0) {
                            char encoded = table[index];
                            char decoded;
                            try {
                                Object[] args = {(int) encoded};
                                Map cache = ReflectionCache.methods;
                                // The method is resolved once per key and cached, so later calls
                                // skip the class load and the name lookup.
                                Object method = cache.get(-845255138);
                                if (method == null) {
                                    Class owner = (Class) ReflectionCache.loadClass((char) TextUtils.indexOf("", "", 0,
                                            0), Color.blue(0) + 30, Color.blue(0) + 1285);
                                    byte zero = (byte) 0;
                                    byte start = (byte) zero;
                                    Object[] name = new Object[1];
                                    decodeName(zero, start, (byte) (start + 1), name);
                                    // Looked up with a single int parameter and invoked with a
                                    // null receiver, so it must be static.
                                    method = owner.getMethod((String) name[0], int.class);
                                    cache.put(-845255138, method);
                                }
                                decoded = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable e1) {
                                // Keeps the failure for the unwrapping step and abandons the
                                // decode without writing out[0].
                                failure = e1;
                                break decode;
                            }
                            decodedTable[index] = decoded;
                        } else {
                            char encoded = table[index];
                            char decoded;
                            try {
                                Object[] args = {(int) encoded};
                                Map cache = ReflectionCache.methods;
                                Object method = cache.get(-845255138);
                                if (method == null) {
                                    Class owner = (Class) ReflectionCache.loadClass((char) Drawable.resolveOpacity(0, 0),
                                            TextUtils.indexOf("", "") + 30, TextUtils.indexOf("", "", 0, 0) + 1285);
                                    byte zero = (byte) 0;
                                    byte start = (byte) zero;
                                    Object[] name = new Object[1];
                                    decodeName(zero, start, (byte) (start + 1), name);
                                    method = owner.getMethod((String) name[0], int.class);
                                    cache.put(-845255138, method);
                                }
                                decoded = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable e1) {
                                failure = e1;
                                break decode;
                            }
                            decodedTable[index] = decoded;
                        }
                    }
                    // Later grid lookups index this decoded copy, not encodedKeyTable.
                    table = decodedTable;
                }
                char encodedSize = encodedGridSize;
                char gridSize;
                try {
                    Object[] args = {(int) encodedSize};
                    Map cache = ReflectionCache.methods;
                    Object method = cache.get(-845255138);
                    if (method == null) {
                        Class owner = (Class) ReflectionCache.loadClass((char) (android.os.Process.getThreadPriority(0)
                                + 20 >> 6), View.MeasureSpec.getSize(0) + 30, 1285 - KeyEvent.normalizeMetaState(0));
                        byte zero = (byte) 0;
                        byte start = (byte) zero;
                        Object[] name = new Object[1];
                        decodeName(zero, start, (byte) (start + 1), name);
                        method = owner.getMethod((String) name[0], int.class);
                        cache.put(-845255138, method);
                    }
                    gridSize = (Character) ((Method) method).invoke(null, args);
                } catch (Throwable e1) {
                    failure = e1;
                    break decode;
                }
                char[] result = new char[length];
                int pairedLength;
                // An odd length leaves the last character without a partner, so it is decoded
                // alone by subtracting key; for a length of 37 the pairs cover 0 to 35 and
                // result[36] = source[36] - key.
                if (length % 2 != 0) {
                    pairedLength = length - 1;
                    result[pairedLength] = (char) (source[pairedLength] - key);
                } else {
                    pairedLength = length;
                }
                // Pair processing needs at least two characters; a length of 0 or 1 skips straight
                // to the final pass.
                if (pairedLength > 1) {
                    state.position = 0;
                    while (true) {
                        int position = state.position;
                        if (position >= pairedLength) {
                            break;
                        }
                        int round = decodeRound;
                        int next = round + 99;
                        decodeToggle = next % 128;
                        // The parity of next chooses whether the current character is compared
                        // with the preceding or the following one; the comparison also stores both
                        // characters into state.
                        if (next % 2 == 0
                                ? (state.firstChar = source[position]) == (state.secondChar = source[position - 1])
                                : (state.firstChar = source[position]) == (state.secondChar = source[position + 1])) {
                            // Equal characters are decoded by subtracting key from each, with no
                            // grid lookup.
                            round += 7;
                            decodeToggle = round % 128;
                            result[position] = (char) (state.firstChar - key);
                            // Only the local copy advances here; state.position moves by two after
                            // the branch.
                            position++;
                            result[position] = (char) (state.secondChar - key);
                        } else {
                            Map cache;
                            int locatedColumn;
                            try {
                                // The arguments alternate state references with gridSize, matching
                                // the parameter types declared when the method is first resolved.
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
                                cache = ReflectionCache.methods;
                                Object method = cache.get(1936381109);
                                if (method == null) {
                                    Class owner = (Class) ReflectionCache.loadClass((char) (ExpandableListView.getPackedPositionGroup(0L)
                                            + 64168), 36 - View.combineMeasuredStates(0, 0),
                                            356 - Color.argb(0, 0, 0, 0));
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
                                    method = owner.getMethod("", parameterTypes);
                                    cache.put(1936381109, method);
                                }
                                // The returned column is compared with state.secondColumn; the
                                // rows and columns read below come from state after this call.
                                locatedColumn = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable e1) {
                                failure = e1;
                                break decode;
                            }
                            int secondColumn = state.secondColumn;
                            // Same column: the first index comes from a second reflective method,
                            // while the second is computed directly.
                            if (locatedColumn == secondColumn) {
                                // Both characters share a column.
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
                                    // Reuses the cache map read just above, under its own key
                                    // -384608325.
                                    Object method = cache.get(-384608325);
                                    if (method == null) {
                                        Class owner = (Class) ReflectionCache.loadClass((char) (KeyEvent.getMaxKeyCode()
                                                >> 16), 45 - (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                                                1766 - View.MeasureSpec.getSize(0));
                                        byte zero = (byte) 0;
                                        byte start = (byte) zero;
                                        Object[] name = new Object[1];
                                        decodeName(zero, start, (byte) start, name);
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
                                        method = owner.getMethod(methodName, parameterTypes);
                                        cache.put(-384608325, method);
                                    }
                                    firstIndex = (Integer) ((Method) method).invoke(null, args);
                                } catch (Throwable e1) {
                                    failure = e1;
                                    break decode;
                                }
                                // For example, with gridSize 5, secondRow 2 and secondColumn 3 the
                                // index is 2 * 5 + 3 = 13.
                                int secondIndex = state.secondRow * gridSize + state.secondColumn;
                                int current = state.position;
                                result[current] = table[firstIndex];
                                result[current + 1] = table[secondIndex];
                            } else {
                                int firstRow = state.firstRow;
                                int secondRow = state.secondRow;
                                if (firstRow == secondRow) {
                                    // Both characters share a row: shift each column by one.
                                    int shiftedFirst = state.firstColumn = (state.firstColumn + gridSize - 1) % gridSize;
                                    int shiftedSecond = state.secondColumn = (secondColumn
                                            + gridSize - 1) % gridSize;
                                    int current = state.position;
                                    result[current] = table[firstRow * gridSize + shiftedFirst];
                                    result[current + 1] = table[secondRow * gridSize + shiftedSecond];
                                } else {
                                    // Rectangle case: swap the columns.
                                    int secondIndex = secondRow * gridSize + state.firstColumn;
                                    int current = state.position;
                                    result[current] = table[firstRow * gridSize + secondColumn];
                                    result[current + 1] = table[secondIndex];
                                }
                            }
                        }
                        // Each pass consumes one pair, so the loop ends once position reaches
                        // pairedLength.
                        state.position += 2;
                    }
                }
                // decodeRound does not change in this loop, so every iteration takes the same
                // branch; for decodeRound 12, round is 45 (odd), and every character is XORed with
                // 0x359a.
                int index = 0;
                while (index < length) {
                    int round = decodeRound + 33;
                    decodeToggle = round % 128;
                    if (round % 2 == 0) {
                        result[index] ^= 0x3939;
                        // The even branch XORs one character and then skips 88 positions.
                        index += 88;
                        continue;
                    }
                    result[index] ^= 0x359a;
                    index++;
                }
                // out[0] is written only on this path; every failure path throws instead.
                out[0] = new String(result);
                return;
            }
            // When the recorded failure has a cause, such as the target exception wrapped by
            // Method.invoke, that cause is thrown in place of the wrapper.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Decodes a reflective method name from nameBytes; the result is stored in out[0].
    private static void decodeName(short length, int offset, byte seed, Object[] out) {
        // Output is 2 * length + 1 bytes, starting at 109 - 7 * seed, each later byte being the
        // previous one minus the next nameBytes entry; with length 0, as in every call here, count
        // is 0, so the loop stores the start value as the single byte and returns before reading
        // nameBytes.
        byte[] data = nameBytes;
        int value = 109 - seed * 7;
        int count = length * 2;
        int position = 4 - offset * 2;
        byte[] result = new byte[count + 1];
        int index;
        // With no data the start value becomes position - count, and position moves one step
        // ahead.
        if (data == null) {
            int start = position;
            index = 0;
            position++;
            value = start + -count;
        } else {
            index = 0;
        }
        while (true) {
            result[index] = (byte) value;
            if (index == count) {
                // The high-byte constructor maps each byte, taken unsigned, to a char whose high
                // byte is 0.
                out[0] = new String(result, 0);
                return;
            }
            byte delta = data[position];
            index++;
            position++;
            value += -delta;
        }
    }

    /**
     * Builds the state from two sources: an integer property of the battery service and an extra
     * from the current sticky intent.
     */
    private BatteryState readBatteryState() {
        // Queries integer property id 4 from the service resolved in the constructor.
        int capacity = batteryManager.getIntProperty(4);
        // Registering a null receiver only returns the current sticky intent matching the filter;
        // nothing stays registered, so no unregister call is needed.
        Intent batteryIntent = context.registerReceiver(null, batteryFilter);
        int keyLength = MotionEvent.axisFromString("") + 7;
        byte keySeed = (byte) (103 - (ViewConfiguration.getScrollBarSize() >> 8));
        boolean charging = true;
        Object[] extraName = new Object[1];
        decodeString("", keyLength, keySeed, extraName);
        // The status is true only when the extra equals 2; a missing extra falls back to -1 and so
        // yields false.
        if (batteryIntent.getIntExtra(((String) extraName[0]).intern(), -1) == 2) {
            readRound = (readToggle + 73) % 128;
        } else {
            charging = false;
        }
        BatteryState state = new BatteryState(capacity, charging);
        int round = readRound + 27;
        readToggle = round % 128;
        if (round % 2 == 0) {
            int unused = 17 / 0;
        }
        return state;
    }

    /**
     * Called from the static initializer, so nameBytes is ready before the first decodeName call.
     */
    static void initStatics() {
        nameBytes = new byte[]{};
        nameSeed = 90;
    }

    /**
     * Updates the shared counters around each read and returns the state from readBatteryState as
     * is.
     */
    public final BatteryState getBatteryState() {
        readToggle = (readRound + 123) % 128;
        BatteryState state = readBatteryState();
        readRound = (readToggle + 1) % 128;
        return state;
    }

    /**
     * T is inferred as an unchecked type at the call site, so any Throwable, checked ones
     * included, leaves the caller undeclared; the RuntimeException return type only lets callers
     * write throw rethrow(e).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
