/*
 * Callback interface with a single String-returning method.
 */
package app.tango.o;

public interface setPictureListener {
    String Protection();
}
