/*
 * Walks one string with a single cursor that nextClean, back, nextValue and nextString all move.
 * Callers therefore depend on call order: nextValue steps back before handing the tokener to a
 * nested parser, which rereads the opening bracket. Errors report the cursor position.
 */
package app.tango.internal;

/** Reads JSON text one value at a time, for JsonArray and JsonObject. */
public final class JsonTokener {
    private final String text;
    private int position;

    public JsonTokener(String text) {
        this.text = text;
    }

    /** The next character that is not white space, or 0 at the end. */
    public char nextClean() {
        while (position < text.length()) {
            char c = text.charAt(position++);
            if (c > ' ') {
                return c;
            }
        }
        // Counting the end as a read character means a later back() returns to the end, so the
        // next read sees 0 again instead of the last character.
        position++;
        return 0;
    }

    /** Steps back one character. */
    public void back() {
        if (position > 0) {
            position--;
        }
    }

    /** The next value: an object, an array, a string, a number, true, false or null. */
    public Object nextValue() {
        char c = nextClean();
        switch (c) {
            case '"':
            case '\'':
                return nextString(c);
            case '{':
                back();
                return new JsonObject(this);
            case '[':
                back();
                return new JsonArray(this);
            default:
                break;
        }
        StringBuilder token = new StringBuilder();
        // A bare word runs until a control character or one of these delimiters. At the end of the
        // text the cursor also moves one past the end.
        while (c >= ' ' && ",:]}/\\\"[{;=#".indexOf(c) < 0) {
            token.append(c);
            if (position >= text.length()) {
                position++;
                break;
            }
            c = text.charAt(position++);
        }
        // Steps back onto the delimiter that stopped the word, so the caller reads it next, such
        // as the comma in 12,.
        back();
        String word = token.toString().trim();
        // A value position that starts with a delimiter, as in ",," or ":}", has no word and fails
        // here.
        if (word.isEmpty()) {
            throw error("Missing value");
        }
        return JsonObject.stringToValue(word);
    }

    /**
     * The caller has already consumed the opening quote, which may be single or double. Escapes b,
     * t, n, f, r and u are translated, and any other escaped character is kept as itself. A raw
     * line break fails as unterminated.
     */
    String nextString(char quote) {
        StringBuilder out = new StringBuilder();
        while (true) {
            if (position >= text.length()) {
                throw error("Unterminated string");
            }
            char c = text.charAt(position++);
            if (c == quote) {
                return out.toString();
            }
            if (c == '\\') {
                if (position >= text.length()) {
                    throw error("Unterminated string");
                }
                c = text.charAt(position++);
                switch (c) {
                    case 'b': out.append('\b'); break;
                    case 't': out.append('\t'); break;
                    case 'n': out.append('\n'); break;
                    case 'f': out.append('\f'); break;
                    case 'r': out.append('\r'); break;
                    case 'u':
                        if (position + 4 > text.length()) {
                            throw error("Illegal escape");
                        }
                        // Four hex digits give one char. Non-hex digits throw
                        // NumberFormatException from parseInt rather than JsonException.
                        out.append((char) Integer.parseInt(text.substring(position, position + 4), 16));
                        position += 4;
                        break;
                    default: out.append(c);
                }
            } else if (c == '\n' || c == '\r') {
                throw error("Unterminated string");
            } else {
                out.append(c);
            }
        }
    }

    JsonException error(String message) {
        return new JsonException(message + " at " + position, null);
    }

    /** args: the tokener and the message; the JsonException to throw. */
    public static Object syntaxError(Object[] args, int selector, int offset, int noise) {
        // selector, offset and noise are ignored. The exception is returned, so the caller must
        // throw it.
        return ((JsonTokener) args[0]).error((String) args[1]);
    }
}
