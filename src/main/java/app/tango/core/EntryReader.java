/*
 * Builds an access000 model from a JsonObject by reading an optional key, a string key and an int
 * key. When the optional key is present, its string value becomes an addErrorHandler inside a
 * Maybe; otherwise the handler is Maybe.empty(). No key name is held in plain form: each is
 * produced at run time by decode. decode runs a per-character keystream whose helper methods are
 * found by reflection, cached in ReflectionCache.methods and named through decodeName from the
 * nameData table. flowState and flowSeed are static, so every call and every thread updates the
 * same pair.
 */
package app.tango.core;

import app.tango.internal.JsonObject;
import app.tango.internal.CipherState;
import app.tango.internal.ReflectionCache;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;
import java.util.Map;

public final class EntryReader {
    /**
     * Table of byte differences that decodeName sums up. The static initializer fills it through
     * initNameData.
     */
    private static byte[] nameData = null;
    private static int nameOffset = 0;
    private static int decodeState;
    private static int decodeSeed;
    // Counters that drive the control-flow obfuscation.
    private static int flowState;
    private static int flowSeed;
    /**
     * Each of these three is XORed with the same 64-bit constant inside decode, and the result is
     * folded into every output character, so changing any one of them changes every decoded name.
     */
    private static long longKey;
    private static int intKey;
    private static char charKey;

    static {
        // Runs after the field initializers above, so the null given to nameData in its
        // declaration is replaced before any decodeName call.
        initNameData();
        decodeState = 0;
        decodeSeed = 1;
        flowState = 0;
        flowSeed = 1;
        longKey = -2188455597593130555L;
        intKey = -1698756155;
        charKey = '\uadf9';
    }

    /**
     * Returns a new access000 from the string value, the int value and the handler read from
     * object. object is dereferenced directly, so it must not be null.
     */
    public static com.welrorel.protection.model.access000 buildEntry(JsonObject object) {
        // With flowSeed 1, next is 96, so flowState becomes 96 and the even value picks the else
        // branch. The parity only chooses which expressions compute the mask and shift.
        int next = flowSeed + 95;
        flowState = next % 128;
        com.welrorel.protection.functional.Maybe handler;
        resolved: {
            if (next % 2 != 0) {
                char mask = (char) (11623 >> (ViewConfiguration.getDoubleTapTimeout() >> 50));
                int shift = 63041878 / TextUtils.getTrimmedLength("");
                Object[] result = new Object[1];
                decode("\0\0\0\0",
                        "",
                        "", mask, shift, result);
                // intern() returns the canonical String instance. If the key is absent, the break
                // skips both the wrapper construction and the flowSeed update, and handler stays
                // Maybe.empty().
                if (!object.has(((String) result[0]).intern())) {
                    handler = com.welrorel.protection.functional.Maybe.empty();
                    break resolved;
                }
            } else {
                // getDoubleTapTimeout is in milliseconds, so any value below 65536 shifts to 0,
                // giving mask 21033 and shift 63041878. The read below reaches the same pair from
                // getAbsoluteGravity(0, 0) and getScrollDefaultDelay, so has() and getString test
                // and read the same key.
                char mask = (char) (21033 - (ViewConfiguration.getDoubleTapTimeout() >> 16));
                int shift = 63041878 - TextUtils.getTrimmedLength("");
                Object[] result = new Object[1];
                decode("\0\0\0\0",
                        "",
                        "", mask, shift, result);
                if (!object.has(((String) result[0]).intern())) {
                    handler = com.welrorel.protection.functional.Maybe.empty();
                    break resolved;
                }
            }
            Object[] args = new Object[1];
            char mask = (char) (21033 - Gravity.getAbsoluteGravity(0, 0));
            int shift = 63041878 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
            Object[] result = new Object[1];
            decode("\0\0\0\0",
                    "",
                    "", mask, shift, result);
            String name = object.getString(((String) result[0]).intern());
            // The key's string value is wrapped in addErrorHandler and passed to Maybe.dispatch,
            // whose last argument is the low 32 bits of the current time. The result is cast to
            // Maybe.
            args[0] = new com.welrorel.protection.model.addErrorHandler(name);
            handler = (com.welrorel.protection.functional.Maybe) com.welrorel.protection.functional.Maybe.dispatch(args,
                    -1653619229, 1653619229, (int) System.currentTimeMillis());
            flowSeed = (flowState + 67) % 128;
        }
        // MeasureSpec.getMode(0) is 0, so mask is 1311. With an edge slop below 65536, shift is
        // 837758672. This decodes the key whose value becomes the model's first argument.
        char mask = (char) (View.MeasureSpec.getMode(0) + 1311);
        int shift = 837758672 - (ViewConfiguration.getEdgeSlop() >> 16);
        Object[] result = new Object[1];
        decode("\0\0\0\0", "", "", mask, shift, result);
        String value = object.getString(((String) result[0]).intern());
        // Color.green(0) and getOffsetBefore("", 0) both return 0, so this key is decoded with a
        // zero mask and a zero shift.
        char numberMask = (char) Color.green(0);
        int numberShift = TextUtils.getOffsetBefore("", 0);
        Object[] numberResult = new Object[1];
        decode("\0\0\0\0", "", "", numberMask,
                numberShift, numberResult);
        int number = object.getInt(((String) numberResult[0]).intern());
        return new com.welrorel.protection.model.access000(value, number, handler);
    }

    // Decodes an obfuscated string; the helper methods it needs are looked up reflectively and cached.
    private static void decode(String keyText, String data, String seedText, char seedMask, int keyShift, Object[] out) {
        try {
            decodeState = (decodeSeed + 35) % 128;
            char[] seedChars;
            if (seedText != null) {
                seedChars = seedText.toCharArray();
                decodeState = (decodeSeed + 13) % 128;
            } else {
                seedChars = null;
            }
            char[] dataChars = data != null ? data.toCharArray() : null;
            char[] keyChars = keyText != null ? keyText.toCharArray() : null;
            CipherState state = new CipherState();
            // seed is indexed by index % 4 and key[2] is adjusted, so seedText needs enough
            // characters for the indices used and keyText at least three.
            int seedLength = seedChars.length;
            char[] seed = new char[seedLength];
            int keyLength = keyChars.length;
            char[] key = new char[keyLength];
            System.arraycopy(seedChars, 0, seed, 0, seedLength);
            System.arraycopy(keyChars, 0, key, 0, keyLength);
            // seedMask flips bits of the first seed character, and keyShift, truncated to 16 bits,
            // is added to the third key character. One encoded text therefore gives a different
            // string for each mask and shift pair.
            seed[0] ^= seedMask;
            key[2] += (char) keyShift;
            int length = dataChars.length;
            char[] output = new char[length];
            // state is passed to each reflective helper. Its index is the loop cursor and its
            // value supplies each step's character, so this loop and the helpers must stay in step
            // through it.
            state.index = 0;
            while (state.index < length) {
                Throwable error;
                failed: {
                    Map methods;
                    int keyIndex;
                    int seedIndex;
                    try {
                        Object[] indexArgs = {state};
                        methods = ReflectionCache.methods;
                        // Each helper is looked up once per integer id and then reused from the
                        // shared ReflectionCache.methods map. The ids only serve as map keys.
                        Object method = methods.get(1075929038);
                        if (method == null) {
                            Class type = (Class) ReflectionCache.loadClass((char) ((KeyEvent.getMaxKeyCode() >> 16)
                                    + 52360), 50 - View.resolveSizeAndState(0, 0, 0), Color.green(0) + 684);
                            byte zero = (byte) 0;
                            byte base = zero;
                            Object[] name = new Object[1];
                            decodeName(zero, base, (byte) (base + 5), name);
                            method = type.getMethod((String) name[0], Object.class);
                            methods.put(1075929038, method);
                        }
                        // keyIndex selects this step's key character and must be a valid index
                        // into key.
                        keyIndex = (Integer) ((Method) method).invoke(null, indexArgs);
                        Object[] seedArgs = {state};
                        Object seedMethod = methods.get(1491829894);
                        if (seedMethod == null) {
                            char typeMask = (char) View.combineMeasuredStates(0, 0);
                            long threadTime = SystemClock.currentThreadTimeMillis();
                            seedMethod = ((Class) ReflectionCache.loadClass(typeMask,
                                    (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) + 51,
                                    (ViewConfiguration.getDoubleTapTimeout() >> 16) + 45)).getMethod("", Object.class);
                            methods.put(1491829894, seedMethod);
                        }
                        // seedIndex selects the seed slot and key slot that this step overwrites
                        // at its end.
                        seedIndex = (Integer) ((Method) seedMethod).invoke(null, seedArgs);
                    } catch (Throwable e) {
                        error = e;
                        break failed;
                    }
                    // The product scales one of the first four seed characters by 32718; for
                    // example, index 5 reads seed[1].
                    int product = seed[state.index % 4] * 32718;
                    char keyChar = key[keyIndex];
                    try {
                        Object[] stepArgs = new Object[3];
                        stepArgs[2] = (int) keyChar;
                        stepArgs[1] = product;
                        stepArgs[0] = state;
                        Object method = methods.get(382325382);
                        if (method == null) {
                            Class type = (Class) ReflectionCache.loadClass((char) ExpandableListView.getPackedPositionGroup(0L),
                                    30 - View.MeasureSpec.getSize(0),
                                    1285 - ExpandableListView.getPackedPositionType(0L));
                            byte zero = (byte) 0;
                            byte base = zero;
                            Object[] name = new Object[1];
                            decodeName(zero, base, (byte) (base + 1), name);
                            method = type.getMethod((String) name[0], Object.class, int.class, int.class);
                            methods.put(382325382, method);
                        }
                        ((Method) method).invoke(null, stepArgs);
                    } catch (Throwable e) {
                        error = e;
                        break failed;
                    }
                    int seedProduct = seed[seedIndex] * 32718;
                    // This is the same character as keyChar: key is local and is not written
                    // between the two reads.
                    char nextKeyChar = key[keyIndex];
                    char mixedChar;
                    try {
                        Object[] mixArgs = new Object[2];
                        mixArgs[1] = (int) nextKeyChar;
                        mixArgs[0] = seedProduct;
                        Object method = methods.get(-1835694782);
                        if (method == null) {
                            Class type = (Class) ReflectionCache.loadClass((char) Gravity.getAbsoluteGravity(0, 0),
                                    KeyEvent.normalizeMetaState(0) + 34,
                                    (byte) KeyEvent.getModifierMetaStateMask() + 2194);
                            byte zero = (byte) 0;
                            byte base = zero;
                            Object[] name = new Object[1];
                            decodeName(zero, base, base, name);
                            method = type.getMethod((String) name[0], int.class, int.class);
                            methods.put(-1835694782, method);
                        }
                        mixedChar = (Character) ((Method) method).invoke(null, mixArgs);
                    } catch (Throwable e) {
                        error = e;
                        break failed;
                    }
                    // Feedback step: the mixed character replaces key[seedIndex] and state.value
                    // replaces seed[seedIndex]. Each output character therefore depends on every
                    // earlier step, and characters must be produced in order.
                    key[seedIndex] = mixedChar;
                    char current = seed[seedIndex] = state.value;
                    int index = state.index;
                    // The char cast keeps only the low 16 bits of the XOR of all terms, so only
                    // the low 16 bits of each static-key term affect the output.
                    output[index] = (char) (int) (current ^ dataChars[index] ^ (longKey ^ 0xe1a10b3a9abf09c5L)
                            ^ (int) (intKey ^ 0xe1a10b3a9abf09c5L) ^ (char) (int) (charKey ^ 0xe1a10b3a9abf09c5L));
                    state.index = index + 1;
                    continue;
                }
                // Method.invoke wraps a helper's own exception in InvocationTargetException, and
                // throwing the cause brings back that original exception. When there is no cause,
                // the caught throwable is rethrown as it is.
                Throwable cause = error.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw error;
            }
            // The result is returned through out[0]; callers cast it to String and intern it.
            out[0] = new String(output);
        } catch (Throwable thrown) {
            // rethrow lets checked throwables leave decode without a throws clause.
            throw rethrow(thrown);
        }
    }

    // Rebuilds a method name from the encoded name table.
    private static void decodeName(byte position, int halfLength, short base, Object[] out) {
        // For position 0, cursor starts at 3 and is incremented before each table read, so the
        // first table byte consumed is nameData[4].
        int cursor = 3 - position * 4;
        byte[] data = nameData;
        // The first output byte is 118 - base. Each later byte is the previous one plus the next
        // table byte.
        int value = 118 - base;
        // Output length is halfLength * 2 + 1. Every call in decode passes halfLength 0, so the
        // loop stores one byte, 118 - base, and returns before reading the table.
        int last = halfLength * 2;
        byte[] bytes = new byte[last + 1];
        int count;
        if (data == null) {
            count = 0;
            // With no table, the starting value comes from cursor + last instead of from base.
            value = cursor + last;
        } else {
            count = 0;
        }
        while (true) {
            cursor++;
            bytes[count] = (byte) value;
            if (count == last) {
                // String(byte[], int) with high byte 0 maps each byte to the char of the same
                // unsigned value, 0 to 255.
                out[0] = new String(bytes, 0);
                return;
            }
            count++;
            value = data[cursor] + value;
        }
    }

    /**
     * Must run before decodeName reads nameData; the static initializer calls it first.
     */
    static void initNameData() {
        nameData = new byte[]{};
        nameOffset = 57;
    }

    /**
     * The cast to T is erased at run time, so the original throwable propagates unchanged. The
     * RuntimeException return type only lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
