/*
 * Converts between bytes and characters one to one. toChars maps each byte to its unsigned value
 * as a char, toText wraps that array in a String, and toBytes keeps the low 8 bits of each char.
 * The static initializer first sets the character table. It then runs an anonymous action inside
 * AccessController.doPrivileged, which decodes a property name with a table-driven cipher and
 * reads that system property; an Exception thrown there is caught so class loading goes on. The
 * cipher's lookups use reflective methods cached in ReflectionCache.methods, and counters stepped
 * modulo 128 choose between alternative branches.
 */
package app.tango.internal;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Map;

public final class Latin1Codec {
    /**
     * Step counters for this class. Each update is (other + constant) % 128, which keeps both in 0
     * to 127.
     */
    private static int stateA = 1;
    private static int stateB = 0;
    /**
     * Both fields are set by initTables, which runs first in the static initializer.
     */
    private static char initChar;
    private static char[] charTable;

    public static String toText(byte[] data) {
        // Each byte becomes one char in 0 to 255, so the string has as many characters as data has
        // bytes.
        String string = new String(Latin1Codec.toChars(data));
        int n = Latin1Codec.stateA + 125;
        Latin1Codec.stateB = n % 128;
        if (n % 2 != 0) {
            throw null;
        }
        return string;
    }

    static void initTables() {
        Latin1Codec.charTable = new char[]{};
        Latin1Codec.initChar = 38684;
    }

    public static byte[] toBytes(String string) {
        Latin1Codec.stateB = (Latin1Codec.stateA + 83) % 128;
        int length = string.length();
        byte[] bytes = new byte[length];
        for (int i = 0; i != length; i++) {
            Latin1Codec.stateA = (Latin1Codec.stateB + 103) % 128;
            bytes[i] = (byte) string.charAt(i);
        }
        Latin1Codec.stateB = (Latin1Codec.stateA + 67) % 128;
        return bytes;
    }

    private static char[] toChars(byte[] data) {
        Latin1Codec.stateA = (Latin1Codec.stateB + 107) % 128;
        int length = data.length;
        char[] chars = new char[length];
        int i = 0;
        while (i != length) {
            // Masking with 255 undoes sign extension, so byte -23 becomes char 233 instead of a
            // negative code.
            chars[i] = (char) (data[i] & 255);
            i++;
            Latin1Codec.stateA = (Latin1Codec.stateB + 13) % 128;
        }
        int n = Latin1Codec.stateA + 103;
        Latin1Codec.stateB = n % 128;
        if (n % 2 != 0) {
            throw null;
        }
        return chars;
    }
    static {
        initTables();
        try {
            // doPrivileged runs the action synchronously and returns the result of run(): the
            // property value, or null if the property is not set.
            String string = (String) AccessController.doPrivileged(new PrivilegedAction() {
                // These fields of the anonymous action shadow the outer fields of the same names,
                // so its counters and charTable are separate from Latin1Codec's.
                private static byte[] keyBytes = null;
                private static int keySeed = 0;
                private static int counterA = 0;
                private static int counterB = 1;
                private static int stateA = 0;
                private static int stateB = 1;
                // Character table for decodeProperty. As declared it is empty, so the mapping loop
                // builds an empty table.
                private static char[] charTable = new char[]{};
                // Passed to the reflective method cached at 731755595. Its result is the shift
                // subtracted from each table entry.
                private static int constant = -2054972056;
                // Branch flags for decodeProperty. With useForward true as declared, the forward
                // pass returns when it finishes, so the later passes run only if that flag is
                // false.
                private static boolean useReverse = true;
                private static boolean useForward = true;

                static {
                    // initKeys fills keyBytes before any static method of the action can run.
                    initKeys();
                }

                @Override
                public final Object run() {
                    // stateB starts at 1, so on a first call n is 38, stateA becomes 38 and the
                    // even path returns the property.
                    int n = stateB + 37;
                    stateA = n % 128;
                    if (n % 2 != 0) {
                        readProperty();
                        throw null;
                    }
                    String string = readProperty();
                    stateA = (stateB + 45) % 128;
                    return string;
                }

                // Decodes a string through the character table, with cipher steps loaded reflectively.
                private static void decodeProperty(String encoded, String chars, int[] codes, int offset, Object[] result) {
                    try {
                        // encoded is turned into ISO-8859-1 bytes, one byte per char, and chars
                        // into a char array. Each stays null when its input is null.
                        Object source = encoded;
                        counterB = (counterA + 53) % 128;
                        char[] charCodes = (char[]) (chars != null ? chars.toCharArray() : chars);
                        if (encoded != null) {
                            int n = counterA + 5;
                            counterB = n % 128;
                            if (n % 2 == 0) {
                                source = encoded.getBytes("ISO-8859-1");
                                int trap = 74 / 0;
                            } else {
                                source = encoded.getBytes("ISO-8859-1");
                            }
                        }
                        byte[] byteCodes = (byte[]) source;
                        // The cursor carries the length and position of the current pass. The
                        // reflective step method receives it as both of its arguments.
                        CipherCursor cursor = new CipherCursor();
                        char[] table = charTable;
                        Throwable failure;
                        decode: {
                            // When a table exists, each entry is replaced by the char that the
                            // method cached at -1607102032 returns for it. The results go into a
                            // new array, so charTable itself is not modified.
                            if (table != null) {
                                int n = counterB + 55;
                                counterA = n % 128;
                                int length;
                                char[] mapped;
                                if (n % 2 != 0) {
                                    length = table.length;
                                    mapped = new char[length];
                                } else {
                                    length = table.length;
                                    mapped = new char[length];
                                }
                                for (int i = 0; i < length; i++) {
                                    char c = table[i];
                                    char mappedChar;
                                    try {
                                        Object[] args = {(int) c};
                                        Map methodCache = ReflectionCache.methods;
                                        Object method = methodCache.get(-1607102032);
                                        if (method == null) {
                                            Class type = (Class) ReflectionCache.loadClass((char) View.resolveSizeAndState(0,
                                                    0, 0), (ViewConfiguration.getKeyRepeatDelay() >> 16) + 43,
                                                    1025 - (byte) KeyEvent.getModifierMetaStateMask());
                                            byte first = (byte) 0;
                                            byte second = (byte) first;
                                            Object[] name = new Object[1];
                                            decodeLiteral(first, second, (byte) second, name);
                                            method = type.getMethod((String) name[0], int.class);
                                            methodCache.put(-1607102032, method);
                                        }
                                        mappedChar = (Character) ((Method) method).invoke(null, args);
                                    } catch (Throwable throwable) {
                                        failure = throwable;
                                        break decode;
                                    }
                                    mapped[i] = mappedChar;
                                }
                                table = mapped;
                            }
                            // The shift is fetched once per call and subtracted from every output
                            // char.
                            int base = constant;
                            int shift;
                            try {
                                Object[] args = {base};
                                Map methodCache = ReflectionCache.methods;
                                Object method = methodCache.get(731755595);
                                if (method == null) {
                                    Class type = (Class) ReflectionCache.loadClass((char) (ViewConfiguration.getWindowTouchSlop()
                                            >> 8), (android.os.Process.myPid() >> 22) + 31,
                                            609 - ExpandableListView.getPackedPositionChild(0L));
                                    byte first = (byte) 0;
                                    byte second = (byte) (first + 2);
                                    Object[] name = new Object[1];
                                    decodeLiteral(first, second, (byte) (second - 2), name);
                                    method = type.getMethod((String) name[0], int.class);
                                    methodCache.put(731755595, method);
                                }
                                shift = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable throwable) {
                                failure = throwable;
                                break decode;
                            }
                            if (useForward) {
                                // Forward pass over the encoded bytes: the output is as long as
                                // byteCodes.
                                char[] output = new char[cursor.length = byteCodes.length];
                                cursor.position = 0;
                                while (true) {
                                    // The position is read from cursor.position, so the pass ends
                                    // only when the step method cached at -1105986339 moves it to
                                    // the length or past it.
                                    int position = cursor.position;
                                    int last = cursor.length;
                                    if (position >= last) {
                                        String decoded = new String(output);
                                        counterA = (counterB + 9) % 128;
                                        result[0] = decoded;
                                        return;
                                    }
                                    counterA = (counterB + 11) % 128;
                                    last--;
                                    // Input is read from the end: for length 3, position 0 reads
                                    // byteCodes[2] and position 1 reads byteCodes[1]. Bytes are
                                    // signed, so a byte of 0xC8 adds -56 to offset when indexing
                                    // the table.
                                    output[position] = (char) (table[byteCodes[last - position] + offset] - shift);
                                    try {
                                        Object[] args = new Object[2];
                                        args[1] = cursor;
                                        args[0] = cursor;
                                        Map methodCache = ReflectionCache.methods;
                                        Object method = methodCache.get(-1105986339);
                                        if (method == null) {
                                            Class type = (Class) ReflectionCache.loadClass((char) View.MeasureSpec.makeMeasureSpec(0,
                                                    0), (android.os.Process.getThreadPriority(0) + 20 >> 6) + 34,
                                                    1465 - (ViewConfiguration.getScrollBarSize() >> 8));
                                            byte first = (byte) 0;
                                            byte second = (byte) (first + 1);
                                            Object[] name = new Object[1];
                                            decodeLiteral(first, second, (byte) (second - 1), name);
                                            method = type.getMethod((String) name[0], Object.class, Object.class);
                                            methodCache.put(-1105986339, method);
                                        }
                                        ((Method) method).invoke(null, args);
                                    } catch (Throwable throwable) {
                                        failure = throwable;
                                        break decode;
                                    }
                                }
                            }
                            if (useReverse) {
                                counterA = (counterB + 7) % 128;
                                // Reverse-flag pass over chars. It uses the same reversed reading,
                                // but offset is subtracted from each code before indexing the
                                // table.
                                char[] output = new char[cursor.length = charCodes.length];
                                cursor.position = 0;
                                while (true) {
                                    int position = cursor.position;
                                    int last = cursor.length;
                                    if (position >= last) {
                                        result[0] = new String(output);
                                        return;
                                    }
                                    last--;
                                    output[position] = (char) (table[charCodes[last - position] - offset] - shift);
                                    try {
                                        Object[] args = new Object[2];
                                        args[1] = cursor;
                                        args[0] = cursor;
                                        Map methodCache = ReflectionCache.methods;
                                        Object method = methodCache.get(-1105986339);
                                        if (method == null) {
                                            Class type = (Class) ReflectionCache.loadClass((char) TextUtils.getCapsMode("",
                                                    0, 0), 34 - (ViewConfiguration.getKeyRepeatDelay() >> 16),
                                                    View.MeasureSpec.getSize(0) + 1465);
                                            byte first = (byte) 0;
                                            byte second = (byte) (first + 1);
                                            Object[] name = new Object[1];
                                            decodeLiteral(first, second, (byte) (second - 1), name);
                                            method = type.getMethod((String) name[0], Object.class, Object.class);
                                            methodCache.put(-1105986339, method);
                                        }
                                        ((Method) method).invoke(null, args);
                                    } catch (Throwable throwable) {
                                        failure = throwable;
                                        break decode;
                                    }
                                }
                            }
                            // Fallback pass over the int codes, read from the end like the others.
                            // Here the position is advanced locally rather than by a reflective
                            // step.
                            int position = 0;
                            char[] output = new char[cursor.length = codes.length];
                            while (true) {
                                cursor.position = position;
                                position = cursor.position;
                                int last = cursor.length;
                                if (position >= last) {
                                    break;
                                }
                                last--;
                                output[position] = (char) (table[codes[last - position] - offset] - shift);
                                position++;
                            }
                            String decoded = new String(output);
                            counterA = (counterB + 33) % 128;
                            result[0] = decoded;
                            return;
                        }
                        // The passes reach this point only after a caught Throwable. It is
                        // unwrapped to its cause, when there is one, before being thrown.
                        Throwable cause = failure.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw failure;
                    } catch (Throwable undeclared) {
                        // rethrow lets checked exceptions leave a method that declares none.
                        throw rethrow(undeclared);
                    }
                }

                // Builds a string from the embedded key bytes; used to name reflectively looked-up methods.
                private static void decodeLiteral(short count, int start, int offset, Object[] result) {
                    // Each call in this class passes 0 as count, so length and last are 0. One
                    // byte, computed as 121 - start, is written, and the method returns before key
                    // is indexed.
                    byte[] key = keyBytes;
                    int value = 121 - start;
                    int index = offset * 4 + 4;
                    int length = count * 4;
                    byte[] bytes = new byte[1 - length];
                    int last = 0 - length;
                    int position;
                    if (key == null) {
                        value = last + -index;
                        index++;
                        position = 0;
                    } else {
                        position = 0;
                    }
                    while (true) {
                        bytes[position] = (byte) value;
                        if (position == last) {
                            // With high byte 0, the String(byte[], int) constructor maps each byte
                            // b to char (b & 0xFF).
                            result[0] = new String(bytes, 0);
                            return;
                        }
                        byte step = key[index];
                        position++;
                        value += -step;
                        index++;
                    }
                }

                // Runs from the action's static initializer, so keyBytes is set before
                // decodeLiteral reads it.
                static void initKeys() {
                    keyBytes = new byte[]{};
                    keySeed = 224;
                }

                private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
                    throw (T) throwable;
                }

                // Reads a system property whose name is decoded at runtime.
                private static String readProperty() {
                    stateB = (stateA + 53) % 128;
                    // The table offset comes from a group-id lookup. decodeProperty then builds
                    // the property name, which is interned and passed to System.getProperty; that
                    // call returns null when the property is unset.
                    int offset = 126 - android.os.Process.getGidForName("");
                    Object[] result = new Object[1];
                    decodeProperty("", null, null, offset, result);
                    String property = System.getProperty(((String) result[0]).intern());
                    // On the first call, run has already set stateA to 38, so n is 93 and odd, and
                    // the value is returned.
                    int n = stateA + 55;
                    stateB = n % 128;
                    if (n % 2 == 0) {
                        throw null;
                    }
                    return property;
                }
            });
            // Steps the outer stateA from the outer stateB. The action's own counters are separate
            // fields.
            stateA = (stateB + 101) % 128;
        }
        catch (Exception exception) {
            try {
                View.getDefaultSize(0, 0);
                TextUtils.indexOf("", "", 0, 0);
            } catch (Exception ignored) {
                TextUtils.indexOf("", "");
                KeyEvent.normalizeMetaState(0);
            }
        }
    }
}
