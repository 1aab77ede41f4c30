/*
 * Mutable holder that exposes a single int through a public field.
 */
package app.tango.guard;

public class IntHolder {
    public int protection;
}
