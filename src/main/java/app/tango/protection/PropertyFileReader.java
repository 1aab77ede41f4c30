/*
 * Builds a StringPair when an instance is created, by reading a text file line by line, splitting
 * each line once on a separator and passing the values of recognized keys to StringPair.dispatch.
 * The file path, the separator, the key names and the error prefix are not literals: decode
 * rebuilds each one at run time from the static tables, using helper methods found by reflection
 * and cached in ReflectionCache.methods, and buildKeyString supplies those method names from
 * cipherBytes. The static counters cursorA, cursorB, tokenState and stateNext are shared by all
 * calls and advance as they run. Their parity picks between branches, and in readProperties that
 * choice decides which split part becomes the key and which kind a key gets. An IOException is
 * reported to ErrorReporting.receiver, and the set filled so far is returned.
 */
package app.tango.protection;

import app.tango.internal.ReflectionCache;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * Holds one StringPair per instance; all decoding state is static and shared by every instance and
 * thread.
 */
final public class PropertyFileReader {

    /**
     * Kept in the range 0 to 127 by decode; the parity of sums taken from these two picks between
     * branches there.
     */
    private static int cursorA = 0;
    private static int cursorB = 1;

    /**
     * Field initializers run on each construction, so every new instance reads the file again and
     * builds its own set.
     */
    final private StringPair receiverHolder = readProperties();

    /**
     * Read by decode only when cipherTable is null; entries are taken from high index to low,
     * starting at state.index.
     */
    private static short charTable[];
    /**
     * Byte table that decode reads for lengths and characters; the static initializer sets it to
     * an empty array.
     */
    private static byte cipherTable[];

    /**
     * Added byte by byte by buildKeyString to build method names; initCipherBytes sets it to an
     * empty array.
     */
    private static byte[] cipherBytes;
    private static int cipherBlockLength;

    /**
     * Runs first in the static initializer, so buildKeyString sees these values before any decode
     * call.
     */
    static void initCipherBytes() {
        cipherBytes = new byte[]{};
        cipherBlockLength = 64;
    }

    static {
        initCipherBytes();
        cursorA = 0;
        cursorB = 1;
        // tokenState through tokenSeed are declared below without initializers, so these
        // assignments stand; static initializers run in textual order, and initializers added to
        // those declarations would overwrite these values.
        tokenState = 0;
        stateNext = 1;
        // keySeed and keyMask are XORed with one long constant inside decode to get table offsets
        // and a length correction; tokenSeed is passed to the reflective step that produces the
        // first character.
        keySeed = 437843443;
        keyMask = 1967730435;
        tokenSeed = -2095515103;
        cipherTable = new byte[0];
    }

    private static int tokenState;
    private static int stateNext;

    private static int keySeed;
    private static int keyMask;
    private static int tokenSeed;

    // Reads "key<separator>value" lines from a file and hands each known key's value to the property set.
    private static StringPair readProperties() {
        // Created before any reading, so the caller gets a usable set even if the file cannot be
        // opened.
        StringPair properties = new StringPair();
        // decode returns nothing; it writes its string into slot 0 of a one-element array.
        Object[] pathOut = new Object[1];
        try {
            // Each argument is a fixed number combined with a platform call's result, and the
            // string decoded here is the path of the file to read.
            decode((KeyEvent.getMaxKeyCode() >> 16) + 162409217,
                    View.combineMeasuredStates(0, 0) - 1867635452,
                    KeyEvent.keyCodeFromString("") - 13,
                    (short) (ViewConfiguration.getTapTimeout() >> 16),
                    (byte) (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                    pathOut);
            // intern gives the canonical instance of the decoded text; the string's contents are
            // unchanged.
            String path = ((String) pathOut[0]).intern();
            // try-with-resources closes the reader on every exit, including an IOException thrown
            // from readLine, which then reaches the outer catch.
            try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
                String line = reader.readLine();
                while (line != null) {
                    Object[] separatorOut = new Object[1];
                    // The separator is decoded again for each line rather than once before the
                    // loop.
                    decode((KeyEvent.getMaxKeyCode() >> 16) + 162409228,
                            -1867635439 - View.MeasureSpec.getSize(0),
                            (ViewConfiguration.getLongPressTimeout() >> 16) - 13,
                            (short) View.MeasureSpec.makeMeasureSpec(0, 0),
                            (byte) (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                            separatorOut);
                    // String.split treats the separator as a regular expression, and the limit of
                    // 2 splits only at its first match. For separator S, the line aSbSc gives a
                    // and bSc. A line without the separator, blank lines included, yields one part
                    // and is skipped.
                    String[] parts = line.split(((String) separatorOut[0]).intern(), 2);
                    if (parts.length > 1) {
                        // The parity of tokenState + 13 chooses the key. With tokenState at its
                        // starting value 0 the sum is 13, which is odd, so the key is the text
                        // before the separator. On an even sum both key and value come from the
                        // text after it.
                        int step = tokenState + 13;
                        stateNext = step % 128;
                        String key;
                        String value;
                        if (step % 2 == 0) {
                            key = parts[1].trim();
                            value = parts[1].trim();
                        } else {
                            key = parts[0].trim();
                            value = parts[1].trim();
                        }
                        // A kind of -1 means no matching key was found, so the line is not
                        // dispatched.
                        int kind = -1;
                        // The hash switch only narrows the candidates; each case decodes its key
                        // name and confirms with equals, because different strings can share a
                        // hash code.
                        switch (key.hashCode()) {
                            case -1509145992: {
                                Object[] name = new Object[1];
                                decode((android.os.Process.myTid() >> 22) + 162409237,
                                        -1867635430 - ExpandableListView.getPackedPositionChild(0L),
                                        TextUtils.lastIndexOf("", '0') - 12,
                                        (short) View.MeasureSpec.makeMeasureSpec(0, 0),
                                        (byte) (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                                        name);
                                if (key.equals(((String) name[0]).intern())) {
                                    // Parity only picks kind 0 or 1, and both reach the same
                                    // dispatch call below.
                                    int next = tokenState + 1;
                                    stateNext = next % 128;
                                    kind = next % 2 == 0 ? 0 : 1;
                                }
                                break;
                            }
                            case -1085970574: {
                                Object[] name = new Object[1];
                                float minVolume = AudioTrack.getMinVolume();
                                decode(145632072 - Color.rgb(0, 0, 0),
                                        TextUtils.indexOf("", '0') - 1867635437,
                                        -13 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                                        (short) (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                                        (byte) KeyEvent.normalizeMetaState(0),
                                        name);
                                if (key.equals(((String) name[0]).intern())) {
                                    // Changing tokenState here alters the key choice at the parity
                                    // test for the next line.
                                    tokenState = (stateNext + 69) % 128;
                                    kind = 0;
                                }
                                break;
                            }
                            case 1256489867: {
                                Object[] name = new Object[1];
                                decode((ViewConfiguration.getLongPressTimeout() >> 16) + 162409237,
                                        -1867635404 - View.MeasureSpec.getMode(0),
                                        TextUtils.indexOf("", "", 0, 0) - 13,
                                        (short) TextUtils.getOffsetAfter("", 0),
                                        (byte) (-1 - ImageFormat.getBitsPerPixel(0)),
                                        name);
                                if (key.equals(((String) name[0]).intern())) {
                                    // Example: tokenState 0 makes stateNext 13 at the parity test,
                                    // so next is 26, which is even, and kind is 3. An odd sum
                                    // gives kind 4, which matches neither dispatch branch below,
                                    // so that value is not stored.
                                    int next = stateNext + 13;
                                    tokenState = next % 128;
                                    kind = next % 2 != 0 ? 4 : 3;
                                }
                                break;
                            }
                            case 2046689570: {
                                Object[] name = new Object[1];
                                long uptimeMillis = SystemClock.uptimeMillis();
                                decode(162409279 - ExpandableListView.getPackedPositionGroup(0L),
                                        (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 1867635415,
                                        -13 - TextUtils.getOffsetBefore("", 0),
                                        (short) KeyEvent.getDeadChar(0, 0),
                                        (byte) (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                                        name);
                                if (key.equals(((String) name[0]).intern())) {
                                    // This key always gets kind 2, whatever the counters hold.
                                    tokenState = (stateNext + 63) % 128;
                                    kind = 2;
                                }
                                break;
                            }
                            default:
                                break;
                        }
                        // Kinds 0 and 1 share one pair of dispatch codes and kinds 2 and 3 share
                        // the other; each call passes the set, the value and the set's identity
                        // hash.
                        if (kind == 0 || kind == 1) {
                            StringPair.dispatch(new Object[]{properties, value}, -1759673855, 1759673858,
                                    System.identityHashCode(properties));
                        } else if (kind == 2 || kind == 3) {
                            StringPair.dispatch(new Object[]{properties, value}, 802890193, -802890193,
                                    System.identityHashCode(properties));
                        }
                    }
                    // readLine returns null at end of file, which ends the loop; the reader is
                    // then closed by the try-with-resources.
                    line = reader.readLine();
                }
            }
        } catch (IOException e) {
            // The report is a decoded prefix followed by the exception message, passed to the
            // receiver held by ErrorReporting.
            com.welrorel.protection.functional.Receiver receiver = ErrorReporting.receiver;
            StringBuilder builder = new StringBuilder();
            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
            Object[] messageOut = new Object[1];
            decode(162409239 - TextUtils.indexOf("", ""),
                    -1867635396 - Color.argb(0, 0, 0, 0),
                    ExpandableListView.getPackedPositionType(0L) - 13,
                    (short) (ViewConfiguration.getFadingEdgeLength() >> 16),
                    (byte) (-1 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)),
                    messageOut);
            receiver.accept(builder.append(((String) messageOut[0]).intern()).append(e.getMessage()).toString());
            // Values dispatched before the failure remain in the returned set; this path skips the
            // tokenState update below.
            return properties;
        }
        // Reached only after the whole file was read without an IOException.
        tokenState = (stateNext + 109) % 128;
        return properties;
    }

    // Decodes an obfuscated string into out[0].
    private static void decode(int seed, int start, int count, short shift, byte xorMask, Object[] out) {
        // The outer catch takes every Throwable, including a cause thrown again below, and passes
        // it to rethrow, so checked exceptions leave this method undeclared.
        try {
            DecodeState state = new DecodeState();
            StringBuilder builder = new StringBuilder();
            int mask = keyMask;
            Throwable failure;
            // Any reflective failure inside this labelled block stores the exception and breaks
            // out, skipping the write to out[0] and going to the unwrapping code after the block.
            decoding: {
                int length;
                try {
                    Object[] args = new Object[2];
                    args[1] = mask;
                    args[0] = count;
                    // ReflectionCache.methods maps an int key to a Method. The first use loads the
                    // owner class and builds the name with buildKeyString, and later calls reuse
                    // the cached Method. Key 123873469 is filled at three sites with the same
                    // parameter types, so whichever runs first serves the others.
                    Map cache = ReflectionCache.methods;
                    Object method = cache.get(123873469);
                    if (method == null) {
                        char classKey = (char) (KeyEvent.normalizeMetaState(0) + 11029);
                        float complexToFloat = TypedValue.complexToFloat(0);
                        Class owner = (Class) ReflectionCache.loadClass(classKey,
                                (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 43, 641 - Color.red(0));
                        byte first = (byte) 0;
                        byte second = (byte) first;
                        Object[] nameOut = new Object[1];
                        buildKeyString(first, second, (byte) second, nameOut);
                        String methodName = (String) nameOut[0];
                        Class[] parameterTypes = new Class[2];
                        parameterTypes[1] = parameterTypes[0] = int.class;
                        method = owner.getMethod(methodName, parameterTypes);
                        cache.put(123873469, method);
                    }
                    // Invoked as a static method (null receiver) with count and keyMask. A result
                    // of -1 means the real length must be read from a table instead.
                    length = (Integer) ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    failure = e;
                    break decoding;
                }
                int useTable;
                if (length == -1) {
                    useTable = 1;
                } else {
                    useTable = 0;
                }
                if (useTable != 0) {
                    // The parity of cursorB + 1 picks between the two branches below, which both
                    // take cipherTable.
                    int step = cursorB + 1;
                    cursorA = step % 128;
                    byte[] table;
                    copyTable: {
                        if (step % 2 != 0) {
                            table = cipherTable;
                            int trap = 51 / 0;
                            if (table == null) {
                                break copyTable;
                            }
                        } else {
                            table = cipherTable;
                            if (table == null) {
                                break copyTable;
                            }
                        }
                        // Each byte passes through a second cached reflective method into a new
                        // array. Only the local reference changes and cipherTable itself is left
                        // as it was. An empty table makes this loop do nothing.
                        int tableLength = table.length;
                        byte[] copy = new byte[tableLength];
                        for (int index = 0; index < tableLength; index++) {
                            byte raw = table[index];
                            byte converted;
                            try {
                                Object[] args = {(int) raw};
                                Map cache = ReflectionCache.methods;
                                Object method = cache.get(1842975375);
                                if (method == null) {
                                    method = ((Class) ReflectionCache.loadClass(
                                            (char) (ViewConfiguration.getLongPressTimeout() >> 16),
                                            TextUtils.getOffsetBefore("", 0) + 45,
                                            ViewConfiguration.getKeyRepeatDelay() >> 16)).getMethod("", int.class);
                                    cache.put(1842975375, method);
                                }
                                converted = (Byte) ((Method) method).invoke(null, args);
                            } catch (Throwable e) {
                                failure = e;
                                break decoding;
                            }
                            copy[index] = converted;
                        }
                        table = copy;
                    }
                    if (table != null) {
                        // Both branches get a position from start and keySeed through the cached
                        // method, then read cipherTable at that position, but they combine the
                        // entry with keyMask differently. An out-of-range position throws outside
                        // the inner catch and leaves through the outer one.
                        int next = cursorB + 51;
                        cursorA = next % 128;
                        int decodedLength;
                        if (next % 2 != 0) {
                            byte[] source = cipherTable;
                            int key = keySeed;
                            int position;
                            try {
                                Object[] args = new Object[2];
                                args[1] = key;
                                args[0] = start;
                                Map cache = ReflectionCache.methods;
                                Object method = cache.get(123873469);
                                if (method == null) {
                                    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                                    Class owner = (Class) ReflectionCache.loadClass((char) ((packedPositionForChild < 0L
                                            ? -1 : packedPositionForChild == 0L ? 0 : 1) + 11030),
                                            TextUtils.indexOf("", '0', 0) + 44,
                                            TextUtils.lastIndexOf("", '0', 0, 0) + 642);
                                    byte first = (byte) 0;
                                    byte second = (byte) first;
                                    Object[] nameOut = new Object[1];
                                    buildKeyString(first, second, (byte) second, nameOut);
                                    String methodName = (String) nameOut[0];
                                    Class[] parameterTypes = new Class[2];
                                    parameterTypes[1] = parameterTypes[0] = int.class;
                                    method = owner.getMethod(methodName, parameterTypes);
                                    cache.put(123873469, method);
                                }
                                position = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable e) {
                                failure = e;
                                break decoding;
                            }
                            decodedLength = (byte) (int) (source[position] * -2010061430047822065L)
                                    - (int) (keyMask ^ 0xe41ad3c775492f0fL);
                        } else {
                            byte[] source = cipherTable;
                            int key = keySeed;
                            int position;
                            try {
                                Object[] args = new Object[2];
                                args[1] = key;
                                args[0] = start;
                                Map cache = ReflectionCache.methods;
                                Object method = cache.get(123873469);
                                if (method == null) {
                                    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                                    char classKey = (char) ((packedPositionForChild < 0L ? -1
                                            : packedPositionForChild == 0L ? 0 : 1) + 11030);
                                    int nameLength = Color.alpha(0) + 43;
                                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                                    Class owner = (Class) ReflectionCache.loadClass(classKey, nameLength,
                                            642
                                            - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1));
                                    byte first = (byte) 0;
                                    byte second = (byte) first;
                                    Object[] nameOut = new Object[1];
                                    buildKeyString(first, second, (byte) second, nameOut);
                                    String methodName = (String) nameOut[0];
                                    Class[] parameterTypes = new Class[2];
                                    parameterTypes[1] = parameterTypes[0] = int.class;
                                    method = owner.getMethod(methodName, parameterTypes);
                                    cache.put(123873469, method);
                                }
                                position = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable e) {
                                failure = e;
                                break decoding;
                            }
                            decodedLength = (byte) (int) (source[position] ^ 0xe41ad3c775492f0fL)
                                    + (int) (keyMask ^ 0xe41ad3c775492f0fL);
                        }
                        // Narrowing to byte limits the length to -128 through 127; a result of
                        // zero or less produces an empty string.
                        length = (byte) decodedLength;
                    } else {
                        // With no byte table, the length comes from charTable at start plus the
                        // offset decoded from keySeed, narrowed to short.
                        length = (short) ((short) (int) (charTable[start
                                + (int) (keySeed ^ 0xe41ad3c775492f0fL)]
                                ^ 0xe41ad3c775492f0fL) + (int) (keyMask ^ 0xe41ad3c775492f0fL));
                    }
                }
                if (length > 0) {
                    // base is the index of the last entry of this string's run, and the characters
                    // are then read backwards. Example: start 10, length 4 and an offset of 0 give
                    // base 12, plus 1 on the byte-table path, so indexes 13, 12 and 11 supply
                    // positions 1 to 3.
                    int base = start + length - 2 + (int) (keySeed ^ 0xe41ad3c775492f0fL);
                    int extra;
                    if (useTable != 0) {
                        cursorB = (cursorA + 39) % 128;
                        extra = 1;
                    } else {
                        extra = 0;
                    }
                    state.index = base + extra;
                    // The reflective call receives the state, seed, tokenSeed and the builder, and
                    // returns a StringBuilder. Whatever state.current holds afterwards is appended
                    // as the first character and becomes previous.
                    int tokenKey = tokenSeed;
                    Object result;
                    try {
                        Object[] args = new Object[4];
                        args[3] = builder;
                        args[2] = tokenKey;
                        args[1] = seed;
                        args[0] = state;
                        Map cache = ReflectionCache.methods;
                        Object method = cache.get(-478355855);
                        if (method == null) {
                            Class owner = (Class) ReflectionCache.loadClass((char) (-16777216 - Color.rgb(0, 0, 0)),
                                    32 - TextUtils.lastIndexOf("", '0', 0, 0),
                                    2160 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24));
                            byte first = (byte) 0;
                            byte second = (byte) first;
                            Object[] nameOut = new Object[1];
                            buildKeyString(first, second, (byte) (second + 1), nameOut);
                            String methodName = (String) nameOut[0];
                            Class[] parameterTypes = new Class[4];
                            parameterTypes[0] = Object.class;
                            parameterTypes[2] = parameterTypes[1] = int.class;
                            parameterTypes[3] = Object.class;
                            method = owner.getMethod(methodName, parameterTypes);
                            cache.put(-478355855, method);
                        }
                        result = ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        failure = e;
                        break decoding;
                    }
                    ((StringBuilder) result).append(state.current);
                    state.previous = state.current;
                    // This copy only decides whether useBytes is set. The loop below reads
                    // cipherTable directly, not the copy.
                    byte[] table = cipherTable;
                    if (table != null) {
                        int next = cursorB + 51;
                        cursorA = next % 128;
                        int tableLength;
                        byte[] copy;
                        int index;
                        if (next % 2 != 0) {
                            tableLength = table.length;
                            copy = new byte[tableLength];
                            index = 1;
                        } else {
                            tableLength = table.length;
                            copy = new byte[tableLength];
                            index = 0;
                        }
                        for (; index < tableLength; index++) {
                            copy[index] = (byte) (int) (table[index] ^ 0xe41ad3c775492f0fL);
                        }
                        table = copy;
                    }
                    int position;
                    int useBytes;
                    if (table != null) {
                        cursorB = (cursorA + 123) % 128;
                        position = 1;
                        useBytes = 1;
                    } else {
                        position = 1;
                        useBytes = 0;
                    }
                    // Positions 1 to length - 1 each add one character, so the result has length
                    // characters counting the first one.
                    while (true) {
                        state.position = position;
                        if (state.position >= length) {
                            break;
                        }
                        if (useBytes != 0) {
                            cursorA = (cursorB + 115) % 128;
                            // Each character is the previous one plus ((entry + shift) ^ xorMask),
                            // narrowed to char so it wraps modulo 65536. Example: a previous code
                            // of 97 and a transformed value of 1 give 98.
                            byte encoded = (byte) (int) (cipherTable[state.index--] ^ 0xe41ad3c775492f0fL);
                            state.current = (char) (state.previous + ((byte) (encoded + shift) ^ xorMask));
                        } else {
                            short encoded = (short) (int) (charTable[state.index--]
                                    ^ 0xe41ad3c775492f0fL);
                            state.current = (char) (state.previous + ((short) (encoded + shift) ^ xorMask));
                        }
                        builder.append(state.current);
                        state.previous = state.current;
                        position = state.position + 1;
                    }
                }
                // out[0] is written only when every reflective call succeeded; a length of zero or
                // less leaves it as the empty builder's text.
                out[0] = builder.toString();
                return;
            }
            // Method.invoke wraps exceptions thrown by the target in InvocationTargetException, so
            // when a cause is present the target's own exception is thrown instead of the wrapper.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Produces a string of lengthSeed * 4 + 1 bytes. The first byte is valueSeed * 8 + 107, and
     * each later byte is the one before plus the next cipherBytes entry, starting at index 4 - 2 *
     * indexSeed. With lengthSeed 0, as in every call from decode, the loop ends after one byte and
     * cipherBytes is not read.
     */
    private static void buildKeyString(short indexSeed, byte lengthSeed, short valueSeed, Object[] out) {
        int position = 3 - indexSeed * 2;
        int value = valueSeed * 8 + 107;
        int last = lengthSeed * 4;
        byte[] source = cipherBytes;
        byte[] result = new byte[last + 1];
        int index;
        if (source == null) {
            index = 0;
            value = last + value;
        } else {
            index = 0;
        }
        while (true) {
            result[index] = (byte) value;
            position++;
            if (index == last) {
                // The String constructor that takes a high byte builds each char as (high << 8) |
                // (b & 0xff), so with a high byte of 0 each char equals its unsigned byte.
                out[0] = new String(result, 0);
                return;
            }
            index++;
            value += source[position];
        }
    }

    final public StringPair keySeedHolder() {
        // Advances stateNext as a side effect before returning the set built at construction.
        int step = tokenState + 97;
        stateNext = step % 128;
        StringPair properties = receiverHolder;
        if (step % 2 == 0) {
            int trap = 62 / 0;
        }
        return properties;
    }

    // Throws any Throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable propagates unchanged;
        // callers write throw rethrow(x) so the compiler treats that path as ending there.
        throw (T) thrown;
    }
}
