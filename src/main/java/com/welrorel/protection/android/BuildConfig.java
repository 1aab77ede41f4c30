package com.welrorel.protection.android;

import app.tango.internal.ReflectionCache;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import app.tango.runtime.DecodeState;

import java.lang.reflect.Method;
import java.util.Map;

public final class BuildConfig {
    public static final String VERSION_NAME;

    private static byte[] nameTable = null;
    private static int tableSize = 0;
    private static int cipherToken;
    private static int flowState;
    private static int flowStep;
    private static int initState;
    private static int initStep;

    private BuildConfig() {
    }

    static {
        initSharedKey();
        flowState = 0;
        flowStep = 1;
        initState = 0;
        initStep = 1;
        initCipherToken();
        Object[] result = new Object[1];
        decodeString(false, "", 176 - View.MeasureSpec.getSize(0), 5 - TextUtils.indexOf("", "", 0), 2 - (ViewConfiguration.getScrollBarFadeDuration() >> 16), result);
        VERSION_NAME = ((String) result[0]).intern();
        initStep = (initState + 93) % 128;
    }

    // Builds a string from the name table, used as a reflected method name.
    private static void decodeBytes(byte count, short start, byte seed, Object[] result) {
        int position = start + 4;
        int value = (seed * 3) + 98;
        byte[] table = nameTable;
        int last = count * 2;
        byte[] bytes = new byte[last + 1];
        int index = 0;
        if (table == null) {
            value = last - value;
        } else {
            index = 0;
        }
        while (true) {
            int next = position + 1;
            bytes[index] = (byte) value;
            int nextIndex = index + 1;
            if (index == last) {
                result[0] = new String(bytes, 0);
                return;
            }
            value = (-table[next]) + value;
            position = next;
            index = nextIndex;
        }
    }

    // Shifts each char, maps it through a reflectively loaded method, then rotates and optionally reverses the result.
    private static void decodeString(boolean reverse, String encoded, int offset, int length, int rotation, Object[] result) {
        try {
            Object source;
            if (encoded != null) {
                int step = flowStep + 37;
                flowState = step % 128;
                if (step % 2 != 0) {
                    source = encoded.toCharArray();
                    int unused = 24 / 0;
                } else {
                    source = encoded.toCharArray();
                }
            } else {
                source = encoded;
            }
            char[] chars = (char[]) source;
            DecodeState state = new DecodeState();
            char[] decoded = new char[length];
            state.index = 0;
            Throwable failure;
            outer:
            while (true) {
                int index = state.index;
                if (index >= length) {
                    if (rotation > 0) {
                        flowState = (flowStep + 23) % 128;
                        state.shift = rotation;
                        char[] copy = new char[length];
                        System.arraycopy(decoded, 0, copy, 0, length);
                        int shift = state.shift;
                        System.arraycopy(copy, 0, decoded, length - shift, shift);
                        int remaining = state.shift;
                        System.arraycopy(copy, remaining, decoded, 0, length - remaining);
                    }
                    if (reverse) {
                        flowState = (flowStep + 51) % 128;
                        char[] reversed = new char[length];
                        state.index = 0;
                        while (true) {
                            int position = state.index;
                            if (position >= length) {
                                decoded = reversed;
                                break;
                            }
                            flowStep = (flowState + 19) % 128;
                            reversed[position] = decoded[length - position - 1];
                            try {
                                Object[] args = new Object[2];
                                args[1] = state;
                                args[0] = state;
                                Map methods = ReflectionCache.methods;
                                Object method = methods.get(-2135767435);
                                if (method == null) {
                                    Class type = (Class) ReflectionCache.loadClass((char) (TextUtils.getOffsetBefore("",
                                            0) + 50571), TextUtils.getCapsMode("", 0, 0) + 31, 2348 - Color.blue(0));
                                    byte first = nameTable[1];
                                    Object[] name = new Object[1];
                                    decodeBytes((byte) (first - 1), (byte) -first, (byte) first, name);
                                    method = type.getMethod((String) name[0], Object.class, Object.class);
                                    methods.put(-2135767435, method);
                                }
                                ((Method) method).invoke(null, args);
                            } catch (Throwable e) {
                                failure = e;
                                break outer;
                            }
                        }
                    }
                    String text = new String(decoded);
                    flowState = (flowStep + 5) % 128;
                    result[0] = text;
                    return;
                }
                char shifted = decoded[index] = (char) (offset + (state.current = chars[index]));
                int key = cipherToken;
                Map methods;
                char mapped;
                try {
                    Object[] args = new Object[2];
                    args[1] = key;
                    args[0] = (int) shifted;
                    methods = ReflectionCache.methods;
                    Object method = methods.get(336255180);
                    if (method == null) {
                        char classKey = (char) KeyEvent.normalizeMetaState(0);
                        long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
                        Class type = (Class) ReflectionCache.loadClass(classKey,
                                (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 33,
                                1432 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24));
                        byte first = nameTable[1];
                        byte negated = (byte) -first;
                        Object[] name = new Object[1];
                        decodeBytes((byte) (first - 1), negated, (byte) (negated + 1), name);
                        String methodName = (String) name[0];
                        Class[] parameterTypes = new Class[2];
                        parameterTypes[1] = parameterTypes[0] = int.class;
                        method = type.getMethod(methodName, parameterTypes);
                        methods.put(336255180, method);
                    }
                    mapped = (Character) ((Method) method).invoke(null, args);
                } catch (Throwable e) {
                    failure = e;
                    break;
                }
                decoded[index] = mapped;
                try {
                    Object[] args = new Object[2];
                    args[1] = state;
                    args[0] = state;
                    Object method = methods.get(-2135767435);
                    if (method == null) {
                        long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
                        Class type = (Class) ReflectionCache.loadClass((char) ((packedPosition < 0L ? -1
                                : packedPosition == 0L ? 0 : 1) + 50571), KeyEvent.getDeadChar(0, 0) + 31,
                                TextUtils.indexOf("", '0', 0, 0) + 2349);
                        byte first = nameTable[1];
                        Object[] name = new Object[1];
                        decodeBytes((byte) (first - 1), (byte) -first, (byte) first, name);
                        method = type.getMethod((String) name[0], Object.class, Object.class);
                        methods.put(-2135767435, method);
                    }
                    ((Method) method).invoke(null, args);
                    continue;
                } catch (Throwable e) {
                    failure = e;
                }
                break;
            }
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    static void initCipherToken() {
        cipherToken = -1372833380;
    }

    static void initSharedKey() {
        nameTable = new byte[]{};
        tableSize = 128;
    }

    // Throws a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
