/*
 * Performs one HTTP exchange for a ProtectedRequest and turns the reply into a DelegateConfig.
 * apply packs the instance and request for dispatch, which calls invoke and then fetch. fetch gets
 * a connection for the request URL from the instance's opener and hands it to execute. execute
 * sets 75-second timeouts, turns off redirect following, writes headers and an optional body, and
 * reads the normal or the error stream. It then packs the status code, a success flag, headers,
 * TLS details and body text into the result. Error messages are built at run time by decodeString,
 * which needs cipherKey and nameBytes set by the static initializer first.
 */
package app.tango.core;

import app.tango.o.setPreferKeepClear;
import app.tango.protection.CharsetHolder;
import app.tango.internal.ReflectionCache;
import app.tango.net.DelegateConfig;
import app.tango.net.HttpConnectionInfo;
import app.tango.protection.ProtectedRequest;
import app.tango.o.StreamUtils;
import android.graphics.PointF;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.welrorel.protection.functional.Maybe;
import com.welrorel.protection.functional.ThrowingFunction;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.cert.Certificate;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLException;

public final class HttpRequestFunction implements ThrowingFunction<ProtectedRequest, DelegateConfig, IOException> {
    /**
     * Byte table read by decodeName; set once by initNameTable in the static initializer.
     */
    private static byte[] nameBytes;
    private static int nameSeed;
    /**
     * Used twice by decodeString: XORed with a fixed mask for the first decrypt, and passed
     * unchanged to the per-character reflective call; set by initCipherKey.
     */
    private static long cipherKey;
    private static int decodeCounterA;
    private static int decodeCounterB;
    static int stateA;
    static int stateB;
    /**
     * Shared instance returned by defaultOpener, built once in the static initializer.
     */
    private static final ThrowingFunction<ProtectedRequest, DelegateConfig, IOException> DEFAULT_OPENER;
    /**
     * Both timeouts are 75 seconds converted to milliseconds, 75000, and are applied to each
     * connection in execute.
     */
    private static final int READ_TIMEOUT_MS;
    private static final int CONNECT_TIMEOUT_MS;
    /**
     * Produces the HttpURLConnection for a request URL; fetch calls it once per request. The
     * connection must not be connected yet, because execute still sets the method and properties,
     * which HttpURLConnection rejects after connecting.
     */
    private final ThrowingFunction<URL, HttpURLConnection, IOException> opener;

    static {
        // The name table and cipher key must be set before anything can reach decodeString, so
        // they are initialized ahead of building the default instance.
        initNameTable();
        decodeCounterA = 0;
        decodeCounterB = 1;
        stateA = 0;
        stateB = 1;
        initCipherKey();
        // The default instance uses setPreferKeepClear.protection as its URL opener.
        DEFAULT_OPENER = new HttpRequestFunction(setPreferKeepClear.protection);
        TimeUnit unit = TimeUnit.SECONDS;
        // TimeUnit gives 75000 here, so the int cast cannot lose any value.
        READ_TIMEOUT_MS = (int) unit.toMillis(75L);
        CONNECT_TIMEOUT_MS = (int) unit.toMillis(75L);
        int i = stateA + 3;
        stateB = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
    }

    /**
     * Only args is used; selector, key and seed have no effect on the result. args must be
     * {HttpRequestFunction, ProtectedRequest}, as apply builds it.
     */
    public static Object dispatch(Object[] args, int selector, int key, int seed) throws IOException {
        return invoke(args);
    }

    /**
     * Returns the shared instance created in the static initializer, so every caller gets the same
     * object.
     */
    public static ThrowingFunction<ProtectedRequest, DelegateConfig, IOException> defaultOpener() {
        int i = stateA + 123;
        int next = i % 128;
        stateB = next;
        if (i % 2 == 0) {
            throw null;
        }
        ThrowingFunction<ProtectedRequest, DelegateConfig, IOException> opener = DEFAULT_OPENER;
        next += 111;
        stateA = next % 128;
        return opener;
    }

    /**
     * Asks this instance's opener for a connection to request.url and hands the whole exchange to
     * execute; exceptions from either call propagate unchanged.
     */
    private DelegateConfig fetch(ProtectedRequest request) throws IOException {
        int i = stateB + 117;
        stateA = i % 128;
        int parity = i % 2;
        ThrowingFunction<URL, HttpURLConnection, IOException> opener = this.opener;
        if (parity != 0) {
            execute(opener.apply(request.url), request);
            throw null;
        }
        return execute(opener.apply(request.url), request);
    }

    /**
     * Runs one request on conn and disconnects it in the outer finally, whether the exchange
     * succeeds or throws. The order matters: HttpURLConnection accepts timeouts, the method,
     * headers and streaming mode only before it connects, and getOutputStream or getInputStream is
     * what connects it.
     */
    private static DelegateConfig execute(HttpURLConnection conn, ProtectedRequest request) throws IOException {
        conn.setReadTimeout(READ_TIMEOUT_MS);
        conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
        // Redirects are not followed, so a 3xx reply is returned as is, with its own code and
        // headers and with success false.
        conn.setInstanceFollowRedirects(false);
        try {
            // request.mode.method supplies the verb; setRequestMethod throws ProtocolException, an
            // IOException, for a name HttpURLConnection does not accept.
            conn.setRequestMethod(request.mode.method);
            // setRequestProperty replaces any earlier value for the same key, so each header name
            // ends up with at most one value.
            for (Map.Entry<String, String> entry : request.headers.entrySet()) {
                conn.setRequestProperty(entry.getKey(), entry.getValue());
                stateB = (stateA + 91) % 128;
            }
            // A present token is sent as the request body; when it is empty, no body is written
            // and doOutput stays off.
            Maybe<String> body = request.token;
            if (body.isPresent()) {
                stateA = (stateB + 111) % 128;
                conn.setDoOutput(true);
                // The byte length after encoding with CharsetHolder's charset sets the declared
                // length, not the character count: a 3-character string that encodes to 5 bytes
                // declares 5.
                byte[] bytes = body.orElseThrow().getBytes(CharsetHolder.charset);
                // Fixed-length mode sends a Content-Length equal to bytes.length and streams
                // without buffering the whole body.
                conn.setFixedLengthStreamingMode(bytes.length);
                try {
                    OutputStream out = conn.getOutputStream();
                    try {
                        out.write(bytes);
                    } catch (Throwable t) {
                        if (out != null) {
                            try {
                                out.close();
                            } catch (Throwable closeError) {
                                t.addSuppressed(closeError);
                            }
                        }
                        throw t;
                    }
                    int i = stateB + 73;
                    stateA = i % 128;
                    if (i % 2 != 0) {
                        out.close();
                        throw null;
                    }
                    out.close();
                } catch (NullPointerException e) {
                    String message = e.toString();
                    int offset = -1 - TextUtils.indexOf("", '0', 0, 0);
                    Object[] decoded = new Object[1];
                    decodeString("", offset, decoded);
                    if (!message.contains(((String) decoded[0]).intern())) {
                        throw e;
                    }
                    int offset2 = ExpandableListView.getPackedPositionChild(0L) + 1;
                    Object[] decoded2 = new Object[1];
                    decodeString("", offset2, decoded2);
                    throw new IOException(((String) decoded2[0]).intern(), e);
                }
            }
            InputStream responseStream;
            try {
                // getInputStream throws IOException for error statuses such as 404 or 500. The
                // error stream is then used, so the reply body still reaches the result, and the
                // call fails only when no error stream exists.
                responseStream = conn.getInputStream();
            } catch (IOException e) {
                responseStream = conn.getErrorStream();
                if (responseStream == null) {
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    int offset = 1 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
                    Object[] decoded = new Object[1];
                    decodeString("", offset, decoded);
                    throw new IOException(((String) decoded[0]).intern());
                }
            } catch (SecurityException e) {
                int offset = ViewConfiguration.getMaximumDrawingCacheSize() >> 24;
                Object[] decoded = new Object[1];
                decodeString("", offset, decoded);
                throw new IOException(((String) decoded[0]).intern(), e);
            } catch (RuntimeException e) {
                if (!(e.getCause() instanceof SSLException)) {
                    throw e;
                }
                int offset = ViewConfiguration.getKeyRepeatDelay() >> 16;
                Object[] decoded = new Object[1];
                decodeString("", offset, decoded);
                String message = ((String) decoded[0]).intern();
                throw new IOException(message, e.getCause());
            }
            DelegateConfig response;
            try {
                // The status code is read after a stream has been obtained, so it belongs to the
                // reply already received.
                int code = conn.getResponseCode();
                Maybe<HttpConnectionInfo> connectionInfo;
                // Cipher suite and server certificates exist only for HTTPS; a plain HTTP
                // connection gets an empty Maybe for connection info.
                if (conn instanceof HttpsURLConnection) {
                    HttpsURLConnection https = (HttpsURLConnection) conn;
                    Maybe<String> cipherSuite = Maybe.of(https.getCipherSuite());
                    Certificate[] certificates = https.getServerCertificates();
                    // An HttpConnectionInfo built from the cipher suite and certificates goes
                    // through Maybe.dispatch, and the result, cast to Maybe, becomes the TLS
                    // detail of the response.
                    connectionInfo = (Maybe<HttpConnectionInfo>) Maybe.dispatch(new Object[]{new HttpConnectionInfo(cipherSuite, certificates)},
                            -1653619229, 1653619229, (int) System.currentTimeMillis());
                    stateA = (stateB + 5) % 128;
                } else {
                    connectionInfo = Maybe.empty();
                }
                // Only the 2xx range counts as success: 200 and 299 do, while 199, 300 and 404 do
                // not.
                boolean success = code >= 200 && code < 300;
                Map<String, List<String>> headers = conn.getHeaderFields();
                // The stream in use, normal or error, is passed to StreamUtils.dispatch, and its
                // String result becomes the body text.
                String responseBody = (String) StreamUtils.dispatch(new Object[]{responseStream},
                        1588195766, -1588195766, (int) System.currentTimeMillis());
                response = DelegateConfig.create(code, success, headers, connectionInfo, responseBody);
            } finally {
                responseStream.close();
            }
            return response;
        } finally {
            conn.disconnect();
        }
    }

    /**
     * Static entry point that forwards url to openConnection and returns its connection.
     */
    public static HttpURLConnection access$3300(URL url) throws IOException {
        int i = stateA + 41;
        stateB = i % 128;
        if (i % 2 == 0) {
            openConnection(url);
            throw null;
        }
        HttpURLConnection connection = openConnection(url);
        stateA = (stateB + 101) % 128;
        return connection;
    }

    @Override
    public final DelegateConfig apply(ProtectedRequest request) throws IOException {
        return (DelegateConfig) dispatch(new Object[]{this, request}, -1385031255, 1385031255, System.identityHashCode(this));
    }

    /**
     * Private, so the only instance this class creates is DEFAULT_OPENER in the static
     * initializer.
     */
    private HttpRequestFunction(ThrowingFunction<URL, HttpURLConnection, IOException> opener) {
        this.opener = opener;
    }

    static void initCipherKey() {
        cipherKey = 631585835947586585L;
    }

    /**
     * The cast needs an http or https URL; any other scheme gives a connection that is not an
     * HttpURLConnection and fails with ClassCastException.
     */
    static HttpURLConnection openConnection(URL url) throws IOException {
        int i = stateA + 89;
        stateB = i % 128;
        int parity = i % 2;
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        if (parity == 0) {
            int unused = 83 / 0;
        }
        return connection;
    }

    // Decodes an encrypted string starting at the given offset and stores it in out[0].
    private static void decodeString(String encoded, int offset, Object[] out) {
        try {
            char[] chars = encoded != null ? encoded.toCharArray() : null;
            DecodeState state = new DecodeState();
            // The whole input is first decrypted with cipherKey XOR a fixed mask. The first four
            // chars of that output then act as a rotating key and are dropped from the final
            // string.
            char[] decoded = DecodeState.decrypt(cipherKey ^ 0x41e24783d4028341L, chars, offset);
            state.index = 4;
            // Each char from index 4 on is XORed with one of the first four (index % 4). It is
            // then passed, with its zero-based position and cipherKey, to a reflectively loaded
            // static method whose char result replaces it.
            while (true) {
                int index = state.index;
                if (index >= decoded.length) {
                    break;
                }
                decodeCounterB = (decodeCounterA + 39) % 128;
                int position = state.offset = index - 4;
                long value = decoded[index] ^ decoded[index % 4];
                long longPosition = position;
                long key = cipherKey;
                Map cache;
                char decodedChar;
                try {
                    Object[] args = new Object[3];
                    args[2] = key;
                    args[1] = longPosition;
                    args[0] = value;
                    cache = ReflectionCache.methods;
                    // Methods are looked up once and kept in ReflectionCache.methods under fixed
                    // integer keys, so later calls skip class loading and getMethod.
                    Object method = cache.get(1437177620);
                    if (method == null) {
                        Class type = (Class) ReflectionCache.loadClass((char) (ViewConfiguration.getLongPressTimeout()
                                >> 16), 31 - (byte) KeyEvent.getModifierMetaStateMask(),
                                (byte) KeyEvent.getModifierMetaStateMask() + 1845);
                        byte zero = (byte) 0;
                        byte minusOne = (byte) (zero - 1);
                        Object[] nameOut = new Object[1];
                        decodeName(zero, minusOne, (byte) (minusOne + 1), nameOut);
                        String name = (String) nameOut[0];
                        method = type.getMethod(name, long.class, long.class, long.class);
                        cache.put(1437177620, method);
                    }
                    decodedChar = (Character) ((Method) method).invoke(null, args);
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                decoded[index] = decodedChar;
                try {
                    Object[] args = new Object[2];
                    // A second cached method gets the shared state object in both argument slots.
                    // It must advance state.index, since nothing else in the loop changes it and
                    // the loop would not end otherwise.
                    args[1] = state;
                    args[0] = state;
                    Object method = cache.get(-742108822);
                    if (method == null) {
                        float length = PointF.length(0.0F, 0.0F);
                        method = ((Class) ReflectionCache.loadClass((char) (64168
                                - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1)), 36 - View.resolveSize(0, 0),
                                356 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)))
                                .getMethod("", Object.class, Object.class);
                        cache.put(-742108822, method);
                    }
                    ((Method) method).invoke(null, args);
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
            }
            // The first four chars are dropped, and the rest form the decoded text.
            String result = new String(decoded, 4, decoded.length - 4);
            decodeCounterA = (decodeCounterB + 59) % 128;
            out[0] = result;
        } catch (Throwable t) {
            // rethrow lets any checked Throwable leave this method without being declared.
            throw rethrow(t);
        }
    }

    // Builds a short name from the byte table and stores it in out[0].
    private static void decodeName(byte lengthSeed, int positionSeed, byte valueSeed, Object[] out) {
        // With the arguments decodeString passes, (0, -1, 0), count is 0. So result holds one byte
        // and last is 0, and the loop stores the starting value and returns on its first pass
        // without reading the table.
        byte[] table = nameBytes;
        int value = valueSeed * 4 + 108;
        int count = lengthSeed * 3;
        int position = positionSeed + 4;
        byte[] result = new byte[1 - count];
        int last = 0 - count;
        int index;
        if (table == null) {
            index = 0;
            value = position + -last;
        } else {
            index = 0;
        }
        while (true) {
            result[index] = (byte) value;
            position++;
            if (index == last) {
                // new String(bytes, hibyte) puts hibyte into the upper 8 bits of each char; with
                // 0, each byte maps to the char of its unsigned value, 0 to 255.
                out[0] = new String(result, 0);
                return;
            }
            index++;
            value += -table[position];
        }
    }

    /**
     * Unpacks {function, request}, runs fetch on that instance and returns its response.
     */
    private static Object invoke(Object[] args) throws IOException {
        HttpRequestFunction function = (HttpRequestFunction) args[0];
        Object request = args[1];
        int i = stateA + 49;
        stateB = i % 128;
        int parity = i % 2;
        DelegateConfig response = function.fetch((ProtectedRequest) request);
        if (parity == 0) {
            int unused = 44 / 0;
        }
        stateB = (stateA + 33) % 128;
        return response;
    }

    /**
     * Called first in the static initializer, so the table is in place before any decoding can
     * happen.
     */
    static void initNameTable() {
        nameBytes = new byte[]{};
        nameSeed = 124;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
