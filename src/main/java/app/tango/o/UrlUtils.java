/*
 * Builds and rewrites URLs and their query strings. rebuildUrl swaps a URL's path, and buildUrl
 * merges a URI's raw query with extra parameters and reassembles the spec. toIterable and
 * decodeEntry turn a raw query into decoded key-value entries, and encodeEntry turns an entry back
 * into URL-encoded text; both directions use CharsetHolder.charset. Separator strings come from
 * decryptString, which runs each character through methods fetched by reflection and cached in
 * ReflectionCache.methods.
 */
package app.tango.o;

import app.tango.core.MapFactory;
import app.tango.protection.CharsetHolder;
import app.tango.internal.CipherState;
import app.tango.internal.ReflectionCache;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewConfiguration;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * Utility methods for URL query-parameter manipulation.
 */
public final class UrlUtils {
    /**
     * Shared counters rewritten as a side effect by several methods here; each write is reduced
     * with % 128.
     */
    static int indexA = 0;
    static int indexB = 1;

    /**
     * XOR-ed with a constant for CipherState.transform, and passed unchanged as the third argument
     * of each per-character reflective call in decryptString.
     */
    private static long magic = -7184100300542141014L;

    private static byte[] keyBytes;

    private static int keySeed;

    private static int stateA = 0;
    private static int stateB = 1;

    static {
        initKeys();
    }

    /**
     * Returns a new URL whose path component is replaced by {@code newPath} when the
     * original path is empty or matches a fixed value, preserving the original query string.
     */
    public static URL rebuildUrl(URL url, String newPath) {
        indexB = ((indexA + 91) % 128);
        String query = url.getQuery();
        String originalPath = url.getPath();
        boolean queryExists = false;
        boolean replacePath;
        // A null path is treated like an empty one. For example, a URL whose path is empty takes
        // newPath in full.
        if (originalPath != null && !originalPath.isEmpty()) {
            int length = (ViewConfiguration.getTouchSlop() >> 8) + 1;
            Object[] objArr = new Object[1];
            decryptString("", length, objArr);
            replacePath = originalPath.equals(((String) objArr[0]).intern());
        } else {
            replacePath = true;
        }
        // Only a non-null, non-empty query is carried over, and it is appended directly after the
        // path text exactly as getQuery returns it.
        if (query != null) {
            indexB = ((indexA + 53) % 128);
            if (!query.isEmpty()) {
                queryExists = true;
            }
        }
        String newPathAndQuery = new StringBuilder().append(replacePath ? "".concat(String.valueOf(newPath)) : originalPath).append(queryExists ? "".concat(String.valueOf(query)) : "").toString();
        try {
            // Protocol, host and port are copied unchanged, including a port of -1 when the URL
            // has none; a MalformedURLException is rethrown unchecked.
            return new URL(url.getProtocol(), url.getHost(), url.getPort(), newPathAndQuery);
        } catch (MalformedURLException iae) {
            throw new RuntimeException(iae);
        }
    }

    /**
     * Merges extra query parameters into the URI's existing query string
     * and returns the resulting URL.
     */
    public static URL buildUrl(URI uri, Map<String, String> extraParams) throws MalformedURLException {
        // getRawQuery gives the query still percent-encoded, or null when the URI has none; that
        // value goes to Maybe.ofNullable and is mapped through ParamParser.parser.
        com.welrorel.protection.functional.Maybe queryParams = com.welrorel.protection.functional.Maybe.ofNullable(uri.getRawQuery())
                .map(ParamParser.parser);
        // The extra entries become a one-element set beside the parsed query in the array given to
        // ConcatIterable.dispatch. That result passes through a second ConcatIterable.dispatch
        // with other keys, and then through MapFactory.dispatch, to yield the Map of all
        // parameters.
        Set extraEntries = Collections.singleton(extraParams.entrySet());
        Object[] joinArgs = new Object[3];
        Map allParams = (Map) MapFactory.dispatch(new Object[]{(Iterable) com.welrorel.protection.functional.ConcatIterable.dispatch(new Object[]{(Iterable) com.welrorel.protection.functional.ConcatIterable.dispatch(new Object[]{new Iterable[]{queryParams,
                extraEntries}}, -221211494, 221211494, (int) System.currentTimeMillis())}, 181316525, -181316523,
                (int) System.currentTimeMillis())}, -1255210564, 1255210566, (int) System.currentTimeMillis());
        int separatorLength = (ViewConfiguration.getPressedStateDuration() >> 16) + 1;
        Object[] objArr = new Object[1];
        decryptString("", separatorLength, objArr);
        joinArgs[0] = ((String) objArr[0]).intern();
        joinArgs[1] = EntryFormatter.formatter;
        joinArgs[2] = allParams.entrySet();
        // The keys sum to 0, which Joiner.dispatch routes to joinValues. Each entry is turned into
        // text by EntryFormatter.formatter, and the pieces are joined with the string decrypted
        // just above.
        String joinedQuery = (String) Joiner.dispatch(joinArgs, 2000039544, -2000039544,
                (int) System.currentTimeMillis());
        // The spec is the scheme, then a decrypted string, the authority, the path, the joined
        // query only when the map has entries, and the fragment when present. new URL then parses
        // it and may throw MalformedURLException to the caller.
        StringBuilder builder = new StringBuilder().append(uri.getScheme());
        int schemeSeparatorLength = 1 - (ViewConfiguration.getPressedStateDuration() >> 16);
        Object[] objArr2 = new Object[1];
        decryptString("", schemeSeparatorLength, objArr2);
        String spec = builder.append(((String) objArr2[0]).intern()).append(uri.getAuthority()).append(uri.getPath())
                .append(allParams.isEmpty() ? "" : "".concat(String.valueOf(joinedQuery)))
                .append(uri.getFragment() != null ? new StringBuilder("").append(uri.getFragment()).toString() : "")
                .toString();
        return new URL(spec);
    }

    /**
     * Ignores its three key integers and always hands args to decodeEntry, so parseParam and
     * decodeParam reach the same code.
     */
    public static Object dispatch(Object[] args, int i, int i2, int i3) {
        return decodeEntry(args);
    }

    static Iterable splitToIterable(String query) {
        indexB = ((indexA + 83) % 128);
        Iterable split = toIterable(query);
        int i = indexA + 115;
        indexB = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return split;
    }

    /**
     * Wraps rawEntry in an argument array for dispatch, which yields decodeEntry's Maybe result
     * cast to Iterable.
     */
    static Iterable parseParam(String rawEntry) {
        int i = indexB + 5;
        indexA = i % 128;
        int i2 = i % 2;
        Object[] objArr = {rawEntry};
        long currentTimeMillis = System.currentTimeMillis();
        if (i2 != 0) {
            Iterable iterable = (Iterable) dispatch(objArr, 458681935, -458681935, (int) currentTimeMillis);
            throw null;
        }
        Iterable iterable = (Iterable) dispatch(objArr, 458681935, -458681935, (int) currentTimeMillis);
        indexB = ((indexA + 43) % 128);
        return iterable;
    }

    static CharSequence formatEntry(Map.Entry entry) {
        int i = indexA + 11;
        indexB = i % 128;
        if (i % 2 == 0) {
            encodeEntry(entry);
            throw null;
        }
        CharSequence sequence = encodeEntry(entry);
        indexA = ((indexB + 47) % 128);
        return sequence;
    }

    /**
     * Splits the query on a string from decryptString and passes ParamDecoder.decoder with the
     * resulting array to TransformingIterable.dispatch. That Iterable then goes to
     * ConcatIterable.dispatch. String.split reads its argument as a regular expression and drops
     * trailing empty pieces.
     */
    static Iterable toIterable(String query) {
        indexB = ((indexA + 11) % 128);
        Object[] objArr = new Object[1];
        Object[] mapArgs = new Object[2];
        mapArgs[0] = ParamDecoder.decoder;
        int length = -TextUtils.lastIndexOf("", '0');
        Object[] objArr2 = new Object[1];
        decryptString("", length, objArr2);
        mapArgs[1] = query.split(((String) objArr2[0]).intern());
        objArr[0] = (Iterable) com.welrorel.protection.functional.TransformingIterable.dispatch(mapArgs, 1547575972, -1547575970,
                (int) System.currentTimeMillis());
        Iterable params = (Iterable) com.welrorel.protection.functional.ConcatIterable.dispatch(objArr, 181316525,
                -181316523, (int) System.currentTimeMillis());
        int i = indexA + 49;
        indexB = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return params;
    }

    private static Iterable decodeParam(String rawEntry) {
        return (Iterable) dispatch(new Object[]{rawEntry}, 458681935, -458681935, (int) System.currentTimeMillis());
    }

    /**
     * Expects args[0] as one raw query entry. A split with the expected part count is URL-decoded
     * with CharsetHolder.charset's name, paired by MapFactory.dispatch and wrapped by
     * Maybe.dispatch. A split with any other count, or an UnsupportedEncodingException, falls
     * through to Maybe.empty().
     */
    private static Object decodeEntry(Object[] args) {
        String rawEntry = (String) args[0];
        int i = indexB + 115;
        indexA = i % 128;
        decode: {
            String[] parts;
            if (i % 2 != 0) {
                int length = 0 / Gravity.getAbsoluteGravity(1, 1);
                Object[] objArr = new Object[1];
                decryptString("", length, objArr);
                parts = rawEntry.split(((String) objArr[0]).intern());
                if (parts.length != 4) {
                    break decode;
                }
            } else {
                int length = Gravity.getAbsoluteGravity(0, 0) + 1;
                Object[] objArr = new Object[1];
                decryptString("", length, objArr);
                parts = rawEntry.split(((String) objArr[0]).intern());
                if (parts.length != 2) {
                    break decode;
                }
            }
            int i2 = indexB + 61;
            indexA = i2 % 128;
            int i3 = i2 % 2;
            try {
                if (i3 != 0) {
                    Object[] entryArgs = new Object[1];
                    Object[] pairArgs = new Object[2];
                    String firstPart = parts[1];
                    Charset charset = CharsetHolder.charset;
                    pairArgs[0] = URLDecoder.decode(firstPart, charset.name());
                    pairArgs[1] = URLDecoder.decode(parts[1], charset.name());
                    entryArgs[0] = (Map.Entry) MapFactory.dispatch(pairArgs, -1539995838, 1539995838,
                            (int) System.currentTimeMillis());
                    return (com.welrorel.protection.functional.Maybe) com.welrorel.protection.functional.Maybe.dispatch(entryArgs,
                            -1653619229, 1653619229, (int) System.currentTimeMillis());
                }
                Object[] entryArgs = new Object[1];
                Object[] pairArgs = new Object[2];
                String firstPart = parts[0];
                Charset charset = CharsetHolder.charset;
                pairArgs[0] = URLDecoder.decode(firstPart, charset.name());
                pairArgs[1] = URLDecoder.decode(parts[1], charset.name());
                entryArgs[0] = (Map.Entry) MapFactory.dispatch(pairArgs, -1539995838, 1539995838,
                        (int) System.currentTimeMillis());
                return (com.welrorel.protection.functional.Maybe) com.welrorel.protection.functional.Maybe.dispatch(entryArgs,
                        -1653619229, 1653619229, (int) System.currentTimeMillis());
            } catch (UnsupportedEncodingException e) {
                // an undecodable pair yields the empty result below
            }
        }
        com.welrorel.protection.functional.Maybe empty = com.welrorel.protection.functional.Maybe.empty();
        int i2 = indexB + 125;
        indexA = i2 % 128;
        if (i2 % 2 != 0) {
            int i3 = 23 / 0;
        }
        return empty;
    }

    /**
     * Encodes a single key-value pair as a URL query string fragment ({@code "key=value"}).
     * Throws a {@link RuntimeException} on encoding failure.
     */
    static CharSequence encodeEntry(Map.Entry<String, String> entry) {
        // Key and value are each passed through URLEncoder.encode with CharsetHolder.charset's
        // name. For example, key "a b" and value "x&y" give a+b=x%26y.
        String encoded;
        try {
            StringBuilder builder = new StringBuilder();
            String key = entry.getKey();
            Charset charset = CharsetHolder.charset;
            encoded = builder.append(URLEncoder.encode(key, charset.name())).append('=')
                    .append(URLEncoder.encode(entry.getValue(), charset.name())).toString();
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        int i = indexB + 85;
        indexA = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return encoded;
    }

    /** Decodes an encoded string into {@code output[0]}. */
    private static void decryptString(String str, int i, Object[] output) {
        // Prepares chars with CipherState.transform, then from position 4 onward replaces each
        // char with the result of a reflectively found method. Only the chars after the first four
        // form output[0]. Those first four act as a rotating XOR key via position % 4; for
        // example, position 6 is XOR-ed with the char at index 2 and gets offset 2.
        try {
            stateB = (stateA + 69) % 128;
            char[] chars = str != null ? str.toCharArray() : null;
            CipherState engineState = new CipherState();
            char[] decryptedChars = CipherState.transform(magic ^ 0x41e24783d4028341L, chars, i);
            engineState.position = 4;
            while (true) {
                int position = engineState.position;
                if (position >= decryptedChars.length) {
                    break;
                }
                // engineState.position is set to 4 above and never changed in this method, so the
                // loop advances only through the second reflective call, which receives
                // engineState.
                stateB = (stateA + 107) % 128;
                int offset = engineState.offset = position - 4;
                long mixed = decryptedChars[position] ^ decryptedChars[position % 4];
                long offsetValue = offset;
                long key = magic;
                Throwable failure;
                step: {
                    Map methodCache;
                    char charValue;
                    try {
                        Object[] charArgs = new Object[3];
                        charArgs[2] = key;
                        charArgs[1] = offsetValue;
                        charArgs[0] = mixed;
                        methodCache = ReflectionCache.methods;
                        // The per-character method is looked up once and stored in the shared
                        // ReflectionCache.methods map under a fixed integer key, so later calls
                        // skip loadClass and getMethod.
                        Object method = methodCache.get(1437177620);
                        if (method == null) {
                            char c = (char) TextUtils.indexOf("", "", 0, 0);
                            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                            Class cls = (Class) ReflectionCache.loadClass(c,
                                    (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 31,
                                    Color.rgb(0, 0, 0) + 16779060);
                            byte b = (byte) 0;
                            byte b2 = (byte) b;
                            Object[] nameOutput = new Object[1];
                            decodeChars(b, b2, (byte) b2, nameOutput);
                            String methodName = (String) nameOutput[0];
                            Class[] parameterTypes = new Class[3];
                            Class<Long> longType = long.class;
                            parameterTypes[0] = longType;
                            parameterTypes[1] = longType;
                            parameterTypes[2] = longType;
                            method = cls.getMethod(methodName, parameterTypes);
                            methodCache.put(1437177620, method);
                        }
                        // The method takes three longs: the XOR-ed char, its offset from the first
                        // kept char, and magic. Its Character result is unboxed into the array.
                        charValue = (Character) ((Method) method).invoke(null, charArgs);
                    } catch (Throwable e) {
                        failure = e;
                        break step;
                    }
                    decryptedChars[position] = charValue;
                    try {
                        Object[] stepArgs = new Object[2];
                        stepArgs[1] = engineState;
                        stepArgs[0] = engineState;
                        // The second cached method gets engineState as both arguments and its
                        // result is ignored; after it the loop goes back to re-read position.
                        Object method = methodCache.get(-742108822);
                        if (method == null) {
                            method = ((Class) ReflectionCache.loadClass((char) (64168
                                    - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)),
                                    36 - (ViewConfiguration.getKeyRepeatDelay() >> 16),
                                    (ViewConfiguration.getDoubleTapTimeout() >> 16) + 356))
                                    .getMethod("", Object.class, Object.class);
                            methodCache.put(-742108822, method);
                        }
                        ((Method) method).invoke(null, stepArgs);
                        continue;
                    } catch (Throwable e) {
                        failure = e;
                    }
                }
                // Reflection wraps a thrown exception in InvocationTargetException, so its cause
                // is rethrown when present to surface the real failure; any other Throwable is
                // rethrown as is.
                Throwable cause = failure.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw failure;
            }
            output[0] = new String(decryptedChars, 4, decryptedChars.length - 4);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Builds length * 3 + 1 bytes. The first is 108 - key * 2, and each next one adds the
     * following keyBytes byte, read from index startIndex * 2 + 4 onward. For length 1, key 0 and
     * startIndex 0 that gives two bytes: 108, then 108 + keyBytes[4]. new String(bytes, 0) gives
     * each char a zero high byte.
     */
    private static void decodeChars(short length, short key, int startIndex, Object[] output) {
        int readIndex = startIndex * 2 + 4;
        int value = 108 - key * 2;
        int end = length * 3;
        byte[] source = keyBytes;
        byte[] result = new byte[end + 1];
        int index = -1;
        if (source == null) {
            value += readIndex++;
            index = -1;
        }
        while (true) {
            index++;
            result[index] = (byte) value;
            if (index == end) {
                output[0] = new String(result, 0);
                return;
            }
            byte b = source[readIndex];
            readIndex++;
            value = b + value;
        }
    }

    /**
     * Runs from the static initializer, so keyBytes is non-null by the time decodeChars reads it.
     */
    static void initKeys() {
        keyBytes = new byte[]{};
        keySeed = 190;
    }

    /**
     * The cast to T is erased and unchecked, so any Throwable, checked or not, is thrown without a
     * throws clause. The declared RuntimeException is never returned; callers write throw
     * rethrow(...) only so the path visibly ends.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
