package app.tango.o;

/** Simple immutable holder wrapping a String name. */
public final class NameHolder {
    public final String name;

    public NameHolder(String n) {
        name = n;
    }
}
