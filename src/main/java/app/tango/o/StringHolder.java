package app.tango.o;

/** Simple immutable holder wrapping a String value. */
public final class StringHolder {
    public final String value;

    public StringHolder(String v) {
        value = v;
    }
}
