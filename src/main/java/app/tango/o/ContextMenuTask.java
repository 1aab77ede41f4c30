/*
 * Captures a receiver and a value so that a single ExecutorReceiver.access$3300 call can be
 * deferred and run later, for example on an executor.
 */
package app.tango.o;

public final class ContextMenuTask
implements Runnable {
    private final app.tango.protection.ExecutorReceiver target;
    private final Object value;

    public ContextMenuTask(final app.tango.protection.ExecutorReceiver target, final Object value) {
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        app.tango.protection.ExecutorReceiver.access$3300(this.target, this.value);
    }
}
