/*
 * Builds a token string for a TokenRequest: a prefix decoded from charTable followed by
 * ByteEncoder.dispatch's result for the request value's UTF-8 bytes, wrapped in a handleToken.
 * decode turns a slice of charTable into a String by calling three methods looked up reflectively,
 * caching each in ReflectionCache.methods under a fixed int id; decodeName produces those methods'
 * names from keyBytes. The static block must run init before any decoding, since decodeName reads
 * keyBytes and keyOffset. Reflective failures are unwrapped to their cause and rethrown unchecked
 * through rethrow.
 */
package app.tango.protection;

import app.tango.internal.CipherState;
import app.tango.internal.ReflectionCache;
import android.graphics.Color;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public final class TokenFactory {

    /**
     * Filled by init from the static block; decodeName reads bytes from it by position.
     */
    private static byte[] keyBytes;
    /**
     * Every name lookup derives its start byte as keyOffset - 5, so changing this shifts where
     * each method name begins.
     */
    private static int keyOffset;

    static {
        // Static code runs in textual order, so init runs before the field initializers below; it
        // must not read stateA through seed, which are still 0 or null at that point.
        init();
    }

    /**
     * stateA to stateD are static counters kept modulo 128; the parity of stateB + 121 chooses
     * which of decode's two branches runs.
     */
    private static int stateA = 0;
    private static int stateB = 1;
    private static int stateC = 0;
    private static int stateD = 1;
    /**
     * Source values for decode; offset + length must stay within these entries or the read throws
     * ArrayIndexOutOfBoundsException.
     */
    private static char[] charTable = {'\u3719', '\u15eb'};
    /**
     * Passed unchanged as the third argument of the per-character mixing call.
     */
    private static long seed = 1948367527148852677L;

    // Mixes each table char through reflectively resolved methods (cached by id), then builds the string.
    private static void decode(int offset, char key, int length, Object[] out) {
        try {
            // Both loops read cipher.index, so they only advance if the method invoked under id
            // -1715361843 changes it.
            CipherState cipher = new CipherState();
            // Holds one mixed long per output char between the two passes.
            long[] values = new long[length];
            cipher.index = 0;
            Throwable error;
            while (true) {
                int index = cipher.index;
                if (index >= length) {
                    // Second pass: each mixed long is narrowed to a char, keeping its low 16 bits.
                    char[] chars = new char[length];
                    cipher.index = 0;
                    while (true) {
                        int charIndex = cipher.index;
                        if (charIndex >= length) {
                            // Success returns here once every position is filled and never reaches
                            // the error handling below.
                            out[0] = new String(chars);
                            return;
                        }
                        stateA = (stateB + 89) % 128;
                        chars[charIndex] = (char) (int) values[charIndex];
                        try {
                            Object[] args = new Object[2];
                            args[1] = cipher;
                            args[0] = cipher;
                            Map methods = ReflectionCache.methods;
                            // Lookup is lazy: the class is loaded and the method resolved only
                            // when the shared map has no entry for the id, and later calls reuse
                            // it.
                            Object method = methods.get(-1715361843);
                            if (method == null) {
                                Class type = (Class) ReflectionCache.loadClass((char) (ViewConfiguration.getEdgeSlop()
                                        >> 16), 32 - (byte) KeyEvent.getModifierMetaStateMask(),
                                        TextUtils.lastIndexOf("", '0') + 1433);
                                byte start = (byte) (keyOffset - 5);
                                byte seedByte = (byte) -start;
                                Object[] name = new Object[1];
                                decodeName(start, seedByte, (byte) (seedByte - 1), name);
                                // The method must be public and static with two Object parameters,
                                // since getMethod only finds public members and it is invoked with
                                // a null receiver.
                                method = type.getMethod((String) name[0], Object.class, Object.class);
                                methods.put(-1715361843, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            error = e;
                            // Any failure leaves both loops and falls through to the rethrow path
                            // after the outer loop.
                            break;
                        }
                    }
                    break;
                }
                // Both branches do the same per-character work with differently computed loadClass
                // arguments; the parity only picks one.
                int next = stateB + 121;
                stateA = next % 128;
                if (next % 2 != 0) {
                    char current = charTable[offset + index];
                    Map methods;
                    Long charValue;
                    try {
                        // Step one: the table char is passed as an int to method 1510942130, whose
                        // result must be a Long.
                        Object[] args = {(int) current};
                        methods = ReflectionCache.methods;
                        Object method = methods.get(1510942130);
                        if (method == null) {
                            Class type = (Class) ReflectionCache.loadClass((char) ((ViewConfiguration.getJumpTapTimeout()
                                    >> 16) + 54222), ExpandableListView.getPackedPositionType(0L) + 37,
                                    2227 - (ViewConfiguration.getScrollBarSize() >> 8));
                            byte start = (byte) (keyOffset - 5);
                            byte seedByte = (byte) (start + 1);
                            Object[] name = new Object[1];
                            decodeName(start, seedByte, seedByte, name);
                            method = type.getMethod((String) name[0], int.class);
                            methods.put(1510942130, method);
                        }
                        charValue = (Long) ((Method) method).invoke(null, args);
                        charValue.longValue();
                    } catch (Throwable e) {
                        error = e;
                        break;
                    }
                    // Step two: method 1711515198 mixes that Long with the current position, seed
                    // and key, in that argument order.
                    long position = cipher.index;
                    long seedValue = seed;
                    long mixed;
                    try {
                        Object[] args = new Object[4];
                        args[3] = (int) key;
                        args[2] = seedValue;
                        args[1] = position;
                        args[0] = charValue;
                        Object method = methods.get(1711515198);
                        if (method == null) {
                            char classKey = (char) (162 - Color.alpha(0));
                            int classLength = Color.alpha(0) + 35;
                            float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                            Class type = (Class) ReflectionCache.loadClass(classKey, classLength,
                                    97 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1));
                            Class[] types = new Class[4];
                            Class<Long> longType = long.class;
                            types[0] = longType;
                            types[1] = longType;
                            types[2] = longType;
                            types[3] = int.class;
                            method = type.getMethod("", types);
                            methods.put(1711515198, method);
                        }
                        mixed = (Long) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        error = e;
                        break;
                    }
                    // The mixed value is stored at index before step three advances the position.
                    values[index] = mixed;
                    try {
                        Object[] args = new Object[2];
                        args[1] = cipher;
                        args[0] = cipher;
                        Object method = methods.get(-1715361843);
                        if (method == null) {
                            Class type = (Class) ReflectionCache.loadClass((char) View.MeasureSpec.makeMeasureSpec(0,
                                    0), 33 - TextUtils.indexOf("", "", 0, 0),
                                    (ViewConfiguration.getJumpTapTimeout() >> 16) + 1432);
                            byte start = (byte) (keyOffset - 5);
                            byte seedByte = (byte) -start;
                            Object[] name = new Object[1];
                            decodeName(start, seedByte, (byte) (seedByte - 1), name);
                            method = type.getMethod((String) name[0], Object.class, Object.class);
                            methods.put(-1715361843, method);
                        }
                        ((Method) method).invoke(null, args);
                        // continue restarts the loop at the advanced cipher.index; the break below
                        // is reached only after an exception.
                        continue;
                    } catch (Throwable e) {
                        error = e;
                    }
                } else {
                    char current = charTable[offset + index];
                    Map methods;
                    Long charValue;
                    try {
                        Object[] args = {(int) current};
                        methods = ReflectionCache.methods;
                        Object method = methods.get(1510942130);
                        if (method == null) {
                            char classKey = (char) ((android.os.Process.myTid() >> 22) + 54222);
                            int classLength = 36 - TextUtils.indexOf("", '0', 0);
                            float complexValue = TypedValue.complexToFloat(0);
                            Class type = (Class) ReflectionCache.loadClass(classKey, classLength,
                                    (complexValue > 0.0F ? 1 : complexValue == 0.0F ? 0 : -1) + 2227);
                            byte start = (byte) (keyOffset - 5);
                            byte seedByte = (byte) (start + 1);
                            Object[] name = new Object[1];
                            decodeName(start, seedByte, seedByte, name);
                            method = type.getMethod((String) name[0], int.class);
                            methods.put(1510942130, method);
                        }
                        charValue = (Long) ((Method) method).invoke(null, args);
                        charValue.longValue();
                    } catch (Throwable e) {
                        error = e;
                        break;
                    }
                    long position = cipher.index;
                    long seedValue = seed;
                    long mixed;
                    try {
                        Object[] args = new Object[4];
                        args[3] = (int) key;
                        args[2] = seedValue;
                        args[1] = position;
                        args[0] = charValue;
                        Object method = methods.get(1711515198);
                        if (method == null) {
                            Class type = (Class) ReflectionCache.loadClass((char) (161 - TextUtils.indexOf("", '0', 0)),
                                    (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 35,
                                    96 - TextUtils.indexOf("", '0'));
                            Class[] types = new Class[4];
                            Class<Long> longType = long.class;
                            types[0] = longType;
                            types[1] = longType;
                            types[2] = longType;
                            types[3] = int.class;
                            method = type.getMethod("", types);
                            methods.put(1711515198, method);
                        }
                        mixed = (Long) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        error = e;
                        break;
                    }
                    values[index] = mixed;
                    try {
                        Object[] args = new Object[2];
                        args[1] = cipher;
                        args[0] = cipher;
                        Object method = methods.get(-1715361843);
                        if (method == null) {
                            char classKey = (char) (android.os.Process.getThreadPriority(0) + 20 >> 6);
                            int classLength = 32 - (byte) KeyEvent.getModifierMetaStateMask();
                            float maxVolume = AudioTrack.getMaxVolume();
                            Class type = (Class) ReflectionCache.loadClass(classKey, classLength,
                                    1433 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1));
                            byte start = (byte) (keyOffset - 5);
                            byte seedByte = (byte) -start;
                            Object[] name = new Object[1];
                            decodeName(start, seedByte, (byte) (seedByte - 1), name);
                            method = type.getMethod((String) name[0], Object.class, Object.class);
                            methods.put(-1715361843, method);
                        }
                        ((Method) method).invoke(null, args);
                        continue;
                    } catch (Throwable e) {
                        error = e;
                    }
                }
                break;
            }
            // Method.invoke wraps failures in InvocationTargetException, so the cause is thrown
            // when present; otherwise the lookup or cast error itself is thrown.
            Throwable cause = error.getCause();
            if (cause != null) {
                throw cause;
            }
            throw error;
        } catch (Throwable failure) {
            // rethrow lets checked throwables escape without a throws clause.
            throw rethrow(failure);
        }
    }

    // Builds a method name from keyBytes.
    private static void decodeName(short start, byte seedByte, byte lengthByte, Object[] out) {
        // Output length is 1 - 2 * lengthByte, so lengthByte must be 0 or negative; a positive
        // value gives a negative size and NegativeArraySizeException.
        int doubled = lengthByte * 2;
        // position is incremented before each key read, so the first key byte used is
        // keyBytes[start + 5].
        int position = start + 4;
        // The first output byte is seedByte * 2 + 97; each later byte subtracts the next key byte
        // from the previous value.
        int value = seedByte * 2 + 97;
        byte[] key = keyBytes;
        byte[] result = new byte[1 - doubled];
        // last is the final index, so the loop writes last + 1 bytes and fills the array exactly.
        int last = 0 - doubled;
        int index;
        if (key == null) {
            index = 0;
            value = -position + last;
        } else {
            index = 0;
        }
        while (true) {
            position++;
            result[index] = (byte) value;
            if (index == last) {
                // The String constructor with high byte 0 maps each byte to the char of its
                // unsigned value, so every char lies in 0 to 255.
                out[0] = new String(result, 0);
                return;
            }
            index++;
            value = -key[position] + value;
        }
    }

    /**
     * Sets the key table and offset that decodeName reads; the static block calls it before any
     * decoding.
     */
    static void init() {
        keyBytes = new byte[]{ };
        keyOffset = 4;
    }

    public static com.welrorel.protection.model.handleToken<TokenRequest> getToken(TokenRequest request) {
        StringBuilder builder = new StringBuilder();
        // decode's arguments come from platform calls: offset from getGidForName, key from the
        // sign of AudioTrack.getMinVolume (a negative sign would wrap to 0xFFFF as a char), length
        // from resolveSizeAndState.
        int offset = android.os.Process.getGidForName("") + 1;
        float minVolume = AudioTrack.getMinVolume();
        char key = (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
        int length = 2 - View.resolveSizeAndState(0, 0, 0);
        Object[] prefix = new Object[1];
        decode(offset, key, length, prefix);
        // The decoded prefix is interned and followed by ByteEncoder.dispatch's String for the
        // UTF-8 bytes of request.value; a null request or value throws NullPointerException.
        String value = builder.append(((String) prefix[0]).intern())
                .append((String) ByteEncoder.dispatch(new Object[]{request.value.getBytes(StandardCharsets.UTF_8)},
                207634708, -207634708, (int) System.currentTimeMillis())).toString();
        // The concatenated string is the token's only input.
        com.welrorel.protection.model.handleToken<TokenRequest> token = new com.welrorel.protection.model.handleToken<TokenRequest>(value);
        // stateC and stateD change independently of decode's stateA and stateB.
        int next = stateD + 21;
        stateC = next % 128;
        if (next % 2 != 0) {
            int trap = 56 / 0;
        }
        return token;
    }

    /**
     * The cast to T is erased, so t is thrown as is; the RuntimeException return type lets callers
     * write throw rethrow(t) although the method never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T)t;
    }

}
