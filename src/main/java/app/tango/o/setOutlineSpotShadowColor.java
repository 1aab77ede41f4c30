/*
 * Plain mutable holder of one public int and one public char.
 */
package app.tango.o;

public class setOutlineSpotShadowColor {
    public int ErrorHandler;
    public char getToken;
}
