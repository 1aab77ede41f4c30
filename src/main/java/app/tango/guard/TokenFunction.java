/*
 * Turns a value into a handleToken whose text is a decoded prefix followed by an encoded,
 * encrypted form of the value. The delegate source serializes the value, and the string form is
 * encrypted under the static cipherKey with a fresh random 24-byte nonce and authenticated with
 * Poly1305. TextCodec.route then turns the bytes into text. The static initializer fills the byte
 * and character tables, decodes a string, and derives cipherKey from KeyMaterial.seed and that
 * string. decodeString undoes a two-character table substitution using helper methods found by
 * reflection and cached in ReflectionCache.methods. The counter fields are updated modulo 128
 * along these paths, and their parity picks a branch in a few places.
 */
package app.tango.guard;

import app.tango.security.SerializedData;
import app.tango.internal.Poly1305;
import app.tango.protection.ByteBlock;
import app.tango.o.StoredBytes;
import app.tango.protection.TextCodec;
import app.tango.protection.CharsetHolder;
import app.tango.internal.ReflectionCache;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Method;
import java.security.SecureRandom;
import java.util.Map;

public final class TokenFunction<T> implements com.welrorel.protection.functional.Transformer {
    /**
     * Read by buildKeyString as a run of byte deltas; initByteTable must set it before any name is
     * built.
     */
    private static byte[] byteTable;
    private static int tableOffset;
    /**
     * Character table for decodeString; each entry is passed through a reflected helper before
     * use, and keyChar, passed through the same helper, gives the table's row width.
     */
    private static char[] keyChars;
    private static char keyChar;
    // Control-flow counters
    private static int decodeCounter;
    private static int decodeMirror;
    private static int counter;
    private static int mirror;
    /**
     * Set once in the static initializer and used as the cipher key for every encryptBytes call.
     */
    private static final byte[] cipherKey;
    /**
     * Per-instance source of the 24-byte nonces.
     */
    private final SecureRandom random = new SecureRandom();
    /**
     * Serializes the input; the toString of its result is the plaintext that gets encrypted.
     */
    private final com.welrorel.protection.functional.Transformer<T, SerializedData> source;

    /**
     * Private; instances come from create.
     */
    private TokenFunction(com.welrorel.protection.functional.Transformer<T, SerializedData> access000) {
        this.source = access000;
    }

    @Override
    public final Object transform(Object obj) {
        // The cast to T is unchecked; the token itself comes entirely from buildToken.
        mirror = (counter + 17) % 128;
        com.welrorel.protection.model.handleToken<T> token = buildToken((T) obj);
        counter = (mirror + 3) % 128;
        return token;
    }

    /**
     * Runs first in the static initializer, before buildKeyString can read the table.
     */
    static void initByteTable() {
        byteTable = new byte[]{};
        tableOffset = 6;
    }

    public static <T> com.welrorel.protection.functional.Transformer<T, com.welrorel.protection.model.handleToken<T>> create(com.welrorel.protection.functional.Transformer<T, SerializedData> access000) {
        TokenFunction tokenFunction = new TokenFunction(access000);
        counter = (mirror + 49) % 128;
        return tokenFunction;
    }

    private byte[] computeToken(String str) {
        // Same encryption path that buildToken uses: generateToken receives {this, str} and
        // returns nonce, tag and ciphertext in a single array.
        return (byte[]) generateToken(new Object[]{this, str}, 902915767, -902915767, System.identityHashCode(this));
    }

    /**
     * Because each call draws a new random nonce, the same input gives different token text on
     * every call.
     */
    private com.welrorel.protection.model.handleToken<T> buildToken(T t) {
        StringBuilder sb = new StringBuilder();
        double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        int length = (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1) + 2;
        byte shift = (byte) ((ViewConfiguration.getTapTimeout() >> 16) + 86);
        Object[] decoded = new Object[1];
        // Output goes through the one-element array; the decoded prefix is interned and placed
        // first in the token text.
        decodeString("", length, shift, decoded);
        StringBuilder prefixed = sb.append(((String) decoded[0]).intern());
        Object[] encodeArgs = new Object[1];
        Object[] tokenArgs = new Object[2];
        com.welrorel.protection.functional.Transformer<T, SerializedData> delegate = this.source;
        tokenArgs[0] = this;
        // The serialized form is converted to a String, which is the plaintext.
        tokenArgs[1] = delegate.transform(t).toString();
        // The result is laid out as 24 nonce bytes, then the authenticator tag, then the
        // ciphertext from offset 40.
        encodeArgs[0] = (byte[]) generateToken(tokenArgs, 902915767, -902915767, System.identityHashCode(this));
        // TextCodec.route takes the encrypted bytes in a one-element array, and its String result
        // is appended after the prefix.
        String text = prefixed.append((String) TextCodec.route(encodeArgs, 207634708, -207634708,
                (int) System.currentTimeMillis())).toString();
        com.welrorel.protection.model.handleToken<T> token = new com.welrorel.protection.model.handleToken<>(text);
        counter = (mirror + 19) % 128;
        return token;
    }

    // Decodes a string from the character table; reflective lookups are cached by id
    private static void decodeString(String encoded, int length, byte shift, Object[] result) {
        // Every Throwable, including checked ones from reflection, ends in the outer catch and is
        // rethrown unchanged through rethrow.
        try {
            Object source;
            if (encoded != null) {
                int next = decodeCounter + 99;
                decodeMirror = next % 128;
                // When decodeCounter + 99 is even, throw null raises a NullPointerException;
                // otherwise the characters are copied out.
                if (next % 2 == 0) {
                    encoded.toCharArray();
                    throw null;
                }
                source = encoded.toCharArray();
            } else {
                source = encoded;
            }
            char[] input = (char[]) source;
            DecoderState state = new DecoderState();
            char[] table = keyChars;
            Throwable failure;
            decode: {
                // Each table entry is mapped through a static helper that takes an int and returns
                // a Character; the Method is looked up once and then reused from the shared cache
                // under a fixed key.
                if (table != null) {
                    int tableLength = table.length;
                    char[] resolved = new char[tableLength];
                    for (int index = 0; index < tableLength; index++) {
                        char entry = table[index];
                        char value;
                        try {
                            Object[] args = {(int) entry};
                            Map cache = ReflectionCache.methods;
                            Object method = cache.get(-845255138);
                            if (method == null) {
                                // The owner class comes from ReflectionCache.loadClass with three
                                // computed numbers, and the method name is built by
                                // buildKeyString.
                                Class owner = (Class) ReflectionCache.loadClass((char) TextUtils.getOffsetBefore("", 0),
                                        29 - ImageFormat.getBitsPerPixel(0), TextUtils.indexOf("", '0', 0) + 1286);
                                byte low = (byte) -1;
                                byte zero = (byte) (low + 1);
                                Object[] name = new Object[1];
                                buildKeyString(low, zero, (byte) zero, name);
                                method = owner.getMethod((String) name[0], int.class);
                                cache.put(-845255138, method);
                            }
                            value = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable thrown) {
                            // A failure leaves the labelled block so that the code after it can
                            // unwrap and rethrow.
                            failure = thrown;
                            break decode;
                        }
                        resolved[index] = value;
                    }
                    table = resolved;
                }
                // The mapped keyChar is the row width of the table; cells are addressed as row *
                // width + column.
                char seed = keyChar;
                char width;
                try {
                    Object[] args = {(int) seed};
                    Map cache = ReflectionCache.methods;
                    Object method = cache.get(-845255138);
                    if (method == null) {
                        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        Class owner = (Class) ReflectionCache.loadClass((char) (-1
                                - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)),
                                31 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1),
                                Color.blue(0) + 1285);
                        byte low = (byte) -1;
                        byte zero = (byte) (low + 1);
                        Object[] name = new Object[1];
                        buildKeyString(low, zero, (byte) zero, name);
                        method = owner.getMethod((String) name[0], int.class);
                        cache.put(-845255138, method);
                    }
                    width = (Character) ((Method) method).invoke(null, args);
                } catch (Throwable thrown) {
                    failure = thrown;
                    break decode;
                }
                // Output length is set by length, so input must hold at least length characters.
                char[] output = new char[length];
                int pairLength;
                // An odd length leaves a last character outside the pairs; on the usual branch it
                // is shifted down by shift. Example: with length 5, output[4] = input[4] - shift,
                // and pairs (0,1) and (2,3) follow.
                if (length % 2 != 0) {
                    int next = decodeCounter + 51;
                    decodeMirror = next % 128;
                    if (next % 2 == 0) {
                        pairLength = length + 114;
                        output[pairLength] = (char) (input[pairLength] >> shift);
                    } else {
                        pairLength = length - 1;
                        output[pairLength] = (char) (input[pairLength] - shift);
                    }
                } else {
                    pairLength = length;
                }
                // Pairs are decoded two at a time, and state carries the pair's characters and
                // position into the reflected helpers.
                if (pairLength > 1) {
                    state.index = 0;
                    while (true) {
                        int position = state.index;
                        if (position >= pairLength) {
                            break;
                        }
                        char first = input[position];
                        state.first = first;
                        char second = input[position + 1];
                        state.second = second;
                        // A pair of identical characters is not looked up; on the usual branch
                        // each character is simply lowered by shift.
                        if (first == second) {
                            int next = decodeCounter + 49;
                            decodeMirror = next % 128;
                            if (next % 2 == 0) {
                                output[position] = (char) (first % shift);
                                output[position << 1] = (char) (second >>> shift);
                            } else {
                                output[position] = (char) (first - shift);
                                position++;
                                output[position] = (char) (second - shift);
                            }
                        } else {
                            // Otherwise a 13-argument reflected helper is called with state and
                            // width; afterwards the row and column fields in state are read and
                            // its result is compared with secondColumn.
                            Map cache;
                            int firstLookup;
                            try {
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
                                    char classKey = (char) ((byte) KeyEvent.getModifierMetaStateMask() + 64169);
                                    int classSize = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 36;
                                    double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                                    Class owner = (Class) ReflectionCache.loadClass(classKey, classSize,
                                            356 - (degrees > 0.0 ? 1
                                            : degrees == 0.0 ? 0 : -1));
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
                                    method = owner.getMethod("", types);
                                    cache.put(1936381109, method);
                                }
                                firstLookup = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable thrown) {
                                failure = thrown;
                                break decode;
                            }
                            int secondColumn = state.secondColumn;
                            // When the helper's result equals secondColumn, a second reflected
                            // helper gives the first character's cell, and the second character's
                            // cell is computed directly from state.
                            if (firstLookup == secondColumn) {
                                int cellIndex;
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
                                        char classKey = (char) (-1 - android.os.Process.getGidForName(""));
                                        int classSize = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 45;
                                        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                                        Class owner = (Class) ReflectionCache.loadClass(classKey, classSize,
                                                1766 - (packedPositionForGroup < 0L ? -1
                                                : packedPositionForGroup == 0L ? 0 : 1));
                                        byte low = (byte) -1;
                                        byte one = (byte) -low;
                                        Object[] name = new Object[1];
                                        buildKeyString(low, one, (byte) (one - 1), name);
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
                                        method = owner.getMethod(methodName, types);
                                        cache.put(-384608325, method);
                                    }
                                    cellIndex = (Integer) ((Method) method).invoke(null, args);
                                } catch (Throwable thrown) {
                                    failure = thrown;
                                    break decode;
                                }
                                int secondIndex = state.secondRow * width + state.secondColumn;
                                int slot = state.index;
                                output[slot] = table[cellIndex];
                                output[slot + 1] = table[secondIndex];
                            } else {
                                int firstRow = state.firstRow;
                                int secondRow = state.secondRow;
                                // Same row: both columns step one to the left with wraparound, as
                                // in Playfair decryption. With width 5, column 0 becomes 4 and
                                // column 3 becomes 2. The new columns are written back into state.
                                if (firstRow == secondRow) {
                                    int firstColumn = state.firstColumn = (state.firstColumn + width - 1) % width;
                                    int shiftedColumn = state.secondColumn = (secondColumn
                                            + width - 1) % width;
                                    int slot = state.index;
                                    output[slot] = table[firstRow * width + firstColumn];
                                    output[slot + 1] = table[secondRow * width + shiftedColumn];
                                } else {
                                    int secondIndex = secondRow * width + state.firstColumn;
                                    int slot = state.index;
                                    output[slot] = table[firstRow * width + secondColumn];
                                    output[slot + 1] = table[secondIndex];
                                }
                            }
                        }
                        // Moves on to the next pair.
                        state.index += 2;
                    }
                }
                decodeMirror = (decodeCounter + 33) % 128;
                // After the pairs are undone, every output character is XORed with a fixed 16-bit
                // constant.
                for (int index = 0; index < length; index++) {
                    output[index] ^= 0x359a;
                }
                result[0] = new String(output);
                return;
            }
            // Reflection wraps a helper's exception in an InvocationTargetException, so the cause,
            // when present, is rethrown in its place.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            // rethrow never returns normally; the throw keyword is there only so the compiler
            // accepts the statement.
            throw rethrow(undeclared);
        }
    }

    /**
     * Builds a string of count * 3 + 1 characters. The first byte is step * 7 + 102, plus start +
     * 4 when the table is null, and each later byte adds the next table delta, read from index
     * start + 5 onward. Example: count 1 reads four bytes' worth of deltas from three table
     * entries.
     */
    private static void buildKeyString(int start, byte step, byte count, Object[] result) {
        int last = count * 3;
        int value = step * 7 + 102;
        int offset = start + 4;
        byte[] table = byteTable;
        byte[] bytes = new byte[last + 1];
        int index;
        if (table == null) {
            index = 0;
            value = offset + value;
        } else {
            index = 0;
        }
        while (true) {
            bytes[index] = (byte) value;
            int nextIndex = index + 1;
            offset++;
            if (index == last) {
                // The hibyte constructor turns each byte into a char from 0 to 255, with the high
                // byte zero.
                result[0] = new String(bytes, 0);
                return;
            }
            byte delta = table[offset];
            index = nextIndex;
            value = delta + value;
        }
    }

    /**
     * Must run before the static initializer's decodeString call, which reads keyChars and
     * keyChar.
     */
    static void initTables() {
        keyChars = new char[]{};
        keyChar = '\u9718';
    }

    // The nonce is copied to the start of the output; the encrypted message starts at offset 40
    private static byte[] encryptBytes(byte[] message, byte[] nonce) {
        // The cipher is keyed with cipherKey and the caller's nonce, so a reused nonce would
        // repeat the keystream.
        StreamCipher cipher = new DefaultStreamCipher();
        cipher.init(new ByteBlock(new StoredBytes(cipherKey), nonce));
        byte[] macKey = new byte[32];
        // The first 32 keystream bytes, taken by processing a zero array, become the one-time MAC
        // key, so the message is encrypted with the keystream that follows.
        cipher.process(macKey, 32, macKey, 0);
        int nonceLength = nonce.length;
        Object[] updateArgs = new Object[4];
        // 40 bytes are reserved in front: the nonce at 0, then the tag starting at nonce.length.
        // This layout holds for the 24-byte nonce that generateToken supplies.
        byte[] output = new byte[message.length + 40];
        cipher.process(message, message.length, output, 40);
        Poly1305 authenticator = new Poly1305();
        updateArgs[0] = authenticator;
        updateArgs[1] = output;
        authenticator.setKey(new StoredBytes(macKey));
        int messageLength = message.length;
        updateArgs[2] = 40;
        updateArgs[3] = messageLength;
        // The absorbed range is offset 40 for message.length bytes, so the tag covers the
        // ciphertext only.
        Poly1305.absorb(updateArgs, 1397246755, -1397246755, 40);
        // The tag is written at offset nonce.length, between the nonce and the ciphertext.
        authenticator.doFinal(output, nonce.length);
        System.arraycopy(nonce, 0, output, 0, nonce.length);
        counter = (mirror + 111) % 128;
        return output;
    }

    static {
        // Order matters: tables are filled before decodeString and buildKeyString read them, and
        // the key is derived last.
        initByteTable();
        decodeCounter = 0;
        decodeMirror = 1;
        counter = 0;
        mirror = 1;
        initTables();
        Object[] keyArgs = new Object[2];
        keyArgs[0] = KeyMaterial.seed;
        long threadTime = SystemClock.currentThreadTimeMillis();
        int length = (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) + 42;
        byte shift = (byte) (97 - TextUtils.indexOf("", "", 0, 0));
        Object[] decoded = new Object[1];
        decodeString("",
                length, shift, decoded);
        keyArgs[1] = ((String) decoded[0]).intern();
        // If this throws, class initialization fails and the class cannot be used afterwards.
        cipherKey = (byte[]) com.welrorel.protection.functional.Unchecked.dispatch(keyArgs, -431291991,
                431291991, (int) System.currentTimeMillis());
        int next = counter + 33;
        mirror = next % 128;
        // If counter is still 0, next is 33, which is odd, so this throw is skipped.
        if (next % 2 == 0) {
            throw null;
        }
    }

    /**
     * Static entry point taking {TokenFunction, String}. It encrypts the string's bytes in
     * CharsetHolder.charset under a fresh 24-byte nonce from the instance's SecureRandom and
     * returns a byte[] 40 bytes longer than those bytes, typed as Object.
     */
    public static Object generateToken(Object[] args, int key, int negatedKey, int hash) {
        TokenFunction tokenFunction = (TokenFunction) args[0];
        String str = (String) args[1];
        mirror = (counter + 11) % 128;
        byte[] nonce = new byte[24];
        tokenFunction.random.nextBytes(nonce);
        byte[] token = encryptBytes(str.getBytes(CharsetHolder.charset), nonce);
        mirror = (counter + 103) % 128;
        return token;
    }

    /**
     * The unchecked cast to E lets checked Throwables leave methods that do not declare them.
     */
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
