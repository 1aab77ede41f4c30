/*
 * Keeps name/value pairs in insertion order and both parses and prints them. Parsing runs through
 * JsonTokener: the tokener constructor reads '{', then loops over key, ':', value and separator,
 * and nextValue recurses into nested objects and arrays. Printing runs toString, which quotes each
 * name and passes each value to writeValue. The static helpers wrap, validate, quote and
 * stringToValue are shared with JsonTokener and JsonArray.
 */
package app.tango.internal;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/** A JSON object: names in the order they were put, values as JsonArray writes them. */
public final class JsonObject {
    /**
     * Sentinel for an explicit JSON null that prints as null. Because put drops Java null, this is
     * the only way to keep a key whose value is null.
     */
    public static final Object NULL = new Object() {
        @Override
        public String toString() {
            return "null";
        }
    };

    /**
     * Putting an existing key again replaces its value but keeps the key's original position in
     * the output.
     */
    private final Map<String, Object> values = new LinkedHashMap<>();

    public JsonObject() {
    }

    public JsonObject(String text) {
        this(new JsonTokener(text));
    }

    JsonObject(JsonTokener tokener) {
        // The tokener must sit just before the brace. nextValue steps back before calling here so
        // that this read sees it.
        if (tokener.nextClean() != '{') {
            throw tokener.error("A JsonObject text must begin with '{'");
        }
        while (true) {
            char c = tokener.nextClean();
            // nextClean returns 0 at the end of the text, so text that runs out before '}' is
            // reported here.
            if (c == 0) {
                throw tokener.error("A JsonObject text must end with '}'");
            }
            if (c == '}') {
                return;
            }
            // Step back so nextValue rereads the key's first character. Keys may be quoted or
            // bare; a bare 12 parses as an Integer, and toString turns it back into the text "12".
            tokener.back();
            String key = tokener.nextValue().toString();
            if (tokener.nextClean() != ':') {
                throw tokener.error("Expected a ':' after a key");
            }
            put(key, tokener.nextValue());
            c = tokener.nextClean();
            if (c == '}') {
                return;
            }
            // A semicolon is accepted in place of a comma. The loop then checks for '}' again, so
            // a trailing comma, as in {"a":1,}, still closes cleanly.
            if (c != ',' && c != ';') {
                throw tokener.error("Expected a ',' or '}'");
            }
        }
    }

    /**
     * A null value removes the key. Any other value passes validate first, so a NaN or infinite
     * double throws and leaves the map unchanged.
     */
    public JsonObject put(String key, Object value) {
        if (value == null) {
            values.remove(key);
        } else {
            validate(value);
            values.put(key, value);
        }
        return this;
    }

    public boolean has(String key) {
        return values.containsKey(key);
    }

    public String getString(String key) {
        Object value = get(key);
        if (value instanceof String) {
            return (String) value;
        }
        // No conversion is done: a stored 5 makes this throw.
        throw new JsonException("JsonObject[" + key + "] is not a string", null);
    }

    /**
     * Numbers are truncated by intValue, so 2.9 gives 2. Other values are parsed from their text,
     * so "42" gives 42, while "4.2" or true throws JsonException.
     */
    public int getInt(String key) {
        Object value = get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return Integer.parseInt(value.toString());
        } catch (NumberFormatException e) {
            throw new JsonException("JsonObject[" + key + "] is not an int", e);
        }
    }

    /**
     * A missing key throws instead of returning null. The NULL sentinel counts as present and is
     * returned.
     */
    private Object get(String key) {
        Object value = values.get(key);
        if (value == null) {
            throw new JsonException("JsonObject[" + key + "] not found", null);
        }
        return value;
    }

    @Override
    public String toString() {
        StringWriter writer = new StringWriter();
        try {
            writer.write('{');
            boolean comma = false;
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                if (comma) {
                    writer.write(',');
                }
                // The comma is written only before the second and later pairs, giving
                // {"a":1,"b":2}.
                writer.write(quote(entry.getKey()));
                writer.write(':');
                writeValue(writer, entry.getValue(), 0, 0);
                comma = true;
            }
            writer.write('}');
        } catch (IOException e) {
            throw new JsonException(e);
        }
        return writer.toString();
    }

    /** Rejects numbers JSON cannot hold. */
    public static void validate(Object value) {
        // Only boxed Double and Float are checked; every other type, and null, passes.
        if (value instanceof Double && (((Double) value).isInfinite() || ((Double) value).isNaN())
                || value instanceof Float && (((Float) value).isInfinite() || ((Float) value).isNaN())) {
            throw new JsonException("JSON does not allow non-finite numbers.", null);
        }
    }

    /** Turns arrays, collections and maps into JSON values; anything else is kept. */
    public static Object wrap(Object value) {
        // null becomes the NULL sentinel so that it can be written.
        if (value == null) {
            return NULL;
        }
        // Values JSON already holds come back unchanged, so wrapping a value twice changes
        // nothing.
        if (value instanceof JsonObject || value instanceof JsonArray || value == NULL || value instanceof String
                || value instanceof Number || value instanceof Boolean || value instanceof Character) {
            return value;
        }
        if (value instanceof Collection) {
            return new JsonArray((Collection<?>) value);
        }
        if (value.getClass().isArray()) {
            return new JsonArray(value);
        }
        // Keys go through String.valueOf, so a null key becomes "null". Values are wrapped
        // recursively, so nested maps become nested objects.
        if (value instanceof Map) {
            JsonObject object = new JsonObject();
            for (Object e : ((Map<?, ?>) value).entrySet()) {
                Map.Entry<?, ?> entry = (Map.Entry<?, ?>) e;
                object.put(String.valueOf(entry.getKey()), wrap(entry.getValue()));
            }
            return object;
        }
        // Anything else falls back to its toString text and is later written as a quoted string.
        return value.toString();
    }

    public static void indent(Writer writer, int indent) throws IOException {
        for (int i = 0; i < indent; i++) {
            writer.write(' ');
        }
    }

    /**
     * indentFactor and indent are passed only to JsonArray.writeTo; objects are always printed on
     * one line by toString.
     */
    public static Writer writeValue(Writer writer, Object value, int indentFactor, int indent) throws IOException {
        if (value == null || value == NULL) {
            writer.write("null");
        } else if (value instanceof Number || value instanceof Boolean) {
            writer.write(value.toString());
        } else if (value instanceof JsonArray) {
            ((JsonArray) value).writeTo(writer, indentFactor, indent);
        } else if (value instanceof JsonObject || value instanceof Map || value instanceof Collection || value.getClass().isArray()) {
            // wrap converts maps, collections and Java arrays; a JsonObject comes back unchanged
            // and prints through its own toString.
            Object wrapped = wrap(value);
            if (wrapped instanceof JsonArray) {
                ((JsonArray) wrapped).writeTo(writer, indentFactor, indent);
            } else {
                writer.write(wrapped.toString());
            }
        } else {
            writer.write(quote(value.toString()));
        }
        return writer;
    }

    /**
     * true, false and null match in any letter case. A dot or e/E makes the word a Double, so
     * "1e3" gives 1000.0. Other words are parsed as long, and words that parse as neither, like
     * "abc" or "0x1F", come back as strings.
     */
    static Object stringToValue(String word) {
        if ("true".equalsIgnoreCase(word)) {
            return Boolean.TRUE;
        }
        if ("false".equalsIgnoreCase(word)) {
            return Boolean.FALSE;
        }
        if ("null".equalsIgnoreCase(word)) {
            return NULL;
        }
        try {
            if (word.indexOf('.') >= 0 || word.indexOf('e') >= 0 || word.indexOf('E') >= 0) {
                return Double.valueOf(word);
            }
            long number = Long.parseLong(word);
            // Narrowing to int and comparing with the long keeps Integer only for values in int
            // range, so "7" gives Integer and "3000000000" gives Long.
            return number == (int) number ? (Object) (int) number : (Object) number;
        } catch (NumberFormatException e) {
            return word;
        }
    }

    /**
     * Quote, backslash and common control characters get two-character escapes. Other characters
     * below space get a unicode escape with four lowercase hex digits (char 31 gives 001f).
     * Everything from space upward passes through unchanged.
     */
    static String quote(String text) {
        StringBuilder out = new StringBuilder(text.length() + 2).append('"');
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '"': out.append("\\\""); break;
                case '\\': out.append("\\\\"); break;
                case '\n': out.append("\\n"); break;
                case '\r': out.append("\\r"); break;
                case '\t': out.append("\\t"); break;
                case '\b': out.append("\\b"); break;
                case '\f': out.append("\\f"); break;
                default:
                    if (c < ' ') {
                        out.append(String.format("\\u%04x", (int) c));
                    } else {
                        out.append(c);
                    }
            }
        }
        return out.append('"').toString();
    }

    /** The names, in order. */
    public Iterator<String> keys() {
        // The iterator is backed by the live map, so its remove deletes the entry.
        return values.keySet().iterator();
    }
}
