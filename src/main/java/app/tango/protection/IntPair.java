/*
 * Mutable holder of two public int fields, first and second, both starting at zero.
 */
package app.tango.protection;

public class IntPair {
    public int first;
    public int second;
}
