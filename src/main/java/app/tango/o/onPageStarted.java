/*
 * Subclass of setRendererPriorityPolicy that only adds constructors forwarding to its parent.
 */
package app.tango.o;

public class onPageStarted extends setRendererPriorityPolicy {
    public onPageStarted() {
    }

    public onPageStarted(String str) {
        super(str);
    }
}
