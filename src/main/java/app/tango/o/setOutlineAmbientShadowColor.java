/*
 * Plain mutable holder of two char and two int public fields.
 */
package app.tango.o;

public class setOutlineAmbientShadowColor {
    public char ErrorHandler;
    public int Protection;
    public int getToken;
    public char protection;
}
