/*
 * Creates Protection instances that produce string tokens from a background-refreshed cache of
 * results, and provides the static error-handler table used while those results are resolved. The
 * public factories fill in defaults and open a shared-preferences store, a device-context
 * collector and a TokenFetcher, then pass everything to the package-private factory, which wraps
 * the fetcher in a RefreshingCache. getToken delivers a token asynchronously through
 * TokenResultReceiver, and blockingGetToken reads it in place; both turn the cached result into a
 * string through handleToken. Paths, preference names and log text are built at runtime by
 * decodeString, whose helpers read sharedKeyBytes and encodedInts, so the static initializer fills
 * both before its first decode.
 */
package com.welrorel.protection.android;

import app.tango.protection.CharsetHolder;
import app.tango.internal.CipherState;
import app.tango.internal.ReflectionCache;
import android.accounts.AccountManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import app.tango.o.setOnLongClickListener;
import app.tango.o.setOnScrollChangeListener;
import app.tango.protection.RefreshingCache;
import app.tango.protection.TextCodec;
import app.tango.internal.DurationTracker;
import app.tango.o.ProtectedHandler;
import app.tango.guard.PayloadEncoder;
import app.tango.core.HttpRequestFunction;
import app.tango.protection.ExecutorReceiver;
import app.tango.o.PassThrough;
import app.tango.security.KeyedSerializer;
import app.tango.security.ModelSerializer;
import app.tango.protection.ProtectedRequest;
import app.tango.net.DelegateConfig;
import app.tango.security.MappedStorage;
import app.tango.security.SharedPreferencesStorage;
import app.tango.security.SerializationException;
import app.tango.security.SerializedData;
import app.tango.security.SettingsParser;
import app.tango.security.TokenFetcher;
import app.tango.o.UrlUtils;

import com.welrorel.protection.functional.Receiver;
import com.welrorel.protection.functional.TokenSupplier;
import com.welrorel.protection.functional.ThrowingFunction;
import com.welrorel.protection.functional.BiResultFunction;
import com.welrorel.protection.functional.Result;
import com.welrorel.protection.model.InternalFailureException;
import com.welrorel.protection.model.NetworkFailureException;
import com.welrorel.protection.model.ProtectionException;
import com.welrorel.protection.model.access000;
import com.welrorel.protection.model.createDefaultErrorHandlerMap;
import com.welrorel.protection.model.lambdaprotection3;
import com.welrorel.protection.model.setSubclassErrorHandlingOn;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class Protection {
    /**
     * Byte source for decodeMethodName, which reads it from index i1 + 5 onward; decodeString also
     * reads its element 1 to build arguments for that method. initStaticKeys must run before any
     * string is decoded.
     */
    private static byte[] sharedKeyBytes;

    // Counters updated on most calls; their parity selects branches.
    static int stateCounter;

    /**
     * Paired with stateCounter: each one is rewritten from the other plus a constant, modulo 128,
     * so both stay in 0..127.
     */
    static int stateIndex;

    /**
     * The RefreshingCache that holds the latest token result. getToken passes it to
     * RefreshingCache.dispatch together with a callback, and blockingGetToken reads from it
     * directly.
     */
    private final RefreshingCache<Result<access000, ProtectionException>> errorHandler;
    /**
     * Receives the combined value that acceptResult builds from a result and an access000; the
     * package-private factory supplies a ResultForwarder here.
     */
    private final Receiver<setSubclassErrorHandlingOn<access000>> resultReceiver;
    /**
     * Turns a successful access000 into the returned token string inside handleToken. The
     * constructor builds it from TokenStamper fed by an unseeded Random, so each instance draws
     * its own random ints.
     */
    private final com.welrorel.protection.functional.Transformer<access000, String> tokenSource;
    /**
     * Key passed to KeyedSerializer in findScaleFactory; the static initializer builds it once
     * from a decoded string.
     */
    private static final com.welrorel.protection.model.lambdahandleToken5 defaultKey;

    /**
     * Static map from throwable class to handler, shared by every Protection instance.
     * resolveResult reads it when an Error or other non-Exception throwable escapes. The code
     * shown adds no synchronization around puts, removes and reads.
     */
    private static final HashMap<Class<?>, ErrorHandler> errorHandlers;
    /**
     * false means resolveResult looks up the exact class of the throwable. true means it takes the
     * first key that is a superclass of it, in HashMap iteration order, so with overlapping keys
     * the chosen handler is not fixed.
     */
    private static boolean subclassErrorHandling;
    private static int keyOffset;
    /**
     * Key schedule for decodeString. Each element goes through a reflected int-to-int method
     * before use, and the Feistel rounds index the result from 0 through 17.
     */
    private static int[] encodedInts;
    /**
     * Counters advanced only inside decodeString; they do not touch stateCounter or stateIndex.
     */
    private static int stateA;
    private static int stateB;

    static {
        // Both key arrays must be set before decodeString runs below, because decodeString reads
        // encodedInts and decodeMethodName reads sharedKeyBytes.
        initStaticKeys();
        stateA = 0;
        stateB = 1;
        stateCounter = 0;
        stateIndex = 1;
        initEncodedInts();
        ViewConfiguration.getZoomControlsTimeout();
        ImageFormat.getBitsPerPixel(0);
        int[] iArr = {};
        Object[] objArr = new Object[1];
        // getScrollDefaultDelay() >> 16 is 0 for any delay under 65536 ms, so the requested length
        // is 178 chars.
        decodeString(iArr, ((ViewConfiguration.getScrollDefaultDelay() >> 16) + 178), objArr);
        defaultKey = new com.welrorel.protection.model.lambdahandleToken5(((String) objArr[0]).intern());
        // Starts with a single entry that maps UnsatisfiedLinkError to a ReceiverErrorHandler;
        // addErrorHandler and removeErrorHandler change it afterwards.
        errorHandlers = createDefaultErrorHandlerMap();
        // Starts with exact-class matching, so a subclass of a registered throwable is not handled
        // until setSubclassErrorHandlingOn(true) is called.
        subclassErrorHandling = false;
        int i = stateIndex + 111;
        stateCounter = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
    }

    static void initEncodedInts() {
        encodedInts = new int[]{};
    }

    /**
     * Reads only objArr[0], casts it to access000 and returns accessToString of it; the three int
     * arguments are not read on this path.
     */
    public static Object dispatch(Object[] objArr, int i, int i2, int i3) {
        access000 token = (access000) objArr[0];
        stateIndex = (stateCounter + 69) % 128;
        String str = accessToString(token);
        stateCounter = (stateIndex + 1) % 128;
        return str;
    }

    /**
     * Default factory: it uses the default HTTP opener, elapsed-realtime timestamps and
     * MessageForwarder for log lines, and passes no settings and no activity monitoring.
     */
    public static Protection protection(Context context, URL url) {
        stateIndex = (stateCounter + 89) % 128;
        Protection protection2 = protection(context, url, HttpRequestFunction.defaultOpener(), ElapsedRealtimeSupplier.INSTANCE, MessageForwarder.INSTANCE, com.welrorel.protection.functional.Maybe.empty(), false);
        stateIndex = (stateCounter + 47) % 128;
        return protection2;
    }

    /**
     * Wraps the two callbacks in a TokenResultReceiver and pairs it with executor through
     * ExecutorReceiver.dispatch. It then hands the cache and that wrapped receiver to
     * RefreshingCache.dispatch. Once a result reaches TokenResultReceiver, a token string goes to
     * receiver, a NetworkFailureException goes to receiver2, and an InternalFailureException still
     * goes to receiver, as a string built from its stack trace.
     */
    public final void getToken(Receiver<String> receiver, Receiver<NetworkFailureException> receiver2, Executor executor) {
        RefreshingCache<Result<access000, ProtectionException>> provider = errorHandler;
        Object[] objArr = new Object[2];
        objArr[0] = provider;
        Object[] objArr2 = new Object[2];
        objArr2[0] = new TokenResultReceiver(receiver, receiver2);
        objArr2[1] = executor;
        objArr[1] = (Receiver) ExecutorReceiver.dispatch(objArr2, -658426055, 658426056, (int) System.currentTimeMillis());
        RefreshingCache.dispatch(objArr, -2051780493, 2051780493, System.identityHashCode(provider));
        stateCounter = (stateIndex + 59) % 128;
    }

    /**
     * Accessor used from outside the class; it routes the token through dispatch, so the result is
     * accessToString(token).
     */
    static String access$3300(access000 token) {
        return (String) dispatch(new Object[]{token}, -1377491468, 1377491468, (int) System.currentTimeMillis());
    }

    /**
     * Accessor for createSettingsFromString; a string that fails to parse yields an empty Maybe
     * rather than an exception.
     */
    static com.welrorel.protection.functional.Maybe access$3400(String str) {
        stateCounter = (stateIndex + 79) % 128;
        com.welrorel.protection.functional.Maybe settings = createSettingsFromString(str);
        int i = stateIndex + 103;
        stateCounter = i % 128;
        if (i % 2 != 0) {
            int i2 = 76 / 0;
        }
        return settings;
    }

    /**
     * Accessor that serializes its argument with defaultKey through findScaleFactory.
     */
    static SerializedData access$3500(lambdaprotection3 lambdaprotection32) {
        stateIndex = (stateCounter + 85) % 128;
        SerializedData data = findScaleFactory(lambdaprotection32);
        stateIndex = (stateCounter + 117) % 128;
        return data;
    }

    /**
     * Accessor for the instance method acceptResult; it gives other classes a way to feed a result
     * and its access000 into resultReceiver.
     */
    static void access$3600(Protection protection2, setSubclassErrorHandlingOn result, access000 healthEvent) {
        int i = stateCounter + 45;
        stateIndex = i % 128;
        int i2 = i % 2;
        protection2.acceptResult(result, healthEvent);
        if (i2 == 0) {
            throw null;
        }
        stateCounter = (stateIndex + 37) % 128;
    }

    /**
     * Accessor for resolveResult; it takes the same six values that the package-private factory
     * gives DeferredProtection.
     */
    static setSubclassErrorHandlingOn access$3700(com.welrorel.protection.functional.Transformer tokenRequest, TokenSupplier cachedToken, Receiver receiver, boolean loggingEnabled, Receiver logger, TokenSupplier timeSupplier) {
        stateCounter = (stateIndex + 79) % 128;
        setSubclassErrorHandlingOn result = resolveResult(tokenRequest, cachedToken, receiver, loggingEnabled, logger, timeSupplier);
        stateCounter = (stateIndex + 67) % 128;
        return result;
    }

    /**
     * Accessor for logResult; nothing is logged unless loggingEnabled is true.
     */
    static void access$3800(boolean loggingEnabled, Receiver logger, TokenSupplier timeSupplier, setSubclassErrorHandlingOn result) {
        int i = stateCounter + 79;
        stateIndex = i % 128;
        int i2 = i % 2;
        logResult(loggingEnabled, logger, timeSupplier, result);
        if (i2 == 0) {
            int i3 = 77 / 0;
        }
        int i3 = stateIndex + 35;
        stateCounter = i3 % 128;
        if (i3 % 2 != 0) {
            int i4 = 82 / 0;
        }
    }

    /**
     * The key passes through PassThrough.dispatch and is wrapped in a createDefaultErrorHandlerMap
     * model and then in a present Maybe. Because the package-private factory sets loggingEnabled
     * from settings.isPresent(), supplying a mobile key is what turns on log output through
     * MessageForwarder.
     */
    public static Protection protection(Context context, URL url, final String mobileKey) {
        Protection protection2 = protection(context, url, HttpRequestFunction.defaultOpener(), ElapsedRealtimeSupplier.INSTANCE, MessageForwarder.INSTANCE, (com.welrorel.protection.functional.Maybe) com.welrorel.protection.functional.Maybe.dispatch(new Object[]{new createDefaultErrorHandlerMap((String) PassThrough.dispatch(new Object[]{mobileKey}, -1210415892, 1210415892, (int) System.currentTimeMillis()))}, -1653619229, 1653619229, (int) System.currentTimeMillis()), false);
        int i = stateIndex + 59;
        stateCounter = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return protection2;
    }

    /**
     * Same defaults as the two-argument factory, except that activityMonitoringEnabled is passed
     * on. It only has an effect when setOnLongClickListener.forContext yields a monitor.
     */
    public static Protection protection(Context context, URL url, boolean activityMonitoringEnabled) {
        stateIndex = (stateCounter + 15) % 128;
        Protection protection2 = protection(context, url, HttpRequestFunction.defaultOpener(), ElapsedRealtimeSupplier.INSTANCE, MessageForwarder.INSTANCE, com.welrorel.protection.functional.Maybe.empty(), activityMonitoringEnabled);
        stateCounter = (stateIndex + 49) % 128;
        return protection2;
    }

    /**
     * Assembles the full object graph. It appends a decoded path to url and opens a private
     * shared-preferences store under a decoded name. It builds one DurationTracker that the
     * collector, the ProtectedHandler and the TokenFetcher all share, and an optional activity
     * reporter.
     */
    private static Protection protection(Context context, URL url, ThrowingFunction<ProtectedRequest, DelegateConfig, IOException> networkClient, TokenSupplier<Long> timeSupplier, Receiver<String> receiver, com.welrorel.protection.functional.Maybe<createDefaultErrorHandlerMap> settings, boolean activityMonitoringEnabled) {
        stateCounter = (stateIndex + 5) % 128;
        int[] iArr = {};
        Object[] objArr = new Object[1];
        // getLongPressTimeout() >> 16 is 0 for any timeout under 65536 ms, so 29 chars of the
        // decoded path are kept.
        decodeString(iArr, ((ViewConfiguration.getLongPressTimeout() >> 16) + 29), objArr);
        URL appendPath = UrlUtils.rebuildUrl(url, ((String) objArr[0]).intern());
        Object[] objArr3 = new Object[4];
        Context applicationContext = context.getApplicationContext();
        int[] iArr2 = {};
        Object[] objArr2 = new Object[1];
        // TextUtils.getOffsetAfter on an empty string at offset 0 returns 0, giving a
        // preference-file name length of 11. The mode argument 0 is Context.MODE_PRIVATE.
        decodeString(iArr2, (TextUtils.getOffsetAfter("", 0) + 11), objArr2);
        objArr3[0] = applicationContext.getSharedPreferences(((String) objArr2[0]).intern(), 0);
        objArr3[1] = TokenFormatter.INSTANCE;
        objArr3[2] = StringConverter.INSTANCE;
        int[] iArr3 = {};
        Object[] objArr4 = new Object[1];
        // ImageFormat.getBitsPerPixel(0) is -1 for the UNKNOWN format, so the storage key length
        // is 10 - (-1) = 11.
        decodeString(iArr3, (10 - ImageFormat.getBitsPerPixel(0)), objArr4);
        objArr3[3] = ((String) objArr4[0]).intern();
        // The same store is passed twice to the package-private factory, once as the receiver of
        // fresh tokens and once as the cachedToken supplier. A token saved after one fetch is
        // therefore the cached input to the next.
        MappedStorage preferenceStore = (MappedStorage) SharedPreferencesStorage.dispatch(objArr3, -126773539, 126773543, (int) System.currentTimeMillis());
        DurationTracker collectorContext = (DurationTracker) DurationTracker.dispatch(new Object[0], 1442935812, -1442935811, (int) System.currentTimeMillis());
        // The reporter stays empty unless a monitor exists for this context and the caller enabled
        // monitoring; either condition alone leaves it empty.
        com.welrorel.protection.functional.Maybe<setOnLongClickListener> activityMonitor = setOnLongClickListener.forContext(context).toMaybe();
        com.welrorel.protection.functional.Maybe activityReporter = com.welrorel.protection.functional.Maybe.empty();
        if (activityMonitor.isPresent()) {
            int i = stateCounter + 87;
            stateIndex = i % 128;
            if (i % 2 == 0) {
                throw null;
            }
            if (activityMonitoringEnabled) {
                activityReporter = (com.welrorel.protection.functional.Maybe) com.welrorel.protection.functional.Maybe.dispatch(new Object[]{new setOnScrollChangeListener(activityMonitor.orElseThrow())}, -1653619229, 1653619229, (int) System.currentTimeMillis());
                stateCounter = (stateIndex + 125) % 128;
            } else {
                activityReporter = com.welrorel.protection.functional.Maybe.empty();
            }
        }
        // The cache refreshes on its own single-thread executor, while TokenModelProvider gets a
        // separate fixed pool of three threads. The collector receives the application context
        // together with its content resolver, resources, package manager and AccountManager.
        Protection protection2 = protection(Executors.newSingleThreadExecutor(), TokenFetcher.create(new TokenModelProvider(context, Executors.newFixedThreadPool(3)), networkClient, appendPath, (BiResultFunction) PayloadEncoder.dispatch(new Object[0], -2085710833, 2085710838, (int) System.currentTimeMillis()), PayloadFormatter.INSTANCE, timeSupplier, receiver, settings, lambdacreateDefaultErrorHandlerMap6.d_(applicationContext, applicationContext.getContentResolver(), applicationContext.getResources(), applicationContext.getPackageManager(), AccountManager.get(applicationContext), collectorContext), new ProtectedHandler(collectorContext), collectorContext, activityReporter), preferenceStore, preferenceStore, timeSupplier, receiver, settings);
        stateCounter = (stateIndex + 63) % 128;
        return protection2;
    }

    static Protection protection(Executor executor, com.welrorel.protection.functional.Transformer<com.welrorel.protection.functional.Maybe<access000>, setSubclassErrorHandlingOn<Result<access000, ProtectionException>>> tokenRequest, Receiver<access000> receiver, TokenSupplier<com.welrorel.protection.functional.Maybe<access000>> cachedToken, TokenSupplier<Long> timeSupplier, Receiver<String> logger, com.welrorel.protection.functional.Maybe<createDefaultErrorHandlerMap> settings) {
        // Logging depends only on whether settings is present; the settings contents are not read
        // here.
        boolean loggingEnabled = settings.isPresent();
        RefreshingCache provider = new RefreshingCache<>(new DeferredProtection(tokenRequest, cachedToken, receiver, loggingEnabled, logger, timeSupplier), executor, timeSupplier);
        // The cache built just above is passed through RefreshingCache.dispatch, and the object
        // that call returns is what the instance keeps, not the raw cache.
        RefreshingCache provider2 = (RefreshingCache) RefreshingCache.dispatch(new Object[]{provider}, 1084076172, -1084076169, System.identityHashCode(provider));
        // Gets the same logging switch, logger and clock as the cache, so fetch logging and result
        // logging are on or off together.
        ResultForwarder listener = new ResultForwarder(loggingEnabled, logger, timeSupplier);
        Protection protection2 = new Protection(provider2, listener);
        stateIndex = (stateCounter + 45) % 128;
        return protection2;
    }

    /**
     * Accessor for logAndReturnTrue.
     */
    static boolean access$3900(Receiver receiver, Throwable orig) {
        int i = stateIndex + 111;
        stateCounter = i % 128;
        if (i % 2 != 0) {
            logAndReturnTrue(receiver, orig);
            throw null;
        }
        return logAndReturnTrue(receiver, orig);
    }

    /**
     * Private constructor; instances come only from the static factories, which supply the cache
     * and the result receiver.
     */
    private Protection(RefreshingCache<Result<access000, ProtectionException>> errorHandler2, Receiver<setSubclassErrorHandlingOn<access000>> receiver) {
        errorHandler = errorHandler2;
        resultReceiver = receiver;
        Random random = new Random();
        tokenSource = TokenStamper.create(new RandomIntSupplier(random));
    }

    // Decrypts the packed ints of iArr with the key schedule in encodedInts and stores the first i chars in objArr[0].
    private static void decodeString(int[] iArr, int i, Object[] objArr) {
        // Any failure below, including a checked exception from a reflected call, leaves through
        // rethrow without being declared.
        try {
            CipherState state = new CipherState();
            char[] cArr = new char[4];
            // The output buffer holds two chars per input int, because each 32-bit int is split
            // into two 16-bit chars.
            char[] cArr2 = new char[iArr.length * 2];
            int[] keys = encodedInts;
            Throwable failure;
            failed: {
                // Each key word is passed through a reflected static int-to-int method. The Method
                // is found once and cached in ReflectionCache.methods under a fixed int key, so
                // later calls skip the class load and the name decoding.
                if (keys != null) {
                    stateA = (stateB + 113) % 128;
                    int length = keys.length;
                    int[] decoded = new int[length];
                    for (int i2 = 0; i2 < length; i2++) {
                        int key = keys[i2];
                        int value;
                        try {
                            Object[] args = {key};
                            Map methods = ReflectionCache.methods;
                            Object method = methods.get(-1508516446);
                            if (method == null) {
                                Class cls = (Class) ReflectionCache.loadClass((char) (Color.green(0) + 11039),
                                        (android.os.Process.getThreadPriority(0) + 20 >> 6) + 31,
                                        View.getDefaultSize(0, 0) + 501);
                                byte b = sharedKeyBytes[1];
                                byte b1 = (byte) (b + 1);
                                Object[] name = new Object[1];
                                decodeMethodName(b1, (byte) b1, (byte) b, name);
                                method = cls.getMethod((String) name[0], int.class);
                                methods.put(-1508516446, method);
                            }
                            value = (Integer) ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            failure = e;
                            break failed;
                        }
                        decoded[i2] = value;
                    }
                    keys = decoded;
                }
                // roundKeys is sized from the first decoded copy and filled from a second,
                // separately decoded copy of the same array.
                int length = keys.length;
                int[] roundKeys = new int[length];
                int[] keys2 = encodedInts;
                if (keys2 != null) {
                    stateA = (stateB + 11) % 128;
                    int length2 = keys2.length;
                    int[] decoded = new int[length2];
                    for (int i2 = 0; i2 < length2; i2++) {
                        int key = keys2[i2];
                        int value;
                        try {
                            Object[] args = {key};
                            Map methods = ReflectionCache.methods;
                            Object method = methods.get(-1508516446);
                            if (method == null) {
                                char c = (char) (View.resolveSize(0, 0) + 11039);
                                long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                                Class cls = (Class) ReflectionCache.loadClass(c,
                                        (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 30,
                                        501 - View.getDefaultSize(0, 0));
                                byte b = sharedKeyBytes[1];
                                byte b1 = (byte) (b + 1);
                                Object[] name = new Object[1];
                                decodeMethodName(b1, (byte) b1, (byte) b, name);
                                method = cls.getMethod((String) name[0], int.class);
                                methods.put(-1508516446, method);
                            }
                            value = (Integer) ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            failure = e;
                            break failed;
                        }
                        decoded[i2] = value;
                    }
                    keys2 = decoded;
                }
                System.arraycopy(keys2, 0, roundKeys, 0, length);
                // The block loop ends only when state.position reaches iArr.length. Nothing in
                // this method advances position after setting it to 0, so the reflected call at
                // the end of each block is what moves it on.
                state.position = 0;
                blocks: while (true) {
                    int i2 = state.position;
                    if (i2 >= iArr.length) {
                        // Only the first i chars of the decoded buffer are kept; the rest is
                        // discarded.
                        objArr[0] = new String(cArr2, 0, i);
                        return;
                    }
                    // A block is two consecutive ints. The first becomes state.left and the second
                    // state.right, each rebuilt from its high and low 16-bit halves.
                    int i3 = iArr[i2];
                    char c = cArr[0] = (char) (i3 >> 16);
                    char c1 = cArr[1] = (char) i3;
                    char c2 = cArr[2] = (char) (iArr[i2 + 1] >> 16);
                    i2++;
                    char c3 = cArr[3] = (char) iArr[i2];
                    state.left = (c << 16) + c1;
                    state.right = (c2 << 16) + c3;
                    // reverseKeys runs once before the rounds and once after the block, so the two
                    // calls pair up for every block.
                    CipherState.reverseKeys(roundKeys);
                    int round = 0;
                    // Feistel rounds: XOR left with the round key, mix it with roundFunction, and
                    // pass the mix to a reflected method whose return value becomes the new right
                    // half while the old right half becomes the left.
                    while (round < 16) {
                        int i4 = stateB + 97;
                        stateA = i4 % 128;
                        if (i4 % 2 != 0) {
                            int mixed = CipherState.roundFunction(state.left ^= roundKeys[round]);
                            int value;
                            try {
                                Object[] args = new Object[4];
                                args[3] = state;
                                args[2] = state;
                                args[1] = mixed;
                                args[0] = state;
                                Map methods = ReflectionCache.methods;
                                Object method = methods.get(-1983926207);
                                if (method == null) {
                                    Class cls = (Class) ReflectionCache.loadClass((char) (Color.rgb(0, 0, 0)
                                            + 16777216), 34 - TextUtils.indexOf("", '0', 0, 0),
                                            Drawable.resolveOpacity(0, 0) + 1576);
                                    byte b = sharedKeyBytes[1];
                                    byte b1 = (byte) -b;
                                    Object[] name = new Object[1];
                                    decodeMethodName(b1, (byte) (b1 - 1), (byte) b, name);
                                    method = cls.getMethod((String) name[0], Object.class, int.class, Object.class,
                                            Object.class);
                                    methods.put(-1983926207, method);
                                }
                                value = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable e) {
                                failure = e;
                                break blocks;
                            }
                            state.left = state.right;
                            state.right = value;
                            round += 24;
                            continue;
                        }
                        int mixed = CipherState.roundFunction(state.left ^= roundKeys[round]);
                        int value;
                        try {
                            Object[] args = new Object[4];
                            args[3] = state;
                            args[2] = state;
                            args[1] = mixed;
                            args[0] = state;
                            Map methods = ReflectionCache.methods;
                            Object method = methods.get(-1983926207);
                            if (method == null) {
                                Class cls = (Class) ReflectionCache.loadClass((char) (TextUtils.indexOf("", '0', 0, 0)
                                        + 1), (ViewConfiguration.getScrollDefaultDelay() >> 16) + 35,
                                        1576 - View.combineMeasuredStates(0, 0));
                                byte b = sharedKeyBytes[1];
                                byte b1 = (byte) -b;
                                Object[] name = new Object[1];
                                decodeMethodName(b1, (byte) (b1 - 1), (byte) b, name);
                                method = cls.getMethod((String) name[0], Object.class, int.class, Object.class, Object.class);
                                methods.put(-1983926207, method);
                            }
                            value = (Integer) ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            failure = e;
                            break blocks;
                        }
                        state.left = state.right;
                        state.right = value;
                        round++;
                    }
                    // Undoes the swap from the last round, then whitens the halves with
                    // roundKeys[16] and roundKeys[17]. That is why the schedule needs at least 18
                    // entries.
                    int i5 = state.left;
                    int i6 = state.left = state.right;
                    state.right = i5;
                    int i7 = i5 ^ roundKeys[16];
                    state.right = i7;
                    int i8 = i6 ^ roundKeys[17];
                    state.left = i8;
                    // Unsigned shifts split each half back into two 16-bit chars, high half first.
                    cArr[0] = (char) (i8 >>> 16);
                    cArr[1] = (char) i8;
                    cArr[2] = (char) (i7 >>> 16);
                    cArr[3] = (char) i7;
                    CipherState.reverseKeys(roundKeys);
                    int i9 = state.position;
                    // position counts ints, so a two-int block starting at position p fills chars
                    // 2p through 2p+3.
                    cArr2[i9 * 2] = cArr[0];
                    cArr2[i9 * 2 + 1] = cArr[1];
                    cArr2[i9 * 2 + 2] = cArr[2];
                    cArr2[i9 * 2 + 3] = cArr[3];
                    try {
                        Object[] args = new Object[2];
                        args[1] = state;
                        args[0] = state;
                        Map methods = ReflectionCache.methods;
                        Object method = methods.get(-72662747);
                        if (method == null) {
                            char c4 = (char) (ExpandableListView.getPackedPositionChild(0L) + 1);
                            double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                            long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                            Class cls = (Class) ReflectionCache.loadClass(c4,
                                    (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1) + 39,
                                    1392 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1));
                            byte b = (byte) 3;
                            byte b1 = (byte) sharedKeyBytes[1];
                            Object[] name = new Object[1];
                            decodeMethodName(b, (byte) (b - 3), b1, name);
                            method = cls.getMethod((String) name[0], Object.class, Object.class);
                            methods.put(-72662747, method);
                        }
                        ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        failure = e;
                        break;
                    }
                    stateB = (stateA + 65) % 128;
                }
            }
            // A failure from Method.invoke arrives as an InvocationTargetException, so its cause,
            // when present, is rethrown instead of the wrapper.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    static Result access$000(Protection protection2, setSubclassErrorHandlingOn result) {
        int i = stateCounter + 69;
        stateIndex = i % 128;
        if (i % 2 == 0) {
            protection2.handleToken(result);
            throw null;
        }
        Result<String, ProtectionException> handler = protection2.handleToken(result);
        stateIndex = (stateCounter + 57) % 128;
        return handler;
    }

    static String access$100(InternalFailureException internalFailureException) {
        stateIndex = (stateCounter + 29) % 128;
        String str = internalFailureToken(internalFailureException);
        stateCounter = (stateIndex + 81) % 128;
        return str;
    }

    public static void addErrorHandler(Class<?> errorClass, ErrorHandler handler) {
        int i = stateIndex + 31;
        stateCounter = i % 128;
        if (i % 2 != 0) {
            errorHandlers.put(errorClass, handler);
            throw null;
        }
        errorHandlers.put(errorClass, handler);
    }

    // Builds a reflected method name from the bytes of sharedKeyBytes.
    private static void decodeMethodName(short s, int i, int i1, Object[] objArr) {
        // The first output byte is s + 103, and each later byte adds the next byte of
        // sharedKeyBytes, starting at index i1 + 5, to a running sum truncated to a byte. The
        // output has i * 4 + 1 bytes. For example, with i = 0 the length is 1, and the loop stores
        // s + 103 and returns without reading the array.
        int index = i1 + 4;
        int current = s + 103;
        int length = i * 4 + 1;
        byte[] source = sharedKeyBytes;
        byte[] result = new byte[length];
        int position;
        if (source == null) {
            current = length + current;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            int next = position + 1;
            result[position] = (byte) current;
            index++;
            if (next == length) {
                // The String(byte[], hibyte) constructor with hibyte 0 maps each byte to the char
                // with the same low 8 bits.
                objArr[0] = new String(result, 0);
                return;
            }
            current += source[index];
            position = next;
        }
    }

    /**
     * Builds the starting handler table that the static initializer assigns to errorHandlers. Its
     * only entry sends UnsatisfiedLinkError to LibraryCallReceiver through a ReceiverErrorHandler.
     */
    private static HashMap<Class<?>, ErrorHandler> createDefaultErrorHandlerMap() {
        HashMap map = new HashMap<>();
        Class<UnsatisfiedLinkError> errorClass = UnsatisfiedLinkError.class;
        map.put(errorClass, new ReceiverErrorHandler(LibraryCallReceiver.INSTANCE));
        stateIndex = (stateCounter + 35) % 128;
        return map;
    }

    /**
     * Unwraps the Result from the timestamped wrapper with the same BuildConfig selector that
     * resolveResult uses. On success it runs ModelReceiver with this instance and the wrapper,
     * then maps the access000 to a string through tokenSource.
     */
    private Result<String, ProtectionException> handleToken(setSubclassErrorHandlingOn<Result<access000, ProtectionException>> result) {
        Result handler = ((Result) setSubclassErrorHandlingOn.BuildConfig(new Object[]{result},
                2008102046, -2008102042, System.identityHashCode(result)))
                .ifPresent(new ModelReceiver(this, result)).map(tokenSource);
        stateCounter = (stateIndex + 43) % 128;
        return handler;
    }

    /**
     * Must run before decodeString or decodeMethodName; the static initializer calls it first.
     */
    static void initStaticKeys() {
        sharedKeyBytes = new byte[]{};
        keyOffset = 84;
    }

    /**
     * Builds the string that TokenResultReceiver sends to the success callback for an
     * InternalFailureException. The full stack trace is encoded in CharsetHolder.charset, passed
     * through TextCodec.route, and placed after a decoded prefix of 6 chars, since Color.argb(0,
     * 0, 0, 0) is 0.
     */
    private static String internalFailureToken(InternalFailureException internalFailureException) {
        Object[] objArr = new Object[1];
        StringWriter stringWriter = new StringWriter();
        internalFailureException.printStackTrace(new PrintWriter(stringWriter));
        StringBuilder sb = new StringBuilder();
        int[] iArr = {};
        Object[] objArr2 = new Object[1];
        decodeString(iArr, ((Color.argb(0, 0, 0, 0) + 6)), objArr2);
        StringBuilder append = sb.append(((String) objArr2[0]).intern());
        objArr[0] = stringWriter.toString().getBytes(CharsetHolder.charset);
        String str = append.append((String) TextCodec.route(objArr, 207634708, -207634708, (int) System.currentTimeMillis())).toString();
        int i = stateIndex + 73;
        stateCounter = i % 128;
        if (i % 2 != 0) {
            int i2 = 31 / 0;
        }
        return str;
    }

    /**
     * Reports the static flag that resolveResult uses to choose between exact-class and superclass
     * lookup.
     */
    public static boolean isSubclassErrorHandlingOn() {
        int i = stateIndex + 45;
        int i2 = i % 128;
        stateCounter = i2;
        if (i % 2 != 0) {
            throw null;
        }
        boolean z = subclassErrorHandling;
        i2 += 21;
        stateIndex = i2 % 128;
        if (i2 % 2 == 0) {
            throw null;
        }
        return z;
    }

    /**
     * Sends a decoded prefix followed by orig.toString() to receiver and always returns true, the
     * value resolveResult treats as handled when it comes from handleError. With a positive zoom
     * timeout the prefix length is 26 - 1 = 25.
     */
    static boolean logAndReturnTrue(Receiver receiver, Throwable orig) {
        StringBuilder sb = new StringBuilder();
        int[] iArr = {};
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        Object[] objArr = new Object[1];
        decodeString(iArr, (26 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)), objArr);
        receiver.accept(sb.append(((String) objArr[0]).intern()).append(orig).toString());
        stateCounter = (stateIndex + 63) % 128;
        return true;
    }

    /**
     * Combines result and healthEvent through setSubclassErrorHandlingOn.BuildConfig and passes
     * the combined wrapper to resultReceiver.
     */
    final void acceptResult(setSubclassErrorHandlingOn result, access000 healthEvent) {
        int i = stateIndex + 101;
        stateCounter = i % 128;
        int i2 = i % 2;
        Receiver<setSubclassErrorHandlingOn<access000>> receiver = resultReceiver;
        Object[] objArr = {result, healthEvent};
        int identityHashCode = System.identityHashCode(result);
        if (i2 != 0) {
            receiver.accept((setSubclassErrorHandlingOn) setSubclassErrorHandlingOn.BuildConfig(objArr, -699036603, 699036604, identityHashCode));
            throw null;
        }
        receiver.accept((setSubclassErrorHandlingOn) setSubclassErrorHandlingOn.BuildConfig(objArr, -699036603, 699036604, identityHashCode));
    }

    /**
     * Serializes the model with ModelSerializer and returns the text form of the serialized data.
     */
    private static String accessToString(access000 dexPerformanceReport) {
        int i = stateCounter + 93;
        stateIndex = i % 128;
        int i2 = i % 2;
        SerializedData data = ModelSerializer.serialize(dexPerformanceReport);
        if (i2 == 0) {
            data.toString();
            throw null;
        }
        return data.toString();
    }

    /**
     * A SerializationException from parsing is caught and becomes an empty Maybe, so bad input
     * means no settings rather than an error.
     */
    static com.welrorel.protection.functional.Maybe createSettingsFromString(String str) {
        com.welrorel.protection.functional.Maybe settings;
        try {
            settings = (com.welrorel.protection.functional.Maybe) com.welrorel.protection.functional.Maybe.dispatch(new Object[]{SettingsParser.parse(new SerializedData(str))}, -1653619229, 1653619229, (int) System.currentTimeMillis());
        } catch (SerializationException unused) {
            return com.welrorel.protection.functional.Maybe.empty();
        }
        stateCounter = (stateIndex + 13) % 128;
        return settings;
    }

    /**
     * Serializes with the static defaultKey, so every instance uses the same key.
     */
    static SerializedData findScaleFactory(lambdaprotection3 lambdaprotection32) {
        int i = stateIndex + 81;
        stateCounter = i % 128;
        SerializedData data;
        if (i % 2 != 0) {
            data = KeyedSerializer.serialize(defaultKey, lambdaprotection32);
            int i2 = 17 / 0;
        } else {
            data = KeyedSerializer.serialize(defaultKey, lambdaprotection32);
        }
        stateCounter = (stateIndex + 93) % 128;
        return data;
    }

    /**
     * Runs one fetch: it reads the cached Maybe, transforms it into a timestamped result, and
     * hands any success to receiver, which is the preference store in the private factory. Any
     * Exception, including one from the receiver or the logging, becomes a failure result instead
     * of propagating.
     */
    static setSubclassErrorHandlingOn resolveResult(com.welrorel.protection.functional.Transformer tokenRequest, TokenSupplier cachedToken, Receiver receiver, boolean loggingEnabled, Receiver logger, TokenSupplier timeSupplier) {
        stateIndex = (stateCounter + 35) % 128;
        try {
            Object[] objArr = new Object[1];
            setSubclassErrorHandlingOn result = (setSubclassErrorHandlingOn) tokenRequest.transform((com.welrorel.protection.functional.Maybe) cachedToken.get());
            objArr[0] = result;
            ((Result) setSubclassErrorHandlingOn.BuildConfig(objArr, 2008102046, -2008102042, System.identityHashCode(result))).ifPresent(receiver);
            if (loggingEnabled) {
                StringBuilder sb = new StringBuilder();
                int[] iArr = {};
                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                Object[] objArr2 = new Object[1];
                // currentThreadTimeMillis is never below 0, so the comparison yields 1 and the
                // prefix length is 60.
                decodeString(iArr, (61 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1)), objArr2);
                // The result's protection value is logged divided by 1000, so for example 90000 is
                // logged as 90.
                StringBuilder append = sb.append(((String) objArr2[0]).intern()).append(result.protection / 1000L);
                int[] iArr2 = {-1362707536, 2083741626};
                Object[] objArr3 = new Object[1];
                // getBitsPerPixel(0) is -1, so 3 chars are kept from the two-int block.
                decodeString(iArr2, (2 - ImageFormat.getBitsPerPixel(0)), objArr3);
                logger.accept(append.append(((String) objArr3[0]).intern()).toString());
            }
            return result;
        } catch (Exception e2) {
            // The cause is wrapped in a new Exception, and the clock is read twice, once for the
            // failure's own time and once for the wrapper, whose last field is 0.
            InternalFailureException failure = new InternalFailureException(new Exception(e2), ((Long) timeSupplier.get()).longValue());
            return new setSubclassErrorHandlingOn<>(Result.ofError(failure), ((Long) timeSupplier.get()).longValue(), 0L);
        } catch (Throwable th) {
            // Non-Exception throwables become failures only when a registered handler accepts them.
            Class<?> cls = th.getClass();
            // Stays false when no handler matches or the matching handler returns false; in that
            // case the throwable is rethrown wrapped in a RuntimeException.
            boolean hasLoggedStackTrace = false;
            if (subclassErrorHandling) {
                Iterator<Class<?>> it = errorHandlers.keySet().iterator();
                while (true) {
                    if (!it.hasNext()) {
                        stateCounter = (stateIndex + 79) % 128;
                        break;
                    }
                    Class<?> next = it.next();
                    // isAssignableFrom matches the registered class and all its subclasses. For
                    // example, a key of LinkageError would also catch UnsatisfiedLinkError.
                    if (next.isAssignableFrom(cls)) {
                        stateIndex = (stateCounter + 101) % 128;
                        hasLoggedStackTrace = errorHandlers.get(next).handleError(th);
                        break;
                    }
                }
            } else if (errorHandlers.containsKey(cls)) {
                hasLoggedStackTrace = errorHandlers.get(cls).handleError(th);
                stateCounter = (stateIndex + 89) % 128;
            }
            if (hasLoggedStackTrace) {
                InternalFailureException failure = new InternalFailureException(new Exception(th), ((Long) timeSupplier.get()).longValue());
                return new setSubclassErrorHandlingOn<>(Result.ofError(failure), ((Long) timeSupplier.get()).longValue(), 0L);
            }
            throw new RuntimeException(th);
        }
    }

    /**
     * Logs a decoded prefix and then the Long that BuildConfig derives from the result and the
     * current time, divided by 1000. It does nothing when logging is disabled.
     */
    static void logResult(boolean loggingEnabled, Receiver logger, TokenSupplier timeSupplier, setSubclassErrorHandlingOn result) {
        stateIndex = (stateCounter + 17) % 128;
        if (loggingEnabled) {
            StringBuilder sb = new StringBuilder();
            int[] iArr = {};
            Object[] objArr = new Object[1];
            // TextUtils.indexOf on an empty string returns -1, so the prefix length is 36.
            decodeString(iArr, (35 - TextUtils.indexOf("", '0', 0, 0)), objArr);
            StringBuilder append = sb.append(((String) objArr[0]).intern()).append(((Long) setSubclassErrorHandlingOn.BuildConfig(new Object[]{result, Long.valueOf(((Long) timeSupplier.get()).longValue())}, 199580076, -199580076, System.identityHashCode(result))).longValue() / 1000L);
            int[] iArr2 = {-1362707536, 2083741626};
            Object[] objArr2 = new Object[1];
            decodeString(iArr2, (3 - KeyEvent.getDeadChar(0, 0)), objArr2);
            logger.accept(append.append(((String) objArr2[0]).intern()).toString());
            stateIndex = (stateCounter + 91) % 128;
        }
        stateCounter = (stateIndex + 15) % 128;
    }

    /**
     * Changes the shared static table, so the change applies to all instances. Removing
     * UnsatisfiedLinkError drops the only default handler.
     */
    public static void removeErrorHandler(Class<?> errorClass) {
        stateIndex = (stateCounter + 91) % 128;
        errorHandlers.remove(errorClass);
        int i = stateIndex + 1;
        stateCounter = i % 128;
        if (i % 2 != 0) {
            int i2 = 15 / 0;
        }
    }

    /**
     * Static switch read on every non-Exception failure in resolveResult; it applies to all
     * instances.
     */
    public static void setSubclassErrorHandlingOn(boolean enabled) {
        int i = stateCounter;
        subclassErrorHandling = enabled;
        int i2 = i + 89;
        stateIndex = i2 % 128;
        if (i2 % 2 == 0) {
            throw null;
        }
    }

    /**
     * Reads the current result from the cache on the calling thread, converts it with handleToken,
     * then passes it through FailureWrapper.dispatch. That is the same step TokenResultReceiver
     * surrounds with catches for NetworkFailureException and InternalFailureException.
     */
    public final String blockingGetToken() {
        int i = stateCounter + 105;
        stateIndex = i % 128;
        if (i % 2 != 0) {
            Object[] objArr = new Object[1];
            Object[] objArr2 = new Object[1];
            // objArr2[0] is assigned inside the last argument, which Java evaluates before the
            // call starts, so the cache is already in the array when dispatch reads it.
            objArr[0] = handleToken((setSubclassErrorHandlingOn) RefreshingCache.dispatch(objArr2,
                    908887243, -908887242, System.identityHashCode(objArr2[0] = errorHandler)));
            String str = (String) FailureWrapper.dispatch(objArr, 188015176, -188015176,
                    (int) System.currentTimeMillis());
            stateIndex = (stateCounter + 87) % 128;
            return str;
        }
        Object[] objArr = new Object[1];
        Object[] objArr2 = new Object[1];
        objArr[0] = handleToken((setSubclassErrorHandlingOn) RefreshingCache.dispatch(objArr2,
                908887243, -908887242, System.identityHashCode(objArr2[0] = errorHandler)));
        String str = (String) FailureWrapper.dispatch(objArr, 188015176, -188015176,
                (int) System.currentTimeMillis());
        throw null;
    }

    /**
     * Generic rethrow: T is inferred as RuntimeException at the call site and the erased cast
     * checks nothing, so any Throwable is thrown unchanged without a throws clause. Writing throw
     * rethrow(t) tells the type checker that control does not continue past the call.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable exception) throws T {
        throw (T) exception;
    }

    /**
     * Inner callback that holds a reference to its enclosing Protection so it can call handleToken
     * through access$000 when a result arrives.
     */
    final class TokenResultReceiver implements Receiver {
        private Protection protection;
        private final Receiver<String> successCallback;

        private final Receiver<NetworkFailureException> errorCallback;
        /**
         * Static, so the counter is shared by every TokenResultReceiver; handle sets stateCount to
         * (stateValue + 7) % 128.
         */
        private static int stateValue;

        private static int stateCount = 1;

        TokenResultReceiver(Receiver<String> receiver, Receiver<NetworkFailureException> receiver2) {
            protection = Protection.this;
            successCallback = receiver;
            errorCallback = receiver2;
        }

        /**
         * Sends the receiver and the result through dispatch with the selector pair that leads to
         * handle.
         */
        private void handleResult(setSubclassErrorHandlingOn<Result<access000, ProtectionException>> result) {
            dispatch(new Object[]{this, result}, -196897572, 196897572, System.identityHashCode(this));
        }

        /**
         * Turns one cached result into a callback. A success string goes to successCallback, a
         * NetworkFailureException goes to errorCallback, and an InternalFailureException goes to
         * successCallback as the stack-trace string from internalFailureToken.
         */
        private static Object handle(Object[] objArr) {
            TokenResultReceiver handler = (TokenResultReceiver) objArr[0];
            setSubclassErrorHandlingOn result = (setSubclassErrorHandlingOn) objArr[1];
            int i = stateValue;
            int i2 = i & 7;
            // Negating twice leaves the value unchanged, so i3 is i | 7.
            int i3 = -(-(i | 7));
            // (a ^ b) + ((a & b) << 1) equals a + b, and (i & 7) + (i | 7) equals i + 7. For
            // example, stateValue 0 gives 7.
            int i4 = (i2 ^ i3) + ((i3 & i2) << 1);
            stateCount = i4 % 128;
            int i5 = i4 % 2;
            try {
                if (false) {
                    throw (NetworkFailureException) null;
                }
                if (false) {
                    throw (InternalFailureException) null;
                }
                if (i5 != 0) {
                    handler.successCallback.accept((String) FailureWrapper.dispatch(new Object[]{Protection.access$000(handler.protection,
                            result)}, 188015176, -188015176, (int) System.currentTimeMillis()));
                    return null;
                }
                handler.successCallback.accept((String) FailureWrapper.dispatch(new Object[]{Protection.access$000(handler.protection,
                        result)}, 188015176, -188015176, (int) System.currentTimeMillis()));
            } catch (NetworkFailureException networkFailureException) {
                handler.errorCallback.accept(networkFailureException);
                return null;
            } catch (InternalFailureException internalFailureException) {
                handler.successCallback.accept(Protection.access$100(internalFailureException));
                return null;
            }
            throw null;
        }

        /**
         * The three ints feed a bitwise expression that selects the path. A value of 1 copies the
         * receiver and result into a new array and calls dispatch again with handleResult's
         * selector; any other value runs handle directly. Both paths expect objArr to hold the
         * receiver and the result.
         */
        public static Object dispatch(Object[] objArr, int i, int i2, int i3) {
            int i4 = ~i;
            int i5 = ~i2;
            int i6 = ~i3;
            int i7 = i | i2;
            int i8 = ~(i2 | i6);
            Object obj;
            if (i * 85 + i2 * 85 + (~(i4 | i6) | ~(i4 | i5) | ~(i5 | i6) | ~(i7 | i3)) * -84
                    + (i | ~(i3 | i5) | i8) * -84 + (~i7 | i8) * 84 != 1) {
                obj = handle(objArr);
            } else {
                Object[] objArr2 = new Object[2];
                TokenResultReceiver handler = (TokenResultReceiver) (objArr2[0] = (TokenResultReceiver) objArr[0]);
                Object obj2 = objArr[1];
                int count = stateCount;
                // (count ^ 0x47) + ((count & 0x47) << 1) equals count + 71, so a count of 7 gives
                // 78.
                stateValue = ((count ^ 0x47) + ((count & 0x47) << 1)) % 128;
                objArr2[1] = (setSubclassErrorHandlingOn) obj2;
                dispatch(objArr2, -196897572, 196897572, System.identityHashCode(handler));
                stateCount = (stateValue + 123) % 128;
                obj = null;
            }
            return obj;
        }

        @Override
        public final void accept(Object obj) {
            dispatch(new Object[]{this, obj}, -700657756, 700657757, System.identityHashCode(this));
        }
    }

}
