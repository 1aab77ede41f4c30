/*
 * Produces the public charset when the class loads. The static block derives an offset, a length
 * and a shift from platform calls made on zero arguments, runs decodeString over a fixed string,
 * interns the result and passes it to Charset.forName. decodeString adds the offset to each input
 * char and replaces it with the result of a reflectively found method called with that char and
 * the int key. It advances a shared CharDecodeState through a second reflected method, then
 * rotates the result left by the shift and, when asked, reverses it. initTables and initKey must
 * run before decodeString, because decodeBytes reads byteTable and each char transform reads key.
 */
package app.tango.protection;

import app.tango.internal.ReflectionCache;
import android.graphics.PointF;
import android.text.AndroidCharacter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.Map;

public final class CharsetHolder {
    /**
     * Read by decodeBytes only when it builds a name longer than one byte; initTables sets it to
     * an empty array.
     */
    private static byte[] byteTable = null;
    private static int tableSeed;
    /**
     * nextState, prevState, counter and flag are stepped modulo 128; in decodeString the parity of
     * prevState + 107 picks which reverse branch runs, and none of them feeds the decoded
     * characters.
     */
    private static int nextState;
    private static int prevState;
    private static int counter;
    private static int flag;
    /**
     * Second argument to every per-character transform in decodeString; it stays 0 until the
     * static block calls initKey.
     */
    private static int key;
    public static final Charset charset;

    static void initKey() {
        key = -1372833309;
    }

    /**
     * Writes the decoded String to out[0] instead of returning it; length must not exceed the
     * length of text, shift is the left rotation applied after the transform, and reverse flips
     * the order last. A null text with a positive length fails on the first index, and every
     * failure propagates unchecked.
     */
    private static void decodeString(boolean reverse, String text, int offset, int length, int shift, Object[] out) {
        try {
            Object source;
            if (text != null) {
                source = text.toCharArray();
                nextState = (prevState + 65) % 128;
            } else {
                source = text;
            }
            char[] chars = (char[]) source;
            // The loop counter lives in token.index and is reset here and before reversing;
            // nothing in this method increments it, so both loops rely on the reflected advance
            // call to move it.
            CharDecodeState token = new CharDecodeState();
            char[] result = new char[length];
            token.index = 0;
            Throwable error;

            decode:
            while (true) {
                int idx = token.index;
                if (idx >= length) {
                    if (shift > 0) {
                        token.shift = shift;
                        char[] temp = new char[length];
                        System.arraycopy(result, 0, temp, 0, length);
                        // Left rotation by token.shift: with length 5 and shift 2, abcde becomes
                        // cdeab; with shift equal to length, as the static block passes (5 and 5),
                        // the second copy moves nothing and the text is unchanged; a shift above
                        // length makes arraycopy throw.
                        System.arraycopy(temp, 0, result, length - token.shift, token.shift);
                        System.arraycopy(temp, token.shift, result, 0, length - token.shift);
                    }

                    if (reverse) {
                        char[] temp = new char[length];
                        token.index = 0;

                        while (true) {
                            idx = token.index;
                            if (idx >= length) {
                                result = temp;
                                break;
                            }
                            // The parity of step chooses between two ways of filling temp;
                            // nextState keeps step modulo 128.
                            int step = prevState + 107;
                            nextState = step % 128;
                            if (step % 2 != 0) {
                                temp[idx] = result[(length >>> idx) + 1];
                                try {
                                    Object[] args = new Object[2];
                                    args[1] = token;
                                    args[0] = token;
                                    // Key -2135767435 holds the state-advance method; whichever of
                                    // the three lookup sites runs first stores it, and the others
                                    // then find it in the map.
                                    Map methodCache = ReflectionCache.methods;
                                    Object method = methodCache.get(-2135767435);
                                    if (method == null) {
                                        Class type = (Class) ReflectionCache.loadClass((char) (50571
                                                - (ViewConfiguration.getJumpTapTimeout() >> 16)),
                                                (ViewConfiguration.getJumpTapTimeout() >> 16) + 31,
                                                2348 - (ViewConfiguration.getDoubleTapTimeout() >> 16));
                                        byte indexArg = (byte) 0;
                                        byte lengthArg = (byte) indexArg;
                                        Object[] nameOut = new Object[1];
                                        // Arguments 0, 0, 1 give decodeBytes a length of 1 - 0 * 3
                                        // = 1, so its loop stores one value and exits before
                                        // reading byteTable.
                                        decodeBytes(indexArg, lengthArg, (byte) (lengthArg + 1), nameOut);
                                        // The advance method is static with two Object parameters,
                                        // and both receive the same token.
                                        method = type.getMethod((String) nameOut[0], Object.class, Object.class);
                                        methodCache.put(-2135767435, method);
                                    }
                                    // Advances the decode state to the next character
                                    ((Method) method).invoke(null, args);
                                } catch (Throwable e1) {
                                    error = e1;
                                    break decode;
                                }
                            } else {
                                // temp[idx] takes result[length - idx - 1], so a full pass leaves
                                // temp as result reversed, for example abc becomes cba.
                                temp[idx] = result[length - idx - 1];
                                try {
                                    Object[] args = new Object[2];
                                    args[1] = token;
                                    args[0] = token;
                                    Map methodCache = ReflectionCache.methods;
                                    Object method = methodCache.get(-2135767435);
                                    if (method == null) {
                                        char typeKey = (char) (50571 - (ViewConfiguration.getMinimumFlingVelocity() >> 16));
                                        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                                        Class type = (Class) ReflectionCache.loadClass(typeKey,
                                                (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 31,
                                                View.getDefaultSize(0, 0) + 2348);
                                        byte indexArg = (byte) 0;
                                        byte lengthArg = (byte) indexArg;
                                        Object[] nameOut = new Object[1];
                                        decodeBytes(indexArg, lengthArg, (byte) (lengthArg + 1), nameOut);
                                        method = type.getMethod((String) nameOut[0], Object.class, Object.class);
                                        methodCache.put(-2135767435, method);
                                    }
                                    ((Method) method).invoke(null, args);
                                } catch (Throwable e1) {
                                    error = e1;
                                    break decode;
                                }
                            }
                        }
                    }
                    out[0] = new String(result);
                    return;
                }
                prevState = (nextState + 25) % 128;
                // Stores offset plus the source char, records the source char in token.current and
                // keeps the sum for the keyed transform; with offset 68, a source char of value 2
                // becomes 70 before the transform.
                char newChar = result[idx] = (char) (offset + (token.current = chars[idx]));
                int keyInt = key;
                Map methodCache;
                char charValue;
                try {
                    Object[] args = new Object[2];
                    // The shifted char goes first and the key second, both as ints, matching the
                    // (int, int) signature looked up below; the result unboxes from Character.
                    args[1] = keyInt;
                    args[0] = (int) newChar;
                    methodCache = ReflectionCache.methods;
                    Object method = methodCache.get(336255180);
                    if (method == null) {
                        Class type = (Class) ReflectionCache.loadClass((char) (ViewConfiguration.getMaximumFlingVelocity()
                                >> 16), Gravity.getAbsoluteGravity(0, 0) + 33, 1480 - AndroidCharacter.getMirror('0'));
                        byte indexArg = (byte) 0;
                        byte lengthArg = (byte) indexArg;
                        Object[] nameOut = new Object[1];
                        // Arguments 0, 0, 0 give length 1 and a starting value of 98, so this name
                        // is also one byte and byteTable is not read.
                        decodeBytes(indexArg, lengthArg, (byte) lengthArg, nameOut);
                        String name = (String) nameOut[0];
                        Class[] paramTypes = new Class[2];
                        paramTypes[1] = paramTypes[0] = int.class;
                        method = type.getMethod(name, paramTypes);
                        methodCache.put(336255180, method);
                    }
                    // Transforms the shifted character with the key
                    charValue = (Character) ((Method) method).invoke(null, args);
                } catch (Throwable e1) {
                    error = e1;
                    break;
                }
                result[idx] = charValue;
                try {
                    Object[] args = new Object[2];
                    args[1] = token;
                    args[0] = token;
                    // Reuses methodCache from the transform lookup above and the same key as the
                    // reverse branch, so the advance method is resolved only once for all sites.
                    Object method = methodCache.get(-2135767435);
                    if (method == null) {
                        Class type = (Class) ReflectionCache.loadClass((char) ((ViewConfiguration.getMaximumFlingVelocity()
                                >> 16) + 50571), (ViewConfiguration.getTapTimeout() >> 16) + 31,
                                2348 - ExpandableListView.getPackedPositionGroup(0L));
                        byte indexArg = (byte) 0;
                        byte lengthArg = (byte) indexArg;
                        Object[] nameOut = new Object[1];
                        decodeBytes(indexArg, lengthArg, (byte) (lengthArg + 1), nameOut);
                        method = type.getMethod((String) nameOut[0], Object.class, Object.class);
                        methodCache.put(-2135767435, method);
                    }
                    ((Method) method).invoke(null, args);
                    // A successful advance goes back for the next index; only a failed one falls
                    // through to the break.
                    continue;
                } catch (Throwable e1) {
                    error = e1;
                }
                break;
            }
            // Reflected calls wrap their exceptions in InvocationTargetException; throwing the
            // cause when present surfaces the original exception instead of the wrapper.
            Throwable cause = error.getCause();
            if (cause != null) {
                throw cause;
            }
            throw error;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static void decodeBytes(short indexSeed, int lengthSeed, byte valueSeed, Object[] out) {
        // The seeds set the first byte (valueSeed * 3 + 98), the output length (1 - lengthSeed *
        // 3) and the table start (3 - indexSeed * 4); each later byte adds the next table entry to
        // the previous value.
        int value = (valueSeed * 3) + 98;
        int length = 1 - lengthSeed * 3;
        byte[] table = byteTable;
        int index = 3 - indexSeed * 4;
        byte[] results = new byte[length];
        int pos = 0;
        if (table == null) {
            // Taken only when byteTable was never set; the first byte then becomes index + length.
            value = index + length;
        }
        while (true) {
            int next = pos + 1;
            // The store comes before the end check, so length must be at least 1.
            results[pos] = (byte) value;
            if (next == length) {
                break;
            }
            index++;
            value += table[index];
            pos = next;
        }
        // The String(byte[], int) constructor uses its second argument as the high byte of each
        // char, so with 0 each byte maps to one char from 0 to 255.
        out[0] = new String(results, 0);
    }

    static void initTables() {
        byteTable = new byte[]{};
        tableSeed = 73;
    }

    static {
        initTables();
        nextState = 0;
        prevState = 1;
        counter = 0;
        flag = 1;
        initKey();
        float pointLength = PointF.length(0.0F, 0.0F);
        // PointF.length(0, 0) is 0, so the sign term is 0 and the offset is 68; likewise length is
        // 0 + 5 = 5 and shift is 5 - 0 = 5.
        int i = 68 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1);
        int length = View.combineMeasuredStates(0, 0) + 5;
        int shift = 5 - View.MeasureSpec.getMode(0);
        Object[] out = new Object[1];
        decodeString(false, "", i, length, shift, out);

        // Charset.forName throws for an unknown or malformed name, and thrown here it fails class
        // initialization, so every later use of charset fails too.
        charset = Charset.forName(((String) out[0]).intern());
        counter = (flag + 95) % 128;
    }

    /**
     * Erasure makes the cast to T a no-op, so any Throwable, checked or not, leaves without a
     * throws clause; the RuntimeException return type lets callers write throw sneakyThrow(e).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
