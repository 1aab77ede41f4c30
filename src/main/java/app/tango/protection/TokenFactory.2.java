/*
 * Builds a token object from a TokenAssertion. buildToken gets a prefix from decodeString and
 * encodes the assertion's value as UTF-8. It runs those bytes through TextCodec.route with the
 * constants TextCodec.decode uses, appends the result and wraps the joined text in handleToken.
 * decodeString prepares a char array with CharCipherState.prepare, then from index 4 onward masks
 * each char with one of the first four. It replaces that char with the result of a reflectively
 * found method and advances the cipher state through a second reflected method. The static block
 * sets the tables and the key before any call can run.
 */
package app.tango.protection;

import app.tango.internal.ReflectionCache;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public final class TokenFactory {
    /**
     * Read by decodeBytes only for names longer than one byte; initTables sets it to an empty
     * array.
     */
    private static byte[] tableBytes;
    private static int tableSeed;
    /**
     * Used twice in decodeString: XORed with a fixed constant for CharCipherState.prepare, and
     * passed as the third argument of each character's decode.
     */
    private static long key;
    /**
     * nextState, prevState, counter and state are only stepped modulo 128; none of them feeds the
     * decoded text.
     */
    private static int nextState;
    private static int prevState;
    private static int counter;
    private static int state;

    /**
     * Writes the decoded String to result[0]; prefix goes to CharCipherState.prepare with the
     * source chars, and a failure in either reflected call propagates unchecked.
     */
    private static void decodeString(String input, int prefix, Object[] result) {
        try {
            char[] source = (char[]) (input != null ? input.toCharArray() : input);
            CharCipherState cipherState = new CharCipherState();
            char[] chars = CharCipherState.prepare(key ^ 0x41e24783d4028341L, source, prefix);
            // Decoding starts at index 4 because the first four prepared chars serve as a
            // repeating mask and are dropped from the output.
            cipherState.index = 4;
            while (true) {
                // Nothing in this method increments cipherState.index, so the loop relies on the
                // reflected advance call to move it and end.
                int i = cipherState.index;
                if (i >= chars.length) {
                    break;
                }
                prevState = (nextState + 53) % 128;
                // Positions count from 0 at the first decoded char, so index 4 is position 0.
                int position = cipherState.position = i - 4;
                // Each char is XORed with one of the first four in turn: index 6 uses chars[2],
                // and index 8 wraps back to chars[0].
                long current = chars[i] ^ chars[i % 4];
                long positionValue = position;
                long cachedKey = key;
                Throwable error;
                failure: {
                    Map methodCache;
                    char charValue;
                    try {
                        Object[] args = new Object[3];
                        // The masked char, the position and the key go as three longs, in that
                        // order, to match the three long parameters looked up below; the result
                        // unboxes from Character.
                        args[2] = cachedKey;
                        args[1] = positionValue;
                        args[0] = current;
                        methodCache = ReflectionCache.methods;
                        Object method = methodCache.get(1437177620);
                        if (method == null) {
                            Class type = (Class) ReflectionCache.loadClass((char) (ViewConfiguration.getKeyRepeatDelay()
                                    >> 16), (byte) KeyEvent.getModifierMetaStateMask() + 33,
                                    TextUtils.indexOf("", "", 0, 0) + 1844);
                            byte inputArg = (byte) 0;
                            byte offsetArg = (byte) (inputArg - 1);
                            Object[] nameOut = new Object[1];
                            // Arguments 0, -1, 0 give keyIndex -1 + 4 = 3, length 0 * 3 + 1 = 1
                            // and seed 108, so the name is one byte and tableBytes is never read.
                            decodeBytes(inputArg, offsetArg, (byte) (offsetArg + 1), nameOut);
                            String name = (String) nameOut[0];
                            Class[] paramTypes = new Class[3];
                            Class<Long> longType = long.class;
                            paramTypes[0] = longType;
                            paramTypes[1] = longType;
                            paramTypes[2] = longType;
                            method = type.getMethod(name, paramTypes);
                            methodCache.put(1437177620, method);
                        }
                        // Decodes one character from its masked value, position and key
                        charValue = (Character) ((Method) method).invoke(null, args);
                    } catch (Throwable e1) {
                        error = e1;
                        break failure;
                    }
                    // The decoded char overwrites the masked one in place; the mask chars 0 to 3
                    // are never rewritten, because i starts at 4.
                    chars[i] = charValue;
                    try {
                        Object[] args = new Object[2];
                        args[1] = cipherState;
                        args[0] = cipherState;
                        // Kept under its own cache key and resolved only once, like the
                        // per-character method above.
                        Object method = methodCache.get(-742108822);
                        if (method == null) {
                            method = ((Class) ReflectionCache.loadClass((char) ((android.os.Process.myTid() >> 22) + 64168),
                                    TextUtils.indexOf("", '0', 0, 0) + 37, Color.alpha(0) + 356))
                                    .getMethod("", Object.class, Object.class);
                            methodCache.put(-742108822, method);
                        }
                        // Advances the cipher state to the next character
                        ((Method) method).invoke(null, args);
                        // Success moves to the next index; only failures reach the unwrapping code
                        // after the labelled block.
                        continue;
                    } catch (Throwable e1) {
                        error = e1;
                    }
                }
                // Throwing the cause when present surfaces the original exception rather than the
                // InvocationTargetException wrapper.
                Throwable cause = error.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw error;
            }
            // Skips the four mask chars; a prepared array of exactly 4 gives an empty string, and
            // a shorter one makes the constructor throw.
            String decoded = new String(chars, 4, chars.length - 4);
            nextState = (prevState + 97) % 128;
            result[0] = decoded;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static void decodeBytes(byte input, byte offset, int size, Object[] result) {
        // The arguments set the table start (offset + 4), the output length (size * 3 + 1) and the
        // first byte (input * 4 + 108); each later byte subtracts the next table entry from the
        // previous one.
        int keyIndex = (offset + 4);
        int length = (size * 3) + 1;
        byte[] table = tableBytes;
        int seed = (input * 4) + 108;
        byte[] buffer = new byte[length];
        int i = 0;
        if (table == null) {
            // Used only when tableBytes was never set.
            seed = keyIndex + -length;
        }
        while (true) {
            keyIndex++;
            int j = i + 1;
            buffer[i] = (byte) seed;
            if (j == length) {
                break;
            }
            seed += -table[keyIndex];
            i = j;
        }
        // High byte 0 maps each byte to one char from 0 to 255.
        result[0] = new String(buffer, 0);
    }

    static void initTables() {
        tableBytes = new byte[]{};
        tableSeed = 150;
    }

    /**
     * Returns a new handleToken on each call; assertion and its value must be non-null, because
     * value.getBytes is called directly.
     */
    public static com.welrorel.protection.model.handleToken<TokenAssertion> buildToken(TokenAssertion assertion) {
        StringBuilder sb = new StringBuilder();
        int idOffset = 1 - (android.os.Process.myTid() >> 22);
        Object[] decoded = new Object[1];
        decodeString("", idOffset, decoded);
        // TextCodec.route with 207634708 and -207634708 is the same call TextCodec.decode makes,
        // so the UTF-8 bytes of the value are decoded through ByteCodec and appended after the
        // prefix.
        String tokenText = sb.append(((String) decoded[0]).intern())
                .append((String) TextCodec.route(new Object[]{assertion.value.getBytes(StandardCharsets.UTF_8)},
                207634708, -207634708, (int) System.currentTimeMillis())).toString();
        com.welrorel.protection.model.handleToken<TokenAssertion> token = new com.welrorel.protection.model.handleToken<>(tokenText);
        int i = counter + 121;
        state = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return token;
    }

    static {
        initTables();
        nextState = 0;
        prevState = 1;
        state = 0;
        counter = 1;
        // decodeString reads key, and buildToken can run only after this block, so every call sees
        // the key already set.
        key = -7752351407662984766L;
    }

    /**
     * Erasure makes the cast a no-op, so checked throwables escape without a throws clause.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
