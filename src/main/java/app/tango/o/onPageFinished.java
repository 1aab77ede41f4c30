/*
 * Derives an int state from a 32-element array on top of the parent's setup, and builds exception
 * messages through a character decoder. BuildConfig(data, ref) first runs the parent setup. It
 * then passes ref and the inherited int[] BuildConfig array to onPageCommitVisible.protection,
 * runs shouldOverrideUrlLoading.BuildConfig with 20 over that state, and rewrites eight state
 * words from the output. A null array, or one of any other length, ends in an
 * IllegalArgumentException whose text joins protection() with a string from decrypt. decrypt finds
 * its per-character helpers by reflection through decodeName and keeps them in the shared
 * setScrollBarSize.access000 map.
 */
package app.tango.o;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;
import java.util.Map;

public final class onPageFinished extends shouldOverrideUrlLoading {
    /**
     * Delta table read by decodeName: each output byte after the first subtracts the next entry
     * from the running value. The static block sets it through initStatics before any decode runs.
     */
    private static byte[] encodedBytes;
    private static int encodedOffset;
    /**
     * Updated modulo 128 in several places. The parity of the sums built from these counters picks
     * branches in decrypt.
     */
    private static int counterA;
    private static int counterB;
    /**
     * Also updated modulo 128. The parity of stateB plus a constant picks branches in BuildConfig,
     * Protection() and protection().
     */
    private static int modCounter;
    private static int stateB;
    /**
     * Passed as the second int argument to the reflective per-character method in decrypt.
     */
    private static int secretKey;

    static {
        // Runs before the counters are set, so encodedBytes exists before any method of the class
        // can call decodeName.
        initStatics();
        counterA = 0;
        counterB = 1;
        modCounter = 0;
        stateB = 1;
        secretKey = -1372833405;
    }

    // Decodes an obfuscated string and stores it in result[0].
    private static void decrypt(int length, int offset, String encoded, boolean reverse, int rotation, Object[] result) {
        try {
            Object source;
            if (encoded != null) {
                counterB = (counterA + 77) % 128;
                source = encoded.toCharArray();
            } else {
                source = encoded;
            }
            char[] inputChars = (char[]) source;
            // ref carries the loop index in its Protection field. Nothing in this method
            // increments it, so both loops depend on the reflective call that receives ref to move
            // it forward.
            setOutlineProvider ref = new setOutlineProvider();
            char[] outputChars = new char[length];
            ref.Protection = 0;
            Throwable failure;
            outer:
            while (true) {
                int index = ref.Protection;
                if (index < length) {
                    // Each output character starts as the input character plus offset, e.g. input
                    // 100 with offset 96 gives 196. The helper then maps that value using
                    // secretKey.
                    char c = outputChars[index] = (char) (offset + (ref.protection = inputChars[index]));
                    int key = secretKey;
                    Map cache;
                    char charValue;
                    try {
                        Object[] args = new Object[2];
                        args[1] = key;
                        args[0] = (int) c;
                        cache = setScrollBarSize.access000;
                        // The Method is cached in the shared map under a fixed int key. getMethod
                        // and decodeName therefore run only on the first miss, and later calls
                        // reuse the cached instance.
                        Object method = cache.get(336255180);
                        if (method == null) {
                            Class owner = (Class) setScrollBarSize.BuildConfig((char) ExpandableListView.getPackedPositionGroup(0L),
                                    33 - (ViewConfiguration.getTouchSlop() >> 8),
                                    (ViewConfiguration.getScrollDefaultDelay() >> 16) + 1432);
                            byte seed = (byte) 1;
                            byte start = (byte) (seed - 1);
                            Object[] nameHolder = new Object[1];
                            decodeName(seed, start, (byte) start, nameHolder);
                            String name = (String) nameHolder[0];
                            Class[] paramTypes = new Class[2];
                            paramTypes[1] = paramTypes[0] = int.class;
                            method = owner.getMethod(name, paramTypes);
                            cache.put(336255180, method);
                        }
                        charValue = (Character) ((Method) method).invoke(null, args);
                    } catch (Throwable thrown) {
                        // Any failure leaves the loop and is rethrown after the loop body, with
                        // its cause unwrapped first.
                        failure = thrown;
                        break;
                    }
                    outputChars[index] = charValue;
                    try {
                        Object[] args = new Object[2];
                        args[1] = ref;
                        args[0] = ref;
                        Object method = cache.get(-2135767435);
                        if (method == null) {
                            Class owner = (Class) setScrollBarSize.BuildConfig((char) (View.resolveSizeAndState(0, 0, 0)
                                    + 50571), Color.rgb(0, 0, 0) + 16777247,
                                    2348 - (android.os.Process.getThreadPriority(0) + 20 >> 6));
                            byte seed = (byte) 0;
                            byte start = (byte) seed;
                            Object[] nameHolder = new Object[1];
                            decodeName(seed, start, (byte) start, nameHolder);
                            method = owner.getMethod((String) nameHolder[0], Object.class, Object.class);
                            cache.put(-2135767435, method);
                        }
                        ((Method) method).invoke(null, args);
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break;
                    }
                    counterB = (counterA + 83) % 128;
                    continue;
                }
                // Rotates left by rotation: the first shift characters move to the end and the
                // rest move to the front, e.g. abcde with rotation 2 becomes cdeab. rotation must
                // not exceed length, or arraycopy throws.
                if (rotation > 0) {
                    ref.ErrorHandler = rotation;
                    char[] copy = new char[length];
                    System.arraycopy(outputChars, 0, copy, 0, length);
                    int shift = ref.ErrorHandler;
                    System.arraycopy(copy, 0, outputChars, length - shift, shift);
                    int split = ref.ErrorHandler;
                    System.arraycopy(copy, split, outputChars, 0, length - split);
                    counterA = (counterB + 85) % 128;
                }
                // Reversal sets reversed[pos] = outputChars[length - 1 - pos], e.g. cdeab becomes
                // baedc. The parity of counterB + 51 decides whether pos starts at 1 or 0.
                if (reverse) {
                    int step = counterB + 51;
                    int next = step % 128;
                    counterA = next;
                    char[] reversed;
                    if (step % 2 != 0) {
                        reversed = new char[length];
                        ref.Protection = 1;
                    } else {
                        reversed = new char[length];
                        ref.Protection = 0;
                    }
                    next += 55;
                    counterB = next % 128;
                    while (true) {
                        int pos = ref.Protection;
                        if (pos >= length) {
                            outputChars = reversed;
                            break;
                        }
                        reversed[pos] = outputChars[length - pos - 1];
                        try {
                            Object[] args = new Object[2];
                            args[1] = ref;
                            args[0] = ref;
                            Map cache = setScrollBarSize.access000;
                            Object method = cache.get(-2135767435);
                            if (method == null) {
                                Class owner = (Class) setScrollBarSize.BuildConfig((char) (Color.blue(0) + 50571),
                                        -16777185 - Color.rgb(0, 0, 0), 2348 - TextUtils.indexOf("", "", 0));
                                byte seed = (byte) 0;
                                byte start = (byte) seed;
                                Object[] nameHolder = new Object[1];
                                decodeName(seed, start, (byte) start, nameHolder);
                                method = owner.getMethod((String) nameHolder[0], Object.class, Object.class);
                                cache.put(-2135767435, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            failure = thrown;
                            break outer;
                        }
                    }
                }
                // The string is built only after the per-character, rotation and reversal steps
                // have run, in that order.
                result[0] = new String(outputChars);
                return;
            }
            // Method.invoke wraps errors from the called method in InvocationTargetException. The
            // cause is thrown when present; otherwise the Throwable itself is thrown.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            // Lets checked Throwables leave decrypt even though it declares no throws clause.
            throw rethrow(thrown);
        }
    }

    // Builds a method name for the reflective lookups and stores it in result[0].
    private static void decodeName(short seed, short start, int count, Object[] result) {
        // The running value starts at 101 - 3 * seed, and the output holds count * 4 + 1 bytes.
        // Every call in decrypt passes count 0, so the loop stops after writing the first byte and
        // never reads the table.
        int value = 101 - seed * 3;
        byte[] table = encodedBytes;
        int pos = start * 4 + 4;
        int last = count * 4;
        byte[] out = new byte[last + 1];
        int index;
        if (table == null) {
            int saved = pos;
            index = 0;
            pos++;
            value = saved + -last;
        } else {
            index = 0;
        }
        while (true) {
            out[index] = (byte) value;
            if (index == last) {
                // String(byte[], int hibyte) with hibyte 0 maps each byte to the char with the
                // same low eight bits.
                result[0] = new String(out, 0);
                return;
            }
            index++;
            int delta = -table[pos];
            pos++;
            value += delta;
        }
    }

    static void initStatics() {
        encodedBytes = new byte[]{};
        encodedOffset = 96;
    }

    @Override
    protected final void BuildConfig(byte[] data, byte[] ref) {
        modCounter = (stateB + 69) % 128;
        if (data != null) {
            // Only a 32-element array goes on to the state setup. Any other length falls through
            // to the exception built below.
            if (data.length == 32) {
                // The parent setup runs first, so the inherited int[] BuildConfig state exists
                // before it is handed on.
                super.BuildConfig(data, ref);
                Object[] args = new Object[5];
                args[0] = ref;
                int[] state = BuildConfig;
                args[1] = 8;
                args[2] = state;
                args[3] = 8;
                args[4] = 2;
                // Passes ref and the state array with the counts 8, 8 and 2. The second call below
                // repeats this with 16, 6 and 2 after the state has been rewritten.
                onPageCommitVisible.protection(args, -348582986, 348582988, 8);
                int[] input = BuildConfig;
                int[] coreOutput = new int[input.length];
                // Runs the parent's routine with 20 from the current state into a fresh array of
                // the same length.
                shouldOverrideUrlLoading.BuildConfig(20, input, coreOutput);
                Object[] nonceArgs = new Object[5];
                nonceArgs[0] = ref;
                int[] engineState = BuildConfig;
                // Words 1 to 4 take output words 0, 5, 10 and 15, and words 11 to 14 take output
                // words 6 to 9. Each is the output word minus the state word at the same index,
                // e.g. output word 5 = 900 with state word 5 = 400 gives state word 2 = 500. All
                // other state words keep their values.
                engineState[1] = coreOutput[0] - engineState[0];
                engineState[2] = coreOutput[5] - engineState[5];
                engineState[3] = coreOutput[10] - engineState[10];
                engineState[4] = coreOutput[15] - engineState[15];
                engineState[11] = coreOutput[6] - engineState[6];
                engineState[12] = coreOutput[7] - engineState[7];
                engineState[13] = coreOutput[8] - engineState[8];
                engineState[14] = coreOutput[9] - engineState[9];
                nonceArgs[1] = 16;
                nonceArgs[2] = engineState;
                nonceArgs[3] = 6;
                nonceArgs[4] = 2;
                onPageCommitVisible.protection(nonceArgs, -348582986, 348582988, 16);
                int next = modCounter + 101;
                stateB = next % 128;
                if (next % 2 == 0) {
                    int trap = 89 / 0;
                }
                return;
            }
            // Wrong-length input: the message length is 23 - MeasureSpec.getSize(0), which is 23.
            // The offset is 180 minus the tap timeout shifted right by 16, and the rotation is 2
            // because complexToFloat(0) is 0.
            StringBuilder builder = new StringBuilder().append(protection());
            int msgLength = 23 - View.MeasureSpec.getSize(0);
            int msgOffset = 180 - (ViewConfiguration.getTapTimeout() >> 16);
            float complexToFloat = TypedValue.complexToFloat(0);
            int msgRotation = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 2;
            Object[] out;
            Object[] holder = out = new Object[1];
            decrypt(msgLength, msgOffset, "",
                    true, msgRotation, out);
            String message = builder.append(((String) holder[0]).intern()).toString();
            throw new IllegalArgumentException(message);
        }
        // Null input: the decode uses length 38, offset 190 minus keyCodeFromString(""), rotation
        // 14 since Color.blue(0) is 0, and no reversal.
        StringBuilder builder = new StringBuilder().append(protection());
        int msgLength = View.MeasureSpec.getSize(0) + 38;
        int msgOffset = 190 - KeyEvent.keyCodeFromString("");
        int msgRotation = Color.blue(0) + 14;
        Object[] out;
        Object[] holder = out = new Object[1];
        decrypt(msgLength, msgOffset, "",
                false, msgRotation, out);
        String message = builder.append(((String) holder[0]).intern()).toString();
        throw new IllegalArgumentException(message);
    }

    @Override
    protected final int Protection() {
        // Only updates modCounter from stateB and then returns the fixed value 24.
        int next = stateB + 93;
        modCounter = next % 128;
        if (next % 2 != 0) {
            int trap = 14 / 0;
        }
        return 24;
    }

    @Override
    public final String protection() {
        // The parity of stateB + 47 picks one of two sets of decode parameters. Interning the
        // result makes equal messages share one String instance.
        int next = stateB + 47;
        modCounter = next % 128;
        Object value;
        if (next % 2 != 0) {
            // Java masks int shift distances to five bits, so >>> 117 shifts by 21 and >> 74
            // shifts by 10.
            int msgLength = 113 << (ViewConfiguration.getKeyRepeatTimeout() >>> 117);
            float complexToFraction = TypedValue.complexToFraction(0, 1.0F, 0.0F);
            int msgOffset = 9 % (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
            int msgRotation = (android.os.Process.getThreadPriority(0) >> 74) - 64;
            Object[] out;
            Object[] holder = out = new Object[1];
            decrypt(msgLength, msgOffset, "", true, msgRotation, out);
            value = holder[0];
        } else {
            // For any key-repeat timeout below 65536 the shift yields 0, so the length is 8.
            // complexToFraction(0, ...) is 0, giving offset 181. A thread priority in -20..19 plus
            // 20 is below 64, so the rotation is 2.
            int msgLength = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 8;
            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            int msgOffset = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 181;
            int msgRotation = 2 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
            Object[] out;
            Object[] holder = out = new Object[1];
            decrypt(msgLength, msgOffset, "", true, msgRotation, out);
            value = holder[0];
        }
        String s = ((String) value).intern();
        // Advances stateB from modCounter after the decode, so the next call may take the other
        // parity branch.
        stateB = (modCounter + 125) % 128;
        return s;
    }

    /**
     * The unchecked generic cast throws any Throwable unchanged. The RuntimeException return type
     * exists only so callers can write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
