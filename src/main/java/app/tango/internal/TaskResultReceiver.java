/*
 * Hands each received object, cast to TaskResult, to ResultTask.access$3400 with the Emitter
 * captured when the receiver was built.
 */
package app.tango.internal;

import com.welrorel.protection.functional.Receiver;

final class TaskResultReceiver implements Receiver {
    private final Emitter emitter;

    public TaskResultReceiver(Emitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void accept(Object object) {
        // Null passes the cast unchanged, and other types throw ClassCastException.
        ResultTask.access$3400(this.emitter, (TaskResult)object);
    }
}
