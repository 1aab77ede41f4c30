/*
 * An immutable text holder; toString returns exactly the text given to the constructor.
 */
package app.tango.security;

/** Text exchanged with the protection service or kept in preferences. */
public final class SerializedData {
    private final String text;

    public SerializedData(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
