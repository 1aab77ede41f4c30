/*
 * Builds, once per process, a lookup from the int constants declared on five Samsung Pay SDK
 * classes to the names of the fields that hold them. The private constructor scans SpaySdk,
 * PaymentManager, CardManager, MstManager and WatchManager in that order. For each class,
 * registerIntFields keeps the int fields whose name starts with a prefix produced at runtime by
 * decodeLookup, stores them in fieldNames, and getFieldName reads them back. decodeLookup rebuilds
 * string constants from char data and a key table, calling helper methods found by reflection and
 * cached in ReflectionCache.cache. Static counters are advanced mod 128 throughout, and their
 * parity selects some branches.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.samsungPay2;

import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.samsung.android.sdk.samsungpay.v2.SpaySdk;
import com.samsung.android.sdk.samsungpay.v2.WatchManager;
import com.samsung.android.sdk.samsungpay.v2.card.CardManager;
import com.samsung.android.sdk.samsungpay.v2.payment.MstManager;
import com.samsung.android.sdk.samsungpay.v2.payment.PaymentManager;
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache;
import com.pelvinex.mobileEnablement.pushProvisioning.cipher.ScanState;
import com.pelvinex.mobileFoundation.dataProvider.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

public final class SamsungPayRegistry {
    /**
     * Recomputed mod 128 from nextIndex, so it stays within 0..127; getInstance and getFieldName
     * write it.
     */
    private static int lastIndex;
    /**
     * Created lazily by getInstance and never reset, so the reflection scan in the constructor
     * runs once per class loader.
     */
    private static SamsungPayRegistry instance;
    private SparseArray<String> fieldNames = new SparseArray<>();  // Maps int constants to field names
    /**
     * Starts at 1 and is rewritten in registerIntFields as lastIndex plus 21 mod 128.
     */
    private static int nextIndex = 1;

    private static char keyChar = '\u0501';  // encoded width of the key table

    /**
     * When this is null, decodeLookup skips the table pass; an empty array yields an empty working
     * table.
     */
    private static char[] keyChars = {};  // encoded key table
    /**
     * Seeds for decodeLookup: each call rewrites both mod 128, and the parity of the new values
     * picks between branches.
     */
    private static int seedA = 0;
    private static int seedB = 1;

    // singleton
    public static synchronized SamsungPayRegistry getInstance() {
        // The synchronized modifier makes the null check and the creation atomic, so concurrent
        // first callers share one instance and the constructor's reflection runs once.
        lastIndex = (nextIndex + 13) % 128;
        if (instance == null) {
            instance = new SamsungPayRegistry();
            lastIndex = (nextIndex + 51) % 128;
        }
        return instance;
    }

    /**
     * Scans one SDK class and adds each matching int field's value and name to fieldNames;
     * nextIndex is advanced for every field whose name matches.
     */
    private void registerIntFields(Class<? extends SpaySdk> clazz) {
        // getDeclaredFields returns every field declared on the class itself, public or private,
        // but none inherited, which is why each SDK class is scanned separately.
        for (Field field : clazz.getDeclaredFields()) {
            String fieldName = field.getName();
            Object[] prefix = new Object[1];
            // The name prefix is rebuilt for every field through decodeLookup, which writes its
            // result into prefix[0]; intern() only returns the canonical copy of that String.
            decodeLookup("", (byte) (114 - ExpandableListView.getPackedPositionGroup(0L)), 5 - android.os.Process.getGidForName(""), prefix);
            if (!fieldName.startsWith(((String) prefix[0]).intern())) {
                continue;
            }
            nextIndex = (lastIndex + 21) % 128;
            // Only primitive int fields are read; boxed Integer fields or fields of other types
            // with a matching name are skipped.
            if (field.getType() == int.class) {
                try {
                    // getInt(null) works only for static fields; an instance field throws
                    // NullPointerException and an inaccessible one throws IllegalAccessException,
                    // and both are caught below.
                    int value = field.getInt(null);  // static access
                    // SparseArray.put overwrites an existing key, so when two fields share a
                    // value, the one registered last wins. For example, a value present in both
                    // SpaySdk and WatchManager would map to the WatchManager field's name.
                    fieldNames.put(value, field.getName());
                } catch (Exception e) {
                    // On failure, a decoded message prefix plus the exception's localized message
                    // is logged and the field is skipped, so one bad field does not stop the scan.
                    Object[] message = new Object[1];
                    decodeLookup("", (byte) (AndroidCharacter.getMirror('0') + 73), 10 - (android.os.Process.myPid() >> 22), message);
                    Logger.INSTANCE.log(((String) message[0]).intern() + e.getLocalizedMessage());
                    continue;
                }
                nextIndex = (lastIndex + 21) % 128;
            }
        }
    }

    /**
     * Reached only through getInstance, so the five scans and any logging from failed fields
     * happen during that first call.
     */
    private SamsungPayRegistry() {
        // Registration order matters for duplicate values, since later put calls replace earlier
        // ones.
        registerIntFields(SpaySdk.class);
        registerIntFields(PaymentManager.class);
        registerIntFields(CardManager.class);
        registerIntFields(MstManager.class);
        registerIntFields(WatchManager.class);
    }

    public String getFieldName(int intValue) {
        lastIndex = (nextIndex + 79) % 128;
        // SparseArray.get returns null when no registered field had this value.
        String fieldName = fieldNames.get(intValue);
        if ((nextIndex + 79) % 2 != 0) {
            throw null;
        }
        return fieldName;
    }

    // Decodes an encoded string constant into objects[0].
    private static void decodeLookup(String name, byte slen, int mlen, Object[] objects) {
        // Writes the decoded String into objects[0] instead of returning it. name supplies the
        // encoded chars, slen is a byte offset applied to them and mlen is the output length. The
        // key table and its width come from the static keyChars and keyChar.
        try {
            int seedAa = (seedA + 95) % 128;
            seedB = seedAa;
            char[] name0;
            // A null name leaves name0 null, which raises NullPointerException as soon as any
            // output char is read from it.
            if (name != null) {
                seedAa += 45;
                seedA = seedAa % 128;
                if (seedAa % 2 != 0) {
                    name.toCharArray();
                    throw null;
                }
                name0 = name.toCharArray();
            } else {
                name0 = null;
            }
            // One ScanState is shared by every pair and by each helper call in this invocation;
            // limit holds the index of the current pair's first char.
            ScanState state = new ScanState();
            // Each key table char is passed through a helper method found by reflection, giving
            // the working table slen1. The Method is looked up once and cached under a fixed id in
            // ReflectionCache.cache.
            char[] slen1 = keyChars;
            if (slen1 != null) {
                int seedAa2 = (seedB + 123) % 128;
                seedA = seedAa2;
                char[] slen2 = new char[seedAa2 % 2 != 0 ? slen1.length : slen1.length];
                for (int xi = 0; xi < slen2.length; xi++) {
                    char decoded;
                    try {
                        Object[] args = {(int) slen1[xi]};
                        Map<Integer, Object> cache = ReflectionCache.cache;
                        Object method = cache.get(1076004478);
                        if (method == null) {
                            method = ((Class) ReflectionCache.loadClass(49 - MotionEvent.axisFromString(""),
                                    (char) ((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 56811),
                                    ExpandableListView.getPackedPositionType(0L))).getMethod("", int.class);
                            cache.put(1076004478, method);
                        }
                        decoded = (Character) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    slen2[xi] = decoded;
                }
                slen1 = slen2;
            }
            char slen3;
            try {
                // keyChar goes through the same cached helper as the table chars, giving slen3.
                // That value is the row width when slen1 is indexed as row * slen3 + column.
                Object[] args = {(int) keyChar};
                Map<Integer, Object> cache = ReflectionCache.cache;
                Object method = cache.get(1076004478);
                if (method == null) {
                    int classId = ExpandableListView.getPackedPositionChild(0L) + 51;
                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                    method = ((Class) ReflectionCache.loadClass(classId,
                            (char) (56812 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)),
                            1 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1)))
                            .getMethod("", int.class);
                    cache.put(1076004478, method);
                }
                slen3 = (Character) ((Method) method).invoke(null, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // Chars are handled in pairs. For odd mlen the last char is decoded alone by
            // subtracting slen: mlen 5 sets index 4 from name0[4] - slen and leaves pairs 0-1 and
            // 2-3 for the loop, while mlen 4 leaves yi at 4 and all chars to the loop.
            char[] mlen1 = new char[mlen];
            int yi;
            if (mlen % 2 != 0) {
                yi = mlen - 1;
                mlen1[yi] = (char) (name0[yi] - slen);
            } else {
                yi = mlen;
            }
            // With yi of 0 or 1 no pairs exist, so only the odd tail char, if any, is set before
            // the XOR pass.
            if (yi > 1) {
                state.limit = 0;
                while (state.limit < yi) {
                    state.separator = name0[state.limit];
                    state.flag = name0[state.limit + 1];
                    // A pair of two equal chars is decoded directly from slen, without the
                    // reflective helpers.
                    if (state.separator == state.flag) {
                        int parity = seedA + 125;
                        seedB = parity % 128;
                        if (parity % 2 == 0) {
                            mlen1[state.limit] = (char) (state.separator >>> slen);
                            mlen1[state.limit >> 1] = (char) (state.flag >>> slen);
                        } else {
                            mlen1[state.limit] = (char) (state.separator - slen);
                            mlen1[state.limit + 1] = (char) (state.flag - slen);
                        }
                    } else {
                        // For differing chars, a 13-argument helper, found by reflection and
                        // cached under its own id, is given the shared ScanState and the width.
                        // The branches below read state.length, position, capacity and mark as
                        // table coordinates.
                        Map<Integer, Object> cache;
                        int pairCode;
                        try {
                            Object[] args = new Object[13];
                            args[12] = state;
                            args[11] = (int) slen3;
                            args[10] = state;
                            args[9] = state;
                            args[8] = (int) slen3;
                            args[7] = state;
                            args[6] = state;
                            args[5] = (int) slen3;
                            args[4] = state;
                            args[3] = state;
                            args[2] = (int) slen3;
                            args[1] = state;
                            args[0] = state;
                            cache = ReflectionCache.cache;
                            Object method = cache.get(1009077619);
                            if (method == null) {
                                int classId = 50 - View.MeasureSpec.makeMeasureSpec(0, 0);
                                char classKey = (char) (View.resolveSizeAndState(0, 0, 0) + 56811);
                                long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                                Class decoderClass = (Class) ReflectionCache.loadClass(classId, classKey,
                                        (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) - 1);
                                Class[] parameterTypes = new Class[13];
                                parameterTypes[0] = Object.class;
                                parameterTypes[1] = Object.class;
                                Class<Integer> intType = int.class;
                                parameterTypes[2] = intType;
                                parameterTypes[3] = Object.class;
                                parameterTypes[4] = Object.class;
                                parameterTypes[5] = intType;
                                parameterTypes[6] = Object.class;
                                parameterTypes[7] = Object.class;
                                parameterTypes[8] = intType;
                                parameterTypes[9] = Object.class;
                                parameterTypes[10] = Object.class;
                                parameterTypes[11] = intType;
                                parameterTypes[12] = Object.class;
                                method = decoderClass.getMethod("", parameterTypes);
                                cache.put(1009077619, method);
                            }
                            pairCode = (Integer) ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        int mark = state.mark;
                        // When the helper's result equals state.mark, an 11-argument helper
                        // supplies the table index of the first char, while the second comes from
                        // position * slen3 + mark.
                        if (pairCode == mark) {
                            int xi2;
                            try {
                                Object[] args = new Object[11];
                                args[10] = state;
                                args[9] = (int) slen3;
                                args[8] = state;
                                args[7] = (int) slen3;
                                args[6] = (int) slen3;
                                args[5] = state;
                                args[4] = state;
                                args[3] = (int) slen3;
                                args[2] = (int) slen3;
                                args[1] = state;
                                args[0] = state;
                                Object method = cache.get(-1161068389);
                                if (method == null) {
                                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                                    Class decoderClass = (Class) ReflectionCache.loadClass(50
                                            - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
                                            (char) (56811 - TextUtils.indexOf("", "", 0, 0)),
                                            android.os.Process.myTid() >> 22);
                                    Class[] parameterTypes = new Class[11];
                                    parameterTypes[0] = Object.class;
                                    parameterTypes[1] = Object.class;
                                    Class<Integer> intType = int.class;
                                    parameterTypes[2] = intType;
                                    parameterTypes[3] = intType;
                                    parameterTypes[4] = Object.class;
                                    parameterTypes[5] = Object.class;
                                    parameterTypes[6] = intType;
                                    parameterTypes[7] = intType;
                                    parameterTypes[8] = Object.class;
                                    parameterTypes[9] = intType;
                                    parameterTypes[10] = Object.class;
                                    method = decoderClass.getMethod("", parameterTypes);
                                    cache.put(-1161068389, method);
                                }
                                xi2 = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            int yi2 = state.position * slen3 + state.mark;
                            mlen1[state.limit] = slen1[xi2];
                            mlen1[state.limit + 1] = slen1[yi2];
                        } else if (state.length == state.position) {
                            seedB = (seedA + 123) % 128;
                            state.capacity = (slen3 + state.capacity - 1) % slen3;
                            state.mark = (slen3 + mark - 1) % slen3;
                            mlen1[state.limit] = slen1[state.length * slen3 + state.capacity];
                            mlen1[state.limit + 1] = slen1[state.position * slen3 + state.mark];
                        } else {
                            int xi3 = state.length * slen3;
                            int yi3 = (state.position * slen3) + state.capacity;
                            mlen1[state.limit] = slen1[xi3 + mark];
                            mlen1[state.limit + 1] = slen1[yi3];
                        }
                    }
                    // Advances two chars per pass; yi is always even here, so limit stops exactly
                    // at yi.
                    state.limit += 2;
                }
            }
            // Every output char, including the odd tail, is XORed with the same constant before
            // the String is built.
            for (int n = 0; n < mlen; n++) {
                mlen1[n] = (char) (mlen1[n] ^ 13722);
            }
            objects[0] = new String(mlen1);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is. T is
        // inferred as RuntimeException at the call site, which lets checked exceptions escape
        // undeclared, and the return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }

}
