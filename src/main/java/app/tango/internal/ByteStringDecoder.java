/*
 * Turns an encoded byte array into text. decode runs the shared StreamDecoder over the bytes into
 * an in-memory buffer, then Latin1Codec.toText maps each resulting byte to one character in the
 * range 0 to 255. If the stream decoder throws, decodeBytes builds a message prefix with
 * decodeString and raises a DecodeException that keeps the original exception as its cause.
 * decodeString and decodeLiteral produce strings by invoking methods found by reflection and
 * cached in ReflectionCache.methods under integer keys. The static counters are stepped modulo 128
 * as methods run, and the parity of each step chooses between alternative branches.
 */
package app.tango.internal;

import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.util.Map;

public final class ByteStringDecoder {
    /**
     * Paired counters stepped inside decodeString. Each step computes (other + constant) % 128, so
     * both stay in 0 to 127, and the parity of the sum picks a branch.
     */
    private static int counterA = 0;
    private static int counterB = 1;
    /**
     * Stepped the same way by decode, decodeInternal, decodeBytes and the static initializer. The
     * static initializer resets them to 0 and 1 after initKeys.
     */
    private static int stateA = 0;
    private static int stateB = 1;
    /**
     * Created once in the static initializer. decodeBytes hands it every input, so any state it
     * keeps is shared across calls.
     */
    private static final StreamDecoder decoder;
    /**
     * Set only by initSeed. decodeString mixes it into each per-character value before storing
     * that value.
     */
    private static long seed;
    private static int keySeed = 0;
    /**
     * Key table read by decodeLiteral. initKeys sets it, and keySeed, before the static
     * initializer resets the counters.
     */
    private static byte[] keyBytes = null;

    static void initSeed() {
        ByteStringDecoder.seed = -7610422358360848103L;
    }

    /**
     * The counter updates before and after the call do not change the returned string. A null
     * array fails at data.length before any decoding.
     */
    public static String decode(byte[] data) {
        ByteStringDecoder.stateB = (ByteStringDecoder.stateA + 107) % 128;
        String string = ByteStringDecoder.decodeInternal(data, data.length);
        ByteStringDecoder.stateB = (ByteStringDecoder.stateA + 13) % 128;
        return string;
    }

    private static String decodeInternal(byte[] data, int length) {
        // Both parity branches make the same call, so the result is Latin1Codec.toText of the
        // decoded bytes whichever way n falls.
        int n = stateA + 35;
        stateB = n % 128;
        if (n % 2 == 0) {
            return Latin1Codec.toText(decodeBytes(data, 0, length));
        }
        return Latin1Codec.toText(decodeBytes(data, 0, length));
    }
    static {
        ByteStringDecoder.initKeys();
        counterA = 0;
        counterB = 1;
        stateA = 0;
        stateB = 1;
        // The seed and the decoder are set during static initialization, which the JVM completes
        // before any call to decode can run.
        ByteStringDecoder.initSeed();
        decoder = new DefaultStreamDecoder();
        // stateA was just reset to 0, so n is 95 and odd here, and initialization continues past
        // the check.
        int n = ByteStringDecoder.stateA + 95;
        ByteStringDecoder.stateB = n % 128;
        if (n % 2 == 0) {
            throw null;
        }
    }

    static void initKeys() {
        keyBytes = new byte[]{};
        keySeed = 207;
    }

    /**
     * Throws any Throwable without declaring it. T is erased at runtime, so the cast is unchecked
     * and checked exceptions pass through callers that do not declare them. The RuntimeException
     * return type lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    private static byte[] decodeBytes(byte[] data, int offset, int length) {
        // Collects decoder output in memory. The buffer grows as needed, so no output size has to
        // be known in advance.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            // The decoder reads length bytes starting at index 0 of data and writes its result
            // into the buffer.
            decoder.decode(data, 0, length, byteArrayOutputStream);
        } catch (Exception exception) {
            StringBuilder stringBuilder = new StringBuilder();
            // The key for the message prefix is a platform constant truncated to a byte plus a
            // fixed offset. decodeString decodes the prefix, and the result is interned.
            int key = (byte) KeyEvent.getModifierMetaStateMask() + 31380;
            Object[] result = new Object[1];
            ByteStringDecoder.decodeString("", key, result);
            String string = ((String) result[0]).intern();
            // The message is the decoded prefix followed by the original message. The original
            // exception stays attached as the cause, so its stack trace is kept.
            throw new DecodeException(stringBuilder.append(string).append(exception.getMessage()).toString(), exception);
        }
        // Reached only when the decoder did not throw. toByteArray returns a new array holding
        // every byte written so far.
        ByteStringDecoder.stateA = (ByteStringDecoder.stateB + 77) % 128;
        byte[] decoded = byteArrayOutputStream.toByteArray();
        ByteStringDecoder.stateB = (ByteStringDecoder.stateA + 55) % 128;
        return decoded;
    }

    // Builds a string from the embedded key bytes; used to name reflectively looked-up methods.
    private static void decodeLiteral(byte offset, byte count, short start, Object[] result) {
        // Each call in this file passes 0 for offset, count and start. So length and last are 0,
        // the array has one slot, the loop does not run and keyBytes is never indexed. The result
        // is a single character taken from value.
        int index = 4 + offset * 2;
        int length = 3 * count;
        int value = start * 4 + 114;
        byte[] bytes = new byte[1 - length];
        int last = 0 - length;
        int position = 0;
        if (keyBytes == null) {
            value = index + -last;
            position = 0;
            ++index;
        }
        while (last != position) {
            bytes[position] = (byte) value;
            byte key = keyBytes[index];
            value += -key;
            ++index;
            ++position;
        }
        bytes[position] = (byte) value;
        // The String(byte[], int) constructor uses 0 as the high byte of every char, so each byte
        // b becomes char (b & 0xFF).
        result[0] = new String(bytes, 0);
    }

    // Decodes the given string through cipher steps that are loaded and cached reflectively.
    private static void decodeString(String string, int key, Object[] result) {
        try {
            Object source;
            if (string != null) {
                int n = counterA + 29;
                counterB = n % 128;
                if (n % 2 == 0) {
                    string.toCharArray();
                    throw null;
                }
                source = string.toCharArray();
            } else {
                source = string;
            }
            char[] chars = (char[]) source;
            // One CipherState carries the key and the shared index for both passes. The reflective
            // steps receive it as both of their arguments, so any change they make is seen by the
            // loops here.
            CipherState state = new CipherState();
            state.key = key;
            int length = chars.length;
            // Holds one long per input character from the first pass. The second pass narrows each
            // long to a char.
            long[] values = new long[length];
            state.index = 0;
            Throwable failure;
            while (true) {
                // The position comes from state.index, not from a local counter. The pass
                // therefore ends only once the step call cached at 1480180012 moves that index to
                // chars.length or beyond.
                int index = state.index;
                if (index >= chars.length) {
                    // Second pass: the index is reset to 0 and each stored long is cast to char,
                    // keeping its low 16 bits. For example, 0x10041 becomes 'A' (0x41).
                    char[] output = new char[length];
                    state.index = 0;
                    while (true) {
                        int outIndex = state.index;
                        if (outIndex >= chars.length) {
                            result[0] = new String(output);
                            return;
                        }
                        int n = counterB + 13;
                        counterA = n % 128;
                        if (n % 2 != 0) {
                            output[outIndex] = (char) (int) values[outIndex];
                            try {
                                Object[] args = new Object[2];
                                args[1] = state;
                                args[0] = state;
                                Map methodCache = ReflectionCache.methods;
                                // Method objects are cached by integer id in
                                // ReflectionCache.methods, a map Latin1Codec also uses. The class
                                // load and getMethod run only on a cache miss, and later calls
                                // reuse the stored Method.
                                Object method = methodCache.get(1480180012);
                                if (method == null) {
                                    method = ((Class) ReflectionCache.loadClass((char) (ViewConfiguration.getKeyRepeatDelay()
                                            >> 16), 33 - (ViewConfiguration.getEdgeSlop() >> 16),
                                            KeyEvent.normalizeMetaState(0) + 235))
                                            .getMethod("", Object.class, Object.class);
                                    methodCache.put(1480180012, method);
                                }
                                ((Method) method).invoke(null, args);
                            } catch (Throwable throwable) {
                                // Any failure from the lookup or the invocation is kept and ends
                                // the pass. The code after the outer loop rethrows it.
                                failure = throwable;
                                break;
                            }
                            throw null;
                        }
                        output[outIndex] = (char) (int) values[outIndex];
                        try {
                            Object[] args = new Object[2];
                            args[1] = state;
                            args[0] = state;
                            Map methodCache = ReflectionCache.methods;
                            Object method = methodCache.get(1480180012);
                            if (method == null) {
                                char typeChar = (char) (ImageFormat.getBitsPerPixel(0) + 1);
                                float maxVolume = AudioTrack.getMaxVolume();
                                method = ((Class) ReflectionCache.loadClass(typeChar,
                                        34 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                                        (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 235))
                                        .getMethod("", Object.class, Object.class);
                                methodCache.put(1480180012, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable throwable) {
                            failure = throwable;
                            break;
                        }
                    }
                    // Reached only after an inner break, so failure is set whenever the outer loop
                    // ends here.
                    break;
                }
                int n = counterB + 63;
                counterA = n % 128;
                if (n % 2 != 0) {
                    // First pass: the character code, passed as an int, goes together with the
                    // state to the method cached at -1650204756. That method returns the long for
                    // this position.
                    char c = chars[index];
                    Map methodCache;
                    long value;
                    try {
                        Object[] args = new Object[3];
                        args[2] = state;
                        args[1] = state;
                        args[0] = (int) c;
                        methodCache = ReflectionCache.methods;
                        Object method = methodCache.get(-1650204756);
                        if (method == null) {
                            char typeChar = (char) (37766 - (android.os.Process.myTid() >> 22));
                            double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                            Class type = (Class) ReflectionCache.loadClass(typeChar,
                                    29 - (degrees > 0.0 ? 1
                                    : degrees == 0.0 ? 0 : -1),
                                    1165 - View.combineMeasuredStates(0, 0));
                            byte first = (byte) 0;
                            byte second = (byte) first;
                            Object[] name = new Object[1];
                            decodeLiteral(first, second, (byte) second, name);
                            method = type.getMethod((String) name[0], int.class, Object.class, Object.class);
                            methodCache.put(-1650204756, method);
                        }
                        // The invoke result is unboxed as Long. A different return type would
                        // raise ClassCastException, which the catch below handles like any other
                        // failure.
                        value = (Long) ((Method) method).invoke(null, args);
                    } catch (Throwable throwable) {
                        failure = throwable;
                        break;
                    }
                    // In this branch the stored value is the remainder of the returned long
                    // divided by a quotient taken from seed. The other branch mixes seed in with
                    // XOR instead.
                    values[index] = value % (seed / -5598926862236922408L);
                    try {
                        Object[] args = new Object[2];
                        args[1] = state;
                        args[0] = state;
                        Object method = methodCache.get(1480180012);
                        if (method == null) {
                            char typeChar = (char) ExpandableListView.getPackedPositionGroup(0L);
                            long threadTime = SystemClock.currentThreadTimeMillis();
                            method = ((Class) ReflectionCache.loadClass(typeChar,
                                    (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) + 32,
                                    (ViewConfiguration.getKeyRepeatDelay() >> 16) + 235))
                                    .getMethod("", Object.class, Object.class);
                            methodCache.put(1480180012, method);
                        }
                        ((Method) method).invoke(null, args);
                        // continue goes back to read state.index again. Only a failure falls
                        // through to the break after the if.
                        continue;
                    } catch (Throwable throwable) {
                        failure = throwable;
                    }
                } else {
                    char c = chars[index];
                    Map methodCache;
                    long value;
                    try {
                        Object[] args = new Object[3];
                        args[2] = state;
                        args[1] = state;
                        args[0] = (int) c;
                        methodCache = ReflectionCache.methods;
                        Object method = methodCache.get(-1650204756);
                        if (method == null) {
                            Class type = (Class) ReflectionCache.loadClass((char) (37766
                                    - (ViewConfiguration.getScrollBarSize() >> 8)),
                                    29 - View.combineMeasuredStates(0, 0),
                                    1165 - (ViewConfiguration.getScrollDefaultDelay() >> 16));
                            byte first = (byte) 0;
                            byte second = (byte) first;
                            Object[] name = new Object[1];
                            decodeLiteral(first, second, (byte) second, name);
                            method = type.getMethod((String) name[0], int.class, Object.class, Object.class);
                            methodCache.put(-1650204756, method);
                        }
                        value = (Long) ((Method) method).invoke(null, args);
                    } catch (Throwable throwable) {
                        failure = throwable;
                        break;
                    }
                    // Here the long is XORed with a mask derived from seed, so the stored value
                    // depends on initSeed having run.
                    values[index] = value ^ (seed ^ 0xb24c9daee4f9cdd8L);
                    try {
                        Object[] args = new Object[2];
                        args[1] = state;
                        args[0] = state;
                        Object method = methodCache.get(1480180012);
                        if (method == null) {
                            char typeChar = (char) View.combineMeasuredStates(0, 0);
                            int typeLength = Gravity.getAbsoluteGravity(0, 0) + 33;
                            long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
                            method = ((Class) ReflectionCache.loadClass(typeChar, typeLength,
                                    (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 235))
                                    .getMethod("", Object.class, Object.class);
                            methodCache.put(1480180012, method);
                        }
                        ((Method) method).invoke(null, args);
                        continue;
                    } catch (Throwable throwable) {
                        failure = throwable;
                    }
                }
                break;
            }
            // Reflective calls wrap thrown exceptions in InvocationTargetException. Rethrowing the
            // cause surfaces the original exception, and the failure itself is thrown when it has
            // no cause.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            // Checked exceptions escape through rethrow even though decodeString declares none.
            throw rethrow(undeclared);
        }
    }
}
