/*
 * Assembles ScaleSpec objects: buildScale obtains a fresh ScaleSpecBuilder, stores a decoded name
 * with the token's protection value, hands the source's Maybe and a ScaleSpecSink over that
 * builder to Maybe.dispatch, then asks the builder for the finished spec. applyAccess adds another
 * decoded name and value through the same builder route. Names come from decryptString, which
 * offsets each char, passes it through a reflectively fetched method with tokenKey, then rotates
 * and optionally reverses the chars. Static counters advance modulo 128 along the way, and the
 * static block runs initStatics before any decoding.
 */
package app.tango.internal;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;
import java.util.Map;

public final class ScaleSpecs {
    /**
     * Table that decodeBytes reads as running-sum deltas; assigned only in initStatics.
     */
    private static byte[] encodedBytes;
    private static int seedValue;
    private static int stateA;
    private static int stateB;
    static int flagA;
    static int flagB;
    /**
     * Passed as the second argument to the per-char transform in decryptString; fixed once in the
     * static initializer.
     */
    private static int tokenKey;

    static {
        // Runs first so encodedBytes is filled before any method can call decodeBytes.
        initStatics();
        stateA = 0;
        stateB = 1;
        flagA = 0;
        flagB = 1;
        tokenKey = -1372833387;
    }

    /**
     * Order matters: the named token value is added before the sink sees the builder, and the spec
     * is taken from withToken, the builder returned by that step, not from the first one.
     */
    public static ScaleSpec buildScale(com.welrorel.protection.model.lambdahandleToken5 token, com.welrorel.protection.model.lambdaprotection3 source) {
        ScaleSpecBuilder builder = (ScaleSpecBuilder) ScaleSpecBuilder.dispatch(new Object[0], 1401562105, -1401562097, (int) System.currentTimeMillis());
        // intern returns the canonical instance, so repeated builds share one name String.
        String name = decryptString(false, "", 223 - TextUtils.indexOf("", '0'), 19 - TextUtils.lastIndexOf("", '0', 0, 0), (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 7).intern();
        ScaleSpecBuilder withToken = (ScaleSpecBuilder) ScaleSpecBuilder.dispatch(new Object[]{builder, name, token.protection}, -101322962, 101322966, System.identityHashCode(builder));
        com.welrorel.protection.functional.Maybe stream = (com.welrorel.protection.functional.Maybe) source.Protection;
        // The Maybe from source.Protection and a sink wrapping withToken go to Maybe.dispatch
        // before the spec is built.
        com.welrorel.protection.functional.Maybe.dispatch(new Object[]{stream, new ScaleSpecSink(withToken)}, -902403344, 902403346, System.identityHashCode(stream));
        ScaleSpec spec = (ScaleSpec) ScaleSpecBuilder.dispatch(new Object[]{withToken}, 1686479634, -1686479625, System.identityHashCode(withToken));
        // Stores (flagA + 109) % 128; if flagA is still 0, this stores 109.
        flagB = (flagA + 109) % 128;
        return spec;
    }

    /**
     * Brackets applyAccess with two flagB updates, (flagA + 87) and then (flagA + 33), both modulo
     * 128.
     */
    static void applyAccessEntry(ScaleSpecBuilder builder, com.welrorel.protection.model.access000 access) {
        flagB = (flagA + 87) % 128;
        applyAccess(builder, access);
        flagB = (flagA + 33) % 128;
    }

    /**
     * Adds a named entry carrying access.Protection, using the same dispatch key pair as the token
     * step in buildScale.
     */
    static void applyAccess(ScaleSpecBuilder builder, com.welrorel.protection.model.access000 access) {
        flagA = (flagB + 81) % 128;
        String name = decryptString(true, "", (ViewConfiguration.getPressedStateDuration() >> 16) + 224, 9 - ExpandableListView.getPackedPositionType(0L), 6 - (ViewConfiguration.getWindowTouchSlop() >> 8)).intern();
        ScaleSpecBuilder.dispatch(new Object[]{builder, name, access.Protection}, -101322962, 101322966, System.identityHashCode(builder));
        int next = flagB + 83;
        flagA = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    // Offsets each char, maps it through a reflectively loaded transform, then rotates and optionally reverses the result.
    private static String decryptString(boolean reverse, String encoded, int offset, int length, int shift) {
        // Any failure inside, from reflection or array access, ends in the outer catch and leaves
        // through rethrowUnchecked with its type unchanged.
        try {
            int counter = stateB;
            int next = counter + 105;
            stateA = next % 128;
            if (next % 2 != 0) {
                throw null;
            }
            // encoded must be non-null and at least length chars long, since the loop reads
            // charArray[position] for every position below length.
            char[] charArray;
            if (encoded != null) {
                counter += 53;
                stateA = counter % 128;
                charArray = encoded.toCharArray();
                stateA = (stateB + 37) % 128;
            } else {
                charArray = null;
            }
            // CipherState carries index, value and shiftAmount between this loop and the
            // reflective methods, which receive it as both arguments.
            CipherState state = new CipherState();
            char[] result = new char[length];
            state.index = 0;
            stateB = (stateA + 125) % 128;
            Throwable failure;
            decode:
            while (true) {
                int position = state.index;
                if (position >= length) {
                    // Rotates left by shift: the first shift chars of copy go to the end. With
                    // length 5, shift 2 and abcde, the result is cdeab. shift must not exceed
                    // length, or arraycopy throws IndexOutOfBoundsException.
                    if (shift > 0) {
                        stateB = (stateA + 69) % 128;
                        state.shiftAmount = shift;
                        char[] copy = new char[length];
                        System.arraycopy(result, 0, copy, 0, length);
                        System.arraycopy(copy, 0, result, length - state.shiftAmount, state.shiftAmount);
                        System.arraycopy(copy, state.shiftAmount, result, 0, length - state.shiftAmount);
                    }
                    // Reversal runs after rotation, so cdeab becomes baedc; this loop also relies
                    // on the advance method to step state.index.
                    if (reverse) {
                        char[] reversed = new char[length];
                        state.index = 0;
                        while (true) {
                            int index = state.index;
                            if (index >= length) {
                                result = reversed;
                                break;
                            }
                            reversed[index] = result[length - index - 1];
                            try {
                                // Methods are cached in ReflectionCache.methods under fixed int
                                // keys; on a miss the owner class is loaded, the method is
                                // resolved by a decodeBytes name, and it is stored for later
                                // calls.
                                Map cache = ReflectionCache.methods;
                                Object advance = cache.get(-2135767435);
                                if (advance == null) {
                                    Class owner = (Class) ReflectionCache.loadClass((char) (50571 - KeyEvent.keyCodeFromString("")), (KeyEvent.getMaxKeyCode() >> 16) + 31, 2348 - KeyEvent.keyCodeFromString(""));
                                    byte first = (byte) 0;
                                    byte second = (byte) (first - 1);
                                    advance = owner.getMethod(decodeBytes(first, second, (byte) (second + 1)), Object.class, Object.class);
                                    cache.put(-2135767435, advance);
                                }
                                ((Method) advance).invoke(null, state, state);
                            } catch (Throwable e) {
                                failure = e;
                                break decode;
                            }
                        }
                    }
                    return new String(result);
                }
                // Stores the raw char in state.value and offset + char in result; e.g. offset 3
                // and 'a' (97) give 100 before the transform.
                char current = result[position] = (char) (offset + (state.value = charArray[position]));
                int key = tokenKey;
                Map cache;
                char decoded;
                try {
                    cache = ReflectionCache.methods;
                    Object transform = cache.get(336255180);
                    if (transform == null) {
                        Class owner = (Class) ReflectionCache.loadClass((char) (-1 - TextUtils.indexOf("", '0')), TextUtils.lastIndexOf("", '0', 0, 0) + 34, 1432 - (ViewConfiguration.getPressedStateDuration() >> 16));
                        byte first = (byte) 1;
                        byte second = (byte) -first;
                        transform = owner.getMethod(decodeBytes(first, second, (byte) (second + 1)), int.class, int.class);
                        cache.put(336255180, transform);
                    }
                    // Invoked statically with the char code and tokenKey; its Character result
                    // replaces result[position].
                    decoded = (Character) ((Method) transform).invoke(null, (int) current, key);
                } catch (Throwable e) {
                    failure = e;
                    break;
                }
                result[position] = decoded;
                try {
                    Object advance = cache.get(-2135767435);
                    if (advance == null) {
                        Class owner = (Class) ReflectionCache.loadClass((char) (TextUtils.indexOf("", "", 0, 0) + 50571), 31 - View.MeasureSpec.makeMeasureSpec(0, 0), 2348 - (ViewConfiguration.getEdgeSlop() >> 16));
                        byte first = (byte) 0;
                        byte second = (byte) (first - 1);
                        advance = owner.getMethod(decodeBytes(first, second, (byte) (second + 1)), Object.class, Object.class);
                        cache.put(-2135767435, advance);
                    }
                    ((Method) advance).invoke(null, state, state);
                    // Success moves on to the next position; any throwable falls through to the
                    // break and the cause handling below.
                    continue;
                } catch (Throwable e) {
                    failure = e;
                }
                break;
            }
            // Method.invoke wraps errors thrown by the target in InvocationTargetException, so the
            // cause, when present, is rethrown instead of the wrapper.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable e) {
            // rethrowUnchecked throws e itself; the throw keyword here only satisfies the
            // compiler.
            throw rethrowUnchecked(e);
        }
    }

    // Builds a string from running sums over encodedBytes.
    private static String decodeBytes(byte step, short start, byte half) {
        // The first delta is read at source[start + 5], because position is incremented before
        // each read.
        int position = start + 4;
        // Output holds 2 * half + 1 bytes; e.g. half 2 gives 5 bytes, the first being 101 - 3 *
        // step and each later one adding the next table byte.
        int last = half * 2;
        byte[] source = encodedBytes;
        int value = 101 - step * 3;
        byte[] out = new byte[last + 1];
        int index;
        if (source == null) {
            index = 0;
            value = last + value;
        } else {
            index = 0;
        }
        while (true) {
            position++;
            out[index] = (byte) value;
            if (index == last) {
                // The String(byte[], hibyte) constructor with hibyte 0 maps each byte b to the
                // char (b & 0xff).
                return new String(out, 0);
            }
            byte delta = source[position];
            index++;
            value += delta;
        }
    }

    static void initStatics() {
        encodedBytes = new byte[]{};
        seedValue = 66;
    }

    /**
     * T is inferred as RuntimeException at the call site and the cast is erased, so any Throwable,
     * checked or not, is thrown as is without wrapping; the return type only lets callers write
     * throw.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
