package com.pelvinex.mobileEnablement.inAppCore;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.pelvinex.mobileEnablement.displayCard.decode.TokenState;
import com.pelvinex.mobileEnablement.displayCard.reflectCache.ReflectionCache;

import java.lang.reflect.Method;
import java.util.Map;

public final class BuildConfig {

    public static final String BUILD_TYPE;
    public static final String CHANNEL;
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME;
    public static final int LIBRARY_VERSION_CODE = 5;
    public static final String LIBRARY_VERSION_NAME;

    public static byte[] keyBytes = null;
    public static int keyOffset;

    private static char maskChar;
    private static char[] maskTable;
    private static int cursor;
    private static int cursorNext;
    private static int flowState;
    private static int flowSeed;

    // Builds a string from the key bytes; used for reflective method names.
    private static final void decodeBytes(short seed, short offset, byte sizeKey, Object[] out) {
        int length = 1 - sizeKey * 4;
        int position = offset + 4;
        byte[] key = keyBytes;
        int value = seed * 55 + 67;
        byte[] bytes = new byte[length];
        int index;
        if (key == null) {
            value += -length;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            int next = index + 1;
            bytes[index] = (byte) value;
            if (next == length) {
                out[0] = new String(bytes, 0);
                return;
            }
            position++;
            value += -key[position];
            index = next;
        }
    }

    // Decodes an obfuscated string pairwise through the mask table, then applies an XOR mask.
    private static final void decodeString(byte shift, String encoded, int length, Object[] out) {
        try {
            char[] input = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
            TokenState tokenState = new TokenState();
            char[] table = maskTable;
            if (table != null) {
                int tableLength = table.length;
                char[] decodedTable = new char[tableLength];
                for (int index = 0; index < tableLength; index++) {
                    char entry = table[index];
                    char mapped;
                    try {
                        Object[] args = {(int) entry};
                        Map<Integer, Object> cache = ReflectionCache.cache;
                        Object method = cache.get(646315708);
                        if (method == null) {
                            int classId = 371 - TextUtils.lastIndexOf("", '0', 0, 0);
                            char classTag = (char) TextUtils.getTrimmedLength("");
                            float complexToFloat = TypedValue.complexToFloat(0);
                            Class resolved = (Class) ReflectionCache.resolveClass(classId, classTag,
                                    (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 53);
                            byte seed = (byte) (keyOffset & 3);
                            byte offset = (byte) -seed;
                            Object[] nameOut = new Object[1];
                            decodeBytes(seed, offset, (byte) (offset + 1), nameOut);
                            method = resolved.getMethod((String) nameOut[0], int.class);
                            cache.put(646315708, method);
                        }
                        mapped = (Character) ((Method) method).invoke(null, args);
                    } catch (Throwable error) {
                        Throwable cause = error.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw error;
                    }
                    decodedTable[index] = mapped;
                }
                table = decodedTable;
            }
            char mask = maskChar;
            char gridWidth;
            try {
                Object[] args = {(int) mask};
                Map<Integer, Object> cache = ReflectionCache.cache;
                Object method = cache.get(646315708);
                if (method == null) {
                    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                    Class resolved = (Class) ReflectionCache.resolveClass(371
                            - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1),
                            (char) TextUtils.indexOf("", ""), TextUtils.getCapsMode("", 0, 0) + 53);
                    byte seed = (byte) (keyOffset & 3);
                    byte offset = (byte) -seed;
                    Object[] nameOut = new Object[1];
                    decodeBytes(seed, offset, (byte) (offset + 1), nameOut);
                    method = resolved.getMethod((String) nameOut[0], int.class);
                    cache.put(646315708, method);
                }
                gridWidth = (Character) ((Method) method).invoke(null, args);
            } catch (Throwable error) {
                Throwable cause = error.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw error;
            }
            char[] decoded = new char[length];
            int pairedLength;
            if (length % 2 != 0) {
                pairedLength = length - 1;
                decoded[pairedLength] = (char) (input[pairedLength] - shift);
            } else {
                pairedLength = length;
            }
            if (pairedLength > 1) {
                int position = 0;
                while (true) {
                    tokenState.start = position;
                    int index = tokenState.start;
                    if (index >= pairedLength) {
                        break;
                    }
                    int cursorValue = cursor;
                    int step = cursorValue + 9;
                    cursorNext = step % 128;
                    if (step % 2 == 0
                            ? (tokenState.kind = input[index]) == (tokenState.marker = input[index])
                            : (tokenState.kind = input[index]) == (tokenState.marker = input[index + 1])) {
                        cursorValue += 7;
                        cursorNext = cursorValue % 128;
                        decoded[index] = (char) (tokenState.kind - shift);
                        index++;
                        decoded[index] = (char) (tokenState.marker - shift);
                    } else {
                        Map<Integer, Object> cache;
                        int pairCheck;
                        try {
                            Object[] args = new Object[13];
                            args[12] = tokenState;
                            args[11] = (int) gridWidth;
                            args[10] = tokenState;
                            args[9] = tokenState;
                            args[8] = (int) gridWidth;
                            args[7] = tokenState;
                            args[6] = tokenState;
                            args[5] = (int) gridWidth;
                            args[4] = tokenState;
                            args[3] = tokenState;
                            args[2] = (int) gridWidth;
                            args[1] = tokenState;
                            args[0] = tokenState;
                            cache = ReflectionCache.cache;
                            Object method = cache.get(-1075136107);
                            if (method == null) {
                                Class resolved = (Class) ReflectionCache.resolveClass(TextUtils.getOffsetAfter("", 0) + 2159,
                                        (char) (-1 - MotionEvent.axisFromString("")),
                                        (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 48);
                                byte seed = (byte) 0;
                                byte offset = (byte) (seed - 1);
                                Object[] nameOut = new Object[1];
                                decodeBytes(seed, offset, (byte) (offset + 1), nameOut);
                                String methodName = (String) nameOut[0];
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
                                method = resolved.getMethod(methodName, parameterTypes);
                                cache.put(-1075136107, method);
                            }
                            pairCheck = (Integer) ((Method) method).invoke(null, args);
                        } catch (Throwable error) {
                            Throwable cause = error.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw error;
                        }
                        int flags = tokenState.flags;
                        if (pairCheck == flags) {
                            cursor = (cursorNext + 29) % 128;
                            int firstIndex;
                            try {
                                Object[] args = new Object[11];
                                args[10] = tokenState;
                                args[9] = (int) gridWidth;
                                args[8] = tokenState;
                                args[7] = (int) gridWidth;
                                args[6] = (int) gridWidth;
                                args[5] = tokenState;
                                args[4] = tokenState;
                                args[3] = (int) gridWidth;
                                args[2] = (int) gridWidth;
                                args[1] = tokenState;
                                args[0] = tokenState;
                                Object method = cache.get(974465790);
                                if (method == null) {
                                    int classId = 3063 - View.resolveSize(0, 0);
                                    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                                    long currentThreadTimeMillis1 = SystemClock.currentThreadTimeMillis();
                                    Class resolved = (Class) ReflectionCache.resolveClass(classId,
                                            (char) (59994 - (currentThreadTimeMillis < -1L ? -1
                                                    : currentThreadTimeMillis == -1L ? 0 : 1)),
                                            (currentThreadTimeMillis1 < -1L ? -1
                                                    : currentThreadTimeMillis1 == -1L ? 0 : 1) + 46);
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
                                    method = resolved.getMethod("", parameterTypes);
                                    cache.put(974465790, method);
                                }
                                firstIndex = (Integer) ((Method) method).invoke(null, args);
                            } catch (Throwable error) {
                                Throwable cause = error.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw error;
                            }
                            int secondIndex = tokenState.secondRow * gridWidth + tokenState.flags;
                            int start = tokenState.start;
                            decoded[start] = table[firstIndex];
                            decoded[start + 1] = table[secondIndex];
                        } else {
                            int firstRow = tokenState.firstRow;
                            int secondRow = tokenState.secondRow;
                            if (firstRow == secondRow) {
                                int shiftedColumn = tokenState.secondColumn = (tokenState.secondColumn + gridWidth - 1) % gridWidth;
                                int shiftedFlags = tokenState.flags = (flags + gridWidth - 1) % gridWidth;
                                int start = tokenState.start;
                                decoded[start] = table[firstRow * gridWidth + shiftedColumn];
                                decoded[start + 1] = table[secondRow * gridWidth + shiftedFlags];
                            } else {
                                int secondIndex = secondRow * gridWidth + tokenState.secondColumn;
                                int start = tokenState.start;
                                decoded[start] = table[firstRow * gridWidth + flags];
                                decoded[start + 1] = table[secondIndex];
                            }
                        }
                    }
                    position = tokenState.start + 2;
                }
            }
            cursor = (cursorNext + 53) % 128;
            for (int index = 0; index < length; index++) {
                decoded[index] ^= 0x359a;
            }
            out[0] = new String(decoded);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    static void initMaskTable() {
        maskTable = new char[]{};
        maskChar = '\ud311';
    }

    static void initKeyState() {
        keyBytes = new byte[]{};
        keyOffset = 13;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        keyOffset = 0;
        initKeyState();
        cursor = 0;
        cursorNext = 1;
        flowState = 0;
        flowSeed = 1;
        initMaskTable();
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        byte versionShift = (byte) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 1);
        int versionLength = 5 - TextUtils.getOffsetBefore("", 0);
        Object[] objArr = new Object[1];
        decodeString(versionShift, "", versionLength, objArr);
        LIBRARY_VERSION_NAME = ((String) objArr[0]).intern();
        byte channelShift = (byte) (27 - (ViewConfiguration.getScrollDefaultDelay() >> 16));
        int channelLength = Color.red(0) + 11;
        Object[] objArr2 = new Object[1];
        decodeString(channelShift, "", channelLength, objArr2);
        CHANNEL = ((String) objArr2[0]).intern();
        byte buildTypeShift = (byte) (27 - Color.blue(0));
        int buildTypeLength = (byte) KeyEvent.getModifierMetaStateMask() + 8;
        Object[] objArr3 = new Object[1];
        decodeString(buildTypeShift, "", buildTypeLength, objArr3);
        BUILD_TYPE = ((String) objArr3[0]).intern();
        byte packageShift = (byte) (86 - (ViewConfiguration.getScrollBarSize() >> 8));
        int packageLength = View.MeasureSpec.makeMeasureSpec(0, 0) + 35;
        Object[] objArr4 = new Object[1];
        decodeString(packageShift, "", packageLength, objArr4);
        LIBRARY_PACKAGE_NAME = ((String) objArr4[0]).intern();
        int guardValue = flowSeed + 33;
        flowState = guardValue % 128;
        // Integrity guard; not taken with the initial seed.
        if (guardValue % 2 != 0) {
            int trap = 57 / 0;
        }
    }
}
