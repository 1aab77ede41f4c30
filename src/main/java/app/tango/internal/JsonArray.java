package app.tango.internal;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public final class JsonArray implements Iterable<Object> {
    private static byte[] nameData = null;
    private static int nameKey = 0;
    // Counters advanced by the string decoder.
    private static int decodeState;
    private static int decodeStep;
    // Counters advanced along the control flow of the instance methods.
    private static int flowState;
    private static int flowStep;
    private static char[] encodedChars;
    private final ArrayList<Object> values;

    static {
        initNameData();
        decodeState = 0;
        decodeStep = 1;
        flowState = 0;
        flowStep = 1;
        encodedChars = new char[]{};
    }

    public JsonArray() {
        this.values = new ArrayList<>();
    }

    public static Object dispatch(Object[] args, int key, int check, int hash) {
        return toJsonString(args);
    }

    private int size() {
        flowState = (flowStep + 71) % 128;
        int size = this.values.size();
        int step = flowStep + 103;
        flowState = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return size;
    }

    static void initNameData() {
        nameData = new byte[]{};
        nameKey = 179;
    }

    public final JsonArray addItem(Object object) {
        flowState = (flowStep + 99) % 128;
        JsonObject.validate(object);
        this.values.add(object);
        int step = flowStep + 5;
        flowState = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return this;
    }

    private String asText() {
        return (String) dispatch(new Object[]{this}, -47630997, 47630997, System.identityHashCode(this));
    }

    @Override
    public final Iterator<Object> iterator() {
        flowStep = (flowState + 103) % 128;
        Iterator<Object> iterator = this.values.iterator();
        int step = flowState + 57;
        flowStep = step % 128;
        if (step % 2 == 0) {
            int trap = 54 / 0;
        }
        return iterator;
    }

    public final Writer writeTo(Writer writer, int indentFactor, int indent) {
        flowState = (flowStep + 27) % 128;
        try {
            int length = this.size();
            writer.write(91);
            if (length != 1) {
                if (length != 0) {
                    boolean needsComma = false;
                    flowStep = (flowState + 99) % 128;
                    int newIndent = indent + indentFactor;
                    for (int i = 0; i < length; ++i) {
                        flowState = (flowStep + 25) % 128;
                        if (needsComma) {
                            writer.write(44);
                        }
                        if (indentFactor > 0) {
                            writer.write(10);
                        }
                        JsonObject.indent(writer, newIndent);
                        try {
                            JsonObject.writeValue(writer, this.values.get(i), indentFactor, newIndent);
                        } catch (Exception exception) {
                            StringBuilder builder = new StringBuilder();
                            int[] key = {};
                            Object[] result = new Object[1];
                            decode(key, "", true, result);
                            String message = builder.append(((String) result[0]).intern()).append(i).toString();
                            throw new JsonException(message, exception);
                        }
                        int step = flowStep = (flowState + 71) % 128;
                        flowState = (step + 7) % 128;
                        needsComma = true;
                    }
                    if (indentFactor > 0) {
                        flowState = (flowStep + 5) % 128;
                        writer.write(10);
                    }
                    JsonObject.indent(writer, indent);
                    flowStep = (flowState + 55) % 128;
                }
            } else {
                int step = flowState + 117;
                flowStep = step % 128;
                try {
                    if (step % 2 == 0) {
                        JsonObject.writeValue(writer, this.values.get(1), indentFactor, indent);
                    } else {
                        JsonObject.writeValue(writer, this.values.get(0), indentFactor, indent);
                    }
                } catch (Exception exception) {
                    int[] key = {};
                    Object[] result = new Object[1];
                    decode(key, "", false, result);
                    String message = ((String) result[0]).intern();
                    throw new JsonException(message, exception);
                }
            }
            writer.write(93);
            return writer;
        }
        catch (IOException iOException) {
            throw new JsonException(iOException);
        }
    }

    private static Object toJsonString(Object[] args) {
        JsonArray array = (JsonArray) args[0];
        StringWriter writer = new StringWriter();
        String text;
        synchronized (writer.getBuffer()) {
            text = array.writeTo(writer, 0, 0).toString();
        }
        return text;
    }

    @Override
    public final String toString() {
        flowState = (flowStep + 65) % 128;
        String string;
        try {
            string = (String) dispatch(new Object[]{this}, -47630997, 47630997, System.identityHashCode(this));
        }
        catch (Exception exception) {
            return null;
        }
        int step = flowState + 109;
        flowStep = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return string;
    }

    public JsonArray(JsonTokener tokener) {
        this();
        Object[] result;
        if (tokener.nextClean() != '[') {
            result = new Object[1];
            decode(new int[]{}, "", true, result);
            String string = ((String) result[0]).intern();
            throw (JsonException) JsonTokener.syntaxError(new Object[]{tokener, string}, 29819377, -29819377, System.identityHashCode(tokener));
        }
        char c = tokener.nextClean();
        if (c != '\u0000') {
            if (c != ']') {
                tokener.back();
                while (true) {
                    // A comma without a value before it stands for a null element.
                    if (tokener.nextClean() == ',') {
                        tokener.back();
                        this.values.add(JsonObject.NULL);
                    } else {
                        tokener.back();
                        this.values.add(tokener.nextValue());
                    }
                    char next = tokener.nextClean();
                    if (next == '\u0000') {
                        break;
                    }
                    if (next != ',') {
                        if (next == ']') {
                            return;
                        }
                        result = new Object[1];
                        decode(new int[]{}, "", false, result);
                        String string = ((String) result[0]).intern();
                        throw (JsonException) JsonTokener.syntaxError(new Object[]{tokener, string}, 29819377, -29819377, System.identityHashCode(tokener));
                    }
                    char afterComma = tokener.nextClean();
                    if (afterComma == '\u0000') {
                        result = new Object[1];
                        decode(new int[]{}, "", false, result);
                        String string = ((String) result[0]).intern();
                        throw (JsonException) JsonTokener.syntaxError(new Object[]{tokener, string}, 29819377, -29819377, System.identityHashCode(tokener));
                    }
                    if (afterComma == ']') {
                        return;
                    }
                    tokener.back();
                }
                result = new Object[1];
                decode(new int[]{}, "", false, result);
                String string = ((String) result[0]).intern();
                throw (JsonException) JsonTokener.syntaxError(new Object[]{tokener, string}, 29819377, -29819377, System.identityHashCode(tokener));
            }
            return;
        }
        result = new Object[1];
        decode(new int[]{}, "", false, result);
        String string = ((String) result[0]).intern();
        throw (JsonException) JsonTokener.syntaxError(new Object[]{tokener, string}, 29819377, -29819377, System.identityHashCode(tokener));
    }

    public JsonArray(Collection<?> collection) {
        if (collection == null) {
            this.values = new ArrayList<>();
        } else {
            this.values = new ArrayList<>(collection.size());
            for (Object element : collection) {
                this.values.add(JsonObject.wrap(element));
            }
        }
    }

    public JsonArray(Object array) {
        this();
        boolean isArray = array.getClass().isArray();
        int i = 0;
        if (isArray) {
            int length = Array.getLength(array);
            this.values.ensureCapacity(length);
            for (; i < length; i++) {
                addItem(JsonObject.wrap(Array.get(array, i)));
            }
            return;
        }
        int[] key = {};
        Object[] result = new Object[1];
        decode(key, "", false, result);
        String string = ((String) result[0]).intern();
        throw new JsonException(string);
    }

    // Decodes a protected string described by key and mask into out[0].
    private static void decode(int[] key, String mask, boolean reverse, Object[] out) {
        try {
            decodeState = (decodeStep + 69) % 128;
            byte[] maskBytes = (byte[]) (mask != null ? mask.getBytes("") : mask);
            IndexHolder cursor = new IndexHolder();
            int offset = key[0];
            int length = key[1];
            int shift = key[2];
            int rotation = key[3];
            char[] source = encodedChars;
            Throwable failure;
            failed: {
                if (source != null) {
                    decodeState = (decodeStep + 91) % 128;
                    int sourceLength = source.length;
                    char[] unpacked = new char[sourceLength];
                    for (int i = 0; i < sourceLength; i++) {
                        char c = source[i];
                        char decoded;
                        try {
                            Object[] args = {(int) c};
                            Map methods = ReflectionCache.methods;
                            Object method = methods.get(-1536050423);
                            if (method == null) {
                                Class type = (Class) ReflectionCache.loadClass((char) View.MeasureSpec.getMode(0),
                                        TextUtils.getOffsetAfter("", 0) + 35, 1193 - TextUtils.indexOf("", '0'));
                                byte zero = (byte) 0;
                                Object[] name = new Object[1];
                                decodeName(zero, (byte) (zero | 0x39), zero, name);
                                method = type.getMethod((String) name[0], int.class);
                                methods.put(-1536050423, method);
                            }
                            decoded = (Character) ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            failure = e;
                            break failed;
                        }
                        unpacked[i] = decoded;
                    }
                    source = unpacked;
                }
                char[] chars = new char[length];
                System.arraycopy(source, offset, chars, 0, length);
                if (maskBytes != null) {
                    char[] mixed = new char[length];
                    cursor.index = 0;
                    char previous = '\0';
                    while (true) {
                        int index = cursor.index;
                        if (index >= length) {
                            chars = mixed;
                            break;
                        }
                        if (maskBytes[index] == 1) {
                            decodeState = (decodeStep + 81) % 128;
                            char current = chars[index];
                            char decoded;
                            try {
                                Object[] args = new Object[2];
                                args[1] = (int) previous;
                                args[0] = (int) current;
                                Map methods = ReflectionCache.methods;
                                Object method = methods.get(-1313612018);
                                if (method == null) {
                                    Class type = (Class) ReflectionCache.loadClass((char) Color.argb(0, 0, 0, 0),
                                            28 - View.MeasureSpec.getMode(0),
                                            (ViewConfiguration.getJumpTapTimeout() >> 16) + 1137);
                                    byte zero = (byte) 0;
                                    byte same = (byte) zero;
                                    Object[] name = new Object[1];
                                    decodeName(zero, same, (byte) same, name);
                                    String methodName = (String) name[0];
                                    Class[] parameterTypes = new Class[2];
                                    parameterTypes[1] = parameterTypes[0] = int.class;
                                    method = type.getMethod(methodName, parameterTypes);
                                    methods.put(-1313612018, method);
                                }
                                decoded = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable e) {
                                failure = e;
                                break failed;
                            }
                            mixed[index] = decoded;
                        } else {
                            char current = chars[index];
                            char decoded;
                            try {
                                Object[] args = new Object[2];
                                args[1] = (int) previous;
                                args[0] = (int) current;
                                Map methods = ReflectionCache.methods;
                                Object method = methods.get(-135376727);
                                if (method == null) {
                                    Class type = (Class) ReflectionCache.loadClass((char) (ExpandableListView.getPackedPositionChild(0L)
                                            + 37767), (android.os.Process.myTid() >> 22) + 29,
                                            (byte) KeyEvent.getModifierMetaStateMask() + 1166);
                                    byte zero = (byte) 0;
                                    byte one = (byte) (zero + 1);
                                    Object[] name = new Object[1];
                                    decodeName(zero, one, (byte) (one - 1), name);
                                    String methodName = (String) name[0];
                                    Class[] parameterTypes = new Class[2];
                                    parameterTypes[1] = parameterTypes[0] = int.class;
                                    method = type.getMethod(methodName, parameterTypes);
                                    methods.put(-135376727, method);
                                }
                                decoded = (Character) ((Method) method).invoke(null, args);
                            } catch (Throwable e) {
                                failure = e;
                                break failed;
                            }
                            mixed[index] = decoded;
                        }
                        previous = mixed[cursor.index];
                        try {
                            Object[] args = new Object[2];
                            args[1] = cursor;
                            args[0] = cursor;
                            Map methods = ReflectionCache.methods;
                            Object method = methods.get(-1461568064);
                            if (method == null) {
                                long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
                                method = ((Class) ReflectionCache.loadClass((char) ((packedPosition < 0L ? -1
                                        : packedPosition == 0L ? 0 : 1) + 12568),
                                        (ViewConfiguration.getLongPressTimeout() >> 16) + 40,
                                        268 - Drawable.resolveOpacity(0, 0))).getMethod("", Object.class, Object.class);
                                methods.put(-1461568064, method);
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            failure = e;
                            break failed;
                        }
                    }
                }
                int index;
                if (rotation > 0) {
                    char[] copy = new char[length];
                    index = 0;
                    System.arraycopy(chars, 0, copy, 0, length);
                    int split = length - rotation;
                    System.arraycopy(copy, 0, chars, split, rotation);
                    System.arraycopy(copy, rotation, chars, 0, split);
                } else {
                    index = 0;
                }
                if (reverse) {
                    char[] reversed = new char[length];
                    while (true) {
                        cursor.index = index;
                        index = cursor.index;
                        if (index >= length) {
                            break;
                        }
                        reversed[index] = chars[length - index - 1];
                        index++;
                    }
                    chars = reversed;
                }
                if (shift > 0) {
                    int position = 0;
                    while (true) {
                        cursor.index = position;
                        position = cursor.index;
                        if (position >= length) {
                            break;
                        }
                        chars[position] -= key[2];
                        position++;
                    }
                }
                out[0] = new String(chars);
                return;
            }
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Builds a reflective member name from nameData into out[0].
    private static void decodeName(int index, byte offset, short length, Object[] out) {
        byte[] data = nameData;
        int last = length * 3;
        int position = 3 - index * 3;
        int value = offset + 65;
        byte[] bytes = new byte[last + 1];
        int i;
        if (data == null) {
            i = 0;
            value = last + value;
        } else {
            i = 0;
        }
        while (true) {
            bytes[i] = (byte) value;
            if (i == last) {
                out[0] = new String(bytes, 0);
                return;
            }
            position++;
            i++;
            value += data[position];
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
