/*
 * Plain mutable holder of three public int fields with no behavior.
 */
package app.tango.o;

public class setOutlineProvider {
    public int ErrorHandler;
    public int Protection;
    public int protection;
}
