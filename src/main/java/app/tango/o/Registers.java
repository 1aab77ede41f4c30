package app.tango.o;

/**
 * Plain holder of integer and character fields.
 */
public class Registers {
    public int intA;
    public int intB;
    public int intC;
    public int intD;
    public int intE;
    public char charA;
    public char charB;
}
