/*
 * Builds chain and hint objects through static dispatch calls, each given an argument array, two
 * integer codes and a hash, and decodes strings at run time that are then interned. buildScale
 * maps and concatenates the input's entries, turns them into a hints result, attaches that with a
 * decoded prefix to a new chain, and hands the chain to a final builder call. handleCall and the
 * invoke helpers forward a chain and a string through dispatch. decodeString runs each character
 * through methods loaded by reflection and cached by integer key in a shared map, and decodeBytes
 * builds a method name from keyBytes. Several methods update the static counter pairs
 * fieldIndex/fieldStep and tokenIndex/tokenStep modulo 128.
 */
package app.tango.o;

import app.tango.internal.ReflectionCache;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewConfiguration;

import java.lang.reflect.Method;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.util.Map;
import java.util.Objects;

public final class ReflectiveDecoder {
    /**
     * Read by decodeBytes as a sequence of additive steps; initKeys sets it, so it is non-null
     * once the class is initialized.
     */
    private static byte[] keyBytes;
   static int fieldStep;
    static int fieldIndex;
    private static int tokenIndex;
    private static int keySeed;
    /**
     * Combined with a fixed constant in decodeString to form the mask XORed onto every transformed
     * character value.
     */
    private static long xorKey;
    private static int tokenStep;

    static {
        // Runs before the counters are set, so keyBytes exists before any decode can run.
        initKeys();
        tokenIndex = 0;
        tokenStep = 1;
        fieldIndex = 0;
        fieldStep = 1;
        xorKey = -2521774079099416870L;
    }

    /**
     * The three integer arguments are ignored here; the call always goes to handleCall with the
     * same array.
     */
    public static Object dispatch(Object[] args, int low, int high, int hash) {
        return handleCall(args);
    }

    /**
     * requireNonNull makes a null certificate fail with NullPointerException before anything is
     * dispatched. The certificate is wrapped in a supplier and paired with
     * CertificateEncodingException's class, the dispatched factory yields a supplier whose result
     * becomes a Maybe, and that Maybe is mapped first by EntryMapper's certificate counterpart
     * EncodedCertificateMapper and then by CertificateTokenMapper.
     */
    private static Iterable extractToken(Certificate certificate) {
        Objects.requireNonNull(certificate);
        Object[] args = new Object[2];
        args[0] = new CertificateEncodingSupplier(certificate);
        args[1] = CertificateEncodingException.class;
        com.welrorel.protection.functional.Maybe setting = ((com.welrorel.protection.functional.Result) ((com.welrorel.protection.functional.TokenSupplier) com.welrorel.protection.functional.HandlerFactory.dispatch(args, 96804408, -96804399, (int) (System.currentTimeMillis() & 4294967295L))).get()).toMaybe().getToken(EncodedCertificateMapper.INSTANCE).getToken(CertificateTokenMapper.INSTANCE);
        fieldIndex = (fieldStep + 43) % 128;
        return setting;
    }

    /**
     * Argument arrays are allocated up front and filled just before each dispatch that uses them;
     * offsets.entries is mapped with EntryMapper and the mapped iterable is passed on to the
     * concatenating dispatch.
     */
    public static ScaleResult buildScale(ScaleInput offsets) {
        Object[] args0 = new Object[1];
        Object[] args1 = new Object[2];
        Object[] args2 = new Object[3];
        Object[] args3 = new Object[1];
        Object[] args4 = new Object[2];

        String prefix;
        Iterable protection = (Iterable) com.welrorel.protection.functional.TransformingIterable.dispatch(new Object[]{EntryMapper.INSTANCE, offsets.entries}, 1547575972, -1547575970, (int) (System.currentTimeMillis() & 4294967295L));
        Iterable token = (Iterable) com.welrorel.protection.functional.ConcatIterable.dispatch(new Object[]{protection}, 181316525, -181316523, (int) (System.currentTimeMillis() & 4294967295L));

        ChainBuilder enabled = (ChainBuilder) ChainBuilder.dispatch(new Object[0], 1401562105, -1401562097, (int) (System.currentTimeMillis() & 4294967295L));
        int step = 42461 + TextUtils.indexOf("", "", 0);
        Object[] output = new Object[1];
        decodeString("", step, output);
        prefix = ((String) output[0]).intern();

        // The hints result is built in two steps: a fresh builder, then that builder combined with
        // the concatenated entries, then a build call on the combined builder.
        HintsBuilder hints0 = (HintsBuilder) HintsBuilder.dispatch(new Object[]{}, -1343091105, 1343091111, (int) (System.currentTimeMillis() & 4294967295L));
        args4[0] = hints0;
        args4[1] = token;

        HintsBuilder hints1 = (HintsBuilder) HintsBuilder.dispatch(args4, 935484673, -935484669, System.identityHashCode(hints0));
        args3[0] = hints1;
        HintsResult scaffold1 = (HintsResult) HintsBuilder.dispatch(args3, -1185085971, 1185085974, System.identityHashCode(hints1));

        args2[0] = enabled;
        args2[1] = prefix;
        args2[2] = scaffold1;

        // The new chain is made from the empty chain, the decoded prefix and the hints result, in
        // that array order.
        ChainBuilder wrappedEnabled = (ChainBuilder) ChainBuilder.dispatch(args2, -1159234890, 1159234890, System.identityHashCode(enabled));
        // offsets.handlers is combined with an adapter around the new chain, so handlers see the
        // same chain that is built below.
        com.welrorel.protection.functional.Maybe current = (com.welrorel.protection.functional.Maybe) offsets.handlers;
        args1[0] = current;
        args1[1] = new ChainAdapter(wrappedEnabled);
        com.welrorel.protection.functional.Maybe setting = (com.welrorel.protection.functional.Maybe) com.welrorel.protection.functional.Maybe.dispatch(args1, -902403344, 902403346, System.identityHashCode(current));
        args0[0] = wrappedEnabled;
        // The final build uses only the chain; its result, cast to ScaleResult, is what the caller
        // gets.
        ScaleResult buildResult = (ScaleResult) ChainBuilder.dispatch(args0, 1686479634, -1686479625, System.identityHashCode(wrappedEnabled));
        fieldStep = (fieldIndex + 41) % 128;
        return buildResult;
    }

    /**
     * Expects a ChainBuilder at index 0 and a String at index 1; other types fail with
     * ClassCastException and a shorter array with ArrayIndexOutOfBoundsException.
     */
    private static Object handleCall(Object[] args) {
        ChainBuilder first = (ChainBuilder) args[0];
                String suffix = (String) args[1];
        fieldStep = (fieldIndex + 23) % 128;
        long elapsed = SystemClock.elapsedRealtime();
        // The key is 15510 plus the sign of the uptime, so a positive elapsedRealtime gives 15511
        // and a zero value gives 15510.
        int step = 15510 + (elapsed < 0L ? -1 : (elapsed == 0L ? 0 : 1));
        Object[] output = new Object[1];
        decodeString("", step, output);
        String prefix = ((String) output[0]).intern();
        Object[] newArgs = new Object[3];
        newArgs[0] = first;
        newArgs[1] = prefix;
        newArgs[2] = suffix;

        // Joins the chain, the decoded prefix and the caller's suffix in one dispatch keyed by the
        // chain's identity hash.
        ChainBuilder concatenated = (ChainBuilder) ChainBuilder.dispatch(newArgs, -101322962, 101322966, System.identityHashCode(first));
        int next = fieldStep + 91;
        fieldIndex = next % 128;
        if (next % 2 != 0) {
            int trap = 75 / 0;
        }
        return null;
    }

    /**
     * Forwards the chain and string to dispatch, with the current time's low 32 bits as the hash.
     */
    static void invokeWithState(ChainBuilder enabled, String s) {
        int next = fieldStep + 55;
        fieldIndex = next % 128;
        int parity = next % 2;
        Object[] args = new Object[2];
        args[0] = enabled;
        args[1] = s;
        int hash = (int) (System.currentTimeMillis() & 4294967295L);
        if (parity != 0) {
            dispatch(args, -1212899261, 1212899261, hash);
            throw null;
        }
        dispatch(args, -1212899261, 1212899261, hash);
        fieldStep = (fieldIndex + 115) % 128;
    }

    /**
     * Same forwarding as invokeWithState, but leaves the static counters untouched.
     */
    private static void invokeDirect(ChainBuilder enabled, String s) {
        dispatch(new Object[]{enabled, s}, -1212899261, 1212899261, (int) (System.currentTimeMillis() & 4294967295L));
    }

    // Decodes an encoded string with helper methods loaded and cached through reflection.
    private static void decodeString(String input, int key, Object[] output) {
        try {
            Object source;
            if (input != null) {
                int next = tokenStep + 21;
                tokenIndex = next % 128;
                if (next % 2 != 0) {
                    input.toCharArray();
                    throw null;
                }
                source = input.toCharArray();
            } else {
                source = input;
            }
            // A null input leaves chars null, so chars.length throws NullPointerException, which
            // leaves through the outer catch.
            char[] chars = (char[]) source;
            // The holder carries the key and the running index, both read and changed by the
            // reflective methods; neither loop increments the index itself, so progress depends on
            // the advance call moving holder.index.
            DecodeState holder = new DecodeState();
            holder.key = key;
            int length = chars.length;
            // One long per input character holds the masked transform result until the second pass
            // turns it into chars.
            long[] buffer = new long[length];
            holder.index = 0;
            Throwable failure;
            while (true) {
                int index = holder.index;
                if (index >= chars.length) {
                    char[] result = new char[length];
                    holder.index = 0;
                    while (true) {
                        int position = holder.index;
                        if (position >= chars.length) {
                            output[0] = new String(result);
                            return;
                        }
                        // Only the low 16 bits of each buffered value survive the cast to char.
                        result[position] = (char) (int) buffer[position];
                        try {
                            Object[] advanceArgs = new Object[2];
                            advanceArgs[1] = holder;
                            advanceArgs[0] = holder;
                            // Methods are looked up once per integer key and stored, so later
                            // characters and later calls reuse the cached Method.
                            Map cache = ReflectionCache.methods;
                            Object method = cache.get(1480180012);
                            if (method == null) {
                                long cpuTime = android.os.Process.getElapsedCpuTime();
                                method = ((Class) ReflectionCache.loadClass((char) (1
                                        - (cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1)),
                                        (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 33,
                                        235 - TextUtils.getOffsetAfter("", 0)))
                                        .getMethod("", Object.class, Object.class);
                                cache.put(1480180012, method);
                            }
                            ((Method) method).invoke(null, advanceArgs);
                        } catch (Throwable e) {
                            // Any failure in the copy pass leaves the loop and is rethrown after
                            // the outer break.
                            failure = e;
                            break;
                        }
                    }
                    break;
                }
                tokenIndex = (tokenStep + 7) % 128;
                char current = chars[index];
                Map cache;
                long resultA;
                try {
                    Object[] transformArgs = new Object[3];
                    transformArgs[2] = holder;
                    transformArgs[1] = holder;
                    transformArgs[0] = (int) current;
                    cache = ReflectionCache.methods;
                    // The transform method takes the character code and the holder twice, and must
                    // return a Long or the cast fails.
                    Object method = cache.get(-1650204756);
                    if (method == null) {
                        Class loaded = (Class) ReflectionCache.loadClass((char) (37766
                                - (ViewConfiguration.getKeyRepeatTimeout() >> 16)),
                                29 - Gravity.getAbsoluteGravity(0, 0),
                                1165 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24));
                        byte base = (byte) 0;
                        byte seed = (byte) base;
                        Object[] nameOutput = new Object[1];
                        // The method name for the transform is built by decodeBytes rather than
                        // written out.
                        decodeBytes(base, seed, (byte) seed, nameOutput);
                        method = loaded.getMethod((String) nameOutput[0], int.class, Object.class, Object.class);
                        cache.put(-1650204756, method);
                    }
                    resultA = (Long) ((Method) method).invoke(null, transformArgs);
                } catch (Throwable e) {
                    failure = e;
                    break;
                }

                // The mask is recomputed for each character from the static xorKey, so a changed
                // xorKey changes every later decode.
                long key2 = xorKey ^ 0xB24C9DAEE4F9CDD8L;
                long value = resultA ^ key2;
                buffer[index] = value;

                try {
                    Object[] advanceArgs = new Object[2];
                    advanceArgs[1] = holder;
                    advanceArgs[0] = holder;
                    Object method = cache.get(1480180012);
                    if (method == null) {
                        method = ((Class) ReflectionCache.loadClass((char) TextUtils.getOffsetBefore("", 0),
                                33 - Gravity.getAbsoluteGravity(0, 0), 235 - Color.alpha(0)))
                                .getMethod("", Object.class, Object.class);
                        cache.put(1480180012, method);
                    }
                    ((Method) method).invoke(null, advanceArgs);
                    continue;
                } catch (Throwable e) {
                    failure = e;
                }
                break;
            }
            // Method.invoke wraps exceptions thrown by the target in InvocationTargetException;
            // taking the cause rethrows the original error, and the wrapper is thrown only when
            // there is none.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable t) {
            // Passes any throwable, checked or not, to the caller without declaring it.
            throw throwAsUnchecked(t);
        }
    }

    // Builds a string from a running sum over the key bytes.
    private static void decodeBytes(int base, byte offsetSeed, byte lengthSeed, Object[] output) {
        // start indexes keyBytes and length is 1 - 4 * lengthSeed, so a zero lengthSeed gives a
        // one-byte result and the loop stops before reading keyBytes.
        int start = 4 + base * 3;
        int length = 1 - lengthSeed * 4;
        byte[] key = keyBytes;
        byte[] result = new byte[length];
        int value;
        // With no key array the start offset is folded into the first value and start moves on by
        // one.
        if (key == null) {
            value = start + (114 - offsetSeed * 3);
            start+=1;
        } else {
            value = 114 - offsetSeed * 3;
        }
        int i = 0;
        while (true) {
            int j = i + 1;
            result[i] = (byte) value;
            if (j == length) {
                break;
            } else {
                // Each later byte is the previous value plus the next key byte; the cast to byte
                // at the store keeps only the low 8 bits.
                byte keySlice = key[start];
                start++;
                value = keySlice + value;
                i = j;
            }
        }
        // This constructor puts the given high byte, here 0, above each byte, so every byte maps
        // to a char from 0 to 255.
        output[0] = new String(result, 0);
    }

    /**
     * Returns extractToken's iterable and updates fieldStep on the way.
     */
    static Iterable certificateTokens(Certificate certificate) {
        int next = fieldIndex + 113;
        fieldStep = next % 128;
        int parity = next % 2;
        Iterable iterable = extractToken(certificate);
        if (parity == 0) {
            int trap = 67 / 0;
        }
        int after = fieldIndex + 13;
        fieldStep = after % 128;
        if (after % 2 == 0) {
            throw null;
        }
        return iterable;
    }

    /**
     * Sets the key array and seed that decodeBytes and the decoders read.
     */
    static void initKeys() {
        keyBytes = new byte[]{};
        keySeed = 230;
    }

    /**
     * The cast to T is erased, so the original throwable propagates unchanged; the
     * RuntimeException return type lets callers write throw throwAsUnchecked(t).
     */
    private static <T extends Throwable> RuntimeException throwAsUnchecked(Throwable t) throws T {
        throw (T) t;
    }
}
