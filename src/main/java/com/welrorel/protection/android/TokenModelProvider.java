/*
 * Produces a CheckResults from three Result-producing suppliers and also holds the Context checks
 * that those suppliers can run. Every entry point goes through dispatch, whose selector works out
 * to first plus second, so each wrapper's key pair picks one private worker. get reaches
 * supplyTokenModel, which calls dispatch again to reach buildTokenModel; that method queues three
 * tasks on the executor and returns their ResultHolders at once, so the results arrive later. The
 * check workers find a static method by reflection, cache it in ReflectionCache.methods, invoke it
 * with the Context and a fixed int, and turn the returned status into a Boolean. The static fields
 * counter and index are rewritten by every worker.
 */
package com.welrorel.protection.android;

import app.tango.internal.ReflectionCache;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import app.tango.internal.ResultHolder;

import com.welrorel.protection.functional.Result;
import com.welrorel.protection.functional.TokenSupplier;
import com.welrorel.protection.functional.HandlerFactory;
import com.welrorel.protection.model.CheckResults;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Instances hold only the three wrapped suppliers and the Executor; all check state lives in
 * static fields.
 */
public final class TokenModelProvider implements TokenSupplier {
    /**
     * Source bytes read by decodeString; initBytes sets it during static initialization, and
     * element 12 supplies the length and start keys for every method-name decode.
     */
    private static byte[] encodedBytes = null;
    /**
     * initBytes sets this to 126; checkReady uses seed & 7, which is 6, as its decode offset.
     */
    private static int seed;
    /**
     * counter and index are rewritten by each worker with sums reduced modulo 128; because they
     * are static, all instances and threads share them.
     */
    private static int counter;
    private static int index;
    /**
     * Built by HandlerFactory.dispatch in the constructor; the accept workers call get on these
     * and pass the Result to a ResultHolder.
     */
    private final TokenSupplier<Result<Boolean, Exception>> tokenFromContext;
    private final TokenSupplier<Result<Boolean, Exception>> tokenFromMap;
    private final TokenSupplier<Result<Boolean, Exception>> tokenFromInternal;
    /**
     * Runs the three tasks that buildTokenModel queues; nothing in this class waits for them to
     * finish.
     */
    private final Executor executor;

    static {
        // Order matters here: seed is zeroed, then initBytes fills encodedBytes and overwrites
        // seed, so seed ends as 126.
        seed = 0;
        initBytes();
        counter = 0;
        index = 1;
    }

    /**
     * Selector 2, reached from deliverInternalToken and access$3300: args[0] is the provider and
     * args[1] is the holder that receives tokenFromInternal's Result.
     */
    private static Object acceptInternalToken(Object[] args) {
        TokenModelProvider provider = (TokenModelProvider) args[0];
        ResultHolder holder = (ResultHolder) args[1];
        int i = counter;
        // 2 * (i | 0x7b) - (i ^ 0x7b) equals i + 0x7b, so index becomes (counter + 123) % 128; for
        // example, a counter of 0 gives 123.
        index = (((i | 0x7b) << 1) - (i ^ 0x7b)) % 128;
        holder.accept(provider.tokenFromInternal.get());
        int i1 = counter;
        int i2 = (i1 ^ 0x65 | i1 & 0x65) << 1;
        int i3 = -(~i1 & 0x65 | i1 & ~0x65);
        int i4 = (i2 & i3) + (i3 | i2);
        index = i4 % 128;
        if (i4 % 2 == 0) {
            throw null;
        }
        return null;
    }

    /**
     * Selector 3, reached from isAvailable and access$3500: finds a static method taking (Context,
     * int) by reflection, invokes it with args[0] and 257292287, and reports in passed whether the
     * status differs from that int.
     */
    private static Object checkAvailability(Object[] args) {
        try {
            boolean passed = false;
            Context context = (Context) args[0];
            int idx = index;
            // This equals idx + 0x15, so counter becomes (index + 21) % 128, and the parity of the
            // sum picks the branch below.
            int i = ((idx | 0x15) << 1) - (idx ^ 0x15);
            counter = i % 128;
            int i1 = i % 2;
            l1: {
                int status;
                try {
                    if (i1 != 0) {
                        Object[] invokeArgs = new Object[2];
                        invokeArgs[1] = 257292287;
                        invokeArgs[0] = context;
                        Map cache = ReflectionCache.methods;
                        Object method = cache.get(-457754472);
                        if (method == null) {
                            Class cls = (Class) ReflectionCache.loadClass((char) ((ViewConfiguration.getScrollDefaultDelay()
                                    >> 16) + 11039), 31 - TextUtils.getOffsetBefore("", 0),
                                    501 - Color.argb(0, 0, 0, 0));
                            byte key = encodedBytes[12];
                            byte keyByte = (byte) key;
                            Object[] nameOut = new Object[1];
                            decodeString((byte) -key, keyByte, (byte) keyByte, nameOut);
                            method = cls.getMethod((String) nameOut[0], Context.class, int.class);
                            cache.put(-457754472, method);
                        }
                        ((Integer) ((Method) method).invoke(null, invokeArgs)).intValue();
                        break l1;
                    }
                    Object[] invokeArgs = new Object[2];
                    invokeArgs[1] = 257292287;
                    invokeArgs[0] = context;
                    // Method lookups are cached by an int key, so the class load and the name
                    // decode run only when key -457754472 is missing from the cache.
                    Map cache = ReflectionCache.methods;
                    Object method = cache.get(-457754472);
                    if (method == null) {
                        // loadClass gets a char and two ints that are computed from platform calls
                        // at call time; the Class it returns is searched for a public method
                        // taking Context and int.
                        Class cls = (Class) ReflectionCache.loadClass((char) (KeyEvent.normalizeMetaState(0) + 11039),
                                31 - ExpandableListView.getPackedPositionType(0L),
                                (android.os.Process.myTid() >> 22) + 501);
                        byte key = encodedBytes[12];
                        byte keyByte = (byte) key;
                        Object[] nameOut = new Object[1];
                        // The name is decoded from encodedBytes using offset -key, with key used
                        // as both the length key and the start value; key is encodedBytes[12].
                        decodeString((byte) -key, keyByte, (byte) keyByte, nameOut);
                        method = cls.getMethod((String) nameOut[0], Context.class, int.class);
                        // The cache map is static, so once the method is stored, later calls from
                        // any instance skip the lookup.
                        cache.put(-457754472, method);
                    }
                    // invoke gets a null receiver, so the target must be static; its boxed Integer
                    // result is unboxed into status.
                    status = (Integer) ((Method) method).invoke(null, invokeArgs);
                } catch (Throwable e) {
                    // Method.invoke wraps the target's exception in InvocationTargetException, so
                    // the cause is rethrown to bring out the target's own exception; an exception
                    // with no cause passes through unchanged.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int i2;
                // A status equal to the int that was passed in leaves passed false; a different
                // status sets it only when the derived i7 is odd.
                if (status != 257292287) {
                    int i3 = counter;
                    int i4 = i3 | 0x69;
                    int i5 = i4 << 1;
                    int i6 = -(~(i3 & 0x69) & i4);
                    int i7 = (i5 & i6) + (i6 | i5);
                    int i8 = i7 % 128;
                    index = i8;
                    if (i7 % 2 != 0) {
                        passed = true;
                    }
                    i2 = (i8 & 0x7a) + (i8 | 0x7a) - 1;
                } else {
                    int idx2 = index;
                    int i3 = idx2 & 0x69;
                    i2 = i3 + (idx2 ^ 0x69 | i3);
                }
                counter = i2 % 128;
                // Boxed for dispatch's Object return; isAvailable and access$3500 cast it back to
                // Boolean.
                Boolean available = passed;
                int idx2 = index;
                int i3 = idx2 & ~1 | ~idx2 & 1;
                int i4 = (idx2 & 1) << 1;
                int i5 = (i3 ^ i4) + ((i4 & i3) << 1);
                counter = i5 % 128;
                if (i5 % 2 != 0) {
                    throw null;
                }
                return available;
            }
            throw null;
        } catch (Throwable t) {
            // sneakyThrow rethrows any Throwable, checked or unchecked, without a throws clause on
            // this method.
            throw sneakyThrow(t);
        }
    }

    /**
     * Selector 5, reached from getTokenModel and supplyTokenModel: queues three tasks on the
     * executor, gives each the provider and its own new ResultHolder, and wraps the three holders
     * in a CheckResults.
     */
    private static Object buildTokenModel(Object[] args) {
        TokenModelProvider provider = (TokenModelProvider) args[0];
        ResultHolder<Result<Boolean, Exception>> firstHolder = new ResultHolder<>();
        provider.executor.execute(new FetchTokenTask(provider, firstHolder));
        ResultHolder<Result<Boolean, Exception>> secondHolder = new ResultHolder<>();
        provider.executor.execute(new SubclassErrorHandlingTask(provider, secondHolder));
        ResultHolder<Result<Boolean, Exception>> thirdHolder = new ResultHolder<>();
        provider.executor.execute(new LoadTokenTask(provider, thirdHolder));
        // CheckResults is built right after queuing, with no waiting, so the holders may still be
        // empty when it is returned.
        CheckResults results = new CheckResults(firstHolder, secondHolder, thirdHolder);
        // The arithmetic below reads only System.identityHashCode(provider) and constants; the
        // comparison at its end decides whether results is returned.
        int hash = System.identityHashCode(provider);
        int i = ~hash & (~hash | hash);
        int i1 = (i & 0x7f6be6fb | 0x7f6be6fb ^ i) * -490;
        int i2 = (~i1 & 0xa3befdcd | 0x5c410232 & i1) - ~((i1 & 0xa3befdcd) << 1) - 1;
        int i3 = ~(hash & 0x514be6b2 | 0x514be6b2 ^ hash);
        int i4 = 0x2e200049 ^ i3;
        int i5 = i3 & 0x2e200049;
        int i6 = -~((i5 & i4 | i4 ^ i5) * 490);
        int i7 = ((i2 | i6) << 1) - (i6 ^ i2) - 1;
        int i8 = i7 & 0x67da875a;
        int i9 = (i7 ^ 0x67da875a | i8) << 1;
        int i10 = -((0x67da875a | i7) & ~i8);
        int i11 = ((i9 | i10) << 1) - (i10 ^ i9);
        int secondHash = System.identityHashCode(provider);
        int i12 = 0x32157920 ^ secondHash;
        int i13 = ~secondHash;
        int i14 = 0x32157920 & secondHash;
        int i15 = ~(i14 & i12 | i12 ^ i14);
        int i16 = ~(~secondHash | 0x7db85d7d);
        int i17 = i15 & i16 | i15 ^ i16;
        int i18 = ~secondHash;
        int i19 = (i13 | secondHash) & i18;
        int i20 = i19 & 0xcdea86df;
        int i21 = (i19 | 0xcdea86df) & ~i20;
        int i22 = ~(i21 & i20 | i21 ^ i20);
        int i23 = (i17 & i22 | i17 ^ i22) * -516;
        int i24 = ((0xf0be4de4 | i23) << 1) - (i23 ^ 0xf0be4de4);
        int i25 = ~(secondHash & 0xb257fba2 | 0xb257fba2 ^ secondHash);
        int i26 = 0x8247a282 ^ i13;
        int i27 = 0x8247a282 & i13;
        int i28 = i27 & i26 | i26 ^ i27;
        int i29 = i28 & 0xcdea86df | i28 ^ 0xcdea86df;
        int i30 = (i29 | ~i29) & ~i29;
        int i31 = ~i30 & i25 | ~i25 & i30;
        int i32 = i25 & i30;
        int i33 = -(-((i32 & i31 | i31 ^ i32) * 516));
        int i34 = i24 ^ i33;
        int i35 = (i33 & i24 | i34) << 1;
        int i36 = -i34;
        int i37 = (i35 ^ i36) + ((i35 & i36) << 1);
        int i38 = ~(i18 ^ 0xcdea86df | i18 & 0xcdea86df);
        int i39 = ~i38 & 0x30105920 | 0xcfefa6df & i38;
        int i40 = i38 & 0x30105920;
        int i41 = (i40 & i39 | i39 ^ i40) * 516;
        int i42 = i37 & i41;
        int i43 = -(-(i41 ^ i37 | i42));
        if (i11 <= ((i42 | i43) << 1) - (i43 ^ i42)) {
            throw null;
        }
        return results;
    }

    /**
     * Default case, reached when the keys sum to 0 from deliverTokenFromContext and access$3700;
     * it passes tokenFromContext's Result to args[1].
     */
    private static Object acceptTokenFromContext(Object[] args) {
        TokenModelProvider provider = (TokenModelProvider) args[0];
        ResultHolder holder = (ResultHolder) args[1];
        int i = counter;
        int i1 = i & 0x5d;
        // (i & 0x5d) + (i | 0x5d) equals i + 0x5d, so index becomes (counter + 93) % 128.
        int i2 = i1 + (i ^ 0x5d | i1);
        index = i2 % 128;
        if (i2 % 2 == 0) {
            holder.accept(provider.tokenFromContext.get());
            throw null;
        }
        holder.accept(provider.tokenFromContext.get());
        // counter follows index here, so the next worker starts from (index + 45) % 128.
        counter = (index + 45) % 128;
        return null;
    }

    // Routes to the implementation selected by the given keys.
    public static Object dispatch(Object[] args, int first, int second, int third) {
        try {
            int notFirst = ~first;
            int notSecond = ~second;
            int eitherNot = notFirst | notSecond;
            Object result;
            // For every bit pattern of third, the bitwise terms add up to first + second, so the
            // selector is first + second and third has no effect; for example, 240289948 +
            // -240289946 = 2 picks acceptInternalToken, and -190061445 + 190061445 = 0 falls to
            // default.
            switch (first * -344 + second * -344 + (~eitherNot | ~(notFirst | third)) * 345 + (~(first | notSecond) | ~(notFirst | ~third)) * 345 + ~(eitherNot | third) * 345) {
                // Selector 1, from isSupported and access$3800: the same reflective check under
                // cache key -59229024, but passed is set only when the status differs and i7 is
                // even.
                case 1:
                    {
                        boolean passed = false;
                        Context context = (Context) args[0];
                        // index is moved forward before the call, so the status branches below
                        // read the new value.
                        index = (counter + 69) % 128;
                        int status;
                        try {
                            Object[] invokeArgs = new Object[2];
                            invokeArgs[1] = 257292287;
                            invokeArgs[0] = context;
                            Map cache = ReflectionCache.methods;
                            Object method = cache.get(-59229024);
                            if (method == null) {
                                Class cls = (Class) ReflectionCache.loadClass((char) (29258
                                        - android.os.Process.getGidForName("")), View.resolveSize(0, 0) + 39,
                                        571 - (ViewConfiguration.getKeyRepeatDelay() >> 16));
                                byte key = encodedBytes[12];
                                byte keyByte = (byte) key;
                                Object[] nameOut = new Object[1];
                                decodeString((byte) -key, keyByte, (byte) keyByte, nameOut);
                                method = cls.getMethod((String) nameOut[0], Context.class, int.class);
                                cache.put(-59229024, method);
                            }
                            status = (Integer) ((Method) method).invoke(null, invokeArgs);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        if (status != 257292287) {
                            // ~i6 + 2 * i6 is i6 - 1, so counter becomes (index + 29) % 128.
                            int i6 = index + 30;
                            int i7 = ~i6 + (i6 << 1);
                            counter = i7 % 128;
                            if (i7 % 2 == 0) {
                                passed = true;
                            }
                        } else {
                            int idx = index;
                            // 2 * (idx | 0x6e) - (idx ^ 0x6e) - 1 is idx + 109, so counter becomes
                            // (index + 109) % 128.
                            counter = (((idx | 0x6e) << 1) - (idx ^ 0x6e) - 1) % 128;
                        }
                        result = passed;
                        index = (counter + 75) % 128;
                        break;
                    }
                case 2:
                    result = acceptInternalToken(args);
                    break;
                case 3:
                    result = checkAvailability(args);
                    break;
                case 4:
                    result = acceptTokenFromMap(args);
                    break;
                case 5:
                    result = buildTokenModel(args);
                    break;
                case 6:
                    result = checkReady(args);
                    break;
                case 7:
                    result = supplyTokenModel(args);
                    break;
                default:
                    result = acceptTokenFromContext(args);
                    break;
            }
            // Every case assigns result; the accept workers give null.
            return result;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * A package-visible static form of deliverInternalToken with the same keys; identityHashCode
     * only fills the third key, which the selector ignores.
     */
    static void access$3300(TokenModelProvider provider, ResultHolder holder) {
        dispatch(new Object[]{provider, holder}, 240289948, -240289946, System.identityHashCode(provider));
    }

    /**
     * The keys sum to 3, which selects checkAvailability; the current time fills the third key,
     * which is unused.
     */
    private static Boolean isAvailable(Context context) {
        return (Boolean) dispatch(new Object[]{context}, 729971125, -729971122, (int) System.currentTimeMillis());
    }

    /**
     * Selector 4: passes tokenFromMap's Result to args[1]; that supplier was built from a
     * MapTokenSupplier, whose get runs checkReady.
     */
    private static Object acceptTokenFromMap(Object[] args) {
        TokenModelProvider provider = (TokenModelProvider) args[0];
        ResultHolder holder = (ResultHolder) args[1];
        int idx = index;
        // -(-x) is x and -~x - 1 is x, so this reduces to idx + 0x53, and counter becomes (index +
        // 83) % 128.
        int i = (idx & ~0x53 | ~idx & 0x53) - ~-(-((idx & 0x53) << 1)) - 1;
        counter = i % 128;
        if (i % 2 != 0) {
            holder.accept(provider.tokenFromMap.get());
            throw null;
        }
        holder.accept(provider.tokenFromMap.get());
        return null;
    }

    /**
     * A static form of deliverTokenFromMap; its keys sum to 4.
     */
    static void access$3400(TokenModelProvider provider, ResultHolder holder) {
        dispatch(new Object[]{provider, holder}, -1888668405, 1888668409, System.identityHashCode(provider));
    }

    private void deliverTokenFromMap(ResultHolder holder) {
        dispatch(new Object[]{this, holder}, -1888668405, 1888668409, System.identityHashCode(this));
    }

    /**
     * The keys sum to 6, which selects checkReady; access$3600 makes this same call for
     * MapTokenSupplier.
     */
    private static Boolean isReady(Context context) {
        return (Boolean) dispatch(new Object[]{context}, 205379894, -205379888, (int) System.currentTimeMillis());
    }

    /**
     * The same call as isAvailable, so it also selects checkAvailability.
     */
    static Boolean access$3500(Context context) {
        return (Boolean) dispatch(new Object[]{context}, 729971125, -729971122, (int) System.currentTimeMillis());
    }

    static Boolean access$3600(Context context) {
        return (Boolean) dispatch(new Object[]{context}, 205379894, -205379888, (int) System.currentTimeMillis());
    }

    /**
     * The keys sum to 5, which selects buildTokenModel; the executor fills the returned holders
     * later.
     */
    private CheckResults getTokenModel() {
        return (CheckResults) dispatch(new Object[]{this}, 493473583, -493473578,
                System.identityHashCode(this));
    }

    private void deliverInternalToken(ResultHolder holder) {
        dispatch(new Object[]{this, holder}, 240289948, -240289946, System.identityHashCode(this));
    }

    /**
     * The keys sum to 0, so dispatch falls to its default case, acceptTokenFromContext.
     */
    static void access$3700(TokenModelProvider provider, ResultHolder holder) {
        dispatch(new Object[]{provider, holder}, -190061445, 190061445, System.identityHashCode(provider));
    }

    /**
     * The same call as isSupported: the keys sum to 1, which is the check done inside dispatch
     * itself.
     */
    static Boolean access$3800(Context context) {
        return (Boolean) dispatch(new Object[]{context}, -1079098333, 1079098334, (int) System.currentTimeMillis());
    }

    private void deliverTokenFromContext(ResultHolder holder) {
        dispatch(new Object[]{this, holder}, -190061445, 190061445, System.identityHashCode(this));
    }

    @Override
    public final Object get() {
        // The keys sum to 7, which selects supplyTokenModel, and that method then dispatches to
        // buildTokenModel.
        return dispatch(new Object[]{this}, -1382763502, 1382763509, System.identityHashCode(this));
    }

    /**
     * Each context supplier is passed with Exception.class to HandlerFactory.dispatch, and the
     * returned object is stored as a Result supplier; the Context itself is not kept.
     */
    public TokenModelProvider(Context context, Executor executor) {
        tokenFromContext = (TokenSupplier) HandlerFactory.dispatch(new Object[]{new ContextTokenSupplier(context),
                Exception.class}, 1385836747, -1385836744, (int) System.currentTimeMillis());
        tokenFromMap = (TokenSupplier) HandlerFactory.dispatch(new Object[]{new MapTokenSupplier(context),
                Exception.class}, 1385836747, -1385836744, (int) System.currentTimeMillis());
        tokenFromInternal = (TokenSupplier) HandlerFactory.dispatch(new Object[]{new InternalTokenSupplier(context),
                Exception.class}, 1385836747, -1385836744, (int) System.currentTimeMillis());
        this.executor = executor;
    }

    // Decodes a string from encodedBytes into out[0].
    private static void decodeString(short offset, short lengthKey, int start, Object[] out) {
        // The output length is 12 - 4 * lengthKey: a lengthKey of 0 gives 12 bytes, 1 gives 8 and
        // 2 gives 4; a lengthKey above 2 makes the size negative, and the allocation throws.
        int lengthDelta = lengthKey * 4;
        byte[] source = encodedBytes;
        // pos is incremented before each read, so the first source byte used is at offset + 5 and
        // each later byte comes right after the one before.
        int pos = offset + 4;
        // The first output byte is start * 34 + 69 cut down to a byte; each later byte is the
        // previous value minus the next source byte plus 1.
        int value = start * 34 + 69;
        byte[] decoded = new byte[12 - lengthDelta];
        int last = 11 - lengthDelta;
        int n;
        if (source == null) {
            n = 0;
            value = value + -pos + 1;
        } else {
            n = 0;
        }
        while (true) {
            pos++;
            decoded[n] = (byte) value;
            int next = n + 1;
            // The loop stops once it has written index last, so exactly last + 1 bytes are
            // produced and no source byte is read after the final write.
            if (n == last) {
                // With the hibyte constructor, each char takes its byte's unsigned value and a
                // zero high byte.
                out[0] = new String(decoded, 0);
                return;
            }
            byte delta = source[pos];
            n = next;
            value = value + -delta + 1;
        }
    }

    /**
     * Selector 6, from isReady and access$3600, and so from MapTokenSupplier: the same reflective
     * check under cache key 1760562721, except that any status other than 257292287 sets passed to
     * true.
     */
    private static Object checkReady(Object[] args) {
        try {
            boolean passed = false;
            Context context = (Context) args[0];
            int i = counter;
            // (i ^ 0x4f) - ~x - 1 with x = 2 * (i & 0x4f) reduces to i + 0x4f, so index becomes
            // (counter + 79) % 128.
            index = ((i & ~0x4f | ~i & 0x4f) - ~((i & 0x4f) << 1) - 1) % 128;
            int status;
            try {
                Object[] invokeArgs = new Object[2];
                invokeArgs[1] = 257292287;
                invokeArgs[0] = context;
                Map cache = ReflectionCache.methods;
                Object method = cache.get(1760562721);
                if (method == null) {
                    char keyChar = (char) (11029 - Color.argb(0, 0, 0, 0));
                    int i1 = (ViewConfiguration.getEdgeSlop() >> 16) + 43;
                    float length = PointF.length(0.0F, 0.0F);
                    Class cls = (Class) ReflectionCache.loadClass(keyChar, i1,
                            (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 641);
                    // After static initialization seed & 7 is 6, so the name bytes are read from
                    // encodedBytes starting at index 11; the length and start keys are
                    // encodedBytes[12] - 1.
                    byte key = (byte) (seed & 7);
                    byte keyByte = (byte) (encodedBytes[12] - 1);
                    Object[] nameOut = new Object[1];
                    decodeString(key, keyByte, (byte) keyByte, nameOut);
                    method = cls.getMethod((String) nameOut[0], Context.class, int.class);
                    cache.put(1760562721, method);
                }
                status = (Integer) ((Method) method).invoke(null, invokeArgs);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // Unlike checkAvailability and case 1, no parity test limits when passed is set here.
            if (status != 257292287) {
                int idx = index;
                int i1 = idx & ~0x5d | ~idx & 0x5d;
                int i2 = -(-((idx & 0x5d) << 1));
                int i3 = ((i1 ^ i2) + ((i2 & i1) << 1)) % 128;
                counter = i3;
                index = ((i3 ^ 0x55) + ((i3 & 0x55) << 1)) % 128;
                passed = true;
            } else {
                int i1 = counter;
                int i2 = i1 & ~0x7d | ~i1 & 0x7d;
                int i3 = -(-((i1 & 0x7d) << 1));
                index = (((i2 | i3) << 1) - (i3 ^ i2)) % 128;
            }
            Boolean ready = passed;
            int i1 = counter;
            int i2 = (i1 ^ 0xd) + ((i1 & 0xd) << 1);
            index = i2 % 128;
            if (i2 % 2 == 0) {
                throw null;
            }
            return ready;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * The keys sum to 1, so dispatch runs the check in its own case 1 and not a separate method.
     */
    private static Boolean isSupported(Context context) {
        return (Boolean) dispatch(new Object[]{context}, -1079098333, 1079098334, (int) System.currentTimeMillis());
    }

    /**
     * Selector 7, reached only from get: passes the provider to dispatch with keys that sum to 5,
     * so the returned CheckResults comes from buildTokenModel.
     */
    private static Object supplyTokenModel(Object[] args) {
        TokenModelProvider provider = (TokenModelProvider) args[0];
        int i = counter;
        int i1 = i & 0x2d;
        // (i | 0x2d) & ~(i & 0x2d) is i ^ 0x2d; adding 2 * (i & 0x2d) gives i + 0x2d, so index
        // becomes (counter + 45) % 128.
        int i2 = (i | 0x2d) & ~i1;
        int i3 = i1 << 1;
        int i4 = (i2 ^ i3) + ((i2 & i3) << 1);
        index = i4 % 128;
        CheckResults results;
        if (i4 % 2 == 0) {
            results = (CheckResults) dispatch(new Object[]{provider}, 493473583, -493473578,
                    System.identityHashCode(provider));
            int i5 = 56 / 0;
        } else {
            results = (CheckResults) dispatch(new Object[]{provider}, 493473583, -493473578,
                    System.identityHashCode(provider));
        }
        return results;
    }

    /**
     * Called from the static initializer: it replaces encodedBytes and sets seed to 126, which
     * checkReady masks with 7.
     */
    static void initBytes() {
        encodedBytes = new byte[]{};
        seed = 126;
    }

    /**
     * The cast to T is unchecked and erased, so the Throwable leaves as it is and callers need no
     * throws clause; the RuntimeException return type lets them write throw sneakyThrow(t) so the
     * statement ends the path.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
