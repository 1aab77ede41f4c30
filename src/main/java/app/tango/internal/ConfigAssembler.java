/*
 * Assembles a ProtectionConfig by feeding named values and bindings into a ConfigBuilder, which is
 * reached only through ConfigBuilder.dispatch with integer selectors. Each entry name is produced
 * at run time by decode. decode is a 16-round cipher over char pairs whose mixing step is a
 * four-int static method found by reflection and cached in ReflectionCache.methods, and decodeName
 * supplies that method's name from the byte table. build runs the whole chain from one source
 * object, while addEntry, runDrawable and addErrorHandlerMap each add one value and are reached
 * through the access$ forwarders and dispatch. Many methods step the shared static flowCounter and
 * flowResult fields, so these carry state across every call.
 */
package app.tango.internal;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.lang.reflect.Method;
import java.util.Map;

public final class ConfigAssembler {

    /**
     * Byte deltas read by decodeName. initTable sets this from the static initializer, so it is
     * non-null before any decode runs.
     */
    private static byte[] table = null;
    private static int tableShift = 0;
    // Counters stepped while decoding, only to obscure the control flow.
    private static int decodeCounter;
    private static int decodeStep;
    // Counters stepped on every call, only to obscure the control flow.
    static int flowCounter;
    static int flowResult;
    /**
     * Keys for decode's mixing rounds. Each add key is XORed with a long constant and cut to char,
     * and each shift key is passed as the fourth int to the reflected method.
     */
    private static char secondRoundAddKey;
    private static char secondRoundShiftKey;
    private static char firstRoundAddKey;
    private static char firstRoundShiftKey;

    static {
        // initTable runs first so the table is set before any decode can reach decodeName.
        initTable();
        decodeCounter = 0;
        decodeStep = 1;
        flowCounter = 0;
        flowResult = 1;
        secondRoundAddKey = '\u601b';
        secondRoundShiftKey = '\u7da1';
        firstRoundAddKey = '\u6510';
        firstRoundShiftKey = '\u4deb';
    }

    /**
     * Ignores magic, offset and hash and always forwards args to runDrawable, which expects a
     * ConfigBuilder at index 0 and a ValueSource at index 1; the result is always null.
     */
    public static Object dispatch(Object[] args, int magic, int offset, int hash) {
        return runDrawable(args);
    }

    /**
     * Adds the map's protection value to the builder under a decoded name. The two branches differ
     * only in how the name length is derived: for example, any max key code below 65536 shifts to
     * 0, so the odd branch uses length 9.
     */
    private static void addErrorHandlerMap(ConfigBuilder builder,
            com.welrorel.protection.model.createDefaultErrorHandlerMap map) {
        int counter = flowCounter + 113;
        flowResult = counter % 128;
        Object result;
        if (counter % 2 == 0) {
            int length = KeyEvent.getMaxKeyCode() / 119 + 20;
            Object[] entryArgs = new Object[3];
            entryArgs[0] = builder;
            Object[] decoded = new Object[1];
            // decode has no return value, so it hands its string back through this one-slot array.
            decode("", length, decoded);
            // intern returns the canonical String instance for this text.
            entryArgs[1] = ((String) decoded[0]).intern();
            entryArgs[2] = map.protection;
            // Every method here that adds a named value uses this same selector pair, with the
            // builder's identity hash as the last argument.
            result = ConfigBuilder.dispatch(entryArgs, -101322962, 101322966, System.identityHashCode(builder));
        } else {
            int length = (KeyEvent.getMaxKeyCode() >> 16) + 9;
            Object[] entryArgs = new Object[3];
            entryArgs[0] = builder;
            Object[] decoded = new Object[1];
            decode("", length, decoded);
            entryArgs[1] = ((String) decoded[0]).intern();
            entryArgs[2] = map.protection;
            result = ConfigBuilder.dispatch(entryArgs, -101322962, 101322966, System.identityHashCode(builder));
        }
        ConfigBuilder updated = (ConfigBuilder) result;
    }

    /**
     * Runs a fixed sequence: create a builder, add the key entry, add the token entry, bind three
     * optional handlers, then finish into a ProtectionConfig. Each step's builder is passed to the
     * next call, and its identity hash becomes the last dispatch argument, so the steps must keep
     * this order.
     */
    public static ProtectionConfig build(com.welrorel.protection.model.lambdaprotection0 source) {
        Object[] finishArgs = new Object[1];
        Object[] buildConfigArgs = new Object[2];
        Object[] protectionArgs = new Object[2];
        Object[] errorHandlerArgs = new Object[2];
        Object[] tokenArgs = new Object[3];
        Object[] keyArgs = new Object[3];
        // A selector pair with no arguments creates the starting builder, which is stored in
        // keyArgs[0] as the target of the first entry.
        ConfigBuilder initial = (ConfigBuilder) (keyArgs[0] = (ConfigBuilder) ConfigBuilder.dispatch(new Object[0],
                1401562105, -1401562097, (int) System.currentTimeMillis()));
        // Double-tap timeouts below 65536 ms shift to 0, which gives a name length of 7.
        int keyLength = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 7;
        Object[] decodedKey = new Object[1];
        decode("", keyLength, decodedKey);
        keyArgs[1] = ((String) decodedKey[0]).intern();
        keyArgs[2] = source.getToken.protection;
        ConfigBuilder withKey = (ConfigBuilder) (tokenArgs[0] = (ConfigBuilder) ConfigBuilder.dispatch(keyArgs,
                -101322962, 101322966, System.identityHashCode(initial)));
        // TextUtils.lastIndexOf on an empty string returns -1, so the token name length is 5 -
        // (-1) = 6.
        int tokenLength = 5 - TextUtils.lastIndexOf("", '0', 0);
        Object[] decodedToken = new Object[1];
        decode("", tokenLength, decodedToken);
        tokenArgs[1] = ((String) decodedToken[0]).intern();
        // TokenResolver.dispatch turns source.protection into a handleToken, and that object's
        // protection field becomes the token entry's value.
        tokenArgs[2] = ((com.welrorel.protection.model.handleToken) TokenResolver.dispatch(new Object[]{source.protection},
                742548319, -742548319, (int) System.currentTimeMillis())).protection;
        // This builder, not the initial one, is the one that all three bindings and the finishing
        // step use.
        ConfigBuilder builder = (ConfigBuilder) ConfigBuilder.dispatch(tokenArgs, -101322962,
                101322966, System.identityHashCode(withKey));
        // Each of the three Maybe fields from source is passed to Maybe.dispatch together with a
        // binding that holds the builder; the returned Maybe values are not read afterwards.
        com.welrorel.protection.functional.Maybe errorHandler = (com.welrorel.protection.functional.Maybe) (errorHandlerArgs[0] = source.ErrorHandler);
        errorHandlerArgs[1] = new ErrorHandlerBinding(builder);
        com.welrorel.protection.functional.Maybe boundErrorHandler = (com.welrorel.protection.functional.Maybe) com.welrorel.protection.functional.Maybe.dispatch(errorHandlerArgs,
                -902403344, 902403346, System.identityHashCode(errorHandler));
        com.welrorel.protection.functional.Maybe protectionHandler = (com.welrorel.protection.functional.Maybe) (protectionArgs[0] = source.Protection);
        protectionArgs[1] = new ProtectionBinding(builder);
        com.welrorel.protection.functional.Maybe boundProtectionHandler = (com.welrorel.protection.functional.Maybe) com.welrorel.protection.functional.Maybe.dispatch(protectionArgs,
                -902403344, 902403346, System.identityHashCode(protectionHandler));
        com.welrorel.protection.functional.Maybe buildConfigHandler = (com.welrorel.protection.functional.Maybe) (buildConfigArgs[0] = source.BuildConfig);
        buildConfigArgs[1] = new BuildConfigBinding(builder);
        // finishArgs is filled before the last binding call, but the finishing dispatch still runs
        // only after all three bindings.
        finishArgs[0] = builder;
        com.welrorel.protection.functional.Maybe boundBuildConfigHandler = (com.welrorel.protection.functional.Maybe) com.welrorel.protection.functional.Maybe.dispatch(buildConfigArgs,
                -902403344, 902403346, System.identityHashCode(buildConfigHandler));
        // A different selector pair turns the builder into the finished ProtectionConfig.
        ProtectionConfig config = (ProtectionConfig) ConfigBuilder.dispatch(finishArgs, 1686479634, -1686479625,
                System.identityHashCode(builder));
        int counter = flowCounter + 43;
        flowResult = counter % 128;
        if (counter % 2 == 0) {
            throw null;
        }
        return config;
    }

    /**
     * Reaches runDrawable through dispatch, with the builder at index 0 and the value at index 1.
     */
    private static void initPerformanceMonitoring(ConfigBuilder builder, ValueSource value) {
        dispatch(new Object[]{builder, value}, 1900193208, -1900193208, (int) System.currentTimeMillis());
    }

    /**
     * Adds the converted ValueSource to the builder under a decoded name. The name length comes
     * from the sign of the process CPU time: when that time is positive, the even branch uses 5 /
     * 1 = 5 and the odd branch uses 4 - 1 = 3.
     */
    private static Object runDrawable(Object[] args) {
        ConfigBuilder builder = (ConfigBuilder) args[0];
        ValueSource value = (ValueSource) args[1];
        int counter = flowCounter + 77;
        flowResult = counter % 128;
        int parity = counter % 2;
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        Object result;
        if (parity == 0) {
            int length = 5 / (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
            Object[] entryArgs = new Object[3];
            entryArgs[0] = builder;
            Object[] decoded = new Object[1];
            decode("", length, decoded);
            entryArgs[1] = ((String) decoded[0]).intern();
            // ValueConverter.convert wraps the value, and only its protection field is stored in
            // the builder.
            entryArgs[2] = ValueConverter.convert(value).protection;
            result = ConfigBuilder.dispatch(entryArgs, -101322962, 101322966, System.identityHashCode(builder));
        } else {
            Object[] entryArgs = new Object[3];
            entryArgs[0] = builder;
            Object[] decoded = new Object[1];
            decode("", 4 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1), decoded);
            entryArgs[1] = ((String) decoded[0]).intern();
            entryArgs[2] = ValueConverter.convert(value).protection;
            result = ConfigBuilder.dispatch(entryArgs, -101322962, 101322966, System.identityHashCode(builder));
        }
        ConfigBuilder updated = (ConfigBuilder) result;
        int next = flowResult + 117;
        flowCounter = next % 128;
        if (next % 2 != 0) {
            int unused = 78 / 0;
        }
        return null;
    }

    /**
     * Adds a converted EntrySource to the builder under a decoded name. In the even branch
     * makeMeasureSpec(0, 0) is 0, so the name length is 6.
     */
    static void addEntry(ConfigBuilder builder, EntrySource entry) {
        int counter = flowResult + 81;
        flowCounter = counter % 128;
        Object result;
        if (counter % 2 != 0) {
            int length = 80 / View.MeasureSpec.makeMeasureSpec(0, 1);
            Object[] entryArgs = new Object[3];
            entryArgs[0] = builder;
            Object[] decoded = new Object[1];
            decode("", length, decoded);
            entryArgs[1] = ((String) decoded[0]).intern();
            entryArgs[2] = EntryConverter.convert(entry).protection;
            result = ConfigBuilder.dispatch(entryArgs, -101322962, 101322966, System.identityHashCode(builder));
        } else {
            int length = 6 - View.MeasureSpec.makeMeasureSpec(0, 0);
            Object[] entryArgs = new Object[3];
            entryArgs[0] = builder;
            Object[] decoded = new Object[1];
            decode("", length, decoded);
            entryArgs[1] = ((String) decoded[0]).intern();
            entryArgs[2] = EntryConverter.convert(entry).protection;
            result = ConfigBuilder.dispatch(entryArgs, -101322962, 101322966, System.identityHashCode(builder));
        }
        ConfigBuilder updated = (ConfigBuilder) result;
        flowResult = (flowCounter + 29) % 128;
    }

    // Builds a string from the byte table; each byte is the previous one minus the next table entry.
    private static void decodeName(short offset, byte count, short start, Object[] out) {
        // The length is 1 - count * 4, so a count of 0 yields a one-byte name that holds only the
        // seed byte 68 - offset * 2, and the table is never read.
        int length = 1 - count * 4;
        int value = 68 - offset * 2;
        // Table reads begin at start * 4 + 4, and each later byte is the previous byte minus the
        // entry at the advancing index.
        int position = start * 4 + 4;
        byte[] source = table;
        byte[] result = new byte[length];
        fill: {
            int delta;
            int readIndex;
            int written;
            if (source == null) {
                delta = length;
                readIndex = position;
                written = 0;
            } else {
                int slot = 0;
                written = slot + 1;
                result[slot] = (byte) value;
                if (written == length) {
                    break fill;
                }
                delta = source[position];
                readIndex = position;
                position = value;
            }
            while (true) {
                readIndex++;
                int slot = written;
                position += -delta;
                written = slot + 1;
                result[slot] = (byte) position;
                if (written == length) {
                    break;
                }
                delta = source[readIndex];
            }
        }
        // The two-argument String constructor sets each char's high byte to 0, so each byte
        // becomes the char with the same unsigned value.
        out[0] = new String(result, 0);
    }

    // Deciphers a string pair by pair; each pair goes through 16 mixing rounds resolved by reflection.
    private static void decode(String encoded, int length, Object[] out) {
        try {
            Object source;
            // A null string leaves input null, so reading its length throws NullPointerException,
            // which the outer catch rethrows unchanged.
            if (encoded != null) {
                decodeStep = (decodeCounter + 73) % 128;
                source = encoded.toCharArray();
            } else {
                source = encoded;
            }
            char[] input = (char[]) source;
            DecodeCursor cursor = new DecodeCursor();
            char[] output = new char[input.length];
            cursor.index = 0;
            char[] pair = new char[2];
            // Input is consumed two chars at a time; with an odd length, reading the second char
            // of the last pair throws ArrayIndexOutOfBoundsException.
            nextPair: while (true) {
                int index = cursor.index;
                if (index >= input.length) {
                    break;
                }
                decodeStep = (decodeCounter + 77) % 128;
                pair[0] = input[index];
                index++;
                pair[1] = input[index];
                // sum starts at 16 * 40503 mod 65536 = 58224 and drops by 40503 each round. After
                // 16 rounds it ends at 58224 - 648048 = -589824, which is 0 modulo 65536.
                int sum = 58224;
                int round = 0;
                Throwable failure;
                while (true) {
                    if (round < 16) {
                        decodeCounter = (decodeStep + 73) % 128;
                        char high = pair[1];
                        char low = pair[0];
                        // Java precedence makes this (low + sum) ^ ((low << 4) + key), where key
                        // is firstRoundAddKey XORed with the long constant and cut to 16 bits.
                        int mixed = low + sum ^ (low << 4) + (char) (int) (firstRoundAddKey ^ 0x5d2aa5c6963f3dc1L);
                        int shifted = low >>> 5;
                        char firstShiftKey = firstRoundShiftKey;
                        Map cache;
                        char newHigh;
                        try {
                            Object[] mixArgs = new Object[4];
                            mixArgs[3] = (int) firstShiftKey;
                            mixArgs[2] = shifted;
                            mixArgs[1] = mixed;
                            mixArgs[0] = (int) high;
                            // The first half-round assigns cache, and the second half-round reuses
                            // it without assigning it again.
                            cache = ReflectionCache.methods;
                            // The mixing Method is looked up once under a fixed key and then
                            // cached, so later rounds and later calls skip the reflective lookup.
                            Object mixMethod = cache.get(311706336);
                            if (mixMethod == null) {
                                Class owner = (Class) ReflectionCache.loadClass((char) (ViewConfiguration.getFadingEdgeLength()
                                        >> 16), 23 - View.getDefaultSize(0, 0),
                                        1315 - (ViewConfiguration.getPressedStateDuration() >> 16));
                                byte zero = (byte) 0;
                                byte zeroCopy = (byte) zero;
                                Object[] decodedName = new Object[1];
                                // decodeName supplies the mixing method's name from the byte
                                // table.
                                decodeName(zero, zeroCopy, (byte) zeroCopy, decodedName);
                                String methodName = (String) decodedName[0];
                                Class[] parameterTypes = new Class[4];
                                Class<Integer> intType = int.class;
                                parameterTypes[0] = intType;
                                parameterTypes[1] = intType;
                                parameterTypes[2] = intType;
                                parameterTypes[3] = intType;
                                // getMethod finds only public methods, so the mixing method must
                                // be public and take four ints; it is invoked as a static method
                                // with a null receiver.
                                mixMethod = owner.getMethod(methodName, parameterTypes);
                                cache.put(311706336, mixMethod);
                            }
                            // The result is unboxed as a Character, so the method must return
                            // char; that char becomes the new high half.
                            newHigh = (Character) ((Method) mixMethod).invoke(null, mixArgs);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break;
                        }
                        // The high half is stored before the second half-round, so that round
                        // mixes the new high value into the low half.
                        pair[1] = newHigh;
                        char previousLow = pair[0];
                        int mixedHigh = newHigh + sum ^ (newHigh << 4) + (char) (int) (secondRoundAddKey ^ 0x5d2aa5c6963f3dc1L);
                        int shiftedHigh = newHigh >>> 5;
                        char secondShiftKey = secondRoundShiftKey;
                        char newLow;
                        try {
                            Object[] mixArgs = new Object[4];
                            mixArgs[3] = (int) secondShiftKey;
                            mixArgs[2] = shiftedHigh;
                            mixArgs[1] = mixedHigh;
                            mixArgs[0] = (int) previousLow;
                            Object mixMethod = cache.get(311706336);
                            if (mixMethod == null) {
                                Class owner = (Class) ReflectionCache.loadClass((char) KeyEvent.normalizeMetaState(0),
                                        23 - (ViewConfiguration.getKeyRepeatDelay() >> 16),
                                        1315 - (ViewConfiguration.getKeyRepeatDelay() >> 16));
                                byte zero = (byte) 0;
                                byte zeroCopy = (byte) zero;
                                Object[] decodedName = new Object[1];
                                decodeName(zero, zeroCopy, (byte) zeroCopy, decodedName);
                                String methodName = (String) decodedName[0];
                                Class[] parameterTypes = new Class[4];
                                Class<Integer> intType = int.class;
                                parameterTypes[0] = intType;
                                parameterTypes[1] = intType;
                                parameterTypes[2] = intType;
                                parameterTypes[3] = intType;
                                mixMethod = owner.getMethod(methodName, parameterTypes);
                                cache.put(311706336, mixMethod);
                            }
                            newLow = (Character) ((Method) mixMethod).invoke(null, mixArgs);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break;
                        }
                        pair[0] = newLow;
                        sum -= 40503;
                        round++;
                        decodeStep = (decodeCounter + 93) % 128;
                        continue;
                    }
                    // Each decoded pair is written back at the same positions it was read from.
                    int start = cursor.index;
                    output[start] = pair[0];
                    output[start + 1] = pair[1];
                    try {
                        Object[] advanceArgs = new Object[2];
                        advanceArgs[1] = cursor;
                        advanceArgs[0] = cursor;
                        Map cache = ReflectionCache.methods;
                        // The advance method is cached under its own key and receives the cursor
                        // as both of its arguments.
                        Object advanceMethod = cache.get(-1665729636);
                        if (advanceMethod == null) {
                            char classKey = (char) (162 - (ViewConfiguration.getMinimumFlingVelocity() >> 16));
                            int classLength = 35 - (ViewConfiguration.getEdgeSlop() >> 16);
                            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                            advanceMethod = ((Class) ReflectionCache.loadClass(classKey, classLength,
                                    98 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1)))
                                    .getMethod("", Object.class, Object.class);
                            cache.put(-1665729636, advanceMethod);
                        }
                        ((Method) advanceMethod).invoke(null, advanceArgs);
                        // This loop reads cursor.index again and never changes it itself, so the
                        // reflected call must move it forward, or the same pair is decoded again.
                        continue nextPair;
                    } catch (Throwable thrown) {
                        failure = thrown;
                    }
                    break;
                }
                // Reflective invoke wraps an exception thrown by the target in
                // InvocationTargetException, so the cause is rethrown when present to surface the
                // original exception.
                Throwable cause = failure.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw failure;
            }
            // Only the first length chars are kept; a length that is negative or larger than the
            // decoded size throws StringIndexOutOfBoundsException.
            out[0] = new String(output, 0, length);
        } catch (Throwable undeclared) {
            // rethrowUnchecked lets checked Throwables escape even though decode declares none.
            throw rethrowUnchecked(undeclared);
        }
    }

    /**
     * Steps flowResult and then forwards to addErrorHandlerMap.
     */
    static void access$3300(ConfigBuilder builder,
            com.welrorel.protection.model.createDefaultErrorHandlerMap map) {
        int counter = flowCounter + 27;
        flowResult = counter % 128;
        int parity = counter % 2;
        addErrorHandlerMap(builder, map);
        if (parity == 0) {
            int unused = 66 / 0;
        }
    }

    /**
     * Steps flowResult and then forwards to addEntry with the same builder and entry.
     */
    static void access$3400(ConfigBuilder builder, EntrySource entry) {
        int counter = flowCounter + 29;
        flowResult = counter % 128;
        int parity = counter % 2;
        addEntry(builder, entry);
        if (parity == 0) {
            throw null;
        }
    }

    /**
     * Reaches runDrawable through dispatch with the builder and value, on either branch.
     */
    static void access$3500(ConfigBuilder builder, ValueSource value) {
        int counter = flowResult + 95;
        flowCounter = counter % 128;
        int parity = counter % 2;
        Object[] args = {builder, value};
        int time = (int) System.currentTimeMillis();
        if (parity != 0) {
            dispatch(args, 1900193208, -1900193208, time);
            int unused = 75 / 0;
        } else {
            dispatch(args, 1900193208, -1900193208, time);
        }
        int next = flowResult + 1;
        flowCounter = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    /**
     * Sets the byte table that decodeName reads; the static initializer calls this before anything
     * else.
     */
    static void initTable() {
        table = new byte[]{};
        tableShift = 52;
    }

    /**
     * Because T is erased to Throwable at run time, the cast never fails and the original object
     * is thrown. The caller infers T as unchecked, so it needs no throws clause, and the declared
     * RuntimeException return is never produced, which lets callers write throw
     * rethrowUnchecked(...).
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
