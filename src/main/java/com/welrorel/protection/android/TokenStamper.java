/*
 * Turns an access000 record into a token string. The record's token is split on a separator
 * produced by decryptChars. When the first part is a version of 3 or more, twelve bytes are built
 * from a supplied random int, a per-instance call counter and the record's code; TextCodec.route
 * encodes them, and the result is appended after a dot. create is the only way to get an instance,
 * since the constructor is private. decryptChars and buildDecodedString rebuild strings at run
 * time from static tables and find helper methods by reflection, caching them in
 * ReflectionCache.methods. The static counters are shared by all instances.
 */
package com.welrorel.protection.android;

import app.tango.protection.TextCodec;
import app.tango.internal.CipherState;
import app.tango.internal.ReflectionCache;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;


import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.Map;

final class TokenStamper implements com.welrorel.protection.functional.Transformer {
    /**
     * Table read by buildDecodedString, which subtracts successive bytes from a running value; it
     * is set by initKeys.
     */
    private static byte[] keyBytes = null;
    /**
     * Its low bit is passed to buildDecodedString as valueSeed whenever a reflective method name
     * is built.
     */
    private static int keyOffset;
    /**
     * sequenceA and sequenceB are counters stepped modulo 128 inside decryptChars; they carry over
     * from one call to the next.
     */
    private static int sequenceA;
    private static int sequenceB;
    /**
     * flowState and flowSeed are stepped modulo 128 by transform, create, buildToken and mix, and
     * every instance shares them.
     */
    private static int flowState;
    private static int flowSeed;
    /**
     * Alphabet for the digraph decoding. decryptChars maps each character through a reflectively
     * found method into a local copy and leaves this array unchanged.
     */
    private static char[] cipherChars;
    /**
     * Passed through the same method as the alphabet characters to obtain the grid width.
     */
    private static char cipherKey;
    /**
     * Counts the tokens this instance has stamped. It is incremented before use, so the first
     * stamp passes 1 to mix.
     */
    private int callCount;
    /**
     * Supplies the random int that is packed first into each stamp and is also the seed for mix.
     */
    private final com.welrorel.protection.functional.TokenSupplier<Integer> tokenSource;

    static {
        keyOffset = 0;
        initKeys();
        sequenceA = 0;
        sequenceB = 1;
        flowState = 0;
        flowSeed = 1;
        cipherChars = new char[]{};
        cipherKey = '\u971c';
    }

    @Override
    public final Object transform(Object o) {
        int i = flowSeed + 67;
        flowState = i % 128;
        int parity = i % 2;
        com.welrorel.protection.model.access000 record = (com.welrorel.protection.model.access000) o;
        if (parity != 0) {
            buildToken(record);
            throw null;
        }
        return buildToken(record);
    }

    /**
     * Factory used in place of the private constructor; it also advances flowSeed from flowState.
     */
    static com.welrorel.protection.functional.Transformer<com.welrorel.protection.model.access000, String> create(com.welrorel.protection.functional.TokenSupplier<Integer> tokenSource) {
        TokenStamper stamper = new TokenStamper(tokenSource);
        flowSeed = (flowState + 41) % 128;
        return stamper;
    }

    // Tokens whose leading version number is 3 or higher get an encoded stamp appended
    private String buildToken(com.welrorel.protection.model.access000 record) {
        flowSeed = (flowState + 107) % 128;
        String token = record.token;
        long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
        // length is 1 minus the sign of the packed position, so it can only be 0, 1 or 2; it sets
        // how many characters decryptChars produces.
        int length = 1 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1);
        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        // shift is 93 minus the sign of the fraction, so it is 92, 93 or 94. It is the amount
        // subtracted from characters that decryptChars copies rather than substitutes.
        byte shift = (byte) (93 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1));
        Object[] separator = new Object[1];
        decryptChars("", length, shift, separator);
        // split treats the separator as a regular expression; intern returns the canonical copy of
        // the decoded string.
        String[] parts = token.split(((String) separator[0]).intern());
        // parts.length > 1 is checked first, so a token without the separator is returned as is. A
        // first part of "2" also leaves the token unchanged, while "3" or "10" gets a stamp. A
        // non-numeric first part makes parseInt throw NumberFormatException, which leaves
        // transform.
        if (parts.length > 1 && Integer.parseInt(parts[0]) >= 3) {
            Object[] args = new Object[1];
            // get returns a boxed Integer, so a null from the supplier fails here on intValue.
            int random = tokenSource.get().intValue();
            // ByteBuffer is big-endian by default. The stamp is therefore the random int, then the
            // mixed counter, then the code, four bytes each with the most significant byte first,
            // 12 bytes in total.
            args[0] = ByteBuffer.allocate(12).putInt(random).putInt(mix(++callCount, random))
                    .putInt(record.code).array();
            // The stamp is whatever string TextCodec.route returns for the 12 bytes, joined to the
            // unchanged token with a '.'.
            return new StringBuilder().append(token).append('.')
                    .append((String) TextCodec.route(args, 207634708, -207634708,
                    (int) System.currentTimeMillis())).toString();
        }
        flowSeed = (flowState + 43) % 128;
        return token;
    }

    /**
     * Multiplies in 64 bits and keeps the low 32 bits before the XOR, so large counters wrap. With
     * seed 0, counter 1 gives 73895173 and counter 2 gives 147790346; any set bit in the seed
     * flips the matching bit of the result.
     */
    private static int mix(int counter, int seed) {
        // Steps both shared counters before computing; the returned value does not depend on them.
        flowSeed = ((flowState = (flowSeed + 117) % 128) + 109) % 128;
        return (int) (counter * 73895173L) ^ seed;
    }

    private TokenStamper(com.welrorel.protection.functional.TokenSupplier<Integer> tokenSource) {
        this.tokenSource = tokenSource;
    }

    // Decodes a digraph-substituted string of the given length, shifted by the given amount
    private static void decryptChars(String s, int n, byte b, Object[] out) {
        try {
            int i = sequenceB + 113;
            sequenceA = i % 128;
            Object source;
            if (i % 2 != 0) {
                int trap = 96 / 0;
                if (s == null) {
                    source = s;
                } else {
                    source = s.toCharArray();
                    sequenceA = (sequenceB + 7) % 128;
                }
            } else if (s == null) {
                source = s;
            } else {
                source = s.toCharArray();
                sequenceA = (sequenceB + 7) % 128;
            }
            char[] input = (char[]) source;
            // Scratch object shared with the reflective helpers. It holds the current pair index
            // and the pair's characters, rows and columns; the helpers read and fill it.
            CipherState state = new CipherState();
            char[] alphabet = cipherChars;
            Throwable failure;
            decode: {
                if (alphabet != null) {
                    int length = alphabet.length;
                    char[] decoded = new char[length];
                    for (int j = 0; j < length; j++) {
                        char c = alphabet[j];
                        char value;
                        try {
                            Object[] args = {(int) c};
                            // Each helper Method is looked up once per process and cached under a
                            // fixed integer key, and later calls reuse it.
                            Map cache = ReflectionCache.methods;
                            Object method = cache.get(-845255138);
                            if (method == null) {
                                Class type = (Class) ReflectionCache.loadClass((char) View.MeasureSpec.getMode(0),
                                        (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 30,
                                        1285 - (ViewConfiguration.getMinimumFlingVelocity() >> 16));
                                byte valueSeed = (byte) (keyOffset & 1);
                                byte lengthSeed = (byte) (valueSeed - 1);
                                Object[] name = new Object[1];
                                buildDecodedString(valueSeed, lengthSeed, (byte) lengthSeed, name);
                                method = type.getMethod((String) name[0], int.class);
                                cache.put(-845255138, method);
                            }
                            // Method.invoke wraps exceptions in InvocationTargetException; they
                            // are caught below and unwrapped after the decode block.
                            value = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            failure = e;
                            // Breaking out of decode skips all remaining work and goes straight to
                            // the cause-unwrapping code after the block.
                            break decode;
                        }
                        decoded[j] = value;
                    }
                    sequenceB = (sequenceA + 9) % 128;
                    alphabet = decoded;
                }
                char key = cipherKey;
                char width;
                try {
                    Object[] args = {(int) key};
                    Map cache = ReflectionCache.methods;
                    // Uses the same cache key as the alphabet mapping, so the method found there
                    // is reused here, and the reverse also holds.
                    Object method = cache.get(-845255138);
                    if (method == null) {
                        char typeKey = (char) TextUtils.indexOf("", "", 0);
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        Class type = (Class) ReflectionCache.loadClass(typeKey,
                                (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 29,
                                android.os.Process.getGidForName("") + 1286);
                        byte valueSeed = (byte) (keyOffset & 1);
                        byte lengthSeed = (byte) (valueSeed - 1);
                        Object[] name = new Object[1];
                        buildDecodedString(valueSeed, lengthSeed, (byte) lengthSeed, name);
                        method = type.getMethod((String) name[0], int.class);
                        cache.put(-845255138, method);
                    }
                    width = (Character) ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    failure = e;
                    break decode;
                }
                // For odd n the last character has no partner, so it is only shifted back by b and
                // the pairs cover the first n - 1 characters. For example, n = 5 decodes pairs at
                // 0 and 2 and shifts index 4.
                char[] result = new char[n];
                int pairEnd;
                if (n % 2 != 0) {
                    pairEnd = n - 1;
                    result[pairEnd] = (char) (input[pairEnd] - b);
                } else {
                    pairEnd = n;
                }
                // A pairEnd of 0 skips the pair loop entirely.
                if (pairEnd > 1) {
                    state.index = 0;
                    while (true) {
                        int index = state.index;
                        if (index >= pairEnd) {
                            break;
                        }
                        char first = input[index];
                        state.firstChar = first;
                        char second = input[index + 1];
                        state.secondChar = second;
                        // A pair of equal characters bypasses the grid: each is simply shifted
                        // back by b, so with b = 93 both copies lose 93.
                        if (first == second) {
                            sequenceB = (sequenceA + 125) % 128;
                            result[index] = (char) (first - b);
                            index++;
                            result[index] = (char) (second - b);
                        } else {
                            Map cache;
                            int column;
                            try {
                                // The helper takes thirteen parameters, mixing the state object
                                // and width. The Class array below must match that signature
                                // exactly, or getMethod fails.
                                Object[] args = new Object[13];
                                args[12] = state;
                                args[11] = (int) width;
                                args[10] = state;
                                args[9] = state;
                                args[8] = (int) width;
                                args[7] = state;
                                args[6] = state;
                                args[5] = (int) width;
                                args[4] = state;
                                args[3] = state;
                                args[2] = (int) width;
                                args[1] = state;
                                args[0] = state;
                                cache = ReflectionCache.methods;
                                Object method = cache.get(1936381109);
                                if (method == null) {
                                    Class type = (Class) ReflectionCache.loadClass((char) (64168
                                            - Gravity.getAbsoluteGravity(0, 0)),
                                            35 - (byte) KeyEvent.getModifierMetaStateMask(), 356 - Color.blue(0));
                                    Class[] types = new Class[13];
                                    types[0] = Object.class;
                                    types[1] = Object.class;
                                    Class<Integer> intType = int.class;
                                    types[2] = intType;
                                    types[3] = Object.class;
                                    types[4] = Object.class;
                                    types[5] = intType;
                                    types[6] = Object.class;
                                    types[7] = Object.class;
                                    types[8] = intType;
                                    types[9] = Object.class;
                                    types[10] = Object.class;
                                    types[11] = intType;
                                    types[12] = Object.class;
                                    method = type.getMethod("", types);
                                    cache.put(1936381109, method);
                                }
                                // The returned column is compared with state.secondColumn. The row
                                // and column fields read next are whatever values the helper
                                // leaves in state.
                                column = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable e) {
                                failure = e;
                                break decode;
                            }
                            int secondColumn = state.secondColumn;
                            // Same column: a second helper gives the first character's grid index,
                            // while the second character's index is computed directly as row *
                            // width + column.
                            if (column == secondColumn) {
                                sequenceB = (sequenceA + 27) % 128;
                                int firstIndex;
                                try {
                                    Object[] args = new Object[11];
                                    args[10] = state;
                                    args[9] = (int) width;
                                    args[8] = state;
                                    args[7] = (int) width;
                                    args[6] = (int) width;
                                    args[5] = state;
                                    args[4] = state;
                                    args[3] = (int) width;
                                    args[2] = (int) width;
                                    args[1] = state;
                                    args[0] = state;
                                    Object method = cache.get(-384608325);
                                    if (method == null) {
                                        char typeKey = (char) (-1 - ImageFormat.getBitsPerPixel(0));
                                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                        Class type = (Class) ReflectionCache.loadClass(typeKey,
                                                (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)
                                                + 44, (ViewConfiguration.getKeyRepeatDelay() >> 16) + 1766);
                                        byte valueSeed = (byte) 0;
                                        byte lengthSeed = (byte) valueSeed;
                                        Object[] name = new Object[1];
                                        buildDecodedString(valueSeed, lengthSeed, (byte) lengthSeed, name);
                                        String methodName = (String) name[0];
                                        Class[] types = new Class[11];
                                        types[0] = Object.class;
                                        types[1] = Object.class;
                                        Class<Integer> intType = int.class;
                                        types[2] = intType;
                                        types[3] = intType;
                                        types[4] = Object.class;
                                        types[5] = Object.class;
                                        types[6] = intType;
                                        types[7] = intType;
                                        types[8] = Object.class;
                                        types[9] = intType;
                                        types[10] = Object.class;
                                        method = type.getMethod(methodName, types);
                                        cache.put(-384608325, method);
                                    }
                                    firstIndex = (Integer) ((Method) method).invoke(null, args);
                                } catch (Throwable e) {
                                    failure = e;
                                    break decode;
                                }
                                // Row-major index: with width 5, row 2 column 3 is 2 * 5 + 3 = 13.
                                int secondIndex = state.secondRow * width + state.secondColumn;
                                int position = state.index;
                                result[position] = alphabet[firstIndex];
                                result[position + 1] = alphabet[secondIndex];
                            } else {
                                int firstRow = state.firstRow;
                                int secondRow = state.secondRow;
                                if (firstRow == secondRow) {
                                    // same row: both letters move one column back
                                    sequenceA = (sequenceB + 91) % 128;
                                    // Adding width - 1 before the modulo moves one column left
                                    // without going negative: with width 5, column 0 becomes 4 and
                                    // column 3 becomes 2.
                                    int firstColumn = state.firstColumn = (state.firstColumn + width - 1) % width;
                                    int shiftedColumn = state.secondColumn = (secondColumn
                                            + width - 1) % width;
                                    int position = state.index;
                                    result[position] = alphabet[firstRow * width + firstColumn];
                                    result[position + 1] = alphabet[secondRow * width + shiftedColumn];
                                } else {
                                    // rectangle: the letters swap their columns
                                    int secondIndex = secondRow * width + state.firstColumn;
                                    int position = state.index;
                                    // With width 5, a first character at row 0 column 1 and a
                                    // second at row 2 column 3 give alphabet indices 0 * 5 + 3 = 3
                                    // and 2 * 5 + 1 = 11.
                                    result[position] = alphabet[firstRow * width + secondColumn];
                                    result[position + 1] = alphabet[secondIndex];
                                }
                            }
                        }
                        // Every branch advances by a whole pair, so index stays even and the loop
                        // stops once it reaches pairEnd.
                        state.index += 2;
                    }
                }
                for (int j = 0; j < n; j++) {
                    // The XOR applies to all n characters after substitution, including any odd
                    // trailing one.
                    result[j] ^= 0x359a;
                }
                out[0] = new String(result);
                return;
            }
            // Reflective failures arrive wrapped, so the underlying cause is rethrown when
            // present; otherwise the caught Throwable itself is thrown.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Fills out[0] with a string built byte by byte. It writes value, then, while more bytes are
     * needed, subtracts the next byte of keyBytes, starting at index 4 - 4 * indexSeed. The result
     * has 1 - 2 * lengthSeed bytes, so lengthSeed of 0 gives 1 byte and -1 gives 3.
     */
    private static void buildDecodedString(int valueSeed, int lengthSeed, byte indexSeed, Object[] out) {
        int index = 4 - indexSeed * 4;
        byte[] key = keyBytes;
        int value = 109 - valueSeed * 7;
        int doubled = lengthSeed * 2;
        byte[] bytes = new byte[1 - doubled];
        int last = 0 - doubled;
        int position = -1;
        if (key == null) {
            index++;
            value = -value + last;
            position = -1;
        }
        while (true) {
            position++;
            bytes[position] = (byte) value;
            if (position == last) {
                // The String(byte[], int) constructor is given a hibyte of 0, so each char is the
                // unsigned value of its byte, from 0 to 255.
                out[0] = new String(bytes, 0);
                return;
            }
            byte delta = key[index];
            index++;
            // Each stored value is cast to byte on the next pass, so only its low 8 bits reach the
            // string.
            value = -delta + value;
        }
    }

    /**
     * Called from the static initializer; it replaces keyBytes and sets keyOffset, overriding the
     * 0 assigned just before.
     */
    static void initKeys() {
        keyBytes = new byte[]{};
        keyOffset = 111;
    }

    /**
     * Rethrows any Throwable unchanged without declaring it; erasure makes the cast to T a no-op.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
