/*
 * Holds two public mutable ints, primary and secondary, with no logic.
 */
package app.tango.core;

public class ScrollBarHolder {
    public int primary;
    public int secondary;
}
