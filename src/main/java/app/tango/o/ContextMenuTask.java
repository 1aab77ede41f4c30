package app.tango.o;

final class ContextMenuTask
implements Runnable {
    private final ValueHandler target;
    private final Object value;

    public ContextMenuTask(final ValueHandler target, final Object value) {
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        ValueHandler.access$3300(this.target, this.value);
    }
}
