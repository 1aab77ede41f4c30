/*
 * Declares a card service contract as suspend-style methods that take a Kotlin Continuation, plus
 * a nested StringDecoder. StringDecoder's static bridges fill in default arguments for register
 * and addCard from an index bit mask and then delegate to an instance. Its decrypt routine turns
 * encoded code arrays into strings, both for exception messages and for reflected method names.
 * decrypt maps each code through a table, subtracts a shift obtained by reflection and reads the
 * input from its end. Reflected Method objects are cached in ReflectionCache.methodCache under
 * fixed integer keys, so each is resolved on first use and reused afterwards. Static flow counters
 * are updated along the way and kept modulo 128.
 */
package com.pelvinex.mobileEnablement.displayCard.repository;

import android.graphics.Color;
import android.graphics.PointF;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.pelvinex.mobileEnablement.displayCard.decode.IndexCursor;
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache;
import com.pelvinex.mobileEnablement.displayCard.data.Token;

import java.lang.reflect.Method;
import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface CardService {

    /**
     * The Object return follows the Kotlin suspend convention: it is either the finished result or
     * the suspension marker, with completion delivered through continuation.
     */
    Object register(String clientData, String appCredentialId, Continuation<? super Unit> continuation);

    void setServiceListener(Token listener);

    Object sync(Continuation<? super Unit> continuation);

    /**
     * cvv and force are the two arguments that addCardWithDefaults may replace when defaults are
     * requested.
     */
    Object addCard(String data, String appCredentialId, String pan, String expMonth, String cvv, boolean force, Continuation<? super Unit> continuation);

    /**
     * The Boolean arrives through continuation, or is returned directly when the call finishes
     * without suspending.
     */
    Object isReady(Continuation<? super Boolean> continuation);

    final class StringDecoder {

        /**
         * Byte table that decodeBytes walks; the static block calls initKeys first, so it is
         * assigned before any decode runs.
         */
        public static byte[] keyBytes = null;
        public static int keyOffset = 0;
        /**
         * decodeFlow/decodeFlowNext and flowIndex/flowIndexNext are updated as (x + constant) %
         * 128, so they stay in 0..127, and their parity picks branches.
         */
        private static int decodeFlow;
        private static int decodeFlowNext;
        private static int flowIndex;
        private static int flowIndexNext;
        /**
         * Selects the input that decrypt reads: bytes if useByteInput is set, otherwise chars if
         * useCharInput is set, otherwise the int codes array; both flags start true, so the byte
         * path is taken.
         */
        private static boolean useByteInput;
        private static boolean useCharInput;
        /**
         * Argument passed to the reflected method whose Integer result becomes the shift
         * subtracted from every decoded char.
         */
        private static int charShiftSeed;
        /**
         * Substitution table that decrypt indexes by code plus or minus offset, after each entry
         * has first passed through a reflected char mapping.
         */
        private static char[] alphabet;

        static {
            initKeys();
            decodeFlow = 0;
            decodeFlowNext = 1;
            flowIndex = 0;
            flowIndexNext = 1;
            useByteInput = true;
            useCharInput = true;
            charShiftSeed = 2065774183;
            alphabet = new char[]{};
        }

        // Default-argument bridge for addCard: bit 0x10 of index clears cvv, bit 0x20 sets force.
        public static Object addCardWithDefaults(CardService instance, String clientData, String appCredentialId, String pan, String expMonth, String cvv, boolean force, Continuation continuation, int index, Object mask) {
            // A null mask means ordinary default handling; any non-null mask rejects the call with
            // an UnsupportedOperationException.
            if (mask == null) {
                // Example: index 0x30 passes cvv as null and sets force to true, while index 0
                // passes both through unchanged.
                String cvvValue = (index & 0x10) != 0 ? null : cvv;
                if ((index & 0x20) != 0) {
                    flowIndexNext = (flowIndex + 51) % 128;
                    force = true;
                }
                Object result = instance.addCard(clientData, appCredentialId, pan, expMonth, cvvValue, force, continuation);
                int flow = flowIndexNext + 125;
                flowIndex = flow % 128;
                if (flow % 2 != 0) {
                    throw null;
                }
                return result;
            }
            // getPackedPositionForGroup(0) returns 0, so the signum term is 0 and offset becomes
            // 127.
            long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
            int offset = (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 127;
            Object[] decoded = new Object[1];
            decrypt(null, offset, null,
                    "",
                    decoded);
            // intern returns the canonical instance of the decoded text before it becomes the
            // exception message.
            String message = ((String) decoded[0]).intern();
            throw new UnsupportedOperationException(message);
        }

        // Default-argument bridge for register: bit 0x2 of index clears appCredentialId.
        public static Object registerWithDefaults(CardService instance, String clientData, String appCredentialId, Continuation continuation, int index, Object mask) {
            // flowIndexNext is advanced before the mask check, so it changes even when the call is
            // rejected.
            int flow = flowIndex;
            flowIndexNext = (flow + 13) % 128;
            if (mask == null) {
                // Example: any index with bit 0x2 set, such as 2 or 3, passes null as
                // appCredentialId; index 0 keeps the caller's value.
                if ((index & 2) != 0) {
                    flow += 35;
                    flowIndexNext = flow % 128;
                    if (flow % 2 == 0) {
                        int trap = 70 / 0;
                    }
                    appCredentialId = null;
                }
                return instance.register(clientData, appCredentialId, continuation);
            }
            // TextUtils.indexOf finds nothing in an empty string and returns -1, so offset is 127,
            // the same value addCardWithDefaults uses.
            int offset = TextUtils.indexOf("", '0', 0) + 128;
            Object[] decoded = new Object[1];
            decrypt(null, offset, null,
                    "",
                    decoded);
            String message = ((String) decoded[0]).intern();
            throw new UnsupportedOperationException(message);
        }

        // Decodes an obfuscated string from one of the three inputs and stores it in result[0].
        private static void decrypt(int[] codes, int offset, String charText, String byteText, Object[] result) {
            // Every Throwable, including checked ones from reflection, is passed unchanged to
            // rethrow at the end.
            try {
                // A null text gives a null array here rather than an exception, so only the input
                // whose path is taken needs a value.
                byte[] byteCodes = (byte[]) (byteText != null ? byteText.getBytes("") : byteText);
                char[] charCodes = (char[]) (charText != null ? charText.toCharArray() : charText);
                // A single cursor serves whichever decode loop runs: index is the output position
                // and length is the input size.
                IndexCursor cursor = new IndexCursor();
                char[] table = alphabet;
                // Each table entry is replaced by the char a reflected static method returns for
                // it, written into a new array, so alphabet itself is left as it was.
                if (table != null) {
                    int length = table.length;
                    char[] mapped = new char[length];
                    for (int i = 0; i < length; i++) {
                        decodeFlowNext = (decodeFlow + 89) % 128;
                        char source = table[i];
                        char charValue;
                        try {
                            Object[] args = {(int) source};
                            Map<Integer, Object> cache = ReflectionCache.methodCache;
                            // On a cache miss, the class is resolved through
                            // ReflectionCache.resolveClass, its one-int method is looked up and
                            // stored under this key, so later calls skip the lookup.
                            Object method = cache.get(-1718008995);
                            if (method == null) {
                                // getEdgeSlop() >> 16 is 0 for any slop below 65536, and thread
                                // priorities -20..19 plus 20 shifted right by 6 give 0, so the
                                // arguments are 141 and char 0.
                                method = ((Class) ReflectionCache.resolveClass(141
                                        - (ViewConfiguration.getEdgeSlop() >> 16),
                                        (char) (android.os.Process.getThreadPriority(0) + 20 >> 6),
                                        KeyEvent.getDeadChar(0, 0) + 43)).getMethod("", int.class);
                                cache.put(-1718008995, method);
                            }
                            charValue = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable error) {
                            Throwable cause = error.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw error;
                        }
                        mapped[i] = charValue;
                    }
                    table = mapped;
                }
                // The shift comes from a second reflected method applied to charShiftSeed, and
                // that method's name is itself built by decodeBytes.
                int seed = charShiftSeed;
                int shift;
                try {
                    Object[] args = {seed};
                    Map<Integer, Object> cache = ReflectionCache.methodCache;
                    Object method = cache.get(-1487268428);
                    if (method == null) {
                        // getTapTimeout() >> 16 is 0 for any timeout below 65536, giving classId
                        // 1359.
                        int classId = 1359 - (ViewConfiguration.getTapTimeout() >> 16);
                        char classKey = (char) (AndroidCharacter.getMirror('0') + 57717);
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        Class type = (Class) ReflectionCache.resolveClass(classId, classKey,
                                (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 46);
                        byte zero = (byte) 0;
                        byte zeroCopy = (byte) zero;
                        Object[] name = new Object[1];
                        // With start, seed and count all zero, decodeBytes writes a single byte
                        // and returns before it reads keyBytes.
                        decodeBytes(zero, zeroCopy, (byte) zeroCopy, name);
                        method = type.getMethod((String) name[0], int.class);
                        cache.put(-1487268428, method);
                    }
                    shift = (Integer) ((Method) method).invoke(null, args);
                } catch (Throwable error) {
                    Throwable cause = error.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw error;
                }
                // On the byte path, out gets one slot per byte; each step takes a byte from the
                // end, adds offset, maps it through table and subtracts shift.
                if (useByteInput) {
                    char[] out = new char[cursor.length = byteCodes.length];
                    cursor.index = 0;
                    while (true) {
                        int index = cursor.index;
                        int lastIndex = cursor.length;
                        // This loop never increments index itself; progress depends on the
                        // reflected call that receives cursor as both of its arguments, after
                        // which continue re-reads cursor.index.
                        if (index < lastIndex) {
                            lastIndex--;
                            // Example with three bytes: lastIndex is 2, so out[0] comes from
                            // byteCodes[2], out[1] from byteCodes[1] and out[2] from byteCodes[0].
                            out[index] = (char) (table[byteCodes[lastIndex - index] + offset] - shift);
                            try {
                                Object[] args = new Object[2];
                                args[1] = cursor;
                                args[0] = cursor;
                                Map<Integer, Object> cache = ReflectionCache.methodCache;
                                Object method = cache.get(1426998958);
                                if (method == null) {
                                    float pointLength = PointF.length(0.0F, 0.0F);
                                    int classId = 94 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1);
                                    char classKey = (char) (46449 - Color.red(0));
                                    float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                                    method = ((Class) ReflectionCache.resolveClass(classId, classKey,
                                            47 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1)))
                                            .getMethod("", Object.class, Object.class);
                                    cache.put(1426998958, method);
                                }
                                ((Method) method).invoke(null, args);
                                continue;
                            } catch (Throwable error) {
                                Throwable cause = error.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw error;
                            }
                        }
                        result[0] = new String(out);
                        return;
                    }
                }
                // The char path subtracts offset where the byte path adds it; the parity of the
                // decodeFlow update decides whether decoding starts at index 1, leaving out[0] as
                // the zero char, or at index 0.
                if (useCharInput) {
                    int flow = decodeFlowNext + 117;
                    decodeFlow = flow % 128;
                    char[] out;
                    if (flow % 2 != 0) {
                        out = new char[cursor.length = charCodes.length];
                        cursor.index = 1;
                    } else {
                        out = new char[cursor.length = charCodes.length];
                        cursor.index = 0;
                    }
                    while (true) {
                        int index = cursor.index;
                        int lastIndex = cursor.length;
                        if (index < lastIndex) {
                            decodeFlow = (decodeFlowNext + 63) % 128;
                            lastIndex--;
                            out[index] = (char) (table[charCodes[lastIndex - index] - offset] - shift);
                            try {
                                Object[] args = new Object[2];
                                args[1] = cursor;
                                args[0] = cursor;
                                Map<Integer, Object> cache = ReflectionCache.methodCache;
                                Object method = cache.get(1426998958);
                                if (method == null) {
                                    // This is the same cache key as the byte path, so whichever
                                    // loop resolves the method first shares it with the other.
                                    method = ((Class) ReflectionCache.resolveClass(94
                                            - (ViewConfiguration.getTapTimeout() >> 16),
                                            (char) (View.getDefaultSize(0, 0) + 46449),
                                            (ViewConfiguration.getTouchSlop() >> 8) + 47))
                                            .getMethod("", Object.class, Object.class);
                                    cache.put(1426998958, method);
                                }
                                ((Method) method).invoke(null, args);
                            } catch (Throwable error) {
                                Throwable cause = error.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw error;
                            }
                            decodeFlowNext = (decodeFlow + 51) % 128;
                            continue;
                        }
                        result[0] = new String(out);
                        return;
                    }
                }
                // The int path runs only when both flags are false; it increments cursor.index
                // itself, so it needs no reflected call.
                char[] out = new char[cursor.length = codes.length];
                cursor.index = 0;
                while (true) {
                    int index = cursor.index;
                    int lastIndex = cursor.length;
                    if (index >= lastIndex) {
                        break;
                    }
                    lastIndex--;
                    // Example: codes {c0, c1} with offset 127 give out[0] = table[c1 - 127] -
                    // shift and out[1] = table[c0 - 127] - shift.
                    out[index] = (char) (table[codes[lastIndex - index] - offset] - shift);
                    index++;
                    cursor.index = index;
                }
                result[0] = new String(out);
            } catch (Throwable thrown) {
                // rethrow lets a checked Throwable leave a method that declares none.
                throw rethrow(thrown);
            }
        }

        // Builds a byte string by walking keyBytes backwards from a seed value.
        private static void decodeBytes(short start, byte seed, int count, Object[] result) {
            // value starts at seed*3+108, the output length is count*3+1 and reading of key begins
            // at start*4+4; for example seed 0, count 1 and start 0 give four bytes, each after
            // the first being the previous one minus keyBytes[4], [5] and [6] in turn.
            byte[] key = keyBytes;
            int value = seed * 3 + 108;
            int length = count * 3 + 1;
            int position = start * 4 + 4;
            byte[] bytes = new byte[length];
            int written;
            // Without a key, value becomes length - position and position moves up by one; the
            // loop reads key only after writing the first byte, so a one-byte result never indexes
            // it.
            if (key == null) {
                int next = position;
                next++;
                written = 0;
                value = -position + length;
                position = next;
            } else {
                written = 0;
            }
            while (true) {
                int next = written + 1;
                bytes[written] = (byte) value;
                // The String(byte[], int) constructor with hibyte 0 turns each byte into the char
                // with that low byte, so negative bytes become chars 128..255.
                if (next == length) {
                    result[0] = new String(bytes, 0);
                    return;
                }
                byte delta = key[position];
                position++;
                written = next;
                // Each byte is the previous one minus the next key byte, cut to 8 bits when
                // stored.
                value = -delta + value;
            }
        }

        /**
         * Called from the static block, so keyBytes and keyOffset are assigned before the class is
         * used.
         */
        static void initKeys() {
            keyBytes = new byte[]{};
            keyOffset = 76;
        }

        /**
         * The erased generic cast lets a checked Throwable be thrown undeclared, and the
         * RuntimeException return type lets callers write throw rethrow(...).
         */
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
