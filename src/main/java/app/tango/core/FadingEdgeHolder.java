package app.tango.core;

public class FadingEdgeHolder {
    /**
     * Plain public int, read and written directly with no accessors or checks.
     */
    public int edgeValue;
}
